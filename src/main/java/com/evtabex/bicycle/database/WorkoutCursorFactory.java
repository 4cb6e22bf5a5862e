/*
 * Makes SQLiteDatabase return a WorkoutCursor for each query, passing a zero marker byte to reach
 * its package constructor.
 */
package com.evtabex.bicycle.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

final class WorkoutCursorFactory implements SQLiteDatabase.CursorFactory {

    @Override
    public final Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver masterQuery,
                    String editTable, SQLiteQuery query) {
        return new WorkoutCursor(db, masterQuery, editTable, query, (byte) 0);
    }

    /**
     * Package code instantiates it through the byte overload, whose argument is unused.
     */
    private WorkoutCursorFactory() {}

    // Package-level entry point to the private constructor.
    WorkoutCursorFactory(byte marker) {
        this();
    }
}
