package com.dratatec.engine.graphics;

import com.dratatec.engine.OwnGameController;
import com.dratatec.engine.OwnObject;

/**
 * Moves the object along an arc. 'current' is the progress 0..1 of the sweep; the object keeps
 * its offset from the arc's start point, so it does not jump when the animation starts.
 */
class OwnCircleAnimation extends OwnAnimation {

	private float radius, startDegrees, sweepDegrees, cx, cy;
	private int offX, offY;

	public OwnCircleAnimation(OwnObject o, float radius, float startDegrees, float sweepDegrees, float cx, float cy, float t, Ease ease) {
		super(o, 1f, t, ease);
		this.radius = radius;
		this.startDegrees = startDegrees;
		this.sweepDegrees = sweepDegrees;
		this.cx = cx;
		this.cy = cy;
	}

	private int pointX(float progress) {
		return (int) (cx + radius * Math.cos(Math.toRadians(startDegrees + sweepDegrees * progress)));
	}

	private int pointY(float progress) {
		return (int) (cy + radius * Math.sin(Math.toRadians(startDegrees + sweepDegrees * progress)));
	}

	@Override
	public void doAnimationOnEveryFrame() {
		current += v * OwnGameController.DTIME;
		v += a * OwnGameController.DTIME;

		if (stopAnimationCondition()) {
			current = target;
		}

		obj.setX(pointX(current) - offX);
		obj.setY(pointY(current) - offY);
	}

	@Override
	public boolean play() {
		start = 0;
		current = 0;
		offX = pointX(0) - obj.getX();
		offY = pointY(0) - obj.getY();
		return super.play();
	}
}
