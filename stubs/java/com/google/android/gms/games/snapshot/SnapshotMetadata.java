// Stands in for Google Play Games' SnapshotMetadata: the Parcelable that the snapshot picker hands back in the extra
// "com.google.android.gms.games.SNAPSHOT_METADATA".
package com.google.android.gms.games.snapshot;

import android.os.Parcel;
import android.os.Parcelable;

public final class SnapshotMetadata implements Parcelable {
	private final String uniqueName;

	SnapshotMetadata(String uniqueName) {
		this.uniqueName = uniqueName;
	}

	public String getUniqueName() {
		return uniqueName;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(uniqueName);
	}

	public static final Parcelable.Creator<SnapshotMetadata> CREATOR = new Parcelable.Creator<SnapshotMetadata>() {
		@Override
		public SnapshotMetadata createFromParcel(Parcel in) {
			return new SnapshotMetadata(in.readString());
		}

		@Override
		public SnapshotMetadata[] newArray(int size) {
			return new SnapshotMetadata[size];
		}
	};
}
