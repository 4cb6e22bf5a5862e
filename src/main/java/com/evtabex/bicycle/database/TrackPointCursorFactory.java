/*
 * Makes SQLiteDatabase return a TrackPointCursor for each query, passing a zero marker so it can
 * reach the package constructor.
 */
package com.evtabex.bicycle.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

final class TrackPointCursorFactory implements SQLiteDatabase.CursorFactory {

    @Override
    public final Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver masterQuery,
                    String editTable, SQLiteQuery query) {
        return new TrackPointCursor(db, masterQuery, editTable, query, (byte) 0);
    }

    /**
     * Package code creates the factory through the byte overload below, whose argument is ignored.
     */
    private TrackPointCursorFactory() {}

    // Package-level entry point to the private constructor.
    TrackPointCursorFactory(byte marker) {
        this();
    }
}
