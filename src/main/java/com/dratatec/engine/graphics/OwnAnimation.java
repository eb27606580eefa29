package com.dratatec.engine.graphics;

import com.dratatec.engine.OwnAnimationManager;
import com.dratatec.engine.OwnGameController;
import com.dratatec.engine.OwnObject;
import com.dratatec.engine.sound.OwnBGMPlayer;

/**
 * Base of the animations. An animation moves a value from 'start' to 'target' in 't' seconds:
 * play() works out the velocity 'v' and acceleration 'a' for the ease and registers the animation
 * with OwnAnimationManager, which calls update() once a frame until the animation ends.
 */
public abstract class OwnAnimation {

	public enum State {
		NOT_STARTED, RUNNING, ENDED
	}

	public enum Ease {
		NORMAL, SEMAKIN_CEPAT
	}

	protected OwnObject obj;
	protected float t, start, current, target, v, a;
	protected Ease ease;
	public State state;

	private float elapsed;
	private OwnAnimationListener listener;
	private int sfxOnStart;

	public OwnAnimation() {
		this(null, 0f, 0f, Ease.NORMAL);
	}

	/**
	 * Setters of the object are not called here: the object may still be under construction.
	 * @param target - value the animation ends at
	 * @param t - duration in seconds
	 */
	public OwnAnimation(OwnObject obj, float target, float t, Ease ease) {
		this.obj = obj;
		this.target = target;
		this.t = t;
		this.ease = ease;
		this.state = State.NOT_STARTED;
		this.sfxOnStart = -1;
	}

	public abstract void doAnimationOnEveryFrame();

	/**
	 * Starts (or restarts) the animation from 'start', which the subclasses take from the object.
	 */
	public boolean play() {
		elapsed = 0;
		float d = target - start;
		v = 0;
		a = 0;
		if (t > 0) {
			if (ease == Ease.SEMAKIN_CEPAT) {
				a = 2 * d / (t * t);
			} else {
				v = d / t;
			}
		}
		state = State.RUNNING;
		OwnAnimationManager.getInstance().add(this);
		if (sfxOnStart != -1) {
			OwnBGMPlayer.getInstance().playSFX(sfxOnStart);
		}
		return true;
	}

	public void reset() {
		state = State.NOT_STARTED;
		elapsed = 0;
	}

	/**
	 * Ends the animation where it is; the listener is told only when it was running.
	 */
	public void endAnimation() {
		boolean wasRunning = state == State.RUNNING;
		state = State.ENDED;
		if (wasRunning && listener != null) {
			listener.onAnimationFinished(this);
		}
	}

	/**
	 * True once 't' seconds have passed (the small margin absorbs the float sum of the frame times).
	 */
	public boolean stopAnimationCondition() {
		return elapsed >= t - 0.0001f;
	}

	/**
	 * One frame of the animation; called by OwnAnimationManager.
	 */
	public void update() {
		if (state != State.RUNNING) {
			return;
		}
		elapsed += OwnGameController.DTIME;
		doAnimationOnEveryFrame();
		if (state == State.RUNNING && stopAnimationCondition()) {
			endAnimation();
		}
	}

	public void setListener(OwnAnimationListener listener) {
		this.listener = listener;
	}

	public void setSFXOnStart(int sfx) {
		this.sfxOnStart = sfx;
	}

	public static OwnAnimation createWaitAnimation(float t) {
		return new OwnWaitAnimation(t);
	}

	public static OwnAnimation createMoveXAnimation(OwnObject obj, int x, float t) {
		return new OwnMoveXAnimation(obj, x, t);
	}

	public static OwnAnimation createMoveYAnimation(OwnObject obj, int y, float t) {
		return new OwnMoveYAnimation(obj, y, t);
	}

	public static OwnAnimation createScaleXAnimation(OwnObject obj, float scale, float t, int pivotX) {
		return new OwnScaleXAnimation(obj, scale, t, pivotX);
	}

	public static OwnAnimation createScaleYAnimation(OwnObject obj, float scale, float t, int pivotY) {
		return new OwnScaleYAnimation(obj, scale, t, pivotY);
	}

	public static OwnAnimation createRotateAnimation(OwnObject obj, int degrees, float t, int pivotX, int pivotY) {
		return new OwnRotateAnimation(obj, degrees, t, pivotX, pivotY);
	}

	public static OwnAnimation createTintAnimation(OwnObject obj, float r, float g, float b, float t) {
		return new OwnMultipleAnimation(new OwnAnimation[]{new OwnTintRAnimation(obj, r, t, Ease.NORMAL),
				new OwnTintGAnimation(obj, g, t, Ease.NORMAL), new OwnTintBAnimation(obj, b, t, Ease.NORMAL)});
	}

	/**
	 * @param alpha - target alpha 0..255
	 */
	public static OwnAnimation createAlphaAnimation(OwnObject obj, int alpha, float t) {
		return new OwnAlphaAnimation(obj, alpha, t);
	}

	/**
	 * Moves the object along an arc of the circle (cx, cy, radius), from startDegrees through
	 * sweepDegrees (screen y points down, so -90 is up).
	 */
	public static OwnAnimation createCircleAnimation(OwnObject obj, int radius, int startDegrees, int sweepDegrees, int cx, int cy, float t, Ease ease) {
		return new OwnCircleAnimation(obj, radius, startDegrees, sweepDegrees, cx, cy, t, ease);
	}
}
