/*
 * Wraps a row of six integer columns: zone1 to zone4, plus map_zone1 and map_zone2. Each getter
 * looks up its column by name with getColumnIndexOrThrow, so a query missing a column fails only
 * when that getter runs. Closing closes the SQLite cursor and then calls
 * WorkoutDatabase.release(). Instances come from the package constructor, whose marker byte is
 * ignored.
 */
package com.evtabex.bicycle.database;

import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

public final class ZoneCursor extends SQLiteCursor {
    
    @Override
    public final void close() {
        super.close();
        // Skipped if super.close() throws.
        WorkoutDatabase.release();
    }

    public final int getZone1() {
        return getInt(getColumnIndexOrThrow("zone1"));
    }
    
    public final int getZone2() {
        return getInt(getColumnIndexOrThrow("zone2"));
    }
    
    public final int getZone3() {
        return getInt(getColumnIndexOrThrow("zone3"));
    }
    
    public final int getZone4() {
        return getInt(getColumnIndexOrThrow("zone4"));
    }
    
    public final int getMapZone1() {
        // The two map zones are separate columns from zone1 to zone4, read the same way.
        return getInt(getColumnIndexOrThrow("map_zone1"));
    }
    
    public final int getMapZone2() {
        return getInt(getColumnIndexOrThrow("map_zone2"));
    }

    private ZoneCursor(SQLiteDatabase db, SQLiteCursorDriver driver, String editTable,
                    SQLiteQuery query) {
        super(db, driver, editTable, query);
    }

    // Package-level entry point to the private constructor.
    ZoneCursor(SQLiteDatabase db, SQLiteCursorDriver driver, String editTable,
                    SQLiteQuery query, byte marker) {
        this(db, driver, editTable, query);
    }
}
