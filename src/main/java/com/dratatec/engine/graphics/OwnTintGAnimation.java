/*
 * Animates an object's G tint: each frame current moves by v times DTIME, then v by a times DTIME,
 * snapping to target once the stop condition holds.
 */
package com.dratatec.engine.graphics;

import com.dratatec.engine.OwnGameController;
import com.dratatec.engine.OwnObject;

/**
 * An OwnAnimation class in charge of animating the 'G' tint color of an object.
 */
public class OwnTintGAnimation extends OwnAnimation{

	public OwnTintGAnimation(OwnObject object, float tint,
			float duration, Ease ease) {
		super(object, tint, duration, ease);
		this.start = object.getgTint();
	}
	
	@Override 
	public void doAnimationOnEveryFrame() {
		
		current += v*OwnGameController.DTIME;
		v += a*OwnGameController.DTIME;
		
		if(stopAnimationCondition()){
			current = target;
		}
		
		obj.setgTint(current);
		
	}
	
	@Override
	public boolean play() {
		this.start = obj.getgTint();
		this.current = obj.getgTint();
		
		boolean play = super.play();
		
		// The object keeps its starting G tint after base play returns.
		obj.setgTint(start);
		return play;
	}
}
