/*
 * Reads media rows of a SQLite query through typed getters for the current row. jid is returned as
 * stored and extras goes through DateTextUtils.decodeBase64Utf8. The other text columns go through
 * WorkoutDatabase.decodeField, and numeric columns come back as read. Its constructor is public,
 * and MediaCursorFactory builds one for each query opened with that factory.
 */
package com.evtabex.bicycle.database;

import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

import com.evtabex.bicycle.utils.DateTextUtils;

public final class MediaCursor extends SQLiteCursor {
	
	public MediaCursor(SQLiteDatabase db, SQLiteCursorDriver driver, String editTable,
			SQLiteQuery query) {
		super(db, driver, editTable, query);
	}

	/**
	 * releaseResources is called only after super.close has finished, and it is called once more
	 * for every repeated close.
	 */
	@Override
	public void close() {
		super.close();
		WorkoutDatabase.releaseResources();
	}
	
	public long getId() {
		return getLong(getColumnIndexOrThrow("id"));
	}
	
	public String getJid() {
		return getString(getColumnIndexOrThrow("jid"));
	}
	
	public String getContentType() {
		return WorkoutDatabase.decodeField(getString(getColumnIndexOrThrow("contentType")));
	}
	
	public int getWidth() {
		return getInt(getColumnIndexOrThrow("width"));
	}
	
	public int getHeight() {
		return getInt(getColumnIndexOrThrow("height"));
	}
	
	public long getSize() {
		return getLong(getColumnIndexOrThrow("size"));
	}
	
	public String getUrl() {
		return WorkoutDatabase.decodeField(getString(getColumnIndexOrThrow("url")));
	}
	
	public String getDescription() {
		return WorkoutDatabase.decodeField(getString(getColumnIndexOrThrow("description")));
	}
	
	/**
	 * creationDate is returned as decoded text, whereas the two upload times are read as long
	 * values.
	 */
	public String getCreationDate() {
		return WorkoutDatabase.decodeField(getString(getColumnIndexOrThrow("creationDate")));
	}
	
	public String getUsername() {
		return WorkoutDatabase.decodeField(getString(getColumnIndexOrThrow("username")));
	}
	
	public String getAvatarId() {
		return WorkoutDatabase.decodeField(getString(getColumnIndexOrThrow("avatarId")));
	}
	
	public int getUploadStatus() {
		return getInt(getColumnIndexOrThrow("uploadStatus"));
	}

	public long getTimeOfFirstUpload() {
		return getLong(getColumnIndexOrThrow("timeOfFirstUpload"));
	}

	public long getTimeOfLastUpload() {
		return getLong(getColumnIndexOrThrow("timeOfLastUpload"));
	}
	
	public long getObjectId() {
		return getLong(getColumnIndexOrThrow("objectId"));
	}
	
	public String getExtensionXml() {
		return DateTextUtils.decodeBase64Utf8(
				getString(getColumnIndexOrThrow("extras")));
	}
	
}
