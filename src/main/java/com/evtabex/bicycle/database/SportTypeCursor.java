/*
 * Reads the sport column of the current row and wraps its integer in a new SportType object on
 * each call. Queries opened through SportTypeCursorFactory return this type.
 */
package com.evtabex.bicycle.database;

import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

import com.evtabex.bicycle.ui.SportType;

public final class SportTypeCursor extends SQLiteCursor {

    public SportTypeCursor(final SQLiteDatabase db,
            final SQLiteCursorDriver masterQuery, final String editTable,
            final SQLiteQuery query) {
        super(db, masterQuery, editTable, query);
    }

    public final SportType getSport() {
        return new SportType(getInt(getColumnIndexOrThrow("sport")));
    }

}
