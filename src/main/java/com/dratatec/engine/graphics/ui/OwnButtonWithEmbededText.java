/*
 * A button that draws a text label over its image. The constructors pass the images to OwnButton,
 * then embedTextToImage stores the text style and builds an OwnLabel. changeText rebuilds the
 * label with that stored style. Each draw paints the button, centres the label on it with the
 * dxText and dyText offsets, and places it slightly above the button in z. Scale changes are
 * forwarded to the label.
 */
package com.dratatec.engine.graphics.ui;

import android.graphics.Typeface;

import com.dratatec.engine.graphics.GraphicUtilities;
import com.dratatec.engine.graphics.OwnGraphics;
import com.dratatec.engine.graphics.OwnImage;

public class OwnButtonWithEmbededText extends OwnButton
{
	/**
	 * Set only on the first embedTextToImage call, so it keeps the normal image as it was when the
	 * text was first embedded.
	 */
	private OwnImage baseNormal;
	private OwnLabel textLabel;

	private int dxText;
	private int dyText;

	private int color;
	private int shadowColor;
	private float dShadow;
	private Typeface typeface;
	private int fontSize;

	public OwnButtonWithEmbededText( OwnImage normalImage, OwnImage selectedImage, int x, int y, Alignment align, String text, int color, int shadowColor, float dShadow, Typeface typeface, int fontSize )
	{
		this( normalImage, selectedImage, x, y, align, -1, text, color, shadowColor, dShadow, typeface, fontSize );
	}

	public OwnButtonWithEmbededText( OwnImage normalImage, OwnImage selectedImage, int x, int y, Alignment align, int sfx, String text, int color, int shadowColor, float dShadow, Typeface typeface,
			int fontSize )
	{
		super( normalImage, selectedImage, x, y, align, sfx );
		embedTextToImage( text, color, shadowColor, dShadow, typeface, fontSize );
		dxText = 0;
		// The default offset lifts the label by half the font size. For example, with font 20 the
		// text moves up 10 from the position draw computes.
		dyText = -fontSize / 2;
	}

	public OwnButtonWithEmbededText( OwnImage normalImage, OwnImage selectedImage, OwnImage disabledImage, int x, int y, Alignment align, String text, int color, int shadowColor, float dShadow,
			Typeface typeface, int fontSize )
	{
		this( normalImage, selectedImage, x, y, align, -1, text, color, shadowColor, dShadow, typeface, fontSize );
		// disabledImage is set after the chained constructor because that constructor passes none
		// to OwnButton.
		this.disabledImage = disabledImage;
	}

	public OwnButtonWithEmbededText( OwnImage normalImage, OwnImage selectedImage, OwnImage disabledImage, int x, int y, Alignment align, int sfx, String text, int color, int shadowColor, float dShadow,
			Typeface typeface, int fontSize )
	{
		super( normalImage, selectedImage, x, y, align, sfx );
		embedTextToImage( text, color, shadowColor, dShadow, typeface, fontSize );
		dxText = 0;
		dyText = -fontSize / 2;
		this.disabledImage = disabledImage;
	}

	/**
	 * Keeps the style so changeText can reuse it, measures the text with GraphicUtilities, and
	 * replaces textLabel. The initial coordinates centre the text on the button, but draw
	 * recomputes the position each frame anyway.
	 */
	private void embedTextToImage( String text, int color, int shadowColor, float dShadow, Typeface typeface, int fontSize )
	{
		this.color = color;
		this.shadowColor = shadowColor;
		this.dShadow = dShadow;
		this.typeface = typeface;
		this.fontSize = fontSize;

		if ( baseNormal == null )
		{
			baseNormal = normalImage;
		}

		GraphicUtilities gUtil = GraphicUtilities.getInstance();
		int widthText = gUtil.getTextLength( text, fontSize, typeface );

		textLabel = new OwnLabel( ( width / 2 ) - ( widthText / 2 ), ( height / 2 ) + ( fontSize * 3 / 8 ), text, typeface, color, fontSize );
	}

	public void changeText( String newText )
	{
		embedTextToImage( newText, color, shadowColor, dShadow, typeface, fontSize );
	}

	@Override
	protected void draw( OwnGraphics gr )
	{
		super.draw( gr );
		// The label is re-centred from its current width each frame, so text changes and scaling
		// stay centred.
		textLabel.setX( getXDraw() + ( getWidth() / 2 ) - ( textLabel.getWidth() / 2 ) + dxText );
		// Example: button height 100, font 20 at scale 1, default dyText -10 gives y = yDraw + 20
		// + 50 - 10 = yDraw + 60.
		textLabel.setY( getYDraw() + textLabel.getHeight() + ( getHeight() / 2 ) + dyText );
		// The tiny z offset keeps the text sorted just above the button image.
		textLabel.setZ( zSort + 0.001f );
		textLabel.paint( gr );
	}

	public void setDyText( int dyText )
	{
		this.dyText = dyText;
	}

	@Override
	public void setScaleX( float newScaleX, float pivot )
	{
		super.setScaleX( newScaleX, pivot );
		// Scales the label about its own width so the text shrinks and grows with the button
		// during press animations.
		textLabel.setScaleX( newScaleX, textLabel.getWidth() );
	}

	@Override
	public void setScaleY( float newScaleY, float pivot )
	{
		super.setScaleY( newScaleY, pivot );
		textLabel.setScaleY( newScaleY, textLabel.getHeight() );
	}
}
