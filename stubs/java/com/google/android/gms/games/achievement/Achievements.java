// Stands in for Google Play Games' Achievements: unlocked ids are kept in SharedPreferences "games" as
// "achievement.<id>" = true; the achievements screen is an Intent with action VIEW_ACHIEVEMENTS.
package com.google.android.gms.games.achievement;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

public final class Achievements {
	public static final String ACTION_VIEW = "com.google.android.gms.games.VIEW_ACHIEVEMENTS";

	public Intent getAchievementsIntent(GoogleApiClient client) {
		return new Intent(ACTION_VIEW);
	}

	public void unlock(GoogleApiClient client, String id) {
		client.getContext().getSharedPreferences("games", Context.MODE_PRIVATE).edit()
				.putBoolean("achievement." + id, true).apply();
	}
}
