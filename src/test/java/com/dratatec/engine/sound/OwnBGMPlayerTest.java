/*
 * Tests OwnBGMFile and OwnBGMPlayer on Robolectric's media player shadow. Media info or an
 * exception registered for each data source decides whether loading that file succeeds. The first
 * test checks that music keeps playing each time its current player completes a track. The second
 * checks that an effect that fails to load does not stop a later effect from playing.
 */
package com.dratatec.engine.sound;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;

import com.dratatec.engine.OwnActivity;
import com.dratatec.engine.TestGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OwnBGMPlayerTest {

	@Test
	public void chainedMusicGoesOnWithTheOtherPlayerEachTimeATrackEnds() throws Exception {
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/bgm.wav"), new ShadowMediaPlayer.MediaInfo(1000, 0));
		OwnBGMFile music = new OwnBGMFile(null, true, "/bgm.wav");
		music.start();
		for (int end = 0; end < 3; end++) {
			// Idling the main looper runs the callbacks that were posted, so the file is playing
			// before completion is fired.
			ShadowLooper.idleMainLooper();
			// The current player is read again each round, since it changes after every
			// completion.
			MediaPlayer playing = (MediaPlayer) get(music, "mCurrentPlayer");
			shadowOf(playing).invokeCompletionListener();
			ShadowLooper.idleMainLooper();
			assertTrue("plays after end " + end, music.isPlaying());
		}
	}

	@Test
	public void anEffectThatCannotBeLoadedLeavesItsSlotFree() {
		List<ShadowMediaPlayer> players = new ArrayList<>();
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		OwnActivity activity = Robolectric.buildActivity(TestGame.TestActivity.class).setup().get();
		String folder = activity.getFilesDir().getAbsolutePath();
		// Loading the first path throws IOException, while the second path loads with a 200 ms
		// track.
		ShadowMediaPlayer.addException(DataSource.toDataSource(folder + "/rusak.wav"), new IOException("no file"));
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(folder + "/palu.wav"), new ShadowMediaPlayer.MediaInfo(200, 0));
		OwnBGMPlayer sound = OwnBGMPlayer.getInstance();
		int rusak = sound.addSFX("/rusak.wav"), palu = sound.addSFX("/palu.wav");
		// Eight plays of the broken effect come before the good one, which must still get a player
		// that really plays.
		for (int i = 0; i < 8; i++) {
			sound.playSFX(rusak);
		}
		sound.playSFX(palu);
		ShadowLooper.idleMainLooper();
		boolean played = false;
		for (ShadowMediaPlayer player : players) {
			played |= player.isReallyPlaying();
		}
		assertTrue(played);
	}

	/**
	 * Reads a field declared on the object's own class only; a field declared on a superclass
	 * throws NoSuchFieldException.
	 */
	private static Object get(Object o, String field) throws Exception {
		java.lang.reflect.Field f = o.getClass().getDeclaredField(field);
		f.setAccessible(true);
		return f.get(o);
	}
}
