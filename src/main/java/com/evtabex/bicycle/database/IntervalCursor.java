/*
 * Exposes the id, distance, duration and intensity of interval rows as typed getters; only package
 * code such as IntervalCursorFactory can build one.
 */
package com.evtabex.bicycle.database;

import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

public final class IntervalCursor extends SQLiteCursor {
	
	/* package */ IntervalCursor(SQLiteDatabase db, SQLiteCursorDriver driver, String editTable,
			SQLiteQuery query) {
		super(db, driver, editTable, query);
	}

	@Override
	public void close() {
		super.close();
		WorkoutDatabase.releaseResources();
	}
	
	public int getIntervalId() {
		return getInt(getColumnIndexOrThrow("intervalId"));
	}
	
	/**
	 * getFloat reads distance at single precision, so a stored double keeps only about seven
	 * significant digits.
	 */
	public float getDistance() {
		return getFloat(getColumnIndexOrThrow("distance"));
	}
	
	public int getDuration() {
		return getInt(getColumnIndexOrThrow("duration"));
	}
	
	public int getIntensity() {
		return getInt(getColumnIndexOrThrow("intensity"));
	}

}
