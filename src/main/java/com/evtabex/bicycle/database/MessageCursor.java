/*
 * Wraps message query results so each row can be read through named getters instead of raw column
 * indexes. Each getter looks its column up by name with getColumnIndexOrThrow on every call, so a
 * query that leaves out a column fails only when that getter runs. Most text columns pass through
 * WorkoutDatabase.nullableString, while body, properties and extras go through
 * DateTextUtils.decodeBase64Utf8 instead. MessageCursorFactory creates instances when
 * SQLiteDatabase runs a query, and closing one also calls WorkoutDatabase.release().
 */
package com.evtabex.bicycle.database;

import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

import com.evtabex.bicycle.utils.DateTextUtils;

public final class MessageCursor extends SQLiteCursor {
    
    @Override
    public final void close() {
        // The SQLite cursor closes first; if super.close() throws, WorkoutDatabase.release() is
        // not reached.
        super.close();
        WorkoutDatabase.release();
    }
    
    public final String getFrom() {
        return WorkoutDatabase.nullableString(getString(getColumnIndexOrThrow(
                "_from")));
    }
    
    public final String getTo() {
        return WorkoutDatabase.nullableString(getString(getColumnIndexOrThrow(
                "_to")));
    }
    
    public final String getRoomId() {
        return WorkoutDatabase.nullableString(getString(getColumnIndexOrThrow(
                "roomID")));
    }
    
    public final String getMessageId() {
        return WorkoutDatabase.nullableString(getString(getColumnIndexOrThrow(
                "messageID")));
    }
    
    public final int getId() {
        // Integer columns are read with getInt directly, with no isNull guard.
        return getInt(getColumnIndexOrThrow("id"));
    }
    
    public final String getSubject() {
        return WorkoutDatabase.nullableString(getString(getColumnIndexOrThrow(
                "subject")));
    }
    
    public final String getBody() {
        // Body, properties and extras use decodeBase64Utf8 rather than nullableString, so their
        // null handling is whatever that helper does.
        return DateTextUtils.decodeBase64Utf8(getString(getColumnIndexOrThrow(
                "body")));
    }
    
    public final String getThread() {
        return WorkoutDatabase.nullableString(getString(getColumnIndexOrThrow(
                "thread")));
    }
    
    public final int getMessageType() {
        return getInt(getColumnIndexOrThrow("type"));
    }
    
    public final String getProperties() {
        return DateTextUtils.decodeBase64Utf8(getString(getColumnIndexOrThrow(
                "properties")));
    }
    
    public final String getExtensionXml() {
        return DateTextUtils.decodeBase64Utf8(getString(getColumnIndexOrThrow(
                "extras")));
    }
    
    public final int getIsReceive() {
        return getInt(getColumnIndexOrThrow("isReceive"));
    }
    
    public final int getState() {
        return getInt(getColumnIndexOrThrow("state"));
    }
    
    public final String getReceiveDate() {
        return WorkoutDatabase.nullableString(getString(getColumnIndexOrThrow(
                "receiveDate")));
    }
    
    public final String getReadDate() {
        return WorkoutDatabase.nullableString(getString(getColumnIndexOrThrow(
                "readDate")));
    }
    
    /**
     * Public, so it can be built from outside the package; MessageCursorFactory calls it with its
     * arguments unchanged.
     */
    public MessageCursor(SQLiteDatabase db, SQLiteCursorDriver driver, String editTable,
            SQLiteQuery query) {
        super(db, driver, editTable, query);
    }
}
