/*
 * Gives typed getters over program rows of a SQLite query. None of its text getters decode
 * anything: description, title and uuid are returned exactly as stored. Because the constructor is
 * package-private, ProgramCursorFactory creates it, and close also calls
 * WorkoutDatabase.releaseResources after closing the cursor.
 */
package com.evtabex.bicycle.database;

import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

public final class ProgramCursor extends SQLiteCursor {

	/* package */ ProgramCursor(SQLiteDatabase db, SQLiteCursorDriver driver, String editTable,
			SQLiteQuery query) {
		super(db, driver, editTable, query);
	}
	
	public String getDescription() {
		return getString(getColumnIndexOrThrow("description"));
	}
	
	public int getFlag() {
		return getInt(getColumnIndexOrThrow("flag"));
	}
	
	public int getProgramId() {
		return getInt(getColumnIndexOrThrow("programId"));
	}
	
	public int getSyncFlag() {
		return getInt(getColumnIndexOrThrow("syncFlag"));
	}
	
	/**
	 * getLong yields 0 when timeStamp is NULL, so an unset value cannot be told apart from a
	 * stored zero.
	 */
	public long getTimeStamp() {
		return getLong(getColumnIndexOrThrow("timeStamp"));
	}
	
	public String getTitle() {
		return getString(getColumnIndexOrThrow("title"));
	}
	
	public String getUuid() {
		return getString(getColumnIndexOrThrow("uuid"));
	}
	
	public int getUploadStatus() {
		return getInt(getColumnIndexOrThrow("uploadStatus"));
	}
	
	@Override
	public void close() {
		super.close();
		WorkoutDatabase.releaseResources();
	}
	
}
