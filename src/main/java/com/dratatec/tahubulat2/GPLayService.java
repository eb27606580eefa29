/*
 * Wraps one GoogleApiClient for Play Games (leaderboards, achievements, saved-game snapshots) and
 * the Drive app folder. Initialize creates it and getInstance reaches it; getInstance returns null
 * before Initialize runs. Opening leaderboards or achievements while disconnected records the
 * wanted screen in toLeaderboard or toAchievement and connects. onConnected then reopens that
 * screen and asks MainGame to check the cloud save. Score submission and cloud saving each keep
 * their own timestamp and run at most once per TIME_LIMIT seconds, and connection failures go
 * through BaseGameUtils resolution, guarded by the resolving flag.
 */
package com.dratatec.tahubulat2;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultTransform;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.drive.Drive;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.games.snapshot.Snapshots;
import com.google.example.games.basegameutils.BaseGameUtils;
import com.dratatec.engine.OwnAsyncCall;
import com.dratatec.engine.OwnCallable;
import com.dratatec.engine.OwnGameController;

public class GPLayService implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

	private static GPLayService Instance;
	
	/**
	 * Minimum gap in seconds between two score submissions, and likewise between two cloud saves.
	 */
	private static long TIME_LIMIT = 60;
	
	/**
	 * Both timestamps start at construction time, so nothing is submitted or saved during the
	 * first minute after Initialize.
	 */
	private long lastConnectTimeLeaderboard, lastConnectTimeSave;
	
	private boolean isGoogleAccountConnected, toLeaderboard, toAchievement, resolving;
	private GoogleApiClient mGoogleApiClient;
	private	MainActivity activity;
	/**
	 * Leaderboard id passed to submitScore.
	 */
	private String idLeaderboard = "YOUR_LEADERBOARD_ID";
	
	private GPLayService(MainActivity activity ) {
		this.activity = activity;
		isGoogleAccountConnected = false;
		
		GoogleApiClient.Builder builder = new GoogleApiClient.Builder(activity);
		builder.addOnConnectionFailedListener(this);
		builder.addConnectionCallbacks(this);
		builder.addApi(Games.API);
		builder.addScope(Games.SCOPE_GAMES);
		builder.addApi(Drive.API);
		builder.addScope(Drive.SCOPE_APPFOLDER);
		
		mGoogleApiClient = builder.build();
		// elapsedRealtime counts from boot and includes deep sleep, so the gaps are unaffected by
		// wall-clock changes.
		lastConnectTimeLeaderboard = lastConnectTimeSave = SystemClock.elapsedRealtime();
	}
	
	public static void Initialize(MainActivity activity) {
		Instance = new GPLayService(activity);
	}
	
	public static GPLayService getInstance() {
		return Instance;
	}
	
	
	public void disconnect() {
		mGoogleApiClient.disconnect();
	}
	
	public GoogleApiClient getGoogleApiClient() {
		return mGoogleApiClient;
	}
	
	public boolean isGoogleAccountConnected() {
		return isGoogleAccountConnected;
	}
	
	
	/**
	 * Blocks the caller until the snapshot has been read: a worker thread awaits the open, and the
	 * caller joins it. Returns the contents decoded as UTF-8, or an empty string when opening or
	 * reading fails or the join is interrupted.
	 */
	public String loadCloudSave(final String saveName) {
		final StringBuilder res = new StringBuilder();
		Thread thr = new Thread(new Runnable() {
            @Override
            public void run() {
                Snapshots.OpenSnapshotResult result =
                		Games.Snapshots.open(mGoogleApiClient, saveName, true).await();
                if(result.getStatus().isSuccess()){
                	Snapshot snapshot = result.getSnapshot();
					try {
						byte[] data = snapshot.getSnapshotContents().readFully();
						res.append(new String(data, "UTF-8"));
					} catch (Exception e) {
						e.printStackTrace();
					}
					// The snapshot is only read, so it is discarded rather than committed.
					Games.Snapshots.discardAndClose(mGoogleApiClient, snapshot);
                } else {
                	Log.d("CLOUD LOAD", "FAILED TO LOAD " + result.getStatus().toString());
                }
            }
        });
		thr.start();
		
		try {
			thr.join();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		
		return res.toString();
	}

	
	public void openAchievement() {
		if(isGoogleAccountConnected) {
			if (mGoogleApiClient.isConnected()) {
				// The request code comes back through the activity's onActivityResult.
				activity.startActivityForResult(Games.Achievements.getAchievementsIntent(mGoogleApiClient), 8999);
			} else {
				// The flag tells onConnected to open this screen once connected, and clearing the
				// other flag keeps only the latest request.
				toAchievement = true; toLeaderboard = false;
				tryConnect();
			}
		} else {
			toAchievement = true; toLeaderboard = false;
			tryConnect();
		}
	}
	
	public void openLeaderboard() {
		if(isGoogleAccountConnected) {
			if(mGoogleApiClient.isConnected()) {
				activity.startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(mGoogleApiClient), 8999);
			} else {
				toLeaderboard = true; toAchievement = false;
				tryConnect();
			}
		} else {
			toLeaderboard = true; toAchievement = false;
			tryConnect();
		}
	}
	
	/**
	 * Only acts while connected; unlike the leaderboard and achievement screens, it does not start
	 * a connection.
	 */
	public void openLoadCloudData() {
		if(mGoogleApiClient.isConnected()) {
			// Shows the saved-game picker with no add or delete option and at most one snapshot.
			activity.startActivityForResult(Games.Snapshots.getSelectSnapshotIntent(mGoogleApiClient, "Save Data", false, false, 1), 9009);
		}
	}
	
	
	public void submitScoreToLeaderboard(long score) {
		if(isGoogleAccountConnected) {
			if(mGoogleApiClient.isConnected()) {
				// Integer division truncates to whole seconds, so 59,999 ms gives 59 and the score
				// is dropped. The timestamp moves only when a score is actually sent.
				if((SystemClock.elapsedRealtime() - lastConnectTimeLeaderboard)  / 1000 >= TIME_LIMIT) {
					Games.Leaderboards.submitScore(mGoogleApiClient, idLeaderboard, score);
					lastConnectTimeLeaderboard = SystemClock.elapsedRealtime();
				}
			}
		}
	}

	private OwnAsyncCall asyncCall;
	interface CloudSaveListener {
	}
	public void syncCloudSave(final String namaFile, final Bitmap icon, final String dataSave,final String desc, final CloudSaveListener listener) {
		if(isGoogleAccountConnected) {
			if(mGoogleApiClient.isConnected()) {
				// The timestamp is updated before the busy check below, so a call made while a
				// save is still running also restarts the 60-second wait.
				if((SystemClock.elapsedRealtime() - lastConnectTimeSave)  / 1000 >= TIME_LIMIT) {
					lastConnectTimeSave = SystemClock.elapsedRealtime();
					// asyncCall stays non-null until OnFinish clears it, so a new save job starts
					// only after the previous one has finished.
					if(asyncCall == null) {
						asyncCall = new OwnAsyncCall(new OwnCallable() {
							@Override
							public void doNext() {
								if(isGoogleAccountConnected) {
									// The open chains into writing the data and then
									// commitAndClose, and each step logs its own failure.
									Games.Snapshots.open(mGoogleApiClient, namaFile, true).then(new ResultTransform<Snapshots.OpenSnapshotResult, Result>() {
										
										@Override
										public Status onFailure(Status status) {
											Log.d("CLOUD SAVE", "FAILED TO START SAVE");
											super.onFailure(status);
											return status;
										}
										
										@Override
										public PendingResult<Result> onSuccess( final Snapshots.OpenSnapshotResult result) {
											if (result.getStatus().isSuccess()) {
			                					Log.d("CLOUD SAVE", "START SAVING");
												Snapshot snapshot = result.getSnapshot();
												// Write the new data to the snapshot
												snapshot.getSnapshotContents().writeBytes(dataSave.getBytes());
												
												SnapshotMetadataChange metadataChange = new SnapshotMetadataChange.Builder()
											    .setDescription( desc ).build();
												
							                	Games.Snapshots.commitAndClose(mGoogleApiClient, snapshot, metadataChange).then(new ResultTransform<Snapshots.CommitSnapshotResult, Result>() {
													@Override
													public Status onFailure(Status status) {
														Log.d("CLOUD SAVE", "ON FAILED");
														super.onFailure(status);
														return status;
													}
													
													@Override
													public PendingResult<Result> onSuccess(Snapshots.CommitSnapshotResult result) {
														Log.d("CLOUD SAVE", "ON SUCCESS");
														return null;
													}
												});
							                	Log.d("CLOUD SAVE", "END SAVING");
			                				}
											return null;
										}
									});
								}
								
							}
						}, new OwnAsyncCall.OwnAsyncListener() {
							
							@Override
							public void OnFinish() {
								asyncCall = null;
							}
						});
						asyncCall.start();
					} 
					
					
				}
			}
		}
	}
	
	public void tryConnect() {
		// Clears the guard so the next connection failure may attempt resolution again.
		resolving = false;
		mGoogleApiClient.connect();
	}
	
	public void unlockAchievemnt(String achievementId) {
		if(isGoogleAccountConnected) {
			if(mGoogleApiClient.isConnected()) {
				Games.Achievements.unlock(mGoogleApiClient, achievementId);
			}
		}
	}
	
	@Override
	public void onConnected(Bundle connectionHint) {
		Log.d("GOOGLE API:","CONNECTED");
		isGoogleAccountConnected = true;
		// The leaderboard takes priority if both flags are set. Each flag is cleared first, and
		// the client is connected by now, so the open call launches the screen directly.
		if(toLeaderboard) {
			toLeaderboard = false;
			openLeaderboard();
		} else if (toAchievement) {
			toAchievement = false;
			openAchievement();
		}
		
		((MainGame)OwnGameController.Instance).tryCekCloud();
	}

	@Override
	public void onConnectionFailed(ConnectionResult result) {
		// Stops a second resolution attempt while one is already underway. The flag is cleared
		// here when no resolution could be started, and by the next tryConnect once it has ended.
		if (resolving) {
			// Already attempting to resolve an error.
			return;
		}

		resolving = true;

		Log.d("GOOGLE API:","FAILED TO CONNECT: " + result.toString());
		if (!BaseGameUtils.resolveConnectionFailure(activity,
				mGoogleApiClient, result,
				9001, activity.getResources().getString(R.string.sign_in_failed))) {
			resolving = false;
		}
		
	}

	@Override
	public void onConnectionSuspended(int cause) {
		// A suspended connection is re-established straight away.
		mGoogleApiClient.connect();
	}
	
}
