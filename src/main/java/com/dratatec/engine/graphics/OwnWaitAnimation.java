/*
 * Adds DTIME to start each frame without touching any object, stopping once it reaches t.
 */
package com.dratatec.engine.graphics;

import com.dratatec.engine.OwnGameController;

class OwnWaitAnimation extends OwnAnimation {

	public OwnWaitAnimation(float duration) {
		super(null, 0f, duration, Ease.NORMAL);
	}

	// 'start' holds the elapsed time
	@Override
	public void doAnimationOnEveryFrame() {
		start += OwnGameController.DTIME;
	}
	
	@Override
	public boolean play() {
		// Clearing the counter lets a replay wait the full time again.
		start = 0;
		return super.play();
	}
	
	@Override
	public boolean stopAnimationCondition() {
		return start >= t;
	}

}
