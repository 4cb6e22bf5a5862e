/*
 * Supplies SQLiteDatabase with a FeedCursor for each query opened with this factory, so callers
 * can cast the returned Cursor to FeedCursor and use its getters.
 */
package com.evtabex.bicycle.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

final class FeedCursorFactory implements SQLiteDatabase.CursorFactory {
	
	/* package */ FeedCursorFactory() {
	}

	@Override
	public Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver driver,
			String editTable, SQLiteQuery query) {
		return new FeedCursor(db, driver, editTable, query);
	}
	
}
