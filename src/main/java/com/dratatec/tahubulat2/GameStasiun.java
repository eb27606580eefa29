/*
 * Draws a station building as the base building sprite plus eleven overlay pieces placed at fixed
 * tile multiples. Pieces 0 to 3 are always visible, while 4 to 8 and 9 to 10 appear or hide by
 * level, first in the constructor and again each time level-up text is requested. The building's
 * position is pinned to one tile regardless of the index passed in.
 */
package com.dratatec.tahubulat2;

import com.dratatec.engine.graphics.OwnGraphics;
import com.dratatec.engine.graphics.OwnImage;
import com.dratatec.isometris.TBIUtil;

public class GameStasiun extends GameBangunan{

    /**
     * Indices 0 to 3 are interior pieces, 4 to 7 bridge pieces, 8 a front piece, and 9 to 10 side
     * pieces; the level checks below address them by these index ranges.
     */
    private GameObject[] listObjects = new GameObject[11];
    public GameStasiun(int levelNow, short serialKode) {
        super(5, levelNow, serialKode,0);
        
        listObjects[0] = new GameObject(new OwnImage("stasiun/potong/stasiunDalam_atas.png"), 161, 138);
        listObjects[1] = new GameObject(new OwnImage("stasiun/potong/stasiunDalam_kanan.png"), 161, 141);
        listObjects[2] = new GameObject(new OwnImage("stasiun/potong/stasiunDalam_kiri.png"), 83, 0);
        listObjects[3] = new GameObject(new OwnImage("stasiun/potong/stasiunDalam_bawah.png"), 83, 0);
        
        listObjects[4] = new GameObject(new OwnImage("stasiun/potong/jembatan_atas.png"), 83, 37);
        listObjects[5] = new GameObject(new OwnImage("stasiun/potong/jembatan_kanan.png"), 83, 52);
        listObjects[6] = new GameObject(new OwnImage("stasiun/potong/jembatan_kiri.png"), 83, 0);
        listObjects[7] = new GameObject(new OwnImage("stasiun/potong/jembatan_bwh.png"), 83, 0);
        listObjects[8] = new GameObject(new OwnImage("stasiun/stasiun_depan-kiri.png"), 165, 130);
        
        listObjects[9] = new GameObject(new OwnImage("stasiun/stasiun_samping-kanan.PNG"), 26, 160);
        listObjects[10] = new GameObject(new OwnImage("stasiun/stasiun_samping.png"), 114, 200);
        
        // Positions are tile-size multiples, so the layout scales with TBIUtil's tile size; pieces
        // 0 and 1 sit one pixel left of their tile boundary.
        listObjects[0].setX(TBIUtil.getInstance().getWidthTile()*5-1 );
        listObjects[0].setY(TBIUtil.getInstance().getHeightTile()*9);
        
        listObjects[1].setX(TBIUtil.getInstance().getWidthTile()*6-1 );
        listObjects[1].setY(TBIUtil.getInstance().getHeightTile()*9);
        
        listObjects[2].setX(TBIUtil.getInstance().getWidthTile()*4);
        listObjects[2].setY(TBIUtil.getInstance().getHeightTile()*10);
        
        listObjects[3].setX(TBIUtil.getInstance().getWidthTile()*5);
        listObjects[3].setY(TBIUtil.getInstance().getHeightTile()*10);
        
        listObjects[4].setX(TBIUtil.getInstance().getWidthTile()*6);
        listObjects[4].setY(TBIUtil.getInstance().getHeightTile()*9);
        
        listObjects[5].setX(TBIUtil.getInstance().getWidthTile()*7);
        listObjects[5].setY(TBIUtil.getInstance().getHeightTile()*9);
        
        listObjects[6].setX(TBIUtil.getInstance().getWidthTile()*6);
        listObjects[6].setY(TBIUtil.getInstance().getHeightTile()*10);
        
        listObjects[7].setX(TBIUtil.getInstance().getWidthTile()*7);
        listObjects[7].setY(TBIUtil.getInstance().getHeightTile()*10);
        
        listObjects[8].setX(TBIUtil.getInstance().getWidthTile()*8);
        listObjects[8].setY(TBIUtil.getInstance().getHeightTile()*11);
        
        // At construction, levelNow below 1 hides pieces 4 to 8, and below 2 also hides pieces 9
        // and 10.
        if(levelNow<1){
            for(int idxObject=4;idxObject<=8;idxObject++){
                listObjects[idxObject].hide();                
            }                          
        }
        
        listObjects[9].setX(TBIUtil.getInstance().getWidthTile()*4 + (TBIUtil.getInstance().getWidthTile()/2) );
        listObjects[9].setY(TBIUtil.getInstance().getHeightTile()*9-1);
        listObjects[10].setX(TBIUtil.getInstance().getWidthTile()*5 + (TBIUtil.getInstance().getWidthTile()/2));
        listObjects[10].setY(TBIUtil.getInstance().getHeightTile()*12);
        
        if(levelNow<2){
            for(int idxObject=9;idxObject<=10;idxObject++){
                listObjects[idxObject].hide();                
            }                          
        }
        
    }

    @Override
    protected void drawBangunan(OwnGraphics og) {
        super.drawBangunan(og);       
        // Painted after the base building in array order, so later pieces overlap earlier ones.
        for(GameObject object:listObjects){            
            object.paint(og);
        }
    }

    @Override
    public String getLevelUpText() {
        String text=super.getLevelUpText();
        // Visibility is recomputed from getLevel() each call: pieces 4 to 8 show from level 2 and
        // pieces 9 to 10 from level 3, one higher than the constructor's thresholds.
        if(getLevel()<2){
            for(int idxObject=4;idxObject<=8;idxObject++){
                listObjects[idxObject].hide();                
            }            
        }else{
            for(int idxObject=4;idxObject<=8;idxObject++){
                listObjects[idxObject].setIsVisible(true);                
            }            
        }
        
        if(getLevel()<3){
            for(int idxObject=9;idxObject<=10;idxObject++){
                listObjects[idxObject].hide();                
            }         
        }else{
            for(int idxObject=9;idxObject<=10;idxObject++){
                listObjects[idxObject].setIsVisible(true);                
            }        
        }
        return text;
    }

    @Override
    public void setIdxX(int x) {   
        // Ignores the argument: x is always widthTile*6 - 1, for example 383 with a 64-pixel tile.
        setX(TBIUtil.getInstance().getWidthTile() * 5 + TBIUtil.getInstance().getWidthTile() - 1);
    }

    @Override
    public void setIdxY(int y) {
       // Ignores the argument: y is always heightTile*11 - 1.
       setY(TBIUtil.getInstance().getHeightTile()*10 + TBIUtil.getInstance().getHeightTile()-1);
    }

}
