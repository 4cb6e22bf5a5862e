/*
 * Builds a ProgramCursor for every query SQLiteDatabase runs with this factory, so callers can
 * cast the results to ProgramCursor to reach its getters.
 */
package com.evtabex.bicycle.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

final class ProgramCursorFactory implements SQLiteDatabase.CursorFactory {
	
	/* package */ ProgramCursorFactory() {
	}
	
	@Override
	public Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver driver,
			String editTable, SQLiteQuery query) {
		return new ProgramCursor(db, driver, editTable, query);
	}
	
}
