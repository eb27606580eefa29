/*
 * Hammer tap effect as a game object that starts hidden and plays a one-shot strike when asked.
 * setStartPlay resets the transform, builds a chained animation, and leaves it to the finish
 * listener to hide the object again. Visibility serves as the busy flag.
 */
package com.dratatec.tahubulat2;

import com.dratatec.engine.OwnGameObject;
import com.dratatec.engine.graphics.OwnAnimation;
import com.dratatec.engine.graphics.OwnAnimationListener;
import com.dratatec.engine.graphics.OwnImage;
import com.dratatec.engine.graphics.OwnMultipleAnimation;
import com.dratatec.engine.graphics.OwnSequenceAnimation;

public class PaluBuilding extends OwnGameObject 
{
	private OwnAnimation showAnimation;
	public PaluBuilding()
	{
		super(new OwnImage("ui/build/tb2ui_palu_tap.png"));
		hide();
	}
	
	public boolean setStartPlay(short _dir)
	{
		// While a strike is still showing, the call is refused and returns false.
		if (!isVisible())
		{
			setIsVisible(true);
			// Scale starts at zero around the centre so the sequence can pop it up to 1.3 and
			// settle at 1.0.
			setScaleX(0f, width / 2);
			setScaleY(0f, height / 2);
			setDegrees(0, width / 2 ,height);
			setAlpha(255);
			
			showAnimation = new OwnSequenceAnimation(new OwnAnimation[]{
					new OwnMultipleAnimation(new OwnAnimation[]{
							OwnAnimation.createScaleYAnimation(this, 1.3f, 0.3f, height / 2),
							OwnAnimation.createScaleXAnimation(this, 1.3f, 0.3f, width / 2)
					}),
					new OwnMultipleAnimation(new OwnAnimation[]{
							OwnAnimation.createScaleYAnimation(this, 1.0f, 0.1f, height / 2),
							OwnAnimation.createScaleXAnimation(this, 1.0f, 0.1f, width / 2)
					}),
					// gerakan mulai nyetok
					OwnAnimation.createRotateAnimation(this, _dir == 0 ? 60 : -60, 0.2f, width / 2, height),
				
					OwnAnimation.createWaitAnimation(0.1f),

					new OwnMultipleAnimation(new OwnAnimation[]{OwnAnimation.createCircleAnimation(this, height * 2, -90, _dir == 0 ? -90 : 90, getX() + width / 2, getY() + height * 2, 0.2f, OwnAnimation.Ease.SEMAKIN_CEPAT),
																OwnAnimation.createRotateAnimation(this, _dir == 0 ? -90 : 90, 0.2f, width / 2, height)
																}),			
					OwnAnimation.createAlphaAnimation(this, 0, 0.1f),
			});
			showAnimation.setListener(new OwnAnimationListener() {
		
				@Override
				public void onAnimationFinished(OwnAnimation _animation) 
				{
					// Hiding at the end makes the object available for the next setStartPlay.
					hide();
				}
	
			});
			showAnimation.play();
			return true;
		}
		return false;
	}
	

}
