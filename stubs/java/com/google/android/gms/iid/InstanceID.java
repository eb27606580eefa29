// Stands in for Google Play services' InstanceID (play-services-iid): an id for this install, made once and kept in
// the SharedPreferences file "instance_id" (key "id").
package com.google.android.gms.iid;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class InstanceID {
	private final Context context;

	private InstanceID(Context context) {
		this.context = context;
	}

	public static InstanceID getInstance(Context context) {
		return new InstanceID(context.getApplicationContext());
	}

	public String getId() {
		synchronized (InstanceID.class) {
			SharedPreferences prefs = context.getSharedPreferences("instance_id", Context.MODE_PRIVATE);
			String id = prefs.getString("id", null);
			if (id == null) {
				id = UUID.randomUUID().toString();
				prefs.edit().putString("id", id).commit();
			}
			return id;
		}
	}
}
