/*
 * Keeps report messages in one SQLite table and serves them per game and world. Every constructor
 * call records itself as the shared instance, so getInstance returns the most recently made
 * helper, or makes one on its first call. tambahPesan inserts a row and returns its row id.
 * getPesan reads one game and world's rows into ReportMessage objects in id order. clearDB deletes
 * every row but keeps the table.
 */
package com.dratatec.ownconnectsdk;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's local database: the player's report messages (ContactActivity). clearDB() empties it when
 * another user logs in.
 */
public class DBHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "ownconnectsdk.db";
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE_REPORT = "report";

    private static DBHelper instance;

    // SDKMethods makes it with new, LoginActivity reaches it through getInstance: both get the same helper
    public DBHelper(Context context) {
        // The application context keeps the statically held helper from pinning an Activity.
        super(context.getApplicationContext(), DATABASE_NAME, null, DATABASE_VERSION);
        instance = this;
    }

    public static synchronized DBHelper getInstance(Context context) {
        if (instance == null) {
            new DBHelper(context);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_REPORT + " (id INTEGER PRIMARY KEY AUTOINCREMENT, game TEXT, world INTEGER, own INTEGER, message TEXT, time TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops the table with all stored messages and recreates it empty.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_REPORT);
        onCreate(db);
    }

    // returns the new message's id, used as its ticket
    public long tambahPesan(String game, int world, int own, String message, String time) {
        ContentValues values = new ContentValues();
        values.put("game", game);
        values.put("world", world);
        values.put("own", own);
        values.put("message", message);
        values.put("time", time);
        // SQLiteDatabase.insert returns -1 when the row could not be written.
        return getWritableDatabase().insert(TABLE_REPORT, null, values);
    }

    public List<ReportMessage> getPesan(String game, int world) {
        List<ReportMessage> list = new ArrayList<>();
        // Columns are read back by position, so the projection order (id, own, message, time) must
        // match the getters below.
        Cursor cursor = getReadableDatabase().query(TABLE_REPORT, new String[]{"id", "own", "message", "time"},
                "game = ? AND world = ?", new String[]{String.valueOf(game), String.valueOf(world)}, null, null, "id");
        try {
            while (cursor.moveToNext()) {
                list.add(new ReportMessage(cursor.getString(0), cursor.getInt(1), cursor.getString(2), cursor.getString(3)));
            }
        } finally {
            // The cursor is closed even if building a ReportMessage throws.
            cursor.close();
        }
        return list;
    }

    public void clearDB() {
        getWritableDatabase().delete(TABLE_REPORT, null, null);
    }
}
