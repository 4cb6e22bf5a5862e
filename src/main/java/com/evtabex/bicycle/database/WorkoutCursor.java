/*
 * Wraps workout rows holding times, totals, speeds, heart rate, altitude range, a four-edge box,
 * and upload and owner fields. Most getters read their column by name directly. topicId, goalType
 * and trackType instead check isNull first and return 0 for SQL NULL. Avatar id, jid and username
 * go through WorkoutDatabase.nullableString, and extras through DateTextUtils.decodeBase64Utf8.
 * WorkoutCursorFactory builds instances, and closing one also calls WorkoutDatabase.release()
 * after the SQLite cursor closes.
 */
package com.evtabex.bicycle.database;

import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

import com.evtabex.bicycle.utils.DateTextUtils;

public final class WorkoutCursor extends SQLiteCursor {

    @Override
    public final void close() {
        super.close();
        // Not reached if super.close() throws.
        WorkoutDatabase.release();
    }

    public final long getWorkoutId() {
        return getLong(getColumnIndexOrThrow("workoutId"));
    }

    public final short getStatus() {
        // Status, calories, hrAvg and sportId are read as short, so each must fit in -32768 to
        // 32767.
        return getShort(getColumnIndexOrThrow("status"));
    }

    public final long getStartTime() {
        // Start, end and duration are long values read with no null guard.
        return getLong(getColumnIndexOrThrow("starttime"));
    }

    public final long getEndTime() {
        return getLong(getColumnIndexOrThrow("endTime"));
    }

    public final long getDuration() {
        return getLong(getColumnIndexOrThrow("duration"));
    }

    public final float getDistance() {
        // Distance and the three speed figures are floats.
        return getFloat(getColumnIndexOrThrow("distance"));
    }

    public final float getSpeed() {
        return getFloat(getColumnIndexOrThrow("speed"));
    }
    
    public final float getMaxSpeed() {
        return getFloat(getColumnIndexOrThrow("maxSpeed"));
    }
    
    public final float getMinSpeed() {
        return getFloat(getColumnIndexOrThrow("minSpeed"));
    }

    public final short getCalories() {
        return getShort(getColumnIndexOrThrow("calories"));
    }

    public final float getHydration() {
        return getFloat(getColumnIndexOrThrow("hydration"));
    }

    public final float getTemperature() {
        return getFloat(getColumnIndexOrThrow("temperature"));
    }

    public final short getHrAvg() {
        return getShort(getColumnIndexOrThrow("hrAvg"));
    }
    
    public final String getAvatarId() {
        // Owner text fields go through nullableString; extras use the decoding helper instead.
        return WorkoutDatabase.nullableString(getString(getColumnIndexOrThrow(
                "avatarId")));
    }

    public final short getSportId() {
        return getShort(getColumnIndexOrThrow("sportId"));
    }
    
    public final int getUploadStatus() {
        return getInt(getColumnIndexOrThrow("uploadStatus"));
    }
    
    public final long getTimeOfFirstUpload() {
        return getLong(getColumnIndexOrThrow(
                "timeOfFirstUpload"));
    }
    
    public final long getTimeOfLastUpload() {
        return getLong(getColumnIndexOrThrow(
                "timeOfLastUpload"));
    }
    
    public final String getJid() {
        return WorkoutDatabase.nullableString(getString(getColumnIndexOrThrow(
                "jid")));
    }
    
    public final String getUsername() {
        return WorkoutDatabase.nullableString(getString(getColumnIndexOrThrow(
                "username")));
    }
    
    public final String getExtensionXml() {
        return DateTextUtils.decodeBase64Utf8(getString(getColumnIndexOrThrow(
                "extras")));
    }
    
    public final long getTopicId() {
        // Checks isNull before reading, so a row whose topicId is NULL returns 0L; for example, a
        // workout with no topic reads 0 rather than relying on how getLong treats NULL.
        int columnIndex = getColumnIndexOrThrow("topicId");
        return (isNull(columnIndex) ? 0L : getLong(columnIndex));
    }
    
    public final int getGoalType() {
        int columnIndex = getColumnIndexOrThrow("goalType");
        // Same guard as topicId: NULL becomes 0.
        return (isNull(columnIndex) ? 0 : getInt(columnIndex));
    }
    
    public final int getTrackType() {
        int columnIndex = getColumnIndexOrThrow("trackType");
        return (isNull(columnIndex) ? 0 : getInt(columnIndex));
    }
    
    public final double getMaxAltitude() {
        // Altitudes are doubles read directly, so these two columns have no NULL guard.
        return getDouble(getColumnIndexOrThrow("maxAltitude"));
    }
    
    public final double getMinAltitude() {
        return getDouble(getColumnIndexOrThrow("minAltitude"));
    }
    
    public final int getNorthE6() {
        // The four box edges are separate int columns with no NULL guard.
        return getInt(getColumnIndexOrThrow("northE6"));
    }
    
    public final int getSouthE6() {
        return getInt(getColumnIndexOrThrow("southE6"));
    }
    
    public final int getEastE6() {
        return getInt(getColumnIndexOrThrow("eastE6"));
    }
    
    public final int getWestE6() {
        return getInt(getColumnIndexOrThrow("westE6"));
    }

    private WorkoutCursor(SQLiteDatabase db, SQLiteCursorDriver driver, String editTable,
                    SQLiteQuery query) {
        super(db, driver, editTable, query);
    }

    // Package-level entry point to the private constructor.
    WorkoutCursor(SQLiteDatabase db, SQLiteCursorDriver driver, String editTable,
                    SQLiteQuery query, byte marker) {
        // The marker value is never read.
        this(db, driver, editTable, query);
    }

    public static String nullString() {
        return null;
    }
}
