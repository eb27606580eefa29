// Stands in for Google Play services' Drive (play-services-drive): the API and app-folder scope a client asks for.
// Saved games are kept on this device (see Games), so nothing else of Drive is needed.
package com.google.android.gms.drive;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Scope;

public final class Drive {
	public static final Api API = new Api("Drive.API");
	public static final Scope SCOPE_APPFOLDER = new Scope("https://www.googleapis.com/auth/drive.appdata");

	private Drive() { }
}
