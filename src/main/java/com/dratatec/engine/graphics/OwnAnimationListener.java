/*
 * Called by endAnimation only when a running animation is ended.
 */
package com.dratatec.engine.graphics;

public interface OwnAnimationListener {
	public void onAnimationFinished(OwnAnimation animation);
}
