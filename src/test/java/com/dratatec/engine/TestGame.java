package com.dratatec.engine;

import android.os.Bundle;

import com.dratatec.engine.graphics.OwnGraphics;
import com.dratatec.isometris.TBIGameController;

import org.robolectric.Robolectric;

/**
 * Test-only game on the engine, started the way MainActivity starts MainGame: built in onCreate
 * with a 768-wide canvas, started in onFinishInitialize. Tests drive the renderer callbacks
 * themselves, since Robolectric's GL thread never gets a surface.
 */
public class TestGame extends TBIGameController {

    public static class TestActivity extends OwnActivity {
        public TestGame game;
        public int initialized;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            game = new TestGame(this);
        }

        @Override
        public void onFinishInitialize() {
            initialized++;
            game.start();
        }
    }

    public Runnable loop;

    TestGame(OwnActivity activity) {
        super(activity, 768, 768 * activity.getHeightScreen() / activity.getWidthScreen(), 64, 32, 10, 4);
    }

    /** Creates the activity and the game, then runs the surface callbacks. */
    public static TestGame launch() {
        TestActivity activity = Robolectric.buildActivity(TestActivity.class).setup().get();
        activity.game.onSurfaceCreated(null, null);
        activity.game.onSurfaceChanged(null, activity.getWidthScreen(), activity.getHeightScreen());
        return activity.game;
    }

    public TestActivity activity() {
        return (TestActivity) parentActivity;
    }

    public OwnGraphics graphics() {
        return gameGraphics;
    }

    public void frames(int n) {
        for (int i = 0; i < n; i++) {
            onDrawFrame(null);
        }
    }

    @Override
    public void mainLoop() {
        if (loop != null) {
            loop.run();
        }
    }

    @Override
    public void pauseLoop() {
    }
}
