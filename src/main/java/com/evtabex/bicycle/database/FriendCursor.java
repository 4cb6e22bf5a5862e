package com.evtabex.bicycle.database;

import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

import com.evtabex.bicycle.utils.DateTextUtils;

/**
 * Typed getters over friend rows. Text columns go through WorkoutDatabase.decodeText, except jid,
 * returned as stored, and stateMsg.
 */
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

    public final String getNickname() {
        return WorkoutDatabase.decodeText(getString(getColumnIndexOrThrow("nickname")));
    }

    public final String getGroups() {
        return WorkoutDatabase.decodeText(getString(getColumnIndexOrThrow("groups")));
    }

    public final String getAvatarId() {
        return WorkoutDatabase.decodeText(getString(getColumnIndexOrThrow("avatarId")));
    }

    public final int getStatus() {
        return getInt(getColumnIndexOrThrow("status"));
    }

    /**
     * Reads the column named type.
     */
    public final int getFriendType() {
        return getInt(getColumnIndexOrThrow("type"));
    }

    /**
     * stateMsg uses decodeBase64Utf8 instead of decodeText and must be stored in that encoding.
     */
    public final String getStateMsg() {
        return DateTextUtils.decodeBase64Utf8(getString(getColumnIndexOrThrow("stateMsg")));
    }

    public final String getLastMsgTime() {
        return WorkoutDatabase.decodeText(getString(getColumnIndexOrThrow("lastMsgTime")));
    }

    public final String getRemarksName() {
        return WorkoutDatabase.decodeText(getString(getColumnIndexOrThrow("remarksName")));
    }

    public final String getTel() {
        return WorkoutDatabase.decodeText(getString(getColumnIndexOrThrow("tel")));
    }

    public final String getEmail() {
        return WorkoutDatabase.decodeText(getString(getColumnIndexOrThrow("email")));
    }

    /**
     * Closing also notifies WorkoutDatabase; a second close notifies it again.
     */
    @Override
    public final void close() {
        super.close();
        WorkoutDatabase.onCursorClosed();
    }
}
