/*
 * Draws one train wagon sprite, shifted by MainGame's screen offset so it scrolls with the map;
 * GameKereta creates, positions, paints and updates each wagon.
 */
package com.dratatec.tahubulat2;

import com.dratatec.engine.graphics.OwnImage;
import com.dratatec.isometris.TBIGameObject;

public class GameGerbong extends TBIGameObject {

	public GameGerbong() {
		super(new OwnImage("stasiun/kereta_gerbong.png"), 89, 239);
	}
	
	@Override
	protected int getXPaint() {
		return super.getXPaint() + MainGame.getxScreen();
	}
	
	@Override
	protected int getYPaint() {
		return super.getYPaint() + MainGame.getyScreen();
	}

	@Override
	public void update() {
		super.update();
	}

}
