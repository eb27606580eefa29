/*
 * Animates an object's B tint: each frame current moves by v times DTIME, then v by a times DTIME,
 * snapping to target once the stop condition holds.
 */
package com.dratatec.engine.graphics;

import com.dratatec.engine.OwnGameController;
import com.dratatec.engine.OwnObject;

/**
 * An OwnAnimation class in charge of animating the 'B' tint color of an object.
 */
public class OwnTintBAnimation extends OwnAnimation{

	public OwnTintBAnimation(OwnObject object, float tint,
			float duration, Ease ease) {
		super(object, tint, duration, ease);
		this.start = object.getbTint();
	}

	@Override
	public void doAnimationOnEveryFrame() {
		
		current += v*OwnGameController.DTIME;
		v += a*OwnGameController.DTIME;
		
		if(stopAnimationCondition()){
			current = target;
		}
		
		obj.setbTint(current);
		
	}
	
	@Override
	public boolean play(){
		this.start = obj.getbTint();
		this.current = obj.getbTint();
		
		boolean play = super.play();
		
		// The object keeps its starting B tint after base play returns.
		obj.setbTint(start);
		return play;
	}

}
