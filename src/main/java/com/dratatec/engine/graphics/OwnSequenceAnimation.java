/*
 * Plays its animations one after another, advancing each frame once the current one stops and
 * playing the next while it is NOT_STARTED. After the last one the index wraps to 0 and one repeat
 * is used up; the sequence stops when none remain.
 */
package com.dratatec.engine.graphics;

import android.util.Log;

public class OwnSequenceAnimation extends OwnAnimation {
	
	public interface OwnSequenceAnimationNextListener {
		public void playNextAnimation(int id);
	}

	private OwnAnimation animations[];
	private int cur_animation;
	private int repeat;
	/**
	 * Repeat count kept by setRepeat so play can restore repeat, which the frame update counts
	 * down.
	 */
	private int realRepat;
	private boolean isForever;
	private OwnSequenceAnimationNextListener nextListener;
	
	public boolean debug;
	
	public OwnSequenceAnimation(OwnAnimation[] animations){
		this(animations, 1);
	}
	
	public OwnSequenceAnimation(OwnAnimation[] animations, int repeat){
		this.animations = animations;
		this.cur_animation = 0;
		isForever = false;
		setRepeat(repeat);	
	}

	@Override
	public void doAnimationOnEveryFrame() {
		
		if(debug){
			Log.d("PLAY SEQUENCE ANIMATION", "DO ANIMATION ON EVERY FRAME");
		}
		// Example with three animations and repeat 2: indices run 0,1,2,0,1,2, then repeat reaches
		// 0 and the sequence stops.
		if(animations[cur_animation].stopAnimationCondition() && repeat>0){
			
			if(debug){
				Log.d("PLAY SEQUENCE ANIMATION", "STOP CONDITION: "+ cur_animation);
			}
			cur_animation++;
			if(cur_animation == animations.length){
				if(!isForever)
					repeat--;
				cur_animation = 0;
			}
			
			if(nextListener!=null){
				nextListener.playNextAnimation(cur_animation);
			}
			
			// An ended animation is reset so the check below sees NOT_STARTED and plays it again
			// on a later pass.
			if(!stopAnimationCondition()){
				if(animations[cur_animation].state==State.ENDED)
					animations[cur_animation].reset();
			}
		}
		
		if(!stopAnimationCondition()){
			if(animations[cur_animation].state == State.NOT_STARTED){
				if(debug){
					Log.d("PLAY SEQUENCE ANIMATION", "SEQUENCE: " + cur_animation);
				}
				animations[cur_animation].play();
			}
			
		}
	}
	
	/**
	 * Ends the sequence: stops repeating, ends all the animations and then this one. 
	 */
	@Override
	public void endAnimation() {
		// Zeroing repeat makes stopAnimationCondition true, so later frames do nothing.
		repeat = 0;
		for(int i=0; i<animations.length; i++){
			animations[i].endAnimation();
		}
		super.endAnimation();
	}


	@Override
	public boolean play() {
		if(debug){
			Log.d("PLAY SEQUENCE ANIMATION", "Method Play");
		}
		cur_animation = 0;
		repeat = realRepat;
		for(int i=0; i<animations.length; i++){
			animations[i].reset();
		}
		// The array must not be empty, since element 0 is played directly.
		animations[0].play();
		return super.play();
	}
	
	// -1 repeats the sequence forever
	public void setRepeat(int repeat){
		this.realRepat = repeat;
		this.repeat=repeat;
		// -1 stores 1 and sets isForever, so the wrap never decrements repeat and the sequence
		// never stops by itself.
		if(repeat==-1){
			isForever = true;
			this.realRepat = 1;
			this.repeat=1;
		}
	}
	
	/**
	 * Method that is called on the update process. It checks if the animation must be stopped. 
	 * @return true, if no repetitions are left. false, if not.
	 */
	@Override
	public boolean stopAnimationCondition(){
		return repeat<=0;
	}

}
