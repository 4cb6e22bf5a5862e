package com.evtabex.bicycle.database;

import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

/**
 * Typed row view over a device query; each getter looks its column up by name on every call and
 * throws IllegalArgumentException if the query did not select it.
 */
public final class DeviceCursor2 extends SQLiteCursor {
	
	/* package */ DeviceCursor2(SQLiteDatabase db, SQLiteCursorDriver driver, String editTable,
			SQLiteQuery query) {
		super(db, driver, editTable, query);
	}
	
	public long getId() {
		return getLong(getColumnIndexOrThrow("id"));
	}
	
	public String getJid() {
		return WorkoutDatabase.decodeField(getString(getColumnIndexOrThrow("jid")));
	}
	
	public long getGoodsId() {
		return getLong(getColumnIndexOrThrow("goodsId"));
	}
	
	public String getBrand() {
		return WorkoutDatabase.decodeField(getString(getColumnIndexOrThrow("brand")));
	}
	
	public String getModel() {
		return WorkoutDatabase.decodeField(getString(getColumnIndexOrThrow("model")));
	}
	
	public int getSportId() {
		return getInt(getColumnIndexOrThrow("sportId"));
	}
	
	public String getRemarks() {
		return WorkoutDatabase.decodeField(getString(getColumnIndexOrThrow("remarks")));
	}
	
	public String getCoverId() {
		// Read as stored, without decodeField, unlike the text columns around it.
		return getString(getColumnIndexOrThrow("coverId"));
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
	
	@Override
	public void close() {
		super.close();
		// Runs after the cursor has closed, and again on every repeated close call.
		WorkoutDatabase.releaseResources();
	}

}
