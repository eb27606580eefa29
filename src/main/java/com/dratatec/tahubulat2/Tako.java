/*
 * Tako is a map creature with two states. In FLY it wanders the isometric tile grid, choosing a
 * new neighbouring tile each time it stops, and it bobs above a ground shadow. In MAKAN it is
 * snapped to a fixed spot and loops an eating animation beside a bowl. While the "tako" IAP item
 * is locked, MAKAN counts down the shared time left in GameUtil, showing it on a timer panel, and
 * returns to FLY when the time reaches zero. update drives the movement and animation, and
 * paintOnly stores the screen rectangle that checkClick later tests.
 */
package com.dratatec.tahubulat2;

import com.dratatec.engine.OwnGameController;
import com.dratatec.engine.OwnTouchHelper;
import com.dratatec.engine.graphics.GraphicUtilities;
import com.dratatec.engine.graphics.OwnGraphics;
import com.dratatec.engine.graphics.OwnImage;
import com.dratatec.engine.graphics.OwnSinTable;
import com.dratatec.engine.graphics.ui.OwnLabel;
import com.dratatec.engine.graphics.ui.OwnUIContainer;
import com.dratatec.engine.graphics.ui.OwnUIStaticImage;
import com.dratatec.engine.graphics.ui.OwnView;
import com.dratatec.isometris.TBIUtil;

import java.util.LinkedList;
import java.util.List;

public class Tako extends GameObject {
	/**
	 * These values double as image IDs: setImageID(FLY) shows the flying frame, and
	 * setImageID(MAKAN) starts the eating sequence at frame 1.
	 */
	public static byte 			FLY = 0, MAKAN = 1;
	private byte state;
	private static byte speed = 15;
	/**
	 * ctrFly is the bobbing phase in degrees, kept in the range 0 to 360. animationTimer is the
	 * number of seconds left on the current MAKAN frame.
	 */
	private float ctrFly = 0,animationTimer = 0;
	/**
	 * Counts how many times frame 5 has been shown since frame 1. update reads it to decide when
	 * the eating loop restarts.
	 */
	private byte ctrSenang = 0;

	private float timer;

	private OwnImage imageTako;
	private OwnImage mangkokImage;
	// direction codes: 1 = idxY-1, 2 = idxX+1, 4 = idxY+1, 8 = idxX-1
	private byte imageID = FLY, lastArah;

	/**
	 * Top-left corner where imageTako was last drawn. checkClick tests taps against it, so it is
	 * only meaningful after a paint.
	 */
	private int xPaint =0, yPaint =0;
	private static int baseFlyProjectedHeight = 150;

	private OwnUIContainer timerParkir;
	private OwnLabel textTimer;

	public Tako() {
		super(new OwnImage("tako/tb2_tako_terbang_bayangan.png"));

        TBIUtil util = TBIUtil.getInstance();
        int map_width = util.getWidthTile();
        int map_height = util.getHeightTile();

        setX(map_width*9);
        setY(map_height*9);

        imageTako = new OwnImage("tako/tb2_tako_terbang_bayangan.png");
        mangkokImage = new OwnImage("tako/tb2_tako_mangkokTahu.png");
        lastArah = 2;
        // Tako eats when the item is owned or when paid time remains. Otherwise it starts flying
        // and hidden.
        if(IAPItem.getIAPItemFor("tako").getIsUnlocked() || (GameUtil.getInstance().getTakoTimeLeft() > 0)) {
        	setState(MAKAN);
        }else {
        	setState(FLY);
        	hide();
        }

		timerParkir = new OwnUIContainer(0,0);
		OwnUIStaticImage clockImage = new OwnUIStaticImage("ui/tb2ui_lbl_angka.png", 0, 0);
		clockImage.setScaleX(.5f, 0f);
		clockImage.setScaleY(.5f, 0f);
		timerParkir.addChild(clockImage);

		// The label is pivoted top-right, so the time text grows leftward from x 122 inside the
		// panel.
		textTimer = new OwnLabel(122,17,"time",GameUtil.getInstance().textFont, 0xFFFFFF ,15);
		textTimer.setPivot(OwnView.Alignment.TOPRIGHT);
		timerParkir.addChild(textTimer);
	}
	
	private byte getRandomArah() {
		TBIUtil util = TBIUtil.getInstance();
		GameTile parentTile = (GameTile) getParentTile();
		GameTile nextTile = null;
		
		// The first check only asks whether a tile exists straight ahead. Only the fallback scan
		// below also rejects disabled tiles.
		switch(lastArah){
			case 1:
				nextTile = (GameTile) util.getTileAtIdx(parentTile.getIdxX(), parentTile.getIdxY()-1);
				break;
			case 4:
				nextTile = (GameTile) util.getTileAtIdx(parentTile.getIdxX(), parentTile.getIdxY()+1);
				break;
			case 2:
				nextTile = (GameTile) util.getTileAtIdx(parentTile.getIdxX()+1, parentTile.getIdxY());
				break;
			case 8:
				nextTile = (GameTile) util.getTileAtIdx(parentTile.getIdxX() -1, parentTile.getIdxY());
				break;
		}
		
		byte returnVal = 0;
		byte[] ArahSatuStep = {2, 1, 8, 4};
		List<Byte> ArahYangBolehArahSatuStep = new LinkedList<Byte>();
		
		if(nextTile !=null) {
			returnVal = lastArah;
		}else {
			// The scan checks directions in the order 2, 1, 8, 4. It skips missing tiles, disabled
			// tiles and the reverse of lastArah, so Tako turns around only when nothing else is
			// open. For example, if lastArah is 2 and only direction 8 exists, the list stays
			// empty and the method returns 0.
			for(int i = 0; i<ArahSatuStep.length; i++) {
				nextTile = null;
				switch(ArahSatuStep[i]){
					case 1:
						nextTile = (GameTile) util.getTileAtIdx(parentTile.getIdxX(), parentTile.getIdxY()-1);
						break;
					case 4:
						nextTile = (GameTile) util.getTileAtIdx(parentTile.getIdxX(), parentTile.getIdxY()+1);
						break;
					case 2:
						nextTile = (GameTile) util.getTileAtIdx(parentTile.getIdxX()+1, parentTile.getIdxY());
						break;
					case 8:
						nextTile = (GameTile) util.getTileAtIdx(parentTile.getIdxX() -1, parentTile.getIdxY());
						break;
				}
				if(nextTile !=null && !nextTile.isDisabledTile() && lawanArah(lastArah) != ArahSatuStep[i]) {
					ArahYangBolehArahSatuStep.add(ArahSatuStep[i]);
				}
			}
			if(ArahYangBolehArahSatuStep.size()>0){
				returnVal = ArahYangBolehArahSatuStep.get((int) (Math.random() * ArahYangBolehArahSatuStep.size()));
			}
		}
		
		return returnVal;
	}
	
	private void setImageID(byte imID) {
		imageID = imID;
		String imURL = "tako/";
		switch(imID) {
			case 0:
				imURL += "tb2_tako_terbang1.png";
				break;
			case 1:
				imURL += "tb2_tako_01-ambil.png";
				ctrSenang = 0;
				animationTimer = 0.1f;
				break;
			case 2:
				imURL += "tb2_tako_02-mangap.png";
				animationTimer = 0.1f;
				break;
			case 3:
				imURL += "tb2_tako_03-telan.png";
				animationTimer = 0.2f;
				break;
			case 4:
				imURL += "tb2_tako_04-senang1.png";
				animationTimer = 0.1f;
				break;
			case 5:
				imURL += "tb2_tako_05-senang2.png";
				animationTimer = 0.1f;
				ctrSenang++;
				break;
			default:
				break;
		}
		// Frames face directions 1 and 2 as drawn. Directions 4 and 8 get a horizontally mirrored
		// copy.
		if(lastArah == 1 || lastArah == 2) {
			imageTako = new OwnImage(imURL);
		}else {
			imageTako = GraphicUtilities.getInstance().flipHorizontal(new OwnImage(imURL));
		}
	}
	
	public boolean checkClick() {
		return OwnTouchHelper.getInstance().isTap(xPaint, yPaint, imageTako.getWidth(), imageTako.getHeight());
	}
	
	public byte getState() {
		return state;
	}
	
	public void moveToNextPosition() {
		byte arah = getRandomArah();
		
		GameTile parentTile = (GameTile) getParentTile();
		TBIUtil isotrismUtil = TBIUtil.getInstance();
        int map_width = isotrismUtil.getWidthTile();
        int map_height = isotrismUtil.getHeightTile();

		switch(arah) {
			case 1:
				// The target lies half a tile past the neighbouring tile. With idxY = 5 and a tile
				// height of 32, up_y is (5 - 1.5) * 32 = 112.
				int up_y = (int)((parentTile.getIdxY()-1.5f)*map_height);
				moveTo(getX(), up_y, 0 , -speed);
				break;
			case 4:
				int down_y = (int)((parentTile.getIdxY()+1.5f)*map_height);
				moveTo(getX(), down_y, 0, speed);
				break;
			case 8:
				int left_x = (int)((parentTile.getIdxX()-1.5f)*map_width);
				moveTo(left_x,getY(), -speed, 0);
				break;
			case 2:
				int right_x = (int)((parentTile.getIdxX()+1.5f)*map_width);
				moveTo(right_x,getY(), speed, 0);
				break;
		}
		// lastArah must be updated before setImageID so the frame is reloaded with the new facing.
		// A result of 0 matches no case, so the velocity stays 0 and the next update retries.
		// Because lawanArah(0) is 0, that retry may also reverse.
		lastArah = arah;	
		setImageID(imageID);
	}

	@Override
	protected void paintOnly(OwnGraphics g) {
		// Isometric projection: screen x is x - y, and screen y is (x + y) / 2. For example, x =
		// 100 and y = 40 give 60 and 70 before the screen offset is added.
		int xIsometris = MainGame.getxScreen() + x - y;
		int yIsometris = MainGame.getyScreen() + (x + y) / 2;
		int xIso = x - y;
		int yIso = (x + y) / 2;

		if(state == FLY) {
			image.paint(g, xIsometris - image.getWidth() / 2, yIsometris - image.getHeight() / 2, TBIUtil.getInstance().getDepthSort(xIso, yIso));
		}

		// The phase advances 45 degrees per second. Its sine, scaled by 20, gives the vertical
		// bob.
		ctrFly = (ctrFly + OwnGameController.DTIME * 45) % 360;
        int changeY = (int) (OwnSinTable.getTable().getSine((int)ctrFly)*20);

        xPaint = xIsometris - imageTako.getWidth() / 2;
		yPaint = yIsometris - imageTako.getHeight() - 100;

        float sortDepth = TBIUtil.getInstance().getDepthSort(xIso, yIso);
		if(state == FLY) {
			yPaint -= baseFlyProjectedHeight + changeY;
		}
        imageTako.paint(g, xPaint, yPaint, sortDepth);

        if(state == MAKAN) {

			mangkokImage.paint(g, xPaint + imageTako.getWidth() / 2 + 10, yPaint + imageTako.getHeight() - 10 ,sortDepth);
        	
        	if(!IAPItem.getIAPItemFor("tako").getIsUnlocked()) {
				timerParkir.setX(getXPaint() + getWidth()  / 2  - 65);
				timerParkir.setY(yPaint + imageTako.getHeight() - 110);
				// The timer is drawn just in front of the sprite at the same depth.
				timerParkir.setZ(sortDepth + 0.1f);
				textTimer.changeText(TimeUtil.getInstance().printTime(GameUtil.getInstance().getTakoTimeLeft()));
				timerParkir.paint(g);
			}
        }
	}

	public void setState(byte newState ) {
		state = newState;
		if(state == FLY) {
			setImageID(FLY);
			// In MAKAN, velocity is cleared so the wandering movement stops before Tako is placed
			// at the fixed eating position.
			pivotY = getHeight();
		}else {
			vx = 0;
			vy = 0;

			TBIUtil util = TBIUtil.getInstance();
	        int map_width = util.getWidthTile();
	        int map_height = util.getHeightTile();
	        
	        setX(map_width*8-1);
	        setY(map_height*10+1);
	        setImageID(MAKAN);
		}
	}

	@Override
	public void update() {
		super.update();
		
		if(state == FLY) {
			// A new move is chosen only once both velocity components are zero.
			if(vx == 0 && vy==0)
				moveToNextPosition();
		}else if(state == MAKAN){
			animationTimer = animationTimer - OwnGameController.DTIME;
			if(animationTimer <= 0) {
				// Frames run 1, 2, 3, 4, 5. After frame 5 the code returns to 4 until ctrSenang
				// exceeds 3. Because ctrSenang goes up each time frame 5 is shown, the 4–5 pair
				// plays four times before frame 1 restarts the loop.
				if(imageID > 0) {
					if(imageID >= 5) {
						if(ctrSenang > 3) {
							setImageID(MAKAN);
						} else {
							setImageID((byte) 4);
						}
					}else {
						setImageID((byte) (imageID+1));
					}
				}
			}
			if(!IAPItem.getIAPItemFor("tako").getIsUnlocked()){
				timer += OwnGameController.DTIME;
				if(timer>=1){
					// The code subtracts one second instead of resetting to zero, so fractional
					// frame time carries over. A timer of 1.02 becomes 0.02.
					timer = timer-1;
					GameUtil.getInstance().changeTakoTimeLeft(-1);
				}
				if(GameUtil.getInstance().getTakoTimeLeft()<=0){
				 	setState(FLY);
				}
			}
		}
	}

	public byte lawanArah(byte arah) {
		// Returns the opposite direction code. Any other input, including 0, returns 0.
		byte returnVal = 0;
		if(arah == 8) {
			returnVal = 2;
		}else if(arah== 2) {
			returnVal = 8;
		}else if(arah == 1) {
			returnVal = 4;
		}else if(arah== 4) {
			returnVal = 1;
		}
		return returnVal;
	}
}
