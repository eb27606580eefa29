/*
 * Map tile that always draws the rail-track image and reports itself as disabled, whatever its
 * type and level.
 */
package com.dratatec.tahubulat2;

import com.dratatec.engine.graphics.OwnImage;

public class RailTile extends GameTile{

    public RailTile(int type, int level) {
        super(new OwnImage("tile/kereta/tile_rel-kereta.png"), type, level);
    }

    @Override
    protected void updateImage(){
        image = new OwnImage("tile/kereta/tile_rel-kereta.png");
    }

    @Override
    public boolean isDisabledTile() {
        return true;
    }
}
