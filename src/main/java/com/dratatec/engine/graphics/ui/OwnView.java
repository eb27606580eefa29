/*
 * Base for UI elements placed by an anchor point. setPivot turns an Alignment into fractions of
 * the element's size. getXDraw and getYDraw subtract those fractions of width and height from x
 * and y, then add the x and y of every ancestor in the parent chain, giving the top-left draw
 * position. getAlpha likewise multiplies this element's opacity by each ancestor's.
 */
package com.dratatec.engine.graphics.ui;

import com.dratatec.engine.OwnObject;

public abstract class OwnView extends OwnObject {
	public static enum Alignment{
		TOPLEFT, TOP, TOPRIGHT, LEFT, CENTER, RIGHT, BOTTOMLEFT, BOTTOM, BOTTOMRIGHT
	}
	protected float pivotX, pivotY;
	protected OwnView parent;


	public OwnView(int x, int y, Alignment align)
	{
		super();
		this.setPivot(align);
		this.x = x;
		this.y = y;
		this.parent = null;
		this.isVisible = true;
		this.alpha = 255;
	}
	public OwnView()
	{
		super();
		this.x = 0;
		this.y = 0;
		this.pivotX = 0;
		this.pivotY = 0;
		this.parent = null;
		this.isVisible = true;
		this.alpha = 255;
	}
	
	public void setPivot(Alignment align)
	{
		switch(align)
		{
		case TOPLEFT: pivotX = 0.0f  ; pivotY = 0.0f  ; break;
		case TOP: pivotX = 0.5f  ; pivotY = 0.0f  ; break;
		case TOPRIGHT: pivotX = 1.0f  ; pivotY = 0.0f  ; break;
		case LEFT: pivotX = 0.0f  ; pivotY = 0.5f  ; break;
		case CENTER: pivotX = 0.5f  ; pivotY = 0.5f  ; break;
		case RIGHT: pivotX = 1.0f  ; pivotY = 0.5f  ; break;
		case BOTTOMLEFT: pivotX = 0.0f  ; pivotY = 1.0f  ; break;
		case BOTTOM: pivotX = 0.5f  ; pivotY = 1.0f  ; break;
		case BOTTOMRIGHT: pivotX = 1.0f  ; pivotY = 1.0f  ; break;
		}
	}
	
	protected int getXDraw()
	{
		OwnView ancestor = parent;
		int rel = 0;
		while(ancestor != null)
		{
			rel += ancestor.getX();
			ancestor = ancestor.parent;
		}
		// Example: x 100, width 40, pivotX 0.5 and one parent at x 10 give 100 - 20 + 10 = 90.
		return (int) (x - this.getWidth() * pivotX + rel);
	}
	
	protected int getYDraw()
	{
		OwnView ancestor = parent;
		int rel = 0;
		while(ancestor != null)
		{
			rel += ancestor.getY();
			ancestor = ancestor.parent;
		}
		return (int) (y - this.getHeight() * pivotY + rel);
	}
	
	@Override
	public int getAlpha()
	{
		float alphaFactor = this.alpha / 255.0f;
		OwnView ancestor = parent;
		while(ancestor != null)
		{
			alphaFactor *= (ancestor.alpha/255.0f);
			ancestor = ancestor.parent;
		}
		// Alpha 255 under a parent at 128 gives a factor of about 0.502 and a result of 128.
		return (int)(255.0f * alphaFactor);
	}
}
