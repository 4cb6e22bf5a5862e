/*
 * Makes SQLiteDatabase return a PoiCursor for each query, reaching its package constructor with a
 * zero marker byte.
 */
package com.evtabex.bicycle.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

final class PoiCursorFactory implements SQLiteDatabase.CursorFactory {

    @Override
    public final Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver masterQuery,
            String editTable, SQLiteQuery query) {
        return new PoiCursor(db, masterQuery, editTable, query, (byte) 0);
    }

    /**
     * Package code creates the factory through the byte overload below, whose argument is ignored.
     */
    private PoiCursorFactory() {}

    // Package-level entry point to the private constructor.
    PoiCursorFactory(byte marker) {
        this();
    }
}
