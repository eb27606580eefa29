package com.dratatec.engine.graphics;

/**
 * An animation composed by a list of other OwnAnimations. It plays them at the same time. 
 */
public class OwnMultipleAnimation extends OwnAnimation{

	private OwnAnimation animations[];
	private boolean stop;

	/**
	 * Creates a new MultipleAnimation, composed by the animations given by parameter. 
	 * @param animations array with the animations to work with
	 */
	public OwnMultipleAnimation(OwnAnimation[] animations){
		this.animations = animations;
		this.stop = false;
	}
	
	/**
	 * Method that is called by 'update' method. It marks this animation as stopped only when all the animations have stopped. 
	 */
	@Override
	public void doAnimationOnEveryFrame() {
		// Starts as stopped and is cleared by the first child still running, so an empty array
		// counts as stopped on the first frame.
		stop = true;
		
		for(int i=0; i<animations.length; i++){
			if(!animations[i].stopAnimationCondition()){
				stop = false;
				break;
			}
		}
	}
	
	/**
	 * Ends all the animations and then this one. 
	 */
	@Override
	public void endAnimation() {
		for(int i=0; i<animations.length; i++){
			animations[i].endAnimation();
		}
		super.endAnimation();
	}

	/**
	 * Plays all the animations and then this one.
	 * @return the result of the base play
	 */
	@Override
	public boolean play(){
		// Cleared before the children play, so a true flag from the last run is not reported until
		// the next frame checks the children again.
		stop = false;
		for(int i=0; i<animations.length; i++){
			animations[i].play();
		}
		return super.play();
	}
	
	/**
	 * Resets all the animations and then this one. 
	 */
	@Override
	public void reset() {
		for(int i=0; i<animations.length; i++){
			animations[i].reset();
		}
		super.reset();
	}

	/**
	 * Method that is called on the update process. It checks if the animation must be stopped. 
	 * @return true, if all the animations have stopped. false, if not.
	 */
	@Override
	public boolean stopAnimationCondition(){
		return stop;
	}
}
