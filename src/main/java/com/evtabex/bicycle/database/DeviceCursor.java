/*
 * Reads sensor device rows as integers from the current row: device number, sensor type and
 * transmission type. On close it also calls WorkoutDatabase.onCursorClosed after the base close.
 */
package com.evtabex.bicycle.database;

import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

public final class DeviceCursor extends SQLiteCursor {

    /**
     * The constructor is package-private, so only code in this package, such as
     * DeviceCursorFactory, can create one.
     */
    DeviceCursor(final SQLiteDatabase db,
            final SQLiteCursorDriver masterQuery, final String editTable,
            final SQLiteQuery query) {
        super(db, masterQuery, editTable, query);
    }

    public final int getDeviceNumber() {
        return getInt(getColumnIndexOrThrow("deviceNumber"));
    }

    public final int getSensorType() {
        return getInt(getColumnIndexOrThrow("sensorType"));
    }

    public final int getTransmissionType() {
        return getInt(getColumnIndexOrThrow("transmissionType"));
    }

    @Override
    public final void close() {
        super.close();
        WorkoutDatabase.onCursorClosed();
    }
}
