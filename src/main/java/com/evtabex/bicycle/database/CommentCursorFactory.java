/*
 * Makes the database return a CommentCursor for any query run with this factory, so callers can
 * cast the result and read decoded comment fields.
 */
package com.evtabex.bicycle.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

/**
 * CursorFactory used to create CommentCursors.
 */
final class CommentCursorFactory implements SQLiteDatabase.CursorFactory {

    @Override
    public final Cursor newCursor(final SQLiteDatabase db,
            final SQLiteCursorDriver masterQuery, final String editTable,
            final SQLiteQuery query) {
        return new CommentCursor(db, masterQuery, editTable, query);
    }
}
