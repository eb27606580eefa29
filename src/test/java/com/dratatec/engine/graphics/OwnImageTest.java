/*
 * Checks that a source rectangle becomes texture coordinates given as fractions of the bitmap's
 * size.
 */
package com.dratatec.engine.graphics;

import static org.junit.Assert.assertArrayEquals;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OwnImageTest {

	@Test
	public void sourceRectangleSamplesItsOwnPartOfTheTexture() {
		OwnImage image = new OwnImage(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888));
		image.resetUvBuffer(50, 20, 100, 40);
		// x runs from 50/200 = 0.25 to 150/200 = 0.75 and y from 20/100 = 0.2 to 60/100 = 0.6,
		// listed top-left, bottom-left, bottom-right, top-right.
		assertArrayEquals(new float[]{0.25f, 0.2f, 0.25f, 0.6f, 0.75f, 0.6f, 0.75f, 0.2f}, image.uvs, 1e-6f);
	}
}
