/*
 * Calls scheduledMethod.doNext() once after a wait of callAfter: it wraps a single wait animation
 * in a one-step sequence, registers itself as listener and starts it, and the finish callback runs
 * the method.
 */
package com.dratatec.engine;

import com.dratatec.engine.graphics.OwnAnimation;
import com.dratatec.engine.graphics.OwnAnimationListener;
import com.dratatec.engine.graphics.OwnSequenceAnimation;

public class OwnScheduler implements OwnAnimationListener {
    private OwnCallable scheduledMethod;
    private OwnSequenceAnimation animation;

    private int repeat;

    public OwnScheduler(OwnCallable scheduledMethod, float callAfter) {
        this.scheduledMethod = scheduledMethod;
        animation = new OwnSequenceAnimation(new OwnAnimation[]{OwnAnimation.createWaitAnimation(callAfter)}, 1);
        animation.setListener(this);
        animation.play();
        this.repeat = 1;
    }

    @Override
    public void onAnimationFinished(OwnAnimation animation) {
        // repeat starts at 1, so the first finish drops it to 0 and the animation is not played
        // again.
        repeat--;
        scheduledMethod.doNext();
        if (repeat != 0) {
            animation.play();
        }
    }
}
