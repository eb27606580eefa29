/*
 * Shows a building being placed or moved on the isometric map, together with its confirm, cancel,
 * rotate and delete buttons. setBangunan must run before draw and the click queries, because it
 * creates the shared button and tile images the first time it is called. Each frame, draw paints
 * the building's footprint tiles and records whether every tile can be built on, and that result
 * enables or disables the confirm button. During a drag, isHold records the starting tile indices
 * on the first frame of the touch, and moveBuildingBy offsets the building from them. update
 * pulses the building's tint.
 */
package com.dratatec.tahubulat2;

import com.dratatec.engine.OwnGameController;
import com.dratatec.engine.OwnTouchHelper;
import com.dratatec.engine.graphics.OwnGraphics;
import com.dratatec.engine.graphics.OwnImage;
import com.dratatec.engine.graphics.ui.OwnButton;
import com.dratatec.engine.graphics.ui.OwnView;
import com.dratatec.engine.sound.OwnBGMPlayer;
import com.dratatec.isometris.TBIGameObject;
import com.dratatec.isometris.TBITile;
import com.dratatec.isometris.TBIUtil;

public class HelperUIBangunan extends OwnView
{
	private static OwnImage tileImage;
	private static OwnButton btnContreng, btnCancel;
	private static OwnButton btnRotate;
	private static OwnButton btnTongSampah;
	
	private float 				dTint  = 0.3f;
	private GameBangunan 		bangunan;
	private boolean 			ableToBuild;
	
	private int 				fX, fY;
	private int 				tX, tY;
	private int 				lastDX, lastDY;
	
	private boolean 			noTouch = true;
	
	@Override 
	protected void draw(OwnGraphics g)
	{
		if(bangunan == null)
		{
			return;
		}
		
		// Draw depth: 1.1 minus the building's z, with a per-tile depth-sort term added for each
		// footprint tile.
		float z = 1.1f-bangunan.getZ();
		
		// The flag is reset each frame, so it only reflects the building's current position.
		ableToBuild = true;
		// The footprint extends back from the anchor index; for example, idxX 5 with tileW 2
		// covers x = 5 and 4.
		for(int y=bangunan.getIdxY();y>bangunan.getIdxY()-bangunan.getTileH();y--)
		{
			for(int x=bangunan.getIdxX();x>bangunan.getIdxX()-bangunan.getTileW();x--)
			{
				int px = GameUtil.getInstance().getPosXPaint(x, y);
				int py = GameUtil.getInstance().getPosYPaint(x, y);
				
				if(GameUtil.getInstance().isTileBisaDibangun(x, y))
				{
					// Buildable and blocked tiles differ only in the colour arguments passed to
					// paint.
					tileImage.paint(g, px-TBIUtil.getInstance().getWidthTile(), py, 1.0f, 1.0f, 0, 0, 0, 0, 0, 255, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 0.0f, true, z+TBIUtil.getInstance().getDepthSort(px-MainGame.getxScreen(), py-MainGame.getyScreen()));
				}
				else
				{
					ableToBuild = false;
					tileImage.paint(g, px-TBIUtil.getInstance().getWidthTile(), py, 1.0f, 1.0f, 0, 0, 0, 0, 0, 255, 1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, true, z+TBIUtil.getInstance().getDepthSort(px-MainGame.getxScreen(), py-MainGame.getyScreen()));
				}
			}
		}
		
		// The forced z is cleared after painting, so it only applies to this preview pass.
		bangunan.setForceZ(z);
		bangunan.setTint(rTint, gTint, bTint);
		bangunan.paint(g);
		bangunan.setForceZ(0);
		
		// For id 3, the buttons are pulled 180 px inward from the edges and placed at mid-height
		// instead of at the bottom corners.
		if(bangunan.getId() == 3)
		{
			btnContreng.setX(bangunan.getXPaint()+bangunan.getWidth()-180);
			btnContreng.setY(bangunan.getYPaint()+bangunan.getHeight()/2);
		}
		else
		{
			btnContreng.setX(bangunan.getXPaint()+bangunan.getWidth());
			btnContreng.setY(bangunan.getYPaint()+bangunan.getHeight());
		}
		
		btnContreng.setZ(1.2f);
		btnContreng.setInteractable(ableToBuild);
		
		if(bangunan.getId() == 3)
		{
			btnCancel.setX(bangunan.getXPaint()+180-btnCancel.getWidth());
			btnCancel.setY(bangunan.getYPaint()+(bangunan.getHeight())/2);
		}
		else
		{
			btnCancel.setX(bangunan.getXPaint()-btnCancel.getWidth());
			btnCancel.setY(bangunan.getYPaint()+bangunan.getHeight());
		}
		
		btnCancel.setZ(1.2f);
		
		btnContreng.paint(g);
		btnCancel.paint(g);
		
		// Rotate takes priority over delete; the delete button is drawn only for ids 100 to 999
		// whose state is not 3.
		if(bangunan.ableToRotate())
		{
			btnRotate.setX(bangunan.getXPaint()+(bangunan.getWidth()/2)-btnRotate.getWidth()/2);
			btnRotate.setY(bangunan.getYPaint()-btnRotate.getHeight());
			btnRotate.setZ(1.2f);
			
			btnRotate.paint(g);
		}
		else if(bangunan.getId() >= 100 && bangunan.getId() < 1000 && bangunan.getstate() != 3)
		{
			btnTongSampah.setX(bangunan.getXPaint() + (bangunan.getWidth()/2) - btnTongSampah.getWidth()/2);
			btnTongSampah.setY(bangunan.getYPaint() - btnTongSampah.getHeight());
			btnTongSampah.setZ(1.2f);
			
			btnTongSampah.paint(g);
		}
	}
	
	public GameBangunan getBangunan()
	{
		return bangunan;
	}
	
	public boolean isCancelClick()
	{
		return btnCancel.checkClick();
	}
	
	public boolean isContrengClick()
	{
		return btnContreng.checkClick();
	}
	
	public boolean isHold()
	{
		// The hit area is widened by two tile widths on each side and one tile height above and
		// below the building's painted bounds.
		boolean hold = OwnTouchHelper.getInstance().isHold(bangunan.getXPaint()-TBIUtil.getInstance().getWidthTile()*2, bangunan.getYPaint()-TBIUtil.getInstance().getHeightTile(), bangunan.getWidth()+TBIUtil.getInstance().getWidthTile()*4, bangunan.getHeight()+TBIUtil.getInstance().getHeightTile()*2);
		
		if(hold)
		{
			// Only the first frame of a hold records the anchor; later frames keep it until
			// release sets noTouch again. If no tile lies under the touch, tX and tY keep their
			// previous values.
			if(noTouch)
			{
				noTouch = false;
				
				fX = bangunan.getIdxX();
				fY = bangunan.getIdxY();
				
				TBIGameObject tileSentuh = GameUtil.getInstance().getTileAtScreen(OwnTouchHelper.getInstance().getX(), OwnTouchHelper.getInstance().getY());
				if(tileSentuh != null)
				{
					tX = tileSentuh.getIdxX();
					tY = tileSentuh.getIdxY();
				}
			}
		}
		else
		{
			noTouch = true;
		}
		
		return hold;
	}
	
	public boolean isRotateClick()
	{
		if(!bangunan.ableToRotate())
			return false;
		
		return btnRotate.checkClick();
	}
	
	public boolean isTongSampahClick()
	{
		// Uses the same condition as draw, so a click counts only when the delete button was
		// actually shown.
		if(bangunan.getId() >= 100 && bangunan.getId() < 1000 && bangunan.getstate() != 3)
		{
			return btnTongSampah.checkClick();
		}
		
		return false;
	}
	
	public void moveBuildingBy(TBITile selected)
	{
		if(selected == null)
		{
			return;
		}
		
		// The offset is the touched tile relative to the tile grabbed when the hold began, applied
		// to the building's starting index fX and fY.
		int dX = selected.getIdxX()-tX;
		int dY = selected.getIdxY()-tY;
		
		// The sound compares offsets before clamping, so it can still play while the building is
		// stuck at an edge.
		if(lastDX != dX || lastDY != dY)
		{
			OwnBGMPlayer.getInstance().playSFX(MainGame.sfxDragBuilding);
		}
		
		lastDY = dY;
		lastDX = dX;
		
		// The map is indexed [y][x]: row length gives the width and row count gives the height.
		int wTile = GameUtil.getInstance().getMap()[0].length;
		int hTile = GameUtil.getInstance().getMap().length;
		
		//Check boundary mapping
		
		//Left
		if(fX+dX < 0)
		{
			// Each clamp keeps fX+dX or fY+dY inside 0 to size minus 1; for example, fX 2 with dX
			// -5 becomes dX -2, which gives index 0.
			dX = -fX;
		}
	
		//Up
		if(fY+dY < 0)
		{
			dY = -fY;
		}
		
		//Right
		if(fX+dX>=wTile)
		{
			dX = wTile-1-fX;
		}
		
		//Bottom
		if(fY+dY>=hTile)
		{
			dY = hTile-1-fY;
		}
		
		bangunan.setIdxX(fX+dX);
		bangunan.setIdxY(fY+dY);
	}
	
	public void setBangunan(GameBangunan bangunan)
	{
		this.bangunan = bangunan;
		this.width = bangunan.getWidth();
		this.height= bangunan.getHeight();
		
		scaleX = 1.0f;
		scaleY = 1.0f;
		
		// These images are static, so every instance shares them and they are created only once.
		if(tileImage == null)
		{
			tileImage = new OwnImage("tile/aspal/tile_aspal-polos.png");
			btnContreng = new OwnButton(new OwnImage("ui/build/tb2ui_btn_confirm.png"),null,new OwnImage("ui/build/tb2ui_btn_confirm_disabled.png"));
			btnCancel = new OwnButton(new OwnImage("ui/tb2ui_btn_close.png"),null);
			btnRotate = new OwnButton(new OwnImage("ui/build/tb2ui_btn_rotate.png"), null);
			btnTongSampah = new OwnButton(new OwnImage("ui/build/tb2ui_btn_deleteJalan.png"), null);
		}
	}
	
	@Override
	protected void update()
	{
		super.update();
		
		// Bounces rTint between -0.3 and 0.1: when it overshoots, it is clamped and the direction
		// flips, moving 0.3 per unit of DTIME.
		if(rTint > 0.1f || rTint < -0.3f)
		{
			rTint = Math.max(-0.3f, Math.min(0.1f, rTint));
			dTint = -dTint;
		}
		
		rTint += dTint*OwnGameController.DTIME;
		// All three channels are set equal, so the pulse brightens and darkens without shifting
		// the hue.
		bTint = gTint = rTint;
	}
}
