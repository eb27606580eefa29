package com.dratatec.tahubulat2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import com.dratatec.engine.graphics.OwnImage;
import com.dratatec.engine.graphics.ui.OwnLabel;
import com.dratatec.engine.graphics.ui.OwnUIText;
import com.dratatec.engine.graphics.ui.OwnView;
import com.dratatec.engine.sound.OwnBGMPlayer;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.List;

/** The town's jobs through MainActivity and MainGame: Tako, the UFO, the town's name, the TV, settings, popups, Back. */
public class TownJobsTest extends GameTestBase
{
	private static GameUtil util()
	{
		return GameUtil.getInstance();
	}

	/** Starts the game and closes the name box a new town opens, so the town takes taps. */
	private MainGame mulaiTanpaNama() throws Exception
	{
		mulai();
		TextBoxNama tb = (TextBoxNama) get(game, "textBox");
		if (tb != null)
		{
			game.closeTextBox(tb);
		}
		frames(1);
		return game;
	}

	private int hCanvas() throws Exception
	{
		return (Integer) get(game, "hCanvas");
	}

	/** A tap at a canvas point after the camera has brought it to the screen's centre. */
	private void ketukTengah(int x, int y) throws Exception
	{
		int cx = 384, cy = hCanvas() / 2;
		set(game, "xScreenAwal", (Integer) get(game, "xScreenAwal") + cx - x);
		set(game, "yScreenAwal", (Integer) get(game, "yScreenAwal") + cy - y);
		frames(1);
		ketuk(cx, cy);
	}

	private void ketuk(int x, int y)
	{
		float k = 768f / activity.getWidthScreen();
		sentuh(MotionEvent.ACTION_DOWN, x / k, y / k);
		sentuh(MotionEvent.ACTION_UP, x / k, y / k);
	}

	private static void set(Object o, String name, Object v) throws Exception
	{
		Class<?> c = o.getClass();
		while (true)
		{
			try
			{
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				f.set(o, v);
				return;
			}
			catch (NoSuchFieldException e)
			{
				c = c.getSuperclass();
			}
		}
	}

	/** The title and message of the popup shown now. */
	private String popUpTeks() throws Exception
	{
		StringBuilder sb = new StringBuilder();
		for (OwnView v : ((PopUpEngine) get(game, "popUp")).allChild())
		{
			if (v instanceof OwnLabel)
			{
				sb.append(get(v, "text")).append('\n');
			}
			else if (v instanceof OwnUIText)
			{
				sb.append(String.join(" ", (String[]) get(v, "texts"))).append('\n');
			}
		}
		return sb.toString();
	}

	private String popUpSetelah(int n) throws Exception
	{
		frames(n);
		assertTrue(game.isPopUpTampil());
		return popUpTeks();
	}

	// ------------------------------------------------------------------------------- Tako

	/** Saved Tako time brings Tako eating; tahu per minute doubles, its time counts down and shows; a tap tells about it. */
	@Test
	public void takoEatsWhileItsTimeLastsAndSalesCountDouble() throws Exception
	{
		mulaiTanpaNama();
		assertFalse(((Tako) get(game, "tako")).isVisible());
		assertEquals("6", teks("lTPD"));
		util().setTakoTimeLeft(100);
		util().saveData();
		mulaiTanpaNama();
		Tako tako = (Tako) get(game, "tako");
		assertTrue(tako.isVisible());
		assertEquals(Tako.MAKAN, tako.getState());
		assertEquals("12", teks("lTPD"));
		long awal = util().getTakoTimeLeft();
		frames(34);
		assertEquals(awal - 1, util().getTakoTimeLeft());
		assertEquals(TimeUtil.getInstance().printTime(awal - 1), get(get(tako, "textTimer"), "text"));

		ketukTengah((Integer) get(tako, "xPaint") + 75, (Integer) get(tako, "yPaint") + 75);
		String pesan = popUpSetelah(15);
		assertTrue(pesan, pesan.contains("Tako") && pesan.contains("2x") && pesan.contains("Sisa waktu Tako: 1m"));
	}

	/** When the time runs out Tako flies off and tahu per minute is single again; it flies every way, down too. */
	@Test
	public void takoFliesWhenItsTimeEndsInEveryDirection() throws Exception
	{
		mulaiTanpaNama();
		util().setTakoTimeLeft(1);
		util().saveData();
		mulaiTanpaNama();
		Tako tako = (Tako) get(game, "tako");
		assertEquals("12", teks("lTPD"));
		frames(40);
		assertEquals(0, util().getTakoTimeLeft());
		assertEquals(Tako.FLY, tako.getState());
		assertTrue(tako.isVisible());
		assertEquals("6", teks("lTPD"));

		// Heading down (arah 4) with a tile below it.
		tako.setX(MainGame.W_TILE * 10 + 41);
		tako.setY(MainGame.H_TILE * 5 + 41);
		set(tako, "lastArah", (byte) 4);
		set(tako, "vx", 0);
		set(tako, "vy", 0);
		int y0 = tako.getY();
		frames(30);
		assertTrue("Tako stuck at y " + tako.getY(), tako.getY() > y0);
	}

	// ------------------------------------------------------------------------------- UFO

	/** The UFO teleports between tiles; a tap starts its play session, taps hand it tahu, a full pile's tap ends it. */
	@Test
	public void ufoTeleportsAndPlaysFromATap() throws Exception
	{
		mulaiTanpaNama();
		final UfoJasteen ufo = (UfoJasteen) get(game, "ufo");
		int x0 = ufo.getX(), y0 = ufo.getY();
		assertTrue(framesUntil(400, () -> ufo.getX() != x0 || ufo.getY() != y0));
		assertTrue(ufo.getIdxX() >= 11 && ufo.getIdxX() <= 20 && ufo.getIdxY() >= 11 && ufo.getIdxY() <= 22);

		tapUfo(ufo);
		assertTrue(ufo.moveToPlay);
		assertTrue(framesUntil(100, () -> (Integer) get(ufo, "state") == 3));
		assertEquals((int) (MainGame.W_TILE * 14.5f), ufo.getX());
		assertEquals(MainGame.H_TILE * 10, ufo.getY());

		tapUfo(ufo);
		assertEquals(MainGame.TAHU_UFO_PER_TAP, ufo.getTotalTahu());
		List<?> kiriman = (List<?>) get(ufo, "poolKiriman");
		assertEquals(1, kiriman.size());
		assertEquals(1, ((TahuKiriman) kiriman.get(0)).getState());
		assertNull(get(ufo, "tahu"));
		while (ufo.getTotalTahu() < MainGame.TAHU_UFO_PENUH)
		{
			tapUfo(ufo);
		}
		assertTrue(((OwnImage) get(ufo, "tahu")).getWidth() > 0);
		assertEquals(3, get(ufo, "state"));
		tapUfo(ufo);
		assertEquals(0, get(ufo, "state"));
		assertEquals(MainGame.W_TILE * 11, ufo.getX());
		assertEquals(MainGame.H_TILE * 11, ufo.getY());
		assertFalse(game.isPopUpTampil());
	}

	private void tapUfo(UfoJasteen ufo) throws Exception
	{
		OwnImage depan = (OwnImage) get(ufo, "ufoDepan");
		ketukTengah(ufo.getXPaint() - 50 + depan.getWidth() / 2, ufo.getYPaint() - 405 + depan.getHeight() / 2);
	}

	// ------------------------------------------------------------------------------- the town's name

	/** A new town asks for its name; Enter keeps it (saved), and a named town is not asked again. */
	@Test
	public void nameBoxKeepsTheTownsNameOnEnter() throws Exception
	{
		mulai();
		TextBoxNama tb = (TextBoxNama) get(game, "textBox");
		assertNotNull(tb.getParent());
		assertTrue(tb.hasFocus());
		tb.setText("Kota Tahu");
		tb.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		assertNull(tb.getParent());
		assertNull(get(game, "textBox"));
		frames(1);
		assertEquals("Kota Tahu", util().getNamaKota());
		mulai();
		assertEquals("Kota Tahu", util().getNamaKota());
		assertNull(get(game, "textBox"));
	}

	/** Back in the name box closes it without a name, so the next start asks again; a keyboard's Done keeps the name. */
	@Test
	public void nameBoxBackClosesWithoutName() throws Exception
	{
		mulai();
		TextBoxNama tb = (TextBoxNama) get(game, "textBox");
		tb.setText("Kota Batal");
		tb.dispatchKeyEventPreIme(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertNull(tb.getParent());
		frames(1);
		assertEquals("", util().getNamaKota());
		mulai();
		tb = (TextBoxNama) get(game, "textBox");
		// a keyboard types the name and presses Done
		InputConnection ic = tb.onCreateInputConnection(new EditorInfo());
		ic.commitText("Kota Baru", 1);
		ic.performEditorAction(EditorInfo.IME_ACTION_DONE);
		assertNull(tb.getParent());
		frames(1);
		assertEquals("Kota Baru", util().getNamaKota());
	}

	// ------------------------------------------------------------------------------- the news TV

	/** With a finished TV station the ticker runs the shipped headlines under its cover; the HUD moves below it. */
	@Test
	public void newsTickerRunsOnceTheTvStationStands() throws Exception
	{
		mulaiTanpaNama();
		GameBangunan tv = new GameBangunan(1, 0, (short) 0, 0);
		tv.setIdxX(14);
		tv.setIdxY(8);
		tv.startBuild(600);
		util().getListBangunan().add(tv);
		tv.setBuildingHere();
		frames(2);
		assertNull(get(game, "newsTv"));
		tv.startBuild(0);
		tv.getFinishBuildText();
		frames(1);
		OwnNewsTv news = (OwnNewsTv) get(game, "newsTv");
		assertNotNull(news);
		assertEquals(85, ((OwnView) get(game, "hud")).getY());
		List<?> label = (List<?>) get(news, "beritaActive");
		assertEquals(5, label.size());
		String berita = new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("src/main/assets/berita/berita.txt")), "UTF-8");
		String pertama = (String) get(label.get(0), "text");
		assertTrue(pertama, berita.contains(pertama));
		assertTrue(berita.contains(((String) get(label.get(1), "text")).substring(3)));
		int x0 = ((OwnLabel) label.get(0)).getX();
		frames(10);
		assertTrue(((OwnLabel) label.get(0)).getX() < x0);
	}

	// ------------------------------------------------------------------------------- settings

	/** The Setelan button opens the volumes; +/- change them, they are applied to the player, saved and back after a restart. */
	@Test
	public void settingsChangeAndKeepTheVolumes() throws Exception
	{
		mulaiTanpaNama();
		assertEquals(0.5f, OwnBGMPlayer.getInstance().getBGMVolume(), 0.001f);
		assertEquals(0.8f, OwnBGMPlayer.getInstance().getSFXVolume(), 0.001f);
		ketuk(715, hCanvas() - 55);
		assertTrue(popUpSetelah(15).contains("Setelan"));
		PopUpEngine p = (PopUpEngine) get(game, "popUp");
		ketuk(p.getX() + 655, p.getY() + 215);
		ketuk(p.getX() + 475, p.getY() + 305);
		assertEquals(6, util().getBgmVolume());
		assertEquals(7, util().getSfxVolume());
		assertEquals(0.6f, OwnBGMPlayer.getInstance().getBGMVolume(), 0.001f);
		assertEquals(0.7f, OwnBGMPlayer.getInstance().getSFXVolume(), 0.001f);
		assertEquals("6", get(get(game, "lMusik"), "text"));

		// No further than full.
		for (int i = 0; i < 5; i++)
		{
			ketuk(p.getX() + 655, p.getY() + 215);
		}
		assertEquals(MainGame.VOLUME_MAKS, util().getBgmVolume());

		mulaiTanpaNama();
		assertEquals(10, util().getBgmVolume());
		assertEquals(7, util().getSfxVolume());
		assertEquals(1.0f, OwnBGMPlayer.getInstance().getBGMVolume(), 0.001f);
		assertEquals(0.7f, OwnBGMPlayer.getInstance().getSFXVolume(), 0.001f);
	}

	// ------------------------------------------------------------------------------- popups and Back

	/** A save from an older version gets the what's-new popup once; Back closes a popup before the name box, and with nothing open leaves. */
	@Test
	public void whatsNewOnceAndBackClosesPopUpThenNameBox() throws Exception
	{
		mulaiTanpaNama();
		set(util(), "versi", "2.7.0");
		util().saveData();
		mulaiTanpaNama();
		assertTrue(popUpSetelah(15).contains("Apa yang Baru?"));
		mulaiTanpaNama();
		frames(15);
		assertFalse(game.isPopUpTampil());

		// The town has no name yet: the name box is open, then a popup comes.
		mulai();
		game.forceShowInfoPopUp("Info", "Pesan");
		frames(15);
		assertTrue(game.isPopUpTampil());
		activity.onBackPressed();
		frames(1);
		assertFalse(game.isPopUpTampil());
		assertNotNull(get(game, "textBox"));
		activity.onBackPressed();
		frames(1);
		org.robolectric.shadows.ShadowLooper.idleMainLooper();
		assertNull(get(game, "textBox"));
		assertFalse(activity.isFinishing());
		// with nothing open, Back leaves the game
		activity.onBackPressed();
		frames(1);
		org.robolectric.shadows.ShadowLooper.idleMainLooper();
		assertTrue(activity.isFinishing());
	}

	/** A new town first builds its HQ: the tutorial is needed and a hint shows, the town still taking taps; a speed-up tap hides it. */
	@Test
	public void tutorialHintUntilTheHqIsSpedUp() throws Exception
	{
		mulaiBaru();
		GameBangunan hq = util().getListBangunan().getFirst();
		assertEquals(0, hq.getId());
		assertEquals(1, hq.getstate());
		assertEquals(60, hq.getTimeBuildLeft());
		assertTrue(game.getNeedTutorial());
		frames(15);
		PopUpEngine hint = (PopUpEngine) get(game, "popUpTutorial");
		assertTrue(hint.isVisible());
		assertFalse(game.isPopUpTampil());
		hq.minusDetik();
		frames(1);
		assertFalse(hint.isVisible());
		assertTrue(game.getNeedTutorial());
		frames(15);
		assertFalse(hint.isVisible());
	}
}
