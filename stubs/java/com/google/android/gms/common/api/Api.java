// Stands in for Google Play services' Api (play-services-base): names an API that a GoogleApiClient is built with.
// Every API named here is served on this device by the stand-in client.
package com.google.android.gms.common.api;

public final class Api {
	private final String name;

	public Api(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return name;
	}
}
