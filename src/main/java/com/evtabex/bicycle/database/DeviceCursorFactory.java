/*
 * Makes the database return a DeviceCursor for any query run with this factory, so callers can
 * cast the result to read the device columns.
 */
package com.evtabex.bicycle.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

/**
 * CursorFactory used to create DeviceCursors.
 */
final class DeviceCursorFactory implements SQLiteDatabase.CursorFactory {
    @Override
    public final Cursor newCursor(final SQLiteDatabase db,
            final SQLiteCursorDriver masterQuery, final String editTable,
            final SQLiteQuery query) {
        return new DeviceCursor(db, masterQuery, editTable, query);
    }
}
