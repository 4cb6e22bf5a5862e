package com.evtabex.bicycle.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

/**
 * CursorFactory used to create SportCursor2 instances.
 */
final class SportCursorFactory2 implements SQLiteDatabase.CursorFactory {

    @Override
    public final Cursor newCursor(final SQLiteDatabase db,
            final SQLiteCursorDriver masterQuery, final String editTable,
            final SQLiteQuery query) {
        // Queries run with this factory return SportCursor2, so callers can cast results to read
        // the sport as a SportType.
        return new SportCursor2(db, masterQuery, editTable, query);
    }
}
