/*
 * Wraps user profile rows in one getter per column, and each getter resolves its column by name on
 * every call. The jid column is returned exactly as getString gives it. Nickname, mood and extras
 * go through DateTextUtils.decodeBase64Utf8, and the other text columns go through
 * WorkoutDatabase.nullableString. Distance and the two speeds come back as strings, while sex and
 * the joined and photo counts are ints. ProfileCursorFactory builds instances through the marker
 * constructor, and closing one also calls WorkoutDatabase.release().
 */
package com.evtabex.bicycle.database;

import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

import com.evtabex.bicycle.utils.DateTextUtils;

public final class ProfileCursor extends SQLiteCursor {

    @Override
    public final void close() {
        // The cursor closes before the release call; an exception from super.close() skips that
        // call.
        super.close();
        WorkoutDatabase.release();
    }

    public final String getJid() {
        // Unlike the other text getters, jid has no wrapper, so the value comes straight from
        // getString.
        return getString(getColumnIndexOrThrow("jid"));
    }

    public final String getNickname() {
        // Nickname, mood and extras go through the decoding helper rather than nullableString.
        return DateTextUtils.decodeBase64Utf8(getString(getColumnIndexOrThrow(
                        "nickname")));
    }

    public final int getSex() {
        return getInt(getColumnIndexOrThrow("sex"));
    }

    public final String getBirthday() {
        return WorkoutDatabase.nullableString(getString(getColumnIndexOrThrow(
                        "birthday")));
    }

    public final String getAvatarId() {
        return WorkoutDatabase.nullableString(getString(getColumnIndexOrThrow(
                        "avatarId")));
    }

    public final String getEmail() {
        return WorkoutDatabase.nullableString(getString(getColumnIndexOrThrow(
                        "email")));
    }

    public final String getMobileNo() {
        return WorkoutDatabase.nullableString(getString(getColumnIndexOrThrow(
                        "mobileNo")));
    }

    public final String getCountry() {
        return WorkoutDatabase.nullableString(getString(getColumnIndexOrThrow(
                        "country")));
    }

    public final String getProvince() {
        return WorkoutDatabase.nullableString(getString(getColumnIndexOrThrow(
                        "province")));
    }

    public final String getCity() {
        return WorkoutDatabase.nullableString(getString(getColumnIndexOrThrow(
                        "city")));
    }

    public final String getArea() {
        return WorkoutDatabase.nullableString(getString(getColumnIndexOrThrow(
                        "area")));
    }

    public final String getMood() {
        return DateTextUtils.decodeBase64Utf8(getString(getColumnIndexOrThrow(
                        "mood")));
    }

    public final String getDistance() {
        // Distance, maxSpeed and avgSpeed are text columns, so callers get strings, not numbers.
        return WorkoutDatabase.nullableString(getString(getColumnIndexOrThrow(
                        "distance")));
    }

    public final String getMaxSpeed() {
        return WorkoutDatabase.nullableString(getString(getColumnIndexOrThrow(
                        "maxSpeed")));
    }

    public final String getAvgSpeed() {
        return WorkoutDatabase.nullableString(getString(getColumnIndexOrThrow(
                        "avgSpeed")));
    }

    public final int getJoinedCount() {
        // Counts are read with getInt; a missing column throws rather than returning 0.
        return getInt(getColumnIndexOrThrow("joinedCount"));
    }

    public final int getPhotoCount() {
        return getInt(getColumnIndexOrThrow("photoCount"));
    }

    public final String getIntro() {
        return WorkoutDatabase.nullableString(getString(getColumnIndexOrThrow(
                        "intro")));
    }

    public final String getExtensionXml() {
        return DateTextUtils.decodeBase64Utf8(getString(getColumnIndexOrThrow(
                        "extras")));
    }

    private ProfileCursor(SQLiteDatabase db, SQLiteCursorDriver driver, String editTable,
                    SQLiteQuery query) {
        super(db, driver, editTable, query);
    }

    // Package-level entry point to the private constructor.
    ProfileCursor(SQLiteDatabase db, SQLiteCursorDriver driver, String editTable,
                    SQLiteQuery query, byte marker) {
        // The marker byte is ignored; it only tells this overload apart from the private one.
        this(db, driver, editTable, query);
    }
}
