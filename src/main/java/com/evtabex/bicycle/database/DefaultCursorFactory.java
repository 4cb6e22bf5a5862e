/*
 * Supplies a ZoneCursor for any query run with this factory. Each one gets the four standard
 * cursor arguments plus a fifth argument of (byte) 0.
 */
package com.evtabex.bicycle.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

/**
 * CursorFactory used to create ZoneCursor.
 */
final class DefaultCursorFactory implements SQLiteDatabase.CursorFactory {
    @Override
    public final Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver masterQuery, String editTable, SQLiteQuery query) {
        return new ZoneCursor(db, masterQuery, editTable, query, (byte) 0);
    }
}
