/*
 * Robolectric tests that build a test activity and check it through its lifecycle. One test checks
 * the screen sizes, the fullscreen flag and the GL surface view, then steps frames before and
 * after the surface callbacks to show that the game loop waits for the surface. Other tests check
 * that sound assets reach the files directory, that pause and resume reach the listener in order,
 * and that an async call runs its task on another thread before its finish callback.
 */
package com.dratatec.engine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.dratatec.engine.graphics.GraphicUtilities;
import com.dratatec.engine.graphics.OwnGLSurfaceView;
import com.dratatec.engine.graphics.OwnImage;
import com.dratatec.engine.graphics.ui.OwnLabel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OwnActivityTest {

    @Test
    public void gameStartsOnTheFirstSurfaceAndDrawsEachFrame() throws Exception {
        TestGame.TestActivity activity = Robolectric.buildActivity(TestGame.TestActivity.class).setup().get();
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        assertEquals(metrics.widthPixels, activity.getWidthScreen());
        assertEquals(metrics.heightPixels, activity.getHeightScreen());
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(root.getChildAt(0) instanceof OwnGLSurfaceView);
        assertEquals(768, GraphicUtilities.getInstance().getWidth());
        // The logical width is fixed at 768 and the height keeps the screen's aspect ratio with
        // integer division, so a 1080x1920 screen gives 768*1920/1080 = 1365.
        assertEquals(768 * activity.getHeightScreen() / activity.getWidthScreen(), GraphicUtilities.getInstance().getHeight());
        assertEquals(activity.getWidthScreen(), GraphicUtilities.getInstance().getWidthScreen());

        TestGame game = activity.game;
        OwnImage image = new OwnImage(Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888));
        assertEquals(40, image.getWidth());
        assertEquals(30, image.getHeight());
        OwnLabel label = new OwnLabel(10, 50, "Tahu", Typeface.DEFAULT, 0xFFFFFF, 30);
        // The counter is a one-element array because the lambda can only capture effectively final
        // locals, but it can still change an array slot.
        int[] loops = {0};
        game.loop = () -> {
            loops[0]++;
            image.paint(game.graphics(), 0, 0, 0.5f);
            label.paint(game.graphics());
        };
        game.frames(1);
        // The loop is set and a frame is requested before any surface callback, so a count of zero
        // shows that frames are ignored until then.
        assertEquals("nothing runs before the surface exists", 0, loops[0]);

        game.onSurfaceCreated(null, null);
        // A second surface-created call must not initialise again, so the check below expects
        // exactly one initialisation.
        game.onSurfaceCreated(null, null);
        assertEquals(1, activity.initialized);
        game.onSurfaceChanged(null, activity.getWidthScreen(), activity.getHeightScreen());
        game.frames(2);
        assertEquals(2, loops[0]);
        // After two frames, each of which paints an image and a label, the test expects the static
        // draw-call counter to read 2.
        assertEquals(2, OwnGameController.DRAWCALL);
    }

    @Test
    public void soundAssetsAreCopiedToFilesDir() throws Exception {
        TestGame.TestActivity activity = Robolectric.buildActivity(TestGame.TestActivity.class).setup().get();
        List<String> sounds = new ArrayList<>();
        // Only the children of sound are walked, so each collected path starts with "sound/".
        for (String child : activity.getAssets().list("sound")) {
            listAssets(activity.getAssets(), "sound/" + child, sounds);
        }
        for (String path : sounds) {
            try (InputStream in = activity.getAssets().open(path)) {
                byte[] expected = in.readAllBytes();
                // Each asset must match, byte for byte, the file at the same relative path under
                // the files directory.
                assertArrayEquals(path, expected, Files.readAllBytes(new File(activity.getFilesDir(), path).toPath()));
            }
        }
    }

    /**
     * Walks the asset tree depth-first; a path that lists no children is taken as a file and
     * collected, otherwise each child is visited.
     */
    private static void listAssets(AssetManager assets, String path, List<String> out) throws Exception {
        String[] children = assets.list(path);
        if (children.length == 0) {
            out.add(path);
        }
        for (String child : children) {
            listAssets(assets, path + "/" + child, out);
        }
    }

    @Test
    public void pauseAndResumeReachTheListener() {
        ActivityController<TestGame.TestActivity> controller = Robolectric.buildActivity(TestGame.TestActivity.class).setup();
        StringBuilder calls = new StringBuilder();
        controller.get().setOwnActivityListener(new OwnActivityListener() {
            @Override
            public void onPause() {
                calls.append("pause ");
            }

            @Override
            public void onResume() {
                calls.append("resume");
            }
        });
        // The listener builds one string, so "pause resume" proves both calls happened once each
        // and in that order.
        controller.pause().resume();
        assertEquals("pause resume", calls.toString());
    }

    @Test
    public void asyncCallRunsOffTheCallerThreadThenFinishes() throws Exception {
        Thread caller = Thread.currentThread();
        // Holders are arrays or builders so the lambdas can record results that the test thread
        // reads after the join.
        Thread[] ranOn = new Thread[1];
        StringBuilder order = new StringBuilder();
        OwnAsyncCall call = new OwnAsyncCall(() -> {
            ranOn[0] = Thread.currentThread();
            order.append("task ");
        }, () -> order.append("finish"));
        call.start();
        // The 5000 ms limit stops a stuck call from hanging the test; "task finish" then shows the
        // finish callback ran after the task.
        call.join(5000);
        assertTrue(ranOn[0] != caller);
        assertEquals("task finish", order.toString());
    }
}
