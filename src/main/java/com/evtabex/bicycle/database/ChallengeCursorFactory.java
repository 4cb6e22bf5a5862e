/*
 * Makes the database return a ChallengeCursor, not a plain SQLiteCursor, for any query run with
 * this factory, so callers can cast the result and use its column getters.
 */
package com.evtabex.bicycle.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

/**
 * CursorFactory used to create ChallengeCursors.
 */
final class ChallengeCursorFactory implements SQLiteDatabase.CursorFactory {

    @Override
    public final Cursor newCursor(final SQLiteDatabase db,
            final SQLiteCursorDriver masterQuery, final String editTable,
            final SQLiteQuery query) {
        return new ChallengeCursor(db, masterQuery, editTable, query);
    }
}
