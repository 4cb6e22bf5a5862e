/*
 * Hands SQLiteDatabase a way to build a LapCursor for each query opened with this factory, so the
 * returned Cursor can be cast to LapCursor.
 */
package com.evtabex.bicycle.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

final class LapCursorFactory implements SQLiteDatabase.CursorFactory {
	
	/* package */ LapCursorFactory() {
	}

	@Override
	public Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver driver,
			String editTable, SQLiteQuery query) {
		return new LapCursor(db, driver, editTable, query);
	}
	
}
