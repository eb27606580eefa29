/*
 * Represents one isometric ground tile whose image is chosen from its road-direction bits, a
 * forced-plain flag, a disabled flag and checkerboard parity. Each setter changes one of these,
 * then calls updateImage to rebuild the image. Paint positions include the MainGame screen offset,
 * and tiles fully off-screen are skipped.
 */
package com.dratatec.tahubulat2;

import com.dratatec.engine.graphics.GraphicUtilities;
import com.dratatec.engine.graphics.OwnGraphics;
import com.dratatec.engine.graphics.OwnImage;
import com.dratatec.isometris.TBITile;

public class GameTile extends TBITile{
	private boolean disabledTile;
	
	
	//road directions as bit flags
	private byte arah;
	private boolean forcePolos;
	
	/**
	 * 
	 * @param img
	 * 	An OwnImage representation of the tile
	 * @param x
	 * 	Initial x of the tile
	 * @param y
	 * 	Initial y of the tile
	 */
	public GameTile(OwnImage img, int x, int y){
		super(img, img.getWidth()/2, 0); 
		img.enableSimpleOptimize = true;
		this.setX(x);
		this.setY(y);
		disabledTile = false;
		forcePolos = false;
	}
	
	public void disableArah(byte arah){
		// XOR with 0xf flips the low four bits, so the AND clears only the given directions. For
		// example, arah 0110 with input 0010 gives mask 1101, leaving 0100.
		arah = (byte) (arah^0xf);
		this.arah  &= arah;
		updateImage();
		// With no direction left the tile is free again, and its grass image is redrawn.
		if(this.arah==0){
			setDisabledTile(false);
		}
	}
	
	public void enableArah(byte arah){
		// ORs in the new directions. disabledTile is set without a redraw, since road images don't
		// depend on it.
		this.arah = (byte)(arah | this.arah);
		this.updateImage();
		disabledTile = true;
	}
	
	public byte getArah(){
		return arah;
	}
	
	public int getXPaint() {
		return super.getXPaint() + MainGame.getxScreen();
	}
	
	public int getYPaint() {
		return super.getYPaint() + MainGame.getyScreen();
	}
	
	public boolean isDisabledTile() {
		return disabledTile;
	}
	
	public boolean isJalan() {
		return arah != 0;
	}
	
	public void paint(OwnGraphics g) {
		// Culls tiles lying wholly outside the screen, using the screen-shifted paint positions.
		if (getXPaint() + getWidth() < 0 || getYPaint() + getHeight() < 0
				|| getXPaint() > GraphicUtilities.getInstance().getWidth()
				|| getYPaint() > GraphicUtilities.getInstance().getHeight())
				return;
		
		super.paint(g);
	}
	
	public void setDisabledTile(boolean b) {  
		disabledTile = b;
		updateImage();
	}
	
	public void setForcePolos(boolean b){
		forcePolos = b;
		updateImage();
	}
	
	protected void updateImage(){
		int idx = getIdxX();
		int idy = getIdxY();
		// forcePolos wins over any road bits. With no bits set, the grass variant alternates dark
		// and light by (idx+idy) parity, giving a checkerboard.
		if(arah==0 || forcePolos){
			//Polos
			if(forcePolos) {
				image = new OwnImage("tile/aspal/tile_aspal-polos.png");
			}else if(isDisabledTile()) {
				if((idx + idy)%2==0) {
					image = new OwnImage("tile/rumput/tile_rumputGedung-gelap.png");
				}else{
					image = new OwnImage("tile/rumput/tile_rumputGedung-terang.png");
				}
			}else{
				if((idx + idy)%2==0) {
					image = new OwnImage("tile/rumput/tile_rumput-gelap.png");
				}else{
					image = new OwnImage("tile/rumput/tile_rumput-terang.png");
				}
			}
		}else{
			//Jalan
			if(arah==1){
				image = GraphicUtilities.getInstance().flipHorizontal(new OwnImage("tile/aspal/tile_aspal-garis-atas.png"));
			}else if(arah==4){
				image = GraphicUtilities.getInstance().flipHorizontal(new OwnImage("tile/aspal/tile_aspal-garis-bawah.png"));
			}else if(arah==8){
				image = new OwnImage("tile/aspal/tile_aspal-garis-bawah.png");
			}else if(arah==2){
				image = new OwnImage("tile/aspal/tile_aspal-garis-atas.png");
			}else{
				image = new OwnImage("tile/aspal/tile_aspal-polos.png");
			}
		}
		image.enableSimpleOptimize = true;
	}
}
