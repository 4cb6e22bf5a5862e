/*
 * Reads comment rows with typed getters. Most text columns pass through WorkoutDatabase.decodeText
 * and the content column through DateTextUtils.decodeBase64Utf8 before they are returned, while
 * jid and the numeric columns come back as stored. Closing the cursor also calls
 * WorkoutDatabase.onCursorClosed, so that hook runs only for cursors that callers actually close.
 */
package com.evtabex.bicycle.database;

import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

import com.evtabex.bicycle.utils.DateTextUtils;

public final class CommentCursor extends SQLiteCursor {

    public CommentCursor(final SQLiteDatabase db,
            final SQLiteCursorDriver masterQuery, final String editTable,
            final SQLiteQuery query) {
        super(db, masterQuery, editTable, query);
    }

    public final String getJid() {
        // jid is returned as stored, without the decodeText step applied to the other text
        // columns.
        return getString(getColumnIndexOrThrow("jid"));
    }

    public final long getCommentId() {
        return getLong(getColumnIndexOrThrow("commentId"));
    }

    public final String getUsername() {
        return WorkoutDatabase.decodeText(getString(getColumnIndexOrThrow("username")));
    }

    public final String getAvatarId() {
        return WorkoutDatabase.decodeText(getString(getColumnIndexOrThrow("avatarId")));
    }

    public final long getObjectId() {
        return getLong(getColumnIndexOrThrow("objectId"));
    }

    public final String getObjectType() {
        return WorkoutDatabase.decodeText(getString(getColumnIndexOrThrow("objectType")));
    }

    public final String getContent() {
        // Only content goes through DateTextUtils.decodeBase64Utf8 rather than
        // WorkoutDatabase.decodeText, so it must be stored in the form that method reads.
        return DateTextUtils.decodeBase64Utf8(getString(getColumnIndexOrThrow("content")));
    }

    public final String getSubmitDate() {
        return WorkoutDatabase.decodeText(getString(getColumnIndexOrThrow("submitDate")));
    }

    public final long getParentId() {
        return getLong(getColumnIndexOrThrow("parentID"));
    }

    public final String getParentJid() {
        return WorkoutDatabase.decodeText(getString(getColumnIndexOrThrow("parentJid")));
    }

    public final String getParentName() {
        return WorkoutDatabase.decodeText(getString(getColumnIndexOrThrow("parentName")));
    }

    public final String getParentAvatarId() {
        return WorkoutDatabase.decodeText(getString(getColumnIndexOrThrow("parentAvatarId")));
    }

    public final int getReplyCount() {
        return getInt(getColumnIndexOrThrow("replyCount"));
    }

    public final int getUploadStatus() {
        return getInt(getColumnIndexOrThrow("uploadStatus"));
    }

    public final long getTimeOfFirstUpload() {
        return getLong(getColumnIndexOrThrow("timeOfFirstUpload"));
    }

    public final long getTimeOfLastUpload() {
        return getLong(getColumnIndexOrThrow("timeOfLastUpload"));
    }

    @Override
    public final void close() {
        super.close();
        // Runs after super.close(), so WorkoutDatabase is notified only once the cursor's own
        // resources are released. An exception from super.close() skips the notification.
        WorkoutDatabase.onCursorClosed();
    }
}
