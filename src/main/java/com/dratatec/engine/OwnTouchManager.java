/*
 * Buffers touch input from the window's decor view between frames, keeping at most one pending
 * down, move and up event. Each is a TouchObject with a state code: 0 for down, 1 for up or
 * cancel, 2 for move. The game loop takes one event per getTouch call.
 */
package com.dratatec.engine;

import android.view.MotionEvent;
import android.view.View;

/**
 * Receives the touch events of the activity's window and keeps the latest begin, drag and end
 * events until they are fetched by the game-loop.
 */
class OwnTouchManager implements View.OnTouchListener {

    private TouchObject touchBegin, touchDragged, touchEnded;

    protected static OwnTouchManager Instance;

    private OwnTouchManager(View v) {
        v.setOnTouchListener(this);
    }

    protected static void Initialize(OwnActivity activity) {
        Instance = new OwnTouchManager(activity.getWindow().getDecorView());
    }

    public TouchObject getTouch() {
        // An end takes priority and discards any pending begin and drag, so a down and up arriving
        // within one frame reach the game only as the end; otherwise begin comes before drag.
        TouchObject rtn;
        if (touchEnded != null) {
            rtn = touchEnded;
            touchEnded = null;
            touchBegin = null;
            touchDragged = null;
        } else if (touchBegin != null) {
            rtn = touchBegin;
            touchBegin = null;
        } else if (touchDragged != null) {
            rtn = touchDragged;
            touchDragged = null;
        } else {
            rtn = null;
        }
        return rtn;
    }

    class TouchObject {
        int state;
        int x, y;

        TouchObject(int state, int x, int y) {
            this.state = state;
            this.x = x;
            this.y = y;
        }
    }

    @Override
    synchronized public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                // Coordinates come from pointer index 0 through getX and getY, also for secondary
                // pointer events; a new down drops any pending drag and end.
                touchBegin = new TouchObject(0, (int) event.getX(), (int) event.getY());
                touchDragged = null;
                touchEnded = null;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_CANCEL:
                touchEnded = new TouchObject(1, (int) event.getX(), (int) event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                touchDragged = new TouchObject(2, (int) event.getX(), (int) event.getY());
                break;
        }
        // Returning true consumes the event, which the view needs on ACTION_DOWN to receive the
        // rest of the gesture.
        return true;
    }

}
