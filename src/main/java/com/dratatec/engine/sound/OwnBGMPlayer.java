/*
 * Process-wide audio manager: initialize creates the single instance that getInstance returns, and
 * getInstance returns null before that. Music tracks are registered by index with a loop mode,
 * loaded lazily into OwnBGMFile objects cached by path, and switched with changeMusic, which stops
 * the previous track first. Sound effects play through a fixed pool of eight MediaPlayers: playSFX
 * takes the first idle slot, onPrepared starts it, and onCompletion either frees the slot or
 * continues a sequence of queued ids kept per player.
 */
package com.dratatec.engine.sound;

import android.content.res.AssetManager;
import android.media.MediaPlayer;
import android.util.Log;

import com.dratatec.engine.OwnActivity;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class OwnBGMPlayer implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
		MediaPlayer.OnErrorListener {

	private List<String> musicPaths, sfxes;
	private int curTrack;
	private OwnActivity activity;
	private AssetManager assetManager;
	private HashMap<String, OwnBGMFile> activeMusic;
	private float bgmGeneralVolume;
	private float sfxGeneralVolume;
	private MediaPlayer sfxPool[] ;
	private boolean sfxIsRunning[];
	/**
	 * Ids still to play on a pool player after its current effect; null or empty means the slot is
	 * freed on completion.
	 */
	private HashMap<MediaPlayer, int []> sfxSequenceMap;
	/**
	 * Maps each track index to a loop mode for loadMusic; tracks with no entry are treated as 0.
	 */
	private HashMap<Integer,Integer> bgmLoop;
	
	private static OwnBGMPlayer instance = null;

	private OwnBGMPlayer(AssetManager assManager, OwnActivity ctx) {
		this.activity = ctx;
		this.activeMusic = new HashMap<String, OwnBGMFile>();
		this.musicPaths = new LinkedList<String>();
		this.sfxes		  = new LinkedList<String>();
		this.bgmLoop = new HashMap<Integer,Integer>();
		this.sfxSequenceMap = new HashMap<MediaPlayer, int []>();
		assetManager = assManager;
		curTrack = -1;
		sfxPool = new MediaPlayer[8];
		sfxIsRunning = new boolean[8];
		for(int i = 0; i < sfxPool.length; i++)
		{
			sfxPool[i] = new MediaPlayer();
			sfxIsRunning[i] = false;
			sfxPool[i].setOnPreparedListener(this);
			sfxPool[i].setOnCompletionListener(this);
		}
		sfxGeneralVolume = 0.8f;
		bgmGeneralVolume = 0.5f;

	}
	
	public static OwnBGMPlayer getInstance()
	{
		return instance;
	}
	
	public static void  initialize(AssetManager assman, OwnActivity ctx)
	{
		instance = new OwnBGMPlayer(assman, ctx);
	}

	private OwnBGMFile loadMusic(String path, Integer loop) 
	{
		OwnBGMFile music = null;
		// Mode 0 loops with setLooping, mode 1 uses the two-player chain, and mode -1 plays once;
		// any other value caches null.
		if(loop == 0)
		{
			music = new OwnBGMFile(assetManager, true, activity.getFilesDir()
					.getAbsolutePath() + path, true);
		}else if(loop == 1)
		{
			music = new OwnBGMFile(assetManager, true, activity.getFilesDir()
					.getAbsolutePath() + path);
		}else if(loop == -1)
		{
			music = new OwnBGMFile(assetManager, false, activity.getFilesDir()
			.getAbsolutePath() + path);
		}
		// The cache is keyed by the relative path that musicPaths holds, not the full file path.
		activeMusic.put(path, music);
		return music;
	}

	private String loadSFX(String path) 
	{
		return activity.getFilesDir()
				.getAbsolutePath() + path;
	}
	
	/**
	 * Reuses a given pool player without touching its busy flag; onPrepared starts it once the
	 * source is ready.
	 */
	private void playSFX(MediaPlayer player, int id) {
		try {
			Log.d("Play SFX Seq","soundID: "+id);
			player.setDataSource(sfxes.get(id));
			player.prepareAsync();
			player.setVolume(sfxGeneralVolume, sfxGeneralVolume);
		} catch (Exception e) {
            e.printStackTrace();
		}
	}

	public void addMusicSpecialLoop(String path)
	{
		musicPaths.add(path);
		int id = musicPaths.size()-1;
		bgmLoop.put(id, 0);
	}
	
	public void addNotLoopMusic(String path)
	{
		musicPaths.add(path);
		int id = musicPaths.size()-1;
		bgmLoop.put(id, -1);
	}
	
	public int addSFX(String path)
	{
		sfxes.add(loadSFX(path));
		return sfxes.size() - 1;
	}

	public void changeMusic(int track) {
		if (curTrack != -1) {
			stopMusic(curTrack);
		}
		Log.d("CHANGE MUSIC","MUSIC: "+track);
		curTrack = track;
		playMusic(curTrack);
	}

	public float getBGMVolume() {
		return bgmGeneralVolume;
	}

	public float getSFXVolume() {
		return sfxGeneralVolume;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		try {
			mp.stop();
			for (int i = 0; i < this.sfxPool.length; i++) {
				if (this.sfxPool[i] == mp) {
					mp.reset();
					int[] queuedIds = sfxSequenceMap.get(mp);
					if(queuedIds == null || queuedIds.length == 0)
					{
						sfxSequenceMap.put(mp, null);
						sfxIsRunning[i] = false;
					}
					else {
						// With several queued ids the player is reused for the first and keeps the
						// rest: [4, 7] plays 4 and leaves [7]. On the next completion the slot is
						// freed and 7 goes to the first idle slot.
						if(queuedIds.length > 1)
						{
							sfxSequenceMap.put(mp, Arrays.copyOfRange(queuedIds, 1, queuedIds.length));
							playSFX(mp,queuedIds[0]);

						}else
						{
							sfxSequenceMap.put(mp, null);
							sfxIsRunning[i] = false;
							playSFX(queuedIds[0]);
						}
					}
					break;
				}
			}
		} catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public boolean onError(MediaPlayer player, int what, int extra) {
		Log.d("MEDIA PLAYER ERROR: ", "" + what + " " + extra);
		player.release();
	    // Returning false reports the error as unhandled, so MediaPlayer also calls the completion
	    // listener.
	    return false;
	}

	public void onPause() {
		for (Map.Entry<String, OwnBGMFile> entry : this.activeMusic.entrySet()) {
			if (entry.getValue() != null) {
				if (entry.getValue().isPlaying()) {
					entry.getValue().pause();
				}
			}
		}
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		mp.start();
	}

	public void onResume() {
		// Starts every cached track, not only those that onPause paused; stopped tracks are null
		// entries and are skipped.
		for (Map.Entry<String, OwnBGMFile> entry : this.activeMusic.entrySet()) {
			if (entry.getValue() != null) {
				entry.getValue().start();
			}
		}
	}

	public void playMusic(int i) {
		OwnBGMFile music = activeMusic.get(musicPaths.get(i));
		Integer loop = bgmLoop.get(i);
		if(loop == null) loop = 0;
		if (music == null) {
			music = loadMusic(musicPaths.get(i), loop);
		}
		// Repeated calls for a track that is already playing do not restart it.
		if (music.isPlaying())
			return;
		try {
			music.setVolume(bgmGeneralVolume);
			music.start();
		} catch (Exception e) {
            e.printStackTrace();
		}
	}

	public void setBGMVolume(float volume) {
		bgmGeneralVolume = volume;
		// Only the current track is updated now; other tracks take the general volume when
		// playMusic next runs.
		if(curTrack != -1 && curTrack < musicPaths.size()){
		OwnBGMFile music = activeMusic.get(musicPaths.get(curTrack));
		if (music != null) {
			music.setVolume(volume);
			}
		}
	}

	public void setSFXVolume(float volume) {
		sfxGeneralVolume = volume;
	}

	public void stopMusic(int i)
	{
		OwnBGMFile music =  activeMusic.get(musicPaths.get(i));
		try {
		    music.pause();
			music.stop();
			music.reset();
			music.release();
		}catch(Exception e){
			music.release();
		}
		// The null entry makes the next playMusic build a fresh player, because this one has been
		// released.
		activeMusic.put(musicPaths.get(i), null);
	}
		
	public void playSFX(int i)
	{
			try {
				for (int j = 0; j < this.sfxPool.length; j++) {
					if (this.sfxPool[j] == null || !sfxIsRunning[j]) {
						String path = sfxes.get(i);

						this.sfxPool[j].setDataSource(path);
						// The slot is marked busy before preparing so that overlapping calls pick
						// other slots; when all eight slots are busy, the effect is dropped.
						sfxIsRunning[j] = true;
						this.sfxPool[j].prepareAsync();
						this.sfxPool[j].setVolume(sfxGeneralVolume,
								sfxGeneralVolume);
						break;
					}
				}
			} catch (Exception e) {
				Log.d("FAILED TO PLAY",""+sfxes.get(i));
                 e.printStackTrace();
	
			}
	}
	
}
