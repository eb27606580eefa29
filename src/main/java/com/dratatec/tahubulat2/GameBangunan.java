/*
 * Represents a building or decoration standing on an isometric tile map. It tracks the object's
 * footprint, rotation, zero-based level and a build or upgrade countdown, and it builds the action
 * menu for the object. The constructor sets name and footprint from the id and then calls
 * updateImage, which loads the art and any animated add-ons. While state is 1 or 4, update()
 * counts the timer down and moves the object to state 2 or 5. draw() then shows construction
 * fences, smoke, hammers and a clock or alert badge. getFinishBuildText and getLevelUpText return
 * the state to 0, and getLevelUpText also raises the level. Menu callbacks created in
 * getDataHelpers call back into levelUp, minusDetik and the shared GameUtil singleton.
 */
package com.dratatec.tahubulat2;

import com.dratatec.engine.OwnCallable;
import com.dratatec.engine.OwnGameController;
import com.dratatec.engine.OwnGameObject;
import com.dratatec.engine.OwnObject;
import com.dratatec.engine.OwnTouchHelper;
import com.dratatec.engine.OwnUtilities;
import com.dratatec.engine.graphics.GraphicUtilities;
import com.dratatec.engine.graphics.OwnAnimation;
import com.dratatec.engine.graphics.OwnAnimationListener;
import com.dratatec.engine.graphics.OwnGraphics;
import com.dratatec.engine.graphics.OwnImage;
import com.dratatec.engine.graphics.OwnMultipleAnimation;
import com.dratatec.engine.graphics.ui.OwnLabel;
import com.dratatec.engine.graphics.ui.OwnUIContainer;
import com.dratatec.engine.graphics.ui.OwnUIStaticImage;
import com.dratatec.engine.graphics.ui.OwnView;
import com.dratatec.engine.sound.OwnBGMPlayer;
import com.dratatec.isometris.TBIUtil;

import java.util.LinkedList;

/**
 * Subclass of GameObject that rewrites the inherited image, width, height and pivotX/pivotY
 * through updateImage and the tint through setTint.
 */
public class GameBangunan extends GameObject
{
	// State
	// 0 Normal
	// 1 Sedang dibangun
	// 2 Selesai dibangun
	// 4 Sedang ditingkatkan
	// 5 Selesai ditingkatkan
	private int state;
	// id_bangunan
	// 0 Kantor Pusat, 1 Televisi, 2 Bengkel, 3 Parkiran, 4 Marketing
	// 5 Stasiun, 6 Pabrik Tahu, 7 Bank, 8 Game
	// 100 Trotoar lurus, 101 Trotoar belok
	// 102-110 pohon, 111-124 bunga, 125-126 ketupat, 127-128 pot bulan bintang
	// 129-130 pohon kelapa, 131 unta, 132 bedug, 133-140 dekorasi lain
	// >999 dekorasi dari OwnTahuDataGame
	private int id;
	/**
	 * Toggled between 0 and 1 each time minusDetik finds an idle hammer. 0 puts that hammer over
	 * the right half of the sprite and 1 over the left quarter, and the value is also handed to
	 * the hammer's setStartPlay.
	 */
	private short placement=0;
	/**
	 * Zero-based level. getLevel() reports level+1, so a building created with level 0 reads as
	 * level 1, while image paths are looked up with the raw value through
	 * GameUtil.getBangunanPath(id, level).
	 */
	private int level;
	/**
	 * 0 or 1 for mirrorable buildings, where 1 means the image is flipped horizontally; 0 to 3 for
	 * sidewalk pieces 100 and 101. In levelUp it also decides whether the enlarged Kantor Pusat
	 * footprint is 3x4 or 4x3.
	 */
	private int idRotation;
	/**
	 * Display name used in finish and level-up texts. For ids above 999 it comes from
	 * OwnTahuDataGame.
	 */
	private String name;
	/**
	 * Footprint in tiles. cekAvailablePosition, setBuildingHere and unSet count it back from the
	 * anchor (getIdxX, getIdxY) toward lower x and y indices.
	 */
	private int tileH, tileW;
	/**
	 * Remaining countdown. update() removes one unit per whole 1.0 of accumulated frame time,
	 * minusDetik removes one per tap, and the instant-finish menu entry sets it to zero. Any value
	 * at or below zero counts as finished.
	 */
	private long timeBuildLeft;
	/**
	 * Frame-time accumulator for the countdown. It keeps the fractional remainder after each whole
	 * unit is taken, so partial frames are not lost between ticks.
	 */
	private float time;
		/**
		 * Clock badge painted while state is 1 or 4. Its label, textTimeLeft, is rewritten with
		 * the formatted remaining time on every draw.
		 */
		private OwnUIContainer displayJam;
		private OwnLabel textTimeLeft;
		/**
		 * Alert balloon painted instead of the clock in states 2 and 5, until the finish or
		 * level-up text is collected and the state returns to 0.
		 */
		private OwnUIContainer markTandaSeru;
	// Untuk display building animation
	private OwnObject hiasan;
	/**
	 * Second add-on sprite. It holds the api fire frames for Kantor Pusat from level 6, the plant
	 * overlay for Marketing levels 4 to 8, and the screen sprite for Game. draw() paints it after
	 * hiasan where both exist.
	 */
	private OwnObject hiasan2;
	/**
	 * Pool of 20 hammer effects reused by minusDetik. A hammer is taken only while it is not
	 * visible, so once all 20 are playing, further taps start no new hammer.
	 */
	private PaluBuilding[] listPalu;
	/**
	 * Pool of 30 smoke sprites. Indices 0-14 spawn on the left, just behind the building in depth,
	 * and are painted before it. Indices 15-29 spawn on the right, just in front, and are painted
	 * after it.
	 */
	private OwnSprite[] asaps;
	/**
	 * dAsap accumulates time toward the 0.5 spawn threshold checked in draw(). lastAsap is a float
	 * used as a 0/1 toggle that picks which half of the smoke pool the next puff comes from.
	 */
	private float dAsap, lastAsap;
	/**
	 * Extra depth added to this object and to every fence segment while drawing. It is set through
	 * setForceZ, and draw() puts the original Z back at the end.
	 */
	protected float forceZ;
	
	/**
	 * Fence images shared by all instances and loaded once by the first constructor, guarded by
	 * sengKanan being null. sengBelakang and sengDepan are mirrored copies of the same back and
	 * front files used for sengKiri and sengKanan.
	 */
	private static OwnImage sengKiri, sengKanan, sengBelakang, sengDepan;
	/**
	 * Loads the level image and fills the hammer and smoke pools. It then picks name and footprint
	 * by id and lets updateImage set the final image, pivot and add-ons. The fence images and the
	 * two badges are created last.
	 */
	public GameBangunan(int id, int level, short state, int idRotation)
	{
		// The superclass needs an image at construction time. updateImage replaces it further
		// down, once id, level and rotation have been stored.
		super(new OwnImage(GameUtil.getInstance().getBangunanPath(id, level)));
		this.id=id;
		this.level=level;
		this.state=state;
		this.idRotation=idRotation;

		// Every hammer slot is filled up front, so minusDetik and draw() can use any index without
		// null checks.
		listPalu = new PaluBuilding[20];
		for(int i=0; i<listPalu.length; i++)
		{
			listPalu[i] = new PaluBuilding();
		}

		asaps = new OwnSprite[30];
		// All 30 smoke sprites share this one five-frame array. They start hidden and only become
		// visible through doSpawnAsap.
		OwnImage[] asapAnim = {new OwnImage("asap/tb2ui_asapBangun1.png"), new OwnImage("asap/tb2ui_asapBangun2.png"),
							   new OwnImage("asap/tb2ui_asapBangun3.png"), new OwnImage("asap/tb2ui_asapBangun4.png"),
							   new OwnImage("asap/tb2ui_asapBangun5.png")};
		dAsap=lastAsap=0;
		for(int i=0; i<asaps.length; i++)
		{
			// A pivot of (0.5, 1) anchors each puff at its bottom centre, so the Y chosen in
			// doSpawnAsap is where the puff's base appears.
			asaps[i] = new OwnSprite(asapAnim, 0, 0, 0.1f);
			asaps[i].setPivot(0.5f, 1.f);
			asaps[i].hide();
		}

		// Footprint and name by building id. Ids without their own case fall through as 1x1
		// "Dekorasi", and 131, 132 and 140 take 2x2.
		switch(id)
		{
		case 7:
			name="Bank";
			tileW=3;
			tileH=3;
			break;
		case 8:
			name="Game";
			tileW=3; tileH=3;
			break;
		case 0:
			name="Kantor Pusat";
			tileW=3;
			tileH=3;
			// Kantor Pusat grows to 3 wide by 4 deep from level 9, and also at level 8 while an
			// upgrade is running or finished (state 4 or 5). This matches the enlargement levelUp
			// applies at level 8. Example: a level field of 7 gives getLevel() 8, and with state 5
			// the footprint becomes 3x4.
			if(getLevel()>=9 || (getLevel()==8 && (state==4 || state==5) ) )
			{
				tileW=3;
				tileH=4;
			}
			break;
		case 4:
			name="Marketing";
			tileW=3; tileH=3;
			break;
		case 6:
			name="Pabrik Tahu";
			tileW=3;
			tileH=3;
			break;
		case 3:
			name="Parkiran";
			tileW=5;
			tileH=3;
			break;
		case 5:
			name="Stasiun";
			tileW=5;
			tileH=4;
			break;
		case 2:
			name="Bengkel";
			tileW=3; 
			tileH=3;
			break;
		case 1:
			name="Televisi";
			tileW=3; 
			tileH=3;
			break;
		case 100:
			name="Trotoar Lurus";
			tileW=1; tileH=1;
			break;
		case 101:
			name="Trotoar Belok";
			tileW=1; tileH=1;
			break;
		case 102:
			name = "Pohon";
			tileW=1; tileH=1;
			break;
		case 131:
		case 132:
		case 140:
			name="Dekorasi";
			tileW=tileH=2;
			break;
		default:
			name="Dekorasi";
			tileW=tileH=1;
			break;
		}
		// Applied after the switch, so ids above 999 end up 1x1 with their catalogued name
		// whatever case they fell into.
		if(id>999)
		{
			tileW=1;
			tileH=1;
			name = OwnTahuDataGame.getInstance().getNama(id);
		}
		// Sets image, width, height and pivot for the current id, level and rotation, and creates
		// hiasan/hiasan2 where the id has add-ons.
		updateImage();

		if(sengKanan==null)
		{
			sengKiri = new OwnImage("Bangunan"+"/"+"bangunan_seng-belakang.png");
			sengKanan = new OwnImage("Bangunan"+"/"+"bangunan_seng-depan.png");
			sengBelakang = GraphicUtilities.getInstance().flipHorizontal(new OwnImage("Bangunan"+"/"+"bangunan_seng-belakang.png"));
			sengDepan = GraphicUtilities.getInstance().flipHorizontal(new OwnImage("Bangunan"+"/"+"bangunan_seng-depan.png"));
		}

		// Clock badge: a background label, a timer icon shifted 10 right and 20 up, and a text
		// label anchored at its top right at x 245, so longer time strings grow leftwards.
		displayJam = new OwnUIContainer(0,0);
		displayJam.addChild(new OwnUIStaticImage("ui/tb2ui_lbl_angka.png", 0, 0));
		displayJam.addChild(new OwnUIStaticImage("ui/tb2ui_timer.png", 10, -20));
		textTimeLeft = new OwnLabel(245, 35, "time",  GameUtil.getInstance().textFont, 0xFFFFFF, 30);
		textTimeLeft.setPivot(OwnView.Alignment.TOPRIGHT);
		displayJam.addChild(textTimeLeft);

		// Alert badge: a balloon with the mark image offset 25 right and 7 up inside it.
		markTandaSeru = new OwnUIContainer(0,0);
		markTandaSeru.addChild(new OwnUIStaticImage("ui/build/tb2ui_alert_baloon.png",0,0));
		markTandaSeru.addChild(new OwnUIStaticImage("ui/build/tb2ui_alert_mark.png",25,-7));
	}

	/**
	 * Starts an upgrade with the given countdown. At level 8, Kantor Pusat first takes its larger
	 * footprint (3x4 unrotated, 4x3 rotated) and asks MainGame to shift it. If tryUpgradeBangunan
	 * then refuses, the countdown is parked in upTimer and the state is left as it was until
	 * doUpgradeAfterMoving runs. In every other case state 4 is set immediately.
	 */
	private void levelUp(long timeBuildLeft)
	{
		if(id==0 && getLevel()==8)
		{
			if(idRotation==0)
			{
				tileW=3;
				tileH=4;
			}
			else
			{
				tileW=4;
				tileH=3;
			}
			
			((MainGame)OwnGameController.Instance).geserBangunan(this);
			// tileW and tileH are updated before both MainGame calls, so those calls see the
			// enlarged footprint.
			if(((MainGame)OwnGameController.Instance).tryUpgradeBangunan())
			{
				state=4;
				this.timeBuildLeft=timeBuildLeft;
			}
			else
			{
				// Picked up later by doUpgradeAfterMoving, which copies it into timeBuildLeft and
				// sets state 4.
				upTimer = timeBuildLeft;
			}
		}
		else
		{
			state=4;
			this.timeBuildLeft=timeBuildLeft;
		}
	}

	/**
	 * Countdown held back by levelUp for a Kantor Pusat upgrade that has to wait until the
	 * building has been moved.
	 */
	private long upTimer;
	/**
	 * Parkiran (3), Kantor Pusat (0) and every id above 101 are fixed, while the other buildings
	 * and the sidewalk pieces can rotate. doRotate does not consult this itself.
	 */
	public boolean ableToRotate()
	{
		if(id==3 || id==0 || id>101)
			return false;
		else 
			return true;
	}
	/**
	 * Tests every footprint tile with GameUtil.isTileBisaDibangun and returns false at the first
	 * blocked one. Nothing is reserved here. Example: anchor (10, 8) with a 3x3 footprint checks x
	 * 10, 9, 8 against y 8, 7, 6, which is nine tiles.
	 */
	public boolean cekAvailablePosition()
	{
		int yMin = getIdxY()-(getTileH()), xMin = getIdxX()-(getTileW());
		for(int i=getIdxY(); i>yMin; i--)
		{
			for(int j=getIdxX(); j>xMin; j--)
			{
				if(!GameUtil.getInstance().isTileBisaDibangun(j, i))
					return false;
			}
		}
		return true;
	}
	/**
	 * Sidewalk pieces 100 and 101 cycle idRotation 0→1→2→3→0 and reload their art through
	 * updateImage, and other ids of 100 or more only reload. Buildings other than Parkiran toggle
	 * between 0 and 1 and mirror the current image. tileW and tileH are not swapped here.
	 */
	public void doRotate()
	{
		if(id>=100)
		{
			switch(id)
			{
			case 100:
				idRotation++;
				idRotation%=4;
				break;
			case 101:
				idRotation++;
				idRotation%=4;
				break;
			}
			
			updateImage();
		}
		else
		{
			if(id==3)
				return;
			else
			{
				if(idRotation==0)
				{
					idRotation = 1;
				}
				else {
					idRotation = 0;
				}
				// Flipping again restores the original, so idRotation and the image stay in step.
				// updateImage applies the same flip whenever it reloads with idRotation not 0.
				image = GraphicUtilities.getInstance().flipHorizontal(image);
			}
		}
	}
	
	/**
	 * Plays the smoke sound and starts one puff from the half of the pool chosen by lastAsap. A
	 * back puff goes over the left quarter of the sprite at depth 0.01 behind it; a front puff
	 * goes over the right half at 0.01 in front. If every sprite in that half is still playing,
	 * nothing spawns, but the side still alternates.
	 */
	public void doSpawnAsap()
	{
		OwnBGMPlayer.getInstance().playSFX(MainGame.sfxAsap);
		if(lastAsap==0)
		{
			for(int i=0; i<asaps.length/2; i++)
			{
				if(asaps[i].isVisible()==false)
				{
					asaps[i].setIsVisible(true);
					asaps[i].reset();
					// The vertical offset is a random value between a quarter and a half of the
					// sprite height, added to getYPaint().
					asaps[i].setX(getXPaint()+OwnUtilities.getInstance().getRandom(0, width/4));
					asaps[i].setY(getYPaint()+OwnUtilities.getInstance().getRandom(height/4, height/2));
					asaps[i].setZ(getZ()-0.01f);
					// i is copied to a final local so the listener hides this same sprite when its
					// animation ends.
					final int ii=i;
					// The fade to alpha 0 and a 10-pixel rise run together over 0.5. The listener
					// then hides the sprite and restores alpha 255, which is the condition for
					// reuse.
					OwnAnimation as = new OwnMultipleAnimation(new OwnAnimation[]{
														OwnAnimation.createAlphaAnimation(asaps[i], 0, 0.5f),
														OwnAnimation.createMoveYAnimation(asaps[i], asaps[i].getY()-10, 0.5f)
														});
					as.setListener(new OwnAnimationListener() {
						@Override
						public void onAnimationFinished(OwnAnimation animation)
						{
							asaps[ii].hide();
							asaps[ii].setAlpha(255);
						}
					});
					as.play();
					// At most one puff is started per call.
					break;
				}
			}
		}
		else
		{
			for(int i=asaps.length/2; i<asaps.length; i++)
			{
				if(asaps[i].isVisible()==false)
				{
					asaps[i].setIsVisible(true);
					asaps[i].reset();
					asaps[i].setX(getXPaint()+OwnUtilities.getInstance().getRandom(width/2, width));
					int yAsap=getYPaint()+OwnUtilities.getInstance().getRandom(height/4, height/2);
					asaps[i].setY(yAsap);
					asaps[i].setZ(getZ()+0.01f);
					final int ii=i;
					OwnAnimation as = new OwnMultipleAnimation(new OwnAnimation[]{
														OwnAnimation.createAlphaAnimation(asaps[i], 0, 0.5f),
														OwnAnimation.createMoveYAnimation(asaps[i], yAsap-10, 0.5f)
					});
					as.setListener(new OwnAnimationListener() {
						@Override
						public void onAnimationFinished(OwnAnimation animation)
						{
							asaps[ii].hide();
							asaps[ii].setAlpha(255);
						}
					});
					as.play();
					break;
				}
			}
		}
		// The modulo keeps the toggle at 0 or 1, so back and front puffs alternate.
		lastAsap++;
		lastAsap %= 2;
	}
	
	/**
	 * Finishes a Kantor Pusat upgrade that levelUp had to defer, using the countdown it parked in
	 * upTimer.
	 */
	public void doUpgradeAfterMoving()
	{
		state = 4;
		timeBuildLeft = upTimer;
	}
	
	/**
	 * Paint order determines what overlaps what. First come the back fences (left and back sides),
	 * then the back smoke, the building or its animated decoration plus add-ons, the front smoke
	 * and the hammers. The front fences (front and right sides) follow, and the clock or alert
	 * badge comes last.
	 */
	@Override
	protected void draw(OwnGraphics g)
	{
		float oldZ = getZ();
		// getZ() is read by the add-ons and badges below, so they all inherit forceZ. Restoring
		// oldZ at the end keeps the offset from adding up over successive frames.
		setZ(forceZ + getZ());
		
		// Fences appear in all four construction states (1, 2, 4, 5). State 0 draws only the
		// building.
		if(state==1 || state==4 || state==5 || state==2)
		{
			int w = TBIUtil.getInstance().getWidthTile();
			int h = TBIUtil.getInstance().getHeightTile();
			// The lowest x and y tile indices of the footprint, found by stepping back from
			// getParentTile()'s indices by the footprint size minus one. Example: parent (10, 8)
			// with 3x3 gives rightX 8 and bottomY 6.
			int rightX = getParentTile().getIdxX() - tileW + 1;
			int bottomY = getParentTile().getIdxY() - tileH + 1;
			
			int x1, y1, sX, sY, startRowX = 0, startRowY = 0;
			// Stasiun (5) draws no left fence, and its back fence starts two columns in and one
			// row further along.
			if(id==5)
			{
				startRowX=2;
				startRowY=1;
			}
			else
			{
				// One left-fence segment per footprint row along column rightX. The tile corner is
				// projected isometrically with sX = x − y and sY = (x + y) / 2. Example: x 80, y
				// 39 gives sX 41 and sY 59 under integer division.
				for(int i=0; i<tileH; i++)
				{
					x1 = (rightX+0)*w;
					y1 = (bottomY+i)*h + h - 1;
					sX = x1 - y1;
					sY = (x1 + y1)/2;
					// Depth comes from TBIUtil.getDepthSort at each segment's own projected point,
					// so separate segments interleave correctly with neighbouring tiles and
					// objects.
					sengKiri.paint(g,
							sX + MainGame.getxScreen(),
							sY + MainGame.getyScreen() - sengKiri.getHeight(),
							TBIUtil.getInstance().getDepthSort(sX, sY)+forceZ);
				}
			}
			
			// Back fence along row bottomY+startRowY, one segment per column from
			// rightX+startRowX. The image is drawn 40 pixels lower than the other fence images
			// relative to its projected point.
			for(int i=0; i<tileW-startRowX; i++)
			{
				x1 = (rightX+i+startRowX)*w;
				y1 = (bottomY+startRowY)*h;
				sX = x1 - y1;
				sY = (x1 + y1)/2;
				sengBelakang.paint(g, MainGame.getxScreen() + sX, sY - sengBelakang.getHeight() + 40 + MainGame.getyScreen(), TBIUtil.getInstance().getDepthSort(sX, sY)+forceZ);
			}
			
			// Smoke spawns only while a countdown runs. dAsap gains frame time and fires a puff
			// each time it exceeds 0.5; minusDetik adds 0.25 per tap, which brings the next puff
			// forward.
			if(state==1 || state==4)
			{
				dAsap+=OwnGameController.DTIME;
				if(dAsap>0.5f)
				{
					dAsap=0;
					doSpawnAsap();
				}
			}
		}
		
		// Back half of the smoke pool, painted before the building so the building covers it.
		for(int i=0; i<asaps.length/2; i++)
			asaps[i].paint(g);
		
		// These four animated decorations paint only their sprite and skip the base image.
		// updateImage creates each sprite with its own pivot.
		if(id==132 || id==140 || id==137 || id == 136)// Dekorasi beranimasi
		{
			hiasan.setX(getXPaint());
			hiasan.setY(getYPaint());
			hiasan.setZ(getZ());
			hiasan.paint(g);
		}
		else
		{
			drawBangunan(g);
			if(hiasan!=null)
			{
				// hiasan2 exists only from Kantor Pusat level 6. Below that, levels 2 to 5 use the
				// single-sprite branch further down.
				if(id==0)
				{
					if(hiasan2!=null)
					{
							// basex is the horizontal centre of the sprite and basey a fixed 122
							// below the paint position. Each level then offsets the wajan and api
							// sprites to fit that level's art. Example: at level 9 the wajan
							// sprite is 34 up from basey, and the api sprite 2 left and 14 up.
							int basex = getXPaint() + getWidth()/2;
							int basey = getYPaint() + 122;
							hiasan.setZ(getZ());
							hiasan2.setZ(getZ());
							
							if(getLevel()==7)
							{
								hiasan.setX(basex);
								hiasan.setY(basey-47);
								hiasan.paint(g);
								hiasan2.setX(basex+2);
								hiasan2.setY(basey-29);
							}
							else if(getLevel()==8)
							{
								hiasan.setX(basex);
								hiasan.setY(basey-27);
								hiasan.paint(g);
								hiasan2.setX(basex-2);
								hiasan2.setY(basey-7);
							}
							else if(getLevel()==9)
							{
								hiasan.setX(basex);
								hiasan.setY(basey - 34);
								hiasan.paint(g);
								hiasan2.setX(basex-2);
								hiasan2.setY(basey - 14);
							}
							else if(getLevel()==10)
							{
								hiasan.setX(basex + hiasan2.getWidth() / 2 + 20);
								hiasan.setY(basey - 32);
								hiasan.paint(g);
								hiasan2.setX(basex + 5);
								hiasan2.setY(basey - 14);
							}
							else if(getLevel()==11)
							{
								hiasan.setX(basex - 2);
								hiasan.setY(basey - 28);
								hiasan.paint(g);
								hiasan2.setX(basex + 3);
								hiasan2.setY(basey - 10);
							}
							else
							{
								hiasan.setX(basex);
								hiasan.setY(basey-37);
								hiasan.paint(g);
								hiasan2.setX(basex + 5);
								hiasan2.setY(basey - 19);
							}
							hiasan2.paint(g);
					}
					else
					{
						// Levels 2 to 5: only the wajan sprite, centred, 102 below the paint
						// position.
						int basex = getXPaint() + getWidth()/2;
						int basey = getYPaint() + 102;
						
						hiasan.setX(basex);
						hiasan.setY(basey);
						hiasan.setZ(getZ());
						hiasan.paint(g);
					}
				}
				else if(id==6)
				{
					// The Pabrik add-on exists at levels 3 to 5. Unrotated, levels 4 and 5 sit at
					// x+62, 25 pixels left of level 3's x+87. Rotated, it gets scale −1 and sits
					// at x+150 to match the mirrored building. Re-applying scale 1 on every
					// unrotated frame undoes the mirroring after the building is rotated back.
					if(idRotation==0)
					{
						if(getLevel()==4)
						{
							hiasan.setScaleX(1, hiasan.getWidth()/2);
							int x1 = getXPaint()+87-25;
							int y1 = getYPaint()-hiasan.getHeight()+20;
							hiasan.setX(x1);
							hiasan.setY(y1);
							hiasan.setZ(getZ());
							hiasan.paint(g);
						}
						else if(getLevel()==5)
						{
							hiasan.setScaleX(1, hiasan.getWidth()/2);
							int x1 = getXPaint()+87-25;
							int y1 = getYPaint()-hiasan.getHeight()+20;
							hiasan.setX(x1);
							hiasan.setY(y1);
							hiasan.setZ(getZ());
							hiasan.paint(g);
						}
						else 
						{
							hiasan.setScaleX(1, hiasan.getWidth()/2);
							int x1 = getXPaint()+87;
							int y1 = getYPaint()-hiasan.getHeight()+20;
							hiasan.setX(x1);
							hiasan.setY(y1);
							hiasan.setZ(getZ());
							hiasan.paint(g);
						}
					}
					else
					{
						hiasan.setScaleX(-1, hiasan.getWidth()/2);
						int x1 = getXPaint()+150;
						int y1 = getYPaint()-hiasan.getHeight()+20;
						hiasan.setX(x1);
						hiasan.setY(y1);
						hiasan.setZ(getZ());
						hiasan.paint(g);
					}
				}
				else if(id==8)
				{
					// Both Game sprites are drawn 0.02 in front of the building, so they sort over
					// its art. The screen sprite sits 113 right of the centre line.
					int basex = getXPaint() + getWidth()/2;
					int basey = getYPaint() + 170;
					hiasan.setZ(getZ()+0.02f);
					if(((OwnSprite)hiasan).getCurFrame()==0)
					{
						hiasan.setX(basex);
						hiasan.setY(basey-75);
					}
					else
					{
						hiasan.setX(basex);
						hiasan.setY(basey-75);
					}
					hiasan.paint(g);
					hiasan2.setX(basex+113);
					hiasan2.setY(basey-70);
					hiasan2.setZ(getZ()+0.02f);
					hiasan2.paint(g);
				}
				else
				{
					// Of the ids that reach this branch, only Marketing (4) is given a hiasan by
					// updateImage: the Lampu from level 2. Its x offset depends on rotation and
					// level, and level 7 lifts it 40 pixels higher (y1−47 instead of y1−7).
					int x1=getXPaint();
					int y1=getYPaint();
					if(idRotation==0)
					{
						if(getLevel()==8)
							hiasan.setX(x1+10);
						else  if(getLevel()==6)
							hiasan.setX(x1-3);
						else  if(getLevel()==7)
							hiasan.setX(x1+10);
						else
							hiasan.setX(x1-9);
					}
					else
					{
						if(getLevel()==7 || getLevel()==8)
							hiasan.setX(x1+25);
						else
							hiasan.setX(x1+11);
					}
					
					
					if(getLevel()==7)
						hiasan.setY(y1-47);
					else
						hiasan.setY(y1-7);
					
					hiasan.setZ(getZ());
					hiasan.paint(g);
					// Marketing's plant overlay, levels 4 to 8. Each level has its own offset, and
					// level 4 is pushed a further 50 down.
					if(hiasan2!=null)
					{
						if(getLevel()==8)
						{
							hiasan2.setX(x1-10+hiasan2.getWidth()/2);
							hiasan2.setY(y1-10+hiasan2.getHeight());
							hiasan2.setZ(getZ());
							hiasan2.paint(g);
						}
						else if(getLevel()==7)
						{
							hiasan2.setX(x1-9+hiasan2.getWidth()/2);
							hiasan2.setY(y1-20+hiasan2.getHeight());
							hiasan2.setZ(getZ());
							hiasan2.paint(g);
						}
						else if(getLevel()==6)
						{
							hiasan2.setX(x1-9+hiasan2.getWidth()/4);
							hiasan2.setY(y1-7+hiasan2.getHeight());
							hiasan2.setZ(getZ());
							hiasan2.paint(g);
						}
						else if(getLevel()==5)
						{
							hiasan2.setX(x1-9+hiasan2.getWidth()/4);
							hiasan2.setY(y1-7+hiasan2.getHeight());
							hiasan2.setZ(getZ());
							hiasan2.paint(g);
						}
						else if(getLevel()==4)
						{
							hiasan2.setX(x1-9+hiasan2.getWidth()/3);
							hiasan2.setY(y1-7+hiasan2.getHeight()+50);
							hiasan2.setZ(getZ());
							hiasan2.paint(g);
						}
						
					}
				}
				
			}
		}
		// Front half of the smoke pool, then the hammers, both painted over the building.
		for(int i=asaps.length/2; i<asaps.length; i++)
			asaps[i].paint(g);
		for(int i=0; i<listPalu.length; i++)
			listPalu[i].paint(g);
		
		// Front and right fences, drawn after the building so they cover its lower edge.
		if(state==1 || state==4 || state==5 || state==2)
		{
			int w = TBIUtil.getInstance().getWidthTile();
			int h = TBIUtil.getInstance().getHeightTile();
			// One tile past the anchor on both axes, so these fences run along the footprint's
			// outer edges. Example: anchor (10, 8) gives leftX 11 and topY 9.
			int leftX = getParentTile().getIdxX() + 1;
			int topY = getParentTile().getIdxY() + 1;
			
			int x1, y1, sX, sY, startRowX = 0, startRowY = 0;
			if(id==5)
			{
				startRowX=1;
				startRowY=2;
			}

			// Front fence: for i = 1..tileW, the x edge steps back one column at a time from
			// leftX, along row edge topY (+1 for Stasiun), and Stasiun also drops two segments.
			// The extra 0.01 depth lets it sort ahead of other parts at the same point. Example:
			// leftX 11 gives x edges 11w, 10w and 9w.
			for(int i=1; i<=tileW-startRowY; i++)
			{
				x1 = (leftX-i)*w+w;
				y1 = (topY+startRowX)*h;
				sX = x1 - y1;
				sY = (x1 + y1)/2;
				sengDepan.paint(g,
						sX + MainGame.getxScreen() - sengDepan.getWidth(),
						sY + MainGame.getyScreen() - sengDepan.getHeight(),
						TBIUtil.getInstance().getDepthSort(sX, sY)+forceZ+(0.01f));
			}
			
			// Right fence: fixed x edge leftX·w, one segment per row, with y edges stepping down
			// one row per i. Example: topY 9 and no Stasiun offset give y edges 9h, 8h and 7h.
			for(int i=1; i<=tileH; i++)
			{
				x1 = leftX*w;
				y1 = (topY+startRowX-i)*h + h;
				sX = x1 - y1;
				sY = (x1 + y1)/2;
				sengKanan.paint(g, MainGame.getxScreen() + sX, MainGame.getyScreen() + sY - sengKanan.getHeight(), TBIUtil.getInstance().getDepthSort(sX, sY)+forceZ);
			}

			// While counting, the clock shows TimeUtil.printTime of the remaining time, refreshed
			// every frame. In states 2 and 5 the alert balloon shows instead. Both badges sit 0.1
			// in front of the building.
			if(state==1 || state==4)
			{
				displayJam.setX(getXPaint() + getWidth()/2 - 130);
				displayJam.setY(getYPaint() + 15);
				displayJam.setZ(getZ() + 0.1f);
				textTimeLeft.changeText(TimeUtil.getInstance().printTime(timeBuildLeft));
				displayJam.paint(g);
			}
			else
			{
				markTandaSeru.setX(getXPaint()+getWidth()/2-42);
				markTandaSeru.setY(getYPaint()+15);
				markTandaSeru.setZ(getZ()+0.1f);
				markTandaSeru.paint(g);
			}
		}
		// Undoes the forceZ offset applied at the top of draw().
		setZ(oldZ);
	}
	/**
	 * Paints only the base image through the superclass. A subclass overriding this changes just
	 * that step of draw().
	 */
	protected void drawBangunan(OwnGraphics g)
	{
		super.draw(g);
	}

	/**
	 * Builds the action menu. Each id gets ItemDataHelper entries holding cost, exp and time
	 * strings, a checker returning "" when a step is allowed or a message naming the missing
	 * requirement, and a callback that performs it. The list is then filtered and countdown
	 * entries are put first. Returns null only when the id has no menu data and state is neither 1
	 * nor 4.
	 */
	public ItemDataHelper[] getDataHelpers()
	{
		// A local that is never reassigned, so the anonymous checkers and callbacks below can
		// capture it.
		GameUtil util = GameUtil.getInstance();
		// Stays null for ids without a case here, such as Televisi (1), Game (8) and decorations.
		// Those reach the countdown-only branch at the end.
		ItemDataHelper[] data = null;
		// Callback upgrade membaca daftar helper yang sudah jadi lewat holder ini
		final ItemDataHelper[][] dataRef = new ItemDataHelper[1][];
		
		switch(id)
		{
		case 0:
			// Kantor Pusat upgrade. 10 equals the last index of the 11-entry arrays, and the
			// zero-based level field is passed as the current level. The checker refuses while a
			// countdown runs and otherwise requires speaker level levelBangunan(0)·10+9. Example:
			// a value of 2 from getLevelBangunan(0) needs speaker level 29.
			data = new ItemDataHelper[]{new ItemDataHelper("ui/icon/icon2-item_build.png", "Tingkatkan", "Membuka kesempatan untuk semakin memajukan kotamu!", 10, 
					new String[]{"0", "1000", "50000", "1000000", "100000000", "2000000000", "50000000000", "750000000000", "15000000000000", "250000000000000", "500000000000000"},
					new String[]{"0", "100", "500", "1000", "5000", "15000", "50000", "100000", "500000", "1000000", "2000000"},
					new String[]{"0", "3600", "10800", "86400", "259200", "604800", "864000", "1209600", "1468800", "1814400", "2073600"}, level, new ItemDataChecker()
			{
				@Override
				public String checkSyarat(int id)
				{
					if(state==1 || state==4)
						return "Sudah lagi membangun";
					else if(util.getLevelSpeaker()<util.getLevelBangunan(0)*10+9)
						return "Level Speaker harus mencapai "+(util.getLevelBangunan(0)*10+9);
					else
						return "";
				}
			}, new OwnCallable() {
				@Override
				public void doNext()
				{
					// levelUp is handed the countdown from entry 0, this upgrade helper itself.
					levelUp(dataRef[0][0].getTimer());
				}
			}),
			new ItemDataHelper("ui/icon/icon2-item_speaker.png", "Speaker", "Meningkatkan rata-rata pembelian tahu sebanyak 0.1",
					109,
					new String[]{"0", "100", "120", "144", "173", "207", "249", "299", "358", "430",
								 "750", "975", "1268", "1648", "2142", "2785", "3620", "4706", "6118", "7953",
								  "12500", "17500", "24500", "34300", "48020", "67228", "94119", "131767", "184474", "258263",
								 "500000", "750000", "1125000", "1687500", "2531250", "3796875", "5695313", "8542969", "12814453", "19221680",
								 "20000000", "30000000", "45000000", "67500000", "101250000", "151875000","227812500","341718750","512578125","768867188",
								 "1000000000", "1500000000", "2250000000", "3375000000", "5062500000", "7593750000", "11390625000", "17085937500", "25628906250", "38443359375",
								 "50000000000", "65000000000", "84500000000", "109850000000", "142805000000",
								 "185646500000", "241340450000", "313742585000", "407865360500", "530224968650",
								 "750000000000", "975000000000", "1267500000000", "1647750000000", "2142075000000",
								 "2784697500000", "3620106750000", "4706138775000", "6117980407500", "7953374529750",
								 "10000000000000", "12000000000000", "14400000000000", "17280000000000", "20736000000000",
								 "24883200000000", "29859840000000", "35831808000000", "42998169600000", "51597803520000",
								 "75000000000000", "90000000000000", "108000000000000", "129600000000000", "155520000000000", 
								 "186624000000000", "223948800000000", "268738560000000", "322486272000000", "386983526400000",
								 "500000000000000", "600000000000000", "720000000000000", "864000000000000", "1036800000000000", "1244160000000000", "1492992000000000", "1791590400000000", "2149908480000000", "2579890176000000",},
					null,
					null
					, util.getLevelSpeaker(), new ItemDataChecker()
			{
				// Speaker: 109 is the last index of its 110 cost entries. Every tenth step
				// (arguments 9, 19, … 99) needs a Kantor Pusat level: 9 needs level 2, and each
				// further ten adds one, up to level 11 for 99. Other arguments pass.
				@Override
				public String checkSyarat(int id)
				{
					if(id==9)
					{
						if(getLevel()<2)
							return "Level Kantor Pusat harus mencapai 2";
					}
					else if(id==19)
					{
						if(getLevel()<3)
							return "Level Kantor Pusat harus mencapai 3";
					}
					else if(id==29)
					{
						if(getLevel()<4)
							return "Level Kantor Pusat harus mencapai 4";
					}
					else if(id==39)
					{
						if(getLevel()<5)
							return "Level Kantor Pusat harus mencapai 5";
					}
					else if(id==49)
					{
						if(getLevel()<6)
							return "Level Kantor Pusat harus mencapai 6";
					}
					else if(id==59)
					{
						if(getLevel()<7)
							return "Level Kantor Pusat harus mencapai 7";
					}
					else if(id==69)
					{
						if(getLevel()<8)
							return "Level Kantor Pusat harus mencapai 8";
					}
					else if(id==79)
					{
						if(getLevel()<9)
							return "Level Kantor Pusat harus mencapai 9";
					}
					else if(id==89)
					{
						if(getLevel()<10)
							return "Level Kantor Pusat harus mencapai 10";
					}
					else if(id==99)
					{
						if(getLevel()<11)
							return "Level Kantor Pusat harus mencapai 11";
					}
					return "";
				}
			},
			new OwnCallable() {
				@Override
				public void doNext()
				{
					util.levelUpSpeaker();
				}
			})
			};
			// The upgrade entry is forced into view only in states outside 1, 2, 4 and 5, while
			// the speaker entry is forced in every state.
			data[0].setForceShow(!(state==1 || state==4 || state==2 || state==5));
			data[1].setForceShow(true);
			break;
		case 1:
			break;
		case 2:
			// Bengkel upgrade, passed getLevel()−1. Arguments 0, 1 and 2 need getLevelBangunan(0)
			// of 2, 5 and 8 and Teknologi and Brankas of 9, 19 and 29. Each message names one more
			// than the threshold it tests.
			data = new ItemDataHelper[]{new ItemDataHelper("ui/icon/icon2-item_build.png", "Tingkatkan", "Tingkatkan bengkel untuk menemukan mobil jenis baru!", 3,
					new String[]{"0", "125000", "1000000000", "1000000000000"}, new String[]{"0", "1000", "5000", "25000"}, new String[]{"0", "28800", "302400", "604800"}, getLevel()-1, new ItemDataChecker()
			{
				@Override
				public String checkSyarat(int id)
				{
					if(state==1 || state==4)
						return "Sudah lagi membangun";
					else
					{
						if(id==0) //From lvl1
						{
							if(util.getLevelBangunan(0)<2)
								return "Tingkatkan Headquarter Menjadi Level 3";
							else if(util.getLevelTeknologi()<9)
								return "Tingkatkan Teknologi Menjadi Level 10";
							else if(util.getLevelBrankas()<9)
								return "Tingkatkan Brankas Menjadi Level 10";
						}
						else if(id==1)//From lvl2
						{
							if(util.getLevelBangunan(0)<5)
								return "Tingkatkan Headquarter Menjadi Level 6";
							else if(util.getLevelTeknologi()<19)
								return "Tingkatkan Teknologi Menjadi Level 20";
							else if(util.getLevelBrankas()<19)
								return "Tingkatkan Brankas Menjadi Level 20";
						}
						else if(id==2)//from lvl3
						{
							if(util.getLevelBangunan(0)<8)
								return "Tingkatkan Headquarter Menjadi Level 9";
							else if(util.getLevelTeknologi()<29)
								return "Tingkatkan Teknologi Menjadi Level 30";
							else if(util.getLevelBrankas()<29)
								return "Tingkatkan Brankas Menjadi Level 30";
						}
						return "";
					}
				}
			}, new OwnCallable() {
				@Override
				public void doNext()
				{
					levelUp(dataRef[0][0].getTimer());
				}
			}),
			new ItemDataHelper("ui/icon/tb2ui_ic_mbl_grenmaks.png", "Gren Maks", "Ganti 1 Mobil Akang Tahu-mu menjadi Gren Maks", 1,
					new String[]{"0", "150000"}, null,
					null, 0, new ItemDataChecker()
			{
				// Car conversions form a chain. Gren Maks needs Bengkel level 2 and a car of level
				// 0, Hiluks needs level 3 and a car of level 1, and Alphred needs level 4 and a
				// car of level 2.
				@Override
				public String checkSyarat(int id)
				{
					if(getLevel()<2)
						return "Bengkel harus level 2";
					else if(!util.adaMobilLevel(0))
						return "Tidak ada mobil pick up";
					else 
						return "";
				}
			}, new OwnCallable() {
				@Override
				public void doNext()
				{
					util.levelUpToGrenMaks();
				}
			}),
			new ItemDataHelper("ui/icon/tb2ui_ic_mbl_hiluks.png", "Hiluks", "Ganti 1 Mobil Akang Tahu-mu menjadi Hiluks", 1,
					new String[]{"0", "3000000000"}, null,
					null, 0, new ItemDataChecker()
			{
				@Override
				public String checkSyarat(int id)
				{
					if(getLevel()<3)
						return "Bengkel harus level 3";
					else if(!util.adaMobilLevel(1))
						return "Tidak ada mobil gren meks";
					else
						return "";
				}
			}, new OwnCallable() {
				@Override
				public void doNext()
				{
					util.levelUpToHiluks();
				}
			}),
			new ItemDataHelper("ui/icon/tb2ui_ic_mbl_alpherd.png", "Alphred", "Ganti 1 Mobil Akang Tahu-mu menjadi Alphred", 1,
					new String[]{"0", "1000000000000"}, null,
					null, 0, new ItemDataChecker()
			{
				@Override
				public String checkSyarat(int id)
				{
					if(getLevel()<4)
						return "Bengkel harus level 4";
					else if(!util.adaMobilLevel(2))
						return "Tidak ada mobil hi luks";
					else
						return "";
				}
			}, new OwnCallable() {
				@Override
				public void doNext()
				{
					util.levelUpToAlphred();
				}
			}),
			new ItemDataHelper("ui/icon/icon2-item_teknologi-mesin.png", "Teknologi", "Mempercepat pelayanan Akang sebanyak 0.05 detik",
					39,
					new String[]{"0", "500", "600", "720", "864", "1037", "1244", "1493", "1792", "2150",
								 "50000", "65000", "84500", "109850", "142805", "185647", "241340", "313743", "407865", "530225", "689292",
								 "896080", "1164904", "1514376", "1968688", "2559295", "3327083", "4325208", "5622770", "7309601", "9502482",
								 "12353226", "16059194", "20876953", "27140039", "35282050", "45866665", "59626665", "77514664", "100769063"},
					null,
					null
					, util.getLevelTeknologi(), new ItemDataChecker()
			{
				// Teknologi and Brankas share the same gates: arguments 9, 19 and 29 need Bengkel
				// levels 2, 3 and 4.
				@Override
				public String checkSyarat(int id)
				{
					if(id==9)
					{
						if(getLevel()<2)
							return "Bengkel harus level 2";
					}
					else if(id==19)
					{
						if(getLevel()<3)
							return "Bengkel harus level 3";
					}
					else if(id==29)
					{
						if(getLevel()<4)
							return "Bengkel harus level 4";
					}
					return "";
				}
			},
			new OwnCallable() {
				@Override
				public void doNext()
				{
					util.levelUpTeknologi();
				}
			}),
			new ItemDataHelper("ui/icon/icon2-item_brankas.png", "Brankas", "Meningkatkan jumlah transaksi Mobil sebanyak 1.1x",
					39,
					new String[]{"0", "1000", "1200", "1440", "1728", "2074", "2488", "2986", "3583", "4300",
								 "80000", "104000", "135200", "175760", "228488", "297034", "386145", "501988", "652585", "848360",
								 "1102868", "1433728", "1863847", "2423001", "3149901", "4094871", "5323333", "6920333", "8996433", "11695362",
								 "150000000", "195000000", "253500000", "329550000", "428415000", "556939500", "724021350", "941227755", "1223596082", "1590674906",},
					null,
					null
					, util.getLevelBrankas(), new ItemDataChecker()
			{
				@Override
				public String checkSyarat(int id)
				{
					if(id==9)
					{
						if(getLevel()<2)
							return "Bengkel harus level 2";
					}
					else if(id==19)
					{
						if(getLevel()<3)
							return "Bengkel harus level 3";
					}
					else if(id==29)
					{
						if(getLevel()<4)
							return "Bengkel harus level 4";
					}
					return "";
				}
			},
			new OwnCallable() {
				@Override
				public void doNext()
				{
					util.levelUpBrankas();
				}
			})
			};
			// Teknologi and Brankas are forced into view. The three car conversions are not
			// forced, so whether they appear rests on isAble().
			data[0].setForceShow(!(state==1 || state==4|| state==2 || state==5));
			data[4].setForceShow(true);
			data[5].setForceShow(true);
			break;
		case 3:
			// Parkiran slots, passed getLevel()−1. Argument 1 needs getLevelBangunan(0) of at
			// least 1.
			data = new ItemDataHelper[]{new ItemDataHelper("ui/icon/icon2-item_build.png", "Slot Parkir", "Membuka slot parkir untuk menambah armada", 2,
					new String[]{"0", "50000", "2000000"}, new String[]{"0", "250", "10000"},
					new String[]{"0", "3600", "18000"}, getLevel()-1, new ItemDataChecker()
			{
				@Override
				public String checkSyarat(int id)
				{
					if(state==1 || state==4)
						return "Sudah lagi membangun";
					else
					{
						if(id==1)
						{
							if(util.getLevelBangunan(0)<1)
								return "Kantor Pusat harus level 2";
						}
						return "";
					}
				}
			}, new OwnCallable() {
				@Override
				public void doNext()
				{
					levelUp(dataRef[0][0].getTimer());
				}
			}),
			new ItemDataHelper("ui/icon/tb2ui_ic_mbl_pickup.png", "Tambah Mobil", "Penuhi kota-mu dengan Mobil Tahu Bulat!", 2,
					new String[]{"0", "100000", "5000000"}, null,
					null, util.getJumlahMobil()-1, new ItemDataChecker()
			{
				// Tambah Mobil is created with getJumlahMobil()−1 as its level and refused once
				// its argument reaches getLevel()−1. This ties the number of cars to the Parkiran
				// level.
				@Override
				public String checkSyarat(int id)
				{
					if(id>=getLevel()-1)
						return "Slot Parkir Penuh";
					else
						return "";
				}
			}, new OwnCallable() {
				@Override
				public void doNext()
				{
					util.addNewMobil();
				}
			})};
			data[0].setForceShow(!(state==1 || state==4|| state==2 || state==5));
			break;
		case 4:
			// Marketing upgrade, whose arrays have no leading "0" entry. For arguments 0 to 6 the
			// checker requires getLevelBangunan(0) of 3, 4, 5, 6, 8, 9 and 10 in turn.
			data = new ItemDataHelper[]{new ItemDataHelper("ui/icon/icon2-item_build.png", "Tingkatkan", "Temukan strategi pemasaran baru!", 7,
					new String[]{"10000000", "25000000", "80000000", "1500000000", "25000000000", "150000000000", "750000000000", "1500000000000"},
					new String[]{"2500", "5000", "10000", "15000", "25000", "50000", "150000", "250000"},
					new String[]{"86400", "172800", "259200", "345600", "432000", "518400", "604800", "864000"}, getLevel()-1, new ItemDataChecker()
			{
				@Override
				public String checkSyarat(int id)
				{
					if(state==1 || state==4)
						return "Sudah lagi membangun";
					else
					{
						if(id==0)
						{
							if(util.getLevelBangunan(0)<3)
								return "Kantor Pusat harus level 4";
						}
						else if(id==1)
						{
							if(util.getLevelBangunan(0)<4)
								return "Kantor Pusat harus level 5";
						}
						else if(id==2)
						{
							if(util.getLevelBangunan(0)<5)
								return "Kantor Pusat harus level 6";
						}
						else if(id==3)
						{
							if(util.getLevelBangunan(0)<6)
								return "Kantor Pusat harus level 7";
						}
						else if(id==4)
						{
							if(util.getLevelBangunan(0)<8)
								return "Kantor Pusat harus level 9";
						}
						else if(id==5)
						{
							if(util.getLevelBangunan(0)<9)
								return "Kantor Pusat harus level 10";
						}
						else if(id==6)
						{
							if(util.getLevelBangunan(0)<10)
								return "Kantor Pusat harus level 11";
						}
						return "";
					}
				}
			}, new OwnCallable() {
				@Override
				public void doNext()
				{
					levelUp(dataRef[0][0].getTimer());
				}
			}),
			new ItemDataHelper("ui/icon/icon2-item_promo_brosur.png", "Brosur", "Percepat dan Tingkatkan jumlah pembelian Anak Perempuan", 9,
					new String[]{"0", "15000000", "22500000", "33750000", "50625000", "75937500", "113906250", "170859375", "256289063", "384433594"}, null,
					null, util.getLevelBrosur()
					, new ItemDataChecker()
			{
				// Brosur is refused only during the first build (state 1). Each later promo needs
				// one more Marketing level, from Poster at 2 to Lampu Sorot at 8.
				@Override
				public String checkSyarat(int id)
				{
					if(state==1)
						return "Gedung Marketing Belum Selesai";
					else
						return "";
				}
			}, new OwnCallable() {
				@Override
				public void doNext()
				{
					util.levelUpBrosur();
				}
			}),
			new ItemDataHelper("ui/icon/icon2-item_promo_poster.png", "Poster", "Percepat dan Tingkatkan jumlah pembelian Bocah Bola", 9,
					new String[]{"0", "37500000", "56250000", "84375000", "126562500", "189843750", "284765625", "427148438", "640722656", "961083984"}, null,
					null, util.getLevelPoster()
					, new ItemDataChecker()
			{
				@Override
				public String checkSyarat(int id)
				{
					if(getLevel()<2)
						return "Gedung Marketing Harus Level 2";
					else
						return "";
				}
			}, new OwnCallable() {
				@Override
				public void doNext()
				{
					util.levelUpPoster();
				}
			}),
			new ItemDataHelper("ui/icon/icon2-item_promo_socmed.png", "Social Media", "Percepat dan Tingkatkan jumlah pembelian Anak SMA", 9,
					new String[]{"0", "37500000", "56250000", "84375000", "126562500", "189843750", "284765625", "427148438", "640722656", "961083984"}, null,
					null, util.getLevelSocmed()
					, new ItemDataChecker()
			{
				@Override
				public String checkSyarat(int id)
				{
					if(getLevel()<3)
						return "Gedung Marketing Harus Level 3";
					else
						return "";
				}
			}, new OwnCallable() {
				@Override
				public void doNext()
				{
					util.levelUpSocmed();
				}
			}),
			new ItemDataHelper("ui/icon/icon2-item_promo_banting.png", "Tabloid Banting", "Percepat dan Tingkatkan jumlah pembelian Tante Eksis", 9,
					new String[]{"0", "37500000", "56250000", "84375000", "126562500", "189843750", "284765625", "427148438", "640722656", "961083984"}, null,
					null, util.getLevelTabloid()
					, new ItemDataChecker()
			{
				@Override
				public String checkSyarat(int id)
				{
					if(getLevel()<4)
						return "Gedung Marketing Harus Level 4";
					else
						return "";
				}
			}, new OwnCallable() {
				@Override
				public void doNext()
				{
					util.levelUpTabloid();
				}
			}),
			new ItemDataHelper("ui/icon/icon2-item_promo_waktu.png", "Majalah Waktu", "Percepat dan Tingkatkan jumlah pembelian Om Tajir", 9,
					new String[]{"0", "37500000", "56250000", "84375000", "126562500", "189843750", "284765625", "427148438", "640722656", "961083984"}, null,
					null, util.getLevelMajalahWaktu()
					, new ItemDataChecker()
			{
				@Override
				public String checkSyarat(int id)
				{
					if(getLevel()<5)
						return "Gedung Marketing Harus Level 5";
					else
						return "";
				}
			}, new OwnCallable() {
				@Override
				public void doNext()
				{
					util.levelUpMajalahWaktu();
				}
			}),
			new ItemDataHelper("ui/icon/icon2-item_promo_ondel.png", "Festival", "Percepat dan Tingkatkan jumlah pembelian Ondel-ondel", 9,
					new String[]{"0", "225000000000", "337500000000", "506250000000", "759375000000", "1139062500000", "1708593750000", "2562890625000", "3844335937500", "5766503906250"}, null,
					null, util.getLevelFestival()
					, new ItemDataChecker()
			{
				@Override
				public String checkSyarat(int id)
				{
					if(getLevel()<6)
						return "Gedung Marketing Harus Level 6";
					else
						return "";
				}
			}, new OwnCallable() {
				@Override
				public void doNext()
				{
					util.levelUpFestival();
				}
			}),
			new ItemDataHelper("ui/icon/icon2-item_promo_artis.png", "Televisi", "Percepat dan Tingkatkan jumlah pembelian Artis", 9,
					new String[]{"0", "450000000000", "675000000000", "1012500000000", "1518750000000", "2278125000000", "3417187500000", "5125781250000", "7688671875000", "11533007812500"},
					null,
					null, util.getLevelTVArtist()
					, new ItemDataChecker()
			{
				@Override
				public String checkSyarat(int id)
				{
					if(getLevel()<7)
						return "Gedung Marketing Harus Level 7";
					else
						return "";
				}
			}, new OwnCallable() {
				@Override
				public void doNext()
				{
					util.levelUpTVArtist();
				}
			}),
			new ItemDataHelper("ui/icon/ic_superhero.png", "Lampu Sorot", "Percepat dan Tingkatkan jumlah pembelian Superhero", 9,
					new String[]{"0", "1050000000000", "1575000000000", "2362500000000", "3543750000000", "5315625000000", "7973437500000", "11960156250000", "17940234375000", "26910351562500"},
					null,
					null, util.getLevelLampuSorot()
					, new ItemDataChecker()
			{
				@Override
				public String checkSyarat(int id)
				{
					if(getLevel()<8)
						return "Gedung Marketing Harus Level 8";
					else
						return "";
				}
			}, new OwnCallable() {
				@Override
				public void doNext()
				{
					util.levelUpLampuSorot();
				}
			})};
			data[0].setForceShow(!(state==1 || state==4|| state==2 || state==5));
			// Promo entries 1 to 8: maxed ones stay listed. The first one isAble() rejects is
			// forced into view and stops the loop, so at most one unavailable promo is shown, and
			// entries after it appear only if isAble() accepts them.
			for(int i=1; i<=8; i++)
			{
				if(data[i].isMaxLevel())
					data[i].setForceShow(true);
				else if(!data[i].isAble())
				{
					data[i].setForceShow(true);
					break;
				}
			}
			break;
		case 5:
			// Stasiun upgrade: argument 0 needs getLevelBangunan(0) of 2, and argument 1 needs 4.
			data = new ItemDataHelper[]{new ItemDataHelper("ui/icon/icon2-item_build.png", "Tingkatkan", "Meningkatkan jumlah gerbong yang dapat dibawa", 2,
					new String[]{"0", "1500000", "250000000"}, new String[]{"50", "15000", "50000"},
					new String[]{"30", "259200", "604800"}, getLevel()-1, new ItemDataChecker()
			{
				@Override
				public String checkSyarat(int id)
				{
					if(state==1 || state==4)
						return "Sudah lagi membangun";
					else
					{
						if(id==0)
						{
							if(util.getLevelBangunan(0)<2)
								return "Kantor Pusat harus level 3";
						}
						else if(id==1)
						{
							if(util.getLevelBangunan(0)<4)
								return "Kantor Pusat harus level 5";
						}
						return "";
					}
				}
			}, new OwnCallable() {
				@Override
				public void doNext()
				{
					levelUp(dataRef[0][0].getTimer());
				}
			}),
			new ItemDataHelper("ui/icon/tb2ui_ic_gerbongTambah.png", "Tambah Gerbong", "Menambah jumlah gerbong", 2,
					new String[]{"0", "3000000", "1500000000"}, null,
					null, util.getJumlahGerbong()-1, new ItemDataChecker()
			{
				// Tambah Gerbong passes only while its argument is below getLevel()−1. It is
				// created with getJumlahGerbong()−1, which caps the wagon count by station level.
				@Override
				public String checkSyarat(int id)
				{
					if(id<getLevel()-1)
						return "";
					else
						return "Tingkatkan level lokomotif";
				}
			}, new OwnCallable() {
				@Override
				public void doNext()
				{
					util.tambahJumlahGerbong();
				}
			}),
			new ItemDataHelper("ui/icon/tb2ui_ic_lokomotif.png", "Lokomotif", "Mempercepat jalannya kereta sebanyak 0.1 detik",
					59,
					new String[]{"0", "150", "165", "182", "200", "220", "242", "266", "292", "322",
								  "2000", "2200", "2420", "2662", "2928", "3221", "3543", "3897", "4287", "4716",
								  "15000", "18000", "21600", "25920", "31104", "37325", "44790", "53748", "64497", "77397",
								  "250000", "325000", "422500", "549250", "714025", "928233", "1206702", "1568713", "2039327", "2651125",
								 "5000000", "6500000", "8450000", "10985000", "14280500", "18564650", "24134045", "31374259", "40786536", "53022497",
								 "100000000", "130000000", "169000000", "219700000", "285610000", "371293000", "482680900", "627485170", "815730721", "1060449937"
					},
					null, null
					, util.getLevelLokomotif(), new ItemDataChecker()
			{
				// Lokomotif is gated at arguments 29 and 49 on Stasiun levels 2 and 3.
				@Override
				public String checkSyarat(int id)
				{
					if(id==29)
					{
						if(getLevel()<2)
							return "Stasiun harus level 2";
					}
					else if(id==49)
					{
						if(getLevel()<3)
							return "Stasiun harus level 3";
					}
					return "";
				}
			},
			new OwnCallable() {
				@Override
				public void doNext()
				{
					util.levelUpLokomotif();
				}
			}),
			new ItemDataHelper("ui/icon/tb2ui_ic_gerbong.png", "Gerbong", "Menambah jumlah 1 anak per gerbong",
					6,
					new String[]{"0", "500", "50000", "5000000", "50000000", "500000000", "50000000000"},
					null,
					null, util.getLevelGerbong()
					, new ItemDataChecker()
			{
				// Gerbong is gated at arguments 3 and 5 on the same Stasiun levels.
				@Override
				public String checkSyarat(int id)
				{
					if(id==3)
					{
						if(getLevel()<2)
							return "Stasiun harus level 2";
					}
					else if(id==5)
					{
						if(getLevel()<3)
							return "Stasiun harus level 3";
					}
					return "";
				}
			},
			new OwnCallable() {
				@Override
				public void doNext()
				{
					util.levelUpGerbong();
				}
			})
			};
			data[0].setForceShow(!(state==1 || state==4|| state==2 || state==5));
			data[2].setForceShow(true);
			data[3].setForceShow(true);
			break;
		case 6:
			// Pabrik upgrade. Arguments 0 to 3 each need a Kantor Pusat level and an ingredient at
			// 9 (Minyak, Garam Merica, Keju, Sambal Ijo). Argument 4 has no extra gate beyond the
			// running-countdown check.
			data = new ItemDataHelper[]{new ItemDataHelper("ui/icon/icon2-item_build.png", "Tingkatkan", "Tingkatkan Pabrik untuk menemukan bahan baru!", 4,
					new String[]{"500", "10000", "50000", "10000000", "10000000000"}, new String[]{"50", "100", "500", "1000", "5000"},
					new String[]{"900", "3600", "18000", "604800", "864000"}, getLevel()-1, new ItemDataChecker()
			{
				@Override
				public String checkSyarat(int id)
				{
					if(state==1 || state==4)
						return "Sudah lagi membangun";
					else
					{
						if(id==0)
						{
							if(util.getLevelBangunan(0)<1)
								return "Kantor Pusat harus level 2";
							if(util.getLevelMinyak()<9)
								return "Minyak harus level 10";
						}
						else if(id==1)
						{
							if(util.getLevelBangunan(0)<2)
								return "Kantor Pusat harus level 3";
							if(util.getLevelGaramMerica()<9)
								return "Garam Merica harus level 10";
						}
						else if(id==2)
						{
							if(util.getLevelBangunan(0)<4)
								return "Kantor Pusat harus level 5";
							if(util.getLevelKeju()<9)
								return "Keju harus level 10";
						}
						else if(id==3)
						{
							if(util.getLevelBangunan(0)<6)
								return "Kantor Pusat harus level 7";
							if(util.getLevelSambalIjo()<9)
								return "Sambal Ijo harus level 10";
						}
						return "";
					}
				}
			}, new OwnCallable() {
				@Override
				public void doNext()
				{
					levelUp(dataRef[0][0].getTimer());
				}
			}),
			new ItemDataHelper("ui/icon/ic_tahuPutih.png", "Tahu", "Meningkatkan harga tahu sebanyak 1 koin",
					50,
					new String[]{"0", "100", "150", "225", "338",
							"506", "759", "1139", "1709", "2563",
							"3844", "5767", "8650", "12975", "19462",
							"29193", "43789", "65684", "98526", "147789",
							"221684", "332526", "498789", "748183", "1122274",
							"1683411", "2525117", "3787675", "5681513", "8522269",
							"12783404", "19175106", "28762659", "43143988", "64715982",
							"97073974", "145610961", "218416441", "327624661", "491436992",
							"737155488", "1105733232", "1658599848", "2487899772", "3731849658",
							"5597774487", "8396661731", "12594992597", "18892488895", "28338733343",
							"42508100014"
					},null, null
					, util.getLevelTahu(), new ItemDataChecker()
			{
				// Ingredients form a chain, each needing the previous one at level 9: Tahu, Telor,
				// Minyak, Terigu (Pabrik 2), Garam Merica (Pabrik 2), Keju (Pabrik 3), Saus BBQ
				// (Pabrik 3), Cengek (Pabrik 4), Sambal Ijo, Sambal Oncom (Pabrik 5), Mayonaise.
				// Tahu only waits for the first build to finish.
				@Override
				public String checkSyarat(int id)
				{
					if(state==1)
						return "Pabrik belum jadi";
					else
						return "";
				}
			},
			new OwnCallable() {
				@Override
				public void doNext()
				{
					util.levelUpTahu();
				}
			}),
			new ItemDataHelper("ui/icon/ic_telor.png", "Telor", util.getLevelTelur()==0 ? "Meningkatkan harga tahu sebanyak 1 koin":"Meningkatkan harga tahu sebanyak 2 koin",
					50,
					new String[]{"0", "500", "750", "1125", "1688",
							"2531", "3797", "5695", "8543", "12814",
							"19222", "28833", "43249", "64873", "97310",
							"145965", "218947", "328420", "492631", "738946",
							"1108419", "1662628", "2493943", "3740914", "5611371",
							"8417056", "12625584", "18938376", "28407564", "42611346",
							"63917020", "95875530", "143813294", "215719942", "323579912",
							"485369869", "728054803", "1092082205", "1638123307", "2457184960",
							"3685777440", "5528666160", "8292999241", "12439498861", "18659248292",
							"27988872437", "41983308656", "62974962984", "94462444476", "141693666714",
							"212540500071"
					},null, null
					, util.getLevelTelur(), new ItemDataChecker()
			{
				@Override
				public String checkSyarat(int id)
				{
					if(util.getLevelTahu()<9)
						return "Tahu harus level 10";
					else
						return "";
				}
			},
			new OwnCallable() {
				@Override
				public void doNext()
				{
					util.levelUpTelur();
				}
			}),
			new ItemDataHelper("ui/icon/ic_minyak.png", "Minyak", "Meningkatkan harga tahu sebanyak 3 koin",
					50,
					new String[]{"0", "2000", "3000", "4500", "6750",
							"10125", "15188", "22781", "34172", "51258",
							"76887", "115330", "172995", "259493", "389239",
							"583859", "875788", "1313682", "1970523", "2955784",
							"4433676", "6650513", "9975770", "14963655", "22445483",
							"33668224", "50502337", "75753505", "113630257", "170445386",
							"255668079", "383502118", "575253178", "862879767", "1294319650",
							"1941479475", "2912219212", "4368328818", "6552493227", "9828739841",
							"14743109761", "22114664642", "33171996963", "49757995444", "74636993166",
							"111955489750", "167933234624", "251899851936", "377849777905", "566774666857",
							"850162000285"
					},null, null
					, util.getLevelMinyak(), new ItemDataChecker()
			{
				@Override
				public String checkSyarat(int id)
				{
					if(util.getLevelTelur()<9)
						return "Telur harus level 10";
					else
						return "";
				}
			},
			new OwnCallable() {
				@Override
				public void doNext()
				{
					util.levelUpMinyak();
				}
			}),
			new ItemDataHelper("ui/icon/ic_tepung.png", "Terigu", "Meningkatkan harga tahu sebanyak 5 koin",
					50,
					new String[]{"0", "5000", "7500", "11250", "16875",
							"25313", "37969", "56953", "85430", "128145",
							"192217", "288325", "432488", "648732", "973098",
							"1459646", "2189469", "3284204", "4926306", "7389459",
							"11084189", "16626284", "24939425", "37409138", "56113707",
							"84170561", "126255841", "189383762", "284075643", "426113465",
							"639170197", "958755296", "1438132944", "2157199416", "3235799125",
							"4853698687", "7280548030", "10920822045", "16381233068", "24571849602",
							"36857774403", "55286661605", "82929992407", "124394988611", "186592482916",
							"279888724374", "419833086561", "629749629841", "944624444762", "1416936667142",
							"2125405000714"
					},null, null
					, util.getLevelTepung(), new ItemDataChecker()
			{
				@Override
				public String checkSyarat(int id)
				{
					if(getLevel()<2)
						return "Pabrik harus level 2";
					if(util.getLevelMinyak()<9)
						return "Minyak harus level 10";
					else
						return "";
				}
			},
			new OwnCallable() {
				@Override
				public void doNext()
				{
					util.levelUpTepung();
				}
			}),
			new ItemDataHelper("ui/icon/ic_bumbu.png", "Garam Merica", "Meningkatkan harga tahu sebanyak 10 koin",
					50,
					new String[]{"0", "10000", "15000", "22500", "33750",
								 "50625", "75938", "113906", "170859", "256289",
								 "384434", "576650", "864976", "1297463", "1946195",
								 "2919293", "4378939", "6568408", "9852613", "14778919",
								 "22168378", "33252567", "49878851", "74818276", "112227415",
								 "168341122", "252511683", "378767524", "568151287", "852226930",
								 "1278340395", "1917510592", "2876265888", "4314398833", "6471598249",
								 "9707397374", "14561096060", "21841644091", "32762466136", "49143699204",
								 "73715548806", "110573323209", "165859984814", "248789977221", "373184965832",
								 "559777448748", "839666173121", "1259499259682", "1889248889523", "2833873334285",
								 "4250810001427"
					},null, null
					, util.getLevelGaramMerica(), new ItemDataChecker()
			{
				@Override
				public String checkSyarat(int id)
				{
					if(getLevel()<2)
						return "Pabrik harus level 2";
					if(util.getLevelTepung()<9)
						return "Tepung harus level 10";
					else
						return "";
				}
			},
			new OwnCallable() {
				@Override
				public void doNext()
				{
					util.levelUpGaramMerica();
				}
			}),
			new ItemDataHelper("ui/icon/iu2_keju.png", "Keju", "Meningkatkan harga tahu sebanyak 20 koin",
					50,
					new String[]{"0", "50000", "75000", "112500", "168750",
								 "253125", "379688", "569531", "854297", "1281445",
								 "1922168", "2883252", "4324878", "6487317", "9730975",
								 "14596463", "21894695", "32842042", "49263063", "73894594",
								 "110841891", "166262837", "249394255", "374091382", "561137073",
								 "841705610", "1262558415", "1893837622", "2840756433", "4261134650",
								 "6391701974", "9587552962", "14381329442", "21571994164", "32357991246",
								 "48536986868", "72805480302", "109208220454", "163812330681", "245718496021",
								 "368577744031", "552866616047", "829299924071", "1243949886106", "1865924829159",
								 "2798887243738", "4198330865607", "6297496298410", "9446244447616", "14169366671423",
								 "21254050007135"
					},null, null
					, util.getLevelKeju(), new ItemDataChecker()
			{
				@Override
				public String checkSyarat(int id)
				{
					if(getLevel()<3)
						return "Pabrik harus level 3";
					if(util.getLevelGaramMerica()<9)
						return "Garam Merica harus level 10";
					else
						return "";
				}
			},
			new OwnCallable() {
				@Override
				public void doNext()
				{
					util.levelUpKeju();
				}
			}),
			new ItemDataHelper("ui/icon/iu2_bbq.png", "Saus BBQ", "Meningkatkan harga tahu sebanyak 45 koin",
					50,
					new String[]{"0", "200000", "300000", "450000", "675000",
								"1012500", "1518750", "2278125", "3417188", "5125781",
								"7688672", "11533008", "17299512", "25949268", "38923901",
								"58385852", "87578778", "131368167", "197052251", "295578376",
								"443367564", "665051346", "997577019", "1496365529", "2244548293",
								"3366822439", "5050233659", "7575350488", "11363025732", "17044538598",
								"25566807898", "38350211847", "57525317770", "86287976655", "129431964982",
								"194147947473", "291221921210", "436832881815", "655249322722", "982873984084",
								"1474310976125", "2211466464188", "3317199696282", "4975799544423", "7463699316635",
								"11195548974952", "16793323462428", "25189985193642", "37784977790462","56677466685693",
								"85016200028540"
					},null, null
					, util.getLevelSausBBQ(), new ItemDataChecker()
			{
				@Override
				public String checkSyarat(int id)
				{
					if(getLevel()<3)
						return "Pabrik harus level 3";
					if(util.getLevelKeju()<9)
						return "Keju harus level 10";
					else
						return "";
				}
			},
			new OwnCallable() {
				@Override
				public void doNext()
				{
					util.levelUpBBQ();
				}
			}),
			new ItemDataHelper("ui/icon/iu2_cengek.png", "Cengek", "Meningkatkan harga tahu sebanyak 100 koin",
					50,
					new String[]{"0", "500000", "750000", "1125000", "1687500",
								 "2531250", "3796875", "5695313", "8542969", "12814453",
								 "19221680", "28832520", "43248779", "64873169", "97309753",
								 "145964630", "218946945", "328420418", "492630627", "738945940",
								 "1108418910", "1662628365", "2493942548", "3740913821", "5611370732",
								 "8417056098", "12625584147", "18938376221", "28407564331", "42611346496",
								 "63917019744", "95875529616", "143813294425", "215719941637", "323579912455",
								 "485369868683", "728054803025", "1092082204537", "1638123306806", "2457184960209",
								 "3685777440313", "5528666160470", "8292999240705", "12439498861058", "18659248291586",
								 "27988872437379", "41983308656069", "62974962984104", "94462444476156", "141693666714233",
								 "212540500071350"
					},null, null
					, util.getLevelCengek(), new ItemDataChecker()
			{
				@Override
				public String checkSyarat(int id)
				{
					if(getLevel()<4)
						return "Pabrik harus level 4";
					if(util.getLevelSausBBQ()<9)
						return "Saus BBQ harus level 10";
					else
						return "";
				}
			},
			new OwnCallable() {
				@Override
				public void doNext()
				{
					util.levelUpCengek();
				}
			}),
			new ItemDataHelper("ui/icon/ic_sambel-ijo.png", "Sambal Ijo", "Meningkatkan harga tahu sebanyak 250 koin",
					50,
					new String[]{"0", "1500000", "2250000", "3375000", "5062500",
								 "7593750", "11390625", "17085938", "25628906", "38443359",
								 "57665039", "86497559", "129746338", "194619507", "291929260",
								 "437893890", "656840836", "985261253", "1477891880", "2216837820",
								 "3325256730", "4987885095", "7481827643", "11222741464", "16834112196",
								 "25251168294", "37876752441", "56815128662", "85222692992", "127834039489",
								 "191751059233", "287626588849", "431439883274", "647159824911", "970739737366",
								 "1456109606050", "2184164409075", "3276246613612", "4914369920418", "7371554880627",
								 "11057332320940", "16585998481410", "24878997722115", "37318496583173", "55977744874759",
								 "83966617312138", "125949925968207", "188924888952311", "283387333428467", "425081000142700",
								 "637621500214050"
					},null, null
					, util.getLevelSambalIjo(), new ItemDataChecker()
			{
				@Override
				public String checkSyarat(int id)
				{
					if(util.getLevelCengek()<9)
						return "Cengek harus level 10";
					else
						return "";
				}
			},
			new OwnCallable() {
				@Override
				public void doNext()
				{
					util.levelUpSambalIjo();
				}
			}),
			new ItemDataHelper("ui/icon/ic_sambaloncom.png", "Sambal Oncom", "Meningkatkan harga tahu sebanyak 500 koin",
					50,
					new String[]{"0", "3500000", "5250000", "7875000", "11812500",
								 "17718750", "26578125", "39867188", "59800781", "89701172",
								 "134551758", "201827637", "302741455", "454112183", "681168274",
								 "1021752411", "1532628616", "2298942924", "3448414387", "5172621580",
								 "7758932370", "11638398555", "17457597833", "26186396749", "39279595124",
								 "58919392686", "88379089029", "132568633544", "198852950316", "298279425473",
								 "447419138210", "671128707315", "1006693060973", "1510039591459", "2265059387188",
								 "3397589080783", "5096383621174", "7644575431761", "11466863147642", "17200294721462",
								 "25800442082193", "38700663123290", "58050994684935", "87076492027403", "130614738041104",
								 "195922107061656", "293883160592484", "440824740888726", "661237111333088", "991855666999633",
								 "1487783500499450"
					},null, null
					, util.getLevelSambalOncom(), new ItemDataChecker()
			{
				@Override
				public String checkSyarat(int id)
				{
					if(getLevel()<5)
						return "Pabrik harus level 5";
					if(util.getLevelSambalIjo()<9)
						return "Sambal Ijo harus level 10";
					else
						return "";
				}
			},
			new OwnCallable() {
				@Override
				public void doNext()
				{
					util.levelUpSambalOncom();
				}
			}),
			new ItemDataHelper("ui/icon/ic_mayo.png", "Mayonaise", "Meningkatkan harga tahu sebanyak 800 koin",
					50,
					new String[]{"0", "8000000", "12000000", "18000000", "27000000", 
								 "40500000", "60750000", "91125000", "136687500", "205031250", 
								 "307546875", "461320313", "691980469", "1037970703", "1556956055", 
								 "2335434082", "3503151123", "5254726685", "7882090027", "11823135040", 
								 "17734702560", "26602053841", "39903080761", "59854621141", "89781931712",
								 "134672897568", "202009346352", "303014019529", "454521029293", "681781543939", 
								 "1022672315909", "1534008473863", "2301012710795", "3451519066192", "5177278599288", 
								 "7765917898932", "11648876848398", "17473315272597", "26209972908895", "39314959363342", 
								 "58972439045013", "88458658567520", "132687987851280", "199031981776920", "298547972665380", 
								 "447821958998071", "671732938497106", "1007599407745660", "1511399111618490", "2267098667427730", 
								 "3400648001141600"
					},null, null
					, util.getLevelMayo(), new ItemDataChecker()
			{
				@Override
				public String checkSyarat(int id)
				{
					if(util.getLevelSambalOncom()<9)
						return "Sambal Oncom level 10";
					else
						return "";
				}
			},
			new OwnCallable() {
				@Override
				public void doNext()
				{
					util.levelUpMayo();
				}
			}
			)
			};
			data[0].setForceShow(!(state==1 || state==4|| state==2 || state==5));
			// Same reveal rule as Marketing, over the 11 ingredient entries: maxed ones are kept,
			// plus the first one isAble() rejects.
			for(int i=1; i<=11; i++)
			{
				if(data[i].isMaxLevel())
					data[i].setForceShow(true);
				else if(!data[i].isAble())
				{
					data[i].setForceShow(true);
					break;
				}
			}
			break;
		case 7:
			// Bank has two upgrade entries. The first is passed getLevel()−1, the second
			// getLevel()−3 and an extra argument 4. The first checker also refuses any argument
			// above 2.
			data = new ItemDataHelper[]{new ItemDataHelper("ui/icon/icon2-item_build.png", "Tingkatkan", "Tingkatkan Bank untuk menampung uang lebih lama!", 2,
					new String[]{"500", "100000", "10000000"}, new String[]{"10", "100", "1000"},
					new String[]{"3600", "21600", "86400"}, getLevel()-1, new ItemDataChecker()
			{
				@Override
				public String checkSyarat(int id)
				{
					if(state==1 || state==4)
						return "Sudah lagi membangun";
					else
					{
						if(id==0)
						{
							if(util.getLevelBangunan(0)<1)
								return "Kantor Pusat harus level 2";
						}
						else if(id==1)
						{
							if(util.getLevelBangunan(0)<2)
								return "Kantor Pusat harus level 3";
						}
						else if(id>2)
						{
							return "Bank sudah lebih dari level 3";
						}
						return "";
					}
				}
			},
			new OwnCallable() {
				@Override
				public void doNext()
				{
					levelUp(dataRef[0][0].getTimer());
				}
			}),
			new ItemDataHelper("ui/icon/icon2-item_build.png", "Tingkatkan", "Tingkatkan Bank untuk menampung uang lebih lama!", 2,
					new String[]{"0", "100", "300"}, new String[]{"0", "10000", "100000"},
					new String[]{"0", "259200", "604800"}, getLevel()-3, new ItemDataChecker()
			{
				@Override
				public String checkSyarat(int id)
				{
					if(state==1 || state==4)
						return "Sudah lagi membangun";
					else
					{
						if(getLevel()<3)
							return "Level Bank harus mencapai "+ 3;
						else
							return "";
					}
				}
			},
			new OwnCallable() {
				@Override
				public void doNext()
				{
					levelUp(dataRef[0][1].getTimer());
				}
			}, 4
			)
			};
			// Exactly one of the two Bank upgrades is forced into view, chosen by getLevel() < 3.
			// The second reads its own countdown through dataRef[0][1].
			data[0].setForceShow(!(state==1 || state==4|| state==2 || state==5) && getLevel()<3);
			data[1].setForceShow(!(state==1 || state==4|| state==2 || state==5) && getLevel()>=3);
			break;
		}
		dataRef[0] = data;
		
		// Full menu except during the first build. While upgrading (state 4), the speed-up entry
		// goes first, then instant finish if time remains, or a second speed-up entry if it does
		// not.
		if(data!=null && state!=1)
		{
			LinkedList<ItemDataHelper> lList = new LinkedList<ItemDataHelper>();
			if(state==4)
			{
				// Each activation calls minusDetik, which takes one unit off the countdown and
				// starts a hammer.
				ItemDataHelper percepat = new ItemDataHelper("ui/icon/icon2-item_paluPercepat.png", "Tingkatkan", "Percepat membangun pakai tombol di samping.", new OwnCallable(){
					@Override
					public void doNext()
					{
						minusDetik();
					}}
					);
				lList.add(percepat);
				// Instant finish is given the current timeBuildLeft and zeroes the countdown.
				// update() then moves state 4 to 5 on its next tick.
				if(timeBuildLeft>0)
					lList.add(new ItemDataHelper("ui/icon/icon2-item_instantbuild.png", "Tingkatkan", "Selesaikan membangun sekarang juga.", timeBuildLeft , new OwnCallable(){
						@Override
						public void doNext()
						{
							timeBuildLeft=0;
						}}
						));
				else
					lList.add(percepat);
			}
			// An entry is listed if isAble() accepts it or it was forced into view above.
			for(int i=0; i<data.length; i++)
			{
				if(data[i].isAble() || data[i].forceShow())
				{
					lList.add(data[i]);
				}
			}
			return lList.toArray(new ItemDataHelper[lList.size()]);
		}
		else
		{
			// No menu data, or the first build is running: only countdown entries can appear.
			LinkedList<ItemDataHelper> lList = new LinkedList<ItemDataHelper>();
			if(state==1 || state==4)
			{
				ItemDataHelper percepat = new ItemDataHelper("ui/icon/icon2-item_paluPercepat.png", "Tingkatkan", "Percepat membangun pakai tombol di samping.", new OwnCallable(){
					@Override
					public void doNext()
					{
						minusDetik();
					}}
					);
				lList.add(percepat);
				if(timeBuildLeft>0)
					lList.add(new ItemDataHelper("ui/icon/icon2-item_instantbuild.png", "Tingkatkan", "Selesaikan membangun sekarang juga.", timeBuildLeft , new OwnCallable(){
						@Override
						public void doNext()
						{
							timeBuildLeft=0;
						}}
						));
				else
					lList.add(percepat);
			}
			// Reached only for an id with no menu data and no running countdown.
			if(lList.size() == 0)
			{
				return null;
			}
			else
			{
				return lList.toArray(new ItemDataHelper[lList.size()]);
			}
		}
	}
	
	/**
	 * Returns the completion message and, as a side effect, sets state to 0. This removes the
	 * alert balloon and fences, so calling it is what ends state 2.
	 */
	public String getFinishBuildText()
	{
		state=0;
		if(id==0)
			return "Horeee! Selamat-selamat!\n\nKantor Pusat di Kota ini sudah berdiri! Kota ini tahu-tahu sudah terasa maju!\n\nKantor Pusat menentukan seberapa maju sebuah Kota. Semakin tinggi tingkat Kantor Pusat, maka semakin banyak jenis gedung yang dapat dibangun di Kota tempat Kantor Pusat tersebut berdiri.";
		else if(id==3)
			return "Meski belum selesai semua, tapi sudah ada 1 slot parkir untuk Mobil Tahu Bulat yang akan memutar roda perekonomian warga kota ini! Hore!\n\nSemoga pembangunan area parkir ini akan dilanjutkan terus di masa yang akan datang agar warga dapat memiliki lebih dari 1 mobil Tahu Bulat.";
		else if(id==5)
			return "Jes-gejes-gejes-gejes-tutuuut!\n\nStasiun sudah berdiri! Para turis dan warga kota lain kini sudah bisa hadir di kota ini! Semoga dengan ini roda perekonomian akan mulai berputar!";
		else
			return "Kamu berhasil membangun "+name;
	}
	/**
	 * Title matching getFinishBuildText, with special titles for Kantor Pusat, Parkiran and
	 * Stasiun.
	 */
	public String getFinishBuildTitle()
	{
		if(id==0)
			return "Kantor Pusat Berdiri!";
		else if(id==3)
			return "Area Parkir Tersedia!";
		else if(id==5)
			return "Terciptanya Akses";
		else
			return name+" Dibangun!";
	}
	/**
	 * Button label for the same dialog.
	 */
	public String getFinishButtonText()
	{
		if(id==3)
			return "Siap!";
		else if(id==5)
			return "Amin!";
		else
			return "Hore!";
	}
	/**
	 * Initial countdown per building type, with 0 for any id not listed. If that 0 is passed to
	 * startBuild, the object finishes at once.
	 */
	public long getFirstTimeBuild()
	{
		if(id==0) //HQ
			return 60;
		else if(id==2)
			return 900; //BNK
		else if(id==3)
			return 30; //PRK
		else if(id==7)
			return 3600; //BNK
		else if(id==6)
			return 900;
		else if(id==1)//STASIUN TV
			return 600;
		else if(id==4)
			return 86400;
		else
			return 0;
	}
	/**
	 * Experience reward for the first build, as a string. Ids not listed get "0".
	 */
	public String getFirstTimeExp()
	{
		if(id==1)
			return "5";//STASIUN TV
		else if(id==2)
			return "10"; //BNK
		else if(id==7)
			return "10"; //BNK
		else if(id==6)
			return "50";
		else if(id==4)
			return "2500"; //MAR
		else
			return "0";
	}public String getFirstTimePayment()
	{
		// Ids of 100 and up take their price from OwnTahuDataGame. All values are strings, like
		// the menu cost arrays.
		if(id==0) //HQ
			return "100";
		else if(id==3)
			return "100";
		else if(id==2)
			return "500"; //BNK
		else if(id==7)
			return "500"; //BNK
		else if(id==6)
			return "500";
		else if(id==1)
			return "250";
		else if(id==4)
			return "10000000";
		else if(id>=100)
			return OwnTahuDataGame.getInstance().getHarga(id);
		else
			return "0";
	}
	
	public int getId()
	{
		return id;
	}
	public int getIdRotation()
	{
		return idRotation;
	}

	/**
	 * One-based level for display and for level checks; the field itself is zero-based.
	 */
	public int getLevel()
	{
		return level+1;
	}

	/**
	 * Completes an upgrade: state 0, level up by one, new art through updateImage, and the
	 * footprint tiles disabled again through setBuildingHere, since the Kantor Pusat footprint may
	 * have grown. Each call raises the level, so it belongs once per finished upgrade.
	 */
	public String getLevelUpText()
	{
		state=0;
		level++;
		updateImage();
		setBuildingHere();
		return name+" sekarang level "+(getLevel());
	}


	public String getName()
	{
		return name;
	}

	public int getTileH()
	{
		return tileH;
	}

	public int getTileW()
	{
		return tileW;
	}

	public long getTimeBuildLeft()
	{
		return timeBuildLeft;
	}

	/**
	 * Info text with current levels. Speaker, Brosur, Lokomotif, Gerbong and the ingredients are
	 * shown plus one, Teknologi and Brankas as stored. Marketing lists only the promos its level
	 * unlocks, and Pabrik skips ingredients still at 0.
	 */
	public String getTutorialText()
	{
		if(id==0)
			return "Pusat dari segala macam pertahuan. Tingkat Kantor Pusat menentukan seberapa maju kotamu!\nKantor Pusat level: "+getLevel()+"\nSpeaker level: "+(GameUtil.getInstance().getLevelSpeaker()+1);
		else if(id==1)
			return "Dapatkan sinyal siaran Own TV dengan membangun stasiun TV. Dapatkan tips2 bermain hanya dari Own TV!";
		else if(id==2)
			return "Buat mobil Tahu Bulat-mu semakin canggih dengan meningkatkan kualitas mobil. Temukan beragam jenis mobil baru di bengkel ini!\nBengkel level: "+getLevel()+"\nTeknologi level: "+GameUtil.getInstance().getLevelTeknologi()
					+"\nBrankas level: "+GameUtil.getInstance().getLevelBrankas();
		else if(id==3)
			return "Perluas parkir mobil Tahu Bulat-mu dengan menambah slot parkir. Semakin banyak slot parkir maka semakin banyak mobil Tahu Bulat yang bisa kamu miliki\nParkiran level: "+getLevel()+
					"\nJumlah mobil: "+GameUtil.getInstance().getJumlahMobil();
		else if(id==4)
			return "Tingkatkan strategi penjualanmu di gedung ini untuk menarik lebih banyak pembeli. Temukan beragam pembeli baru yang akan datang ke kotamu!\nMarketing level: "+getLevel()+
					"\nBrosur level: "+(GameUtil.getInstance().getLevelBrosur()+1)+
					(getLevel()>1? ("\nPoster level: "+(GameUtil.getInstance().getLevelPoster()+1)):"")+
					(getLevel()>2?("\nSocial Media level: "+(GameUtil.getInstance().getLevelSocmed()+1)):"")+
					(getLevel()>3?("\nTabloid Banting level: "+(GameUtil.getInstance().getLevelTabloid()+1)):"")+
					(getLevel()>4?("\nMajalah Waktu level: "+(GameUtil.getInstance().getLevelMajalahWaktu()+1)):"")+
					(getLevel()>5?("\nFestival level: "+(GameUtil.getInstance().getLevelFestival()+1)):"")+
					(getLevel()>6?("\nTelevisi level: "+(GameUtil.getInstance().getLevelTVArtist()+1)):"")+
					(getLevel()>7?("\nLampu Sorot level: "+(GameUtil.getInstance().getLevelLampuSorot()+1)):"");
		else if(id==5)
			return "Stasiun kereta api tempat para pembeli datang ke kota Tahu Bulat. Tingkatkan gedung stasiun untuk menambah jumlah gerbong dan mempercepat kereta yang datang!\nStasiun level: "+getLevel()+
					"\nLokomotif level: "+(GameUtil.getInstance().getLevelLokomotif()+1) +
					"\nGerbong level: "+(GameUtil.getInstance().getLevelGerbong()+1)+
					"\nJumlah gerbong: "+GameUtil.getInstance().getJumlahGerbong();
		else if(id==6)
			return "Pusat produksi Tahu Bulat. Temukan variasi bahan-bahan untuk resep Tahu Bulat-mu dan tingkatkan harga jual untuk menambah jumlah pendapatan kotamu di sini\nPabrik level: "+
						getLevel()+"\nTahu level: "+(GameUtil.getInstance().getLevelTahu()+1)+"\n"+
						(GameUtil.getInstance().getLevelTelur()==0? "":(		"Telur level: "+(GameUtil.getInstance().getLevelTelur()+1))+"\n")+
						(GameUtil.getInstance().getLevelMinyak()==0? "":(		"Minyak level: "+(GameUtil.getInstance().getLevelMinyak()+1))+"\n")+
						(GameUtil.getInstance().getLevelTepung()==0? "":(		"Tepung level: "+(GameUtil.getInstance().getLevelTepung()+1))+"\n")+
						(GameUtil.getInstance().getLevelGaramMerica()==0? "":(		"Garam Merica level: "+(GameUtil.getInstance().getLevelGaramMerica()+1))+"\n")+
						(GameUtil.getInstance().getLevelKeju()==0? "":(		"Keju level: "+(GameUtil.getInstance().getLevelKeju()+1))+"\n")+
						(GameUtil.getInstance().getLevelSausBBQ()==0? "":(		"Saus BBQ level: "+(GameUtil.getInstance().getLevelSausBBQ()+1))+"\n")+
						(GameUtil.getInstance().getLevelCengek()==0? "":(		"Cengek level: "+(GameUtil.getInstance().getLevelCengek()+1))+"\n")+
						(GameUtil.getInstance().getLevelSambalIjo()==0? "":(		"Sambal Ijo level: "+(GameUtil.getInstance().getLevelSambalIjo()+1))+"\n")+
						(GameUtil.getInstance().getLevelSambalOncom()==0? "":(		"Sambal Oncom level: "+(GameUtil.getInstance().getLevelSambalOncom()+1))+"\n")+
						(GameUtil.getInstance().getLevelMayo()==0? "":(		"Mayonaise level: "+(GameUtil.getInstance().getLevelMayo()+1))+"\n")
			;
		else if(id==7)
		{
			// getLevel()−1 is the stored level. Values 3 and 4 give fixed durations, and any other
			// value indexes MainGame.JAM_BANK.
			if( getLevel()-1 == 3)
			{
				return "Gedung paling aman untuk menyimpan uang hasil penjualan Tahu Bulat-mu ketika kamu sedang tidak bermain (offline)\nBank Level: "+getLevel()
						+"\nDurasi: 3 Hari."
						;
			}
			else if( getLevel()-1 == 4)
			{
				return "Gedung paling aman untuk menyimpan uang hasil penjualan Tahu Bulat-mu ketika kamu sedang tidak bermain (offline)\nBank Level: "+getLevel()
						+"\nDurasi: 1 Minggu."
						;
			}
			else
			{
				return "Gedung paling aman untuk menyimpan uang hasil penjualan Tahu Bulat-mu ketika kamu sedang tidak bermain (offline)\nBank Level: "+getLevel()
						+"\nDurasi: "+MainGame.JAM_BANK[getLevel()-1]+" jam.";
			}
		}
		else
			return "";
	}

	public int getstate()
	{
		return state;
	}

	/**
	 * Long-press check. While touch state is 1 and the point lies within the sprite bounds padded
	 * by 15 pixels, holdTime gains the frame time; touch state −1 resets it. Returns true once 1.0
	 * has built up. It only accumulates when called, so it relies on being polled every frame.
	 */
	public boolean isHold()
	{
		int x = OwnTouchHelper.getInstance().getX();
		int y = OwnTouchHelper.getInstance().getY();
		if(OwnTouchHelper.getInstance().getState()==1) {
			if(x >= getXPaint()-15 && y >= getYPaint()-15 && x <= getXPaint()+getWidth()+15 && y <= getYPaint()+getHeight()+15 )
				holdTime+=OwnGameController.DTIME;
		}
		else if(OwnTouchHelper.getInstance().getState()==-1) {
			holdTime = 0;
		}
		
		
		return holdTime>=1;
	}

	/**
	 * One speed-up tap. It takes one unit off timeBuildLeft, starts the first idle hammer on
	 * alternating sides up to a quarter height above getYPaint(), adds 0.25 to the smoke timer and
	 * plays the hammer sound. The countdown may fall below zero, which update() treats as
	 * finished.
	 */
	public void minusDetik()
	{
		if(id==0) // HQ
		{
			((MainGame)OwnGameController.Instance).tryHidePopUpTutorial();
		}
		timeBuildLeft-=1;
		for(int i=0; i<listPalu.length; i++)
		{	
			if(!listPalu[i].isVisible())
			{
				placement++;
				placement%=2;
				if(placement==0)
				{
					listPalu[i].setX(getXPaint()+OwnUtilities.getInstance().getRandom(width/2, width));
					listPalu[i].setY(getYPaint()-OwnUtilities.getInstance().getRandom(0, height/4));
				}
				else
				{
					listPalu[i].setX(getXPaint()+OwnUtilities.getInstance().getRandom(0, width/4));
					listPalu[i].setY(getYPaint()-OwnUtilities.getInstance().getRandom(0, height/4));
				}
				listPalu[i].setStartPlay(placement);
				listPalu[i].setZ(getZ()+0.01f);
				break;
			}
		}
		dAsap+=0.25f;
		OwnBGMPlayer.getInstance().playSFX(MainGame.sfxPalu);
	}
	/**
	 * Sets all three tint components to 0 and marks every footprint tile as disabled in GameUtil's
	 * map, indexed [y][x]. The rectangle is the same one cekAvailablePosition checks.
	 */
	public void setBuildingHere()
	{
		setTint(0.0f, 0f, 0f);
		int yMin = getIdxY()-(getTileH());	
		int xMin = getIdxX()-(getTileW());
				
		for(int i=getIdxY(); i>yMin; i--)
		{
			for(int j=getIdxX(); j>xMin; j--)
			{
				GameUtil.getInstance().getMap()[i][j].setDisabledTile(true);
			}
		}
	}
	
	public void setForceZ(float z)
	{
		forceZ = z;
	}
	/**
	 * Puts the object at the centre of tile column x: x·tileWidth + tileWidth/2, using integer
	 * halving.
	 */
	public void setIdxX(int x)
	{
		setX(x*(TBIUtil.getInstance().getWidthTile())+TBIUtil.getInstance().getWidthTile()/2);
	}
	public void setIdxY(int y)
	{
		setY(y*(TBIUtil.getInstance().getHeightTile())+TBIUtil.getInstance().getHeightTile()/2);
	}
	/**
	 * Changes only the countdown. The state has to be 1 or 4 for update() to count it down.
	 */
	public void setTimeBuildLeft(long timeBuildLeft)
	{
		this.timeBuildLeft = timeBuildLeft;
	}
	/**
	 * Applies the three tint components through the inherited setters.
	 */
	public void setTint(float r, float g, float b)
	{
		setrTint(r);
		setgTint(g);
		setbTint(b);
	}

	/**
	 * A zero countdown finishes immediately. Ids of 100 and up go straight to state 0 with no
	 * completion step, and buildings go to 2 so the alert balloon and finish text follow. Any
	 * other value starts state 1.
	 */
	public void startBuild(long timeBuildLeft)
	{
		if(timeBuildLeft==0)
		{
			if(id>=100)
				state=0;
			else
				state=2;
			this.timeBuildLeft=0;
		}
		else
		{
			state=1;
			this.timeBuildLeft=timeBuildLeft;
		}
	}
	
	/**
	 * Re-enables the footprint tiles. The rectangle is recomputed from the current anchor and
	 * footprint, so these must match the values used when setBuildingHere reserved the tiles.
	 */
	public void unSet()
	{

		int yMin = getIdxY()-(getTileH());	
		int xMin = getIdxX()-(getTileW());
				
		for(int i=getIdxY(); i>yMin; i--)
		{
			for(int j=getIdxX(); j>xMin; j--)
			{
				GameUtil.getInstance().getMap()[i][j].setDisabledTile(false);
			}
		}
	}

	/**
	 * Countdown tick. Frame time accumulates, and one unit is removed per whole 1.0 with the
	 * remainder kept, at most one unit per call. At zero or below, state 1 becomes 2 and state 4
	 * becomes 5. Example: with 0.4 per frame, the third frame reaches 1.2, removes one unit and
	 * carries 0.2.
	 */
	@Override
	public void update()
	{
		super.update();
		if(state==1 || state==4)
		{
			time+=OwnGameController.DTIME;
			if(time>=1)
			{
				timeBuildLeft-=1;
				time-=1;
			}
			if(timeBuildLeft<=0)
			{
				if(state==1)
					state=2;
				else
					state=5;
			}
		}
	}

	/**
	 * Chooses art, pivot and add-on sprites from id, level and rotation. Ids of 100 and up use
	 * fixed files and hand-set pivots. Buildings reload the level image from GameUtil, create
	 * their add-ons, mirror the image when idRotation is not 0 and pivot on the bottom centre.
	 */
	protected void updateImage()
	{
		if(id>=100)
		{
			switch(id)
			{
			// Four rotations built from two images and their mirrored copies, each with its own
			// pivot offset so the piece lines up on its tile.
			case 100:
				if(idRotation==0)
				{
					image = new OwnImage("dekorasi/trotoar_kanan.png");
					pivotX = image.getWidth()/2-36;
					pivotY = image.getHeight()-10;
				}
				else if(idRotation==1)
				{
					image = GraphicUtilities.getInstance().flipHorizontal( new OwnImage("dekorasi/trotoar_kanan.png") );
					pivotX = image.getWidth()/2-35;
					pivotY = image.getHeight()-41;
				}
				else if(idRotation==2)
				{
					image = GraphicUtilities.getInstance().flipHorizontal( new OwnImage("dekorasi/trotoar_kiri.png") );
					pivotX = image.getWidth()/2+30;
					pivotY = image.getHeight()-43;
				}
				else if(idRotation==3)
				{
					image = new OwnImage("dekorasi/trotoar_kiri.png");
					pivotX = image.getWidth()/2+35;
					pivotY = image.getHeight()-10;
				}
				break;
			case 101:
				if(idRotation==0)
				{
					image = new OwnImage("dekorasi/trotoar_belokan-bawah.png");
					pivotX = image.getWidth()/2;
					pivotY = image.getHeight()-10;
				}
				else if(idRotation==1)
				{
					image = GraphicUtilities.getInstance().flipHorizontal( new OwnImage("dekorasi/trotoar_belokan-samping.png") );
					pivotX = image.getWidth()/2-35;
					pivotY = image.getHeight()-45;
				}
				else if(idRotation==2)
				{
					image = new OwnImage("dekorasi/trotoar_belokan-atas.png");
					pivotX = image.getWidth()/2+0;
					pivotY = image.getHeight()-42;
				}
				else if(idRotation==3)
				{
					image = new OwnImage("dekorasi/trotoar_belokan-samping.png");
					pivotX = image.getWidth()/2+35;
					pivotY = image.getHeight()-42;
				}
				break;
			default:
				// The file number is the id's offset within its range. Example: id 103 loads
				// de_Pdauntrape02.png, and id 120 loads de_Pmawar02.png.
				if(id>=102 && id<=104) //pohon
					image = new OwnImage("dekorasi/de_Pdauntrape0"+(id-101)+".png");
				else if(id>=105 && id<=107) //pohon
					image = new OwnImage("dekorasi/de_Pdaunkotak0"+(id-104)+".png");
				else if(id>=108 && id<=110) //pohon
					image = new OwnImage("dekorasi/de_Pdaunbulat0"+(id-107)+".png");
				else if(id>=111 && id<=115) //bunga
					image = new OwnImage("dekorasi/de_Pbungablt0"+(id-110)+".png");
				else if(id>=116 && id<=118) //bunga
					image = new OwnImage("dekorasi/de_Pbungaktk0"+(id-115)+".png");
				else if(id>=119 && id<=124) //bunga
					image = new OwnImage("dekorasi/de_Pmawar0"+(id-118)+".png");
				else if(id>=125 && id<=126) //Ketupat
					image = new OwnImage("dekorasi/de_ketupat"+(id-124)+".png");
				else if(id>=127 && id<=128) //Pot bulan bintang
					image = new OwnImage("dekorasi/de_potbulanbintang"+(id-126)+".png");
				else if(id>=129 && id<=130) //Pohon kelapa
					image = new OwnImage("dekorasi/de_pkelapa"+(id-128)+".png");
				else if(id == 131) //Unta
				{
					image = new OwnImage("dekorasi/de_unta.png");
					pivotX = image.getWidth()/2;
					pivotY = image.getHeight();
				}
				else if(id == 132) //Bedug
				{
					// The first frame doubles as the base image, which sets size and pivot. The
					// two-frame sprite in hiasan is what draw() paints for this id, and the pivot
					// is raised by 7/24 of a tile height.
					image = new OwnImage("dekorasi/de_bedugf1.png");
					OwnImage imgBedug[] = {new OwnImage("dekorasi/de_bedugf1.png"), new OwnImage("dekorasi/de_bedugf2.png")};
					hiasan = new OwnSprite(imgBedug, -1, 0, 0, 0.3f);
					pivotX = image.getWidth()/2;
					pivotY = image.getHeight() - TBIUtil.getInstance().getHeightTile()*7/24;
				}
				else if(id == 140)
				{
					image = new OwnImage("dekorasi/d_1708_08_01.png");
					OwnImage imgHiasan[] = {new OwnImage("dekorasi/d_1708_08_01.png"), new OwnImage("dekorasi/d_1708_08_02.png")};
					hiasan = new OwnSprite(imgHiasan, -1, 0, 0, 0.2f);
					pivotX = image.getWidth()/2;
					pivotY = image.getHeight();
				}
				else if(id == 137)
				{
					image = new OwnImage("dekorasi/d_1708_05_01.png");
					OwnImage imgHiasan[] = {new OwnImage("dekorasi/d_1708_05_01.png"), new OwnImage("dekorasi/d_1708_05_02.png")};
					hiasan = new OwnSprite(imgHiasan, -1, 0, 0, 0.2f);
					((OwnSprite)hiasan).setPivot(0.5f, 1.f);
					pivotX = 0;
					pivotY = -TBIUtil.getInstance().getHeightTile()/4;
				}
				else if(id == 136)
				{
					image = new OwnImage("dekorasi/d_1708_04_01.png");
					OwnImage imgHiasan[] = {new OwnImage("dekorasi/d_1708_04_01.png"), new OwnImage("dekorasi/d_1708_04_02.png")};
					hiasan = new OwnSprite(imgHiasan, -1, 0, 0, 0.2f);
					((OwnSprite)hiasan).setPivot(0.5f, 1.f);
					pivotX = 0;
					pivotY = -TBIUtil.getInstance().getHeightTile()/4;
				}
				else if(id >= 133 && id <= 139)
					image = new OwnImage("dekorasi/d_1708_0"+(id-132)+".png");
				break;
			}
			width = image.getWidth();
			height = image.getHeight();
			// Plants, flowers, ketupat, pots, palms and 133 to 139 share a bottom-centre pivot
			// raised by a quarter tile height. 136 and 137 keep the pivots set above.
			if( (id > 101 && id < 131) || (id >= 133 && id <= 139))
			{
				if( !(id == 137 || id == 136) )
				{
					pivotX = image.getWidth()/2;
					pivotY = image.getHeight();
					pivotY -= TBIUtil.getInstance().getHeightTile()/4;
				}
			}
		}
		else
		{
			// The art is reloaded from the current level on every call, so the constructor and
			// getLevelUpText always get the image for the level just stored.
			image = new OwnImage(GameUtil.getInstance().getBangunanPath(id, level));
			if(id==0) //HeadQuarter
			{
				// Kantor Pusat add-ons by level. Levels 2 to 5 get a two-frame wajan sprite. From
				// level 6 there is a wajan sprite (three frames with a bottom-right pivot at level
				// 10 only) plus a three-frame api sprite from the hq6, HQ7 or HQ10 set. Level 1
				// creates none.
				if(getLevel()>=2 && getLevel()<=5)
				{
					//wajan
					OwnImage imgWajan[] = {new OwnImage("Bangunan/bangunan_anim1_wajan1.png"), new OwnImage("Bangunan/bangunan_anim1_wajan2.png")};
					hiasan = new OwnSprite(imgWajan, -1, 0, 0, 0.1f);
					((OwnSprite)hiasan).setPivot(.5f, 1.f);
				}
				else if(getLevel()>=6 )
				{
					//wajan
					OwnImage imgWajan[];
					if(getLevel()==10) {
						imgWajan = new OwnImage[]{
								new OwnImage("Bangunan/bangunan_anim2_wajan1.png"),
								new OwnImage("Bangunan/bangunan_anim2_wajan2.png"),
								new OwnImage("Bangunan/bangunan_anim2_wajan3.png")};
						
						hiasan = new OwnSprite(imgWajan, -1, 0, 0, 0.15f);
						
						((OwnSprite)hiasan).setPivot(1.f, 1.f);
					}
					else {
						imgWajan = new OwnImage[]{new OwnImage("Bangunan/bangunan_anim1_wajan1.png"), new OwnImage("Bangunan/bangunan_anim1_wajan2.png")};
						
						hiasan = new OwnSprite(imgWajan, -1, 0, 0, 0.1f);
						
						((OwnSprite)hiasan).setPivot(.5f, 1.f);
					}
					
					// The array variable is reused for the api frames: level 6 gets hq6, 7 to 9
					// get HQ7, and 10 and up get HQ10.
					imgWajan = getLevel()>9? (
							new OwnImage[]{new OwnImage("Bangunan/HQ10_api1.png"),
										   new OwnImage("Bangunan/HQ10_api2.png"),
										   new OwnImage("Bangunan/HQ10_api3.png")}
							) : getLevel()>6? (
							new OwnImage[]{new OwnImage("Bangunan/HQ7_api1.png"),
										   new OwnImage("Bangunan/HQ7_api2.png"),
										   new OwnImage("Bangunan/HQ7_api3.png")}
									)	: (
							new OwnImage[]{new OwnImage("Bangunan/hq6_api1.png"),
										   new OwnImage("Bangunan/hq6_api2.png"),
										   new OwnImage("Bangunan/hq6_api3.png")}
										);
					hiasan2 = new OwnSprite(imgWajan, -1, 0, 0, 0.1f);
					
					((OwnSprite)hiasan2).setPivot(.5f, 1.f);
				}
			}
			// Marketing: the Lampu from level 2, and a plant overlay from level 4 to 8, with level
			// 8 reusing the level 7 image.
			if(id==4) //MARKETING
			{
				if(getLevel()>=2)
				{
					//lampu yang nyala
					hiasan = new Lampu(new OwnImage("Bangunan/bangunan_lampu-nyala.png"));
				}
				if(getLevel()==4) //Marketing lvl 4	
				{
					//Daun
					hiasan2 = new OwnGameObject(new OwnImage("Bangunan/bangunan_marketing4_daun.png"));
				}else if(getLevel()==5) //Marketing lvl 5	
				{
					//bunga
					hiasan2 = new OwnGameObject(new OwnImage("Bangunan/bangunan_maeketing5_bungadaun.png"));
				}else if(getLevel()==6) //Marketing lvl 6	
				{
					//bunga 6
					hiasan2 = new OwnGameObject(new OwnImage("Bangunan/bangunan_maeketing6_bungadaun.png"));
				}else if(getLevel()==7) //Marketing lvl 7	
				{
					//bunga 7
					hiasan2 = new OwnGameObject(new OwnImage("Bangunan/bangunan_maeketing7_bungadaun.png"));
				}else if(getLevel()==8) //Marketing lvl 8	
				{
					hiasan2 = new OwnGameObject(new OwnImage("Bangunan/bangunan_maeketing7_bungadaun.png"));
				}
			}
			// Pabrik: the alat image at levels 3 and 4, and alat5 at level 5.
			if(id==6) //PABRIK
			{
				if(getLevel()==3 || getLevel()==4)
				{
					//alat
					hiasan = new OwnGameObject(new OwnImage("Bangunan/pabrikTahu_alat.png"));
				}
				else if(getLevel()==5)
				{
					//alat
					hiasan = new OwnGameObject(new OwnImage("Bangunan/pabrikTahu_alat5.png"));
				}
			}
			// Game: antenna and screen sprites at every level, pivoted so draw() can position them
			// from the building's centre.
			if(id==8) //GAME
			{
				OwnImage imgAntena[] = {new OwnImage("Bangunan/G_game_1_Antene1.png"), new OwnImage("Bangunan/G_game_1_Antene2.png")};
				OwnImage imgLayar[] = {new OwnImage("Bangunan/G_game_1_Layar1.png"), new OwnImage("Bangunan/G_game_1_Layar2.png")};
				hiasan = new OwnSprite(imgAntena, -1, 0, 0, 0.4f);
				hiasan2 = new OwnSprite(imgLayar, -1, 0, 0, 0.3f);
				((OwnSprite)hiasan).setPivot(.81f, 1.f);
				((OwnSprite)hiasan2).setPivot(1f, 0f);
			}

			// Mirroring happens after the reload, so a rotated building stays mirrored across
			// level changes. Width, height and the bottom-centre pivot then follow the final
			// image.
			if(idRotation!=0)
				image = GraphicUtilities.getInstance().flipHorizontal(image);
			width = image.getWidth();
			height = image.getHeight();
			pivotX = (width/2);
			pivotY = height;
		}
	}
}
