/*
 * Tests OwnAnimation by stepping the shared OwnAnimationManager by hand with a fixed frame time of
 * 0.03 s, so a 0.3 s animation should end after 10 steps. Obj is a bare OwnObject that draws
 * nothing and is only there to be moved. run() plays one animation, steps until it leaves RUNNING
 * and then counts the listener calls. The other tests cover a circle with easing, a sequence that
 * repeats or loops without end, and a multiple animation that waits for its slowest child.
 */
package com.dratatec.engine.graphics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dratatec.engine.OwnAnimationManager;
import com.dratatec.engine.OwnGameController;
import com.dratatec.engine.OwnObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OwnAnimationTest {

	static class Obj extends OwnObject {
		@Override
		protected void draw(OwnGraphics g) {
		}
	}

	private int finished;

	private void step(int frames) {
		for (int i = 0; i < frames; i++) {
			// The static frame time is set again before every update, so each step stays at 0.03 s
			// whatever other code set it to.
			OwnGameController.DTIME = 0.03f;
			OwnAnimationManager.getInstance().update();
		}
	}

	/** Plays the animation and returns the frames it ran; its listener must have fired once. */
	private int run(OwnAnimation animation) {
		finished = 0;
		animation.setListener(a -> finished++);
		animation.play();
		int frames = 0;
		// The cap of 200 steps stops an animation that never ends from hanging the test.
		while (animation.state == OwnAnimation.State.RUNNING && frames < 200) {
			step(1);
			frames++;
		}
		// Three extra steps after the end check that the listener does not fire a second time.
		step(3);
		assertEquals(1, finished);
		return frames;
	}

	@Test
	public void eachKindReachesItsTargetInTimeAndTellsItsListenerOnce() {
		Obj o = new Obj();
		o.setX(10);
		o.setY(20);
		assertEquals(10, run(OwnAnimation.createMoveXAnimation(o, 100, 0.3f)));
		assertEquals(100, o.getX());
		assertEquals(10, run(OwnAnimation.createMoveYAnimation(o, -50, 0.3f)));
		assertEquals(-50, o.getY());
		assertEquals(10, run(OwnAnimation.createScaleXAnimation(o, 2f, 0.3f, 5)));
		assertEquals(2f, o.getScaleX(), 0f);
		assertEquals(10, run(OwnAnimation.createScaleYAnimation(o, 0.5f, 0.3f, 5)));
		assertEquals(0.5f, o.getScaleY(), 0f);
		assertEquals(10, run(OwnAnimation.createRotateAnimation(o, 90, 0.3f, 0, 0)));
		assertEquals(90f, o.getDegrees(), 0f);
		assertEquals(10, run(OwnAnimation.createTintAnimation(o, 0.5f, 0.25f, 1f, 0.3f)));
		assertEquals(0.5f, o.getrTint(), 0f);
		assertEquals(0.25f, o.getgTint(), 0f);
		assertEquals(1f, o.getbTint(), 0f);
		assertEquals(10, run(OwnAnimation.createAlphaAnimation(o, 0, 0.3f)));
		assertEquals(0, o.getAlpha());
		// The wait may take one extra step, since adding 0.03 as a float ten times can land just
		// below 0.3.
		int wait = run(OwnAnimation.createWaitAnimation(0.3f));
		assertTrue("wait took " + wait, wait == 10 || wait == 11);
	}

	@Test
	public void circleSweepsFromWhereTheObjectIsAndEasesIn() {
		Obj o = new Obj();
		// Starts at the top of the circle around (50, 100) of radius 100 and sweeps a quarter
		// clockwise (y points down), to its right-hand point.
		o.setX(0);
		o.setY(0);
		OwnAnimation circle = OwnAnimation.createCircleAnimation(o, 100, -90, 90, 50, 100, 0.3f, OwnAnimation.Ease.SEMAKIN_CEPAT);
		circle.play();
		step(5);
		// The object travels from x 0 to x 100, so with an ease that speeds up, half the steps
		// must cover less than 50.
		assertTrue("getting faster: less than half the way at half time, x=" + o.getX(), o.getX() > 0 && o.getX() < 50);
		step(5);
		assertEquals(OwnAnimation.State.ENDED, circle.state);
		assertEquals(100, o.getX());
		assertEquals(100, o.getY());
	}

	@Test
	public void sequencePlaysInTurnRepeatsAndCanRunForever() {
		Obj o = new Obj();
		OwnSequenceAnimation sequence = new OwnSequenceAnimation(new OwnAnimation[]{
				OwnAnimation.createMoveXAnimation(o, 30, 0.09f), OwnAnimation.createMoveXAnimation(o, 0, 0.09f)}, 2);
		sequence.setListener(a -> finished++);
		sequence.play();
		// After the first child's 3 steps, x has reached that child's target of 30.
		step(3);
		assertEquals(30, o.getX());
		int frames = 3;
		while (sequence.state == OwnAnimation.State.RUNNING && frames < 100) {
			step(1);
			frames++;
		}
		// Two passes of two 3-step children make 12 steps, and the range allows a step to be lost
		// or gained at each hand-over.
		assertTrue("two passes of 2 x 3 frames took " + frames, frames >= 12 && frames <= 16);
		assertEquals(0, o.getX());
		assertEquals(1, finished);

		// With a repeat of -1 the sequence is still running after 60 steps, and it has not
		// notified its listener again.
		sequence.setRepeat(-1);
		sequence.play();
		step(60);
		assertEquals(OwnAnimation.State.RUNNING, sequence.state);
		assertEquals(1, finished);
		// Ending twice must notify only once more, so the count goes from 1 to 2 and not to 3.
		sequence.endAnimation();
		sequence.endAnimation();
		assertEquals(2, finished);
	}

	@Test
	public void multipleEndsWithItsSlowestChild() {
		Obj o = new Obj();
		OwnAnimation fast = OwnAnimation.createMoveXAnimation(o, 10, 0.09f);
		OwnMultipleAnimation multiple = new OwnMultipleAnimation(new OwnAnimation[]{fast, OwnAnimation.createMoveYAnimation(o, 10, 0.3f)});
		// The result of 10 steps matches the 0.3 s child, and the 0.09 s child has already ended
		// and stays on its target.
		assertEquals(10, run(multiple));
		assertEquals(OwnAnimation.State.ENDED, fast.state);
		assertEquals(10, o.getX());
		assertEquals(10, o.getY());
	}
}
