package com.dratatec.engine.graphics;

import com.dratatec.engine.OwnGameController;
import com.dratatec.engine.OwnObject;

/**
 * An OwnAnimation that rotates an object around a pivot point.
 */
public class OwnRotateAnimation extends OwnAnimation{

	private float pivotRotateX;
	private float pivotRotateY;
	
	/**
	 * Creates a rotation animation with the 'NORMAL' ease type.
	 */
	public OwnRotateAnimation(OwnObject object, float degrees, float duration, float pivotRotateX, float pivotRotateY){
		this(object, degrees, duration, Ease.NORMAL, pivotRotateX, pivotRotateY);
	}
	
	/**
	 * Creates a rotation animation with the 'Ease' type selected.
	 */
	public OwnRotateAnimation(OwnObject object, float degrees, float duration, Ease ease, float pivotRotateX, float pivotRotateY){
		super(object, degrees, duration, ease);
		this.pivotRotateX = pivotRotateX;
		this.pivotRotateY = pivotRotateY;
	}
	
	/**
	 * Advances the rotation by the current velocity, snaps to the target when the animation stops and applies it to the object.
	 */
	@Override
	public void doAnimationOnEveryFrame() {
		// 'current' stays a float between frames and is only cut to int when applied, so small
		// steps below one degree still add up.
		current += v*OwnGameController.DTIME;
		
		if(stopAnimationCondition()){
			current = target;
		}
		// Velocity changes after the step, so the first frame moves at the initial velocity.
		v += a*OwnGameController.DTIME;
		obj.setDegrees((int)current, pivotRotateX, pivotRotateY);
	}
	
	/**
	 * Takes the object's current rotation as the start value, plays the animation and restores the start rotation.
	 */
	@Override
	public boolean play(){
		start = obj.getDegrees();
		current = obj.getDegrees();
		
		boolean play = super.play();
		
		// Puts the object back at the captured start rotation after the base play, so it begins
		// from that value.
		obj.setDegrees((int)start, pivotRotateX, pivotRotateY);
		return play;
	}
}
