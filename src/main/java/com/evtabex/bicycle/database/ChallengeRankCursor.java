/*
 * Reads the entries of a challenge ranking with typed getters. Each getter resolves its column by
 * name against the current row.
 */
package com.evtabex.bicycle.database;

import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

final public class ChallengeRankCursor extends SQLiteCursor {

    public ChallengeRankCursor(final SQLiteDatabase db,
            final SQLiteCursorDriver masterQuery, final String editTable,
            final SQLiteQuery query) {
        super(db, masterQuery, editTable, query);
    }

    public final long getChallengeIdFk() {
        return getLong(getColumnIndexOrThrow("challengeIdFk"));
    }

    public final long getIdPk() {
        return getLong(getColumnIndexOrThrow("idPk"));
    }

    /**
     * A flag reads true only when the stored integer is exactly 1; the same rule holds for
     * isMiniRank.
     */
    public final boolean isFriend() {
        return getInt(getColumnIndexOrThrow("isFriend")) == 1;
    }

    public final boolean isMiniRank() {
        return getInt(getColumnIndexOrThrow("isMiniRank")) == 1;
    }

    public final String getName() {
        // Unlike the other getters, this one uses getColumnIndex, which returns -1 for a missing
        // column instead of throwing IllegalArgumentException at the lookup.
        return getString(getColumnIndex("name"));
    }

    public final String getPictureId() {
        return getString(getColumnIndexOrThrow("pictureId"));
    }

    public final int getRank() {
        return getInt(getColumnIndexOrThrow("rank"));
    }

    public final int getSex() {
        return getInt(getColumnIndexOrThrow("sex"));
    }

    public final String getUserId() {
        return getString(getColumnIndexOrThrow("userId"));
    }

    public final double getValue() {
        return getDouble(getColumnIndexOrThrow("value"));
    }

}
