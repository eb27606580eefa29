/*
 * Moves a locomotive and its wagons up the map one tile row at a time, pausing for a second at set
 * rows. Each pause raises a one-shot flag that trySpawnPembeli reads and clears. setX and setY
 * carry the wagons along, with wagon i trailing 2(i+1) tile rows behind the locomotive. After the
 * top the train wraps back to row 22 and the stops begin again.
 */
package com.dratatec.tahubulat2;

import com.dratatec.engine.OwnGameController;
import com.dratatec.engine.graphics.OwnGraphics;
import com.dratatec.engine.graphics.OwnImage;
import com.dratatec.isometris.TBIGameObject;
import com.dratatec.isometris.TBIUtil;

import java.util.LinkedList;

public class GameKereta extends TBIGameObject {
	
	private LinkedList<GameGerbong> gerbongs = new LinkedList<GameGerbong>();
	private boolean spawnPembeli = false;
	private int state; 
	private float waitingTime;
	private int ctBerenti;

	public GameKereta() {
		super(new OwnImage("stasiun/kereta_lokomotif.png"), 89, 205);
		for (int i = 0; i < GameUtil.getInstance().getJumlahGerbong(); i++) {
			gerbongs.add(new GameGerbong());
		}
		this.state = 0;
		this.waitingTime = 0;
		ctBerenti = 0;
	}
	
	public void addGerbong() { 
		GameGerbong g = new GameGerbong();
		// Only x is set here; the wagon's row follows the next setY call.
		g.setX(TBIUtil.getInstance().getWidthTile() * 3);
		gerbongs.add(g);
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
	protected void paintOnly(OwnGraphics g) {
		super.paintOnly(g);
		for (GameGerbong gerb : gerbongs) {
			gerb.paint(g);
		}
	}
	
	@Override
	public void setX(int px) {
		super.setX(px);
		for (int i = 0; i < gerbongs.size(); i++) {
			gerbongs.get(i).setX(px);
		}
	}
	
	@Override
	public void setY(int py) {
		super.setY(py);
		for (int i = 0; i < gerbongs.size(); i++) {
			gerbongs.get(i).setY(getY() + TBIUtil.getInstance().getHeightTile() * (i+1) * 2);
		}
	}
	
	public boolean trySpawnPembeli() {
		boolean hasil = spawnPembeli;
		spawnPembeli = false;
		return hasil;
	}

	@Override
	public void update() {
		super.update();
		for (GameGerbong gerbong : gerbongs) {
			gerbong.update();
		}
		
		// Acts only once the current move has ended or the train has been stopped.
		if((x == xTo && y == yTo) || (vx == 0 && vy == 0)) {
			// Stop k comes with the locomotive on row 9 - 2k. Given the 2-row spacing, that puts
			// the locomotive (k = 0) or wagon k - 1 on row 9.
			if(getIdxY() == 9 - 2*ctBerenti && state != 2) {
				if (state == 0) {
					vx = vy = 0;
					state = 1;
					waitingTime = 0;
					return;
				} else if ( state == 1) {
					waitingTime+=OwnGameController.DTIME;
					if(waitingTime >= 1) {
						state = 2;
						spawnPembeli = true;
						// While stops remain, the counter advances and state returns to 0 so the
						// train moves on; after the last one, state stays 2.
						if(ctBerenti < gerbongs.size() - 1) {
							ctBerenti++; 
							state = 0;
						}
						return;
					}
					return;
				}
			}
		
			state = 0;
			int xTarget = getX();
			int yTarget = getIdxY() - 1;
			
			// Row -5 is past the top, so the train jumps back to row 22 and the stop count
			// restarts.
			if(yTarget == -5) {
				setY(TBIUtil.getInstance().getHeightTile() * 22);
				ctBerenti = 0;
			} else {
				float jarak = TBIUtil.getInstance().getHeightTile() * -22;
				// Level 10 gives 9 - 1 = 8, so the vertical speed is -22 tile heights divided by
				// 8.
				float time = (9.0f - GameUtil.getInstance().getLevelLokomotif() * 1.0f / 10);
				moveTo(xTarget, yTarget * TBIUtil.getInstance().getHeightTile(), 0, (int) (jarak / time));
			}
		}
	}
			
	
}
