/*
 * Helpers for the service tests, built on GameTestBase's start and touch helpers. mulaiBersih
 * drops the billing manager singleton, starts a town past the tutorial, then clears every
 * IAPItem's price and unlock; mulaiBayar follows it by connecting a BillingBayar binder, kept in
 * bayar, to the manager's service connection. Taps are given in canvas units and scaled to device
 * pixels. Other helpers read private fields by reflection.
 */
package com.dratatec.tahubulat2;


import android.app.Activity;
import android.content.ComponentName;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.view.MotionEvent;

import com.dratatec.engine.graphics.GraphicUtilities;
import com.dratatec.engine.graphics.ui.OwnView;

import org.json.JSONObject;

import java.lang.reflect.Method;

/** Starting, tapping and reading helpers for the service tests (cloud, Play Games, shop, share). */
public abstract class LayananTestBase extends GameTestBase
{
	protected BillingBayar bayar;

	protected static GameUtil util()
	{
		return GameUtil.getInstance();
	}

	/** A fresh process: no billing manager, nothing bought or priced yet. */
	protected MainGame mulaiBersih() throws Exception
	{
		// Cleared first, so the start builds a new billing manager, as a fresh process would.
		setStatic(IAPManager.class, "instance", null);
		mulai();
		for (IAPItem i : IAPItem.values())
		{
			i.setPrice("N/A");
			i.setIsUnlocked(false);
		}
		// Recomputes sales with every item locked, so an earlier Tako no longer doubles them.
		util().getTahuPerMenit();
		return game;
	}

	/** As mulaiBersih, then the Play Store's service (re)connects as a paid one. */
	protected void mulaiBayar() throws Exception
	{
		mulaiBersih();
		bayar = new BillingBayar();
		((ServiceConnection) get(IAPManager.getInstance(), "mServiceConn")).onServiceConnected(
				new ComponentName("com.android.vending", "InAppBillingService"), bayar);
		// One frame lets the game act on what billing answered.
		frames(1);
	}

	protected void tekanLogis(int x, int y)
	{
		// Canvas is 768 wide: on a 1536 px screen, x 100 becomes 200 px.
		float fx = x * activity.getWidthScreen() / 768f, fy = y * activity.getHeightScreen() / (float) GraphicUtilities.getInstance().getHeight();
		sentuh(MotionEvent.ACTION_DOWN, fx, fy);
		sentuh(MotionEvent.ACTION_UP, fx, fy);
	}

	protected void tekan(Object view) throws Exception
	{
		Method mx = OwnView.class.getDeclaredMethod("getXDraw"), my = OwnView.class.getDeclaredMethod("getYDraw");
		mx.setAccessible(true);
		my.setAccessible(true);
		OwnView v = (OwnView) view;
		// Presses the view's centre: its draw corner plus half its size.
		tekanLogis((Integer) mx.invoke(v) + v.getWidth() / 2, (Integer) my.invoke(v) + v.getHeight() / 2);
	}

	protected void tekanTombolHud(int x)
	{
		tekanLogis(x + 35, GraphicUtilities.getInstance().getHeight() - 55);
	}

	protected PopUpEngine popUp() throws Exception
	{
		return (PopUpEngine) get(game, "popUp");
	}

	/** Lets the shown popup finish coming in, then presses its OK. */
	protected void tekanOk() throws Exception
	{
		// 40 frames are 1.2 s of game time at 0.03 s each.
		frames(40);
		tekan(get(popUp(), "btnOke"));
		frames(2);
	}

	protected String awan()
	{
		return GPLayService.getInstance().loadCloudSave(MainGame.NAMA_DATA_AWAN);
	}

	protected static String koinDi(String json) throws Exception
	{
		return new JSONObject(json).getString("u49nkub");
	}

	/** A save, with the upload it may start finished. */
	protected void simpan() throws Exception
	{
		util().saveData();
		Thread t = (Thread) get(GPLayService.getInstance(), "asyncCall");
		// Null when the save started no upload; joining makes the cloud copy readable on return.
		if (t != null)
		{
			t.join();
		}
	}

	protected SharedPreferences games()
	{
		return activity.getSharedPreferences("games", Activity.MODE_PRIVATE);
	}

	protected BaseLabelItem[] barisToko() throws Exception
	{
		return (BaseLabelItem[]) get(get(game, "boxToko"), "aktifItem");
	}

	protected static String teks(BaseLabelItem baris) throws Exception
	{
		return (String) get(baris.price, "text");
	}
}
