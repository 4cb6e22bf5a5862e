/*
 * Reads one challenge row at a time from a SQLite query result through typed getters, one per
 * column. Each getter looks up its column by name on every call, so the query must select every
 * column a caller reads, or getColumnIndexOrThrow throws IllegalArgumentException. The cursor's
 * current position decides which row is read.
 */
package com.evtabex.bicycle.database;

import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

import com.evtabex.bicycle.challenges.ChallengeGender;

import java.util.Date;

final class ChallengeCursor extends SQLiteCursor {

    public ChallengeCursor(final SQLiteDatabase db,
            final SQLiteCursorDriver masterQuery, final String editTable,
            final SQLiteQuery query) {
        super(db, masterQuery, editTable, query);
    }

    /**
     * A flag reads true only when the stored integer is exactly 1, so 0 or 2 both give false.
     */
    public final boolean isJoinable() {
        return getInt(getColumnIndexOrThrow("canJoin")) == 1;
    }

    public final boolean isLeavable() {
        return getInt(getColumnIndexOrThrow("canLeave")) == 1;
    }

    public final long getChallengeId() {
        return getLong(getColumnIndexOrThrow("challengeId"));
    }

    public final String getCountryName() {
        return getString(getColumnIndexOrThrow("countryName"));
    }

    public final String getDescription() {
        return getString(getColumnIndexOrThrow("description"));
    }

    /**
     * The column holds milliseconds since the epoch, as java.util.Date expects, so a stored 0
     * gives the epoch instant itself.
     */
    public final Date getEndTime() {
        return new Date(getLong(getColumnIndexOrThrow("endTime")));
    }

    /**
     * The stored integer is an ordinal into ChallengeGender.values(): 0 gives the first constant
     * and 1 the second. A negative value, or one not below the number of constants, throws
     * ArrayIndexOutOfBoundsException, so stored codes must follow the enum's declaration order.
     */
    public final ChallengeGender getGender() {
        return ChallengeGender.values()[getInt(getColumnIndexOrThrow("gender"))];
    }

    public final double getGoal() {
        return getDouble(getColumnIndexOrThrow("goal"));
    }

    public final long getIdPk() {
        return getLong(getColumnIndexOrThrow("idPk"));
    }

    public final int getListType() {
        return getInt(getColumnIndexOrThrow("listType"));
    }

    public final String getName() {
        return getString(getColumnIndexOrThrow("name"));
    }

    public final String getPictureId() {
        return getString(getColumnIndexOrThrow("pictureId"));
    }

    public final String getPrize() {
        return getString(getColumnIndexOrThrow("prize"));
    }

    public final int getSize() {
        return getInt(getColumnIndexOrThrow("size"));
    }

    /**
     * The value is read from the column named type.
     */
    public final int getTypeCode() {
        return getInt(getColumnIndexOrThrow("type"));
    }

    public final String getTerms() {
        return getString(getColumnIndexOrThrow("terms"));
    }

    public final long getTotalBurgers() {
        return getLong(getColumnIndexOrThrow("totalBurgers"));
    }

    public final long getTotalCalories() {
        return getLong(getColumnIndexOrThrow("totalCalories"));
    }

    public final double getTotalDistance() {
        return getDouble(getColumnIndexOrThrow("totalDistance"));
    }

    public final long getTotalDuration() {
        return getLong(getColumnIndexOrThrow("totalDuration"));
    }

    public final long getTotalWorkouts() {
        return getLong(getColumnIndexOrThrow("totalWorkouts"));
    }

}
