// Stands in for Google Play Games' Snapshots (saved games), kept on this device: snapshot <name> is the file
// <files dir>/snapshots/<URL-encoded name>/contents (its description beside it). There is no picker screen: the picker
// Intent already carries, as EXTRA_SNAPSHOT_METADATA, the metadata of the most recently committed snapshot.
package com.google.android.gms.games.snapshot;

import android.content.Intent;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

public final class Snapshots {
	public static final String EXTRA_SNAPSHOT_METADATA = "com.google.android.gms.games.SNAPSHOT_METADATA";
	public static final String ACTION_SELECT = "com.google.android.gms.games.SHOW_SELECT_SNAPSHOT";
	/** GamesStatusCodes.STATUS_SNAPSHOT_NOT_FOUND */
	public static final int STATUS_SNAPSHOT_NOT_FOUND = 4000;

	public interface OpenSnapshotResult extends Result {
		Snapshot getSnapshot();
	}

	public interface CommitSnapshotResult extends Result {
	}

	/**
	 * Unlike Play Games, where the open runs in the background and can end in a conflict between
	 * saved versions, the file is read here at once and no conflict is ever reported.
	 */
	public synchronized PendingResult<OpenSnapshotResult> open(GoogleApiClient client, String uniqueName, boolean createIfNotFound) {
		File file = new File(dir(client, uniqueName), "contents");
		if (!file.exists() && !createIfNotFound) {
			return opened(new Status(STATUS_SNAPSHOT_NOT_FOUND, "no snapshot " + uniqueName), null);
		}
		try {
			byte[] data = file.exists() ? read(file) : new byte[0];
			return opened(new Status(CommonStatusCodes.SUCCESS), new Snapshot(uniqueName, data));
		} catch (IOException e) {
			return opened(new Status(CommonStatusCodes.ERROR, e.toString()), null);
		}
	}

	public synchronized PendingResult<CommitSnapshotResult> commitAndClose(GoogleApiClient client, Snapshot snapshot, SnapshotMetadataChange change) {
		File dir = dir(client, snapshot.uniqueName);
		Status status;
		try {
			if (!dir.isDirectory() && !dir.mkdirs()) throw new IOException("cannot create " + dir);
			if (change.description != null) write(new File(dir, "description"), change.description.getBytes("UTF-8"));
			write(new File(dir, "contents"), snapshot.getSnapshotContents().readFully());
			status = new Status(CommonStatusCodes.SUCCESS);
		} catch (IOException e) {
			status = new Status(CommonStatusCodes.ERROR, e.toString());
		}
		final Status result = status;
		return new PendingResult<CommitSnapshotResult>(new CommitSnapshotResult() {
			@Override
			public Status getStatus() {
				return result;
			}
		});
	}

	/** Closes a snapshot without writing it. Nothing is held open here, so the stored contents stay as they were. */
	public synchronized void discardAndClose(GoogleApiClient client, Snapshot snapshot) {
	}

	/**
	 * The title, the add and delete switches and maxSnapshots are ignored in this stub; in Play
	 * Games they set the picker screen's title, whether it offers new-save and delete buttons, and
	 * how many saves it lists.
	 */
	public synchronized Intent getSelectSnapshotIntent(GoogleApiClient client, String title, boolean allowAddButton, boolean allowDelete, int maxSnapshots) {
		Intent intent = new Intent(ACTION_SELECT);
		File latest = null;
		File[] dirs = new File(client.getContext().getFilesDir(), "snapshots").listFiles();
		if (dirs != null) {
			for (File d : dirs) {
				File f = new File(d, "contents");
				if (f.exists() && (latest == null || f.lastModified() >= new File(latest, "contents").lastModified())) latest = d;
			}
		}
		if (latest != null) {
			try {
				intent.putExtra(EXTRA_SNAPSHOT_METADATA, new SnapshotMetadata(URLDecoder.decode(latest.getName(), "UTF-8")));
			} catch (UnsupportedEncodingException e) {
				throw new AssertionError(e);
			}
		}
		return intent;
	}

	private static PendingResult<OpenSnapshotResult> opened(final Status status, final Snapshot snapshot) {
		return new PendingResult<OpenSnapshotResult>(new OpenSnapshotResult() {
			@Override
			public Status getStatus() {
				return status;
			}

			@Override
			public Snapshot getSnapshot() {
				return snapshot;
			}
		});
	}

	private static File dir(GoogleApiClient client, String uniqueName) {
		try {
			return new File(new File(client.getContext().getFilesDir(), "snapshots"), URLEncoder.encode(uniqueName, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			throw new AssertionError(e);
		}
	}

	private static byte[] read(File file) throws IOException {
		RandomAccessFile in = new RandomAccessFile(file, "r");
		try {
			byte[] data = new byte[(int) in.length()];
			in.readFully(data);
			return data;
		} finally {
			in.close();
		}
	}

	private static void write(File file, byte[] data) throws IOException {
		FileOutputStream out = new FileOutputStream(file);
		try {
			out.write(data);
		} finally {
			out.close();
		}
	}
}
