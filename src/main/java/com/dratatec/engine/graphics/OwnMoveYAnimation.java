/*
 * Drives an object's y coordinate per frame from v and a scaled by OwnGameController.DTIME; y is
 * written before the stop check, which then overwrites it with target while current keeps its
 * value.
 */
package com.dratatec.engine.graphics;

import com.dratatec.engine.OwnGameController;
import com.dratatec.engine.OwnObject;

class OwnMoveYAnimation extends OwnAnimation {
	
	public OwnMoveYAnimation(OwnObject o, int y, float duration) {
		this(o, y, duration, Ease.NORMAL);
	}
	
	public OwnMoveYAnimation(OwnObject o, int y, float duration, Ease ease) {
		super(o, y, duration, ease);
	}

	@Override
	public void doAnimationOnEveryFrame() {
		current += v * OwnGameController.DTIME;
		obj.setY((int) current);
		v +=  a * OwnGameController.DTIME;
		
		if (stopAnimationCondition()) {
			obj.setY((int) target);
		}
	}
	
	@Override
	public boolean play() {		
		start = obj.getY();
		current = obj.getY();
		boolean played = super.play();
		
		// Puts y back to the value read before super.play().
		obj.setY((int) start);
		
		return played;
	}
}
