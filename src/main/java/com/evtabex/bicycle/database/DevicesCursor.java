/*
 * Gives named, typed access to the columns of device rows returned by a SQLite query, so callers
 * read the current row through getters instead of column indexes. The brand, model, serial and
 * owner text columns pass through WorkoutDatabase.decodeField, while getTitle and the numeric
 * getters return values as read. The package-private constructor leaves construction to
 * DevicesCursorFactory, and closing the cursor also calls WorkoutDatabase.releaseResources.
 */
package com.evtabex.bicycle.database;

import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

public final class DevicesCursor extends SQLiteCursor {
	
	/* package */ DevicesCursor(SQLiteDatabase db, SQLiteCursorDriver driver, String editTable,
			SQLiteQuery query) {
		super(db, driver, editTable, query);
	}
	
	/**
	 * Every getter looks its column up by name on each call, and getColumnIndexOrThrow throws
	 * IllegalArgumentException when the query did not select that column.
	 */
	public long getDeviceKey() {
		return getLong(getColumnIndexOrThrow("id"));
	}
	
	public String getOwner() {
		return WorkoutDatabase.decodeField(getString(getColumnIndexOrThrow("jid")));
	}
	
	public long getLastUpdate() {
		return getLong(getColumnIndexOrThrow("goodsId"));
	}
	
	public String getBrand() {
		return WorkoutDatabase.decodeField(getString(getColumnIndexOrThrow("brand")));
	}
	
	public String getModel() {
		return WorkoutDatabase.decodeField(getString(getColumnIndexOrThrow("model")));
	}
	
	public int getType() {
		return getInt(getColumnIndexOrThrow("sportId"));
	}
	
	public String getSerial() {
		return WorkoutDatabase.decodeField(getString(getColumnIndexOrThrow("remarks")));
	}
	
	public String getTitle() {
		return getString(getColumnIndexOrThrow("coverId"));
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
	
	@Override
	public void close() {
		super.close();
		WorkoutDatabase.releaseResources();
	}

}
