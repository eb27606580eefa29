package com.dratatec.tahubulat2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.dratatec.engine.graphics.ui.OwnView;

import org.junit.Test;

/** Building jobs (build, speed up, upgrade, stat items, move, decorations, plants) through MainActivity and MainGame, with taps on the screen. */
public class BuildingJobsTest extends BuildingTestBase
{
	/** Bangun → a card → placing (red on the HQ, green elsewhere) → confirm pays and builds; done shows "!" and the finish popup. */
	@Test
	public void buildMenuPlacesPaysAndFinishesABuilding() throws Exception
	{
		mulai();
		util().addAmountToCoin("1000");
		frames(2);
		tap((OwnView) get(game, "tombolBangun"));
		frames(15);
		assertEquals(9, item().length);
		assertEquals("500", item()[2].getDetailItem().getPrice());
		assertEquals("900", "" + item()[2].getDetailItem().getTimer());
		assertEquals("10", item()[2].getDetailItem().getExp());
		// the cards scrolled by a slow drag; the card picked after it flings neither them nor the map
		int x0 = MainGame.getxScreen(), y = menu().getY() + 200;
		sentuhKanvas(MotionEvent.ACTION_DOWN, 600, y);
		for (int i = 1; i <= 20; i++)
		{
			sentuhKanvas(MotionEvent.ACTION_MOVE, 600 - 10 * i, y);
		}
		sentuhKanvas(MotionEvent.ACTION_UP, 400, y);
		frames(2);
		beli("Bengkel");
		tap(700, 250);
		frames(30);
		assertEquals(x0, MainGame.getxScreen());
		GameBangunan b = geser();
		assertEquals(3, b.getstate());
		assertFalse(menu().isShow());
		frames(2);
		assertFalse((Boolean) get(tombolGeser("btnContreng"), "interactable"));
		tap(tombolGeser("btnContreng"));
		assertSame(b, geser());
		seretKe(b, 13, 16);
		assertEquals(13, b.getIdxX());
		frames(2);
		assertTrue((Boolean) get(tombolGeser("btnContreng"), "interactable"));
		tap(tombolGeser("btnContreng"));
		assertNull(geser());
		assertEquals("500", teks("lUang"));
		assertEquals(1, b.getstate());
		assertEquals(900, b.getTimeBuildLeft());
		assertTrue(tile(11, 14).isDisabledTile());
		assertSame(b, bangunan(2));
		b.setTimeBuildLeft(1);
		frames(40);
		assertEquals(2, b.getstate());
		tap(b);
		assertTrue(game.isPopUpTampil());
		assertTrue(teksPopUp().contains("Bengkel Dibangun!"));
		assertEquals(0, b.getstate());
	}

	/** The hammer takes a second off each tap; gems finish the build at once. */
	@Test
	public void hammerSpeedsUpAndGemsFinishTheBuild() throws Exception
	{
		mulai();
		GameBangunan b = taruh(new GameBangunan(2, 0, (short) 1, 0), 13, 16);
		b.setTimeBuildLeft(900);
		frames(2);
		tap(b);
		frames(15);
		assertTrue(menu().isShow());
		long sisa = b.getTimeBuildLeft();
		for (int i = 0; i < 3; i++)
		{
			tap((OwnView) get(item()[0], "btnBuild"));
		}
		assertEquals(sisa - 3, b.getTimeBuildLeft(), 1);
		util().addGems("20");
		tap(item("Tingkatkan", 1).btnBuy);
		frames(5);
		assertEquals("5", teks("lGems"));
		assertEquals(2, b.getstate());
		assertFalse(menu().isShow());
	}

	/** "Tingkatkan" pays, runs the upgrade timer, and the tap after it shows the level-up popup. */
	@Test
	public void upgradeFromTheMenuRunsItsTimerAndLevelsUp() throws Exception
	{
		mulai();
		GameBangunan hq = bangunan(0);
		util().setLevelSpeaker(9);
		util().addAmountToCoin("1500");
		frames(2);
		tap(hq);
		frames(15);
		beli("Tingkatkan");
		assertEquals("500", teks("lUang"));
		assertEquals(4, hq.getstate());
		frames(70);
		assertEquals(3598, hq.getTimeBuildLeft(), 1);
		hq.setTimeBuildLeft(1);
		frames(40);
		assertEquals(5, hq.getstate());
		tap(hq);
		assertTrue(teksPopUp().contains("Kantor Pusat sekarang level 2"));
		assertEquals(1, util().getLevelBangunan(0));
	}

	/** The HQ's 8→9 upgrade first places the larger HQ again; confirming starts the upgrade. */
	@Test
	public void hqToLevelNineIsPlacedAgainBeforeItsUpgrade() throws Exception
	{
		mulai();
		GameBangunan hq = bangunan(0);
		setLevel(hq, 7);
		util().setLevelSpeaker(79);
		util().addAmountToCoin("15000000000000");
		frames(2);
		tap(hq);
		frames(15);
		beli("Tingkatkan");
		assertSame(hq, geser());
		assertEquals(4, hq.getTileH());
		assertEquals(0, hq.getstate());
		assertFalse(menu().isShow());
		frames(2);
		tap(tombolGeser("btnCancel"));
		assertSame(hq, geser());
		tap(tombolGeser("btnContreng"));
		assertNull(geser());
		assertEquals(4, hq.getstate());
		assertEquals(1468800, hq.getTimeBuildLeft());
		assertTrue(tile(MainGame.HQ_X, MainGame.HQ_Y - 3).isDisabledTile());
	}

	/** "Beli" pays and raises the level; the HUD follows; a locked row says why; a new car drives into the town. */
	@Test
	public void statItemsPayRaiseLevelsAndShowWhyTheyAreLocked() throws Exception
	{
		mulai();
		util().addAmountToCoin("320");
		frames(2);
		tap(bangunan(0));
		frames(15);
		beli("Speaker");
		assertEquals("6", teks("lTPD"));
		beli("Speaker");
		assertEquals(2, util().getLevelSpeaker());
		assertEquals("100", teks("lUang"));
		assertEquals("7", teks("lTPD"));
		assertTrue(menu().isShow());
		util().setLevelSpeaker(9);
		menu().tryRefresh();
		frames(3);
		beli("Speaker");
		assertEquals(9, util().getLevelSpeaker());
		assertTrue(teksPopUp().contains("Level Kantor Pusat harus mencapai 2"));
		tutupPopUp();
		tap((OwnView) get(menu(), "tombolSilang"));
		frames(10);

		tap(taruh(new GameBangunan(6, 0, (short) 0, 0), 13, 16));
		frames(15);
		beli("Tahu");
		assertEquals("2", teks("lHarga"));
		assertEquals("0", teks("lUang"));
		tap((OwnView) get(menu(), "tombolSilang"));
		frames(10);

		// a town without cars: the first one is free and greeted by the special popup
		util().getMobils().clear();
		tap(bangunan(3));
		frames(15);
		beli("Tambah Mobil");
		assertEquals(1, util().getMobils().size());
		assertEquals("0", teks("lUang"));
		assertTrue(teksPopUp().contains("Mobil Pertama!"));
		tutupPopUp();
		GameMobil m = util().getMobils().getLast();
		int x = m.getIdxX(), y = m.getIdxY();
		frames(300);
		assertTrue(m.getIdxX() != x || m.getIdxY() != y);
	}

	/** Long press → move mode from where the object stands: drag, confirm (saved), rotate back and forth; cancel puts it back. */
	@Test
	public void longPressMovesAndRotatesAPlacedObject() throws Exception
	{
		mulai();
		GameBangunan hq = bangunan(0);
		frames(2);
		tahan(hq);
		assertSame(hq, geser());
		// the first move after a start starts where the object stands
		assertEquals(MainGame.HQ_X, hq.getIdxX());
		assertEquals(MainGame.HQ_Y, hq.getIdxY());
		frames(3);
		// the placing pulse scales about the building's own pivot
		assertEquals(hq.getPivotX(), get(get(get(game, "uiGeser"), "helperUIBangunan"), "pScaleX"));
		assertEquals(hq.getPivotY(), get(get(get(game, "uiGeser"), "helperUIBangunan"), "pScaleY"));
		seretKe(hq, 13, 16);
		frames(2);
		tap(tombolGeser("btnContreng"));
		assertNull(geser());
		assertFalse(tile(MainGame.HQ_X, MainGame.HQ_Y).isDisabledTile());
		assertTrue(tile(11, 14).isDisabledTile());

		GameBangunan tv = taruh(new GameBangunan(1, 0, (short) 0, 0), 9, 18);
		frames(2);
		tahan(tv);
		assertSame(tv, geser());
		frames(2);
		tap(tombolGeser("btnRotate"));
		assertEquals(1, tv.getIdRotation());
		Object gambar = get(tv, "image");
		tap(tombolGeser("btnRotate"));
		assertEquals(0, tv.getIdRotation());
		assertNotSame(gambar, get(tv, "image"));
		tap(tombolGeser("btnRotate"));
		seretKe(tv, 8, 18);
		frames(2);
		tap(tombolGeser("btnCancel"));
		assertNull(geser());
		assertEquals(9, tv.getIdxX());
		assertTrue(tile(7, 16).isDisabledTile());

		mulai();
		assertEquals(13, bangunan(0).getIdxX());
		assertEquals(16, bangunan(0).getIdxY());
	}

	/** Back: it closes an open menu first, then leaves move mode with the object back in its place. */
	@Test
	public void backClosesTheMenuThenLeavesMoveMode() throws Exception
	{
		mulai();
		GameBangunan hq = bangunan(0);
		frames(2);
		tap((OwnView) get(game, "tombolBangun"));
		frames(15);
		tahan(hq);
		activity.onBackPressed();
		frames(2);
		assertFalse(menu().isShow());
		assertNull(geser());
		tahan(hq);
		assertSame(hq, geser());
		seretKe(hq, 13, 16);
		activity.onBackPressed();
		frames(2);
		assertNull(geser());
		assertEquals(MainGame.HQ_X, hq.getIdxX());
		assertTrue(tile(MainGame.HQ_X, MainGame.HQ_Y).isDisabledTile());
	}

	/** A decoration bought with coins, trashed into the inventory (its trash button stands where a rotatable object's rotate button does), then placed again from it for free. */
	@Test
	public void decorationsAreBoughtTrashedAndUsedFromTheInventory() throws Exception
	{
		mulai();
		util().addAmountToCoin("100000");
		frames(2);
		tap((OwnView) get(game, "tombolDekorasi"));
		frames(15);
		assertEquals("100K", item()[8].getDetailItem().getPrice());
		tap(item()[8].btnBuy);
		GameBangunan d = geser();
		assertEquals(102, d.getId());
		seretKe(d, 12, 13);
		frames(2);
		tap(tombolGeser("btnContreng"));
		assertEquals("0", teks("lUang"));
		assertSame(d, bangunan(102));

		tahan(d);
		frames(2);
		tap(tombolGeser("btnTongSampah"));
		assertNull(bangunan(102));
		assertFalse(tile(12, 13).isDisabledTile());
		assertEquals(1, util().getInventoryDekorasi(102));

		tap((OwnView) get(game, "tombolDekorasi"));
		frames(15);
		assertEquals("x1", item()[8].getDetailItem().getPrice());
		tap(item()[8].btnBuy);
		seretKe(geser(), 11, 12);
		frames(2);
		tap(tombolGeser("btnContreng"));
		assertEquals(0, util().getInventoryDekorasi(102));
		assertEquals("0", teks("lUang"));
		assertEquals(11, bangunan(102).getIdxX());
	}

	/** A plant is bought and placed, watered once a day from its menu, and harvested for gems. */
	@Test
	public void plantsAreWateredOnceADayAndHarvestedForGems() throws Exception
	{
		mulai();
		util().addAmountToCoin("10000");
		frames(2);
		tap((OwnView) get(game, "tombolDekorasi"));
		frames(15);
		// a second tap on the info button while the card turns does not turn it again
		OwnView info = (OwnView) get(item()[0], "btnInfo");
		tap(info);
		tap(info);
		frames(15);
		assertFalse((Boolean) get(item()[0], "isFront"));
		tap(info);
		frames(15);
		tap(item()[0].btnBuy);
		GameTanaman p = (GameTanaman) geser();
		seretKe(p, 11, 14);
		frames(2);
		tap(tombolGeser("btnContreng"));
		assertEquals("0", teks("lUang"));
		assertSame(p, bangunan(1000));

		tap(p);
		frames(15);
		beli("Siram Tanaman");
		assertEquals(1, p.getJumlahSiramYangSudahDilakukan());
		frames(80);
		beli("Siram Tanaman");
		assertEquals(1, p.getJumlahSiramYangSudahDilakukan());
		assertTrue(teksPopUp(), teksPopUp().contains("Anda hanya bisa menyiram sekali dalam sehari."));
		tutupPopUp();

		// as on the next day
		java.util.Calendar kemarin = java.util.Calendar.getInstance();
		kemarin.add(java.util.Calendar.DATE, -1);
		p.setTanggalTerakhirDisiram(kemarin.get(java.util.Calendar.DATE), kemarin.get(java.util.Calendar.MONTH), kemarin.get(java.util.Calendar.YEAR));
		tap(p);
		frames(15);
		beli("Siram Tanaman");
		assertEquals(2, p.getJumlahSiramYangSudahDilakukan());
		p.setJumlahSiramYangSudahDilakukan(3);
		frames(80);
		menu().tryRefresh();
		frames(3);
		beli("Panen");
		assertFalse(menu().isShow());
		frames(60);
		assertEquals("6", teks("lGems"));
		assertNull(bangunan(1000));
		assertFalse(tile(11, 14).isDisabledTile());
	}
}
