package com.dratatec.engine.googlesdk;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the engine's Google Analytics event tracker: Google Analytics cannot be had in this
 * build, so the events are only logged (tag "OwnAnalytics") with the tracking id they were meant for.
 */
public class OwnAnalytics {

	public static OwnAnalytics Instance;

	private String trackingId;

	private OwnAnalytics(String trackingId) {
		this.trackingId = trackingId;
	}

	public static void initializeInstance(String trackingId, Activity activity) {
		Instance = new OwnAnalytics(trackingId);
	}

	public void sendEvent(String category, String action, String label, long value) {
		Log.i("OwnAnalytics", trackingId + " event " + category + "/" + action + "/" + label + "=" + value);
	}
}
