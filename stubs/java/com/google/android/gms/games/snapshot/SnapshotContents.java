// Stands in for Google Play Games' SnapshotContents: the bytes of an open snapshot, written to its file on commit.
package com.google.android.gms.games.snapshot;

public final class SnapshotContents {
	private byte[] data;

	SnapshotContents(byte[] data) {
		this.data = data;
	}

	public synchronized byte[] readFully() {
		return data.clone();
	}

	public synchronized boolean writeBytes(byte[] content) {
		data = content.clone();
		return true;
	}
}
