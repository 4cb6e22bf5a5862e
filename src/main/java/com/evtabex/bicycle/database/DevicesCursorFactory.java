package com.evtabex.bicycle.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

/**
 * Hand to SQLiteDatabase queries so rows come back as DevicesCursor; callers cast the returned
 * Cursor.
 */
final class DevicesCursorFactory implements SQLiteDatabase.CursorFactory {
	
	/* package */ DevicesCursorFactory() {
	}

	@Override
	public Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver driver,
			String editTable, SQLiteQuery query) {
		return new DevicesCursor(db, driver, editTable, query);
	}
	
}
