package com.dratatec.engine;

/**
 * A singleton that keeps the state of the current touch (press-down, drag and release positions)
 * and offers helpers to test it against rectangular areas.
 */
public class OwnTouchHelper {


    private static OwnTouchHelper Instance;

    /**
     * The global X,Y co-ordinate of the <b>tapped</b> position.
     */
    private int endX = -1, endY = -1;

    /**
     * The global X,Y co-ordinate of the <b>dragged</b> position.
     */
    private int curX = -1, curY = -1;

    /**
     * The global X,Y co-ordinate of the <b>press-down</b> position.
     */
    private int startX = -1, startY = -1;

    private int state = -1;

    /**
     * Private to prevent any other instance from being created.
     */
    private OwnTouchHelper(){}

    /**
     * Check if the first press of this touch event is within the given rectangle box.<br>
     * Any touch that did not start within the rectangle box is not processed for it, even if its
     * release-point lies within the rectangle box.
     * @param x the top-left x-position of the rectangle box to be checked.
     * @param y the top-left y-position of the rectangle box to be checked.
     * @param w the width of rectangle box to be check.
     * @param h the height of rectangle box to be check.
     * @return Whether the 'press-down' x,y position lies within the rectangle box.
     */
    private boolean checkStart(int x, int y, int w, int h){
        return startX >= x && startX <= x + w && startY >= y && startY <= y + h;
    }

    /**
     * Returns the single instance of this helper, creating it when needed.
     * @return The object of this utility.
     */
    public static OwnTouchHelper getInstance(){
        if( Instance == null ){
            Instance = new OwnTouchHelper();
        }
        return Instance;
    }

    public int getDeltaX(){
        return curX - startX;
    }

    public int getDeltaY(){
        return curY - startY;
    }

    public int getState() {
        return state;
    }

    public int getX() {
        return curX;
    }

    public int getY() {
        return curY;
    }
 
    /**
     * This is the touch-event processor method to handle the <b>press-down</b> touch events.<br>
     * Use the {@link #checkStart(int, int, int, int)} to check wether or not a component must react
     * with the <b>touched</b> position that has just occurred to the screen.
     * @param x the <b>press-down</b> position x co-ordinate.
     * @param y the <b>press-down</b> position y co-ordinate.
     */
    protected void handleOnTouchBegin(int x, int y){
        this.startX = curX = x;
        this.startY = curY = y;
        this.state = 0;
    }

    /**
     * This is the touch-event processor method to handle the <b>dragged</b> touch events.<br>
     * Use the {@link #isHold(int, int, int, int)} to check whether or not a component must react
     * with the <b>dragged</b> position that has just occurred to the screen.
     * @param x the <b>dragged</b> position x co-ordinate.
     * @param y the <b>dragged</b> position y co-ordinate.
     */
    protected void handleOnTouchDragged(int x, int y){
        this.curX = x;
        this.curY = y;
        this.state = 1;
    }

    /**
     * This is the touch-event processor method to handle the <b>release</b> touch events.<br>
     * Use the {@link #isTap(int, int, int, int)} to check wether or not a component must react
     * with the <b>release</b> position that has just occurred to the screen.
     * @param x the <b>release</b> position x co-ordinate.
     * @param y the <b>release</b> position y co-ordinate.
     */
    protected void handleOnTouchEnded(int x, int y){
        endX = x;
        endY = y;
        this.curX = -1;
        this.curY = -1;
        this.state = 2;
    }

    /**
     * Checks whether a touch is being dragged within the given area.
     * @param x OffsetX.
     * @param y OffsetY.
     * @param w width.
     * @param h height.
     * @return true if the touch started within the area and its current dragged position is still
     * within that area.
     */
    public boolean isHold(int x, int y, int w, int h){
        return (checkStart(x, y, w, h) && curX >= x && curX <= x+w && curY >= y && curY <= y+h && state == 1);
    }

    /**
     * This is an alternative method to handle the touched-up event easily.
     * @param x OffsetX.
     * @param y OffsetY.
     * @param w width.
     * @param h height.
     * @return true if this helper has changed its state from touched-down position to touched-up position
     * within a same component context.
     */
    public boolean isTap(int x, int y, int w, int h){
        return (checkStart(x, y, w, h) && endX >= x && endX <= x+w && endY >= y && endY <= y+h && state == 2);
    }

    /**
     * Clears the release position and leaves the released state, so a tap is reported only once.
     */
    protected void reset(){
        endX = endY = -1;
        if (state == 2) {
            this.state = -1;
        }
    }

}
