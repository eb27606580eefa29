/*
 * Makes a game object blink at random intervals: each paint advances a timer by one frame time,
 * and when the timer passes a random limit between 0.5 and 1.0 the object's visibility flips and a
 * new limit is drawn.
 */
package com.dratatec.tahubulat2;

import com.dratatec.engine.OwnGameController;
import com.dratatec.engine.OwnGameObject;
import com.dratatec.engine.OwnUtilities;
import com.dratatec.engine.graphics.OwnGraphics;
import com.dratatec.engine.graphics.OwnImage;

public class Lampu extends OwnGameObject
{
    public float timer = OwnGameController.DTIME;
    private boolean nyala = false;
    private float batasTimer = OwnUtilities.getInstance().getRandom(0.5f, 1.0f);

    public Lampu(OwnImage _img)
    {
        super(_img);
    }

    public void kedapkedip()
    {
        timer += OwnGameController.DTIME;
        if(batasTimer < timer)
        {
            if(nyala)
            {
                setIsVisible(false);
                nyala = false;
            }
            else
            {
                setIsVisible(true);
                nyala = true;
            }

            // The timer restarts at one frame time rather than zero, which matches its starting
            // value; the next random limit gives each blink its own length.
            timer = OwnGameController.DTIME;
            batasTimer = OwnUtilities.getInstance().getRandom(0.5f, 1.0f);
        }
    }
    @Override
    public void paint(OwnGraphics _g)
    {
        kedapkedip();
        super.paint(_g);
    }
}
