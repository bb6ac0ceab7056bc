/*
 * SQLite storage for saved channels, one row per channel with an autoincrement id, a title and a
 * username. Every public method opens the database, does one statement and closes it again. All
 * lookups, updates and deletes match on the exact username text, which is the key the channel
 * screens pass around.
 */
package org.telegram.SQLite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import org.telegram.Plus.MySecreteChannels.SecretChannel;

/** The secret channels that MySecreteChannels lists: a title and a username each. */
public class DatabaseHandler extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "secret_channels.db";
    /**
     * Raising this number makes onUpgrade run, and onUpgrade drops every stored row.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE_CHANNELS = "channels";

    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The username column has no unique constraint, so the same username can be stored more
        // than once.
        db.execSQL("CREATE TABLE " + TABLE_CHANNELS + " (id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, username TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_CHANNELS);
        onCreate(db);
    }

    private ContentValues toValues(SecretChannel secretChannel) {
        ContentValues values = new ContentValues();
        values.put("title", secretChannel.title);
        // The SecretChannel field channelLink is stored in the username column.
        values.put("username", secretChannel.channelLink);
        return values;
    }

    public void addSecreteChannel(SecretChannel secretChannel) {
        SQLiteDatabase db = getWritableDatabase();
        db.insert(TABLE_CHANNELS, null, toValues(secretChannel));
        db.close();
    }

    public void updateSecreteChannel(String username, SecretChannel secretChannel) {
        SQLiteDatabase db = getWritableDatabase();
        // Updates every row whose username equals the old one.
        db.update(TABLE_CHANNELS, toValues(secretChannel), "username = ?", new String[]{username});
        db.close();
    }

    public SecretChannel getSecreteChannel(String username) {
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.query(TABLE_CHANNELS, new String[]{"title", "username"}, "username = ?", new String[]{username}, null, null, null);
        // Returns the first matching row, or null when none matches.
        SecretChannel secretChannel = cursor.moveToFirst() ? new SecretChannel(cursor.getString(0), cursor.getString(1)) : null;
        cursor.close();
        db.close();
        return secretChannel;
    }

    public List<SecretChannel> getChannelList() {
        List<SecretChannel> secretChannels = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        // Ordering by id lists the channels in the order they were inserted.
        Cursor cursor = db.query(TABLE_CHANNELS, new String[]{"title", "username"}, null, null, null, null, "id");
        while (cursor.moveToNext()) {
            secretChannels.add(new SecretChannel(cursor.getString(0), cursor.getString(1)));
        }
        cursor.close();
        db.close();
        return secretChannels;
    }

    public void deleteSecreteChannel(SecretChannel secretChannel) {
        SQLiteDatabase db = getWritableDatabase();
        // Only the username is matched; the title is ignored, and all rows with that username are
        // deleted.
        db.delete(TABLE_CHANNELS, "username = ?", new String[]{secretChannel.channelLink});
        db.close();
    }

    public void clearSecerateChannels() {
        SQLiteDatabase db = getWritableDatabase();
        db.delete(TABLE_CHANNELS, null, null);
        db.close();
    }
}
