package com.dratatec.engine.graphics;

import com.dratatec.engine.OwnGameController;
import com.dratatec.engine.OwnObject;

class OwnScaleYAnimation extends OwnAnimation{

	private float pivotScaleY;
	
	/**
	 * Creates a vertical scale animation with the 'NORMAL' ease type.
	 */
	public OwnScaleYAnimation(OwnObject object, float scale, float duration, float pivotScaleY){
		this(object, scale, duration, Ease.NORMAL, pivotScaleY);
	}
	
	/**
	 * Creates a vertical scale animation with the 'Ease' type selected.
	 */
	public OwnScaleYAnimation(OwnObject object, float scale, float duration, Ease ease, float pivotScaleY){
		super(object, scale, duration, ease);
		this.pivotScaleY = pivotScaleY;
	}
	
	/**
	 * Advances the vertical scale by the current velocity, snaps to the target when the animation stops and applies it to the object.
	 */
	@Override
	public void doAnimationOnEveryFrame() {
		// Adds to the value captured in play(), so changes made elsewhere to scale Y are
		// overwritten on the next frame.
		current += v*OwnGameController.DTIME;
		
		if(stopAnimationCondition()){
			current = target;
		}
		v += a*OwnGameController.DTIME;
		obj.setScaleY(current, pivotScaleY);
	}
	
	/**
	 * Takes the object's current vertical scale as the start value, plays the animation and restores the start scale.
	 */
	@Override
	public boolean play(){
		start = obj.getScaleY();
		current = obj.getScaleY();
		
		boolean play = super.play();
		// Puts the object back at the captured start scale after the base play.
		obj.setScaleY(start, pivotScaleY);
		return play;
	}
}
