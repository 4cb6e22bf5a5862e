package com.evtabex.bicycle.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

/**
 * CursorFactory used to create SportTypeCursor instances.
 */
final class SportTypeCursorFactory implements SQLiteDatabase.CursorFactory {

    @Override
    public final Cursor newCursor(final SQLiteDatabase db,
            final SQLiteCursorDriver masterQuery, final String editTable,
            final SQLiteQuery query) {
        // Queries run with this factory return SportTypeCursor, so callers can cast results to read
        // the sport as a SportType.
        return new SportTypeCursor(db, masterQuery, editTable, query);
    }
}
