/*
 * A single-line text view whose width is measured with one TextPaint shared by every label. Both
 * width and height follow fontSize times scaleY. getWidth re-measures on each call, so callers see
 * the current text and scale.
 */
package com.dratatec.engine.graphics.ui;

import android.graphics.Typeface;
import android.text.TextPaint;

import com.dratatec.engine.graphics.OwnGraphics;

public class OwnLabel extends OwnView
{
	/**
	 * Static, so every label reconfigures the same paint before measuring.
	 */
	private static TextPaint paint = new TextPaint();
	private String text;
	private Typeface typeface;
	private int color;
	private int fontSize;

	public OwnLabel( int x, int y, String text, Typeface font, int color, int fontSize )
	{
		super( x, y, Alignment.TOPLEFT );
		// Typeface and fontSize must be set before changeText, because it measures with them.
		setTypeface( font );
		this.color = color;
		this.fontSize = fontSize;
		this.height = fontSize;
		changeText( text );
	}

	public OwnLabel( String text, Typeface font, int color, int fontSize )
	{
		super();
		setTypeface( font );
		setPivot( Alignment.TOPLEFT );
		this.color = color;
		this.fontSize = fontSize;
		this.height = fontSize;
		changeText( text );
	}

	public void changeFontSize( int fontSize )
	{
		this.fontSize = fontSize;
	}

	public void changeText( String text )
	{
		this.text = text;
		paint.setTypeface( typeface );
		// The measurement uses the scaled size, so width matches what draw renders. changeFontSize
		// does not re-measure; getWidth does.
		paint.setTextSize( fontSize * scaleY );
		width = ( int ) ( paint.measureText( text ) );
	}

	@Override
	protected void draw( OwnGraphics gr )
	{
		gr.drawString( text, typeface, getXDraw(), getYDraw(), color, ( int ) ( fontSize * scaleY ), getAlpha(), zSort );
	}

	@Override
	public int getHeight()
	{
		// Uses the scaled font size, not the height field set in the constructors.
		return ( int ) ( fontSize * scaleY );
	}

	@Override
	public int getWidth()
	{
		paint.setTypeface( typeface );
		paint.setTextSize( ( fontSize * scaleY ) );
		width = ( int ) ( paint.measureText( text ) );
		return width;
	}

	public void setTypeface( Typeface font )
	{
		typeface = font;
	}
}
