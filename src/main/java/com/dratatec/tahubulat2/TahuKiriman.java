package com.dratatec.tahubulat2;

import com.dratatec.engine.graphics.OwnAnimation;
import com.dratatec.engine.graphics.OwnAnimationListener;
import com.dratatec.engine.graphics.OwnImage;
import com.dratatec.engine.graphics.OwnMultipleAnimation;
import com.dratatec.isometris.TBIUtil;

/**
 * Sprite that flies a delivery across the map. kirim places it at one of two start points
 * depending on whether the delivery goes by train, moves it in x and y at the same time over 1
 * time unit, and sets state 2 on arrival. Callers poll getState and call resetState to return it
 * to idle.
 */
public class TahuKiriman extends GameObject {
    /**
     * 0 means idle, 1 means flying, and 2 means arrived.
     */
    private int state;

    public TahuKiriman(){
        super(new OwnImage("jasteen/Ufo_tahu_04.png"));
        setZ(1.6f);
        state = 0;
    }

    public int getState(){
        return state;
    }

    public void kirim(boolean isKirimKereta){
        int objLebar = TBIUtil.getInstance().getWidthTile();
        int objTinggi = TBIUtil.getInstance().getHeightTile();
        if(isKirimKereta){
            // Start points are given in tile units; with 64 px tiles, a train delivery starts at x
            // 896.
            setX(objLebar * 14);
            setY(objTinggi * 10);
        }else{
            setX(objLebar * 12);
            setY(objTinggi * 15);
        }

        state = 1;

        OwnAnimation ownAnimation[] = new OwnAnimation[2];
        // The target is 10.5 tile widths in x and 6 tile widths in y.
        ownAnimation[0] = OwnAnimation.createMoveXAnimation(this, (int)(objLebar * 10.5f), 1f);
        ownAnimation[1] = OwnAnimation.createMoveYAnimation(this, objLebar * 6, 1f);
        OwnMultipleAnimation ownAnim = new OwnMultipleAnimation(ownAnimation);
        ownAnim.play();
        ownAnim.setListener(new OwnAnimationListener(){
            @Override
            public void onAnimationFinished(OwnAnimation animation) {
                state = 2;
            }
        });
    }

    public void resetState(){
        state = 0;
    }
}
