/*
 * Draws a scrolling news ticker. Headlines are collected with addBerita, and initialize then lays
 * five labels end to end from x 40, each filled with a random headline. The pool must not be empty
 * at that point, because get on an empty LinkedList throws. Each paint moves all labels left at
 * about 75 pixels per second. A label that has scrolled fully past the left edge gets a new random
 * headline and is moved to the right end of the row, so the same five labels cycle forever. A
 * cover image is drawn just above them.
 */
package com.dratatec.tahubulat2;

import com.dratatec.engine.OwnGameController;
import com.dratatec.engine.OwnUtilities;
import com.dratatec.engine.graphics.OwnGraphics;
import com.dratatec.engine.graphics.OwnImage;
import com.dratatec.engine.graphics.ui.OwnLabel;

import java.util.LinkedList;

public class OwnNewsTv
{
    private static OwnImage penutup;

    private LinkedList<String> poolListBerita;

    private LinkedList<OwnLabel> beritaActive;
    private LinkedList<OwnLabel> beritaFinish;

    private float dPerSec = 0.0f;

    public OwnNewsTv()
    {
        if (penutup == null)
            penutup = new OwnImage("ui/tb2ui_tutup-tv.png");

        poolListBerita = new LinkedList<String>();
        beritaActive = new LinkedList<OwnLabel>();
        beritaFinish = new LinkedList<OwnLabel>();
    }

    public void addBerita(String _str)
    {
        poolListBerita.add(_str);
    }

    public void clearAll()
    {
        beritaActive.clear();
        poolListBerita.clear();
    }

    public void initialize()
    {
        int posX = 40;
        for (int i = 0; i < 5; i++)
        {
            OwnLabel berita;
            if (i == 0)
            {
                // Every label but the first starts with a separator, so the labels read as one
                // continuous line.
                berita = new OwnLabel(posX, 35, poolListBerita.get(OwnUtilities.getInstance().getRandom(0, poolListBerita.size()-1)), GameUtil.getInstance().textFont, 0, 30);
            }
            else
            {
                berita = new OwnLabel(posX, 35, " | "+poolListBerita.get(OwnUtilities.getInstance().getRandom(0, poolListBerita.size()-1)), GameUtil.getInstance().textFont, 0, 30);
            }
            berita.setZ(1.62f);
            beritaActive.add(berita);
            posX += berita.getWidth();
        }
    }

    public void paint(OwnGraphics _g)
    {
        // Movement is counted in whole pixels and the fractional remainder is thrown away; at a
        // frame time of 1/60, 1.25 builds up, 1 pixel is moved and 0.25 is lost, so the actual
        // speed depends on the frame rate.
        dPerSec += OwnGameController.DTIME * 75.0f;
        int ddX = 0;
        if (dPerSec >= 1.0f)
        {
            ddX = (int)dPerSec;
            dPerSec = 0.0f;
        }

        int mostX = 10000;
        int totalWidth = 0;
        for (int i = 0; i < beritaActive.size(); i++)
        {
            OwnLabel berita = beritaActive.get(i);
            berita.setX(berita.getX() - ddX);

            // A label is recycled only once its right edge is left of 0, which means it is
            // completely off screen.
            if (berita.getX() + berita.getWidth() < 0)
            {
                beritaFinish.add(berita);
            }

            berita.setZ(1.62f);
            berita.paint(_g);
            totalWidth += berita.getWidth();
            int curX = berita.getX();
            if (curX < mostX)
                mostX = curX;
        }

        // The leftmost x plus the summed widths gives the right end of the row, since the labels
        // touch one another; each recycled label is placed there and the end moves on by its new
        // width.
        int posX = mostX + totalWidth;
        for (int i = 0; i < beritaFinish.size(); i++)
        {
            OwnLabel berita = beritaFinish.get(i);
            berita.changeText(" | "+poolListBerita.get(OwnUtilities.getInstance().getRandom(0, poolListBerita.size()-1)));
            berita.setX(posX);
            posX += berita.getWidth();
        }
        beritaFinish.clear();

        // The cover is drawn at z 1.63, just above the labels at 1.62, so it hides their ends.
        penutup.paint(_g, 0,0, 1.63f);
    }
}
