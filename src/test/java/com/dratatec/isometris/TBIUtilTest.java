/*
 * Checks TBIUtil's isometric maths on the test game's map. It covers depth-sort values, finding
 * tiles by point or by index, a game object's parent tile, paint positions taken from x and y, and
 * that depth order still holds after Initialize with more rows than columns.
 */
package com.dratatec.isometris;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.dratatec.engine.TestGame;
import com.dratatec.engine.graphics.OwnImage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TBIUtilTest {

    @Test
    public void isoMathsTilesAndDepth() {
        // The test game is a 10 x 4 map of 64 x 32 tiles.
        TestGame.launch();
        TBIUtil util = TBIUtil.getInstance();
        assertEquals(64, util.getWidthTile());
        // On this map depth is (y * 960 + x + 1) / 230400, so (0, 0) gives 1/230400 and (10, 2)
        // gives 1931/230400.
        assertEquals(1f / 230400, util.getDepthSort(0, 0), 1e-9f);
        assertEquals((2 * 960 + 10 + 1) / 230400f, util.getDepthSort(10, 2), 1e-9f);
        // Each row adds 960, so (0, 3) at 2881 beats (400, 2) at 2321.
        assertTrue("a lower row is in front", util.getDepthSort(0, 3) > util.getDepthSort(400, 2));
        assertNull(util.getTileAt(0, 0));

        OwnImage image = new OwnImage(Bitmap.createBitmap(64, 32, Bitmap.Config.ARGB_8888));
        TBITile[][] map = util.getMap();
        for (int row = 0; row < 4; row++) {
            for (int col = 0; col < 10; col++) {
                // Tiles sit at (100 + col * 64, 50 + row * 32) with pivot (32, 16), so point (302,
                // 119) falls on row 2, column 3.
                map[row][col] = new TBITile(image, 32, 16);
                map[row][col].setX(100 + col * 64);
                map[row][col].setY(50 + row * 32);
            }
        }
        assertSame(map[2][3], util.getTileAt(100 + 3 * 64 + 10, 50 + 2 * 32 + 5));
        assertSame(map[1][9], util.getTileAtIdx(9, 1));
        // x 740 lies past column 9, and row index 4 lies past the last of the 4 rows, so both give
        // null.
        assertNull(util.getTileAt(100 + 10 * 64, 50));
        assertNull(util.getTileAtIdx(0, 4));

        TBIGameObject thing = new TBIGameObject(image);
        thing.setX(100 + 64 * 2 + 1);
        thing.setY(50 + 32);
        assertSame(map[1][2], thing.getParentTile());
        // Screen position: x - y and (x + y) / 2, less the bottom-centre pivot.
        TBITile tile = map[1][2];
        // For the tile at (228, 82): x - y = 146, less 32 gives 114; (228 + 82) / 2 = 155, less 16
        // gives 139.
        assertEquals(228 - 82 - 32, tile.getXPaint());
        assertEquals((228 + 82) / 2 - 16, tile.getYPaint());
        // The object at (229, 82) has screen position (147, 155), with the half of 311 rounded
        // down, and its z is the depth sort of that point.
        assertEquals(util.getDepthSort(229 - 82, (229 + 82) / 2), thing.getZ(), 0f);

        // A map with more rows than columns sorts the same way.
        TBIUtil.Initialize(64, 32, 4, 5);
        // With 4 columns and 5 rows, row 3 at x -300 still sorts in front of row 2 at x 300.
        assertTrue(TBIUtil.getInstance().getDepthSort(-300, 3) > TBIUtil.getInstance().getDepthSort(300, 2));
    }
}
