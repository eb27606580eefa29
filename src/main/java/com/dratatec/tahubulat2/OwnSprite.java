/*
 * Flipbook animation that draws one of several images, stepping to the next frame each time the
 * accumulated frame time reaches the delay. The frame order comes from an index array, which
 * defaults to 0..n-1. Each full pass through the order uses up one repeat; a repeat of -1 loops
 * forever. Once the repeats run out the sprite stops drawing, and isFinished reports it. reset
 * starts over with the repeat count given to the constructor.
 */
package com.dratatec.tahubulat2;

import com.dratatec.engine.OwnGameController;
import com.dratatec.engine.OwnObject;
import com.dratatec.engine.graphics.OwnGraphics;
import com.dratatec.engine.graphics.OwnImage;

public class OwnSprite extends OwnObject
{
	private OwnImage[] images;
	private int repeat, realRepeat, frameId, cur_image, urutan[];
	private boolean isForever;
	private float jeda, curJeda, pivotX, pivotY;

	public OwnSprite(OwnImage imgs[], int _x, int _y, float _jeda)
	{
		this(imgs, 1, _x, _y, _jeda, null);
	}

	public OwnSprite(OwnImage imgs[], int _repeat, int _x, int _y, float _jeda)
	{
        this(imgs, _repeat, _x, _y, _jeda, null);
    }

    public OwnSprite(OwnImage imgs[], int _repeat, int _x, int _y, float _jeda, int[] _urutan)
    {
        images = imgs;
        isForever = false;
        // -1 means loop forever: repeat is held at 1 and never decremented, so draw keeps running.
        if (_repeat != -1)
        {
            repeat = _repeat;
            realRepeat = _repeat;
            isForever = false;
        }
        else
        {
            repeat = 1;
            realRepeat = 1;
            isForever = true;
        }

        x = _x;
        y = _y;

        jeda = _jeda;
        curJeda = 0;
        if(_urutan == null)
        {
            urutan = new int[imgs.length];
            for(int i=0;i<urutan.length;i++)
            {
                urutan[i] = i;
            }
        }
        else
            urutan = _urutan;

        frameId = 0;
        cur_image = urutan[frameId];
    }

	/**
	 * Changes only the current count, not the one reset restores, and a value other than -1 leaves
	 * an earlier forever setting in place.
	 */
	public void setRepeat(int _repeat)
	{
		if(_repeat == -1)
		{
			isForever = true;
			repeat = 1;
		}
		else
		{
			repeat = _repeat;
		}
	}

	public int getCurFrame()
	{
		return cur_image;
	}

	public void setPivot(float _pivotX, float _pivotY)
	{
		pivotX = _pivotX;
		pivotY = _pivotY;
	}

    public void reset()
    {
        repeat = realRepeat;

        frameId = 0;
        cur_image = urutan[frameId];
        curJeda = 0;
    }

	@Override
	protected void draw(OwnGraphics gfx)
	{
		// Frames advance only inside draw, so a sprite that is not drawn does not animate.
		if(repeat>0)
		{
			curJeda+=OwnGameController.DTIME;

			if(curJeda>=jeda)
			{
				frameId++;
				
				// On wrap the index returns to 0 and that frame is still painted this call; with
				// repeat 1 and three frames the images shown are 0, 1, 2, then 0 once more, after
				// which nothing is drawn.
				if(frameId>=urutan.length)
				{
					if(isForever==false)
					{
						repeat--;
					}


					frameId=0;
				}
				
				cur_image=urutan[frameId];

				curJeda=0;
			}

			// The pivot is a fraction of the current image's size; with pivot 0.5, a
			// 100-pixel-wide image at x 200 is drawn from x 150, centred on x.
			images[cur_image].paint(gfx, (int) (x-pivotX * images[cur_image].getWidth()), (int) (y-pivotY * images[cur_image].getHeight()), scaleX, scaleY, pScaleX, pScaleY, degrees, pRotateX, pRotateY, alpha, rTint, gTint, bTint, zSort);
		}
	}

	public boolean isFinished()
	{
		return repeat == 0;
	}

	@Override
	public int getWidth()
	{
		// An image index at or past the end of the array falls back to the image one below it.
		if (cur_image >= images.length)
		{
			return images[this.cur_image - 1].getWidth();
		}
		else
			return images[this.cur_image].getWidth();
	}

	@Override
	public int getHeight()
	{
		if (cur_image >= images.length)
		{
			return images[this.cur_image - 1].getHeight();
		}
		else
			return images[this.cur_image].getHeight();
	}

    /**
     * Resets the image but not frameId, so the next step reads the new order at frameId + 1, or
     * wraps to 0 if that is past its end.
     */
    public void setUrutan(int[] _urutan)
    {
        urutan = _urutan;
        cur_image = 0;
    }
}
