package com.dratatec.tahubulat2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.graphics.Bitmap;

import com.dratatec.engine.graphics.OwnImage;

import org.junit.Test;
import org.robolectric.annotation.Config;

/**
 * IAPItem settles the sale once, when its class is first used, so this test runs in a sandbox of its
 * own (a config no other test has) where the game starts with remote summer_sale on.
 */
@Config(instrumentedPackages = "com.google.firebase.remoteconfig")
public class SummerSaleTest extends LayananTestBase
{
	/** While the remote sale is on, the bundles lead the shop, four SKUs swap and their icons get the discount badge. */
	@Test
	public void summerSaleSwapsSkusAndIcons() throws Exception
	{
		System.setProperty("remoteconfig.summer_sale", "true");
		try
		{
			mulaiBersih();
			tekanTombolHud(MainGame.X_TOKO);
			frames(20);
			BaseLabelItem[] baris = barisToko();
			assertEquals(13, baris.length);
			assertEquals(IAPItem.STARTER_BUNDLE, baris[0].getDetailItem().getIAPItem());
			assertEquals(IAPItem.PREMIUM_BUNDLE, baris[1].getDetailItem().getIAPItem());
			assertEquals(IAPItem.TAKO, baris[2].getDetailItem().getIAPItem());
			String[] ids = new String[IAPItem.values().length];
			for (int i = 0; i < ids.length; i++)
			{
				ids[i] = IAPItem.values()[i].getIapID();
			}
			assertEquals("[tako30, jam01, jam02, jam03, jam04, celengan01, celengan02, celengan0350, kotakharta01, peti30, gerobak50, "
					+ "starterbundle, premiumbundle]", java.util.Arrays.toString(ids));

			// the 60x60 badge lies over the top-left of the icon
			Bitmap ikon = bitmap(baris[2].getDetailItem().getIcon());
			Bitmap polos = new OwnImage("ui/icon/tb2ui_ic_tako.png").getBitmap();
			Bitmap lencana = new OwnImage("ui/icon/ic_diskon30.png").getBitmap();
			assertEquals(polos.getWidth(), ikon.getWidth());
			assertEquals(lencana.getPixel(30, 30), ikon.getPixel(30, 30));
			assertNotEquals(polos.getPixel(30, 30), ikon.getPixel(30, 30));
			assertEquals(polos.getPixel(80, 80), ikon.getPixel(80, 80));
		}
		finally
		{
			System.clearProperty("remoteconfig.summer_sale");
		}
	}

	/** The pixels of an image made from a bitmap, as the texture pool holds them. */
	private static Bitmap bitmap(OwnImage img) throws Exception
	{
		java.util.List<?> tekstur = (java.util.List<?>) get(com.dratatec.engine.graphics.OwnGLTexturePool.getInstance(), "textures");
		return (Bitmap) get(tekstur.get((Integer) get(img, "textureNumber") - 1), "bitmap");
	}
}
