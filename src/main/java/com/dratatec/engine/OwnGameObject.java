/*
 * Wraps one OwnImage: the constructor copies the image's size into the inherited width and height,
 * and draw forwards every inherited position, transform, tint, crop and z-sort value to the
 * image's paint.
 */
package com.dratatec.engine;

import com.dratatec.engine.graphics.OwnGraphics;
import com.dratatec.engine.graphics.OwnImage;

public class OwnGameObject extends OwnObject {
    protected OwnImage image;

    public OwnGameObject(OwnImage image) {
        this.image = image;

        width = image.getWidth();
        height = image.getHeight();

        initMatrix();
    }

    public void destroy() {
        image.destroy();
    }


    @Override
    protected void draw(OwnGraphics g) {
        image.paint(g, getX(), getY(), scaleX, scaleY, pScaleX, pScaleY, degrees, pRotateX, pRotateY, alpha, rTint, gTint, bTint, false, startXDraw, startYDraw, capWidth, capHeight, zSort);
    }

}
