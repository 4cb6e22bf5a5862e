/*
 * Wraps room query results in one named getter per column, each looking up its column by name on
 * every call, so a query lacking a column fails only when that getter is called. Subject,
 * description and extras go through DateTextUtils.decodeBase64Utf8. The jid column is returned as
 * read. The other text columns, such as dates, times, addresses, password, username and avatar id,
 * go through WorkoutDatabase.nullableString. Coordinates are doubles, topic ids and upload times
 * are longs, and flags, counts and codes are ints. RoomCursorFactory creates instances, and
 * closing one also calls WorkoutDatabase.release().
 */
package com.evtabex.bicycle.database;

import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

import com.evtabex.bicycle.utils.DateTextUtils;

public final class RoomCursor extends SQLiteCursor {

    @Override
    public final void close() {
        // The SQLite cursor is closed first, and WorkoutDatabase.release() runs only if that
        // returns normally.
        super.close();
        WorkoutDatabase.release();
    }

    public final String getRoomId() {
        // The room id goes through nullableString, while jid below has no wrapper.
        return WorkoutDatabase.nullableString(getString(getColumnIndexOrThrow(
                "roomID")));
    }
    
    public final String getJid() {
        // The jid value comes straight from getString with no wrapper.
        return getString(getColumnIndexOrThrow("jid"));
    }
    
    public final String getSubject() {
        // Subject and description go through the decoding helper, not nullableString.
        return DateTextUtils.decodeBase64Utf8(getString(getColumnIndexOrThrow(
                        "subject")));
    }

    public final String getDescription() {
        return DateTextUtils.decodeBase64Utf8(getString(getColumnIndexOrThrow(
                        "description")));
    }

    public final int getMaxUsers() {
        // maxUsers, canVisible and membersOnly are returned as stored ints; any conversion to a
        // true or false meaning is left to the caller.
        return getInt(getColumnIndexOrThrow("maxUsers"));
    }

    public final int getCanVisible() {
        return getInt(getColumnIndexOrThrow("canVisible"));
    }

    public final int getMembersOnly() {
        return getInt(getColumnIndexOrThrow("membersOnly"));
    }

    public final String getPassword() {
        // Read like the other nullable text columns, with no decoding step.
        return WorkoutDatabase.nullableString(
                        getString(getColumnIndexOrThrow("password")));
    }

    public final String getCreationDate() {
        return WorkoutDatabase.nullableString(getString(getColumnIndexOrThrow(
                        "createionDate")));
    }
    
    public final double getStartLon() {
        // Start and end points are each stored as separate longitude and latitude doubles.
        return getDouble(getColumnIndexOrThrow("startLon"));
    }
    
    public final double getStartLat() {
        return getDouble(getColumnIndexOrThrow("startLat"));
    }
    
    public final double getEndLon() {
        return getDouble(getColumnIndexOrThrow("endLon"));
    }
    
    public final double getEndLat() {
        return getDouble(getColumnIndexOrThrow("endLat"));
    }
    
    public final String getStartTime() {
        // Start and end times are text columns, unlike the long upload times further down.
        return WorkoutDatabase.nullableString(getString(getColumnIndexOrThrow(
                        "startTime")));
    }
    
    public final String getEndTime() {
        return WorkoutDatabase.nullableString(getString(getColumnIndexOrThrow(
                        "endTime")));
    }
    
    public final int getState() {
        return getInt(getColumnIndexOrThrow("state"));
    }
    
    public final int getMemberCount() {
        return getInt(getColumnIndexOrThrow(
                        "memberCount"));
    }
    
    public final int getMotor() {
        // Motor, bike, coach and multipic are separate int columns, read independently.
        return getInt(getColumnIndexOrThrow("motor"));
    }

    public final int getBike() {
        return getInt(getColumnIndexOrThrow("bike"));
    }

    public final int getCoach() {
        return getInt(getColumnIndexOrThrow("coach"));
    }

    public final int getMultipic() {
        return getInt(getColumnIndexOrThrow("multipic"));
    }
    
    public final String getStartAddress() {
        // Addresses are plain text through nullableString.
        return WorkoutDatabase.nullableString(getString(getColumnIndexOrThrow(
                        "startAddress")));
    }
    
    public final String getEndAddress() {
        return WorkoutDatabase.nullableString(getString(getColumnIndexOrThrow(
                        "endAddress")));
    }
    
    public final int getSportId() {
        return getInt(getColumnIndexOrThrow("sportId"));
    }
    
    public final int getFlag() {
        return getInt(getColumnIndexOrThrow("flag"));
    }
    
    public final int getTypeCode() {
        return getInt(getColumnIndexOrThrow("type"));
    }
    
    public final int getAffiliation() {
        return getInt(getColumnIndexOrThrow("affiliation"));
    }
    
    public final String getUsername() {
        return WorkoutDatabase.nullableString(getString(getColumnIndexOrThrow(
                        "username")));
    }

    public final String getBirthday() {
        return WorkoutDatabase.nullableString(getString(getColumnIndexOrThrow(
                        "birthday")));
    }

    public final int getZoomLevel() {
        return getInt(getColumnIndexOrThrow("sex"));
    }

    public final int getAge() {
        return getInt(getColumnIndexOrThrow("age"));
    }

    public final double getLocLat() {
        // The location is a latitude and longitude pair of doubles, with its date stored as text
        // in locDate.
        return getDouble(getColumnIndexOrThrow("locLat"));
    }

    public final double getLocLon() {
        return getDouble(getColumnIndexOrThrow("locLon"));
    }

    public final String getLocDate() {
        return WorkoutDatabase.nullableString(getString(getColumnIndexOrThrow(
                        "locDate")));
    }

    public final String getAvatarId() {
        return WorkoutDatabase.nullableString(getString(getColumnIndexOrThrow(
                        "avatarId")));
    }

    public final long getTopicId() {
        // Read with getLong and no isNull guard, unlike WorkoutCursor.getTopicId, which maps NULL
        // to 0.
        return getLong(getColumnIndexOrThrow("topicId"));
    }

    public final int getUploadStatus() {
        return getInt(getColumnIndexOrThrow("uploadStatus"));
    }

    public final int getDistanceInKm() {
        return getInt(getColumnIndexOrThrow("distanceInKm"));
    }

    public final int getDislikes() {
        return getInt(getColumnIndexOrThrow("dislikdes"));
    }

    public final int getLikes() {
        // Likes, comment and observed counts are plain ints with no null guard.
        return getInt(getColumnIndexOrThrow("likes"));
    }

    public final int getCommentCount() {
        return getInt(getColumnIndexOrThrow("commentCount"));
    }

    public final int getObservedCount() {
        return getInt(getColumnIndexOrThrow("observedCount"));
    }
    
    public final long getTimeOfFirstUpload() {
        // Upload times are long values read directly.
        return getLong(getColumnIndexOrThrow(
                        "timeOfFirstUpload"));
    }
    
    public final long getTimeOfLastUpload() {
        return getLong(getColumnIndexOrThrow(
                        "timeOfLastUpload"));
    }

    public final int getGoalType() {
        // Goal type and role are read without the NULL-to-0 guard that WorkoutCursor applies to
        // goalType.
        return getInt(getColumnIndexOrThrow("goalType"));
    }

    public final int getGoalRole() {
        return getInt(getColumnIndexOrThrow("goalRole"));
    }

    public final int getCar() {
        return getInt(getColumnIndexOrThrow("car"));
    }
    
    public final String getExtensionXml() {
        // Extras go through decodeBase64Utf8, the same helper used for subject and description.
        return DateTextUtils.decodeBase64Utf8(getString(getColumnIndexOrThrow(
                        "extras")));
    }

    /**
     * Public; RoomCursorFactory calls it directly, with no marker argument.
     */
    public RoomCursor(SQLiteDatabase db, SQLiteCursorDriver driver, String editTable,
                    SQLiteQuery query) {
        super(db, driver, editTable, query);
    }
}
