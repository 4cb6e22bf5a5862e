/*
 * Reads contact rows with typed getters. Most text columns pass through WorkoutDatabase.decodeText
 * and stateMsg through DateTextUtils.decodeBase64Utf8, while jid and the integer columns come back
 * as stored. close() also calls WorkoutDatabase.onCursorClosed after the base close.
 */
package com.evtabex.bicycle.database;

import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

import com.evtabex.bicycle.utils.DateTextUtils;

public final class FriendCursor extends SQLiteCursor {

    public FriendCursor(final SQLiteDatabase db,
            final SQLiteCursorDriver masterQuery, final String editTable,
            final SQLiteQuery query) {
        super(db, masterQuery, editTable, query);
    }

    public final int getId() {
        return getInt(getColumnIndexOrThrow("id"));
    }

    public final String getJid() {
        return getString(getColumnIndexOrThrow("jid"));
    }

    public final String getName() {
        // The value comes from the nickname column.
        return WorkoutDatabase.decodeText(getString(getColumnIndexOrThrow("nickname")));
    }

    public final String getGroups() {
        return WorkoutDatabase.decodeText(getString(getColumnIndexOrThrow("groups")));
    }

    public final String getNickname() {
        // The value comes from the avatarId column and is decoded like the other text fields.
        return WorkoutDatabase.decodeText(getString(getColumnIndexOrThrow("avatarId")));
    }

    public final int getPriority() {
        // The value is the raw integer in the status column.
        return getInt(getColumnIndexOrThrow("status"));
    }

    public final int getType() {
        return getInt(getColumnIndexOrThrow("type"));
    }

    // The list a contact belongs to (0 chats, 1 roster, 2 groups) is its type column.
    public final int getCacheVersion() {
        return getType();
    }

    public final String getStatus() {
        // Only stateMsg goes through DateTextUtils.decodeBase64Utf8; the other text getters use
        // WorkoutDatabase.decodeText.
        return DateTextUtils.decodeBase64Utf8(getString(getColumnIndexOrThrow("stateMsg")));
    }

    public final String getMobile() {
        // The value comes from the lastMsgTime column.
        return WorkoutDatabase.decodeText(getString(getColumnIndexOrThrow("lastMsgTime")));
    }

    public final String getRemark() {
        return WorkoutDatabase.decodeText(getString(getColumnIndexOrThrow("remarksName")));
    }

    public final String getPhone() {
        return WorkoutDatabase.decodeText(getString(getColumnIndexOrThrow("tel")));
    }

    public final String getEmail() {
        return WorkoutDatabase.decodeText(getString(getColumnIndexOrThrow("email")));
    }

    @Override
    public final void close() {
        super.close();
        WorkoutDatabase.onCursorClosed();
    }
}
