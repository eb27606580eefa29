package com.dratatec.tahubulat2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.dratatec.engine.graphics.ui.OwnView;

import org.junit.Test;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/** The rules the building jobs rest on: payment, requirements, footprints and timers. */
public class BuildingRulesTest extends BuildingTestBase
{
	/** Short of coins: placing a building and buying a stat are refused with the missing amount; nothing changes. */
	@Test
	public void paymentIsRefusedWhenCoinsAreShort() throws Exception
	{
		mulai();
		util().addAmountToCoin("300");
		frames(2);
		tap((OwnView) get(game, "tombolBangun"));
		frames(15);
		beli("Bengkel");
		GameBangunan b = geser();
		seretKe(b, 13, 16);
		frames(2);
		tap(tombolGeser("btnContreng"));
		frames(2);
		assertSame(b, geser());
		assertNull(bangunan(2));
		assertFalse(tile(11, 14).isDisabledTile());
		assertTrue(teksPopUp().contains("Maaf uang anda kurang 200"));
		tutupPopUp();
		tap(tombolGeser("btnCancel"));
		assertNull(geser());

		util().setLevelSpeaker(8);
		tap(bangunan(0));
		frames(15);
		beli("Speaker");
		assertEquals(8, util().getLevelSpeaker());
		assertEquals("300", teks("lUang"));
		assertTrue(teksPopUp().contains("Maaf uang anda kurang 130"));
	}

	/** Requirements come from the checkers: a second HQ is refused; the parking's third slot needs HQ level 2; a car needs a free slot. */
	@Test
	public void requirementsFollowTheCheckers() throws Exception
	{
		mulai();
		frames(2);
		tap((OwnView) get(game, "tombolBangun"));
		frames(15);
		beli("Kantor Pusat");
		assertNull(geser());
		assertTrue(teksPopUp().contains("Kantor Pusat sudah ada di kotamu"));
		tutupPopUp();

		GameBangunan parkir = bangunan(3);
		setLevel(parkir, 1);
		ItemDataHelper slot = parkir.getDataHelpers()[0];
		assertFalse(slot.isAble());
		assertEquals("Kantor Pusat harus level 2", slot.getPenyebab());
		setLevel(bangunan(0), 1);
		assertTrue(parkir.getDataHelpers()[0].isAble());
		// one slot, one car: the car row is not offered
		setLevel(parkir, 0);
		assertEquals(1, parkir.getDataHelpers().length);
	}

	/** Footprints: the HQ grown to 3x4 may not cover a tree, whose tile stays taken; the HQ goes elsewhere. */
	@Test
	public void aGrownHqMayNotCoverAnotherObject() throws Exception
	{
		mulai();
		GameBangunan pohon = taruh(new GameBangunan(102, 0, (short) 0, 0), MainGame.HQ_X, MainGame.HQ_Y - 3);
		GameBangunan hq = bangunan(0);
		setLevel(hq, 7);
		util().setLevelSpeaker(79);
		util().addAmountToCoin("15000000000000");
		frames(2);
		tap(hq);
		frames(15);
		beli("Tingkatkan");
		frames(2);
		assertFalse((Boolean) get(tombolGeser("btnContreng"), "interactable"));
		assertTrue(tile(MainGame.HQ_X, MainGame.HQ_Y - 3).isDisabledTile());
		seretKe(hq, 13, 16);
		frames(2);
		tap(tombolGeser("btnContreng"));
		assertNull(geser());
		assertEquals(4, hq.getstate());
		assertTrue(tile(MainGame.HQ_X, MainGame.HQ_Y - 3).isDisabledTile());
		assertFalse(tile(MainGame.HQ_X, MainGame.HQ_Y).isDisabledTile());
		assertSame(pohon, bangunan(102));

		// a tile whose road directions go one at a time is free again once none is left
		GameTile t = tile(20, 3);
		t.enableArah((byte) 1);
		t.enableArah((byte) 4);
		t.disableArah((byte) 1);
		t.disableArah((byte) 4);
		assertFalse(t.isDisabledTile());
	}

	/** Move mode: a drag past the left and the top edge at once stops at the map's corner. */
	@Test
	public void aDragPastTwoEdgesStopsAtTheCorner() throws Exception
	{
		mulai();
		java.lang.reflect.Field x = MainGame.class.getDeclaredField("xScreenAwal"), y = MainGame.class.getDeclaredField("yScreenAwal");
		x.setAccessible(true);
		y.setAccessible(true);
		x.setInt(game, 384);
		y.setInt(game, MainGame.TINGGI_HUD);
		GameBangunan pohon = taruh(new GameBangunan(102, 0, (short) 0, 0), 2, 2);
		frames(2);
		tahan(pohon);
		assertSame(pohon, geser());
		int[] a = layar(3, 3), b = layar(0, 0);
		sentuhKanvas(MotionEvent.ACTION_DOWN, a[0], a[1]);
		sentuhKanvas(MotionEvent.ACTION_MOVE, a[0] + 1, a[1]);
		sentuhKanvas(MotionEvent.ACTION_MOVE, b[0], b[1]);
		sentuhKanvas(MotionEvent.ACTION_UP, b[0], b[1]);
		assertEquals(MainGame.W_TILE / 2, pohon.getX());
		assertEquals(MainGame.H_TILE / 2, pohon.getY());
	}

	/** Timers: a second a second, finished at zero (build 1→2, upgrade 4→5), and a restart takes the time away off them. */
	@Test
	public void buildTimersCountDownAndGoOnWhileAway() throws Exception
	{
		mulai();
		GameBangunan b = taruh(new GameBangunan(2, 0, (short) 1, 0), 13, 16);
		b.setTimeBuildLeft(900);
		frames(110);
		assertEquals(897, b.getTimeBuildLeft());
		util().saveData();
		ShadowSystemClock.advanceBy(Duration.ofMinutes(10));
		mulai();
		b = bangunan(2);
		assertEquals(1, b.getstate());
		assertEquals(297, b.getTimeBuildLeft(), 1);
		b.setTimeBuildLeft(1);
		frames(40);
		assertEquals(2, b.getstate());

		GameBangunan up = taruh(new GameBangunan(7, 0, (short) 4, 0), 19, 15);
		up.setTimeBuildLeft(1);
		frames(40);
		assertEquals(5, up.getstate());
	}
	/** A fully watered plant keeps its harvest balloon on the days after its last watering. */
	@Test
	public void aFullyWateredPlantShowsItsHarvestBalloonOnLaterDays() throws Exception
	{
		mulai();
		GameTanaman p = (GameTanaman) taruh(new GameTanaman(1000, 0, (short) 0, 0), 11, 14);
		p.setJumlahSiramYangSudahDilakukan(3);
		java.util.Calendar kemarin = java.util.Calendar.getInstance();
		kemarin.add(java.util.Calendar.DATE, -1);
		p.setTanggalTerakhirDisiram(kemarin.get(java.util.Calendar.DATE), kemarin.get(java.util.Calendar.MONTH), kemarin.get(java.util.Calendar.YEAR));
		frames(2);
		assertEquals(p.getXPaint() + p.getWidth() / 2 - 42, ((OwnView) get(p, "markPanen")).getX());
	}
}
