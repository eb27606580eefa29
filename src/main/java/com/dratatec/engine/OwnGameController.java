/*
 * Drives an OpenGL ES 2.0 game: the constructor sets up shared engine singletons, creates a
 * continuously rendering GL surface with itself as renderer, and stores the canvas size. On the GL
 * thread, onSurfaceCreated and onSurfaceChanged build the view and orthographic projection
 * matrices. Each onDrawFrame then measures and clamps the frame time into DTIME, takes one pending
 * touch from OwnTouchManager and passes it, rescaled, to OwnTouchHelper. It runs the subclass's
 * mainLoop or pauseLoop according to state, draws the image batches queued during mainLoop and
 * advances animations. start() must be called before mainLoop runs.
 */
package com.dratatec.engine;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.dratatec.engine.graphics.GraphicUtilities;
import com.dratatec.engine.graphics.OwnGLSurfaceView;
import com.dratatec.engine.graphics.OwnGraphics;
import com.dratatec.engine.graphics.OwnImage;
import com.dratatec.engine.sound.OwnBGMPlayer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;
import java.util.LinkedList;
import java.util.Map;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public abstract class OwnGameController implements GLSurfaceView.Renderer, OwnTouchListener, OwnActivityListener, View.OnKeyListener{

    /**
     * RUN runs mainLoop and draws batches, PAUSE runs pauseLoop, and STOP skips everything in a
     * frame except clearing the screen and resetting DRAWCALL.
     */
    private static enum GameState {
        RUN, PAUSE, STOP
    };

    /**
     * The delta time between game loop in float(in seconds)
     */
    public static float DTIME;

    /**
     * Reset to zero at the start of every onDrawFrame call.
     */
    public static int DRAWCALL;

    /**
     * Hold any class that extends OwnGameController
     * This is a self reference and made to easily access the class by other child components.
     */
    public static OwnGameController Instance;

    /**
     * Raw nanoseconds since the previous frame's timestamp; unlike dTime it is not raised to the
     * 0.03 s minimum, and pixelMovement reads it.
     */
    private static long deltaTime;

    protected OwnActivity parentActivity;

    /**
     * Transformation matrix to transform and project an object to the screen space.<br>
     * Notes : No Transformation matrix is applied yet. However, any transformation matrix should be multiplied into
     * this.
     */
    public float[] mProjectionMatrix = new float[16];

    public float[] mViewMatrix = new float[16];

    public float[] mProjectionViewMatrix = new float[16];

    /**
     * Built identically to mProjectionMatrix in onSurfaceChanged, with its own product stored in
     * mProjectionViewMatrixObject.
     */
    public float[] mProjectionMatrixObject = new float[16];

    public float[] mProjectionViewMatrixObject = new float[16];

    private OwnGLSurfaceView mGLSurfaceView;

    private long curTime;

    protected float dTime;

    protected OwnGraphics gameGraphics;

    /**
     * onSurfaceChanged maps this size onto the whole viewport, so game coordinates stay in these
     * units whatever the surface's pixel size.
     */
    protected int wCanvas, hCanvas;

    /**
     * Null until start() is called; null is not STOP, so frames still time, dispatch touches and
     * update animations, but neither mainLoop nor pauseLoop runs.
     */
    private GameState state;

    protected OwnTouchHelper touchHelper;

    /**
     * Sets Instance first so code reached from the following initialize calls can already find
     * this controller; GraphicUtilities is initialized before any touch scaling or screen reading
     * uses its instance.
     */
    public OwnGameController(OwnActivity parentActivity, int wCanvas, int hCanvas){
        OwnGameController.Instance = this;
        parentActivity.setOwnActivityListener(this);

        GraphicUtilities.initializeGraphics(parentActivity, wCanvas, hCanvas);
        OwnUtilities.Initialize(parentActivity);
        OwnBGMPlayer.initialize(parentActivity.getAssets(), parentActivity);

        this.parentActivity = parentActivity;
        touchHelper = OwnTouchHelper.getInstance();
        mGLSurfaceView = new OwnGLSurfaceView( parentActivity );

        mGLSurfaceView.setEGLContextClientVersion( 2 );
        // Requests 8 bits each for red, green, blue and alpha, a 16-bit depth buffer and no
        // stencil buffer.
        mGLSurfaceView.setEGLConfigChooser( 8, 8, 8, 8, 16, 0 );
        mGLSurfaceView.setRenderer(this);
        // Continuous mode makes the GL thread call onDrawFrame again and again without
        // requestRender.
        mGLSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
        parentActivity.addLayout( mGLSurfaceView );

        this.wCanvas = wCanvas;
        this.hCanvas = hCanvas;
    }

    /**
     * Converts a speed in units per second to whole units for the last frame, truncated; e.g.
     * speed 300 with deltaTime 33,000,000 ns gives 9,900,000,000 / 1,000,000,000 = 9.
     */
    public static int pixelMovement(int speed){
        return (int) (speed * deltaTime / 1000000000);
    }

    public void OnTouchBegin(int x, int y) {
        // Multiplying before dividing keeps integer precision: with getWidth() 720 and
        // getWidthScreen() 1080, a touch at x = 540 becomes 540 * 720 / 1080 = 360.
        x = x * GraphicUtilities.getInstance().getWidth() / GraphicUtilities.getInstance().getWidthScreen();
        y = y * GraphicUtilities.getInstance().getHeight() / GraphicUtilities.getInstance().getHeightScreen();
        touchHelper.handleOnTouchBegin(x, y);
    }

    public void OnTouchDragged(int x, int y) {
        x = x * GraphicUtilities.getInstance().getWidth() / GraphicUtilities.getInstance().getWidthScreen();
        y = y * GraphicUtilities.getInstance().getHeight() / GraphicUtilities.getInstance().getHeightScreen();
        touchHelper.handleOnTouchDragged(x, y);
    }

    public void OnTouchEnded(int x, int y) {
        x = x * GraphicUtilities.getInstance().getWidth() / GraphicUtilities.getInstance().getWidthScreen();
        y = y * GraphicUtilities.getInstance().getHeight() / GraphicUtilities.getInstance().getHeightScreen();
        touchHelper.handleOnTouchEnded(x, y);
    }

    public Bitmap getCurrentScreen(){
        // buffer to read current screen
        IntBuffer screenBuffer = ByteBuffer.allocateDirect(4 * GraphicUtilities.getInstance().getHeightScreen() * GraphicUtilities.getInstance().getWidthScreen()).order(ByteOrder.nativeOrder()).asIntBuffer();
        screenBuffer.clear();

        // Uses GLES20, so it must run on the GL thread with the context current, such as inside
        // onDrawFrame; rows arrive bottom row first.
        GLES20.glReadPixels(0, 0, GraphicUtilities.getInstance().getWidthScreen(), GraphicUtilities.getInstance().getHeightScreen(), GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, screenBuffer);


        int pixelsBuffer[] = new int[GraphicUtilities.getInstance().getWidthScreen() * GraphicUtilities.getInstance().getHeightScreen()];
        screenBuffer.get(pixelsBuffer);

        // swap the red and blue channels
        for (int i=0; i<pixelsBuffer.length; ++i) {
            // In a native-order IntBuffer on a little-endian device the RGBA bytes read as
            // 0xAABBGGRR; swapping the low and third bytes yields the 0xAARRGGBB that ARGB_8888
            // expects.
            pixelsBuffer[i] = ((pixelsBuffer[i] & 0xff00ff00)) | ((pixelsBuffer[i] & 0x000000ff) << 16) | ((pixelsBuffer[i] & 0x00ff0000) >> 16);
        }
        // copy into the bitmap starting from the last row, flipping the image vertically
        Bitmap bitmap = Bitmap.createBitmap(
                GraphicUtilities.getInstance().getWidthScreen(),
                GraphicUtilities.getInstance().getHeightScreen(), Bitmap.Config.ARGB_8888);
        // For a 4x3 screen the offset is 12 - 4 = 8 and the stride -4, so bitmap rows come from
        // buffer indices 8-11, then 4-7, then 0-3.
        bitmap.setPixels(
                pixelsBuffer,
                pixelsBuffer.length - GraphicUtilities.getInstance().getWidthScreen()/*offset*/,
                -GraphicUtilities.getInstance().getWidthScreen() /*stride*/,
                0,
                0,
                GraphicUtilities.getInstance().getWidthScreen(),
                GraphicUtilities.getInstance().getHeightScreen());
        return bitmap;
    }

    /**
     * The main game-loop of a game.<br>
     * The objects of the game should be updated here, but NO any actual drawing should be done 
     * in this method as it is outside the orthogonal matrix scope.
     */
    public abstract void mainLoop();

    /**
     * The loop that is run every frame while the game is paused.
     */
    public abstract void pauseLoop();

    @Override
    public void onDrawFrame(GL10 gl) {
        // Clearing happens before the state check, so a STOPped game shows only the clear colour.
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        DRAWCALL = 0;

        if (state != GameState.STOP) {
            long delta;
            // curTime is still 0 on the first frame, so that frame counts as zero time and then
            // gets the minimum below.
            if (curTime == 0) {
                delta = 0;
            } else {
                delta = System.nanoTime() - curTime;
            }
            deltaTime = delta;
            dTime = deltaTime / 1000000000.0f;

            // Caps the rate at about 33 frames per second: a 10 ms frame gives dTime 0.01, sleeps
            // (0.03 - 0.01) * 1000 = 20 ms, and reports 0.03.
            float minFrameTime = 0.03f;
            if (dTime < minFrameTime) {
                try {
                    Thread.sleep((long) ((minFrameTime - dTime) * 1000));
                } catch (Exception e) {
                } finally {
                    // In finally, dTime becomes the minimum even if the sleep is interrupted;
                    // deltaTime keeps the measured value.
                    dTime = minFrameTime;
                }
            }

            OwnGameController.DTIME = dTime;

            OwnTouchManager.TouchObject touch = OwnTouchManager.Instance.getTouch();
            if (touch != null) {
                // These codes follow OwnTouchManager (0 down, 1 up, 2 move), not the state values
                // OwnTouchHelper stores.
                switch (touch.state) {
                    case 0:
                        this.OnTouchBegin(touch.x, touch.y);
                        break;
                    case 1:
                        this.OnTouchEnded(touch.x, touch.y);
                        break;
                    case 2:
                        this.OnTouchDragged(touch.x, touch.y);
                        break;
                    default:
                }
            } else {
                // With no new event, a release recorded on an earlier frame is cleared so isTap
                // does not report it again.
                touchHelper.reset();
            }

            // Emptied before mainLoop so the batches drawn below hold only images queued during
            // this frame's mainLoop.
            OwnImage.listToDraw.clear();

            // Stamped after any sleep, so the next frame's delta covers this frame's game work and
            // draw but not this sleep.
            curTime = System.nanoTime();
            if (state == GameState.RUN) {
                mainLoop();
                // Each map key gets one drawImageBatch call with all the float arrays queued under
                // it.
                for (Map.Entry<Integer, LinkedList<float[]>> entry : OwnImage.listToDraw.entrySet()) {
                    gameGraphics.drawImageBatch(entry.getKey(), true, entry.getValue());
                }
            }
            if (state == GameState.PAUSE) {
                pauseLoop();
            }
            OwnAnimationManager.getInstance().update();
            // Runs after the game loops so a tap is visible to mainLoop for exactly one frame.
            OwnTouchHelper.getInstance().reset();
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        Log.d("onKey", keyCode + " " + event);
        // Consume any key-down event
        if ((event.getAction() == KeyEvent.ACTION_DOWN)) {
            Log.d("Key pressed","key code: " + keyCode);
            // Returning true marks the key-down as handled; key-up events return false and
            // continue to other handlers.
            return true;
        }
        return false;
    }

    @Override
    public void onPause() {
        OwnBGMPlayer.getInstance().onPause();
    }

    @Override
    public void onResume() {
        OwnBGMPlayer.getInstance().onResume();
    }

    @Override
    public void onSurfaceChanged(GL10 glUnused, int width, int height) {
        // Set the OpenGL viewport to the same size as the surface.
        GLES20.glViewport(0, 0, width, height);

        // top 0 and bottom hCanvas put the origin at the top-left with y growing downward, and z
        // from 0 to 50 is kept.
        for (int i = 0; i < 16; i++) {
            mProjectionMatrix[i] = 0.0f;
            mProjectionMatrixObject[i] = 0.0f;
        }
        float right = wCanvas;
        float left = 0.0f;
        float bottom = hCanvas;
        float top = 0.0f;

        Matrix.orthoM(mProjectionMatrix, 0, left, right, bottom, top, 0.0f, 50.0f);
        Matrix.orthoM(mProjectionMatrixObject, 0, left, right, bottom, top, 0.0f, 50.0f);

        // Uses mViewMatrix set in onSurfaceCreated, which GLSurfaceView calls before
        // onSurfaceChanged.
        Matrix.multiplyMM(mProjectionViewMatrix, 0, mProjectionMatrix, 0, mViewMatrix, 0);
        Matrix.multiplyMM(mProjectionViewMatrixObject, 0, mProjectionMatrixObject, 0, mViewMatrix, 0);

    }

    @Override
    public void onSurfaceCreated(GL10 glUnused, EGLConfig config) {
        
        // Set the background clear color to grey.
        GLES20.glClearColor( 0.5f, 0.5f, 0.5f, 0.5f );

        // Set the view matrix. This matrix can be said to represent the camera position.
        Matrix.setLookAtM(mViewMatrix, 0, 0, 0, 2, 0, 0, 0, 0, 1, 0);

        // LEQUAL lets an object drawn at the same depth as an earlier one still pass the depth
        // test.
        GLES20.glDepthFunc(GLES20.GL_LEQUAL);
        GLES20.glDepthMask(true);

        // Fetched here so the graphics instance is obtained on the GL thread once a context
        // exists.
        gameGraphics = OwnGraphics.getInstance();
        parentActivity.surfaceCreated();
    }

    /**
     * Sets the game-loop into the running state.
     */
    public void start(){
        // Only sets the state; the already running render loop picks it up on its next frame.
        state = GameState.RUN;
    }
}
