// Stands in for Firebase Remote Config's FirebaseRemoteConfig (legacy firebase-config API). Its "server" is this
// machine: fetch() reads every system property named remoteconfig.<key> (e.g. -Dremoteconfig.host_oc=...) as the
// fetched value of <key>; activateFetched() makes them current. Keys not fetched fall back to the defaults.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class FirebaseRemoteConfig {
	public static final String PROPERTY_PREFIX = "remoteconfig.";

	private static final Pattern TRUE = Pattern.compile("^(1|true|t|yes|y|on)$", Pattern.CASE_INSENSITIVE);
	private static final Pattern FALSE = Pattern.compile("^(0|false|f|no|n|off|)$", Pattern.CASE_INSENSITIVE);
	private static FirebaseRemoteConfig instance;

	private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();
	private final Map<String, String> defaults = new HashMap<String, String>();
	private Map<String, String> fetched;
	private Map<String, String> active = new HashMap<String, String>();

	public static synchronized FirebaseRemoteConfig getInstance() {
		if (instance == null) instance = new FirebaseRemoteConfig();
		return instance;
	}

	public synchronized void setConfigSettings(FirebaseRemoteConfigSettings settings) {
		this.settings = settings;
	}

	public synchronized void setDefaults(Map<String, Object> values) {
		defaults.clear();
		for (Map.Entry<String, Object> e : values.entrySet()) defaults.put(e.getKey(), String.valueOf(e.getValue()));
	}

	/** The local source is always at hand, so every fetch reads it (no cache to honour). */
	public synchronized Task<Void> fetch(long cacheExpirationSeconds) {
		Map<String, String> values = new HashMap<String, String>();
		for (String name : System.getProperties().stringPropertyNames()) {
			if (name.startsWith(PROPERTY_PREFIX)) values.put(name.substring(PROPERTY_PREFIX.length()), System.getProperty(name));
		}
		fetched = values;
		return Tasks.forResult(null);
	}

	public synchronized boolean activateFetched() {
		if (fetched == null) return false;
		active = fetched;
		fetched = null;
		return true;
	}

	public synchronized String getString(String key) {
		String v = active.get(key);
		if (v == null) v = defaults.get(key);
		return v == null ? "" : v;
	}

	public synchronized boolean getBoolean(String key) {
		for (String v : new String[] { active.get(key), defaults.get(key) }) {
			if (v == null) continue;
			if (TRUE.matcher(v).matches()) return true;
			if (FALSE.matcher(v).matches()) return false;
		}
		return false;
	}

	public synchronized long getLong(String key) {
		for (String v : new String[] { active.get(key), defaults.get(key) }) {
			if (v == null) continue;
			try {
				return Long.parseLong(v.trim());
			} catch (NumberFormatException e) {
				// not a number: fall back as Firebase does
			}
		}
		return 0L;
	}
}
