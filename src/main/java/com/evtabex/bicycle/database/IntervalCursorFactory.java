/*
 * Makes SQLiteDatabase queries opened with this factory return IntervalCursor, reaching its
 * package-private constructor from inside the same package.
 */
package com.evtabex.bicycle.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

final class IntervalCursorFactory implements SQLiteDatabase.CursorFactory {
	
	/* package */ IntervalCursorFactory() {
	}

	@Override
	public Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver driver,
			String editTable, SQLiteQuery query) {
		return new IntervalCursor(db, driver, editTable, query);
	}
	
}
