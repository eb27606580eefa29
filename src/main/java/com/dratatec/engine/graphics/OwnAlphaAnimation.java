/*
 * Fades an object's alpha linearly, with NORMAL ease, from its value when play() is called to the
 * target over t seconds.
 */
package com.dratatec.engine.graphics;

import com.dratatec.engine.OwnGameController;
import com.dratatec.engine.OwnObject;

/**
 * Fades the object's alpha (0..255) to the target.
 */
class OwnAlphaAnimation extends OwnAnimation {

	public OwnAlphaAnimation(OwnObject o, int target, float t) {
		super(o, target, t, Ease.NORMAL);
	}

	@Override
	public void doAnimationOnEveryFrame() {
		current += v * OwnGameController.DTIME;
		v += a * OwnGameController.DTIME;

		if (stopAnimationCondition()) {
			current = target;
		}

		obj.setAlpha((int) current);
	}

	@Override
	public boolean play() {
		// Must come before super.play(), which derives v from target minus start; for example,
		// alpha 255 to 0 in 0.5 s gives v = -510 per second.
		start = obj.getAlpha();
		current = start;
		return super.play();
	}
}
