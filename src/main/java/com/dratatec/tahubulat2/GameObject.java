/*
 * A map object whose paint position includes MainGame's screen scroll, and whose draw() paints
 * nothing when that rectangle lies wholly outside the GraphicUtilities screen size.
 */
package com.dratatec.tahubulat2;

import com.dratatec.engine.graphics.GraphicUtilities;
import com.dratatec.engine.graphics.OwnGraphics;
import com.dratatec.engine.graphics.OwnImage;
import com.dratatec.isometris.TBIGameObject;

public class GameObject extends TBIGameObject {
	
	public GameObject(OwnImage _img) {
		super(_img);
	}
	
	public GameObject(OwnImage _res, int _pX, int _pY) {
		super(_res, _pX, _pY);
	}
	
	@Override
	protected void draw(OwnGraphics g) { // skip drawing when completely off-screen
		if(getXPaint() + getWidth() < 0) {
			return;
		}
		if(getXPaint() > GraphicUtilities.getInstance().getWidth()) {
			return;
		}
		if(getYPaint() > GraphicUtilities.getInstance().getHeight()) {
			return;
		}
		if(getYPaint() + getHeight() < 0) {
			return;
		}
		
		super.draw(g);
	}
	
	public int getPivotX() {
		return pivotX;
	}
	
	public int getPivotY() {
		return pivotY;
	}
	
	/**
	 * Both paint coordinates add the scroll, so the bounds checks in draw() test real on-screen
	 * positions.
	 */
	@Override
	protected int getXPaint() {
		return super.getXPaint() + MainGame.getxScreen();
	}
	
	@Override
	protected int getYPaint() {
		return super.getYPaint() + MainGame.getyScreen();
	}
	
}
