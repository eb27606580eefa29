/*
 * Animates an object's R tint: each frame current moves by v times DTIME, then v by a times DTIME,
 * snapping to target once the stop condition holds.
 */
package com.dratatec.engine.graphics;

import com.dratatec.engine.OwnGameController;
import com.dratatec.engine.OwnObject;

/**
 * An OwnAnimation class in charge of animating the 'R' tint color of an object.
 */
public class OwnTintRAnimation extends OwnAnimation{

	public OwnTintRAnimation(OwnObject object, float tint,
			float duration, Ease ease) {
		super(object, tint, duration, ease);
		this.start = object.getrTint();
	}

	@Override
	public void doAnimationOnEveryFrame() {
		
		current += v*OwnGameController.DTIME;
		v += a*OwnGameController.DTIME;

		if(stopAnimationCondition()){
			current = target;
		}
		
		obj.setrTint(current);
		
	}
	
	@Override
	public boolean play(){
		this.start = obj.getrTint();
		this.current = obj.getrTint();
		
		boolean play = super.play();
		
		// The object keeps its starting R tint after base play returns.
		obj.setrTint(start);
		return play;
	}
}
