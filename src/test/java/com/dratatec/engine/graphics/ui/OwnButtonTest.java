/*
 * Sends real MotionEvents to the activity's decor view to check an OwnButton press from start to
 * end. Holding the button runs its shrink animation and tint. Lifting it counts one click, plays
 * its sound effect and runs the expand animation back to scale 1. A touch that goes down outside
 * the button gives no click. A create listener on Robolectric's media player shadow collects every
 * player, so the test can find one whose data source is the effect's file.
 */
package com.dratatec.engine.graphics.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.dratatec.engine.TestGame;
import com.dratatec.engine.graphics.GraphicUtilities;
import com.dratatec.engine.graphics.OwnAnimation;
import com.dratatec.engine.graphics.OwnImage;
import com.dratatec.engine.sound.OwnBGMPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OwnButtonTest {

	private TestGame game;
	private View decor;

	/**
	 * Scales logical game coordinates to screen pixels by the screen-to-logical ratio on each
	 * axis, then runs one frame so the game loop sees the event; on a screen twice the logical
	 * width, logical x 150 becomes pixel 300.
	 */
	private void touch(int action, int logicalX, int logicalY) {
		GraphicUtilities gu = GraphicUtilities.getInstance();
		long now = SystemClock.uptimeMillis();
		decor.dispatchTouchEvent(MotionEvent.obtain(now, now, action, logicalX * gu.getWidthScreen() / gu.getWidth(),
				logicalY * gu.getHeightScreen() / gu.getHeight(), 0));
		game.frames(1);
	}

	@Test
	public void touchOnTheDecorViewTapsTheButton() {
		List<ShadowMediaPlayer> players = new ArrayList<>();
		// The listener must be set before addSFX creates any player, or that player is missed.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		game = TestGame.launch();
		decor = game.activity().getWindow().getDecorView();
		String sound = game.activity().getFilesDir().getAbsolutePath() + "/sound/sfx_button.wav";
		// Media info for the full path, the files directory plus the name given to addSFX, lets
		// the shadow player prepare that file.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(sound), new ShadowMediaPlayer.MediaInfo(200, 0));
		int sfx = OwnBGMPlayer.getInstance().addSFX("/sound/sfx_button.wav");

		// The button's top-left corner is at (100, 200) and its image is 100 x 50, so (150, 225)
		// is inside it and (50, 225) is to its left.
		OwnButton button = new OwnButton(new OwnImage(Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888)), null, 100, 200,
				OwnView.Alignment.TOPLEFT, sfx);
		int[] clicks = {0};
		// Each frame checks for a click before painting, so a click is counted in the frame that
		// handles the release.
		game.loop = () -> {
			if (button.checkClick()) {
				clicks[0]++;
			}
			button.paint(game.graphics());
		};

		touch(MotionEvent.ACTION_DOWN, 150, 225);
		touch(MotionEvent.ACTION_MOVE, 150, 226);
		assertEquals("held: the press animation runs", OwnAnimation.State.RUNNING, button.shrinkingAnimation.state);
		game.frames(3);
		// Three frames into the press, the button has shrunk and its red tint has risen above 0.
		assertTrue(button.getScaleX() < 1f && button.getrTint() > 0f);
		assertEquals(0, clicks[0]);

		touch(MotionEvent.ACTION_UP, 150, 226);
		assertEquals(1, clicks[0]);
		assertEquals(OwnAnimation.State.RUNNING, button.expandingAnimation.state);
		boolean played = false;
		for (ShadowMediaPlayer player : players) {
			played |= DataSource.toDataSource(sound).equals(player.getDataSource());
		}
		assertTrue("sfx played", played);

		// Twelve frames are enough for the expand animation to end, which puts the scale back at 1
		// and the tint at 0.
		game.frames(12);
		assertEquals(OwnAnimation.State.ENDED, button.expandingAnimation.state);
		assertEquals(1f, button.getScaleX(), 0f);
		assertEquals(0f, button.getrTint(), 0f);
		assertEquals(1, clicks[0]);

		// A touch that starts outside the button is not a tap.
		touch(MotionEvent.ACTION_DOWN, 50, 225);
		touch(MotionEvent.ACTION_UP, 150, 225);
		assertEquals(1, clicks[0]);
	}
}
