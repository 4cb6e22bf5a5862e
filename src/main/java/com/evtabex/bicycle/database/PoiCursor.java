/*
 * Wraps point-of-interest query results in named getters that look up each column by name on every
 * call. Ids and upload times are read as long, sort order, type and upload status as int,
 * coordinates as double and the radius as float. Title, description and extras go through
 * DateTextUtils.decodeBase64Utf8. PoiCursorFactory builds instances through the marker
 * constructor, and closing one also calls WorkoutDatabase.release().
 */
package com.evtabex.bicycle.database;

import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

import com.evtabex.bicycle.utils.DateTextUtils;

public final class PoiCursor extends SQLiteCursor {
    
    @Override
    public final void close() {
        // The release call runs only after super.close() returns normally.
        super.close();
        WorkoutDatabase.release();
    }
    
    public final long getId() {
        return getLong(getColumnIndexOrThrow("id"));
    }
    
    public final long getTrackId() {
        return getLong(getColumnIndexOrThrow("trackId"));
    }
    
    public final int getSortId() {
        return getInt(getColumnIndexOrThrow("sortId"));
    }
    
    public final int getPoiType() {
        return getInt(getColumnIndexOrThrow("poiType"));
    }
    
    public final double getLongitude() {
        // Longitude and latitude are separate double columns; if a column is missing,
        // getColumnIndexOrThrow throws IllegalArgumentException.
        return getDouble(getColumnIndexOrThrow("longitude"));
    }
    
    public final double getLatitude() {
        return getDouble(getColumnIndexOrThrow("latitude"));
    }
    
    public final float getRadiusKm() {
        return getFloat(getColumnIndexOrThrow("radiusKm"));
    }
    
    public final String getTitle() {
        return DateTextUtils.decodeBase64Utf8(getString(getColumnIndexOrThrow(
                "title")));
    }
    
    public final String getDescription() {
        return DateTextUtils.decodeBase64Utf8(getString(getColumnIndexOrThrow(
                "description")));
    }
    
    public final int getUploadStatus() {
        return getInt(getColumnIndexOrThrow("uploadStatus"));
    }
    
    /**
     * Upload times are read as long values with no null guard.
     */
    public final long getTimeOfFirstUpload() {
        return getLong(getColumnIndexOrThrow(
                "timeOfFirstUpload"));
    }
    
    public final long getTimeOfLastUpload() {
        return getLong(getColumnIndexOrThrow(
                "timeOfLastUpload"));
    }
    
    public final String getExtensionXml() {
        return DateTextUtils.decodeBase64Utf8(getString(getColumnIndexOrThrow(
                "extras")));
    }

    private PoiCursor(SQLiteDatabase db, SQLiteCursorDriver driver, String editTable,
            SQLiteQuery query) {
        super(db, driver, editTable, query);
    }

    // Package-level entry point to the private constructor.
    PoiCursor(SQLiteDatabase db, SQLiteCursorDriver driver, String editTable,
            SQLiteQuery query, byte marker) {
        // The marker value is never read; it only gives this overload its own signature.
        this(db, driver, editTable, query);
    }
}
