package com.evtabex.bicycle.database;

import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

import com.evtabex.bicycle.utils.DateTextUtils;

/**
 * Typed feed row; getters resolve columns by name on each call and throw IllegalArgumentException
 * when a column is absent.
 */
public final class FeedCursor extends SQLiteCursor {
	
	public FeedCursor(SQLiteDatabase db, SQLiteCursorDriver driver, String editTable,
			SQLiteQuery query) {
		super(db, driver, editTable, query);
	}

	@Override
	public void close() {
		super.close();
		// Called after the cursor is closed, once per close call.
		WorkoutDatabase.releaseResources();
	}
	
	public long getFeedId() {
		return getLong(getColumnIndexOrThrow("feedId"));
	}
	
	public String getJid() {
		// Returned as stored; unlike DeviceCursor2, jid is not passed through decodeField here.
		return getString(getColumnIndexOrThrow("jid"));
	}
	
	public String getRecordType() {
		return WorkoutDatabase.decodeField(getString(getColumnIndexOrThrow("type")));
	}
	
	/**
	 * Title and extras use Base64 UTF-8 decoding, not decodeField, so they must be written
	 * Base64-encoded.
	 */
	public String getTitle() {
		return DateTextUtils.decodeBase64Utf8(getString(getColumnIndexOrThrow("title")));
	}
	
	public String getSummary() {
		return WorkoutDatabase.decodeField(getString(getColumnIndexOrThrow("summary")));
	}
	
	public String getTimestamp() {
		return WorkoutDatabase.decodeField(getString(getColumnIndexOrThrow("timestamp")));
	}
	
	/**
	 * A NULL count reads as 0.
	 */
	public int getCommentCount() {
		return getInt(getColumnIndexOrThrow("commentCount"));
	}
	
	public int getPraiseCount() {
		return getInt(getColumnIndexOrThrow("praiseCount"));
	}
	
	public int getShareCount() {
		return getInt(getColumnIndexOrThrow("shareCount"));
	}
	
	public long getObjectId() {
		return getLong(getColumnIndexOrThrow("objectId"));
	}
	
	public String getExtras() {
		return DateTextUtils.decodeBase64Utf8(getString(getColumnIndexOrThrow("extras")));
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
	
}
