/*
 * A tappable view that draws a normal, selected or disabled image, plus an optional centred icon.
 * checkClick must be called each frame: it asks OwnTouchHelper whether the button's area is held
 * or tapped, plays the sound, and drives the press animations. Buttons without a selected image
 * show a press by scaling instead. A shrink plays while held, and on tap or release a bounce
 * overshoots and then settles back to scale 1. draw reads the same isHold state, so the look
 * follows the last checkClick.
 */
package com.dratatec.engine.graphics.ui;

import com.dratatec.engine.OwnTouchHelper;
import com.dratatec.engine.graphics.OwnAnimation;
import com.dratatec.engine.graphics.OwnGraphics;
import com.dratatec.engine.graphics.OwnImage;
import com.dratatec.engine.graphics.OwnMultipleAnimation;
import com.dratatec.engine.graphics.OwnSequenceAnimation;
import com.dratatec.engine.sound.OwnBGMPlayer;

public class OwnButton extends OwnView
{
	/**
	 * Fraction used by the press animations. With 0.2 the button shrinks to 0.8 while held, then
	 * bounces to 1.2 before settling at 1.
	 */
	public static float DEFAULT_SIZE = 0.2f;

	private boolean isHold;
	private boolean isClicked;
	protected OwnImage normalImage;
	protected OwnImage selectedImage;
	protected OwnImage disabledImage;

	protected OwnAnimation shrinkingAnimation;
	protected OwnAnimation expandingAnimation;
	private float percentageScale;

	private int dxIcon;
	private int dyIcon;
	private OwnImage iconImage;

	/**
	 * Sound id passed to OwnBGMPlayer.playSFX on a tap; -1 means no sound.
	 */
	private int sfx;
	private boolean interactable;

	public OwnButton( OwnImage normalImage, OwnImage selectedImage, int x, int y, Alignment align)
	{
		this( normalImage, selectedImage, null, x, y, align, -1, DEFAULT_SIZE );
	}

	public OwnButton( OwnImage normalImage, OwnImage selectedImage )
	{
		this( normalImage, selectedImage, null );
	}

	public OwnButton( OwnImage normalImage, OwnImage selectedImage, int x, int y, Alignment align, int sfx )
	{
		this( normalImage, selectedImage, null, x, y, align, sfx, DEFAULT_SIZE );
	}

	public OwnButton( OwnImage normalImage, OwnImage selectedImage, OwnImage disabledImage, int x, int y, Alignment align, int sfx )
	{
		this( normalImage, selectedImage, disabledImage, x, y, align, sfx, DEFAULT_SIZE );
	}

	/**
	 * Size comes from the normal image, so it must be non-null. percentageScale is set before
	 * tryCreateButtonAnimation because the animations read it, along with width and height.
	 */
	public OwnButton( OwnImage normalImage, OwnImage selectedImage, OwnImage disabledImage, int x, int y, Alignment align, int sfx, float percentageScale )
	{
		super( x, y, align );
		this.normalImage = normalImage;
		this.selectedImage = selectedImage;
		this.disabledImage = disabledImage;
		width = normalImage.getWidth();
		height = normalImage.getHeight();
		setPivot( align );

		this.sfx = sfx;
		interactable = true;

		this.percentageScale = percentageScale;

		tryCreateButtonAnimation();
	}

	public OwnButton( OwnImage normalImage, OwnImage selectedImage, OwnImage disabledImage )
	{
		this( normalImage, selectedImage, disabledImage, DEFAULT_SIZE );
	}

	/**
	 * Builds a button through OwnView's no-argument constructor, with no position or pivot set
	 * here and no sound.
	 */
	public OwnButton( OwnImage normalImage, OwnImage selectedImage, OwnImage disabledImage, float percentageScale )
	{
		super();
		this.normalImage = normalImage;
		this.selectedImage = selectedImage;
		this.disabledImage = disabledImage;
		width = normalImage.getWidth();
		height = normalImage.getHeight();

		sfx = -1;
		interactable = true;

		this.percentageScale = percentageScale;

		tryCreateButtonAnimation();
	}

	public boolean checkClick()
	{
		if ( !interactable )
		{
			return false;
		}

		// The previous frame's hold state lets the last branch detect a finger that leaves without
		// tapping.
		boolean oldHold = isHold;
		isHold = OwnTouchHelper.getInstance().isHold( getXDraw(), getYDraw(), getWidth(), getHeight() );

		isClicked = OwnTouchHelper.getInstance().isTap( getXDraw(), getYDraw(), getWidth(), getHeight() );

		if ( isClicked )
		{
			if ( sfx != -1 )
			{
				OwnBGMPlayer.getInstance().playSFX( sfx );
			}

			// On a tap with no selected image, any running shrink is stopped and the scale snaps
			// to 1 - percentageScale, so the bounce always starts from the same point.
			if ( selectedImage == null )
			{
				shrinkingAnimation.endAnimation();
				setScaleX( 1.0f - percentageScale, width / 2 );
				setScaleY( 1.0f - percentageScale, height / 2 );
				expandingAnimation.play();
			}
		}
		else if ( isHold && selectedImage == null )
		{
			// The state check keeps a continuous hold from restarting the shrink on every frame.
			if ( shrinkingAnimation.state != OwnAnimation.State.RUNNING )
			{
				shrinkingAnimation.play();
			}
		}
		else if ( oldHold && selectedImage == null )
		{
			// A release without a tap gives the same bounce as a tap, but plays no sound and
			// checkClick returns false.
			shrinkingAnimation.endAnimation();
			setScaleX( 1.0f - percentageScale, width / 2 );
			setScaleY( 1.0f - percentageScale, height / 2 );
			expandingAnimation.play();
		}
		// An invisible button still runs the sound and animations above but never reports a click.
		return isVisible() && isClicked;
	}

	public void setIconImage( OwnImage img )
	{
		iconImage = img;
		dxIcon = 0;
		dyIcon = 0;
	}

	public void setIconImage( OwnImage img, int dx, int dy )
	{
		dxIcon = dx;
		dyIcon = dy;
		iconImage = img;
	}

	@Override
	protected void draw( OwnGraphics gr )
	{
		// When held, the selected image is shown if there is one; otherwise the scaling animation
		// shows the press on the normal image.
		if ( interactable )
		{
			if ( isHold )
			{
				if ( selectedImage != null )
				{
					selectedImage.paint( gr, getXDraw(), getYDraw(), scaleX, scaleY, pScaleX, pScaleY, degrees, pRotateX, pRotateY, alpha, rTint, gTint, bTint, zSort );
				}
				else
				{
					normalImage.paint( gr, getXDraw(), getYDraw(), scaleX, scaleY, pScaleX, pScaleY, degrees, pRotateX, pRotateY, alpha, rTint, gTint, bTint, zSort );
				}
			}
			else
			{
				normalImage.paint( gr, getXDraw(), getYDraw(), scaleX, scaleY, pScaleX, pScaleY, degrees, pRotateX, pRotateY, alpha, rTint, gTint, bTint, zSort );
			}
		}
		else
		{
			if ( disabledImage != null )
			{
				disabledImage.paint( gr, getXDraw(), getYDraw(), scaleX, scaleY, pScaleX, pScaleY, degrees, pRotateX, pRotateY, alpha, rTint, gTint, bTint, zSort );
			}
			else
			{
				// With no disabled image, the normal image is drawn through the paint overload
				// that takes three extra 0.5 values.
				normalImage.paint( gr, getXDraw(), getYDraw(), scaleX, scaleY, pScaleX, pScaleY, degrees, pRotateX, pRotateY, alpha, rTint, gTint, bTint, 0.5f, 0.5f, 0.5f, zSort );
			}
		}

		if ( iconImage != null )
		{
			// The icon is centred on the button and then shifted by dxIcon and dyIcon, and it
			// scales about its own centre. For a 100-wide button and a 40-wide icon with dxIcon 0,
			// it starts 30 in from the button's left edge.
			iconImage.paint( gr, getXDraw() + ( getWidth() / 2 - iconImage.getWidth() / 2 + dxIcon ), getYDraw() + ( getHeight() / 2 - iconImage.getHeight() / 2 + dyIcon ), scaleX, scaleY, iconImage
					.getWidth() / 2, iconImage.getHeight() / 2, 0, 0, 0, getAlpha(), zSort );
		}
	}

	public void setInteractable( boolean interactable )
	{
		this.interactable = interactable;
	}

	/**
	 * Animations exist only when selectedImage is null, and checkClick touches them only under the
	 * same condition. Shrinking runs scale and tint together over 0.3. Expanding is a sequence: it
	 * goes to 1 + percentageScale with tint back to 0 over 0.2, then to scale 1 over 0.1. All
	 * scaling pivots on the centre.
	 */
	protected void tryCreateButtonAnimation()
	{
		if ( selectedImage == null )
		{
			shrinkingAnimation = new OwnMultipleAnimation( new OwnAnimation[]{ OwnAnimation.createScaleXAnimation( this, 1 - percentageScale, 0.3f, width / 2 ), OwnAnimation.createScaleYAnimation( this, 1 - percentageScale,
					0.3f, height / 2 ), OwnAnimation.createTintAnimation( this, 0.5f, 0.5f, 0.5f, 0.3f ) } );
			expandingAnimation = new OwnSequenceAnimation( new OwnAnimation[]{ new OwnMultipleAnimation( new OwnAnimation[]{ OwnAnimation.createScaleXAnimation( this, 1 + percentageScale, 0.2f, width / 2 ), OwnAnimation.createScaleYAnimation( this,
					1 + percentageScale, 0.2f, height / 2 ), OwnAnimation.createTintAnimation( this, 0f, 0f, 0f, 0.2f ) } ), new OwnMultipleAnimation( new OwnAnimation[]{ OwnAnimation.createScaleXAnimation( this, 1f, 0.1f, width / 2 ),
					OwnAnimation.createScaleYAnimation( this, 1f, 0.1f, height / 2 ) } ) } );
		}
	}
}
