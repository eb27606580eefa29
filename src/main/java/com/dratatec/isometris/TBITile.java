/*
 * Map tile: a TBIGameObject built with an explicit pivot whose paint-position getters are public
 * and otherwise behave exactly like the parent's.
 */
package com.dratatec.isometris;

import com.dratatec.engine.graphics.OwnGraphics;
import com.dratatec.engine.graphics.OwnImage;

public class TBITile extends TBIGameObject 
{
	public TBITile (OwnImage image, int pivotX, int pivotY)
	{
		super(image, pivotX, pivotY);
	}
	
	@Override
	public int getXPaint ()
	{
		return super.getXPaint();
	}
	
	@Override
	public int getYPaint ()
	{	
		return super.getYPaint();
		
	}
	
	@Override
	public void paint (OwnGraphics g)
	{
		super.paint(g);
	}
}
