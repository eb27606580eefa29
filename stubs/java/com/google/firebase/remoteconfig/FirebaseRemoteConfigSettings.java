// Stands in for Firebase Remote Config's FirebaseRemoteConfigSettings (legacy firebase-config API).
package com.google.firebase.remoteconfig;

public final class FirebaseRemoteConfigSettings {
	/**
	 * No fetch in these stubs reads this; in Firebase, developer mode lifts fetch throttling.
	 */
	final boolean developerModeEnabled;

	private FirebaseRemoteConfigSettings(boolean developerModeEnabled) {
		this.developerModeEnabled = developerModeEnabled;
	}

	public static final class Builder {
		private boolean developerModeEnabled;

		public Builder setDeveloperModeEnabled(boolean enabled) {
			developerModeEnabled = enabled;
			return this;
		}

		public FirebaseRemoteConfigSettings build() {
			return new FirebaseRemoteConfigSettings(developerModeEnabled);
		}
	}
}
