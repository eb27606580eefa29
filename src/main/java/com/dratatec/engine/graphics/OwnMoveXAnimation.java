/*
 * Drives an object's x coordinate: each frame adds v times OwnGameController.DTIME to current,
 * then a times DTIME to v, and writes current cast to int, snapping current to target once the
 * stop condition holds.
 */
package com.dratatec.engine.graphics;

import com.dratatec.engine.OwnGameController;
import com.dratatec.engine.OwnObject;

class OwnMoveXAnimation extends OwnAnimation {
	
	public OwnMoveXAnimation(OwnObject o, int x, float duration) {
		this(o, x, duration, Ease.NORMAL);
	}
	
	public OwnMoveXAnimation(OwnObject o, int x, float duration, Ease ease) {
		super(o, x, duration, ease);
		
		this.start = o.getX();
	}

	@Override
	public void doAnimationOnEveryFrame() { 
		current += v * OwnGameController.DTIME;
		v +=  a * OwnGameController.DTIME;
		
		if (stopAnimationCondition()) {
			current = target;
		}
		
		obj.setX((int) current);
	}
	
	@Override
	public boolean play() {		
		start = obj.getX();
		current = obj.getX();
		boolean played = super.play();
		
		// Sets x back to the value read before super.play(), so the object starts from there.
		obj.setX((int) start);
		
		return played;
	}
}
