package com.dratatec.tahubulat2;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.dratatec.engine.OwnActivity;
import com.dratatec.engine.OwnCallable;
import com.dratatec.engine.OwnGameController;
import com.dratatec.engine.OwnTouchHelper;
import com.dratatec.engine.graphics.OwnGraphics;
import com.dratatec.engine.graphics.OwnImage;
import com.dratatec.engine.graphics.ui.OwnButton;
import com.dratatec.engine.graphics.ui.OwnDisplayInteger;
import com.dratatec.engine.graphics.ui.OwnLabel;
import com.dratatec.engine.graphics.ui.OwnUIContainer;
import com.dratatec.engine.graphics.ui.OwnUIStaticImage;
import com.dratatec.engine.graphics.ui.OwnView;
import com.dratatec.engine.sound.OwnBGMPlayer;
import com.dratatec.isometris.TBIGameController;
import com.dratatec.isometris.TBITile;
import com.dratatec.isometris.TBIUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.concurrent.ConcurrentLinkedQueue;

import javax.microedition.khronos.opengles.GL10;

/**
 * The game: the town map, its buildings, cars, buyers and train, the HUD, the popups, and the
 * per-frame input, update and paint. The constructor only builds the controller; everything
 * else is built by start() on the GL thread (MainActivity.mainActivity is set by then).
 */
public class MainGame extends TBIGameController implements IAPManager.IAPListener
{
	// Sound ids from OwnBGMPlayer.addSFX. Buttons read them when they are built, so start()
	// registers them before any UI exists.
	static int sfxButton, sfxBoxBawahBuka, sfxBoxBawahTutup, sfxNotif, sfxTuingSpecial, sfxPerSpecial,
			sfxDragBuilding, sfxAsap, sfxPalu;

	// Tile art is 166x83 with its pivot at x 83, so a tile is 83 world pixels each way.
	static final int W_TILE = 83, H_TILE = 83, JUMLAH_KOLOM = 24, JUMLAH_BARIS = 24;
	// The rail runs along this column; the station road and the buyers' home are on column 4.
	static final int KOLOM_REL = 3, KOLOM_JALAN_STASIUN = 4, RUMAH_X = 4, RUMAH_Y = 9;
	// The car loop: row 11 goes +x, column 20 goes +y, row 20 goes -x, column 5 goes -y.
	static final int LOOP_KIRI = 5, LOOP_KANAN = 20, LOOP_ATAS = 11, LOOP_BAWAH = 20;
	// Anchors of the buildings a new town starts with. The parking slots (row 20, columns
	// 13..15) lie on the loop, and the two lot tiles above each slot lead back down to it.
	static final int HQ_X = 10, HQ_Y = 15, PARKIR_X = 16, PARKIR_Y = 19;
	// Hours the Bank keeps offline money, by its zero-based level (GameBangunan's Bank text).
	static final int[] JAM_BANK = { 2, 8, 24, 72, 168 };
	static final int TINGGI_HUD = 130;

	private static int xScreen, yScreen;
	private int xScreenAwal, yScreenAwal;

	private final Object kunci = new Object();
	// Work handed over from the UI thread, run at the start of the next frame.
	private final ConcurrentLinkedQueue<Runnable> antrian = new ConcurrentLinkedQueue<Runnable>();
	private boolean sudahMulai;
	private volatile long jedaMillis, jedaRealtime;
	private volatile boolean hitungOffline;

	private GameKereta kereta;
	private final LinkedList<GamePembeli> listPembeli = new LinkedList<GamePembeli>();
	// Buyer types waiting to leave the station, one every JEDA_PEMBELI seconds.
	private final LinkedList<Integer> antreanPembeli = new LinkedList<Integer>();
	private static final float JEDA_PEMBELI = 0.3f;
	private float waktuPembeli;
	// Fractions of promotion buyers carried over from one stop to the next.
	private final float[] sisaPembeliPromo = new float[8];

	private PopUpEngine popUp;
	private float popUpTunda;

	private OwnUIContainer hud;
	private OwnLabel lUang, lGems, lHarga, lTPD, lKota;
	private OwnUIStaticImage barExp;

	private TextBoxNama textBox;
	private GameBangunan bangunanGeser;
	private boolean digeser;

	public MainGame(OwnActivity activity, int wCanvas, int hCanvas)
	{
		super(activity, wCanvas, hCanvas, W_TILE, H_TILE, JUMLAH_KOLOM, JUMLAH_BARIS);
	}

	public static int getxScreen()
	{
		return xScreen;
	}

	public static int getyScreen()
	{
		return yScreen;
	}

	/**
	 * Runs once on the GL thread, when the surface first exists.
	 */
	@Override
	public void start()
	{
		synchronized (kunci)
		{
			daftarSuara();
			GameUtil.Initialize();
			IAPManager.Initialize(parentActivity);
			GPLayService.Initialize((MainActivity) parentActivity);
			buatPeta();
			GameUtil util = GameUtil.getInstance();
			boolean adaData = util.loadData();
			if (!adaData)
			{
				buatKotaBaru();
			}
			OwnBGMPlayer.getInstance().setSFXVolume(util.getSfxVolume() / 10f);
			OwnBGMPlayer.getInstance().setBGMVolume(util.getBgmVolume() / 10f);
			buatHud();
			buatMenuBangunan();
			buatKereta();
			mulaiLayanan();
			aturKamera();
			if (adaData)
			{
				pendapatanOffline(TimeUtil.getInstance().getTimeIdle());
			}
			mulaiKota();
			util.saveData();
			OwnBGMPlayer.getInstance().changeMusic(0);
			sudahMulai = true;
		}
		super.start();
	}

	private void daftarSuara()
	{
		OwnBGMPlayer p = OwnBGMPlayer.getInstance();
		sfxButton = p.addSFX("/sound/sfx_button.wav");
		sfxBoxBawahBuka = p.addSFX("/sound/sfx_boxbawah_buka.wav");
		sfxBoxBawahTutup = p.addSFX("/sound/sfx_boxbawah_tutup.wav");
		sfxNotif = p.addSFX("/sound/sfx_notif.wav");
		sfxTuingSpecial = p.addSFX("/sound/sfx_tuing_special.wav");
		sfxPerSpecial = p.addSFX("/sound/sfx_per_special.wav");
		sfxDragBuilding = p.addSFX("/sound/sfx_drag_building.wav");
		sfxAsap = p.addSFX("/sound/sfx_asap.wav");
		sfxPalu = p.addSFX("/sound/sfx_palu.wav");
		p.addMusicSpecialLoop("/sound/bgm_main.wav");
	}

	/**
	 * Grass everywhere, the rail column, the station road and the one-way car loop. Every cell is
	 * a GameTile, as GameUtil casts them all.
	 */
	private void buatPeta()
	{
		TBIUtil t = TBIUtil.getInstance();
		int w = t.getWidthTile(), h = t.getHeightTile();
		for (int r = 0; r < JUMLAH_BARIS; r++)
		{
			for (int c = 0; c < JUMLAH_KOLOM; c++)
			{
				if (c == KOLOM_REL)
				{
					t.getMap()[r][c] = new RailTile(c * w, r * h);
				}
				else
				{
					String rumput = (r + c) % 2 == 0 ? "tile/rumput/tile_rumput-gelap.png" : "tile/rumput/tile_rumput-terang.png";
					t.getMap()[r][c] = new GameTile(new OwnImage(rumput), c * w, r * h);
				}
			}
		}
		for (int r = 7; r < LOOP_ATAS; r++)
		{
			jalan(KOLOM_JALAN_STASIUN, r, 4);
		}
		jalan(KOLOM_JALAN_STASIUN, LOOP_ATAS, 2);
		for (int c = LOOP_KIRI; c < LOOP_KANAN; c++)
		{
			jalan(c, LOOP_ATAS, 2);
			jalan(c + 1, LOOP_BAWAH, 8);
		}
		for (int r = LOOP_ATAS; r < LOOP_BAWAH; r++)
		{
			jalan(LOOP_KANAN, r, 4);
			jalan(LOOP_KIRI, r + 1, 1);
		}
		for (int i = 0; i < 3; i++)
		{
			jalan(PARKIR_X - 3 + i, PARKIR_Y, 4);
			jalan(PARKIR_X - 3 + i, PARKIR_Y - 1, 4);
		}
	}

	private void jalan(int c, int r, int arah)
	{
		((GameTile) TBIUtil.getInstance().getMap()[r][c]).enableArah((byte) arah);
	}

	/**
	 * A new player's town: the HQ (its first build running), the station, the parking lot and one
	 * car on its lot.
	 */
	private void buatKotaBaru()
	{
		GameUtil util = GameUtil.getInstance();
		util.setSfxVolume(8);
		util.setBgmVolume(5);
		GameBangunan hq = new GameBangunan(0, 0, (short) 0, 0);
		hq.setIdxX(HQ_X);
		hq.setIdxY(HQ_Y);
		GameBangunan stasiun = new GameStasiun(0, (short) 0);
		stasiun.setIdxX(5);
		stasiun.setIdxY(10);
		GameBangunan parkir = new GameParkiran(0, (short) 0);
		parkir.setIdxX(PARKIR_X);
		parkir.setIdxY(PARKIR_Y);
		for (GameBangunan b : new GameBangunan[] { hq, stasiun, parkir })
		{
			util.getListBangunan().add(b);
			b.setBuildingHere();
		}
		// The HQ's first build is the tutorial's: its hint tells to speed it up.
		hq.startBuild(hq.getFirstTimeBuild());
		GameMobil m = new GameMobil((byte) 1, 0);
		GameTile slot = util.getParkTile(m.getId());
		m.setTile(util.getMap()[slot.getIdxY() - 2][slot.getIdxX()]);
		util.getMobils().add(m);
	}

	private void buatHud()
	{
		GameUtil util = GameUtil.getInstance();
		hud = new OwnUIContainer(0, 0);
		hud.addChild(new OwnUIStaticImage("ui/hud/hud_atas.png", 0, 0));
		hud.addChild(new OwnUIStaticImage("ui/hud/hud_koin.png", 16, 12));
		hud.addChild(new OwnUIStaticImage("ui/hud/hud_gem.png", 16, 68));
		hud.addChild(new OwnUIStaticImage("ui/hud/hud_harga.png", 280, 12));
		hud.addChild(new OwnUIStaticImage("ui/hud/hud_tpm.png", 280, 68));
		hud.addChild(new OwnUIStaticImage("ui/hud/hud_kota.png", 520, 8));
		hud.addChild(new OwnUIStaticImage("ui/hud/hud_exp_bingkai.png", 520, 84));
		barExp = new OwnUIStaticImage("ui/hud/hud_exp_isi.png", 524, 88);
		hud.addChild(barExp);
		lUang = new OwnLabel(70, 14, "0", util.textFont, 0xFFFFFF, 36);
		lGems = new OwnLabel(70, 70, "0", util.textFont, 0xFFFFFF, 36);
		lHarga = new OwnLabel(334, 14, "1", util.textFont, 0xFFFFFF, 36);
		lTPD = new OwnLabel(334, 70, "0", util.textFont, 0xFFFFFF, 36);
		lKota = new OwnLabel(596, 22, "1", util.textFont, 0xFFFFFF, 40);
		for (OwnLabel l : new OwnLabel[] { lUang, lGems, lHarga, lTPD, lKota })
		{
			hud.addChild(l);
		}
		hud.setZ(1.4f);

		util.setlUang(lUang);
		util.setlHarga(lHarga);
		util.setlTPD(lTPD);
		util.setlKota(lKota);
		util.setlGems(lGems);
		util.setBarExp(barExp);
		util.addAmountToCoin("0");
		util.getHargaTahu();
		util.getTahuPerMenit();
		lGems.changeText(util.getGems().printNumber(4));
	}

	private void buatKereta()
	{
		kereta = new GameKereta();
		kereta.setX((KOLOM_REL + 1) * W_TILE - 1);
		kereta.setY(H_TILE * 22);
	}

	/**
	 * Centres the view on the HQ. Dragging moves it from there, within the map's edges.
	 */
	private void aturKamera()
	{
		int xIso = (HQ_X - HQ_Y) * W_TILE, yIso = (HQ_X + HQ_Y) * H_TILE / 2;
		xScreenAwal = wCanvas / 2 - xIso;
		yScreenAwal = hCanvas / 2 - yIso;
		xScreen = xScreenAwal;
		yScreen = yScreenAwal;
	}

	// ------------------------------------------------------------------------------- the frame

	@Override
	public void mainLoop()
	{
		synchronized (kunci)
		{
			Runnable r;
			while ((r = antrian.poll()) != null)
			{
				r.run();
			}
			if (hitungOffline)
			{
				hitungOffline = false;
				TimeUtil t = TimeUtil.getInstance();
				t.curTimeMillis = System.currentTimeMillis();
				t.curTimeRealtime = SystemClock.elapsedRealtime();
				t.setLastLogin(jedaMillis, jedaRealtime, false);
				pendapatanOffline(t.getTimeIdle());
			}
			aturInput();
			perbarui();
			gambar(gameGraphics);
		}
	}

	@Override
	public void pauseLoop()
	{
	}

	/**
	 * One owner per touch, in this order: popup, text box, move mode, bottom menu, HUD buttons,
	 * taps on the world, long press on a building, and last the map pan.
	 */
	private void aturInput()
	{
		OwnTouchHelper th = OwnTouchHelper.getInstance();
		if (th.getState() == 0)
		{
			digeser = false;
		}
		else if (th.getState() == 1 && (Math.abs(th.getDeltaX()) > 10 || Math.abs(th.getDeltaY()) > 10))
		{
			digeser = true;
		}
		if (inputPopUp() || inputTextBox() || inputGeserBangunan() || inputMenuBawah() || inputTombolHud()
				|| inputTapDunia() || inputTahanLama())
		{
			return;
		}
		geserPeta();
	}

	/**
	 * A popup is modal while it is shown or about to be shown; it polls its own buttons in paint.
	 */
	private boolean inputPopUp()
	{
		inputSetelan();
		inputPopUpLayanan();
		return isPopUpTampil();
	}

	private boolean inputTextBox()
	{
		// The name box is an Android view above the game and takes its own touches; the town
		// stays usable while it is open (a new town opens it at once).
		return false;
	}

	private boolean inputGeserBangunan()
	{
		return aturGeser();
	}

	private boolean inputMenuBawah()
	{
		return inputToko() || inputMenuBangunan();
	}

	private boolean inputTombolHud()
	{
		return inputTombolSetelan() || inputTombolLayanan() || inputTombolBangun();
	}

	/**
	 * A tap (not the end of a drag) on a building, the frontmost one first.
	 */
	private boolean inputTapDunia()
	{
		if (OwnTouchHelper.getInstance().getState() != 2 || digeser)
		{
			return false;
		}
		if (tapUfoAtauTako())
		{
			return true;
		}
		GameBangunan kena = null;
		for (GameBangunan b : salinBangunan())
		{
			if (b.isVisible() && b.isClick() && (kena == null || b.getZ() > kena.getZ()))
			{
				kena = b;
			}
		}
		if (kena == null)
		{
			return false;
		}
		tapBangunan(kena);
		return true;
	}

	private boolean inputTahanLama()
	{
		return cekTahanLama();
	}

	/**
	 * A finished build or upgrade is acknowledged with its popup; other taps belong to the
	 * building menu.
	 */
	private void tapBangunan(GameBangunan b)
	{
		if (b.getstate() == 2)
		{
			String tombol = b.getFinishButtonText();
			tampilkanPopUp(PopUpEngine.createPopUp(b.getFinishBuildTitle(), b.getFinishBuildText(), tombol));
			GameUtil.getInstance().saveData();
		}
		else if (b.getstate() == 5)
		{
			tampilkanPopUp(PopUpEngine.createPopUp(b.getName(), b.getLevelUpText()));
			GameUtil.getInstance().saveData();
		}
		else
		{
			bukaMenuBangunan(b);
		}
	}

	private void geserPeta()
	{
		GameUtil util = GameUtil.getInstance();
		// The map spans iso x -rows*w .. cols*w and iso y 0 .. (cols+rows)*h/2; its edges may come
		// no further in than the screen's (the top one to the HUD).
		int xMin = wCanvas - JUMLAH_KOLOM * W_TILE - xScreenAwal, xMax = JUMLAH_BARIS * W_TILE - xScreenAwal;
		int yMin = hCanvas - (JUMLAH_KOLOM + JUMLAH_BARIS) * H_TILE / 2 - yScreenAwal, yMax = TINGGI_HUD - yScreenAwal;
		xScreen = xScreenAwal + util.getXScroll(0, TINGGI_HUD, wCanvas, hCanvas - TINGGI_HUD, xMin, xMax);
		yScreen = yScreenAwal + util.getYScroll(0, TINGGI_HUD, wCanvas, hCanvas - TINGGI_HUD, yMin, yMax);
	}

	private void perbarui()
	{
		if (popUpTunda > 0)
		{
			popUpTunda -= DTIME;
		}
		perbaruiKota();
		perbaruiMenuBangunan();
		GameUtil util = GameUtil.getInstance();
		for (GameBangunan b : salinBangunan())
		{
			if (b != bangunanGeser)
			{
				b.update();
			}
		}
		for (GameMobil m : util.getMobils())
		{
			m.update();
		}
		kereta.update();
		if (kereta.trySpawnPembeli())
		{
			antrePembeli();
		}
		waktuPembeli += DTIME;
		if (!antreanPembeli.isEmpty() && waktuPembeli >= JEDA_PEMBELI)
		{
			waktuPembeli = 0;
			GamePembeli p = util.getNewPembeli(antreanPembeli.removeFirst());
			p.setX((RUMAH_X + 1) * W_TILE - 1);
			p.setY((RUMAH_Y + 1) * H_TILE - 1);
			p.moveToACar(util.getAvailableCar());
			listPembeli.add(p);
		}
		Iterator<GamePembeli> it = listPembeli.iterator();
		while (it.hasNext())
		{
			GamePembeli p = it.next();
			p.update();
			// A buyer back home has hidden itself and gone back to GameUtil's pool.
			if (!p.isVisible())
			{
				it.remove();
			}
		}
	}

	/**
	 * One wagon stop: (gerbong level + 1) children, plus each promotion kind the Marketing level
	 * reaches, getRataanPembeli of them on average.
	 */
	private void antrePembeli()
	{
		GameUtil util = GameUtil.getInstance();
		for (int i = 0; i <= util.getLevelGerbong(); i++)
		{
			antreanPembeli.add(0);
		}
		for (int k = 0; k < 8; k++)
		{
			sisaPembeliPromo[k] += util.getRataanPembeli(k);
			while (sisaPembeliPromo[k] >= 1)
			{
				sisaPembeliPromo[k] -= 1;
				antreanPembeli.add(k + 1);
			}
		}
	}

	private void gambar(OwnGraphics g)
	{
		GameUtil util = GameUtil.getInstance();
		for (TBITile[] baris : TBIUtil.getInstance().getMap())
		{
			for (TBITile t : baris)
			{
				t.paint(g);
			}
		}
		for (GameBangunan b : salinBangunan())
		{
			if (b != bangunanGeser)
			{
				b.paint(g);
			}
		}
		for (GameMobil m : util.getMobils())
		{
			m.paint(g);
		}
		for (GamePembeli p : listPembeli)
		{
			p.paint(g);
		}
		kereta.paint(g);
		gambarKota(g);
		hud.paint(g);
		gambarMenuBangunan(g);
		tombolBawah.paint(g);
		boxToko.paint(g);
		if (popUp != null)
		{
			popUp.paint(g);
		}
	}

	private ArrayList<GameBangunan> salinBangunan()
	{
		LinkedList<GameBangunan> list = GameUtil.getInstance().getListBangunan();
		synchronized (list)
		{
			return new ArrayList<GameBangunan>(list);
		}
	}

	// ------------------------------------------------------------------- popups and offline money

	/**
	 * Shows p, or queues it while another popup is up (a callback's popup does not replace the
	 * one the player is reading).
	 */
	private void tampilkanPopUp(PopUpEngine p)
	{
		if (isPopUpTampil())
		{
			antreanPopUp.add(p);
			return;
		}
		popUp = p;
		popUp.setZ(1.8f);
		popUp.showPopUp();
		popUpTunda = 0.4f;
	}

	boolean isPopUpTampil()
	{
		return popUp != null && (popUp.isVisible() || popUpTunda > 0);
	}

	void forceShowInfoPopUp(final String title, final String msg)
	{
		antrian.add(new Runnable()
		{
			@Override
			public void run()
			{
				tampilkanPopUp(PopUpEngine.createPopUp(title, msg));
			}
		});
	}

	void forceShowInfoPopUpSpecial(final String title, final String msg, final String btn)
	{
		antrian.add(new Runnable()
		{
			@Override
			public void run()
			{
				tampilkanPopUp(PopUpEngine.createSpecialPopUp(title, msg, btn));
			}
		});
	}

	/**
	 * Hours the town keeps earning while away: the Bank's by its level, or remote timer_bank
	 * without a Bank.
	 */
	long getBatasOffline()
	{
		int levelBank = GameUtil.getInstance().getLevelBangunan(7);
		long jam = levelBank >= 0 ? JAM_BANK[Math.min(levelBank, JAM_BANK.length - 1)]
				: RemoteConfigManager.getInstance().getLong("timer_bank");
		return jam * 3600;
	}

	/**
	 * Credits what the cars sold while the game was away, up to the Bank's limit, and tells the
	 * player.
	 */
	private void pendapatanOffline(long detikIdle)
	{
		GameUtil util = GameUtil.getInstance();
		long detik = Math.min(detikIdle, getBatasOffline());
		OwnDisplayInteger sebelum = util.getCoin();
		util.getRevenueFor(detik + "");
		OwnDisplayInteger dapat = util.getCoin().subtract(sebelum.toString());
		if (dapat.compareTo(OwnDisplayInteger.valueOf(0)) > 0)
		{
			util.saveData();
			tampilkanPopUp(PopUpEngine.createPopUp("Selamat Datang Kembali!", "Selama kamu pergi, mobil tahu-mu tetap berjualan dan mendapat "
					+ dapat.printNumber() + " koin."));
		}
	}

	@Override
	public void onPause()
	{
		super.onPause();
		synchronized (kunci)
		{
			if (sudahMulai)
			{
				GameUtil.getInstance().saveData();
				jedaMillis = System.currentTimeMillis();
				jedaRealtime = SystemClock.elapsedRealtime();
			}
		}
	}

	@Override
	public void onResume()
	{
		super.onResume();
		if (sudahMulai && jedaMillis != 0)
		{
			hitungOffline = true;
		}
	}

	// ------------------------------------------------------------- hooks used by other classes

	OwnActivity getActivity()
	{
		return parentActivity;
	}

	GameKereta getKereta()
	{
		return kereta;
	}

	void onBackPressed()
	{
		antrian.add(new Runnable()
		{
			@Override
			public void run()
			{
				tekanKembali();
			}
		});
	}

	boolean getNeedTutorial()
	{
		return hqDibangunPertama();
	}

	void tryHidePopUpTutorial()
	{
		sembunyikanTutorial();
	}

	void tryCloseBoxBawah()
	{
		if (boxMenuBawah.isShow())
		{
			boxMenuBawah.hideMenu();
		}
	}

	/**
	 * Move mode for b (the HQ grows from 3x3 at level 9).
	 */
	void geserBangunan(GameBangunan b)
	{
		tryCloseBoxBawah();
		mulaiGeser(b, false);
		geserUpgrade = true;
	}

	/**
	 * True when the upgrade can start where the building stands; false while it waits to be
	 * placed again (then confirming the place starts it).
	 */
	boolean tryUpgradeBangunan()
	{
		return !geserUpgrade;
	}

	void bolehLoadCloud(String data)
	{
		tanyaMuatAwan(data);
	}

	void tryCekCloud()
	{
		cekAwan();
	}

	void showPopUpPermission()
	{
		tampilkanPopUpLayanan(KODE_IZIN);
	}

	void showPopUpPermissionGagal()
	{
		tampilkanPopUpLayanan(KODE_IZIN_GAGAL);
	}

	void showPopUpSettings()
	{
		tampilkanPopUpLayanan(KODE_SETELAN);
	}

	void closeTextBoxWithValue(final TextBoxNama tb)
	{
		final String nama = tb.getText().toString();
		antrian.add(new Runnable()
		{
			@Override
			public void run()
			{
				GameUtil.getInstance().setNamaKota(nama);
				GameUtil.getInstance().saveData();
			}
		});
		closeTextBox(tb);
	}

	void closeTextBox(TextBoxNama tb)
	{
		if (tb.getParent() != null)
		{
			((ViewGroup) tb.getParent()).removeView(tb);
		}
		textBox = null;
	}

	// ---- buildings and their menus (build, upgrade, stat items, move, decorations, plants) ----

	private BoxMenuBawah boxMenuBawah;
	private UIGeserBangunan uiGeser;
	private OwnButton tombolBangun, tombolDekorasi;
	// The building whose menu is open.
	private GameBangunan bangunanMenu;
	// The menus scroll with GameUtil's scroll too, so the map stands still while one is open and
	// takes up this camera again when it closes.
	private boolean kameraDisimpan;
	private int xKamera, yKamera;
	// Move mode: a new object not yet paid (state 3), one taken from the inventory, or the HQ
	// placed again for its level-9 upgrade.
	private boolean geserBaru, dariInventori, geserUpgrade;

	private void buatMenuBangunan()
	{
		boxMenuBawah = new BoxMenuBawah();
		boxMenuBawah.setZ(1.5f);
		uiGeser = new UIGeserBangunan();
		tombolBangun = new OwnButton(new OwnImage("ui/hud/btn_bangun.png"), null,
				20, hCanvas - 90, OwnView.Alignment.TOPLEFT, sfxButton);
		tombolDekorasi = new OwnButton(new OwnImage("ui/hud/btn_dekorasi.png"), null,
				100, hCanvas - 90, OwnView.Alignment.TOPLEFT, sfxButton);
		tombolBangun.setZ(1.45f);
		tombolDekorasi.setZ(1.45f);
	}

	private void perbaruiMenuBangunan()
	{
		// A build or upgrade that ends while its menu is open closes the menu (tryRefresh does).
		if (bangunanMenu != null && boxMenuBawah.isShow() && (bangunanMenu.getstate() == 2 || bangunanMenu.getstate() == 5))
		{
			boxMenuBawah.tryRefresh();
		}
		if (!boxMenuBawah.isShow())
		{
			bangunanMenu = null;
			if (kameraDisimpan && !boxToko.isShow())
			{
				kameraDisimpan = false;
				xScreenAwal = xScreen = xKamera;
				yScreenAwal = yScreen = yKamera;
				GameUtil.getInstance().resetScroll();
				GameUtil.getInstance().resetXScroll();
			}
		}
		// isHold adds up the time a finger rests on a building and forgets it only when it is
		// asked with no finger down.
		if (OwnTouchHelper.getInstance().getState() == -1)
		{
			for (GameBangunan b : salinBangunan())
			{
				b.isHold();
			}
		}
	}

	private void gambarMenuBangunan(OwnGraphics g)
	{
		tombolBangun.paint(g);
		tombolDekorasi.paint(g);
		boxMenuBawah.paint(g);
		if (bangunanGeser != null)
		{
			uiGeser.paint(g);
		}
	}

	private boolean inputTombolBangun()
	{
		if (tombolBangun.checkClick())
		{
			bukaMenuBangun();
			return true;
		}
		if (tombolDekorasi.checkClick())
		{
			bukaMenuDekorasi();
			return true;
		}
		return false;
	}

	/**
	 * The open menu takes the touches that start on it; outside it a tap on a building opens
	 * that building's menu and a tap elsewhere closes it.
	 */
	private boolean inputMenuBangunan()
	{
		if (!boxMenuBawah.isShow())
		{
			return false;
		}
		OwnTouchHelper th = OwnTouchHelper.getInstance();
		int y = boxMenuBawah.getY(), h = hCanvas - y;
		boolean diMenu = th.isHold(0, y, wCanvas, h) || th.isTap(0, y, wCanvas, h) || (th.getState() == 0 && th.getY() >= y);
		boxMenuBawah.update();
		if (th.getState() == 2)
		{
			GameUtil.getInstance().getHargaTahu();
			GameUtil.getInstance().getTahuPerMenit();
		}
		if (!diMenu && boxMenuBawah.isShow() && th.getState() == 2 && !digeser && !inputTapDunia())
		{
			boxMenuBawah.hideMenu();
		}
		return true;
	}

	private void simpanKamera()
	{
		if (!kameraDisimpan)
		{
			kameraDisimpan = true;
			xKamera = xScreen;
			yKamera = yScreen;
		}
		GameUtil.getInstance().resetScroll();
		GameUtil.getInstance().resetXScroll();
	}

	private void bukaMenuBangunan(GameBangunan b)
	{
		simpanKamera();
		bangunanMenu = b;
		boxMenuBawah.setBangunan(b);
		boxMenuBawah.tryRefresh();
	}

	/**
	 * A card for each building GameBangunan knows, with its first price, build time and exp.
	 * The town has one of each.
	 */
	private void bukaMenuBangun()
	{
		final GameUtil util = GameUtil.getInstance();
		OwnUIContainer isi = new OwnUIContainer(0, 0);
		BaseLabelItem[] kartu = new BaseLabelItem[9];
		for (int i = 0; i < kartu.length; i++)
		{
			final int id = i;
			GameBangunan b = new GameBangunan(id, 0, (short) 3, 0);
			final String nama = b.getName();
			String info = b.getTutorialText().split("\n")[0];
			String desc = (info.isEmpty() ? "" : info + "\n") + "Waktu: " + TimeUtil.getInstance().printTime(b.getFirstTimeBuild()) + "\nExp: " + b.getFirstTimeExp();
			kartu[i] = new BoxLabelItem(10 + 300 * i, 0, new ItemDataHelper(new OwnImage(util.getBangunanPath(id, 0)), nama, desc,
					b.getFirstTimePayment(), b.getFirstTimeExp(), "" + b.getFirstTimeBuild(), new ItemDataChecker()
					{
						@Override
						public String checkSyarat(int lvl)
						{
							return util.isPunyaBangunan(id) ? nama + " sudah ada di kotamu" : "";
						}
					}, new OwnCallable()
					{
						@Override
						public void doNext()
						{
							pilihBaru(id, false);
						}
					}));
			isi.addChild(kartu[i]);
		}
		isi.setWidth(10 + 300 * kartu.length);
		isi.setHeight(460);
		simpanKamera();
		boxMenuBawah.showMenu("Bangun", 0, isi, kartu);
	}

	/**
	 * Plants in the top row, decorations and sidewalks below: a coin price, or "Pakai" while the
	 * inventory has some.
	 */
	private void bukaMenuDekorasi()
	{
		GameUtil util = GameUtil.getInstance();
		OwnTahuDataGame data = OwnTahuDataGame.getInstance();
		OwnUIContainer isi = new OwnUIContainer(0, 0);
		BaseLabelItem[] kartu = new BaseLabelItem[6 + 41];
		for (int i = 0; i < kartu.length; i++)
		{
			final int id = i < 6 ? 1000 + i : 100 + i - 6;
			final int stok = id < 1000 ? util.getInventoryDekorasi(id) : 0;
			String ikon = id < 1000 ? "dekorasi/" + data.getAlamat(id) : "tanaman/" + data.getAlamat(id) + "4.png";
			String desc = id < 1000 ? "" : "Siram sekali sehari selama " + data.lamaMenanam(id) + " hari, lalu panen " + data.rewardMenanam(id) + " peridot.";
			kartu[i] = new BoxLabelDekorasi(10 + 400 * (i < 6 ? i : i - 6), i < 6 ? 0 : 230, new ItemDataHelper(ikon, data.getNama(id), desc,
					stok > 0 ? "x" + stok : data.getHarga(id), "0", "0", null, new OwnCallable()
					{
						@Override
						public void doNext()
						{
							pilihBaru(id, stok > 0);
						}
					}));
			isi.addChild(kartu[i]);
		}
		isi.setWidth(10 + 400 * 41);
		isi.setHeight(460);
		simpanKamera();
		boxMenuBawah.showMenu("Dekorasi", 0, isi, kartu);
	}

	/**
	 * A new object in state 3 waits in move mode at the middle of the screen until it is
	 * confirmed (and paid) or cancelled.
	 */
	private void pilihBaru(int id, boolean dariStok)
	{
		boxMenuBawah.hideMenu();
		GameBangunan b = id == 3 ? new GameParkiran(0, (short) 3) : id == 5 ? new GameStasiun(0, (short) 3)
				: id >= 1000 ? new GameTanaman(id, 0, (short) 3, 0) : new GameBangunan(id, 0, (short) 3, 0);
		TBITile t = GameUtil.getInstance().getTileAtScreen(wCanvas / 2, hCanvas / 2);
		int x = t == null ? JUMLAH_KOLOM / 2 : t.getIdxX(), y = t == null ? JUMLAH_BARIS / 2 : t.getIdxY();
		b.setIdxX(Math.max(b.getTileW() - 1, x));
		b.setIdxY(Math.max(b.getTileH() - 1, y));
		mulaiGeser(b, true);
		dariInventori = dariStok;
	}

	private void mulaiGeser(GameBangunan b, boolean baru)
	{
		bangunanGeser = b;
		geserBaru = baru;
		dariInventori = false;
		geserUpgrade = false;
		if (!baru)
		{
			b.unSet();
			// unSet frees the whole footprint, which for the growing HQ also covers tiles that
			// are road or another building's.
			for (int y = b.getIdxY(); y > b.getIdxY() - b.getTileH(); y--)
			{
				for (int x = b.getIdxX(); x > b.getIdxX() - b.getTileW(); x--)
				{
					GameTile t = GameUtil.getInstance().getMap()[y][x];
					for (GameBangunan o : salinBangunan())
					{
						if (o != b && x <= o.getIdxX() && x > o.getIdxX() - o.getTileW() && y <= o.getIdxY() && y > o.getIdxY() - o.getTileH())
						{
							t.setDisabledTile(true);
						}
					}
					if (t.isJalan())
					{
						t.setDisabledTile(true);
					}
				}
			}
		}
		uiGeser.activate(b);
	}

	/**
	 * Move mode owns the touch: confirm, cancel, rotate, trash, dragging the object, and
	 * otherwise the map pan.
	 */
	private boolean aturGeser()
	{
		GameBangunan b = bangunanGeser;
		if (b == null)
		{
			return false;
		}
		GameUtil util = GameUtil.getInstance();
		OwnTouchHelper th = OwnTouchHelper.getInstance();
		if (uiGeser.isContrengClick())
		{
			if (geserBaru)
			{
				if (dariInventori)
				{
					util.minInventoryDekorasi(b.getId());
				}
				else if (!util.tryPay(b.getFirstTimePayment()))
				{
					return true;
				}
				util.addExp(b.getFirstTimeExp());
				b.startBuild(b.getFirstTimeBuild());
				LinkedList<GameBangunan> list = util.getListBangunan();
				synchronized (list)
				{
					list.add(b);
				}
			}
			b.setBuildingHere();
			if (geserUpgrade)
			{
				b.doUpgradeAfterMoving();
			}
			bangunanGeser = null;
			util.saveData();
		}
		else if (uiGeser.isCancelClick())
		{
			batalGeser();
		}
		else if (uiGeser.isRotateClick())
		{
			b.doRotate();
		}
		else if (uiGeser.isTongSampahClick())
		{
			LinkedList<GameBangunan> list = util.getListBangunan();
			synchronized (list)
			{
				list.remove(b);
			}
			util.addInventoryDekorasi(b.getId());
			bangunanGeser = null;
			util.saveData();
		}
		else if (uiGeser.isHold())
		{
			uiGeser.moveBuildingBy(util.getTileAtScreen(th.getX(), th.getY()));
		}
		else
		{
			geserPeta();
		}
		return true;
	}

	/**
	 * Leaves move mode: a moved object goes back to where it stood, a new one is dropped. A paid
	 * HQ upgrade waits for its new place, so it stays. True if move mode ended.
	 */
	private boolean batalGeser()
	{
		if (bangunanGeser == null || geserUpgrade)
		{
			return false;
		}
		if (!geserBaru)
		{
			uiGeser.moveToFirstTile();
			bangunanGeser.setBuildingHere();
		}
		bangunanGeser = null;
		return true;
	}

	/**
	 * A finger resting a second on a placed object (the frontmost one) starts move mode.
	 */
	private boolean cekTahanLama()
	{
		GameBangunan kena = null;
		for (GameBangunan b : salinBangunan())
		{
			if (b.isHold() && b.isVisible() && (kena == null || b.getZ() > kena.getZ()))
			{
				kena = b;
			}
		}
		if (kena == null || digeser || OwnTouchHelper.getInstance().getState() != 1)
		{
			return false;
		}
		mulaiGeser(kena, false);
		return true;
	}

	// ---- Tako, the UFO, the town's name, the news TV, settings, what's new, tutorial, back ----

	// The UFO takes this much tahu a tap in its play session; from PENUH its fullest pile shows
	// and the next tap sends it home.
	static final int TAHU_UFO_PER_TAP = 500, TAHU_UFO_PENUH = 4000;
	// Volumes are kept as 0..10 and given to OwnBGMPlayer as tenths.
	static final int VOLUME_MAKS = 10;
	private Tako tako;
	private boolean takoMakan;
	private UfoJasteen ufo;
	private boolean ufoMain;
	private final ArrayList<String> berita = new ArrayList<String>();
	private OwnNewsTv newsTv;
	private OwnButton tombolSetelan, tombolMusikKurang, tombolMusikTambah, tombolSuaraKurang, tombolSuaraTambah;
	private OwnLabel lMusik, lSuara;
	private PopUpEngine popUpSetelan, popUpTutorial;
	private boolean tutorialDisembunyikan;
	// Popups that wait until the one shown now is closed.
	private final LinkedList<PopUpEngine> antreanPopUp = new LinkedList<PopUpEngine>();

	/**
	 * Tako, the UFO, the settings button and the headlines; the what's-new popup after an update,
	 * and the town's name asked for while it has none.
	 */
	private void mulaiKota()
	{
		GameUtil util = GameUtil.getInstance();
		tako = new Tako();
		takoMakan = tako.isVisible() && tako.getState() == Tako.MAKAN;
		ufo = new UfoJasteen();
		tombolSetelan = new OwnButton(new OwnImage("ui/hud/btn_setelan.png"), null, 680, hCanvas - 90, OwnView.Alignment.TOPLEFT, sfxButton);
		tombolSetelan.setZ(1.4f);
		bacaBerita();
		if (util.showNewUpdatesPopUp())
		{
			antreanPopUp.add(PopUpEngine.createPopUp("Apa yang Baru?", "Kini versi " + util.getVersi() + "."));
		}
		if (util.cekAdaNamaKota())
		{
			parentActivity.runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					bukaTextBoxNama();
				}
			});
		}
	}

	/** One headline a line of berita/berita.txt. */
	private void bacaBerita()
	{
		try
		{
			BufferedReader r = new BufferedReader(new InputStreamReader(parentActivity.getAssets().open("berita/berita.txt"), "UTF-8"));
			String baris;
			while ((baris = r.readLine()) != null)
			{
				if (baris.trim().length() > 0)
				{
					berita.add(baris.trim());
				}
			}
			r.close();
		}
		catch (IOException e)
		{
			// Without headlines the TV shows no ticker.
		}
	}

	/** On the UI thread. */
	private void bukaTextBoxNama()
	{
		if (textBox != null)
		{
			return;
		}
		textBox = new TextBoxNama(parentActivity, this);
		textBox.setHint("Nama Kota");
		parentActivity.addContentView(textBox, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		textBox.requestFocus();
		((InputMethodManager) parentActivity.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(textBox, InputMethodManager.SHOW_IMPLICIT);
	}

	private void perbaruiKota()
	{
		if (tako.isVisible())
		{
			tako.update();
		}
		// Tahu per minute counts double while Tako eats; the HUD follows when that changes.
		boolean makan = tako.isVisible() && tako.getState() == Tako.MAKAN;
		if (makan != takoMakan)
		{
			takoMakan = makan;
			GameUtil.getInstance().getTahuPerMenit();
		}
		if (newsTv == null && !berita.isEmpty() && adaStasiunTv())
		{
			newsTv = new OwnNewsTv();
			for (String b : berita)
			{
				newsTv.addBerita(b);
			}
			newsTv.initialize();
			// The TV strip covers the top of the screen, so the HUD moves below it.
			hud.setY(new OwnImage("ui/tb2ui_tutup-tv.png").getHeight());
		}
		perbaruiTutorial();
		if (!isPopUpTampil() && !antreanPopUp.isEmpty())
		{
			tampilkanPopUp(antreanPopUp.removeFirst());
		}
	}

	private boolean adaStasiunTv()
	{
		for (GameBangunan b : salinBangunan())
		{
			if (b.getId() == 1 && (b.getstate() == 0 || b.getstate() >= 4))
			{
				return true;
			}
		}
		return false;
	}

	private void gambarKota(OwnGraphics g)
	{
		if (tako.isVisible())
		{
			tako.paint(g);
		}
		// The UFO updates itself in paint while it plays and counts down its teleports there too.
		ufo.paint(g);
		if (newsTv != null)
		{
			newsTv.paint(g);
		}
		tombolSetelan.paint(g);
		if (popUpTutorial != null)
		{
			popUpTutorial.paint(g);
		}
	}

	/**
	 * A tap on the UFO starts its play session; in the session each tap hands it tahu and sends
	 * one flying, and a tap once its pile is full sends it home. A tap on Tako tells about it.
	 */
	private boolean tapUfoAtauTako()
	{
		if (ufo.checkClick())
		{
			if (!ufoMain)
			{
				ufoMain = true;
				ufo.setPlay();
			}
			else if (!ufo.moveToPlay)
			{
				if (ufo.getTotalTahu() >= TAHU_UFO_PENUH)
				{
					ufoMain = false;
					ufo.setIdle();
				}
				else
				{
					ufo.terimaTahu(TAHU_UFO_PER_TAP);
					ufo.kirimTahu();
				}
			}
			return true;
		}
		if (tako.isVisible() && tako.checkClick())
		{
			GameUtil util = GameUtil.getInstance();
			IAPItem item = IAPItem.getIAPItemFor("tako");
			String pesan = item.getDescription();
			if (!item.getIsUnlocked() && util.getTakoTimeLeft() > 0)
			{
				pesan += "\n\nSisa waktu Tako: " + TimeUtil.getInstance().printTime(util.getTakoTimeLeft());
			}
			tampilkanPopUp(PopUpEngine.createPopUp(item.getName(), pesan));
			return true;
		}
		return false;
	}

	private boolean inputTombolSetelan()
	{
		if (!tombolSetelan.checkClick())
		{
			return false;
		}
		GameUtil util = GameUtil.getInstance();
		popUpSetelan = PopUpEngine.createPopUpOnly("Setelan", 200);
		OwnUIContainer isi = new OwnUIContainer(popUpSetelan.getX(), popUpSetelan.getY());
		lMusik = new OwnLabel(560, 192, "" + util.getBgmVolume(), util.textFont, 0x000000, 40);
		lSuara = new OwnLabel(560, 282, "" + util.getSfxVolume(), util.textFont, 0x000000, 40);
		isi.addChild(new OwnLabel(60, 192, "Musik", util.textFont, 0x000000, 40));
		isi.addChild(new OwnLabel(60, 282, "Suara", util.textFont, 0x000000, 40));
		isi.addChild(lMusik);
		isi.addChild(lSuara);
		OwnImage kurang = new OwnImage("ui/hud/btn_kurang.png"), tambah = new OwnImage("ui/hud/btn_tambah.png");
		tombolMusikKurang = new OwnButton(kurang, null, 440, 180, OwnView.Alignment.TOPLEFT, sfxButton);
		tombolMusikTambah = new OwnButton(tambah, null, 620, 180, OwnView.Alignment.TOPLEFT, sfxButton);
		tombolSuaraKurang = new OwnButton(kurang, null, 440, 270, OwnView.Alignment.TOPLEFT, sfxButton);
		tombolSuaraTambah = new OwnButton(tambah, null, 620, 270, OwnView.Alignment.TOPLEFT, sfxButton);
		for (OwnButton b : new OwnButton[] { tombolMusikKurang, tombolMusikTambah, tombolSuaraKurang, tombolSuaraTambah })
		{
			isi.addChild(b);
		}
		popUpSetelan.addUIContainer(isi);
		tampilkanPopUp(popUpSetelan);
		return true;
	}

	/** The +/- buttons of the settings popup while it is shown. */
	private void inputSetelan()
	{
		if (popUp == null || popUp != popUpSetelan || !popUp.isVisible())
		{
			return;
		}
		GameUtil util = GameUtil.getInstance();
		int musik = util.getBgmVolume(), suara = util.getSfxVolume();
		if (tombolMusikKurang.checkClick())
		{
			musik--;
		}
		if (tombolMusikTambah.checkClick())
		{
			musik++;
		}
		if (tombolSuaraKurang.checkClick())
		{
			suara--;
		}
		if (tombolSuaraTambah.checkClick())
		{
			suara++;
		}
		musik = Math.max(0, Math.min(VOLUME_MAKS, musik));
		suara = Math.max(0, Math.min(VOLUME_MAKS, suara));
		if (musik != util.getBgmVolume() || suara != util.getSfxVolume())
		{
			util.setBgmVolume(musik);
			util.setSfxVolume(suara);
			OwnBGMPlayer.getInstance().setBGMVolume(musik / 10f);
			OwnBGMPlayer.getInstance().setSFXVolume(suara / 10f);
			lMusik.changeText("" + musik);
			lSuara.changeText("" + suara);
			util.saveData();
		}
	}

	/** The HQ's first build, until its finish is acknowledged. */
	private boolean hqDibangunPertama()
	{
		for (GameBangunan b : salinBangunan())
		{
			if (b.getId() == 0 && b.getLevel() == 1 && (b.getstate() == 1 || b.getstate() == 2))
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * While the HQ is first being built, a hint (no buttons, the town stays usable) tells to speed
	 * it up; a speed-up tap on the HQ or the end of the build hides it.
	 */
	private void perbaruiTutorial()
	{
		boolean dibangun = false;
		for (GameBangunan b : salinBangunan())
		{
			if (b.getId() == 0 && b.getLevel() == 1 && b.getstate() == 1)
			{
				dibangun = true;
			}
		}
		if (dibangun && popUpTutorial == null && !tutorialDisembunyikan)
		{
			popUpTutorial = PopUpEngine.createPopUp("Tutorial", "Kantor Pusat sedang dibangun. Ketuk Kantor Pusat, lalu percepat membangun pakai tombol palu!", "");
			popUpTutorial.disableInput = true;
			popUpTutorial.setY(hud.getY() + TINGGI_HUD);
			popUpTutorial.setZ(1.8f);
			popUpTutorial.showPopUp();
		}
		else if (!dibangun && popUpTutorial != null)
		{
			sembunyikanTutorial();
		}
	}

	private void sembunyikanTutorial()
	{
		tutorialDisembunyikan = true;
		if (popUpTutorial != null)
		{
			popUpTutorial.tryClose();
		}
	}

	/**
	 * Back: the popup shown, else the menu or placing mode, else the name box; with none of them
	 * open it leaves the game (onPause saves).
	 */
	private void tekanKembali()
	{
		if ((popUp != null && popUp.tryClose()) || tutupMenuAtauGeser())
		{
			return;
		}
		final TextBoxNama tb = textBox;
		parentActivity.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				if (tb != null)
				{
					closeTextBox(tb);
				}
				else
				{
					parentActivity.finish();
				}
			}
		});
	}

	/** Closes the bottom menu (a building's, the build menu or the shop) or leaves placing mode; true if something closed. */
	private boolean tutupMenuAtauGeser()
	{
		for (BoxMenuBawah box : new BoxMenuBawah[] { boxMenuBawah, boxToko })
		{
			if (box.isShow())
			{
				box.hideMenu();
				return true;
			}
		}
		return batalGeser();
	}

	// ---- cloud save, Play Games, shop, summer sale, share ----

	// The snapshot saveData uploads to.
	static final String NAMA_DATA_AWAN = "tahu_bulat_2_data.own";
	static final String KODE_AWAN = "awan", KODE_IZIN = "izin", KODE_IZIN_GAGAL = "izinGagal", KODE_SETELAN = "setelan";
	static final String TEKS_BAGIKAN = "Lihat kota-ku! Ayo main bareng aku.";
	// Round 70x70 HUD buttons along the bottom edge.
	static final int X_TOKO = 180, X_BAGIKAN = 260, X_AWAN = 340, X_PAPAN_SKOR = 420, X_PRESTASI = 500;

	private OwnButton tombolToko, tombolBagikan, tombolAwan, tombolPapanSkor, tombolPrestasi;
	private BoxMenuBawah boxToko;
	// The cloud save waiting for the player's confirm.
	private String dataAwan;
	private OwnUIContainer tombolBawah;
	// Set by the share button; the screen is read once the frame is drawn.
	private volatile boolean ambilLayar;

	/**
	 * The purchase listener, the HUD buttons and the shop sheet; then Play Games sign-in.
	 */
	private void mulaiLayanan()
	{
		IAPManager.getInstance().setListener(this);
		// Apart from the HUD, which moves below the TV strip once there is one.
		tombolBawah = new OwnUIContainer(0, 0);
		tombolBawah.setZ(1.4f);
		int y = hCanvas - 90;
		tombolToko = tombolHud("ui/hud/btn_toko.png", X_TOKO, y);
		tombolBagikan = tombolHud("ui/hud/btn_bagikan.png", X_BAGIKAN, y);
		tombolAwan = tombolHud("ui/hud/btn_awan.png", X_AWAN, y);
		tombolPapanSkor = tombolHud("ui/hud/btn_papanskor.png", X_PAPAN_SKOR, y);
		tombolPrestasi = tombolHud("ui/hud/btn_prestasi.png", X_PRESTASI, y);
		boxToko = new BoxMenuBawah();
		boxToko.setZ(1.5f);
		jalankanDiUi(new Runnable()
		{
			@Override
			public void run()
			{
				GPLayService.getInstance().tryConnect();
			}
		});
	}

	private OwnButton tombolHud(String gambar, int x, int y)
	{
		OwnButton b = new OwnButton(new OwnImage(gambar), null, x, y, OwnView.Alignment.TOPLEFT, sfxButton);
		tombolBawah.addChild(b);
		return b;
	}

	private void jalankanDiUi(Runnable r)
	{
		parentActivity.runOnUiThread(r);
	}

	private boolean inputTombolLayanan()
	{
		if (tombolToko.checkClick())
		{
			bukaToko();
			return true;
		}
		if (tombolBagikan.checkClick())
		{
			ambilLayar = true;
			return true;
		}
		if (tombolAwan.checkClick())
		{
			jalankanDiUi(new Runnable()
			{
				@Override
				public void run()
				{
					GPLayService gp = GPLayService.getInstance();
					if (gp.getGoogleApiClient().isConnected())
					{
						gp.openLoadCloudData();
					}
					else
					{
						gp.tryConnect();
					}
				}
			});
			return true;
		}
		if (tombolPapanSkor.checkClick())
		{
			jalankanDiUi(new Runnable()
			{
				@Override
				public void run()
				{
					GPLayService.getInstance().openLeaderboard();
				}
			});
			return true;
		}
		if (tombolPrestasi.checkClick())
		{
			jalankanDiUi(new Runnable()
			{
				@Override
				public void run()
				{
					GPLayService.getInstance().openAchievement();
				}
			});
			return true;
		}
		return false;
	}

	/**
	 * The OK of this block's popups: load the cloud save, ask for the storage permission again, or
	 * open the app's settings.
	 */
	private void inputPopUpLayanan()
	{
		if (popUp == null || !popUp.isVisible())
		{
			return;
		}
		String kode = null;
		for (String k : new String[] { KODE_AWAN, KODE_IZIN, KODE_IZIN_GAGAL, KODE_SETELAN })
		{
			if (popUp.isKode(k))
			{
				kode = k;
			}
		}
		if (kode == null || !popUp.checkClick())
		{
			return;
		}
		if (kode.equals(KODE_AWAN))
		{
			muatAwan();
		}
		else if (kode.equals(KODE_SETELAN))
		{
			jalankanDiUi(new Runnable()
			{
				@Override
				public void run()
				{
					parentActivity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
							Uri.fromParts("package", parentActivity.getPackageName(), null)));
				}
			});
		}
		else
		{
			jalankanDiUi(new Runnable()
			{
				@Override
				public void run()
				{
					GameUtil.getInstance().doRequest();
				}
			});
		}
	}

	// ------------------------------------------------------------------------- cloud save

	/**
	 * On this install's first sign-in, a save already in the cloud (from another device) is
	 * offered for loading; later sign-ins only remember that one happened.
	 */
	private void cekAwan()
	{
		if (GameUtil.getInstance().isHaveLogin())
		{
			return;
		}
		final String data = GPLayService.getInstance().loadCloudSave(NAMA_DATA_AWAN);
		antrian.add(new Runnable()
		{
			@Override
			public void run()
			{
				GameUtil util = GameUtil.getInstance();
				if (util.isHaveLogin())
				{
					return;
				}
				util.setHaveLogin(true);
				util.saveData();
				if (data.length() > 0)
				{
					tanyaAwan(data);
				}
			}
		});
	}

	private void tanyaMuatAwan(final String data)
	{
		antrian.add(new Runnable()
		{
			@Override
			public void run()
			{
				if (data == null || data.length() == 0)
				{
					tampilkanPopUp(PopUpEngine.createPopUp("Data Awan", "Data di awan tidak bisa dimuat."));
				}
				else
				{
					tanyaAwan(data);
				}
			}
		});
	}

	private void tanyaAwan(String data)
	{
		dataAwan = data;
		PopUpEngine p = PopUpEngine.createPopUp("Muat Data Awan", "Kota-mu di perangkat ini akan diganti dengan kota dari awan. Lanjutkan?", "Muat");
		p.setKode(KODE_AWAN);
		tampilkanPopUp(p);
	}

	/**
	 * Replaces the town with the cloud save: buildings freed from their tiles, cars and buyers
	 * dropped, the save loaded, the train and the HUD rebuilt from it, and saved here.
	 */
	private void muatAwan()
	{
		GameUtil util = GameUtil.getInstance();
		LinkedList<GameBangunan> list = util.getListBangunan();
		synchronized (list)
		{
			for (GameBangunan b : list)
			{
				b.unSet();
			}
			list.clear();
		}
		util.getMobils().clear();
		// The loaded cars take parking slots 0.. by their ids, as at a start.
		GameMobil.resetCount();
		listPembeli.clear();
		antreanPembeli.clear();
		util.loadDataFromCloud(dataAwan);
		dataAwan = null;
		buatKereta();
		tako = new Tako();
		util.addAmountToCoin("0");
		util.getHargaTahu();
		util.getTahuPerMenit();
		util.addExp("0");
		lGems.changeText(util.getGems().printNumber(4));
		util.saveData();
		// A loaded town that has its name asks for none.
		final TextBoxNama tb = textBox;
		if (tb != null && !util.cekAdaNamaKota())
		{
			jalankanDiUi(new Runnable()
			{
				@Override
				public void run()
				{
					closeTextBox(tb);
				}
			});
		}
	}

	// ------------------------------------------------------------------------- the shop

	private void bukaToko()
	{
		IAPItem[] items = IAPItem.getListItem();
		BaseLabelItem[] baris = new BaseLabelItem[items.length];
		OwnUIContainer isi = new OwnUIContainer(0, 0);
		for (int i = 0; i < items.length; i++)
		{
			baris[i] = new LabelItem(10, 155 * i, new ItemDataHelper(items[i]));
			isi.addChild(baris[i]);
		}
		isi.setHeight(155 * items.length);
		simpanKamera();
		boxToko.showMenu("Toko", 0, isi, baris);
	}

	/**
	 * Rebuilds the open shop (prices, owned items) where it was scrolled to.
	 */
	private void segarkanToko()
	{
		if (!boxToko.isShow())
		{
			return;
		}
		int yPergeseranTotal = GameUtil.getInstance().getyPergeseranTotal();
		bukaToko();
		GameUtil.getInstance().setyPergeseranTotal(yPergeseranTotal);
	}

	/**
	 * Modal while open; its close button and rows are polled by its update.
	 */
	private boolean inputToko()
	{
		if (!boxToko.isShow())
		{
			return false;
		}
		boxToko.update();
		// A tap above the sheet closes it, as it does a building's menu.
		OwnTouchHelper th = OwnTouchHelper.getInstance();
		if (boxToko.isShow() && !digeser && th.isTap(0, 0, wCanvas, boxToko.getY() - 1))
		{
			boxToko.hideMenu();
		}
		return true;
	}

	@Override
	public void onItemBought(final String sku)
	{
		antrian.add(new Runnable()
		{
			@Override
			public void run()
			{
				berikanItem(sku);
			}
		});
	}

	@Override
	public void onItemBoughtAndFailedConsume(String sku)
	{
		forceShowInfoPopUp("Pembelian Tertunda", "Pembelianmu sudah tercatat, tapi belum bisa diproses. Buka Toko dan tekan Pakai untuk mengambilnya.");
	}

	@Override
	public void finishQuery()
	{
		antrian.add(new Runnable()
		{
			@Override
			public void run()
			{
				segarkanToko();
				// Billing answers after the start: an owned Tako item brings Tako now, and the
				// HUD's tahu per minute counts it.
				if (IAPItem.getIAPItemFor("tako").getIsUnlocked() && !tako.isVisible())
				{
					takoDatang();
				}
				GameUtil.getInstance().getTahuPerMenit();
			}
		});
	}

	/**
	 * Grants what the item's description says.
	 */
	private void berikanItem(String sku)
	{
		IAPItem item = IAPItem.getIAPItemFor(sku);
		if (item == null)
		{
			return;
		}
		GameUtil util = GameUtil.getInstance();
		switch (item)
		{
			case TAKO:
				berikanTako();
				break;
			case JAM:
				pendapatanHari(1);
				break;
			case JAMX3:
				pendapatanHari(3);
				break;
			case JAMEMAS:
				pendapatanHari(7);
				break;
			case JAMEMASX3:
				pendapatanHari(21);
				break;
			case CELENGAN_S:
				util.addAmountToCoin("10000000");
				break;
			case CELENGAN_M:
				util.addAmountToCoin("1000000000");
				break;
			case CELENGAN_L:
				util.addAmountToCoin("1000000000000");
				break;
			case KANTUNG_PERMATA:
				util.addGems("80");
				break;
			case PETI_PERMATA:
				util.addGems("500");
				break;
			case GEROBAK_PERMATA:
				util.addGems("1200");
				break;
			case STARTER_BUNDLE:
				util.addGems("80");
				berikanTako();
				util.addAmountToCoin("10000000");
				break;
			case PREMIUM_BUNDLE:
				util.addAmountToCoin("1000000000000");
				util.addGems("2400");
				break;
		}
		util.saveData();
		tampilkanPopUp(PopUpEngine.createPopUp("Terima Kasih!", item.getName() + " sudah menjadi milikmu."));
		segarkanToko();
	}

	/**
	 * Sales count double from now on (calculateTPM reads the Tako item's unlock), and Tako comes to eat.
	 */
	private void berikanTako()
	{
		IAPItem.TAKO.setIsUnlocked(true);
		GameUtil.getInstance().getTahuPerMenit();
		takoDatang();
	}

	/** Tako comes to its spot and eats. */
	private void takoDatang()
	{
		tako.setState(Tako.MAKAN);
		tako.setIsVisible(true);
	}

	/**
	 * The coins the town earns in the given number of days.
	 */
	private void pendapatanHari(int hari)
	{
		GameUtil util = GameUtil.getInstance();
		util.getTahuPerMenit();
		util.getHargaTahu();
		util.getRevenueFor((86400L * hari) + "");
	}

	// ------------------------------------------------------------------------- share

	/**
	 * The screen is read after the whole frame is drawn, before it is shown.
	 */
	@Override
	public void onDrawFrame(GL10 gl)
	{
		super.onDrawFrame(gl);
		if (ambilLayar)
		{
			ambilLayar = false;
			final Bitmap layar = getCurrentScreen();
			jalankanDiUi(new Runnable()
			{
				@Override
				public void run()
				{
					GameUtil.getInstance().shareScreenShot(layar, TEKS_BAGIKAN, parentActivity, MainGame.this);
				}
			});
		}
	}

	private void tampilkanPopUpLayanan(final String kode)
	{
		antrian.add(new Runnable()
		{
			@Override
			public void run()
			{
				PopUpEngine p;
				if (kode.equals(KODE_IZIN))
				{
					p = PopUpEngine.createPopUp("Izin Penyimpanan", "Untuk membagikan gambar kota-mu, game ini perlu izin menyimpan gambar di perangkat.", "Lanjut");
				}
				else if (kode.equals(KODE_IZIN_GAGAL))
				{
					p = PopUpEngine.createPopUp("Izin Ditolak", "Tanpa izin penyimpanan, gambar kota-mu tidak bisa dibagikan. Coba lagi?", "Coba Lagi");
				}
				else
				{
					p = PopUpEngine.createPopUp("Izin Ditolak", "Izin penyimpanan sudah ditolak. Buka Setelan aplikasi untuk memberi izin.", "Setelan");
				}
				p.setKode(kode);
				tampilkanPopUp(p);
			}
		});
	}
}
