package com.dratatec.engine;

import android.app.Activity;
import android.content.res.AssetManager;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Full-screen activity without a title that hosts the game's GL view.<br>
 * onCreate copies the sound assets (assets/sound/...) to getFilesDir()/sound/..., where
 * OwnBGMPlayer opens them, and starts the touch manager. onFinishInitialize runs once, when the
 * GL surface is first created.
 */
public abstract class OwnActivity extends Activity {

    private FrameLayout layout;

    private GLSurfaceView glView;

    private OwnActivityListener listener;

    private int widthScreen, heightScreen;

    private boolean initialized;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        widthScreen = metrics.widthPixels;
        heightScreen = metrics.heightPixels;

        layout = new FrameLayout(this);
        setContentView(layout);
        OwnTouchManager.Initialize(this);

        copyAssets("sound");
    }

    private void copyAssets(String path) {
        AssetManager assets = getAssets();
        try {
            String[] children = assets.list(path);
            if (children != null && children.length > 0) {
                for (String child : children) {
                    copyAssets(path + "/" + child);
                }
                return;
            }
            File out = new File(getFilesDir(), path);
            out.getParentFile().mkdirs();
            InputStream in = assets.open(path);
            OutputStream os = new FileOutputStream(out);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                os.write(buffer, 0, n);
            }
            os.close();
            in.close();
        } catch (IOException e) {
            // An empty or missing folder lists nothing and cannot be opened; there is nothing to copy.
            Log.d("OwnActivity", "not copied: " + path);
        }
    }

    public void setOwnActivityListener(OwnActivityListener listener) {
        this.listener = listener;
    }

    public void addLayout(View view) {
        if (view instanceof GLSurfaceView) {
            glView = (GLSurfaceView) view;
        }
        layout.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Called on the GL thread by OwnGameController.onSurfaceCreated; a new GL context calls it again,
     * but onFinishInitialize runs only the first time.
     */
    public void surfaceCreated() {
        if (initialized) {
            return;
        }
        initialized = true;
        onFinishInitialize();
    }

    public abstract void onFinishInitialize();

    public int getWidthScreen() {
        return widthScreen;
    }

    public int getHeightScreen() {
        return heightScreen;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (glView != null) {
            glView.onPause();
        }
        if (listener != null) {
            listener.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (glView != null) {
            glView.onResume();
        }
        if (listener != null) {
            listener.onResume();
        }
    }
}
