// Stands in for Google Play Games' Snapshot: a saved game opened by its unique name.
package com.google.android.gms.games.snapshot;

public final class Snapshot {
	final String uniqueName;
	private final SnapshotContents contents;

	Snapshot(String uniqueName, byte[] data) {
		this.uniqueName = uniqueName;
		this.contents = new SnapshotContents(data);
	}

	public SnapshotContents getSnapshotContents() {
		return contents;
	}
}
