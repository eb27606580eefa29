package com.dratatec.tahubulat2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dratatec.engine.OwnSaveData;

import org.junit.Test;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/** The rules the town's jobs rest on: buyers, parking quota, offline money, saving and loading. */
public class GameRulesTest extends GameTestBase
{
	private static GameUtil util()
	{
		return GameUtil.getInstance();
	}

	private static void bangun(int id, int level)
	{
		GameBangunan b = new GameBangunan(id, level, (short) 0, 0);
		b.setIdxX(22);
		b.setIdxY(4);
		util().getListBangunan().add(b);
	}

	/** Promotion buyers come with Marketing's level, and more from a promotion's level 7 on. */
	@Test
	public void promotionBuyersGrowWithMarketingAndPromotionLevels() throws Exception
	{
		mulai();
		assertEquals(0f, util().getRataanPembeli(0), 0f);
		assertEquals("6", util().calculateTPM().toString());
		bangun(4, 1);
		assertEquals(1f, util().getRataanPembeli(0), 0f);
		assertEquals(0f, util().getRataanPembeli(2), 0f);
		util().getListBangunan().removeLast();
		bangun(4, 7);
		util().setLevelPoster(2);
		assertEquals(1f, util().getRataanPembeli(1), 0f);
		util().setLevelPoster(7);
		util().setLevelSocmed(7);
		util().setLevelLampuSorot(7);
		assertEquals(2f, util().getRataanPembeli(1), 0f);
		assertEquals(1f, util().getRataanPembeli(2), 0f);
		assertEquals(1f / 6, util().getRataanPembeli(7), 1e-6f);
		util().setLevelSocmed(0);
		util().setLevelLampuSorot(0);
		// a minute: station 6, brosur 6x1, poster 12x24, socmed 2x8, tabloid 1x20, majalah 1x60, festival 1x500
		assertEquals("896", util().calculateTPM().toString());
	}

	/** The speaker raises what each child buys, in sales as in the tahu-per-minute figure. */
	@Test
	public void speakerRaisesWhatEachChildBuys() throws Exception
	{
		mulai();
		assertEquals(1, util().getBeliTahuBocah());
		util().setLevelSpeaker(10);
		for (int i = 0; i < 10; i++)
		{
			assertEquals(2, util().getBeliTahuBocah());
		}
		util().levelUpSpeaker();
		int jumlah = 0;
		for (int i = 0; i < 10; i++)
		{
			jumlah += util().getBeliTahuBocah();
		}
		assertEquals(21, jumlah);
	}

	/** A car serves as many buyers as the Brankas level allows, then refuses until it has parked. */
	@Test
	public void carQuotaFollowsTheBrankasLevel() throws Exception
	{
		mulai();
		GameMobil m = util().getMobils().getFirst();
		GamePembeli p = util().getNewPembeli(0);
		for (int i = 0; i < 50; i++)
		{
			assertTrue(m.adaYangBeli(p));
		}
		assertFalse(m.adaYangBeli(p));
		assertTrue(m.limitFull());
		util().setLevelBrankas(1);
		assertTrue(m.adaYangBeli(p));
		assertEquals(m, util().getAvailableCar());
	}

	/** Offline money covers at most the Bank's hours (remote timer_bank without a Bank), at the current sales. */
	@Test
	public void offlineRevenueIsCappedByTheBankAndUsesCurrentSales() throws Exception
	{
		mulai();
		assertEquals(2 * 3600, game.getBatasOffline());
		bangun(7, 0);
		assertEquals(2 * 3600, game.getBatasOffline());
		util().getListBangunan().removeLast();
		bangun(7, 2);
		assertEquals(24 * 3600, game.getBatasOffline());
		util().getListBangunan().removeLast();
		bangun(7, 4);
		assertEquals(168 * 3600, game.getBatasOffline());

		util().setLevelGerbong(1);
		util().setLevelTahu(1);
		util().getRevenueFor("60");
		// 12 tahu a minute at price 2
		assertEquals("24", util().getCoin().toString());

		util().saveData();
		ShadowSystemClock.advanceBy(Duration.ofHours(30));
		mulai();
		// Bank level 5 keeps all 30 hours: 1800 minutes x 12 x 2
		assertEquals(String.valueOf(24 + 1800 * 24), util().getCoin().toString());
	}

	/** Everything saveData writes comes back from loadData. */
	@Test
	public void saveAndLoadRoundTrip() throws Exception
	{
		mulai();
		util().setGems("15");
		util().setLevelMayo(3);
		util().setLevelLokomotif(4);
		util().setJumlahGerbong(2);
		util().setTakoTimeLeft(3000);
		util().setNamaKota("Kota Tahu");
		util().addInventoryDekorasi(105);
		util().setSfxVolume(3);
		bangun(6, 2);
		util().getListBangunan().getLast().startBuild(900);
		util().saveData();
		mulai();
		assertEquals("15", teks("lGems"));
		assertEquals(3, util().getLevelMayo());
		assertEquals(4, util().getLevelLokomotif());
		assertEquals(2, util().getJumlahGerbong());
		assertEquals(3000, util().getTakoTimeLeft(), 1);
		assertEquals("Kota Tahu", util().getNamaKota());
		assertEquals(1, util().getInventoryDekorasi(105));
		assertEquals(3, util().getSfxVolume());
		assertEquals(5, util().getBgmVolume());
		GameBangunan pabrik = util().getListBangunan().getLast();
		assertEquals(6, pabrik.getId());
		assertEquals(3, pabrik.getLevel());
		assertEquals(1, pabrik.getstate());
		assertEquals(900, pabrik.getTimeBuildLeft(), 1);
	}

	/** The legacy file: time left before state, y one higher, timers reduced by the time away, volume defaults. */
	@Test
	public void legacySaveFileIsRead() throws Exception
	{
		mulai();
		activity.deleteFile("buehehe.owndata");
		long lalu = System.currentTimeMillis();
		new OwnSaveData(activity, "tabuldua.own", "12401ujkfmsd").save("{\"mv3mislcs\":" + lalu + ",\"eplfnakse\":"
				+ android.os.SystemClock.elapsedRealtime() + ",\"1mkfmwmpxa\":\"9\",\"hu7baru\":\"3,1,16,20,0,0#6,1,21,9,500,1,1\"}");
		ShadowSystemClock.advanceBy(Duration.ofSeconds(100));
		mulai();
		assertEquals("9", teks("lGems"));
		GameBangunan pabrik = util().getListBangunan().getLast();
		assertEquals(6, pabrik.getId());
		assertEquals(21, pabrik.getIdxX());
		assertEquals(8, pabrik.getIdxY());
		assertEquals(1, pabrik.getstate());
		assertEquals(1, pabrik.getIdRotation());
		assertEquals(400, pabrik.getTimeBuildLeft());
		assertEquals(8, util().getSfxVolume());
		assertEquals(5, util().getBgmVolume());
	}
}
