package com.dratatec.engine;

import com.dratatec.engine.graphics.OwnAnimation;

import java.util.ArrayList;

/**
 * Keeps the running animations and advances them once a frame (OwnGameController.onDrawFrame).
 * OwnAnimation.play() registers an animation; an animation that is no longer running is dropped
 * after the frame's update.
 */
public class OwnAnimationManager {

    private static OwnAnimationManager Instance;

    private final ArrayList<OwnAnimation> animations = new ArrayList<OwnAnimation>();

    public static synchronized OwnAnimationManager getInstance() {
        if (Instance == null) {
            Instance = new OwnAnimationManager();
        }
        return Instance;
    }

    public synchronized void add(OwnAnimation animation) {
        if (!animations.contains(animation)) {
            animations.add(animation);
        }
    }

    public void update() {
        // Listeners and sequences play animations during the update, so it runs over a copy.
        OwnAnimation[] running;
        synchronized (this) {
            running = animations.toArray(new OwnAnimation[animations.size()]);
        }
        for (OwnAnimation animation : running) {
            animation.update();
        }
        synchronized (this) {
            for (int i = animations.size() - 1; i >= 0; i--) {
                if (animations.get(i).state != OwnAnimation.State.RUNNING) {
                    animations.remove(i);
                }
            }
        }
    }
}
