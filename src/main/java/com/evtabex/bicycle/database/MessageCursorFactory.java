/*
 * Lets SQLiteDatabase hand back MessageCursor objects, so callers can cast the Cursor a query
 * returns and use its named getters.
 */
package com.evtabex.bicycle.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

final class MessageCursorFactory implements SQLiteDatabase.CursorFactory {

    @Override
    public final Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver masterQuery,
            String editTable, SQLiteQuery query) {
        // Every query run with this factory gets its own new MessageCursor.
        return new MessageCursor(db, masterQuery, editTable, query);
    }

    private MessageCursorFactory() {}

    // Package-level entry point to the private constructor.
    MessageCursorFactory(byte marker) {
        this();
    }
}
