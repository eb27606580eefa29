/*
 * Models a planted crop on the isometric map that the player waters once per day and then harvests
 * for a peridot reward. The constructor loads the needed watering count and the reward, and builds
 * the two alert balloons and the watering sprite. getDataHelpers hands the UI either a watering or
 * a harvest action. Those actions run doSiram or doPanen. Both change the progress, date and
 * animation state that paint and updateImage read to pick the balloon, sprite and growth image.
 * Harvesting starts a combined animation whose listener grants the gems, removes the plant from
 * the shared building list and saves the game.
 */
package com.dratatec.tahubulat2;

import com.dratatec.engine.OwnCallable;
import com.dratatec.engine.OwnGameController;
import com.dratatec.engine.OwnUtilities;
import com.dratatec.engine.graphics.OwnAnimation;
import com.dratatec.engine.graphics.OwnAnimationListener;
import com.dratatec.engine.graphics.OwnGraphics;
import com.dratatec.engine.graphics.OwnImage;
import com.dratatec.engine.graphics.OwnMultipleAnimation;
import com.dratatec.engine.graphics.OwnSequenceAnimation;
import com.dratatec.engine.graphics.OwnSinTable;
import com.dratatec.engine.graphics.ui.OwnDisplayInteger;
import com.dratatec.engine.graphics.ui.OwnLabel;
import com.dratatec.engine.graphics.ui.OwnUIContainer;
import com.dratatec.engine.graphics.ui.OwnUIStaticImage;
import com.dratatec.engine.graphics.ui.OwnView;
import com.dratatec.isometris.TBIUtil;

import java.util.Calendar;
import java.util.Date;

public class GameTanaman extends GameBangunan {
	/**
	 * Total waterings needed before harvest, taken from the game data for this tile type, and the
	 * upper bound for the progress counter below.
	 */
	private int jumlahSiramYangHarusDilakukan;
	private int jumlahSiramYangSudahDilakukan;
	private int reward;
	private OwnUIContainer markHarusSiram;
	private OwnUIContainer markPanen;
	private OwnSprite siramSprite;
	/** Array of three integers, the first is date, the second is month (0-indexed), and the third is year */
	private int[] tanggalTerakhirDisiram;
	/**
	 * True from doSiram until paint sees the watering sprite finish. While true, paint draws the
	 * sprite instead of the balloons and the watering checker refuses.
	 */
	private boolean isAnimating;
	private boolean stateBangun;
	/**
	 * Once set, paint only draws the smoke and the reward text, no longer the plant.
	 */
	private boolean dipanen;
	private OwnUIContainer textPeridot;
	private OwnSprite asaps;

	public GameTanaman(int idTiled, int idxTile, short entityId, int state) {
		super(idTiled, idxTile, entityId, state);

		jumlahSiramYangHarusDilakukan = OwnTahuDataGame.getInstance().lamaMenanam(idTiled);
		reward = OwnTahuDataGame.getInstance().rewardMenanam(idTiled);
		stateBangun = true;

		markHarusSiram = new OwnUIContainer(0, 0);
		markPanen = new OwnUIContainer(0, 0);
		OwnUIStaticImage uiSiram = new OwnUIStaticImage("ui/build/tb2ui_alert_baloon.png", 0, 0);
		OwnUIStaticImage uiPanen = new OwnUIStaticImage("ui/build/tb2ui_alert_baloon.png", 0, 0);
		uiSiram.setScaleX(1.3f, uiSiram.getWidth() / 2);
		uiSiram.setScaleY(1.6f, uiSiram.getHeight() / 2);
		uiPanen.setScaleX(1.3f, uiPanen.getWidth() / 2);
		uiPanen.setScaleY(1.6f, uiPanen.getHeight() / 2);
		markHarusSiram.addChild(uiSiram);
		markHarusSiram.addChild(new OwnUIStaticImage("tanaman/tb2ui_alert_siram.png", 11, -10));
		markPanen.addChild(uiPanen);
		markPanen.addChild(new OwnUIStaticImage("tanaman/tb2ui_alert_panen.png", 11, -10));

		//Sprite definition
		OwnImage spriteSiram[] = new OwnImage[]{new OwnImage("tanaman/siraman_gerak_01.png"), 
				new OwnImage("tanaman/siraman_gerak_02.png"), new OwnImage("tanaman/siraman_gerak_03.png"), 
				new OwnImage("tanaman/siraman_gerak_04.png")};
		siramSprite = new OwnSprite(spriteSiram, 2, 0, 0, 0.2f);
		siramSprite.setRepeat(0);
		isAnimating = false;

		jumlahSiramYangSudahDilakukan = 0;
		// Setting the last watering one year back lets the one-day check pass, so a fresh plant
		// can be watered straight away.
		tanggalTerakhirDisiram = new int[] {TimeUtil.getInstance().getDate(), TimeUtil.getInstance().getMonth(), TimeUtil.getInstance().getYear() - 1};

		updateImage();

		//panen
		dipanen = false;

	}

	/**
	 * Builds and starts the harvest effect and returns the container holding the reward label and
	 * the flying peridot icons. The label fades after a 0.8 s wait. Eight icons burst out and then
	 * fly off-screen. The plant itself fades over 1.1 s. All three run in parallel, and the
	 * listener fires after the longest finishes.
	 */
	private OwnUIContainer addText(String uang){
		OwnImage[] asapRecord = new OwnImage[5];

		asapRecord[0] = new OwnImage("asap/tb2ui_asapBangun1.png");
		asapRecord[1] = new OwnImage("asap/tb2ui_asapBangun2.png");
		asapRecord[2] = new OwnImage("asap/tb2ui_asapBangun3.png");
		asapRecord[3] = new OwnImage("asap/tb2ui_asapBangun4.png");
		asapRecord[4] = new OwnImage("asap/tb2ui_asapBangun5.png");

		unSet();

		asaps = new OwnSprite(asapRecord, 0, 0, 0.1f);
		asaps.setPivot(0.5f, 1f);
		asaps.setRepeat(1);


		// The amount string is formatted through OwnDisplayInteger and prefixed with "+".
		String teksPeridot = "+" + new OwnDisplayInteger(uang).printNumber(3);
		final OwnUIContainer cont = new OwnUIContainer(getParentTile().getXPaint() + getParentTile().getWidth()/2 - 20
				, getParentTile().getYPaint() + getParentTile().getHeight() / 2 - 10);

		OwnUIStaticImage[] daftarIkonPeridot = new OwnUIStaticImage[8];
		OwnAnimation[] animasiPeridot = new OwnAnimation[8];

		for(int i=0 ; i<animasiPeridot.length ; i++){
			OwnImage gambarPeridot = new OwnImage("ui/tb2ui_PeridotS.png");

			// Start offsets are multiples of 10, so the icons begin slightly scattered around the
			// container origin.
			int randomX = 10 * OwnUtilities.getInstance().getRandom(-2, 2);
			int randomY = 10 * OwnUtilities.getInstance().getRandom(-2, 2);
			OwnUIStaticImage ikonPeridot = new OwnUIStaticImage(gambarPeridot, randomX, randomY);

			cont.addChild(ikonPeridot);
			daftarIkonPeridot[i] = ikonPeridot;

			int jarakLontar = OwnUtilities.getInstance().getRandom(-80, -50);

			OwnAnimation[] langkahPeridot = new OwnAnimation[3];

			// Angles 45*i for i = 0..7 give 0, 45, …, 315, so the eight icons burst evenly around
			// a circle. The distance is a random negative value between -80 and -50.
			OwnAnimation[] lontar = new OwnAnimation[] {
					OwnAnimation.createMoveYAnimation(ikonPeridot, (int)(OwnSinTable.getTable().getSine(45*i)*jarakLontar), 0.3f),
					OwnAnimation.createMoveXAnimation(ikonPeridot, (int)(OwnSinTable.getTable().getCos(45*i)*jarakLontar), 0.3f),
			};

			langkahPeridot[0] = new OwnMultipleAnimation(lontar);

			// Random pause of 0.5 to 0.9 s, so the icons leave at different moments.
			langkahPeridot[1] = OwnAnimation.createWaitAnimation((float)OwnUtilities.getInstance().getRandom(50, 90)/100);

			OwnAnimation[] terbangKeluar = new OwnAnimation[] {
					OwnAnimation.createMoveYAnimation(ikonPeridot, getYPaint()-150, 0.5f),
					OwnAnimation.createMoveXAnimation(ikonPeridot, -350, 0.5f),
			};

			langkahPeridot[2] = new OwnMultipleAnimation(terbangKeluar);

			animasiPeridot[i] = new OwnSequenceAnimation(langkahPeridot);
		}

		OwnMultipleAnimation semuaPeridot = new OwnMultipleAnimation(animasiPeridot);

		OwnView text = new OwnLabel(0, 50, teksPeridot, GameUtil.getInstance().textFont, 0xFF000000, 35);
		text.setPivot(OwnView.Alignment.TOP);

		cont.addChild(text);


		OwnAnimation[] efekPanen = new OwnAnimation[3];

		OwnAnimation[] pudarLabel = new OwnAnimation[] {
				OwnAnimation.createWaitAnimation(0.8f),
				new OwnMultipleAnimation(new OwnAnimation[] {
						OwnAnimation.createAlphaAnimation(text, 0, 0.3f),
				})
		};

		efekPanen[0] = new OwnSequenceAnimation(pudarLabel);
		efekPanen[1] = semuaPeridot;
		efekPanen[2] = OwnAnimation.createAlphaAnimation(this, 0, 1.1f);
		OwnAnimation animasiPanen = new OwnMultipleAnimation(efekPanen);
		final GameTanaman tanaman = this;
		animasiPanen.setListener(new OwnAnimationListener() {

			@Override
			public void onAnimationFinished(OwnAnimation animation) {
				cont.hide();
				GameUtil.getInstance().addGems(uang);


				// Removal holds the list's monitor, so it cannot interleave with other code that
				// synchronizes on the same list.
				synchronized (GameUtil.getInstance().getListBangunan()) {
					GameUtil.getInstance().getListBangunan().remove(tanaman);	
				}
				GameUtil.getInstance().saveData();
			}

		});

		animasiPanen.play();
		return cont;

	}

	/**
	 * Records today's date from the system clock in the same date, 0-based month and year layout
	 * that the one-day check reads.
	 */
	private void updateTerakhirSiram(){
		Calendar c = Calendar.getInstance();
		c.setTime(new Date(System.currentTimeMillis()));
		tanggalTerakhirDisiram[0] = c.get(Calendar.DATE);
		tanggalTerakhirDisiram[1] = c.get(Calendar.MONTH);
		tanggalTerakhirDisiram[2] = c.get(Calendar.YEAR);
	}

	public void doPanen() {
		// Set before the effect is built, so the next paint switches to drawing the smoke and the
		// reward text.
		dipanen = true;
		textPeridot = addText(reward + "");
		((MainGame) OwnGameController.Instance).tryCloseBoxBawah();
	}

	public void doSiram() {
		// Order matters: progress is counted first, so updateImage picks the new growth stage, and
		// then the state is saved with the updated count and date.
		jumlahSiramYangSudahDilakukan++;
		siramSprite.setRepeat(2);
		isAnimating = true;
		updateTerakhirSiram();
		updateImage();
		GameUtil.getInstance().saveData();
	}

	/**
	 * Returns exactly one action, watering while progress is below the target and harvesting once
	 * it is reached. The checkers run when the player acts, not when the helper is built, so they
	 * re-test the current state. An empty string means the action is allowed. Any other string is
	 * the refusal message.
	 */
	public ItemDataHelper[] getDataHelpers() {
		ItemDataHelper[] helpers = new ItemDataHelper[1];
		if(jumlahSiramYangSudahDilakukan < jumlahSiramYangHarusDilakukan) {
			helpers[0] = new ItemDataHelper("tanaman/tb2ui_icon_siraman.png", "Siram Tanaman", "Buat tanaman ini segar kembali!",
					1, null, null, null, 0, new ItemDataChecker() {
				public String checkSyarat(int lvl) {
					if(jumlahSiramYangSudahDilakukan >= jumlahSiramYangHarusDilakukan) {
						return "Tanaman sudah siap panen.";
					}else if(isAnimating) {
						return "Lagi menyiram!";
					}else if(!TimeUtil.getInstance().beenOneDaySince(tanggalTerakhirDisiram[0],tanggalTerakhirDisiram[1],tanggalTerakhirDisiram[2])) {
						return "Anda hanya bisa menyiram sekali dalam sehari.";
					}
					return "";
				}
			}, new OwnCallable(){

				@Override
				public void doNext() {
					doSiram();
				}

			});
		}else{
			helpers[0] = new ItemDataHelper("tanaman/tb2ui_icon_panen.png", "Panen", "Panen tanaman!", 
					1, null, null, null, 0, new ItemDataChecker() {
				public String checkSyarat(int lvl) {
					if(jumlahSiramYangSudahDilakukan < jumlahSiramYangHarusDilakukan) {
						return "Tanaman belum siap panen.";
					}
					return "";
				}
			},new OwnCallable(){
				@Override
				public void doNext(){
					doPanen();
				}
			});
		}
		return helpers; 
	}

	public int getJumlahSiramYangSudahDilakukan(){
		return this.jumlahSiramYangSudahDilakukan;
	}

	public String getTanggalTerakhirDisiram() {
		return tanggalTerakhirDisiram[0] + "," + tanggalTerakhirDisiram[1] + "," + tanggalTerakhirDisiram[2];  
	}

	public String getTutorialText() {
		return "Tanaman: " + getName() + "\nHasil Panen: " + reward + " peridot" + "\nProgress Tanaman: " + jumlahSiramYangSudahDilakukan +"/" + jumlahSiramYangHarusDilakukan; 
	}

	/**
	 * Draw order: the base building image first, then at most one overlay. When getstate() is 3,
	 * no overlay is drawn.
	 */
	public void paint(OwnGraphics g) {
		if (dipanen) {
			asaps.setX(getXPaint() + getWidth()/2);
			asaps.setY(getYPaint() + getHeight() + 100);
			asaps.setZ(getZ() + 0.1f);
			asaps.paint(g);

			textPeridot.setZ(1.3f);
			textPeridot.paint(g);
		}else{

			super.paint(g);
			if(getstate()!=3){
				if(!isAnimating) {
					// The watering balloon needs a full day since the last watering and progress
					// still below the target.
					if(TimeUtil.getInstance().beenOneDaySince(tanggalTerakhirDisiram[0],tanggalTerakhirDisiram[1],tanggalTerakhirDisiram[2])) {
						if(jumlahSiramYangHarusDilakukan > jumlahSiramYangSudahDilakukan) {
							markHarusSiram.setX(getXPaint() + (getWidth()/2)-42);
							markHarusSiram.setY(getYPaint() - 100);
							markHarusSiram.setZ(getZ() + 0.1f);
							markHarusSiram.paint(g);
						}
					}
					// The harvest balloon shows once every watering is done, on any day.
					if(jumlahSiramYangHarusDilakukan == jumlahSiramYangSudahDilakukan) {
							markPanen.setX(getXPaint() + (getWidth()/2)-42);
							markPanen.setY(getYPaint() - 100);
							markPanen.setZ(getZ() + 0.1f);
							markPanen.paint(g);
					}
				}else {
					siramSprite.setX(getXPaint() + (getWidth()/2)-65);
					siramSprite.setY(getYPaint() - 120);
					siramSprite.setZ(getZ() + 0.1f);
					siramSprite.paint(g);
				}
			}
			// Checked on every non-harvest frame, so the watering flag clears even while the
			// state-3 branch skips drawing the sprite.
			if(siramSprite.isFinished()) {
				isAnimating = false;
			}
		}
	}

	/**
	 * Used to restore saved progress. It also refreshes the growth image so it matches the count.
	 */
	public void setJumlahSiramYangSudahDilakukan(int jumlah){
		this.jumlahSiramYangSudahDilakukan = jumlah;
		updateImage();
	}

	/**
	 * Replaces the array rather than writing into it. The values are expected in the same layout
	 * as the field, with a 0-based month.
	 */
	public void setTanggalTerakhirDisiram(int date, int month, int year) {
		this.tanggalTerakhirDisiram = new int[] {date, month, year};
	}

	@Override
	protected void updateImage() {
		if(!stateBangun) {
			switch(getId()) {
			case 1000 :
				image = new OwnImage("tanaman/t_ceritomat_1.png");
				break;
			case 1001 :
				image = new OwnImage("tanaman/t_strawberry_1.png");
				break;
			case 1002 :
				image = new OwnImage("tanaman/t_nanas_1.png");
				break;
			case 1003 :
				image = new OwnImage("tanaman/t_pisang_1.png");
				break;
			case 1004 :
				image = new OwnImage("tanaman/t_pepaya_1.png");
				break;
			case 1005 :
				image = new OwnImage("tanaman/t_melon_1.png");
				break;
			}
		}else{
			// growth stage image chosen by watering progress
			int progress = jumlahSiramYangSudahDilakukan;
			int max = jumlahSiramYangHarusDilakukan;
			// Integer thresholds split progress into four stages. For example, with max 8,
			// progress 0–2 is stage 1, 3–4 is stage 2, 5–6 (since (int)(0.75*8)=6) is stage 3, and
			// 7–8 is stage 4. The stage digit is appended to the base name from getAlamat.
			if(progress <= max/4) {
				image = new OwnImage("tanaman/"+OwnTahuDataGame.getInstance().getAlamat(this.getId())+1+".png");
			}else if(progress <= max/2) {
				image = new OwnImage("tanaman/"+OwnTahuDataGame.getInstance().getAlamat(this.getId())+2+".png");
			}else if(progress <= (int)(0.75*max)) {
				image = new OwnImage("tanaman/"+OwnTahuDataGame.getInstance().getAlamat(this.getId())+3+".png");
			}else if(progress <= max) {
				image = new OwnImage("tanaman/"+OwnTahuDataGame.getInstance().getAlamat(this.getId())+4+".png");
			}
		}
		// The pivot sits at the horizontal centre and a quarter tile above the image bottom, so
		// the plant stands on its tile.
		pivotX = image.getWidth()/2;
		pivotY = image.getHeight() - TBIUtil.getInstance().getHeightTile()/4;
		this.width = image.getWidth();
		this.height = image.getHeight();
	}
}
