/*
 * Makes SQLiteDatabase return a ProfileCursor for each query, passing a zero marker to reach its
 * package constructor.
 */
package com.evtabex.bicycle.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

final class ProfileCursorFactory implements SQLiteDatabase.CursorFactory {

    @Override
    public final Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver masterQuery,
                    String editTable, SQLiteQuery query) {
        return new ProfileCursor(db, masterQuery, editTable, query, (byte) 0);
    }

    /**
     * Package code instantiates it through the byte overload, whose value is unused.
     */
    private ProfileCursorFactory() {}

    // Package-level entry point to the private constructor.
    ProfileCursorFactory(byte marker) {
        this();
    }
}
