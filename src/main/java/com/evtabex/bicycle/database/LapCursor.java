/*
 * Reads lap rows from a SQLite query through typed getters, and lets the cursor itself stand in as
 * a TotalsRecord for its current row. Several getters read columns whose names differ from their
 * own, such as getDistance from latitude and getUnits from type, so a query must select those
 * exact column names.
 */
package com.evtabex.bicycle.database;

import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

public final class LapCursor extends SQLiteCursor implements TotalsRecord {
	
	/* package */ LapCursor(SQLiteDatabase db, SQLiteCursorDriver driver, String editTable,
			SQLiteQuery query) {
		super(db, driver, editTable, query);
	}

	@Override
	public void close() {
		super.close();
		WorkoutDatabase.releaseResources();
	}
	
	public long getWorkoutId() {
		return getLong(getColumnIndexOrThrow("workoutId"));
	}
	
	/**
	 * getShort narrows the stored integer to 16 bits, so a lap number above 32767 wraps.
	 */
	public short getNumber() {
		return getShort(getColumnIndexOrThrow("number"));
	}
	
	public long getLastUpdate() {
		return getLong(getColumnIndexOrThrow("splitTime"));
	}
	
	public long getLastTime() {
		return getLong(getColumnIndexOrThrow("lapTime"));
	}
	
	public double getDistance() {
		return getDouble(getColumnIndexOrThrow("latitude"));
	}
	
	public double getTotalMeters() {
		return getDouble(getColumnIndexOrThrow("longitude"));
	}
	
	public long getUnits() {
		return getLong(getColumnIndexOrThrow("type"));
	}

}
