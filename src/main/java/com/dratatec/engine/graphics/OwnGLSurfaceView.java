package com.dratatec.engine.graphics;

import android.content.Context;
import android.opengl.GLSurfaceView;

/**
 * The game's GL view. It keeps its GL context while paused and does not take touches: they reach
 * OwnTouchManager through the window's decor view.
 */
public class OwnGLSurfaceView extends GLSurfaceView {

	public OwnGLSurfaceView(Context context) {
		super(context);
		setPreserveEGLContextOnPause(true);
	}
}
