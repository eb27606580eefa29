/*
 * Holds state shared by drawable objects: position, size, scale and rotation with pivots, alpha,
 * tint, z-sort, a crop window and a velocity. paint first advances the position from the velocity
 * using OwnGameController.DTIME, then paintOnly fills in the crop window and hands off to the
 * subclass's draw. A hidden object still moves, because update runs before the visibility check.
 */
package com.dratatec.engine;

import android.graphics.Matrix;

import com.dratatec.engine.graphics.OwnGraphics;

public abstract class OwnObject {
    /**
     * capWidth, capHeight, startXDraw and startYDraw describe the cropped part drawn; for an axis
     * that is not capped they are reset to the full size on every draw.
     */
    protected int x, y, width, height, capWidth, capHeight, startXDraw, startYDraw;

    protected float scaleX = 1.0f, scaleY = 1.0f;

    protected int degrees = 0;

    protected int alpha = 0xFF;

    protected boolean isVisible = true;

    private boolean notCappedX = true, notCappedY = true;

    /**
     * Pivot points for scaling and rotation, stored truncated to whole units by the setters.
     */
    protected int pScaleX = 0, pScaleY = 0, pRotateX = 0, pRotateY = 0;

    /**
     * Velocity in units per second, since update multiplies it by DTIME in seconds.
     */
    protected int vx, vy;

    /**
     * Leftover fractional movement carried between frames, below 1 in magnitude after each update.
     */
    private float tempVX, tempVY;

    protected float rTint, gTint, bTint;

    protected float zSort;

    public OwnObject() {
        float[] vertices = {
                0.0f, 0.0f,
                width, 0.0f,
                width, height,
                0.0f, height,
        };
        vx = 0;
        vy = 0;

        rTint = 0.0f;
        gTint = 0.0f;
        bTint = 0.0f;

        zSort = 0.0f;

    }

    public int getAlpha() {
        return alpha;
    }

    public float getDegrees() {
        return degrees;
    }

    public int getHeight() {
        return height;
    }

    public float getScaleX() {
        return scaleX;
    }

    public float getScaleY() {
        return scaleY;
    }

    public int getWidth() {
        return width;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public float getZ() {
        return zSort;
    }

    public float getbTint() {
        return bTint;
    }

    public float getgTint() {
        return gTint;
    }

    public float getrTint() {
        return rTint;
    }

    public void hide() {
        isVisible = false;
    }

    protected void initMatrix() {
        Matrix mat = new Matrix();
    }

    public boolean isVisible() {
        return isVisible;
    }

    public void paint(OwnGraphics g) {
        update();
        paintOnly(g);
    }

    protected void paintOnly(OwnGraphics g) {
        if (this.isVisible) {
            // Only setCapWidth clears the private notCappedX flag and nothing sets it back, so
            // once capped, X keeps its crop window for every later draw.
            if (notCappedX) {
                capWidth = width;
                startXDraw = 0;
            }
            if (notCappedY) {
                capHeight = height;
                startYDraw = 0;
            }
            draw(g);
        }
    }

    protected abstract void draw(OwnGraphics g);

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public void setCapWidth(int startXDraw, int width) {
        this.capWidth = width;
        // The cap cannot exceed the object's width: with width 100, capping to 150 stores 100;
        // startXDraw is stored unchecked.
        if (this.capWidth > this.width) {
            this.capWidth = this.width;
        }
        this.startXDraw = startXDraw;
        this.notCappedX = false;
    }

    public void setDegrees(int degrees, float rotateAtX, float rotateAtY) {
        this.degrees = degrees;
        this.pRotateX = (int) rotateAtX;
        this.pRotateY = (int) rotateAtY;
    }

    public void setIsVisible(boolean isVisible) {
        this.isVisible = isVisible;
    }

    public void setScaleX(float scaleX, float x) {
        this.scaleX = scaleX;
        this.pScaleX = (int) x;
    }

    public void setScaleY(float scaleY, float y) {
        this.scaleY = scaleY;
        this.pScaleY = (int) y;
    }

    public void setX(int x) {
        this.x = x;
    }

    public void setY(int y) {
        this.y = y;
    }

    public void setZ(float z) {
        zSort = z;
    }

    public void setbTint(float bTint) {
        this.bTint = bTint;
    }

    public void setgTint(float gTint) {
        this.gTint = gTint;
    }

    public void setrTint(float rTint) {
        this.rTint = rTint;
    }

    protected void update() {
        // accumulate sub-pixel movement and apply it once it reaches a whole pixel
        if (vx != 0) {
            // With vx = 50 and DTIME 0.03, each frame adds 1.5: the first frame moves 1 and keeps
            // 0.5, the second reaches 2.0, moves 2 and keeps 0.
            tempVX += vx * OwnGameController.DTIME;
            if (Math.abs(tempVX) >= 1.0f) {
                setX(x + (int) tempVX);
                // Java's % keeps the sign, so -1.5 moves by -1 and leaves -0.5.
                tempVX %= 1.0f;
            }
        }

        if (vy != 0) {
            tempVY += vy * OwnGameController.DTIME;
            if (Math.abs(tempVY) >= 1.0f) {
                setY(y + (int) tempVY);
                tempVY %= 1.0f;
            }
        }
    }

}
