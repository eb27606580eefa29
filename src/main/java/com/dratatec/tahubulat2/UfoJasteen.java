/*
 * Draws and drives a flying saucer with a rider that waits at a start tile, teleports to random
 * tiles, and can be sent to a fixed play tile where it collects a running count of tahu. paintOnly
 * runs a small state machine (0 waiting, 1 vanishing, 2 reappeared elsewhere, 3 in play) whose
 * changes happen in animation listeners; paint draws the full layered stack only in state 3.
 * update returns finished deliveries from poolKiriman to poolTahu, advances the front-frame timer
 * and resets the rider image. Calling setPlay makes the next waiting-state paintOnly start the
 * move to play.
 */
package com.dratatec.tahubulat2;

import com.dratatec.engine.OwnGameController;
import com.dratatec.engine.OwnTouchHelper;
import com.dratatec.engine.OwnUtilities;
import com.dratatec.engine.graphics.OwnAnimation;
import com.dratatec.engine.graphics.OwnAnimationListener;
import com.dratatec.engine.graphics.OwnGraphics;
import com.dratatec.engine.graphics.OwnImage;
import com.dratatec.engine.graphics.OwnMultipleAnimation;
import com.dratatec.engine.graphics.OwnSequenceAnimation;
import com.dratatec.engine.graphics.OwnSinTable;
import com.dratatec.isometris.TBIUtil;

import java.util.Iterator;
import java.util.LinkedList;

public class UfoJasteen extends GameObject
{
	// variabel untuk ufo
	private OwnImage tahu;
	/**
	 * Offsets subtracted from the paint position so every saucer layer sits above the shadow
	 * image; pivotTahu is the extra vertical offset of the fill image, set by terimaTahu.
	 */
	private int pivotX = 10;
	private int pivotY = 375;
	private int pivotTahu = 0;
	/**
	 * Angle in degrees kept in [0, 360) and used as the sine table index for the up-and-down bob.
	 */
	private float ctrFly = 0.0f;
	public boolean moveToPlay = false;
	private int state = 0; // 0 : tunggu, 1 : move, 2 : gagal, 3 : berhasil
	
	// variabel untuk jasteen
	private OwnImage ufoBelakang = new OwnImage("jasteen/Ufo_belakang.png");
	private OwnImage iJasteen1 	 = new OwnImage("jasteen/Ufo_jasteen.png");
	private OwnImage iJasteen2 	 = new OwnImage("jasteen/Ufo_jasteen_01.png");
	private OwnImage iJasteen3 	 = new OwnImage("jasteen/Ufo_jasteen_02.png");
	private OwnImage jasteen 	 = iJasteen1;
	private OwnImage ufoDepan 	 = new OwnImage("jasteen/Ufo_depan_01.png");
	
	/**
	 * poolKiriman holds every delivery handed out by getTahu; poolTahu holds idle ones for reuse,
	 * refilled by update from entries whose state is 0.
	 */
	private LinkedList<TahuKiriman> poolKiriman;
	private LinkedList<TahuKiriman> poolTahu;
	private int totalTahu;
	
	// variabel animasi ufo
	private float jeda;
	/**
	 * Accumulates DTIME; once it reaches jeda (0.3 s), updateUfo swaps the front frame and zeroes
	 * it.
	 */
	private float tempJeda;
	private boolean stateUfo;
	
	// variabel animasi jasteen
	private boolean stateJasteen;
	/**
	 * Counts update calls in play since the last terimaTahu; after the sixth the rider returns to
	 * iJasteen1.
	 */
	private int repeatCount;
	
	// variabel untuk teleport
	private float counterPindah;
	/**
	 * Seconds left before the next teleport while waiting; paintOnly counts it down.
	 */
	private OwnSprite teleportSprite;
	public UfoJasteen() 
	{
		super(new OwnImage("tako/tb2_tako_terbang_bayangan.png"));
		
		TBIUtil engine = TBIUtil.getInstance();
		int tWidth     = engine.getWidthTile();
		int tHeight    = engine.getHeightTile();
		// Start position is tile (11, 11) in world units, the same spot setIdle uses.
		setX((int) (tWidth * 11.0f));
		setY((int) (tHeight * 11.0f));
		
		poolKiriman = new LinkedList<TahuKiriman>();
		poolTahu    = new LinkedList<TahuKiriman>();
		totalTahu   = 0;
		
		jeda 		= 0.3f;
		tempJeda    = 0.0f;
		stateUfo = true;
		stateJasteen = true;
		repeatCount  = 0;
		counterPindah = 3.0f;
		
		teleportSprite = new OwnSprite(new OwnImage[]{
				new OwnImage("jasteen/Ufo_teleport_01.png"),
				new OwnImage("jasteen/Ufo_teleport_02.png"),
				new OwnImage("jasteen/Ufo_teleport_03.png")
		}, 0, 0, 0.15f);
		
		// Repeat starts at -1 here, and each teleport sets it to 1 so the three frames play once.
		teleportSprite.setRepeat(-1);
		teleportSprite.setUrutan(new int[]{0, 1, 2});
		teleportSprite.setPivot(0.5f, 0.5f);
		teleportSprite.setIsVisible(false);
	}
	
	/**
	 * Reuses an idle object when one exists, else creates one; either way it is registered in
	 * poolKiriman so draw and update can see it.
	 */
	private TahuKiriman getTahu()
	{
		TahuKiriman result;
		if(poolTahu.size() == 0)
		{
			result = new TahuKiriman();
		}
		else
		{
			result = poolTahu.removeFirst();
		}
		poolKiriman.add(result);
		
		return result;
	}
	
	private void moveRandom()
	{
		TBIUtil engine = TBIUtil.getInstance();
		int xTile 	   = OwnUtilities.getInstance().getRandom(11, 20);
		int yTile      = OwnUtilities.getInstance().getRandom(11, 22);
		// Tile indices become world coordinates by multiplying by the tile size.
		this.setX(xTile * engine.getWidthTile());
		this.setY(yTile * engine.getHeightTile());
	}
	
	private void updateJasteen()
	{
		if(state == 3)
		{
			repeatCount++;
			if(repeatCount > 5)
			{
				repeatCount = 0;
				jasteen = iJasteen1;
			}
		}
	}
	
	private void updateUfo()
	{
		if(tempJeda >= jeda)
		{
			if(stateUfo)
			{
				ufoDepan = new OwnImage("jasteen/Ufo_depan_01.png");
			}
			else
			{
				ufoDepan = new OwnImage("jasteen/Ufo_depan_02.png");
			}
			// Flips between the two front frames; a new image is loaded on every swap.
			stateUfo ^= true;
			tempJeda  = 0.0f;
		}
	}
	
	public boolean checkClick()
	{
		// Tests a tap against the front image bounds at the same offsets and 12-pixel bob used
		// when paintOnly draws it.
		int changeY = (int)(OwnSinTable.getTable().getSine((int)ctrFly) * 12f);
		return OwnTouchHelper.getInstance().isTap(
				getXPaint()-40-pivotX, getYPaint()-30-pivotY+changeY, 
				ufoDepan.getWidth(), ufoDepan.getHeight());
	}
	
	@Override
	public void draw(OwnGraphics g) 
	{
		// Only in-flight deliveries (state 1) are painted and finished ones (state 2) are reset;
		// idle ones (state 0) are left for update to move back to poolTahu.
		Iterator<TahuKiriman> kiriman = poolKiriman.iterator();
		
		while(kiriman.hasNext())
		{
			TahuKiriman tahu = kiriman.next();
			if(tahu.getState() == 1)
			{
				tahu.paint(g);
			}
			else if(tahu.getState() == 2)
			{
				tahu.resetState();
			}
		}
	}

	public int getTotalTahu()
	{
		return totalTahu;
	}
	public void kirimTahu()
	{
		TahuKiriman tahu = getTahu();
		// A delivery is sent only if the object obtained is idle.
		if(tahu.getState() == 0)
		  tahu.kirim(true);
	}
	
	@Override
	public void paint(OwnGraphics g) 
	{
		super.paint(g);
		
		if(state == 3)
		{
			update();
			
			// posisi layar isometris dari koordinat dunia
			int screenX = MainGame.getxScreen() + x - y;
			int screenY = MainGame.getyScreen() + (x + y)/2;
			int imageX = screenX - image.getWidth()/2;
			int imageY = screenY - image.getHeight()/2;
			image.paint(g, imageX, imageY, scaleX, scaleY, pScaleX, pScaleY, 
					degrees, pRotateX, pRotateY, alpha, zSort);
			
			// In play the angle grows 45 degrees per second, so one bob takes 8 s, against 2.4 s
			// at 150 degrees per second while waiting.
			ctrFly    = (ctrFly+OwnGameController.DTIME*45.0f) % 360.0f;
			int changeY = (int)(OwnSinTable.getTable().getSine((int)ctrFly) * 20f);
			
			ufoBelakang.paint(g, getXPaint()-15-pivotX, getYPaint()-5-pivotY+changeY, 
					scaleX, scaleY, pScaleX, pScaleY, degrees, pRotateX, pRotateY, 
					alpha, zSort-0.01f);
			
			jasteen.paint(g, getXPaint()-10-pivotX, getYPaint()-20-pivotY+changeY, 
					scaleX, scaleY, pScaleX, pScaleY, degrees, pRotateX, pRotateY, 
					alpha, getZ()-0.005f);
			
			// tahu stays null until terimaTahu sees a count of at least 1000.
			if(tahu != null)
			tahu.paint(g, getXPaint()-15-pivotX, getYPaint()-27-pivotY+pivotTahu+changeY, 
					scaleX, scaleY, pScaleX, pScaleY, degrees, pRotateX, pRotateY, 
					alpha, getZ());
			
			ufoDepan.paint(g, getXPaint()-40-pivotX, getYPaint()-30-pivotY+changeY, 
					scaleX, scaleY, pScaleX, pScaleY, degrees, pRotateX, pRotateY, 
					alpha, getZ()+0.01f);
		}
	}

	@Override
	protected void paintOnly(OwnGraphics g) 
	{
		if(state == 3)
		{
			super.paintOnly(g);
		}
		else
		{
			int imageX = getXPaint() - image.getWidth()/2;
			int imageY = getYPaint() - image.getHeight()/2;
			int changeY = (int)(OwnSinTable.getTable().getSine((int)ctrFly) * 12f);
 			
			if(state == 0)
			{
				counterPindah -= OwnGameController.DTIME;
				// When the countdown ends, state becomes 1 and scaleY and alpha both fall to 0
				// over 0.45 s; the listener then picks where to reappear.
				if(counterPindah <= 0.0f)
				{
					state = 1;
					teleportSprite.setIsVisible(true);
					teleportSprite.setRepeat(1);
					teleportSprite.setUrutan(new int[]{0, 1, 2});
					counterPindah = 0.0f;
					OwnAnimation hilang = new OwnMultipleAnimation(new OwnAnimation[]{
							OwnAnimation.createScaleYAnimation(this, 0.0f, 0.45f,
									ufoDepan.getHeight()/2),
							OwnAnimation.createAlphaAnimation(this, 0, 0.45f)
					});
					hilang.setListener(new OwnAnimationListener()
					{
						@Override
						public void onAnimationFinished(OwnAnimation animation) 
						{
							// pindah ke play
							if(moveToPlay)
							{
								TBIUtil engine = TBIUtil.getInstance();
								int tWidth     = engine.getWidthTile();
								int tHeight    = engine.getHeightTile();
								setX((int) (tWidth * 14.5f));
								setY((int) (tHeight * 10.0f));
								
								teleportSprite.setUrutan(new int[]{2, 1, 0});
								teleportSprite.setRepeat(1);
								
								OwnAnimation play = new OwnMultipleAnimation(new OwnAnimation[]{
										OwnAnimation.createScaleYAnimation(
												UfoJasteen.this, 1.0f, 0.45f,
												ufoDepan.getHeight()/2),
										OwnAnimation.createAlphaAnimation(
												UfoJasteen.this, 255, 0.45f)
								});
								play.setListener(new OwnAnimationListener()
								{
									@Override
									public void onAnimationFinished(OwnAnimation animation) 
									{
										moveToPlay = false;
										state = 3;
										counterPindah = 3.0f;
									}
								});
								play.play();
							}
							else
							{
								// Without moveToPlay it jumps to a random tile, grows back and
								// then waits again.
								moveRandom();
								state = 2;
								
								teleportSprite.setUrutan(new int[]{2, 1, 0});
								teleportSprite.setRepeat(1);
								
								OwnAnimation play = new OwnMultipleAnimation(new OwnAnimation[]{
										OwnAnimation.createScaleYAnimation(
												UfoJasteen.this, 1.0f, 0.45f,
												ufoDepan.getHeight()/2),
										OwnAnimation.createAlphaAnimation(
												UfoJasteen.this, 255, 0.45f)
								});
								play.setListener(new OwnAnimationListener()
								{
									@Override
									public void onAnimationFinished(OwnAnimation animation) 
									{
										// Skips the return to waiting if the saucer has already
										// reached play while this animation ran.
										if(state != 3)
										{
											state = 0;
											teleportSprite.hide();
											counterPindah = 3.0f;
										}
									}
								});
								play.play();
							}
						}
					});
					hilang.play();
				}
				ctrFly    = (ctrFly+OwnGameController.DTIME*150.0f) % 360.0f;
			}
			
			// Layer order comes from z: back at zSort - 0.01, rider at getZ - 0.005, front at getZ
			// + 0.01.
			ufoBelakang.paint(g, getXPaint()-15-pivotX, getYPaint()-5-pivotY+changeY, 
				scaleX, scaleY, pScaleX, pScaleY, degrees, pRotateX, pRotateY, 
				alpha, zSort-0.01f);
			
			jasteen.paint(g, getXPaint()-10-pivotX, getYPaint()-20-pivotY+changeY, 
					scaleX, scaleY, pScaleX, pScaleY, degrees, pRotateX, pRotateY, 
					alpha, getZ()-0.005f);
			
			ufoDepan.paint(g, getXPaint()-40-pivotX, getYPaint()-30-pivotY+changeY, 
					scaleX, scaleY, pScaleX, pScaleY, degrees, pRotateX, pRotateY, 
					alpha, getZ()+0.01f);
			
			image.paint(g, imageX, imageY, scaleX, scaleY, pScaleX, pScaleY, 
					degrees, pRotateX, pRotateY, alpha, zSort);
			
			teleportSprite.setX(getXPaint()+30);
			// Centres the teleport effect on the bobbing front image, half its height below the
			// front image's top edge.
			teleportSprite.setY(getYPaint()-30-pivotY+changeY+ufoDepan.getHeight()/2);
			teleportSprite.setZ((zSort+0.1f));
			teleportSprite.paint(g);
		}
	}
	
	/**
	 * Returns to waiting at the start tile; counterPindah, alpha and scale keep their current
	 * values.
	 */
	public void setIdle()
	{
		state = 0;
		
		TBIUtil engine = TBIUtil.getInstance();
		int tWidth     = engine.getWidthTile();
		int tHeight    = engine.getHeightTile();
		setX((int) (tWidth * 11.0f));
		setY((int) (tHeight * 11.0f));
	}
	
	/**
	 * counterPindah = 0 makes the next waiting-state paintOnly start the teleport at once, and z,
	 * alpha and scale are reset so the vanish animation starts from full size.
	 */
	public void setPlay()
	{
		moveToPlay = true;
		state = 0;
		counterPindah = 0.0f;
		totalTahu = 0;
		tahu = null;
		setZ(1.6f);
		setAlpha(255);
		this.setScaleY(1.0f, ufoDepan.getHeight()/2);
	}
	
	public void terimaTahu(int jumlah)
	{
		this.totalTahu += jumlah;
		// set gambar tahu
		if(totalTahu >= MainGame.TAHU_UFO_PENUH)
		{
			pivotTahu = 0;
			tahu      = new OwnImage("jasteen/Ufo_tahu_03.png");
		}
		else if(totalTahu > 2500)
		{
			pivotTahu = 21;
			tahu      = new OwnImage("jasteen/Ufo_tahu_02.png");
		}
		else if(totalTahu >= 1000)
		{
			pivotTahu = 37;
			tahu      = new OwnImage("jasteen/Ufo_tahu_01.png");
		}
		
		// Bounce: scale to 1.3 in 0.2 s, then back to 1.0 in 0.2 s, pivoting on the front image
		// centre.
		OwnAnimation am = new OwnSequenceAnimation(new OwnAnimation[]{
				new OwnMultipleAnimation(new OwnAnimation[]{
					OwnAnimation.createScaleXAnimation(this, 1.3f, 0.2f, 
							ufoDepan.getWidth()/2),
					OwnAnimation.createScaleYAnimation(this, 1.3f, 0.2f, 
							ufoDepan.getHeight()/2)
				}),
				new OwnMultipleAnimation(new OwnAnimation[]{
					OwnAnimation.createScaleXAnimation(this, 1.0f, 0.2f, 
							ufoDepan.getWidth()/2),
					OwnAnimation.createScaleYAnimation(this, 1.0f, 0.2f, 
							ufoDepan.getHeight()/2)
				})
		});
		am.play();
		
		// Each receipt alternates the rider between iJasteen2 and iJasteen3; zeroing repeatCount
		// restarts the timer back to iJasteen1.
		if(stateJasteen)
			jasteen = iJasteen2;
		else 
			jasteen = iJasteen3;
		
		stateJasteen ^= true;
		repeatCount = 0;
	}
	
	@Override
	public void update() 
	{
		updateZSort();
		// Deliveries are recycled only outside the waiting state.
		if(state != 0)
		{
			Iterator<TahuKiriman> kiriman = poolKiriman.iterator();
			while(kiriman.hasNext())
			{
				TahuKiriman tahu = kiriman.next();
				if(tahu.getState() == 0)
				{
					kiriman.remove();
					poolTahu.add(tahu);
				}
			}
		}
		
		tempJeda += OwnGameController.DTIME;
		updateJasteen();
		updateUfo();
	}
}
