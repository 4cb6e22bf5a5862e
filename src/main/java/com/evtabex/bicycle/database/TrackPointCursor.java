/*
 * Wraps track point rows. Each row holds ids, a timestamp, a position and per-point measurements
 * such as heart rate, altitude, accuracy, distance, duration, calories, speed, cadence and an
 * instruction code. Every getter resolves its column by name and reads it at a fixed width: ids,
 * times and duration as long, hr and instruction as short, and altitude, accuracy, distance and
 * speed as float. No text columns are read, so no decoding helper is involved. Closing the cursor
 * also calls WorkoutDatabase.release().
 */
package com.evtabex.bicycle.database;

import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

public final class TrackPointCursor extends SQLiteCursor {

    @Override
    public final void close() {
        super.close();
        // Runs after the SQLite cursor has closed.
        WorkoutDatabase.release();
    }

    public final long getTpId() {
        return getLong(getColumnIndexOrThrow("tpId"));
    }

    public final long getObjectId() {
        return getLong(getColumnIndexOrThrow("objectId"));
    }

    public final long getWorkoutId() {
        return getLong(getColumnIndexOrThrow("workoutId"));
    }

    public final long getTimeStamp() {
        return getLong(getColumnIndexOrThrow("timeStamp"));
    }

    public final double getLatitude() {
        return getDouble(getColumnIndexOrThrow("latitude"));
    }

    public final double getLongitude() {
        return getDouble(getColumnIndexOrThrow("longitude"));
    }

    public final short getHr() {
        // Returned as a Java short, so only values from -32768 to 32767 fit.
        return getShort(getColumnIndexOrThrow("hr"));
    }

    public final float getAltitude() {
        return getFloat(getColumnIndexOrThrow("altitide"));
    }

    public final float getAccuracy() {
        return getFloat(getColumnIndexOrThrow("accuracy"));
    }

    public final float getDistance() {
        return getFloat(getColumnIndexOrThrow("distance"));
    }

    public final long getDuration() {
        // Duration is a long and distance a float, read with no null guard.
        return getLong(getColumnIndexOrThrow("duration"));
    }

    public final int getCalories() {
        return getInt(getColumnIndexOrThrow("calories"));
    }

    public final float getSpeed() {
        return getFloat(getColumnIndexOrThrow("speed"));
    }
    
    public final int getCadence() {
        return getInt(getColumnIndexOrThrow("cadence"));
    }
    
    public final short getInstruction() {
        // Returned as a short, like hr.
        return getShort(getColumnIndexOrThrow("instruction"));
    }

    private TrackPointCursor(SQLiteDatabase db, SQLiteCursorDriver driver, String editTable,
                    SQLiteQuery query) {
        super(db, driver, editTable, query);
    }

    // Package-level entry point to the private constructor.
    TrackPointCursor(SQLiteDatabase db, SQLiteCursorDriver driver, String editTable,
                    SQLiteQuery query, byte marker) {
        // The marker byte is ignored.
        this(db, driver, editTable, query);
    }
}
