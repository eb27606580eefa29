// Stands in for Google Play Games' Leaderboards: the player's best submitted score per leaderboard is kept in
// SharedPreferences "games" as "leaderboard.<id>" (a long); the leaderboards screen is an Intent with action
// VIEW_LEADERBOARDS.
package com.google.android.gms.games.leaderboard;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.common.api.GoogleApiClient;

public final class Leaderboards {
	public static final String ACTION_VIEW = "com.google.android.gms.games.VIEW_LEADERBOARDS";

	public Intent getAllLeaderboardsIntent(GoogleApiClient client) {
		return new Intent(ACTION_VIEW);
	}

	public synchronized void submitScore(GoogleApiClient client, String leaderboardId, long score) {
		SharedPreferences prefs = client.getContext().getSharedPreferences("games", Context.MODE_PRIVATE);
		String key = "leaderboard." + leaderboardId;
		if (!prefs.contains(key) || prefs.getLong(key, 0) < score) {
			prefs.edit().putLong(key, score).apply();
		}
	}
}
