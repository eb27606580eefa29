package com.dratatec.tahubulat2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.dratatec.engine.OwnSaveData;
import com.dratatec.engine.graphics.ui.OwnView;
import com.dratatec.engine.graphics.ui.OwnUIStaticImage;
import com.dratatec.isometris.TBITile;
import com.dratatec.isometris.TBIUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowSystemClock;

import java.lang.reflect.Method;
import java.time.Duration;

/** The jobs of the game's start and town life, through MainActivity and MainGame. */
public class MainGameTest extends GameTestBase
{
	private static GameUtil util()
	{
		return GameUtil.getInstance();
	}

	private static GameTile tile(int c, int r)
	{
		return (GameTile) TBIUtil.getInstance().getMap()[r][c];
	}

	/** A new town: roads, HQ, station, parking and a car; the HUD shows its values; music plays. */
	@Test
	public void startBuildsTheTownTheHudAndPlaysMusic() throws Exception
	{
		mulai();
		for (TBITile[] row : TBIUtil.getInstance().getMap())
		{
			for (TBITile t : row)
			{
				assertTrue(t instanceof GameTile);
			}
		}
		assertTrue(tile(MainGame.KOLOM_REL, 0) instanceof RailTile);
		assertEquals(2, tile(10, MainGame.LOOP_ATAS).getArah());
		assertEquals(8, tile(10, MainGame.LOOP_BAWAH).getArah());
		assertTrue(tile(MainGame.RUMAH_X, MainGame.RUMAH_Y).isJalan());
		assertEquals(0, util().getLevelBangunan(0));
		assertEquals(0, util().getLevelBangunan(5));
		assertEquals(0, util().getLevelBangunan(3));
		assertEquals(1, util().getMobils().size());
		assertEquals("0", teks("lUang"));
		assertEquals("0", teks("lGems"));
		assertEquals("1", teks("lHarga"));
		assertEquals("6", teks("lTPD"));
		assertEquals("1", teks("lKota"));
		assertTrue(musikBerbunyi());
		frames(5);
	}

	/** Dragging on the map moves the camera with the finger, and no further than the map's edge. */
	@Test
	public void draggingPansTheMapWithinItsEdges() throws Exception
	{
		mulai();
		drawFrame();
		int x0 = MainGame.getxScreen(), y0 = MainGame.getyScreen();
		float k = 768f / activity.getWidthScreen();
		seret(100, 300, 40, 0, 4);
		assertEquals(x0 + Math.round(40 * k), MainGame.getxScreen(), 2);
		assertEquals(y0, MainGame.getyScreen());
		// it glides on by what the last move's speed carries (24 px in a frame: about 40 px), as vertically
		frames(100);
		assertEquals(x0 + Math.round(40 * k) + 40, MainGame.getxScreen(), 15);
		for (int i = 0; i < 6; i++)
		{
			seret(100, 300, 0, 150, 2);
		}
		frames(200);
		assertEquals(MainGame.TINGGI_HUD, MainGame.getyScreen(), 15);
		// a bottom menu opened and closed leaves the pan, right too (up less y's 20 px dead zone), to the map
		int h = (Integer) get(game, "hCanvas");
		sentuh(MotionEvent.ACTION_DOWN, 55 / k, (h - 55) / k);
		sentuh(MotionEvent.ACTION_UP, 55 / k, (h - 55) / k);
		frames(15);
		assertTrue(((BoxMenuBawah) get(game, "boxMenuBawah")).isShow());
		activity.onBackPressed();
		frames(15);
		int x1 = MainGame.getxScreen(), y1 = MainGame.getyScreen();
		seret(100, 200, 40, -30, 4);
		assertEquals(x1 + Math.round(40 * k), MainGame.getxScreen(), 2);
		assertEquals(y1 - Math.round(30 * k) + 20, MainGame.getyScreen(), 2);
	}

	/** The train brings a buyer, who buys tahu at the car; the coins on the HUD rise. */
	@Test
	public void buyersComeByTrainAndPayAtTheCars() throws Exception
	{
		mulai();
		assertTrue(framesUntil(2000, () -> !((java.util.List<?>) get(game, "listPembeli")).isEmpty()));
		assertTrue(framesUntil(3000, () -> !teks("lUang").equals("0")));
		assertEquals(util().getCoin().printNumber(4), teks("lUang"));
		assertTrue(util().getCoin().compareTo(com.dratatec.engine.graphics.ui.OwnDisplayInteger.valueOf(0)) > 0);
	}

	/** A car whose quota is full drives into its parking slot, waits there, then sells again. */
	@Test
	public void carParksWhenItsQuotaIsFull() throws Exception
	{
		int[] limit = GameMobil.limitTransaksi.clone();
		GameMobil.limitTransaksi[0] = 1;
		try
		{
			mulai();
			final GameMobil m = util().getMobils().getFirst();
			frames(400);
			assertTrue(framesUntil(3000, () -> m.limitFull()));
			GameTile slot = util().getParkTile(0);
			assertTrue(framesUntil(3000, () -> m.getIdxX() == slot.getIdxX() && m.getIdxY() == slot.getIdxY() - 2));
			frames(300);
			assertEquals(slot.getIdxY() - 2, m.getIdxY());
			assertTrue(framesUntil(400, () -> !m.limitFull()));
			assertTrue(framesUntil(200, () -> m.getIdxY() != slot.getIdxY() - 2));
		}
		finally
		{
			System.arraycopy(limit, 0, GameMobil.limitTransaksi, 0, limit.length);
		}
	}

	/** Exp raises the city level on the HUD and fills the exp bar; both come back after a restart. */
	@Test
	public void expAndCityLevelShowOnTheHud() throws Exception
	{
		mulai();
		OwnUIStaticImage bar = (OwnUIStaticImage) get(util(), "barExp");
		util().addExp("50");
		assertEquals("1", teks("lKota"));
		assertEquals(0.5f, bar.getScaleX(), 0.001f);
		util().addExp("1450");
		assertEquals("3", teks("lKota"));
		assertEquals(0.05f, bar.getScaleX(), 0.001f);
		util().saveData();
		mulai();
		assertEquals("3", teks("lKota"));
		assertEquals(0.05f, ((OwnUIStaticImage) get(util(), "barExp")).getScaleX(), 0.001f);
	}

	/** Coming back after an hour pays what the cars sold meanwhile, in a popup, capped by the bank time. */
	@Test
	public void offlineRevenueIsPaidOnReturn() throws Exception
	{
		mulai();
		ShadowSystemClock.advanceBy(Duration.ofHours(1));
		mulai();
		// 60 minutes x 6 tahu a minute x price 1
		assertEquals("360", teks("lUang"));
		assertTrue(game.isPopUpTampil());
		// the popup is modal: the map does not pan under it; its OK button closes it
		frames(40);
		int x0 = MainGame.getxScreen();
		seret(100, 300, 40, 0, 4);
		assertEquals(x0, MainGame.getxScreen());
		OwnView ok = (OwnView) get(get(game, "popUp"), "btnOke");
		Method gx = OwnView.class.getDeclaredMethod("getXDraw"), gy = OwnView.class.getDeclaredMethod("getYDraw");
		gx.setAccessible(true);
		gy.setAccessible(true);
		float k = 768f / activity.getWidthScreen();
		float x = ((Integer) gx.invoke(ok) + ok.getWidth() / 2) / k, y = ((Integer) gy.invoke(ok) + ok.getHeight() / 2) / k;
		sentuh(MotionEvent.ACTION_DOWN, x, y);
		sentuh(MotionEvent.ACTION_UP, x, y);
		assertFalse(game.isPopUpTampil());
		seret(100, 300, 40, 0, 4);
		assertNotEquals(x0, MainGame.getxScreen());
		ShadowSystemClock.advanceBy(Duration.ofHours(5));
		mulai();
		// no Bank: remote timer_bank keeps 2 hours
		assertEquals("1,080", teks("lUang"));

		// a pause of 10 minutes while the game runs
		controller.pause();
		ShadowSystemClock.advanceBy(Duration.ofMinutes(10));
		controller.resume();
		frames(1);
		assertEquals("1,140", teks("lUang"));
	}

	/** The town and its money survive a restart; a legacy save file is read when there is no new one. */
	@Test
	public void saveAndLoadKeepTheTownAndReadTheLegacyFile() throws Exception
	{
		mulai();
		util().addAmountToCoin("1234");
		util().setLevelTahu(2);
		util().getHargaTahu();
		controller.pause();
		mulai();
		assertEquals("1,234", teks("lUang"));
		assertEquals("3", teks("lHarga"));
		assertEquals(3, util().getListBangunan().size());
		assertEquals(1, util().getMobils().size());
		assertTrue(util().getMobils().getFirst().getIdxY() >= 18);

		activity.deleteFile("buehehe.owndata");
		new OwnSaveData(activity, "tabuldua.own", "12401ujkfmsd").save("{\"v3mellc\":\"2.0.0\",\"u49nkub\":\"777\",\"ti4ni3ff3l\":1,"
				+ "\"hu7baru\":\"0,2,10,16,0,0#5,1,5,11,0,0#3,1,16,20,0,0\",\"b4jay51\":\"1161,1577,1,0\"}");
		mulai();
		assertEquals("777", teks("lUang"));
		assertEquals("2", teks("lHarga"));
		assertEquals(1, util().getLevelBangunan(0));
		GameBangunan hq = util().getListBangunan().getFirst();
		assertEquals(10, hq.getIdxX());
		assertEquals(15, hq.getIdxY());
		assertEquals(1, util().getMobils().size());
		assertNotEquals(0, util().getMobils().getFirst().getIdxX());
		assertFalse(teks("lTPD").isEmpty());
		frames(10);
	}
}
