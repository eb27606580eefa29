/*
 * A parking building drawn from 15 GameObjects: asphalt tiles 0 to 5, left markers 6 to 8, slot
 * fronts 9 to 11 (built or under construction) and tents 12 to 14. setIdxX and setIdxY place every
 * piece from the building's tile index. Its size and paint origin are read back from those pieces.
 * Placing it enables arah 4 on every footprint tile, and unSet() disables it again.
 */
package com.dratatec.tahubulat2;

import com.dratatec.engine.graphics.OwnGraphics;
import com.dratatec.engine.graphics.OwnImage;
import com.dratatec.isometris.TBIUtil;

public class GameParkiran extends GameBangunan {

	private GameObject[] listObjects;
	
	public GameParkiran(int lvl, short lokasi) {
		super(3, lvl, lokasi, 0);
		
		listObjects = new GameObject[15];
		
		listObjects[0] = new GameObject(new OwnImage("tile/aspal/tile_aspal-polos.png"), 83, 0);
		listObjects[1] = new GameObject(new OwnImage("tile/aspal/tile_aspal-polos.png"), 83, 0);
		listObjects[2] = new GameObject(new OwnImage("tile/aspal/tile_aspal-polos.png"), 83, 0);
		listObjects[3] = new GameObject(new OwnImage("tile/aspal/tile_aspal-polos.png"), 83, 0);
		listObjects[4] = new GameObject(new OwnImage("tile/aspal/tile_aspal-polos.png"), 83, 0);
		listObjects[5] = new GameObject(new OwnImage("tile/aspal/tile_aspal-polos.png"), 83, 0);
		
		listObjects[6] = new GameObject(new OwnImage("parkiran/Tempat_P-kiri.png"), 83, 0);
		listObjects[7] = new GameObject(new OwnImage("parkiran/Tempat_P-kiri.png"), 83, 0);
		listObjects[8] = new GameObject(new OwnImage("parkiran/Tempat_P-kiri.png"), 83, 0);
		
		listObjects[12] = new GameObject(new OwnImage("parkiran/Tempat_Tenda-Depan.png"), 20, 241);
		listObjects[13] = new GameObject(new OwnImage("parkiran/Tempat_Tenda-Depan.png"), 20, 241);
		listObjects[14] = new GameObject(new OwnImage("parkiran/Tempat_Tenda-Depan.png"), 20, 241);
		
		// Slots 0 to lvl are built, and the rest show the construction image with their tent
		// hidden. For example, lvl 1 builds slots 9 and 10 and hides tent 14.
		for (int i = 0; i <= lvl; i++) {
			listObjects[i+9] = new GameObject(new OwnImage("parkiran/Tempat_Parkir-Depan.png"), 0, 180);
		}
		
		for (int i = lvl+1; i < 3; i++) {
			listObjects[i+9] = new GameObject(new OwnImage("parkiran/Tempat_Parkir-Dibangun-Depan.png"), 0, 82);
			listObjects[i+12].hide();
		}
	}
	
	
	@Override
	protected void drawBangunan(OwnGraphics g) {
		float tempZ;
		for(GameObject o : listObjects) {
			tempZ = o.getZ();
			
			// forceZ is added only for this paint and then removed, so an object's stored z never
			// builds up across frames.
			o.setZ(forceZ + tempZ);
			o.paint(g);
			o.setZ(tempZ);
		}
	}
	
	@Override
	public int getHeight() {
		return listObjects[0].getYPaint() + listObjects[0].getHeight() - listObjects[5].getYPaint();
	}
	
	@Override
	public String getLevelUpText() {
		String s = super.getLevelUpText();
		
		// Rebuilds getLevel() slots as built, compared with lvl+1 in the constructor, and hides
		// the tents for the rest.
		for (int i = 0; i <= getLevel()-1; i++) {
			listObjects[i+9] = new GameObject(new OwnImage("parkiran/Tempat_Parkir-Depan.png"), 0, 180);
		
			listObjects[i+12].setIsVisible(true);
		}
		
		for (int i = getLevel(); i < 3; i++) {
			listObjects[i+9] = new GameObject(new OwnImage("parkiran/Tempat_Parkir-Dibangun-Depan.png"), 0, 82);
		
			listObjects[i+12].hide();
		}
		
		// The newly made slot objects have no position until setIdxX and setIdxY run again.
		setIdxX(getIdxX());
		setIdxY(getIdxY());
		
		return s;
	}
	
	@Override
	public int getWidth() {
		return listObjects[2].getXPaint() + listObjects[0].getWidth() - listObjects[3].getXPaint();
	}
	
	@Override
	protected int getXPaint() {
		return listObjects[3].getXPaint();
	}
	
	@Override
	protected int getYPaint() {
		return listObjects[5].getYPaint();
	}
	
	@Override
	public void setBuildingHere() {
		super.setBuildingHere();
		
		// The footprint runs back from (idxX, idxY) by getTileW() and getTileH(), so the index
		// names its bottom-right tile.
		for(int y=getIdxY(); y>getIdxY() - getTileH(); y--) {
			for(int x=getIdxX(); x>getIdxX() - getTileW(); x--) {
				GameTile t = GameUtil.getInstance().getMap()[y][x];
				t.enableArah((byte) 4);
				t.setForcePolos(true);
			}
		}
	}

	@Override
	public void setIdxX(int idxX) {
		super.setIdxX(idxX);
		
		// Asphalt 0 to 2 sits on column idxX and 3 to 5 on the leftmost column. Markers 6 to 8 run
		// leftward from idxX-1, and each tent sits one column right of its slot, 2 pixels further
		// left.
		for (int i = 0; i < 3; i++) {
			listObjects[i].setX(TBIUtil.getInstance().getWidthTile()*idxX);
			listObjects[i+3].setX((idxX - getTileW() + 1) * TBIUtil.getInstance().getWidthTile());
			listObjects[i+6].setX((idxX-1-i) * TBIUtil.getInstance().getWidthTile());
			listObjects[i+9].setX((idxX+i + 2 - getTileW()) * TBIUtil.getInstance().getWidthTile());
			listObjects[i+12].setX((idxX + i + 3 - getTileW()) * TBIUtil.getInstance().getWidthTile()-2);
		}
	}

	@Override
	public void setIdxY(int idxY) {
		super.setIdxY(idxY);
		
		// Asphalt rows climb from idxY up two rows; slots sit 1 pixel below row idxY and tents 1
		// pixel above.
		for (int i = 0; i < 3; i++) {
			listObjects[i].setY(TBIUtil.getInstance().getHeightTile() * (idxY - i));
			listObjects[i+3].setY(TBIUtil.getInstance().getHeightTile() * (idxY - i));
			listObjects[i+6].setY(TBIUtil.getInstance().getHeightTile() * idxY);
			listObjects[i+9].setY(TBIUtil.getInstance().getHeightTile() * idxY + 1);
			listObjects[i+12].setY(TBIUtil.getInstance().getHeightTile() * idxY - 1);
		}
	}

	@Override
	public void unSet() {
		super.unSet();
		
		for(int y=getIdxY(); y>getIdxY() - getTileH(); y--) {
			for(int x=getIdxX(); x>getIdxX() - getTileW(); x--) {
				GameTile t = GameUtil.getInstance().getMap()[y][x];
				t.disableArah((byte) 4);
				t.setForcePolos(false);
			}
		}
	}
}
