/*
 * Makes SQLiteDatabase return a RoomCursor for each query by calling its public constructor.
 */
package com.evtabex.bicycle.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

final class RoomCursorFactory implements SQLiteDatabase.CursorFactory {

    @Override
    public final Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver masterQuery,
                    String editTable, SQLiteQuery query) {
        return new RoomCursor(db, masterQuery, editTable, query);
    }

    /**
     * Package code creates the factory through the byte overload, whose argument is ignored.
     */
    private RoomCursorFactory() {}

    // Package-level entry point to the private constructor.
    RoomCursorFactory(byte marker) {
        this();
    }
}
