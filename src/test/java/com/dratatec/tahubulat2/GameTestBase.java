package com.dratatec.tahubulat2;

import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.dratatec.engine.OwnAnimationManager;
import com.dratatec.engine.OwnGameController;
import com.dratatec.engine.graphics.ui.OwnLabel;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Field;

/**
 * Starts MainActivity the way a device does and plays the GL thread's part: surface created,
 * surface changed, then frames. frames(n) runs the game's frame body (mainLoop and the
 * animations) at DTIME 0.03 without the engine's 30 ms sleep; touches go through the decor view
 * and onDrawFrame, as on a device.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class GameTestBase
{
	static
	{
		// Remote config (and the OwnConnect host it names) points at this machine.
		System.setProperty("remoteconfig.host_oc", "http://127.0.0.1:9/Forum/OCSDK2/");
	}

	protected org.robolectric.android.controller.ActivityController<MainActivity> controller;
	protected MainActivity activity;
	protected MainGame game;
	private long waktuSentuh;
	/** Game seconds run by drawFrame. */
	protected double waktuGame;

	/**
	 * Starts as {@link #mulaiBaru()} does, with a new town's first HQ build (the tutorial)
	 * already done, as a player past the tutorial has it.
	 */
	protected MainGame mulai() throws Exception
	{
		mulaiBaru();
		for (GameBangunan b : GameUtil.getInstance().getListBangunan())
		{
			if (b.getId() == 0 && b.getstate() == 1)
			{
				b.setTimeBuildLeft(0);
				b.update();
				b.getFinishBuildText();
			}
		}
		return game;
	}

	/**
	 * A fresh process would start with no TimeUtil sample and car ids from 0; so does each start.
	 */
	protected MainGame mulaiBaru() throws Exception
	{
		// The account server named in the SDK is never contacted from here.
		com.dratatec.ownconnectsdk.Connect.host = "http://127.0.0.1:9/";
		setStatic(TimeUtil.class, "Instance", null);
		setStatic(GameMobil.class, "count", 0);
		// The Play Store's billing service (stubs/) answers the game's bind, as on a device.
		android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
		org.robolectric.Shadows.shadowOf(app).setComponentNameAndServiceForBindService(
				new android.content.ComponentName("com.android.vending", "com.android.vending.billing.InAppBillingService"),
				Robolectric.setupService(com.android.vending.billing.InAppBillingService.class).onBind(null));
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		// The same random hops (the UFO's) in every run, so no test's tap meets it by chance.
		Field acak = com.dratatec.engine.OwnUtilities.class.getDeclaredField("random");
		acak.setAccessible(true);
		acak.set(com.dratatec.engine.OwnUtilities.getInstance(), new java.util.Random(1));
		for (String s : new String[] { "sfx_button", "sfx_boxbawah_buka", "sfx_boxbawah_tutup", "sfx_notif",
				"sfx_tuing_special", "sfx_per_special", "sfx_drag_building", "sfx_asap", "sfx_palu", "bgm_main" })
		{
			String path = new File(activity.getFilesDir(), "sound/" + s + ".wav").getAbsolutePath();
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(60000, 0));
		}
		game = (MainGame) OwnGameController.Instance;
		game.onSurfaceCreated(null, null);
		game.onSurfaceChanged(null, activity.getWidthScreen(), activity.getHeightScreen());
		org.robolectric.shadows.ShadowLooper.idleMainLooper();
		return game;
	}

	protected void frames(int n)
	{
		for (int i = 0; i < n; i++)
		{
			OwnGameController.DTIME = 0.03f;
			game.mainLoop();
			OwnAnimationManager.getInstance().update();
		}
	}

	/** Runs frames until the condition holds, at most max of them; true if it came. */
	protected boolean framesUntil(int max, java.util.concurrent.Callable<Boolean> c) throws Exception
	{
		for (int i = 0; i < max; i++)
		{
			if (c.call())
			{
				return true;
			}
			frames(1);
		}
		return c.call();
	}

	/** One real engine frame (touch hand-over, mainLoop, animations, touch reset). */
	protected void drawFrame()
	{
		game.onDrawFrame(null);
		waktuGame += OwnGameController.DTIME;
	}

	/** A touch event in device pixels, delivered to the decor view, then one engine frame. */
	protected void sentuh(int action, float x, float y)
	{
		if (action == MotionEvent.ACTION_DOWN)
		{
			waktuSentuh = SystemClock.uptimeMillis();
		}
		MotionEvent e = MotionEvent.obtain(waktuSentuh, SystemClock.uptimeMillis(), action, x, y, 0);
		activity.getWindow().getDecorView().dispatchTouchEvent(e);
		e.recycle();
		drawFrame();
	}

	/** A drag from (x,y) by (dx,dy) device pixels over the given number of moves. */
	protected void seret(float x, float y, float dx, float dy, int langkah)
	{
		sentuh(MotionEvent.ACTION_DOWN, x, y);
		for (int i = 1; i <= langkah; i++)
		{
			sentuh(MotionEvent.ACTION_MOVE, x + dx * i / langkah, y + dy * i / langkah);
		}
		sentuh(MotionEvent.ACTION_UP, x + dx, y + dy);
	}

	protected static String teks(String label) throws Exception
	{
		Field f = GameUtil.class.getDeclaredField(label);
		f.setAccessible(true);
		Field t = OwnLabel.class.getDeclaredField("text");
		t.setAccessible(true);
		return (String) t.get(f.get(GameUtil.getInstance()));
	}

	protected static Object get(Object o, String name) throws Exception
	{
		Class<?> c = o.getClass();
		while (true)
		{
			try
			{
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f.get(o);
			}
			catch (NoSuchFieldException e)
			{
				c = c.getSuperclass();
				if (c == null)
				{
					throw e;
				}
			}
		}
	}

	protected static void setStatic(Class<?> c, String name, Object v) throws Exception
	{
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		f.set(null, v);
	}

	protected static boolean musikBerbunyi() throws Exception
	{
		Object musik = ((java.util.Map<?, ?>) get(com.dratatec.engine.sound.OwnBGMPlayer.getInstance(), "activeMusic")).get("/sound/bgm_main.wav");
		return musik != null && ((MediaPlayer) get(musik, "mCurrentPlayer")).isPlaying();
	}
}
