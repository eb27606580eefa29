/*
 * A drawing layer at z 1.3 that wraps a HelperUIBangunan while a building is being moved. activate
 * binds the building, remembers its starting tile and plays a short pulse. The button queries and
 * moveBuildingBy pass straight through to the helper. moveToFirstTile restores the tile recorded
 * by the last activate, so activate must be called first.
 */
package com.dratatec.tahubulat2;

import com.dratatec.engine.graphics.OwnAnimation;
import com.dratatec.engine.graphics.OwnGraphics;
import com.dratatec.engine.graphics.OwnSequenceAnimation;
import com.dratatec.engine.graphics.ui.OwnUIContainer;
import com.dratatec.isometris.TBITile;

public class UIGeserBangunan extends OwnUIContainer {
	
	private HelperUIBangunan helperUIBangunan;
	
	private int startIdxX, startIdxY;
	
	public UIGeserBangunan() {
		super(0, 0);
		
		this.helperUIBangunan = new HelperUIBangunan();
		addChild(this.helperUIBangunan);
		
		this.setZ(1.3f);
	}
	
	public void activate(GameBangunan bangunan) {
		helperUIBangunan.setBangunan(bangunan);
		this.startIdxX = bangunan.getIdxX();
		this.startIdxY = bangunan.getIdxY();
		
		// The pulse scales the helper up to 1.04 around the building's pivot. The second sequence
		// brings it back to 1. The outer sequence plays the two in order.
		OwnAnimation[] scaleAnimations = {
				OwnAnimation.createScaleXAnimation(this.helperUIBangunan, 1.04f, 0.03f, bangunan.getPivotX()),
				OwnAnimation.createScaleYAnimation(this.helperUIBangunan, 1.04f, 0.03f, bangunan.getPivotY())
		};
		OwnAnimation[] scale2Animations = {
				OwnAnimation.createScaleYAnimation(this.helperUIBangunan, 1f, 0.03f, bangunan.getPivotY()),
				OwnAnimation.createScaleXAnimation(this.helperUIBangunan, 1f, 0.03f, bangunan.getPivotX())
		};
		OwnAnimation[] anims = {
				new OwnSequenceAnimation(scaleAnimations, 1),
				new OwnSequenceAnimation(scale2Animations, 1),
		};
		new OwnSequenceAnimation(anims, 1).play();
	}
	
	public GameBangunan getBangunan() {
		return helperUIBangunan.getBangunan();
	}
	
	public boolean isCancelClick() {
		return this.helperUIBangunan.isCancelClick();
	}
	
	public boolean isContrengClick() {
		return this.helperUIBangunan.isContrengClick();
	}
	
	public boolean isHold() {
		return this.helperUIBangunan.isHold();
	}
	
	public boolean isRotateClick() {
		return this.helperUIBangunan.isRotateClick();
	}
	
	public boolean isTongSampahClick() {
		return this.helperUIBangunan.isTongSampahClick();
	}
	
	public void moveBuildingBy(TBITile moveTile) {
		this.helperUIBangunan.moveBuildingBy(moveTile);
	}
	
	public void moveToFirstTile() {
		// Resets the building's tile index to its position at activation.
		getBangunan().setIdxX(startIdxX);
		getBangunan().setIdxY(startIdxY);
	}
	
	@Override
	protected void paintOnly(OwnGraphics g) {
		super.paintOnly(g);
	}

}
