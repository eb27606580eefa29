// Stands in for Google Play Games' Games entry point (play-services-games, GoogleApiClient-era API), served on this
// device: snapshots are files under <files dir>/snapshots/; unlocked achievements and the best submitted score per
// leaderboard are kept in the SharedPreferences file "games" (keys "achievement.<id>" and "leaderboard.<id>").
package com.google.android.gms.games;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.games.achievement.Achievements;
import com.google.android.gms.games.leaderboard.Leaderboards;
import com.google.android.gms.games.snapshot.Snapshots;

public final class Games {
	public static final Api API = new Api("Games.API");
	public static final Scope SCOPE_GAMES = new Scope("https://www.googleapis.com/auth/games");
	public static final Snapshots Snapshots = new Snapshots();
	public static final Achievements Achievements = new Achievements();
	public static final Leaderboards Leaderboards = new Leaderboards();

	private Games() { }
}
