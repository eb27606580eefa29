/*
 * Animates one walking sprite on the isometric map: it spawns at a chosen look, walks a tile path
 * to a car, waits there while a timer runs, and then walks home and returns itself to the pool
 * through GameUtil. activate must be called before reuse, because it resets the state, clears the
 * path and picks the first image. Each update either waits for the current moveTo to finish or
 * takes the next tile from pathMove, and then rebuilds the image name from id, state, frame and
 * velocity. Images are cached in a static map shared by every instance, keyed by resource path
 * plus the flip flag.
 */
package com.dratatec.tahubulat2;

import com.dratatec.engine.OwnGameController;
import com.dratatec.engine.OwnObject;
import com.dratatec.engine.OwnUtilities;
import com.dratatec.engine.graphics.GraphicUtilities;
import com.dratatec.engine.graphics.OwnGraphics;
import com.dratatec.engine.graphics.OwnImage;
import com.dratatec.isometris.TBIGameObject;
import com.dratatec.isometris.TBIUtil;

import java.util.HashMap;
import java.util.LinkedList;

public class GamePembeli extends TBIGameObject {

    private int id;
    private int idFrame;
    private int state;
    /**
     * Tiles still to walk, taken from the front one per step; every new path replaces the whole
     * list rather than appending to it.
     */
    private LinkedList<GameTile> pathMove = new LinkedList<GameTile>();
    private GameMobil mobilTujuan = null;
    private boolean gaDapatTahu;
    private float waitingTime;
    private int tipeKribo;
    /**
     * Shared by all instances, so each distinct image and flip combination is loaded and flipped
     * only once for the whole game.
     */
    private static HashMap<String, OwnImage> imagePool = new HashMap<String, OwnImage>();

    public GamePembeli() {
        super(new OwnImage("orang/bocah_datang2_blkg_1.png"));
    }
    
    /**
     * Builds a resource name as "orang/" + look + "_" + action + "_" + facing (+ "_" + tipeKribo
     * for id 0) + ".png". For example, id 1, state 1, standing still with no car gives
     * "orang/ankcewe_beli_blkg.png". Walking actions advance idFrame on every call, so calling
     * this also steps the animation.
     */
    private void updateImage() {
        StringBuilder sb = new StringBuilder("orang/");

        
        switch (id) {
            case 0: {
                sb.append("bocah");
                break;
            }
            case 1: {
                sb.append("ankcewe");
                break;
            }
            case 2: {
                sb.append("ankbola");
                break;
            }    
            case 3: {
                sb.append("ankSMA");
                break;
            }
            case 4: {
                sb.append("tanteeksis");
                break;
            }
            case 5: {
                sb.append("omtajir");
                break;
            }
            case 6: {
                sb.append("ondel");
                break;
            }
            case 7: {
                sb.append("artis");              
                break;
            }
            case 8: {
                sb.append("superhero");
                break;
            }
        }
        sb.append("_");
        // Once gaDapatTahu is set, the walking "datang" frames are used in every state, including
        // while leaving.
        if (gaDapatTahu) {
            idFrame++;
            // idFrame starts at 0 after construction, so the sequence runs 1, 2, 1, 2 and so on;
            // the first walking call yields frame 1.
            if (idFrame > 2) {
                idFrame = 1;
            }
            sb.append("datang" + idFrame);
        } else {
            switch (state) {
                case 1: {
                    sb.append("beli");
                    break;
                }
                case 0:
                case 3: {
                    idFrame++;
                    if (idFrame > 2) {
                        idFrame = 1;
                    }
                    sb.append("datang" + idFrame);
                    break;
                }
                case 2: {
                    idFrame++;
                    if (idFrame > 2) {
                        idFrame = 1;
                    }
                    sb.append("pergi" + idFrame);
                    break;
                }
            }
        }
        sb.append("_");
       
        boolean flip = false;
        
        // Horizontal velocity decides facing first, unflipped; vertical-only movement reuses the
        // same images mirrored.
        if (vx > 0) {
            sb.append("dpn");            
        } else if (vx < 0) {
            sb.append("blkg");           
        } else if (vy > 0) {            
            sb.append("dpn");
            flip = true;
        } else if (vy < 0) {
            sb.append("blkg");
            flip = true;
        } else if (mobilTujuan == null) {
            sb.append("blkg");
        } else {
            byte arah = mobilTujuan.getArah();
            if (arah == 1) {
                sb.append("blkg");
                flip = true;
            } else if (arah == 4) {
                sb.append("blkg");
                
            }else if (arah == 8){
                sb.append("blkg");
                
            }else{
                if (arah == 2) {
                    sb.append("blkg");
                }else{
                    sb.append("blkg");
                }
                flip = true;
            }
        }
        
        if(id == 0){
            sb.append("_"+tipeKribo);
        }
        
        sb.append(".png");
        String resource = sb.toString();
        // the cache key also carries the flip flag
        sb.append(flip);
        
        image = imagePool.get(sb.toString());
        
        // On a cache miss the image is loaded, mirrored when needed, and stored under the key that
        // includes the flip flag, so mirrored and plain variants never collide.
        if (image == null) {
            image = new OwnImage(resource);
            if(flip){
                image = GraphicUtilities.getInstance().flipHorizontal(image);
            
            }
            image.enableSimpleOptimize = true;
            imagePool.put(sb.toString(), image);
            
        }
        
        width = image.getWidth();
        height = image.getHeight();
        // The pivot sits at bottom-centre, so the tile position marks the sprite's feet even when
        // frame sizes differ.
        pivotY = height;
        pivotX = width / 2;
    }

    /**
     * Reinitialises a pooled instance for the look number id. Only id 0 draws a random tipeKribo,
     * which later becomes the filename suffix.
     */
    public void activate(int id) {
        setIsVisible(true);
        state = 0;
        this.id = id;
        if(id == 0){
            this.tipeKribo = OwnUtilities.getInstance().getRandom(1,3);
        }
        pathMove.clear();
        state = 0;
        gaDapatTahu = false;
        updateImage();
    }
    
    @Override
    protected void draw(OwnGraphics og) {
        // Skips drawing when the sprite rectangle, shifted by the screen scroll, lies completely
        // left of, right of, below or above the screen.
        if (getXPaint()+getWidth() < 0) {
            return;
        }
        if (getXPaint() > GraphicUtilities.getInstance().getWidth()) {
            return;
        }
        
        if (getYPaint() > GraphicUtilities.getInstance().getHeight()) {
            return;
        }
        
        if (getYPaint()+getHeight() < 0) {
            return;
        }
        
        super.draw(og);
    }
    public int getIdJenisPembeli() {
        return id;
    }
    
    public float getWaitingTime() {
        return waitingTime;
    }
    
    @Override
    protected int getXPaint() {
        return super.getXPaint() + MainGame.getxScreen();
    }

    @Override
    protected int getYPaint() {
        return super.getYPaint() + MainGame.getyScreen();
    }

    /**
     * Switches to state 2; the path ends at the fixed home tile, and reaching it with an empty
     * path makes update hide and return the instance.
     */
    public void goBackHome() {
        pathMove = GameUtil.getInstance().findPathToTargetNoDirection(getIdxX(), getIdxY(), MainGame.RUMAH_X, MainGame.RUMAH_Y);
        mobilTujuan = null;
        state = 2;
    }

    /**
     * A null car means none was available: the sprite heads to column 15 at a random row between
     * 10 and 12 and is marked with gaDapatTahu. When that path runs out, the null target triggers
     * goBackHome.
     */
    public void moveToACar(GameMobil mobil) {
        if (mobil == null) {
            mobilTujuan = null;
            pathMove = GameUtil.getInstance().findPathToTargetNoDirection(getIdxX(), getIdxY(), 15,
                    OwnUtilities.getInstance().getRandom(10, 12));
            gaDapatTahu = true;
        } else {
            mobilTujuan = mobil;
            pathMove = GameUtil.getInstance().findPathToTargetNoDirection(getIdxX(), getIdxY(), mobilTujuan.getIdxX(), mobilTujuan.getIdxY());
        }
    }

    @Override
    public void update() {
        super.update();
        switch (state) {
            case 2: //pergi
            case 0: {//datang
                // While a moveTo is still in progress (position short of its target and velocity
                // nonzero), the whole step, including the image update, waits.
                if (x != xTo || y != yTo) {
                    if (vx != 0 || vy != 0) {
                        return;
                    }
                }

                // Standing on the car's tile: if the car accepts, the sprite enters state 1 with a
                // zeroed timer; otherwise it retargets to whichever car getAvailableCar returns,
                // which may be none.
                if (mobilTujuan != null && mobilTujuan.getIdxX() == getIdxX() && mobilTujuan.getIdxY() == getIdxY()) {
                    pathMove.clear();
                    if (mobilTujuan.adaYangBeli(this)) {
                        state = 1;
                        waitingTime = 0;
                        updateImage();
                    } else {
                        
                        moveToACar(GameUtil.getInstance().getAvailableCar());
                    }
                } else {
                    if (pathMove.size() > 0) {
                        GameTile t = pathMove.removeFirst();
                        // These locals shadow the fields vx and vy and only feed moveTo; the
                        // fields change through moveTo itself.
                        int vx = 200;
                        int vy = 200;
                                
                        if(getY()> (t.getY()+TBIUtil.getInstance().getHeightTile()-1)){
                            vy = -200;
                        }else if(getY()<(t.getY()+ TBIUtil.getInstance().getHeightTile()-1)){                            
                            vy = 200;
                        }else{
                            vy= 0;                            
                        }
                        
                        if(getX()> (t.getX()+TBIUtil.getInstance().getWidthTile()-1)){
                            vx = -200;
                        }else if(getX()>= (t.getX()+ TBIUtil.getInstance().getWidthTile()-1)){                            
                            vx = 0;
                        }
                        
                        // Horizontal correction has priority: when both axes differ, only the x
                        // move toward this tile is issued, and the tile is already removed from
                        // the path.
                        if(vx>0){
                            moveTo(t.getX()+TBIUtil.getInstance().getWidthTile()-1, getY(), vx, vy);
                        }else if(vx<0){
                            moveTo(t.getX()+TBIUtil.getInstance().getWidthTile()-1, getY(), vx, vy);
                        }else if(vy>0){
                            moveTo(getX(), t.getY()+ TBIUtil.getInstance().getHeightTile()-1, vx, vy);
                        }else if(vy<0){
                            moveTo(getX(), t.getY()+ TBIUtil.getInstance().getHeightTile()-1, vx, vy);
                        }
                    } else {
                        // Path exhausted without reaching a car: a null target sends the sprite
                        // home from state 0, and finishes it in state 2. With a car still set, the
                        // path is recomputed toward the car's current tile.
                        if (mobilTujuan == null) {
                            // cari jalan untuk pulang
                            if (state != 2) {
                                goBackHome();
                            } else {
                                hide();
                                GameUtil.getInstance().returnPembeli(this);
                            }
                        } else { //lanjut lagi
                            pathMove = GameUtil.getInstance().findPathToTargetNoDirection(getIdxX(), getIdxY(), mobilTujuan.getIdxX(), mobilTujuan.getIdxY());
                        }
                    }
                }
                updateImage();
                break;
            }
            case 1: {
                //sedang beli
                waitingTime += OwnGameController.DTIME;
                break;
            }

        }
    }

}
