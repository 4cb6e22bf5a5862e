/*
 * Wraps query results that expose only an integer sportId column. Closing it closes the SQLite
 * cursor and then calls WorkoutDatabase.release(). SportCursorFactory builds it through the marker
 * constructor.
 */
package com.evtabex.bicycle.database;

import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

public final class SportCursor extends SQLiteCursor {
    
    @Override
    public final void close() {
        super.close();
        // Reached only if super.close() returns normally.
        WorkoutDatabase.release();
    }
    
    public final int getSportId() {
        return getInt(getColumnIndexOrThrow("sportId"));
    }

    private SportCursor(SQLiteDatabase db, SQLiteCursorDriver driver, String editTable,
            SQLiteQuery query) {
        super(db, driver, editTable, query);
    }

    // Package-level entry point to the private constructor.
    SportCursor(SQLiteDatabase db, SQLiteCursorDriver driver, String editTable,
            SQLiteQuery query, byte marker) {
        // The marker byte is never read.
        this(db, driver, editTable, query);
    }
}
