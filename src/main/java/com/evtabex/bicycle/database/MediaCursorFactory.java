/*
 * Lets SQLiteDatabase build a MediaCursor for each query opened with this factory, so the returned
 * Cursor can be cast to MediaCursor.
 */
package com.evtabex.bicycle.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

final class MediaCursorFactory implements SQLiteDatabase.CursorFactory {
	
	/* package */ MediaCursorFactory() {
	}

	@Override
	public Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver driver,
			String editTable, SQLiteQuery query) {
		return new MediaCursor(db, driver, editTable, query);
	}
	
}
