/*
 * Game object that keeps a position in flat map space and projects it to isometric screen
 * coordinates for drawing and tap checks. setX, setY and update recompute zSort through the shared
 * TBIUtil helper, and setX and setY also look up the tile under the object. moveTo sets a target
 * and a per-axis speed; update then snaps each moving axis to its target once the target is
 * reached or passed, and stops that axis.
 */
package com.dratatec.isometris;

import com.dratatec.engine.OwnGameObject;
import com.dratatec.engine.OwnTouchHelper;
import com.dratatec.engine.graphics.OwnGraphics;
import com.dratatec.engine.graphics.OwnImage;

//inherit from this object, making tile map properly
public class TBIGameObject extends OwnGameObject 
{
	protected int xTo, yTo;
	
	
	protected TBITile curParent;
	
	protected int pivotX;
	protected int pivotY;
	protected float holdTime;
	
	public TBIGameObject (OwnImage image)
	{
		super(image);
		
		// By default the pivot is the bottom centre of the image, so the map point sits at the
		// object's base.
		pivotX = width/2;
		pivotY = height;
	}
	
	@Override
	protected void draw(OwnGraphics g)
	{		
		image.enableSimpleOptimize = true;	
		image.paint(g, getXPaint(), getYPaint(), scaleX, scaleY, pScaleX, pScaleY, degrees, pRotateX, pRotateY, alpha, rTint, gTint, bTint, false, startXDraw, startYDraw, capWidth, capHeight, zSort);
	}
	
	public int getIdxX ()
	{
		return TBIUtil.getInstance().getIdxX(x);
	}
	
	public int getIdxY ()
	{
		return TBIUtil.getInstance().getIdxY(y);
	}
	
	public TBITile getParentTile ()
	{
		return curParent;
	}
	
	protected int getXIso ()
	{
		// For example, map x=64 and y=32 project to isometric (32, 48): x-y here and (x+y)/2 in
		// getYIso.
		return x-y;
	}
	
	protected int getXPaint ()
	{		
		return getXIso()-pivotX;
	}
	
	protected int getYIso ()
	{
		return (x+y)/2;
	}
	
	protected int getYPaint ()
	{
		return getYIso()-pivotY;
	}
	
	public boolean isClick ()
	{
		return OwnTouchHelper.getInstance().isTap(getXPaint(), getYPaint(), getWidth(), getHeight());
	}
	
	//start moving towards (xTo, yTo) with the given velocity per axis
	public void moveTo (int xTo, int yTo, int vx, int vy)
	{		
		this.xTo = xTo;
		this.yTo = yTo;
		
		// An axis already at its target keeps whatever velocity it had.
		if (getX() != this.xTo)
			this.vx = vx;
		if (getY() != this.yTo)
			this.vy = vy;
	}
	
	@Override
	public void paint (OwnGraphics g)
	{
		paintOnly(g);
	}
	
	@Override
	public void setX (int x)
	{
		super.setX(x);
		
		updateZSort();
		curParent = TBIUtil.getInstance().getTileAt(x, y);
	}
	
	@Override
	public void setY (int y)
	{
		super.setY(y);
		
		updateZSort();
		curParent = TBIUtil.getInstance().getTileAt(x, y);
	}
	
	@Override
	public void update ()
	{		
		super.update();
		
		updateZSort();
		
		// The test uses the sign of the velocity, so a step that overshoots the target is clamped
		// back to it.
		if (vx>0 && x >= xTo)
		{
			setX(xTo);
			vx = 0;
		}
		else
		if (vx<0 && x <= xTo)
		{
			setX(xTo);
			vx = 0;
		}
		
		if (vy>0 && y >= yTo)
		{
			setY(yTo);
			vy = 0;
		}
		else
		if (vy<0 && y <= yTo)
		{
			setY(yTo);
			vy = 0;
		}
	}
	
	protected void updateZSort ()
	{
		zSort = TBIUtil.getInstance().getDepthSort(getXIso(), getYIso());
	}
	
	public TBIGameObject (OwnImage image, int pivotX, int pivotY)
	{			
		super(image);
		
		this.pivotX = pivotX;
		this.pivotY = pivotY;		
	}
}
