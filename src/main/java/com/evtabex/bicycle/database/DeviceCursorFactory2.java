package com.evtabex.bicycle.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

/**
 * Hand to SQLiteDatabase queries so rows come back as DeviceCursor2; callers cast the returned
 * Cursor.
 */
final class DeviceCursorFactory2 implements SQLiteDatabase.CursorFactory {
	
	/* package */ DeviceCursorFactory2() {
	}

	@Override
	public Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver driver,
			String editTable, SQLiteQuery query) {
		return new DeviceCursor2(db, driver, editTable, query);
	}
	
}
