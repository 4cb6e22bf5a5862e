/*
 * Creates and versions the SQLite database file behind the media provider. The first open builds
 * one media table, and any version change drops that table and rebuilds it empty, so all stored
 * rows are lost.
 */
package com.evtabex.bicycle.providers;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

final class MediaDatabaseHelper extends SQLiteOpenHelper {
	/**
	 * Raising this number makes the framework call onUpgrade on existing installs, which wipes the
	 * media table.
	 */
	private static final int DATABASE_VERSION = 1;
	final MediaProvider provider;

	MediaDatabaseHelper(MediaProvider provider, Context context) {
		super(context, "media.db", null, DATABASE_VERSION);
		this.provider = provider;
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
		String sql = "CREATE TABLE media (";
		sql = sql + "id BIGINT PRIMARY KEY,";
		sql = sql + "topicID VARCHAR(255),";
		sql = sql + "jid VARCHAR(255),";
		sql = sql + "size BIGINT,";
		sql = sql + "type VARCHAR(255),";
		sql = sql + "height INT,";
		sql = sql + "width INT,";
		sql = sql + "url VARCHAR(512),";
		sql = sql + "description VARCHAR(255),";
		sql = sql + "creationDate DATE,";
		sql = sql + "syncTime DATE";
		sql = sql + ");";
		try {
			db.execSQL(sql);
		} catch (SQLException e) {
		}
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion,
			int newVersion) {
		Log.w("MediaProvider", "Upgrading database from version " + oldVersion
				+ " to " + newVersion + ", which will destroy all old data");
		// The drop must come before onCreate, or the CREATE TABLE would meet the table that
		// already exists.
		db.execSQL("DROP TABLE IF EXISTS media");
		onCreate(db);
	}
}
