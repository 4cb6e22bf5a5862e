/*
 * Reads feed rows from a SQLite query through typed getters for the current row. Text columns come
 * back in one of three ways, depending on the getter: as stored (jid), through
 * DateTextUtils.decodeBase64Utf8 (title, extras), or through WorkoutDatabase.decodeField (the
 * rest). Numeric columns are returned as read. FeedCursorFactory builds one for each query opened
 * with it, and close also calls WorkoutDatabase.releaseResources.
 */
package com.evtabex.bicycle.database;

import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

import com.evtabex.bicycle.utils.DateTextUtils;

public final class FeedCursor extends SQLiteCursor {
	
	public FeedCursor(SQLiteDatabase db, SQLiteCursorDriver driver, String editTable,
			SQLiteQuery query) {
		super(db, driver, editTable, query);
	}

	/**
	 * releaseResources runs only after super.close has closed the cursor, and it runs again on
	 * every further close call.
	 */
	@Override
	public void close() {
		super.close();
		WorkoutDatabase.releaseResources();
	}
	
	public long getFeedKey() {
		return getLong(getColumnIndexOrThrow("feedId"));
	}
	
	public String getAuthor() {
		// Returned as stored; unlike DevicesCursor, jid is not passed through decodeField here.
		return getString(getColumnIndexOrThrow("jid"));
	}
	
	public String getType() {
		return WorkoutDatabase.decodeField(getString(getColumnIndexOrThrow("type")));
	}
	
	public String getTitle() {
		// Unlike the decodeField getters, title uses DateTextUtils.decodeBase64Utf8, as
		// getExtensionXml does for extras, so writers must store both columns in the form that
		// helper reads.
		return DateTextUtils.decodeBase64Utf8(getString(getColumnIndexOrThrow("title")));
	}
	
	public String getContent() {
		return WorkoutDatabase.decodeField(getString(getColumnIndexOrThrow("summary")));
	}
	
	/**
	 * getLong returns 0 for a NULL column, so a missing timestamp reads as 0 rather than failing.
	 */
	public long getTimestamp() {
		return getLong(getColumnIndexOrThrow("timestamp"));
	}
	
	public int getHits() {
		return getInt(getColumnIndexOrThrow("commentCount"));
	}
	
	public int getLevel() {
		return getInt(getColumnIndexOrThrow("praiseCount"));
	}
	
	public int getFlags() {
		return getInt(getColumnIndexOrThrow("shareCount"));
	}
	
	public String getExtra() {
		return WorkoutDatabase.decodeField(getString(getColumnIndexOrThrow("objectId")));
	}
	
	public String getExtensionXml() {
		return DateTextUtils.decodeBase64Utf8(getString(getColumnIndexOrThrow("extras")));
	}
	
	public String getUsername() {
		return WorkoutDatabase.decodeField(getString(getColumnIndexOrThrow("username")));
	}
	
	public String getAvatarId() {
		return WorkoutDatabase.decodeField(getString(getColumnIndexOrThrow("avatarId")));
	}
	
	public int getState() {
		return getInt(getColumnIndexOrThrow("uploadStatus"));
	}

	public long getCreateTime() {
		return getLong(getColumnIndexOrThrow("timeOfFirstUpload"));
	}

	public long getModifyTime() {
		return getLong(getColumnIndexOrThrow("timeOfLastUpload"));
	}
	
}
