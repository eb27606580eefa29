/*
 * A vehicle that sells to buyers on the isometric road grid: update() either serves queued
 * GamePembeli, or, with none queued, steps one tile at a time along each tile's arah, and once its
 * sale limit is hit follows a path to its parking tile and waits out a countdown. state (0
 * driving, 1 parking, 2 to 5 serving) and stateParkir are shared by update(), draw() and
 * updateImage(). Each change of state or arah is followed by updateImage(), which rebuilds the car
 * image and the vendor sprite to match. draw() paints the car, the vendor, the parking timer or
 * alert balloon, and the floating coin texts.
 */
package com.dratatec.tahubulat2;

import com.dratatec.engine.OwnCallable;
import com.dratatec.engine.OwnGameController;
import com.dratatec.engine.OwnScheduler;
import com.dratatec.engine.graphics.GraphicUtilities;
import com.dratatec.engine.graphics.OwnAnimation;
import com.dratatec.engine.graphics.OwnAnimationListener;
import com.dratatec.engine.graphics.OwnGraphics;
import com.dratatec.engine.graphics.OwnImage;
import com.dratatec.engine.graphics.OwnMultipleAnimation;
import com.dratatec.engine.graphics.ui.OwnDisplayInteger;
import com.dratatec.engine.graphics.ui.OwnLabel;
import com.dratatec.engine.graphics.ui.OwnUIContainer;
import com.dratatec.engine.graphics.ui.OwnUIStaticImage;
import com.dratatec.engine.graphics.ui.OwnView;
import com.dratatec.isometris.TBIGameObject;
import com.dratatec.isometris.TBIUtil;

import java.util.Iterator;
import java.util.LinkedList;

public class GameMobil extends TBIGameObject {
	
	/**
	 * Sales allowed before the car must park, indexed by getLevelBrankas(); at index 0 limitFull()
	 * turns true after 50 sales.
	 */
	public static int[] limitTransaksi = new int[] {50, 55, 61, 67, 73, 81, 89, 97, 107, 118, 350, 385, 424, 466, 512, 564, 620, 682, 750, 825, 1250, 1375, 1513, 1664, 1830, 2013, 2214, 2436, 2679, 2947, 3500, 3850, 4235, 4659, 5124, 5637, 6200, 6821, 7503, 8253};
	private static int count = 0;

	/**
	 * nyangkut marks a car that met a tile with no usable arah and was put on its parking tile.
	 * forceAkang makes updateImage() use the cooking frames in any state.
	 */
	private boolean nyangkut = false, forceAkang;
	private byte arah;
	private int id, level;
	
	private LinkedList<GamePembeli> listPembeli;
	private LinkedList<GameTile> moveToParkiran;
	private LinkedList<OwnUIContainer> listCoinTerbang = new LinkedList<OwnUIContainer>();
	
	/**
	 * state 2 means a buyer just arrived, 3 plays the order animation, 4 hands over, 5 cooks with
	 * buyers queued. stateParkir is -1 when no parking path was found, 1 while a path exists, and
	 * 2 while parked and counting down.
	 */
	private int jumlahTransaksi, padXAkang, padYAkang, state, stateParkir;
	private OwnUIContainer alert, timerParkir;
	private OwnLabel textTimer;
	private OwnUIStaticImage aParkir, aNoParkir;
	
	/**
	 * Parking countdown, lowered both by update() using OwnGameController.DTIME and by
	 * tryDecreasePoolTimer(), and shown by draw() while stateParkir is 2.
	 */
	private float waktuParkir;
	
	private OwnSprite akang;
	
	public GameMobil(byte _arah, int _level) {
		super(new OwnImage("mobil/mobil_" + (_level+1) + "_belakang.png"));
		
		id = count++;
		arah = _arah;
		level = _level;
		listPembeli = new LinkedList<GamePembeli>();
		state = 0;
		jumlahTransaksi = 0;
		updateImage();
		
		timerParkir = new OwnUIContainer(0, 0);
		OwnUIStaticImage timerBG = new OwnUIStaticImage("ui/tb2ui_lbl_angka.png", 0, 0);
		timerBG.setScaleX(0.5f, 0);
		timerBG.setScaleY(0.5f, 0);
		timerParkir.addChild(timerBG);
		textTimer = new OwnLabel(122, 17, "time", GameUtil.getInstance().textFont, 16777215, 15);
		textTimer.setPivot(OwnView.Alignment.TOPRIGHT);
		timerParkir.addChild(textTimer);
		
		alert = new OwnUIContainer(0, 0);
		alert.addChild(new OwnUIStaticImage("ui/build/tb2ui_alert_baloon.png", 0, 0));
		aParkir = new OwnUIStaticImage("ui/build/tb2_alrt_park.png", 16, -7);
		alert.addChild(aParkir);
		aNoParkir = new OwnUIStaticImage("ui/build/tb2_alrt_nopark.png", 3, -7);
		alert.addChild(aNoParkir);
	}
	
	private OwnUIContainer addText(String txt) {
		txt = "+" + new OwnDisplayInteger(txt).printNumber(3);
		
		//Adding Coin and Floating Text
		final OwnUIContainer cont = new OwnUIContainer(getXPaint(), getYPaint());
		OwnUIStaticImage coin = new OwnUIStaticImage("ui/tb2ui_smallCoin.png", 0, 0);
		OwnLabel textCoin = new OwnLabel(50, 30, txt, GameUtil.getInstance().textFont, -16777216, 35);
		
		cont.addChild(coin);
		cont.addChild(textCoin);
		
		// All three run together for 0.5: the container rises 80 pixels while the coin and label
		// fade out. The listener then hides it, and draw() drops hidden containers from
		// listCoinTerbang.
		OwnAnimation moveY = OwnAnimation.createMoveYAnimation(cont, getYPaint()-80, 0.5f);
		OwnAnimation alpha1 = OwnAnimation.createAlphaAnimation(coin, 0, 0.5f);
		OwnAnimation alpha2 = OwnAnimation.createAlphaAnimation(textCoin, 0, 0.5f);
		OwnAnimation anim = new OwnMultipleAnimation(new OwnAnimation[] {moveY, alpha1, alpha2});
		anim.setListener(new OwnAnimationListener() {
			@Override
			public void onAnimationFinished(OwnAnimation self) {
				cont.hide();
			}
		});
		anim.play();
		return cont;
	}
	
	private void updateImage() {
		String basePath = "mobil/mangtahu1";
		if(level == 3) {
			basePath = "mobil/alphred/mangtahu1";
		}
		
		boolean isFlip = false;
		String newPath = basePath;
		
		// arah 1 and 8 use the back image, 4 and 2 the front, with 8 and 2 mirrored; any other
		// value gets the arah 1 setup.
		switch(arah) {
		case 1:
			image = new OwnImage("mobil/mobil_" + (level+1) + "_belakang.png");
			pivotX = 70;
			pivotY = image.getHeight() + 15;
			newPath += "_belakang";
			padXAkang = 133;
			padYAkang = 105;
			break;
		case 8:
			image = GraphicUtilities.getInstance().flipHorizontal(new OwnImage("mobil/mobil_" + (level+1) + "_belakang.png"));
			pivotX = image.getWidth() / 2 + 20;
			pivotY = image.getHeight() + 15;
			newPath += "_belakang";
			isFlip = true;
			padXAkang = 142;
			padYAkang = 106;
			break;
		case 4:
			image = new OwnImage("mobil/mobil_" + (level+1) + "_depan.png");
			pivotX = image.getWidth() / 2 - 40;
			pivotY = image.getHeight() + 10;
			newPath += "_depan";
			padXAkang = 180;
			padYAkang = 112;
			break;
		case 2:
			image = GraphicUtilities.getInstance().flipHorizontal(new OwnImage("mobil/mobil_" + (level+1) + "_depan.png"));
			pivotX = 125;
			pivotY = image.getHeight() + 5;
			newPath += "_depan";
			isFlip = true;
			padXAkang = 90;
			padYAkang = 117;
			break;
		default:
			image = new OwnImage("mobil/mobil_" + (level+1) + "_belakang.png");
			pivotX = 70;
			pivotY = image.getHeight() + 15;
			newPath += "_belakang";
			padXAkang = 133;
			padYAkang = 105;
			break;
		}
		
		OwnImage[] listImg;
		width = image.getWidth();
		height = image.getHeight();
		
		// States 0, 1, 2, 5 or forceAkang get the two cooking frames, and state 4 repeats its
		// single image. The remaining case, state 3, gets the order-in and throw frames.
		if(state == 0 || state == 1 || state == 2 || state == 5 || forceAkang) {
			newPath += "_masak";
			listImg = new OwnImage[] {
					new OwnImage(newPath + "1.png"),
					new OwnImage(newPath + "2.png")
			};
		} else if(state == 4) {
			newPath += "_kasih-tahu.png";
			listImg = new OwnImage[] {
					new OwnImage(newPath),
					new OwnImage(newPath),
			};
		} else {
			listImg = new OwnImage[] {
					new OwnImage(newPath + "_order-masuk.png"),
					new OwnImage(newPath + "_lempar-tahu.png")
			};
		}
		
		if(isFlip) {
			for(int x=0; x<listImg.length; x++) {
				listImg[x] = GraphicUtilities.getInstance().flipHorizontal(listImg[x]);
			}
		}
		
		// update() leaves state 3 only when akang.isFinished() is true for the sprite built here.
		if(state == 0 || state == 1 || state == 5 || state == 2) {
			akang = new OwnSprite(listImg, -1, 0, 0, 0.2f);
		} else {
			akang = new OwnSprite(listImg, 1, 0, 0, 0.3f);
		}
		akang.setPivot(1.0f, 1.0f);
	}
	
	/**
	 * Each accepted buyer counts as a sale at once and sets state 2; update() turns that into the
	 * order animation.
	 */
	public boolean adaYangBeli(GamePembeli p) {
		if(!limitFull()) {
			jumlahTransaksi++;
			listPembeli.add(p);
			state = 2;
			return true;
		}
		return false;
	}
	
	@Override
	protected void draw(OwnGraphics g) {
		super.draw(g);
		
		akang.setX(getXPaint() + padXAkang);
		akang.setY(getYPaint() + padYAkang);
		akang.setZ(getZ() + 0.0001f);
		akang.draw(g);
		
		// While parking, a countdown shows once parked; otherwise the balloon shows the park icon,
		// or the no-park icon when stateParkir is -1.
		if(state == 1) {
			if(stateParkir == 2) {
				timerParkir.setX(getXPaint() + getWidth()/2 - 130);
				timerParkir.setY(getYPaint() + 15);
				textTimer.changeText(TimeUtil.getInstance().printTime((long) waktuParkir));
				timerParkir.setZ(getZ() + 0.1f);
				timerParkir.paint(g);
			} else if(stateParkir == 1 || stateParkir == -1) {
				if(stateParkir == -1) {
					aParkir.hide();
					aNoParkir.setIsVisible(true);
				} else {
					aParkir.setIsVisible(true);
					aNoParkir.hide();
				}
				alert.setX(getXPaint() + getWidth()/2 - 42);
				alert.setY(getYPaint());
				alert.setZ(getZ() + 0.1f);
				alert.paint(g);
			}
		} else if(nyangkut) {
			if(stateParkir == -1) {
				aParkir.hide();
				aNoParkir.setIsVisible(true);
			}
			alert.setX(getXPaint() + getWidth()/2 - 42);
			alert.setY(getYPaint());
			alert.setZ(getZ() + 0.1f);
			alert.paint(g);
		}
		
		// Hidden coin texts are removed through the iterator, so the list can shrink while it is
		// being walked.
		Iterator<OwnUIContainer> iter = listCoinTerbang.iterator();
		OwnUIContainer c;
		while(iter.hasNext()) {
			c = iter.next();
			c.setZ(getZ() + 0.01f);
			c.paint(g);
			if(!c.isVisible())
				iter.remove();
		}
	}
	
	public byte getArah() {
		return arah;
	}
	
	/**
	 * Ids count from 0 again, as in a new process, for a town rebuilt from a save.
	 */
	static void resetCount() {
		count = 0;
	}

	public int getId() {
		return id;
	}
	
	public int getLevel() {
		return level;
	}
	
	@Override
	protected int getXPaint() {
		// Painted positions add the MainGame scroll offset, so every part drawn here moves with
		// the screen.
		return super.getXPaint() + MainGame.getxScreen();
	}
	
	@Override
	protected int getYPaint() {
		return super.getYPaint() + MainGame.getyScreen();
	}
	
	public boolean limitFull() {
		return jumlahTransaksi >= limitTransaksi[GameUtil.getInstance().getLevelBrankas()]; 
	}
	
	public void setArah(byte arah) {
		this.arah = arah;
		updateImage();
	}
	
	public void setForceAkang(boolean forceAkang) {
		this.forceAkang = forceAkang;
	}
	
	public void setLevel(int lvl) {
		// Only the field changes; images for the new level load on the next updateImage(), for
		// example from setArah().
		level = lvl;
	}
	
	public void setMoveToParkiran() {
		// An empty path sets stateParkir -1, and update() then keeps driving by tile arah instead
		// of parking.
		state = 1;
		moveToParkiran = GameUtil.getInstance().findPathForParkWithDirection(getIdxX(), getIdxY(), getId());
		
		stateParkir = 0;
		if(moveToParkiran.size() == 0) {
			stateParkir = -1;
		} else {
			stateParkir = 1;
		}
	}
	
	public void setTile(GameTile t) {
		// The car is anchored at the tile's bottom-right pixel, which matches the targets update()
		// gives moveTo().
		setX(t.getX() + TBIUtil.getInstance().getWidthTile() - 1);
		setY(t.getY() + TBIUtil.getInstance().getHeightTile() - 1);
		setArah(t.getArah());
	}
	
	public void tryDecreasePoolTimer(int time) {
		if(stateParkir == 2) {
			waktuParkir = waktuParkir - time;
		}
	}
	
	@Override
	public synchronized void update() {
		if(listPembeli.size() > 0) {
			Iterator<GamePembeli> iter = listPembeli.iterator();
			while(iter.hasNext()) {
				final GamePembeli pembeli = iter.next();
				// Serve threshold is 5.0 minus 0.05 per technology level, e.g. 4.5 at level 10.
				// Each ready buyer leaves the list now and is paid by the task after 0.3.
				if(pembeli.getWaitingTime() >= (5.0f - (GameUtil.getInstance().getLevelTeknologi() * 0.05f))) {
					state = 4;
					updateImage();
					
					new OwnScheduler(new OwnCallable() {
						@Override
						public void doNext() {
							// Income is the base price (getBeliTahuBocah() for type 0, promo price
							// n-1 for type n), doubled while tako applies, times getHargaTahu().
							// For example, base 3 doubled and price 2 gives 12.
							OwnDisplayInteger pendapatan = new OwnDisplayInteger("0");
							if(pembeli.getIdJenisPembeli() == 0) {
								pendapatan = pendapatan.add("" + GameUtil.getInstance().getBeliTahuBocah());
							} else {
								pendapatan = pendapatan.add("" + GameUtil.getInstance().getBeliTahuPromo(pembeli.getIdJenisPembeli()-1));
							}
							if(GameUtil.getInstance().getTakoTimeLeft() > 0 || 
									IAPItem.getIAPItemFor("tako").getIsUnlocked())
								pendapatan = pendapatan.multiply("2");
							pendapatan = pendapatan.multiply(GameUtil.getInstance().getHargaTahu().toString());
							
							listCoinTerbang.add(addText(pendapatan.toString()));
							GameUtil.getInstance().addAmountToCoin(pendapatan.toString());
							
							// The buyer was already removed, so an empty list means no one waits.
							// A full car then heads to parking and any other car drives on; if
							// buyers remain, the car cooks in state 5.
							pembeli.goBackHome();
							if(listPembeli.size() == 0) {
								if(limitFull()) {
									setMoveToParkiran();
								} else {
									state = 0;
								}
							} else {
								state = 5;
							}
							updateImage();
						}
					}, 0.3f);
					
					iter.remove();
				}
			}
			
			// A new buyer first plays the order animation, then cooking once that sprite finishes.
			if(state == 2) {
				state = 3;
				updateImage();
			} else if(state == 3 && akang.isFinished()) {
				state = 5;
				updateImage();
			}
		} else {
			super.update();
			// A new step is chosen only when the car reaches its target or has no velocity. idX
			// and idY stay 0 when it should stay put.
			if((x == xTo && y == yTo) || (vx == 0 && vy == 0)) {
				int idX = 0, idY = 0, moveScale = 50;
				
				GameTile next;
				switch(state) {
				case 1:
					if(stateParkir != -1) {
						if(moveToParkiran.size() > 0) {
							next = moveToParkiran.removeFirst();
							
							// The direction follows the offset to the next path tile: +x is 2, -x
							// is 8, -y is 1, +y is 4.
							idX = next.getIdxX() - getIdxX();
							idY = next.getIdxY() - getIdxY();
							if(idX > 0) {
								arah = 2;
							} else if(idX < 0) {
								arah = 8;
							} else if(idY < 0) {
								arah = 1;
							} else if(idY > 0) {
								arah = 4;
							}
						} else {
							// The first pass at the path's end starts the countdown by level: 15,
							// 10, 7 or 5 for levels 0 to 3. Later passes count it down, and at
							// zero they clear the sale count and resume driving.
							if(stateParkir != 2) {
								stateParkir = 2;
								if(level == 0) {
									waktuParkir = 15.0f;
								} else if(level == 1) {
									waktuParkir = 10.0f;
								} else if(level == 2) {
									waktuParkir = 7.0f;
								} else if(level == 3) {
									waktuParkir = 5.0f;
								}
							} else {
								waktuParkir -= OwnGameController.DTIME;
								
								if(waktuParkir <= 0) {
									jumlahTransaksi = 0;
									stateParkir = 0;
									state = 0;
								}
							}
						}
					} else {
						// With no parking path the car drives by tile arah exactly as in state 0.
						arah = ((GameTile)curParent).getArah();
						nyangkut = false;
						
						switch (arah) {
						case 1:
							idY = -1;
							break;
						case 2:
							idX = 1;
							break;
						case 4:
							idY = 1;
							break;
						case 8:
							idX = -1;
							break;
						default:
							nyangkut = true;
							setTile(GameUtil.getInstance().getParkTile(getId()));
							break;
						}
					}
					break;
				case 0:
					arah = ((GameTile)curParent).getArah();
					nyangkut = false;
					
					switch (arah) {
					case 1:
						idY = -1;
						break;
					case 2:
						idX = 1;
						break;
					case 4:
						idY = 1;
						break;
					case 8:
						idX = -1;
						break;
					default:
						nyangkut = true;
						setTile(GameUtil.getInstance().getParkTile(getId()));
						break;
					}
					break;
				default:
					// Other states stay on the current tile
					break;
				}
				
				// The target is the bottom-right pixel of the next tile, at 50 per axis or 100 in
				// state 1. For example, with column 4, idX 1 and 64-pixel tiles, x goes to
				// (4+1+1)*64-1 = 383.
				moveTo((curParent.getIdxX()+1 + idX) * TBIUtil.getInstance().getWidthTile() - 1,
						(curParent.getIdxY()+1 + idY) * TBIUtil.getInstance().getHeightTile() - 1,
						idX * (moveScale + (state == 1 ? 50 : 0)),
						idY * (moveScale + (state == 1 ? 50 : 0)));
				updateImage();
			}
		}
	}
	
}
