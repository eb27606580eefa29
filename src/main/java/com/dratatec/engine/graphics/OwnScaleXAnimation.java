package com.dratatec.engine.graphics;

import com.dratatec.engine.OwnGameController;
import com.dratatec.engine.OwnObject;

class OwnScaleXAnimation extends OwnAnimation{
	
	private float pivotScaleX;
	
	/**
	 * Creates a horizontal scale animation with the 'NORMAL' ease type.
	 */
	public OwnScaleXAnimation(OwnObject object, float scale, float duration, float pivotScaleX){
		this(object, scale, duration, Ease.NORMAL, pivotScaleX);
	}
	
	/**
	 * Creates a horizontal scale animation with the 'Ease' type selected.
	 */
	public OwnScaleXAnimation(OwnObject object, float scale, float duration, Ease ease, float pivotScaleX){
		super(object, scale, duration, ease);
		this.pivotScaleX = pivotScaleX;
	}
	
	/**
	 * Advances the object's horizontal scale by the current velocity, snaps to the target when the animation stops and applies it.
	 */
	@Override
	public void doAnimationOnEveryFrame() {
		// Reads the object's live scale instead of adding to 'current', so changes made elsewhere
		// to scale X carry into the animation.
		current = obj.getScaleX() + v*OwnGameController.DTIME;
		
		if(stopAnimationCondition()){
			current = target;
		}
		v += a*OwnGameController.DTIME;
		obj.setScaleX(current, pivotScaleX);
	}
	
	/**
	 * Takes the object's current horizontal scale as the start value, plays the animation and restores the start scale.
	 */
	@Override
	public boolean play(){
		start = obj.getScaleX();
		current = obj.getScaleX();
		
		boolean play = super.play();
		// Puts the object back at the captured start scale after the base play.
		obj.setScaleX(start, pivotScaleX);
		return play;
	}

}
