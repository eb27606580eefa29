/*
 * Plays one background music file, either with MediaPlayer's own looping or, when chained on API
 * 16 and later, by alternating two players: the current one plays while the next is prepared from
 * the same path. onCompletion promotes the next player; if it is already prepared, it starts it
 * and recycles the finished one as the new next, otherwise onPrepared starts it when preparation
 * ends. The flags nextIsPrepared and playAfterPrepared carry this hand-off between the two
 * callbacks. Setup errors are swallowed, which can leave a player unprepared.
 */
package com.dratatec.engine.sound;

import android.content.res.AssetManager;
import android.media.MediaPlayer;
import android.os.Build;

public class OwnBGMFile implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener {
	private MediaPlayer mCurrentPlayer, mNextPlayer;
	private boolean nextIsPrepared;
	private boolean playAfterPrepared;
	private String path;
	private float volume;
	
	/**
	 * Prepares the first spare player synchronously so it is ready when the current one first
	 * completes.
	 */
	private void createFirstNextMediaPlayer()
	{
		try
		{
			 if (Build.VERSION.SDK_INT >= 16) {
				mNextPlayer = new MediaPlayer();
				mNextPlayer.setDataSource(path);
				mNextPlayer.prepare();
				nextIsPrepared = true;
				mNextPlayer.setVolume(volume,volume);
				mNextPlayer.setOnCompletionListener(this);
				}
		}catch(Exception e){
			
		}
	}
	
	/**
	 * Reuses the player that onCompletion just reset and prepares it asynchronously; onPrepared
	 * then either marks it ready or starts it if playback is waiting on it.
	 */
	private void createNextMediaPlayer()
	{
		try
        {
			if (Build.VERSION.SDK_INT >= 16) {
	        	 mNextPlayer.setDataSource(path);
	        	 nextIsPrepared = false;
	        	 mNextPlayer.setOnPreparedListener(this);
	        	 mNextPlayer.prepareAsync();
	        	 mNextPlayer.setVolume(volume,volume);
	         }
        } catch (Exception e) {
        	
        } 
	}

	public boolean isPlaying() {
		return this.mCurrentPlayer.isPlaying();
	}

	@Override
	public void onCompletion(MediaPlayer finishedPlayer) {
		finishedPlayer.reset();
		mCurrentPlayer = mNextPlayer;
		if (nextIsPrepared) {
			mCurrentPlayer.start();
			mNextPlayer = finishedPlayer;
			playAfterPrepared = false;
		    createNextMediaPlayer();
		} else {
			playAfterPrepared = true;
		}
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		if (playAfterPrepared) {
			mp.start();
			playAfterPrepared = false;
		} else {
			nextIsPrepared = true;
		}
	}

	public void pause() {
		this.mCurrentPlayer.pause();
	}
	
	public void release() {
		mCurrentPlayer.release();
		mCurrentPlayer = null;
		if(mNextPlayer != null)
		{
			mNextPlayer.release();
			mNextPlayer = null;
		}
	}

	public void reset() {
		this.mCurrentPlayer.reset();
		if(mNextPlayer != null)
		{
			mNextPlayer.reset();
		}
	}

	public void setVolume(float volume) {
		// Stored before the null checks so players prepared later pick up the new volume.
		this.volume = volume;
		try
		{
		if(this.mCurrentPlayer != null)
		{
			mCurrentPlayer.setVolume(volume, volume);
			if(mNextPlayer != null)
			{
				mNextPlayer.setVolume(volume,volume);
			}
		}
		}catch(Exception e){
			
		}
	}
	
	public void start()
	{
		if(mCurrentPlayer != null)
		{
			mCurrentPlayer.start();
		}
	}

	public void stop() {
		this.mCurrentPlayer.stop();
		if(mNextPlayer != null)
			mNextPlayer.stop();
	}
	
	public OwnBGMFile(AssetManager assman ,boolean isChained, String path ) {
		this(assman, isChained, path, false);
	}

	public OwnBGMFile(AssetManager assman, boolean isChained, String path,
			boolean isLoop) {
		this.path = path;
		volume = 0.5f;
		mCurrentPlayer = new MediaPlayer();
		try{
		mCurrentPlayer.setDataSource(path);
		mCurrentPlayer.prepare();
		mCurrentPlayer.setVolume(volume, volume);
		}catch(Exception e){
			
		}
		// isLoop takes precedence over isChained; with neither set, the file plays once.
		if (isLoop) {
			mCurrentPlayer.setLooping(true);
		} else if (isChained) {
			if (Build.VERSION.SDK_INT >= 16) {
			mCurrentPlayer.setOnCompletionListener(this);
			createFirstNextMediaPlayer();
			}else
				mCurrentPlayer.setLooping(true);
		}
	}

}
