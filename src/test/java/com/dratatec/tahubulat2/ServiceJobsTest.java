package com.dratatec.tahubulat2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.math.BigInteger;
import java.time.Duration;

/** The service jobs through MainActivity and MainGame: cloud save, Play Games, the shop, sharing, the OwnConnect host. */
public class ServiceJobsTest extends LayananTestBase
{
	/** A save a minute after sign-in goes to the cloud; the cloud button's pick, confirmed, brings that town back, named, so the name box closes. */
	@Test
	public void cloudSaveUploadsAndThePickedSaveLoadsAfterConfirm() throws Exception
	{
		mulai();
		frames(1);
		assertTrue(GPLayService.getInstance().isGoogleAccountConnected());
		util().addAmountToCoin("500");
		// the town in the cloud has a name; this one, asking for its name, has none
		util().setNamaKota("Kota Awan");
		ShadowSystemClock.advanceBy(Duration.ofSeconds(61));
		controller.pause();
		Thread t = (Thread) get(GPLayService.getInstance(), "asyncCall");
		if (t != null)
		{
			t.join();
		}
		controller.resume();
		assertEquals("500", koinDi(awan()));
		util().setNamaKota("");
		assertNotNull(get(game, "textBox"));

		util().addAmountToCoin("1000");
		tekanTombolHud(MainGame.X_AWAN);
		ShadowActivity.IntentForResult pilih = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(9009, pilih.requestCode);
		activity.onActivityResult(9009, Activity.RESULT_OK, pilih.intent);
		assertEquals("1,500", teks("lUang"));
		tekanOk();
		assertEquals("500", teks("lUang"));
		assertEquals("500", util().getCoin().toString());
		assertEquals(3, util().getListBangunan().size());
		assertEquals(1, util().getMobils().size());
		assertEquals(0, util().getMobils().get(0).getId());
		assertEquals("Kota Awan", util().getNamaKota());
		org.robolectric.shadows.ShadowLooper.idleMainLooper();
		assertNull(get(game, "textBox"));
		frames(30);
	}

	/** Cloud saves and leaderboard scores each wait 60 s after the last one (and after sign-in). */
	@Test
	public void cloudSavesAndScoresGoAtMostOnceAMinute() throws Exception
	{
		mulai();
		frames(1);
		util().addAmountToCoin("2000000");
		simpan();
		assertEquals("", awan());
		assertFalse(games().contains("leaderboard.YOUR_LEADERBOARD_ID"));

		ShadowSystemClock.advanceBy(Duration.ofSeconds(60));
		simpan();
		util().addAmountToCoin("1000000");
		assertEquals("2000000", koinDi(awan()));
		assertEquals(3, games().getLong("leaderboard.YOUR_LEADERBOARD_ID", 0));

		ShadowSystemClock.advanceBy(Duration.ofSeconds(30));
		util().addAmountToCoin("5000000");
		simpan();
		assertEquals("2000000", koinDi(awan()));
		assertEquals(3, games().getLong("leaderboard.YOUR_LEADERBOARD_ID", 0));

		ShadowSystemClock.advanceBy(Duration.ofSeconds(30));
		util().addAmountToCoin("0");
		simpan();
		assertEquals("8000000", koinDi(awan()));
		assertEquals(8, games().getLong("leaderboard.YOUR_LEADERBOARD_ID", 0));
	}

	/** The first sign-in of an install offers the cloud town; closing the question keeps this one; an empty pick loads nothing. */
	@Test
	public void cloudTownIsOfferedOnFirstSignInAndOnlyLoadedOnConfirm() throws Exception
	{
		mulai();
		frames(1);
		assertTrue(util().isHaveLogin());
		util().addAmountToCoin("700");
		ShadowSystemClock.advanceBy(Duration.ofSeconds(61));
		simpan();

		// the same account on a new install
		for (File f : activity.getFilesDir().listFiles())
		{
			if (f.getName().startsWith("buehehe"))
			{
				assertTrue(f.delete());
			}
		}
		mulai();
		assertEquals("0", teks("lUang"));
		frames(2);
		assertTrue(popUp().isKode(MainGame.KODE_AWAN));
		frames(40);
		tekan(get(popUp(), "btnClose"));
		frames(2);
		assertFalse(game.isPopUpTampil());
		assertEquals("0", teks("lUang"));
		assertTrue(util().isHaveLogin());

		// later sign-ins ask nothing
		mulai();
		frames(2);
		assertFalse(popUp() != null && popUp().isKode(MainGame.KODE_AWAN));

		game.bolehLoadCloud("");
		frames(2);
		assertFalse(popUp().isKode(MainGame.KODE_AWAN));
		frames(40);
		tekan(get(popUp(), "btnOke"));
		assertEquals("0", teks("lUang"));
	}

	/** Play Games signs in at start (and again after a 9001 result); its buttons open the leaderboard and achievements; money unlocks them. */
	@Test
	public void playGamesSignsInOpensItsScreensAndUnlocksAchievements() throws Exception
	{
		mulai();
		assertTrue(GPLayService.getInstance().getGoogleApiClient().isConnected());
		tekanTombolHud(MainGame.X_PAPAN_SKOR);
		ShadowActivity.IntentForResult r = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(8999, r.requestCode);
		assertEquals("com.google.android.gms.games.VIEW_LEADERBOARDS", r.intent.getAction());
		tekanTombolHud(MainGame.X_PRESTASI);
		r = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(8999, r.requestCode);
		assertEquals("com.google.android.gms.games.VIEW_ACHIEVEMENTS", r.intent.getAction());

		util().addAmountToCoin("10000000");
		assertTrue(games().getBoolean("achievement.CgkI69Lk8PMYEAIQBA", false));
		assertFalse(games().getBoolean("achievement.CgkI69Lk8PMYEAIQBQ", false));
		util().setJumlahGerbong(100);
		util().getTahuPerMenit();
		assertTrue(games().getBoolean("achievement.CgkI69Lk8PMYEAIQAQ", false));

		GPLayService.getInstance().disconnect();
		activity.onActivityResult(9001, Activity.RESULT_OK, null);
		org.robolectric.shadows.ShadowLooper.idleMainLooper();
		assertTrue(GPLayService.getInstance().getGoogleApiClient().isConnected());
	}

	/** The shop lists the items; with the unpaid billing service nothing has a price, and a buy comes back cancelled: no grant. */
	@Test
	public void shopListsTheItemsAndUnpaidBillingGrantsNothing() throws Exception
	{
		mulaiBersih();
		tekanTombolHud(MainGame.X_TOKO);
		frames(20);
		BaseLabelItem[] baris = barisToko();
		assertEquals(11, baris.length);
		for (int i = 0; i < 11; i++)
		{
			assertEquals(IAPItem.values()[i], baris[i].getDetailItem().getIAPItem());
		}
		tekan(baris[0].btnBuy);
		assertNull(shadowOf(activity).getLastIntentSenderRequest());
		assertTrue(((BoxMenuBawah) get(game, "boxToko")).isShow());

		IAPManager.getInstance().buyItem("celengan01");
		ShadowActivity.IntentSenderRequest req = shadowOf(activity).getLastIntentSenderRequest();
		assertEquals(1001, req.requestCode);
		// the buy screen answers
		Activity layarBeli = org.robolectric.Robolectric.buildActivity(com.android.vending.billing.InAppBillingService.BuyActivity.class).setup().get();
		activity.onActivityResult(1001, shadowOf(layarBeli).getResultCode(), shadowOf(layarBeli).getResultIntent());
		frames(2);
		assertEquals("0", teks("lUang"));
		assertFalse(game.isPopUpTampil());
	}

	/** With a paid billing service: "Beli" starts the purchase, and each item grants what its text says. */
	@Test
	public void paidPurchasesGrantWhatEachItemSays() throws Exception
	{
		mulaiBayar();
		tekanTombolHud(MainGame.X_TOKO);
		frames(20);
		assertEquals("Rp 15.000", teks(barisToko()[1]));
		tekan(barisToko()[1].btnBuy);
		assertEquals(1001, shadowOf(activity).getLastIntentSenderRequest().requestCode);
		((BoxMenuBawah) get(game, "boxToko")).hideMenu();

		// sku, coins, gems (tahu a minute 6, price 1: a day is 8,640 coins)
		String[][] barang = { { "jam01", "8640", "0" }, { "jam02", "25920", "0" }, { "jam03", "60480", "0" },
				{ "jam04", "181440", "0" }, { "celengan01", "10000000", "0" }, { "celengan02", "1000000000", "0" },
				{ "celengan03", "1000000000000", "0" }, { "kotakharta01", "0", "80" }, { "kotakharta02", "0", "500" },
				{ "kotakharta03", "0", "1200" }, { "premiumbundle", "1000000000000", "2400" },
				{ "starterbundle", "10000000", "80" } };
		for (String[] b : barang)
		{
			BigInteger koin = new BigInteger(util().getCoin().toString()), gems = new BigInteger(util().getGems().toString());
			activity.onActivityResult(1001, Activity.RESULT_OK, bayar.beli(b[0]));
			frames(2);
			assertEquals(b[0], koin.add(new BigInteger(b[1])).toString(), util().getCoin().toString());
			assertEquals(b[0], gems.add(new BigInteger(b[2])).toString(), util().getGems().toString());
			assertTrue(game.isPopUpTampil());
		}
		// the starter bundle's Tako doubles the sales
		assertEquals("12", teks("lTPD"));
		bayar.dimiliki.clear();
		IAPItem.TAKO.setIsUnlocked(false);
		util().getTahuPerMenit();
		assertEquals("6", teks("lTPD"));
		activity.onActivityResult(1001, Activity.RESULT_OK, bayar.beli("tako"));
		frames(2);
		assertEquals("12", teks("lTPD"));
		// and Tako comes to eat
		assertTrue(((Tako) get(game, "tako")).isVisible());
		assertEquals(Tako.MAKAN, ((Tako) get(game, "tako")).getState());
	}

	/** Consumables are consumed (no second grant), Tako stays owned, a failed consume grants nothing until "Pakai". */
	@Test
	public void consumablesAreConsumedAndAFailedConsumeIsPaidByPakai() throws Exception
	{
		mulaiBayar();
		activity.onActivityResult(1001, Activity.RESULT_OK, bayar.beli("celengan01"));
		frames(2);
		assertEquals("10000000", util().getCoin().toString());
		assertFalse(bayar.dimiliki.contains("celengan01"));
		activity.onActivityResult(1001, Activity.RESULT_OK, bayar.beli("tako"));
		frames(2);
		assertTrue(bayar.dimiliki.contains("tako"));

		bayar.jawabConsume = 8;
		activity.onActivityResult(1001, Activity.RESULT_OK, bayar.beli("kotakharta01"));
		frames(2);
		assertEquals("0", util().getGems().toString());
		assertTrue(game.isPopUpTampil());
		// each purchase's popup comes in turn
		for (int i = 0; i < 3; i++)
		{
			frames(40);
			tekan(get(popUp(), "btnOke"));
			frames(10);
		}
		assertFalse(game.isPopUpTampil());

		tekanTombolHud(MainGame.X_TOKO);
		frames(20);
		BaseLabelItem[] baris = barisToko();
		assertEquals("Dipakai", teks(baris[0]));
		assertEquals("Rp 15.000", teks(baris[5]));
		assertEquals("x1", teks(baris[8]));
		baris[8].getDetailItem().tryDelegate();
		frames(2);
		assertEquals("0", util().getGems().toString());
		bayar.jawabConsume = 0;
		barisToko()[8].getDetailItem().tryDelegate();
		frames(2);
		assertEquals("80", util().getGems().toString());
		assertEquals("Rp 15.000", teks(barisToko()[8]));
	}

	/** With storage permission the share button sends a JPEG of the screen with the game's text (request 2101). */
	@Test
	public void shareButtonSendsTheScreenshot() throws Exception
	{
		mulai();
		shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		tekanTombolHud(MainGame.X_BAGIKAN);
		ShadowActivity.IntentForResult r = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(2101, r.requestCode);
		assertEquals(Intent.ACTION_SEND, r.intent.getAction());
		assertEquals("image/jpeg", r.intent.getType());
		assertEquals(MainGame.TEKS_BAGIKAN, r.intent.getStringExtra(Intent.EXTRA_TEXT));
		File foto = new File(((Uri) r.intent.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
		assertTrue(foto.length() > 0);
	}

	/** The storage permission is asked first; a refusal that may be asked again offers a retry, a final one the settings; a grant shares. */
	@Test
	public void sharePermissionBranches() throws Exception
	{
		mulai();
		PackageManager pm = activity.getPackageManager();
		String izin = Manifest.permission.WRITE_EXTERNAL_STORAGE;
		tekanTombolHud(MainGame.X_BAGIKAN);
		frames(1);
		assertTrue(popUp().isKode(MainGame.KODE_IZIN));
		tekanOk();
		assertEquals(2100, shadowOf(activity).getLastRequestedPermission().requestCode);
		// an interrupted request comes back with no answer and changes nothing
		activity.onRequestPermissionsResult(2100, new String[0], new int[0]);

		shadowOf(pm).setShouldShowRequestPermissionRationale(izin, true);
		izinDijawab(new int[] { PackageManager.PERMISSION_DENIED });
		frames(1);
		assertTrue(popUp().isKode(MainGame.KODE_IZIN_GAGAL));
		ShadowActivity.PermissionsRequest pertama = shadowOf(activity).getLastRequestedPermission();
		tekanOk();
		assertNotSame(pertama, shadowOf(activity).getLastRequestedPermission());
		assertEquals(2100, shadowOf(activity).getLastRequestedPermission().requestCode);

		shadowOf(pm).setShouldShowRequestPermissionRationale(izin, false);
		izinDijawab(new int[] { PackageManager.PERMISSION_DENIED });
		frames(1);
		assertTrue(popUp().isKode(MainGame.KODE_SETELAN));
		shadowOf(activity).clearNextStartedActivities();
		tekanOk();
		Intent setelan = shadowOf(activity).getNextStartedActivity();
		assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, setelan.getAction());
		assertEquals("package:" + activity.getPackageName(), setelan.getDataString());
		assertNull(shadowOf(activity).getNextStartedActivity());

		izinDijawab(new int[] { PackageManager.PERMISSION_GRANTED });
		assertEquals(2101, shadowOf(activity).getNextStartedActivityForResult().requestCode);
	}

	/** The system's answer to the storage request, as it comes: its request is over. */
	private void izinDijawab(int[] hasil) throws Exception
	{
		java.lang.reflect.Field f = Activity.class.getDeclaredField("mHasCurrentPermissionsRequest");
		f.setAccessible(true);
		f.setBoolean(activity, false);
		activity.onRequestPermissionsResult(2100, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, hasil);
	}

	/** The OwnConnect SDK's host is the one remote config names (here this machine), once the fetch completes. */
	@Test
	public void ownConnectHostComesFromRemoteConfig() throws Exception
	{
		String lama = System.getProperty("remoteconfig.host_oc");
		System.setProperty("remoteconfig.host_oc", "http://127.0.0.1:8/Forum/OCSDK2/");
		try
		{
			setStatic(RemoteConfigManager.class, "Instance", null);
			mulai();
			assertEquals("http://127.0.0.1:8/Forum/OCSDK2/", com.dratatec.ownconnectsdk.Connect.host);
		}
		finally
		{
			System.setProperty("remoteconfig.host_oc", lama);
		}
	}
	/** An owned Tako item is known once billing answers after the start: Tako comes and sales count double. */
	@Test
	public void ownedTakoComesWhenBillingAnswers() throws Exception
	{
		mulaiBersih();
		assertFalse(((Tako) get(game, "tako")).isVisible());
		bayar = new BillingBayar();
		bayar.dimiliki.add("tako");
		((android.content.ServiceConnection) get(IAPManager.getInstance(), "mServiceConn")).onServiceConnected(
				new android.content.ComponentName("com.android.vending", "InAppBillingService"), bayar);
		frames(1);
		assertTrue(((Tako) get(game, "tako")).isVisible());
		assertEquals("12", teks("lTPD"));
	}

	/** The bottom buttons stay put when the TV strip moves the HUD down; closing the shop leaves the map where it was. */
	@Test
	public void bottomButtonsStayBelowTheTvStripAndTheShopKeepsTheCamera() throws Exception
	{
		mulaiBersih();
		GameBangunan tv = new GameBangunan(1, 0, (short) 0, 0);
		tv.setIdxX(14);
		tv.setIdxY(8);
		util().getListBangunan().add(tv);
		tv.setBuildingHere();
		frames(2);
		assertEquals(85, ((com.dratatec.engine.graphics.ui.OwnView) get(game, "hud")).getY());
		int x = MainGame.getxScreen(), y = MainGame.getyScreen();
		tekanTombolHud(MainGame.X_TOKO);
		frames(20);
		BoxMenuBawah toko = (BoxMenuBawah) get(game, "boxToko");
		assertTrue(toko.isShow());
		seret(160, 420, 0, -80, 5);
		frames(30);
		activity.onBackPressed();
		frames(30);
		assertFalse(toko.isShow());
		assertEquals(x, MainGame.getxScreen());
		assertEquals(y, MainGame.getyScreen());
		// a tap above the sheet closes it too
		tekanTombolHud(MainGame.X_TOKO);
		frames(20);
		tekanLogis(384, 300);
		assertFalse(toko.isShow());
	}
}
