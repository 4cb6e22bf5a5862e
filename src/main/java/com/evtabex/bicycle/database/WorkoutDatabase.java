package com.evtabex.bicycle.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.evtabex.bicycle.utils.JidUtils;
import com.evtabex.bicycle.challenges.Challenge;
import com.evtabex.bicycle.challenges.ChallengeGoalType;
import com.evtabex.bicycle.challenges.ChallengeListTab;
import com.evtabex.bicycle.challenges.ChallengeParticipant;
import com.evtabex.bicycle.challenges.ChallengeRankingType;
import com.evtabex.bicycle.interval.IntervalProgram;
import com.evtabex.bicycle.interval.IntervalSample;
import com.evtabex.bicycle.metrics.WorkoutTotals;
import com.evtabex.bicycle.music.MusicTrackInfo;
import com.evtabex.bicycle.sensor.SensorDeviceInfo;
import com.evtabex.bicycle.service.Comment;
import com.evtabex.bicycle.service.Contact;
import com.evtabex.bicycle.service.Devices;
import com.evtabex.bicycle.service.Feed;
import com.evtabex.bicycle.service.Media;
import com.evtabex.bicycle.service.Message;
import com.evtabex.bicycle.service.PointOfInterest;
import com.evtabex.bicycle.service.Topic;
import com.evtabex.bicycle.service.Trackpoint;
import com.evtabex.bicycle.service.UserInfo;
import com.evtabex.bicycle.service.Workout;
import com.evtabex.bicycle.ui.SportType;
import com.evtabex.bicycle.ui.graph.DistanceUnit;
import com.evtabex.bicycle.utils.DateTextUtils;
import com.evtabex.bicycle.utils.PacketXmlUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The app's local store: workouts with their trackpoints and lap totals, zones, sensors, bikes,
 * feeds, media, comments, contacts, messages, points of interest, profiles, interval programs,
 * topics, challenges and music tracks. Rows are read back through the cursor classes of this
 * package, so each table's columns are the ones those cursors read; text columns the cursors pass
 * through DateTextUtils.decodeBase64Utf8 are written Base64-encoded. Sync state: uploadStatus 0
 * new, 1 sending, 2 synced, 3 failed; 0 and 3 count as drafts.
 */
public final class WorkoutDatabase extends SQLiteOpenHelper {

    private static final int DATABASE_VERSION = 1;
    /** Page size of the paged topic and feed reads. */
    private static final int PAGE_SIZE = 20;
    /** Owner id (poi.trackId) of the points of interest that make up the POI goal (goal type 14). */
    private static final long GOAL_POI_OWNER = 14L;
    private static final String DRAFT = " uploadStatus IN (0,3)";

    private static final String[] TABLES = {
        "CREATE TABLE workout(workoutId INTEGER PRIMARY KEY, status INTEGER, starttime INTEGER, endTime INTEGER,"
            + " duration INTEGER, distance REAL, speed REAL, maxSpeed REAL, minSpeed REAL, calories INTEGER,"
            + " hydration REAL, temperature REAL, hrAvg INTEGER, avatarId TEXT, sportId INTEGER, uploadStatus INTEGER,"
            + " timeOfFirstUpload INTEGER, timeOfLastUpload INTEGER, jid TEXT, username TEXT, extras TEXT,"
            + " topicId INTEGER, goalType INTEGER, trackType INTEGER, maxAltitude REAL, minAltitude REAL,"
            + " northE6 INTEGER, southE6 INTEGER, eastE6 INTEGER, westE6 INTEGER, grp TEXT)",
        "CREATE TABLE trackpoint(tpId INTEGER PRIMARY KEY, objectId INTEGER, workoutId INTEGER, timeStamp INTEGER,"
            + " latitude REAL, longitude REAL, hr INTEGER, altitide REAL, accuracy REAL, distance REAL,"
            + " duration INTEGER, calories INTEGER, speed REAL, cadence INTEGER, instruction INTEGER,"
            + " uploadStatus INTEGER DEFAULT 0)",
        "CREATE INDEX trackpoint_workout ON trackpoint(workoutId)",
        "CREATE TABLE lap(workoutId INTEGER, number INTEGER, splitTime INTEGER, lapTime INTEGER, latitude REAL,"
            + " longitude REAL, type INTEGER, UNIQUE(workoutId, type, number))",
        "CREATE TABLE zone(sport INTEGER, goalType INTEGER, zone1 INTEGER DEFAULT -1, zone2 INTEGER DEFAULT -1,"
            + " zone3 INTEGER DEFAULT -1, zone4 INTEGER DEFAULT -1, map_zone1 INTEGER DEFAULT -1,"
            + " map_zone2 INTEGER DEFAULT -1, PRIMARY KEY(sport, goalType))",
        "CREATE TABLE sensor(sensorType INTEGER PRIMARY KEY, deviceNumber INTEGER, transmissionType INTEGER)",
        "CREATE TABLE devices(id INTEGER PRIMARY KEY, jid TEXT, goodsId INTEGER, brand TEXT, model TEXT,"
            + " sportId INTEGER, remarks TEXT, coverId TEXT, uploadStatus INTEGER, timeOfFirstUpload INTEGER,"
            + " timeOfLastUpload INTEGER)",
        "CREATE TABLE feed(feedId INTEGER PRIMARY KEY, jid TEXT, type TEXT, title TEXT, summary TEXT,"
            + " timestamp INTEGER, commentCount INTEGER, praiseCount INTEGER, shareCount INTEGER, objectId TEXT,"
            + " extras TEXT, username TEXT, avatarId TEXT, uploadStatus INTEGER, timeOfFirstUpload INTEGER,"
            + " timeOfLastUpload INTEGER)",
        "CREATE TABLE media(id INTEGER PRIMARY KEY, jid TEXT, contentType TEXT, width INTEGER, height INTEGER,"
            + " size INTEGER, url TEXT, description TEXT, creationDate TEXT, username TEXT, avatarId TEXT,"
            + " uploadStatus INTEGER, timeOfFirstUpload INTEGER, timeOfLastUpload INTEGER, objectId INTEGER,"
            + " extras TEXT)",
        "CREATE TABLE comment(commentId INTEGER PRIMARY KEY, jid TEXT, username TEXT, avatarId TEXT,"
            + " objectId INTEGER, objectType TEXT, content TEXT, submitDate TEXT, parentID INTEGER, parentJid TEXT,"
            + " parentName TEXT, parentAvatarId TEXT, replyCount INTEGER, uploadStatus INTEGER,"
            + " timeOfFirstUpload INTEGER, timeOfLastUpload INTEGER)",
        "CREATE TABLE friend(id INTEGER PRIMARY KEY, jid TEXT, nickname TEXT, groups TEXT, avatarId TEXT,"
            + " status INTEGER, type INTEGER, stateMsg TEXT, lastMsgTime TEXT, remarksName TEXT, tel TEXT,"
            + " email TEXT, UNIQUE(jid, type))",
        "CREATE TABLE message(id INTEGER PRIMARY KEY, _from TEXT, _to TEXT, roomID TEXT, messageID TEXT,"
            + " subject TEXT, body TEXT, thread TEXT, type INTEGER, properties TEXT, extras TEXT,"
            + " isReceive INTEGER, state INTEGER, receiveDate TEXT, readDate TEXT)",
        "CREATE TABLE poi(id INTEGER PRIMARY KEY, trackId INTEGER, sortId INTEGER, poiType INTEGER,"
            + " longitude REAL, latitude REAL, radiusKm REAL, title TEXT, description TEXT, uploadStatus INTEGER,"
            + " timeOfFirstUpload INTEGER, timeOfLastUpload INTEGER, extras TEXT)",
        "CREATE TABLE userinfo(jid TEXT PRIMARY KEY, nickname TEXT, sex INTEGER, birthday TEXT, avatarId TEXT,"
            + " email TEXT, mobileNo TEXT, country TEXT, province TEXT, city TEXT, area TEXT, mood TEXT,"
            + " distance TEXT, maxSpeed TEXT, avgSpeed TEXT, joinedCount INTEGER, photoCount INTEGER, intro TEXT,"
            + " extras TEXT)",
        "CREATE TABLE interval_program(programId INTEGER PRIMARY KEY, uuid TEXT, title TEXT, description TEXT,"
            + " flag INTEGER, syncFlag INTEGER, timeStamp INTEGER, uploadStatus INTEGER)",
        "CREATE TABLE interval(programId INTEGER, position INTEGER, intervalId INTEGER, distance REAL,"
            + " duration INTEGER, intensity INTEGER)",
        "CREATE TABLE room(topicId INTEGER PRIMARY KEY, roomID TEXT, jid TEXT, subject TEXT, description TEXT,"
            + " maxUsers INTEGER, canVisible INTEGER, membersOnly INTEGER, password TEXT, createionDate TEXT,"
            + " startLon REAL, startLat REAL, endLon REAL, endLat REAL, startTime TEXT, endTime TEXT, state INTEGER,"
            + " memberCount INTEGER, motor INTEGER, bike INTEGER, coach INTEGER, multipic INTEGER, startAddress TEXT,"
            + " endAddress TEXT, sportId INTEGER, flag INTEGER, type INTEGER, affiliation INTEGER, username TEXT,"
            + " birthday TEXT, sex INTEGER, age INTEGER, locLat REAL, locLon REAL, locDate TEXT, avatarId TEXT,"
            + " uploadStatus INTEGER, distanceInKm INTEGER, dislikdes INTEGER, likes INTEGER, commentCount INTEGER,"
            + " observedCount INTEGER, timeOfFirstUpload INTEGER, timeOfLastUpload INTEGER, goalType INTEGER,"
            + " goalRole INTEGER, car INTEGER, extras TEXT)",
        "CREATE TABLE challenge(idPk INTEGER PRIMARY KEY, challengeId INTEGER, listType INTEGER, canJoin INTEGER,"
            + " canLeave INTEGER, countryName TEXT, description TEXT, endTime INTEGER, gender INTEGER, goal REAL,"
            + " name TEXT, pictureId TEXT, prize TEXT, size INTEGER, type INTEGER, terms TEXT, totalBurgers INTEGER,"
            + " totalCalories INTEGER, totalDistance REAL, totalDuration INTEGER, totalWorkouts INTEGER)",
        "CREATE TABLE challenge_rank(idPk INTEGER PRIMARY KEY, challengeIdFk INTEGER, isFriend INTEGER,"
            + " isMiniRank INTEGER, name TEXT, pictureId TEXT, rank INTEGER, sex INTEGER, userId TEXT, value REAL)",
        "CREATE TABLE music(workoutId INTEGER, startTime INTEGER, lastUpdate INTEGER, artistName TEXT,"
            + " trackTitle TEXT, longitude REAL, latitude REAL, counter INTEGER, sendCount INTEGER,"
            + " PRIMARY KEY(workoutId, startTime))"
    };

    /** Turns one row of a factory-made cursor into its bean. */
    private interface RowReader {
        Object read(Cursor c);
    }

    public WorkoutDatabase(Context context) {
        super(context, "workout.db", null, DATABASE_VERSION);
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        for (String sql : TABLES) {
            db.execSQL(sql);
        }
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Hook the cursors call once they are closed. Each cursor holds its own reference to the
     * database, so nothing is left to free here.
     */
    public static void release() {
    }

    public static void releaseResources() {
        release();
    }

    public static void onCursorClosed() {
        release();
    }

    /** Read filter for text columns: the text "null" (how a null value may have been stored) reads as null. */
    public static String nullableString(String value) {
        return value == null || value.equals("null") ? null : value;
    }

    public static String decodeText(String value) {
        return nullableString(value);
    }

    public static String decodeField(String value) {
        return nullableString(value);
    }

    /** Ends a transaction a caller opened on this helper's database, keeping its writes; plain writes are already committed. */
    public final void commit() {
        SQLiteDatabase db = getWritableDatabase();
        if (db.inTransaction()) {
            db.setTransactionSuccessful();
            db.endTransaction();
        }
    }

    // ---------------------------------------------------------------- helpers

    private static String[] args(Object... values) {
        String[] result = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            result[i] = String.valueOf(values[i]);
        }
        return result;
    }

    private Cursor query(SQLiteDatabase.CursorFactory factory, String sql, Object... values) {
        return getReadableDatabase().rawQueryWithFactory(factory, sql, args(values), null);
    }

    private List readAll(Cursor c, RowReader reader) {
        List list = new ArrayList();
        try {
            while (c.moveToNext()) {
                list.add(reader.read(c));
            }
        } finally {
            c.close();
        }
        return list;
    }

    private Object readFirst(Cursor c, RowReader reader) {
        try {
            return c.moveToFirst() ? reader.read(c) : null;
        } finally {
            c.close();
        }
    }

    private int count(String sql, Object... values) {
        return (int) DatabaseUtils.longForQuery(getReadableDatabase(), sql, args(values));
    }

    private long replace(String table, ContentValues values) {
        return getWritableDatabase().insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    private int update(String table, ContentValues values, String where, Object... values2) {
        return getWritableDatabase().update(table, values, where, args(values2));
    }

    private int delete(String table, String where, Object... values) {
        return getWritableDatabase().delete(table, where, args(values));
    }

    private static String encode(String text) {
        return DateTextUtils.encodeBase64Utf8(text);
    }

    // ---------------------------------------------------------------- workouts

    private static final RowReader WORKOUT = new RowReader() {
        public Object read(Cursor c) {
            return new Workout((WorkoutCursor) c);
        }
    };

    /** Column by column the inverse of Workout(WorkoutCursor). */
    private static ContentValues workoutValues(Workout w) {
        ContentValues v = new ContentValues();
        v.put("workoutId", w.workoutId);
        v.put("topicId", w.goalTarget);
        v.put("jid", w.title);
        // The recorder names its rides' owner only in title.
        v.put("username", w.username == null ? w.title : w.username);
        v.put("avatarId", w.avatarId);
        v.put("sportId", w.status);
        v.put("starttime", w.resultDistance);
        v.put("distance", w.totalDistance);
        v.put("duration", w.elapsedTime);
        v.put("speed", w.avgPace);
        v.put("endTime", w.startTime);
        v.put("calories", w.segmentCount);
        v.put("temperature", w.temperature);
        v.put("hydration", w.altitude);
        v.put("goalType", w.goalType);
        v.put("trackType", w.pauseCount);
        v.put("westE6", w.maxLatE6);
        v.put("northE6", w.minLatE6);
        v.put("eastE6", w.minLonE6);
        v.put("southE6", w.maxLonE6);
        v.put("uploadStatus", w.state);
        v.put("timeOfFirstUpload", w.createTime);
        v.put("timeOfLastUpload", w.modifyTime);
        v.put("status", w.workoutType);
        v.put("minSpeed", w.avgSpeed);
        v.put("maxSpeed", w.maxSpeed);
        v.put("maxAltitude", w.startLatitude);
        v.put("minAltitude", w.startLongitude);
        v.put("extras", encode(w.toXml()));
        v.put("hrAvg", w.fitnessData == null ? 0 : w.fitnessData.averageValue);
        v.put("grp", w.getValue("group"));
        return v;
    }

    private Cursor workouts(String where, Object... values) {
        return query(new WorkoutCursorFactory((byte) 0), "SELECT * FROM workout " + where, values);
    }

    /** Inserts the workout or replaces the stored row with the same workoutId. */
    public final void updateWorkout(Workout workout) {
        replace("workout", workoutValues(workout));
    }

    public final void saveWorkouts(List workouts) {
        for (Iterator it = workouts.iterator(); it.hasNext();) {
            updateWorkout((Workout) it.next());
        }
    }

    public final Workout queryWorkout(long workoutId) {
        return (Workout) readFirst(workouts("WHERE workoutId = ?", workoutId), WORKOUT);
    }

    public final Workout findWorkoutByServerId(long topicId) {
        return (Workout) readFirst(workouts("WHERE topicId = ? ORDER BY starttime DESC", topicId), WORKOUT);
    }

    public final List queryWorkouts(long topicId) {
        return readAll(workouts("WHERE topicId = ? ORDER BY starttime DESC", topicId), WORKOUT);
    }

    public final List queryWorkoutsByGroup(String jid, String group) {
        return readAll(workouts("WHERE jid = ? AND grp = ? ORDER BY starttime DESC", jid, group), WORKOUT);
    }

    public final List getAllWorkouts() {
        return readAll(workouts("ORDER BY starttime DESC"), WORKOUT);
    }

    /** Workouts not yet ended (status 3 is a finished ride). */
    public final WorkoutCursor getUnfinishedWorkouts() {
        return (WorkoutCursor) workouts("WHERE status <> 3");
    }

    public final int getDraftTrackCount() {
        return count("SELECT COUNT(*) FROM workout WHERE" + DRAFT);
    }

    public final void updateWorkoutStatus(long workoutId, int status) {
        ContentValues v = new ContentValues();
        v.put("uploadStatus", status);
        update("workout", v, "workoutId = ?", workoutId);
    }

    public final void deleteWorkoutsByGroup(String group) {
        delete("workout", "grp = ?", group);
    }

    /**
     * Deletes the workout with its trackpoints, laps and music, and the interval program copy
     * (kind 0) that was made for its goal.
     */
    public final void deleteWorkout(long workoutId, String goalIpUuid) {
        delete("workout", "workoutId = ?", workoutId);
        delete("trackpoint", "workoutId = ?", workoutId);
        delete("lap", "workoutId = ?", workoutId);
        delete("music", "workoutId = ?", workoutId);
        if (goalIpUuid != null && goalIpUuid.length() > 0) {
            Cursor c = getReadableDatabase().rawQuery(
                    "SELECT programId FROM interval_program WHERE uuid = ? AND flag = 0", args(goalIpUuid));
            try {
                while (c.moveToNext()) {
                    deleteIntervalProgram(c.getInt(0));
                }
            } finally {
                c.close();
            }
        }
    }

    /** Deletes the local rides that never covered more than 0.05 km, with their trackpoints and laps. */
    public final void purgeInvalidWorkouts() {
        String invalid = "SELECT workoutId FROM workout WHERE distance <= 0.05 AND uploadStatus = 0";
        delete("trackpoint", "workoutId IN (" + invalid + ")");
        delete("lap", "workoutId IN (" + invalid + ")");
        delete("workout", "distance <= 0.05 AND uploadStatus = 0");
    }

    /** Sports by how many workouts use them, most used first. */
    public final ArrayList<SportType> getMostUsedSports() {
        Cursor c = query(new SportTypeCursorFactory(),
                "SELECT sportId AS sport FROM workout GROUP BY sportId ORDER BY COUNT(*) DESC");
        return new ArrayList<SportType>(readAll(c, new RowReader() {
            public Object read(Cursor c) {
                return ((SportTypeCursor) c).getSport();
            }
        }));
    }

    // ---------------------------------------------------------------- trackpoints

    private static final RowReader TRACKPOINT = new RowReader() {
        public Object read(Cursor c) {
            return new Trackpoint((TrackPointCursor) c);
        }
    };

    private static ContentValues trackpointValues(Trackpoint t) {
        ContentValues v = new ContentValues();
        if (t.pointId > 0) {
            v.put("tpId", t.pointId);
        }
        v.put("workoutId", t.workoutId);
        v.put("timeStamp", t.time);
        v.put("instruction", t.instruction);
        v.put("latitude", t.latitude);
        v.put("longitude", t.longitude);
        v.put("altitide", t.altitude);
        v.put("distance", t.distance);
        v.put("speed", t.speed);
        v.put("hr", t.cadence);
        v.put("calories", t.calories);
        v.put("duration", t.duration);
        v.put("cadence", t.laps);
        v.put("accuracy", t.accuracy);
        v.put("objectId", t.pointOfInterestId);
        v.put("uploadStatus", t.state);
        return v;
    }

    private Cursor trackpoints(String where, Object... values) {
        return query(new TrackPointCursorFactory((byte) 0), "SELECT * FROM trackpoint " + where, values);
    }

    /** Stores the point and gives it the new row id when it had none. */
    public final void insertTrackpoint(Trackpoint trackpoint) {
        long id = replace("trackpoint", trackpointValues(trackpoint));
        if (trackpoint.pointId <= 0 && id > 0) {
            trackpoint.pointId = id;
        }
    }

    public final void insertTrackpoints(Trackpoint[] trackpoints) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            for (Trackpoint trackpoint : trackpoints) {
                insertTrackpoint(trackpoint);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public final void updateTrackpoint(Trackpoint trackpoint) {
        update("trackpoint", trackpointValues(trackpoint), "tpId = ?", trackpoint.pointId);
    }

    /** The track of a workout in time order; instruction 7 points (POI markers) are not part of it. */
    public final TrackPointCursor getTrackPoints(long workoutId) {
        return (TrackPointCursor) trackpoints("WHERE workoutId = ? AND instruction <> 7 ORDER BY timeStamp, tpId", workoutId);
    }

    public final List getTrackpointsByType(long workoutId, int instruction) {
        return readAll(trackpoints("WHERE workoutId = ? AND instruction = ? ORDER BY timeStamp, tpId", workoutId,
                instruction), TRACKPOINT);
    }

    public final List getAltitudes(long workoutId) {
        return readAll(getTrackPoints(workoutId), TRACKPOINT);
    }

    public final int countTrackpoints(long workoutId) {
        return count("SELECT COUNT(*) FROM trackpoint WHERE workoutId = ?", workoutId);
    }

    /** The next batch of at most 100 points not yet synced (uploadStatus other than 2). */
    public final List getUnsyncedTrackpoints(long workoutId) {
        return readAll(trackpoints("WHERE workoutId = ? AND uploadStatus <> 2 ORDER BY timeStamp, tpId LIMIT 100",
                workoutId), TRACKPOINT);
    }

    // ---------------------------------------------------------------- laps, zones, sensors

    /** One row per lap and unit system; see TotalsRecord for how LapCursor reads it back. */
    public final void updateTotals(WorkoutTotals totals) {
        ContentValues v = new ContentValues();
        v.put("workoutId", totals.workoutId);
        v.put("type", totals.units.ordinal());
        v.put("number", totals.count);
        v.put("lapTime", totals.lastTime);
        v.put("splitTime", totals.duration);
        v.put("latitude", totals.distance);
        v.put("longitude", totals.totalMeters);
        replace("lap", v);
    }

    public final LapCursor getLaps(long workoutId, DistanceUnit unit) {
        return (LapCursor) query(new LapCursorFactory(), "SELECT * FROM lap WHERE workoutId = ? AND type = ? ORDER BY number",
                workoutId, unit.ordinal());
    }

    /** Zones 1-4 and map zones 1-2 of a sport and goal type, or null when none was saved. */
    public final int[] loadZones(int sport, int goalType) {
        ZoneCursor c = (ZoneCursor) query(new DefaultCursorFactory(), "SELECT * FROM zone WHERE sport = ? AND goalType = ?",
                sport, goalType);
        try {
            if (!c.moveToFirst()) {
                return null;
            }
            return new int[] {c.getZone1(), c.getZone2(), c.getZone3(), c.getZone4(), c.getMapZone1(), c.getMapZone2()};
        } finally {
            c.close();
        }
    }

    /** Keys 1-4 are the main zones, 5 and 6 the map zones. */
    public final void saveZone(int sport, int goalType, int zone, int key) {
        ContentValues v = new ContentValues();
        v.put("sport", sport);
        v.put("goalType", goalType);
        getWritableDatabase().insertWithOnConflict("zone", null, v, SQLiteDatabase.CONFLICT_IGNORE);
        v.clear();
        v.put(key <= 4 ? "zone" + key : "map_zone" + (key - 4), zone);
        update("zone", v, "sport = ? AND goalType = ?", sport, goalType);
    }

    public final void saveDeviceInfo(SensorDeviceInfo info) {
        ContentValues v = new ContentValues();
        v.put("sensorType", info.sensorType);
        v.put("deviceNumber", info.deviceNumber);
        v.put("transmissionType", info.transmissionType);
        replace("sensor", v);
    }

    public final SensorDeviceInfo findDeviceInfo(short sensorType) {
        return (SensorDeviceInfo) readFirst(query(new DeviceCursorFactory(), "SELECT * FROM sensor WHERE sensorType = ?",
                sensorType), new RowReader() {
            public Object read(Cursor c) {
                return new SensorDeviceInfo((DeviceCursor) c);
            }
        });
    }

    // ---------------------------------------------------------------- bikes and gear

    private static ContentValues devicesValues(Devices d) {
        ContentValues v = new ContentValues();
        if (d.deviceKey > 0) {
            v.put("id", d.deviceKey);
        }
        v.put("goodsId", d.lastUpdate);
        v.put("coverId", d.title);
        v.put("sportId", d.type);
        v.put("brand", d.brand);
        v.put("model", d.model);
        v.put("remarks", d.serial);
        v.put("jid", d.owner);
        v.put("uploadStatus", d.state);
        v.put("timeOfFirstUpload", d.createTime);
        v.put("timeOfLastUpload", d.modifyTime);
        return v;
    }

    public final List<Devices> queryDevices(String owner) {
        return readAll(query(new DevicesCursorFactory(), "SELECT * FROM devices WHERE jid = ? ORDER BY id", owner),
                new RowReader() {
                    public Object read(Cursor c) {
                        return new Devices((DevicesCursor) c);
                    }
                });
    }

    public final void saveDevices(Devices devices) {
        long id = replace("devices", devicesValues(devices));
        if (devices.deviceKey <= 0 && id > 0) {
            devices.deviceKey = id;
        }
    }

    public final void updateDevices(Devices devices) {
        update("devices", devicesValues(devices), "id = ?", devices.deviceKey);
    }

    public final void deleteDevices(long deviceKey) {
        delete("devices", "id = ?", deviceKey);
    }

    // ---------------------------------------------------------------- feeds

    private static final RowReader FEED = new RowReader() {
        public Object read(Cursor c) {
            return new Feed((FeedCursor) c);
        }
    };

    private static ContentValues feedValues(Feed f) {
        ContentValues v = new ContentValues();
        v.put("feedId", f.feedKey);
        v.put("jid", f.author);
        v.put("type", f.type);
        v.put("title", encode(f.title));
        v.put("summary", f.content);
        v.put("timestamp", f.timestamp);
        v.put("commentCount", f.hits);
        v.put("praiseCount", f.level);
        v.put("shareCount", f.flags);
        v.put("objectId", f.extra);
        v.put("extras", encode(f.toXml()));
        v.put("username", f.username);
        v.put("avatarId", f.avatarId);
        v.put("uploadStatus", f.state);
        v.put("timeOfFirstUpload", f.createTime);
        v.put("timeOfLastUpload", f.modifyTime);
        return v;
    }

    private Cursor feeds(String where, Object... values) {
        return query(new FeedCursorFactory(), "SELECT * FROM feed " + where, values);
    }

    public final void insertFeed(Feed feed) {
        replace("feed", feedValues(feed));
    }

    public final void updateFeed(Feed feed) {
        update("feed", feedValues(feed), "feedId = ?", feed.feedKey);
    }

    public final void deleteFeed(long feedKey) {
        delete("feed", "feedId = ?", feedKey);
    }

    /** Drops the synced feeds older than lastFeedId (all of them for 0), before a fresh first page is stored. */
    public final void clearFeeds(long lastFeedId) {
        if (lastFeedId > 0) {
            delete("feed", "uploadStatus = 2 AND feedId < ?", lastFeedId);
        } else {
            delete("feed", "uploadStatus = 2");
        }
    }

    /** A page of feeds, newest first, older than lastFeedId when it is positive. */
    public final List loadFeeds(long lastFeedId, int count) {
        String page = "ORDER BY feedId DESC LIMIT " + PAGE_SIZE;
        return readAll(lastFeedId > 0 ? feeds("WHERE feedId < ? " + page, lastFeedId) : feeds(page), FEED);
    }

    public final List loadAllFeeds() {
        return readAll(feeds("WHERE" + DRAFT + " ORDER BY feedId DESC"), FEED);
    }

    /** Feeds about one object (a topic or workout id is kept in the feed's timestamp). */
    public final List queryFeedsByTopic(long topicId) {
        return readAll(feeds("WHERE timestamp = ? ORDER BY feedId", topicId), FEED);
    }

    public final int getDraftFeedCount() {
        return count("SELECT COUNT(*) FROM feed WHERE" + DRAFT);
    }

    // ---------------------------------------------------------------- media

    private static final RowReader MEDIA = new RowReader() {
        public Object read(Cursor c) {
            return new Media((MediaCursor) c);
        }
    };

    private static ContentValues mediaValues(Media m) {
        ContentValues v = new ContentValues();
        if (m.getId() > 0) {
            v.put("id", m.getId());
        }
        v.put("objectId", m.getSize());
        v.put("jid", m.getTitle());
        v.put("username", m.username);
        v.put("avatarId", m.avatarId);
        v.put("size", m.getDate());
        v.put("contentType", m.getMimeType());
        v.put("height", m.getWidth());
        v.put("width", m.getHeight());
        v.put("url", m.getSource());
        v.put("description", m.getThumbnail());
        v.put("creationDate", m.getNote());
        v.put("uploadStatus", m.state);
        v.put("timeOfFirstUpload", m.createTime);
        v.put("timeOfLastUpload", m.modifyTime);
        v.put("extras", encode(m.toXml()));
        return v;
    }

    private List media(String where, Object... values) {
        return readAll(query(new MediaCursorFactory(), "SELECT * FROM media " + where, values), MEDIA);
    }

    /** Inserts the media, or replaces the row with its id; a new row's id is set on the media. */
    public final void saveMedia(Media media) {
        long id = replace("media", mediaValues(media));
        if (media.getId() <= 0 && id > 0) {
            media.setId(id);
        }
    }

    public final void saveMedias(List<Media> medias) {
        for (Media media : medias) {
            saveMedia(media);
        }
    }

    public final void updateMedia(Media media) {
        update("media", mediaValues(media), "id = ?", media.getId());
    }

    /** Writes only the upload state, its times and the source of a media. */
    public final void saveMediaStatus(Media media) {
        ContentValues v = new ContentValues();
        v.put("uploadStatus", media.state);
        v.put("timeOfFirstUpload", media.createTime);
        v.put("timeOfLastUpload", media.modifyTime);
        v.put("url", media.getSource());
        update("media", v, "id = ?", media.getId());
    }

    public final void deleteMediaRecord(long id) {
        delete("media", "id = ?", id);
    }

    /** Media of one owner: a feed, topic, point of interest or bike (the owner id is the media's size). */
    public final List queryMediaByOwner(long ownerId) {
        return media("WHERE objectId = ? ORDER BY id", ownerId);
    }

    public final List listPendingMedia() {
        return media("WHERE" + DRAFT + " ORDER BY id");
    }

    public final List listLocalMedia() {
        return media("ORDER BY id DESC");
    }

    public final int getDraftMediaCount() {
        return count("SELECT COUNT(*) FROM media WHERE" + DRAFT);
    }

    // ---------------------------------------------------------------- comments

    private static ContentValues commentValues(Comment c) {
        ContentValues v = new ContentValues();
        if (c.getCommentId() > 0) {
            v.put("commentId", c.getCommentId());
        }
        v.put("jid", c.getJid());
        v.put("username", c.username);
        v.put("avatarId", c.avatarId);
        v.put("objectId", c.getObjectId());
        v.put("objectType", c.getObjectType());
        v.put("content", encode(c.getContent()));
        v.put("submitDate", c.getSubmitDate());
        v.put("replyCount", c.getReplyCount());
        v.put("parentID", c.getParentId());
        v.put("parentJid", c.parentJid);
        v.put("parentName", c.parentUsername);
        v.put("parentAvatarId", c.parentAvatarId);
        v.put("uploadStatus", c.state);
        v.put("timeOfFirstUpload", c.createTime);
        v.put("timeOfLastUpload", c.modifyTime);
        return v;
    }

    public final void saveComment(Comment comment) {
        replace("comment", commentValues(comment));
    }

    /** Comments on one object, newest first, from the given row offset on. */
    public final List loadComments(long objectId, int offset) {
        return readAll(query(new CommentCursorFactory(),
                "SELECT * FROM comment WHERE objectId = ? ORDER BY commentId DESC LIMIT -1 OFFSET ?", objectId, offset),
                new RowReader() {
                    public Object read(Cursor c) {
                        return new Comment((CommentCursor) c);
                    }
                });
    }

    public final void clearComments(long objectId) {
        delete("comment", "objectId = ?", objectId);
    }

    public final void deleteComment(long commentId) {
        delete("comment", "commentId = ?", commentId);
    }

    // ---------------------------------------------------------------- contacts (type: 0 chats, 1 roster, 2 groups)

    private static final RowReader CONTACT = new RowReader() {
        public Object read(Cursor c) {
            return new Contact((FriendCursor) c);
        }
    };

    private static ContentValues contactValues(Contact c) {
        ContentValues v = new ContentValues();
        v.put("jid", c.getJid());
        v.put("type", c.cacheVersion);
        v.put("nickname", c.getName());
        v.put("avatarId", c.getNickname());
        v.put("groups", c.getGroupsText());
        v.put("status", c.getPriority());
        v.put("stateMsg", encode(c.getStatus()));
        v.put("email", c.email);
        v.put("tel", c.phone);
        v.put("lastMsgTime", c.mobile);
        v.put("remarksName", c.getRemark());
        return v;
    }

    private List contacts(String where, Object... values) {
        return readAll(query(new FriendCursorFactory(), "SELECT * FROM friend " + where, values), CONTACT);
    }

    public final void saveContact(Contact contact) {
        replace("friend", contactValues(contact));
    }

    public final void saveContacts(List contacts) {
        for (Iterator it = contacts.iterator(); it.hasNext();) {
            saveContact((Contact) it.next());
        }
    }

    public final void updateContact(Contact contact) {
        update("friend", contactValues(contact), "jid = ? AND type = ?", contact.getJid(), contact.cacheVersion);
    }

    public final Contact getContact(String jid, int type) {
        return (Contact) readFirst(query(new FriendCursorFactory(), "SELECT * FROM friend WHERE jid = ? AND type = ?", jid,
                type), CONTACT);
    }

    public final void deleteContact(String jid, int type) {
        delete("friend", "jid = ? AND type = ?", jid, type);
    }

    public final List getRecentChats() {
        return contacts("WHERE type = 0 ORDER BY CAST(remarksName AS INTEGER) DESC");
    }

    public final List getRosterContacts() {
        return contacts("WHERE type = 1 ORDER BY nickname");
    }

    public final List getGroupContacts() {
        return contacts("WHERE type = 2 ORDER BY nickname");
    }

    public final void clearGroups() {
        delete("friend", "type = 2");
    }

    /** Puts the text of the latest message and its time on the chat entry of jid. */
    public final void updateLastMessage(String jid, String text) {
        ContentValues v = new ContentValues();
        v.put("stateMsg", encode(text));
        v.put("remarksName", String.valueOf(System.currentTimeMillis()));
        update("friend", v, "jid = ? AND type = 0", jid);
    }

    // ---------------------------------------------------------------- messages (state 1 is unread)

    private static final String CHAT = "(roomID IS NULL OR roomID = '') AND (_from = ? OR _from LIKE ? OR _to = ? OR _to LIKE ?)";

    private static Object[] chatArgs(String jid) {
        return new Object[] {jid, jid + "/%", jid, jid + "/%"};
    }

    private Message lastMessage(String where, Object... values) {
        return (Message) readFirst(query(new MessageCursorFactory((byte) 0),
                "SELECT * FROM message WHERE " + where + " ORDER BY id DESC LIMIT 1", values), new RowReader() {
            public Object read(Cursor c) {
                return new Message((MessageCursor) c);
            }
        });
    }

    /** Stores a sent or received message; its local id is set from the new row. */
    public final void saveMessage(Message m) {
        ContentValues v = new ContentValues();
        v.put("_from", m.from);
        v.put("_to", m.to);
        v.put("roomID", m.groupAddress);
        v.put("messageID", m.packetId);
        v.put("subject", m.subject);
        v.put("body", encode(m.body));
        v.put("thread", m.thread);
        v.put("type", m.type);
        v.put("properties", m.properties.isEmpty() ? null : encode(PacketXmlUtils.toPropertiesXml(m.properties)));
        v.put("extras", encode(m.extensionXml));
        v.put("isReceive", m.rank);
        v.put("state", m.status);
        v.put("receiveDate", m.stampText);
        v.put("readDate", m.extraText);
        long id = getWritableDatabase().insert("message", null, v);
        if (id > 0) {
            m.localId = (int) id;
        }
    }

    /** A page of the conversation with a jid or room, going back from the newest; oldest first within the page. */
    public final List getMessages(String jid, int start) {
        Object[] values = {jid, jid, jid + "/%", jid, jid + "/%", start};
        List page = readAll(query(new MessageCursorFactory((byte) 0), "SELECT * FROM message WHERE roomID = ? OR (" + CHAT
                + ") ORDER BY id DESC LIMIT " + PAGE_SIZE + " OFFSET ?", values), new RowReader() {
            public Object read(Cursor c) {
                return new Message((MessageCursor) c);
            }
        });
        Collections.reverse(page);
        return page;
    }

    private int markRead(String where, Object... values) {
        ContentValues v = new ContentValues();
        v.put("state", 0);
        v.put("readDate", String.valueOf(System.currentTimeMillis()));
        return update("message", v, "state = 1 AND (" + where + ")", values);
    }

    /** Marks the unread messages of a chat or room read; returns how many there were. */
    public final int markMessagesRead(String jid) {
        return markRead("roomID = ? OR (" + CHAT + ")", jid, jid, jid + "/%", jid, jid + "/%");
    }

    public final boolean markMessageRead(String packetId) {
        return markRead("messageID = ?", packetId) > 0;
    }

    public final void deleteMessage(String packetId) {
        delete("message", "messageID = ?", packetId);
    }

    public final void deleteMessages(String jid) {
        delete("message", "roomID = ? OR (" + CHAT + ")", jid, jid, jid + "/%", jid, jid + "/%");
    }

    /** The state of one message, 0 when it is not stored. */
    public final int getMessageStatus(String packetId) {
        return count("SELECT IFNULL((SELECT state FROM message WHERE messageID = ?), 0)", packetId);
    }

    public final int getUnreadCount() {
        return count("SELECT COUNT(*) FROM message WHERE state = 1");
    }

    public final void updateMessageStatus(String packetId, int state) {
        ContentValues v = new ContentValues();
        v.put("state", state);
        update("message", v, "messageID = ?", packetId);
    }

    public final Message getLastMessage(String jid) {
        return lastMessage(CHAT, chatArgs(jid));
    }

    public final Message getLastGroupMessage(String roomJid) {
        return lastMessage("roomID = ?", roomJid);
    }

    public final int getUnreadCount(String jid) {
        return count("SELECT COUNT(*) FROM message WHERE state = 1 AND " + CHAT, chatArgs(jid));
    }

    public final int getGroupUnreadCount(String roomJid) {
        return count("SELECT COUNT(*) FROM message WHERE state = 1 AND roomID = ?", roomJid);
    }

    // ---------------------------------------------------------------- points of interest

    private static ContentValues poiValues(PointOfInterest p) {
        ContentValues v = new ContentValues();
        if (p.poiId > 0) {
            v.put("id", p.poiId);
        }
        v.put("trackId", p.serverId);
        v.put("sortId", p.count);
        v.put("poiType", p.poiType);
        v.put("latitude", p.latitude);
        v.put("longitude", p.longitude);
        v.put("radiusKm", p.radius);
        v.put("title", encode(p.title));
        v.put("description", encode(p.description));
        v.put("uploadStatus", p.state);
        v.put("timeOfFirstUpload", p.createTime);
        v.put("timeOfLastUpload", p.modifyTime);
        v.put("extras", encode(p.toXml()));
        return v;
    }

    /** Inserts the point, or replaces the row with its id; a new row's id is set on the point. */
    public final void savePoi(PointOfInterest poi) {
        long id = replace("poi", poiValues(poi));
        if (poi.poiId <= 0 && id > 0) {
            poi.poiId = id;
        }
    }

    public final void savePois(List pois) {
        for (Iterator it = pois.iterator(); it.hasNext();) {
            savePoi((PointOfInterest) it.next());
        }
    }

    public final void updatePoi(PointOfInterest poi) {
        update("poi", poiValues(poi), "id = ?", poi.poiId);
    }

    public final void deletePoi(long poiId) {
        delete("poi", "id = ?", poiId);
    }

    /** Points of one owner (poi.serverId): a topic's create time, or 14 for the POI goal's points. */
    public final List queryPois(long ownerId) {
        return readAll(query(new PoiCursorFactory((byte) 0), "SELECT * FROM poi WHERE trackId = ? ORDER BY sortId, id",
                ownerId), new RowReader() {
            public Object read(Cursor c) {
                return new PointOfInterest((PoiCursor) c);
            }
        });
    }

    public final void clearInterestPoints() {
        delete("poi", "trackId = ?", GOAL_POI_OWNER);
    }

    // ---------------------------------------------------------------- user profiles

    /** The stored profile of a user name or of a jid (ContactService passes bare jids), or null. */
    public final UserInfo getUserInfo(String username) {
        return (UserInfo) readFirst(query(new ProfileCursorFactory((byte) 0), "SELECT * FROM userinfo WHERE jid = ?",
                JidUtils.parseJidUsername(username)), new RowReader() {
            public Object read(Cursor c) {
                return new UserInfo((ProfileCursor) c);
            }
        });
    }

    /** Column by column the inverse of UserInfo(ProfileCursor); the stored copy is stamped with its save time. */
    public final void saveUserInfo(UserInfo u) {
        u.touchLastUpdateTime();
        ContentValues v = new ContentValues();
        v.put("jid", JidUtils.parseJidUsername(u.userId));
        v.put("avatarId", u.nickname);
        v.put("nickname", encode(u.avatar));
        v.put("sex", u.gender);
        v.put("birthday", u.birthday);
        v.put("email", u.city);
        v.put("mobileNo", u.country);
        v.put("country", u.phone);
        v.put("province", u.email);
        v.put("city", u.school);
        v.put("area", u.job);
        v.put("mood", encode(u.hobbies));
        v.put("intro", u.motto);
        v.put("distance", u.level);
        v.put("maxSpeed", u.zone);
        v.put("avgSpeed", u.extra);
        v.put("joinedCount", u.points);
        v.put("photoCount", u.status);
        v.put("extras", encode(u.toXml()));
        replace("userinfo", v);
    }

    // ---------------------------------------------------------------- interval programs (kind 1 own, 2-4 predefined, 5 deleted)

    private static ContentValues programValues(IntervalProgram p) {
        ContentValues v = new ContentValues();
        v.put("programId", p.randomId);
        v.put("uuid", p.uuid);
        // The parse reads an empty <title/> or <desc/> as null; the editor needs the empty text back.
        v.put("title", p.title == null ? "" : p.title);
        v.put("description", p.description == null ? "" : p.description);
        v.put("flag", p.kind);
        v.put("syncFlag", p.repeats);
        v.put("timeStamp", p.timestamp);
        v.put("uploadStatus", p.position);
        return v;
    }

    private void saveIntervals(IntervalProgram p) {
        delete("interval", "programId = ?", p.randomId);
        if (p.intervals == null) {
            return;
        }
        for (int i = 0; i < p.intervals.size(); i++) {
            IntervalSample sample = (IntervalSample) p.intervals.get(i);
            ContentValues v = new ContentValues();
            v.put("programId", p.randomId);
            v.put("position", i);
            v.put("intervalId", sample.lap);
            v.put("distance", sample.distance);
            v.put("duration", sample.duration);
            v.put("intensity", sample.zone);
            getWritableDatabase().insert("interval", null, v);
        }
    }

    /** Stores the program and its intervals, replacing a program with the same randomId. */
    public final boolean insertProgram(IntervalProgram program) {
        if (replace("interval_program", programValues(program)) == -1) {
            return false;
        }
        saveIntervals(program);
        return true;
    }

    public final boolean updateProgram(IntervalProgram program) {
        if (update("interval_program", programValues(program), "programId = ?", program.randomId) == 0) {
            return false;
        }
        saveIntervals(program);
        return true;
    }

    public final boolean deleteIntervalProgram(int randomId) {
        delete("interval", "programId = ?", randomId);
        return delete("interval_program", "programId = ?", randomId) > 0;
    }

    /** Deletes the predefined programs (kinds 2-4), before the defaults are written again. */
    public final void deleteIntervalPrograms() {
        delete("interval", "programId IN (SELECT programId FROM interval_program WHERE flag IN (2,3,4))");
        delete("interval_program", "flag IN (2,3,4)");
    }

    /** The user's own programs, then the predefined ones in the order of their kinds (all made in the same instant). */
    public final ProgramCursor getAllPrograms() {
        return (ProgramCursor) query(new ProgramCursorFactory(),
                "SELECT * FROM interval_program WHERE flag NOT IN (0,5) ORDER BY flag <> 1, timeStamp, flag");
    }

    /** Programs not yet synced with the server (syncFlag 0). */
    public final ProgramCursor getPendingPrograms() {
        return (ProgramCursor) query(new ProgramCursorFactory(), "SELECT * FROM interval_program WHERE syncFlag = 0");
    }

    /** Runs a caller's own SELECT on interval_program; a non-empty result comes back on its first row. */
    public final ProgramCursor queryIntervalPrograms(String sql) {
        ProgramCursor cursor = (ProgramCursor) query(new ProgramCursorFactory(), sql);
        cursor.moveToFirst();
        return cursor;
    }

    public final IntervalCursor getIntervalCursor(int randomId) {
        return (IntervalCursor) query(new IntervalCursorFactory(),
                "SELECT * FROM interval WHERE programId = ? ORDER BY position", randomId);
    }

    // ---------------------------------------------------------------- topics (room)

    private static final RowReader TOPIC = new RowReader() {
        public Object read(Cursor c) {
            return new Topic((RoomCursor) c);
        }
    };

    /** Column by column the inverse of Topic(RoomCursor); the topic's key is its create time. */
    private static ContentValues topicValues(Topic t) {
        ContentValues v = new ContentValues();
        v.put("topicId", t.getCreateTime());
        v.put("jid", t.getName());
        v.put("roomID", t.getCity());
        v.put("createionDate", t.getRegion());
        v.put("subject", encode(t.getCountry()));
        v.put("description", encode(t.getZipCode()));
        v.put("maxUsers", t.getRankValue());
        v.put("canVisible", t.getReplyCount());
        v.put("membersOnly", t.getFavoriteCountValue());
        v.put("password", t.getFootprintTextValue());
        v.put("startLat", t.getLatitude());
        v.put("startLon", t.getLongitude());
        v.put("endLat", t.getEndLatitude());
        v.put("endLon", t.getEndLongitude());
        v.put("startTime", t.getStartTime());
        v.put("endTime", t.getEndTime());
        v.put("state", t.getLevel());
        v.put("memberCount", t.getAltCount());
        v.put("startAddress", t.getSourceKey());
        v.put("endAddress", t.getSourceName());
        v.put("sportId", t.getVersion());
        v.put("flag", t.getStage());
        v.put("username", t.username);
        v.put("avatarId", t.avatarId);
        v.put("goalType", t.sourceType);
        v.put("goalRole", t.sourceId);
        v.put("type", t.getTopicType());
        v.put("affiliation", t.getJoinState());
        v.put("birthday", t.address);
        v.put("sex", t.zoomLevel);
        v.put("locLat", t.centerLatitude);
        v.put("locLon", t.centerLongitude);
        v.put("locDate", t.timeText);
        v.put("age", t.workoutTotal);
        v.put("bike", t.pointCount);
        v.put("motor", t.workoutCount);
        v.put("car", t.photoCount);
        v.put("coach", t.videoCount);
        v.put("multipic", t.routeCount);
        v.put("uploadStatus", t.state);
        v.put("timeOfFirstUpload", t.createTime);
        v.put("timeOfLastUpload", t.modifyTime);
        v.put("distanceInKm", (int) t.distance);
        v.put("dislikdes", t.sortOrder);
        v.put("likes", t.minPeople);
        v.put("commentCount", t.maxPeople);
        v.put("observedCount", t.minAge);
        v.put("extras", encode(t.toXml()));
        return v;
    }

    private Cursor topics(String where, Object... values) {
        return query(new RoomCursorFactory((byte) 0), "SELECT * FROM room " + where, values);
    }

    private void setTopicColumn(long topicId, String column, int value) {
        ContentValues v = new ContentValues();
        v.put(column, value);
        update("room", v, "topicId = ?", topicId);
    }

    public final void saveTopic(Topic topic) {
        replace("room", topicValues(topic));
    }

    public final void saveTopics(List topics) {
        for (Iterator it = topics.iterator(); it.hasNext();) {
            saveTopic((Topic) it.next());
        }
    }

    public final void updateTopic(Topic topic) {
        update("room", topicValues(topic), "topicId = ?", topic.getCreateTime());
    }

    /** Sets the topic's sync state (its uploadStatus). */
    public final void setTopicFlag(long topicId, int flag) {
        setTopicColumn(topicId, "uploadStatus", flag);
    }

    /** Sets the topic's stage, the list it is shown in. */
    public final void updateTopicStage(long topicId, int stage) {
        setTopicColumn(topicId, "flag", stage);
    }

    /** Takes the topic out of every list (stage 0) until its new stage is stored. */
    public final void resetTopic(long topicId) {
        setTopicColumn(topicId, "flag", 0);
    }

    public final void deleteTopic(long topicId) {
        delete("room", "topicId = ?", topicId);
    }

    public final Topic queryTopicById(long topicId) {
        return (Topic) readFirst(topics("WHERE topicId = ?", topicId), TOPIC);
    }

    /** The stored copy of a topic as last received from the server (synced), or null. */
    public final Topic queryCachedTopic(long topicId) {
        return (Topic) readFirst(topics("WHERE topicId = ? AND uploadStatus = 2", topicId), TOPIC);
    }

    /** One page of the topics stored for a list that match the query's type, goalType, affiliation and name, newest first. */
    public final List queryLocalTopics(int listType, int offset, Map params) {
        String where = "WHERE flag = ?";
        List values = new ArrayList();
        values.add(listType);
        for (String column : new String[] {"type", "goalType", "affiliation"}) {
            if (params != null && params.get(column) != null) {
                where += " AND " + column + " = ?";
                values.add(params.get(column));
            }
        }
        List list = readAll(topics(where + " ORDER BY topicId DESC", values.toArray()), TOPIC);
        // the subject is stored encoded, so the name is matched on the read topics
        for (Iterator it = list.iterator(); params != null && params.get("name") != null && it.hasNext();) {
            if (!String.valueOf(((Topic) it.next()).getCountry()).contains(String.valueOf(params.get("name")))) {
                it.remove();
            }
        }
        return new ArrayList(list.subList(Math.min(offset, list.size()), Math.min(offset + PAGE_SIZE, list.size())));
    }

    /** A list is about to be fetched again from the server: its synced copies are dropped, local drafts stay. */
    public final void markQuery(int listType, Map params) {
        delete("room", "flag = ? AND uploadStatus = 2", listType);
    }

    public final List getAllTopics() {
        return readAll(topics("WHERE" + DRAFT + " ORDER BY topicId DESC"), TOPIC);
    }

    public final int getDraftTopicCount() {
        return count("SELECT COUNT(*) FROM room WHERE" + DRAFT);
    }

    // ---------------------------------------------------------------- challenges

    public final List<Challenge> getChallenges(ChallengeListTab tab) {
        List list = readAll(query(new ChallengeCursorFactory(), "SELECT * FROM challenge WHERE listType = ? ORDER BY idPk",
                tab.ordinal()), new RowReader() {
            public Object read(Cursor cursor) {
                ChallengeCursor c = (ChallengeCursor) cursor;
                Challenge challenge = new Challenge();
                challenge.id = c.getChallengeId();
                challenge.listType = ChallengeListTab.values()[c.getListType()];
                challenge.emptyText = c.getName();
                challenge.title = c.getDescription();
                challenge.endDate = c.getEndTime();
                challenge.sportFilter = c.getGender();
                challenge.target = c.getGoal();
                challenge.description = c.getPictureId();
                challenge.subtitle = c.getPrize();
                challenge.imageUrl = c.getCountryName();
                challenge.position = c.getSize();
                challenge.category = ChallengeRankingType.values()[c.getTypeCode()];
                challenge.challengeType = (int) challenge.target < ChallengeGoalType.values().length
                        ? ChallengeGoalType.values()[(int) challenge.target] : null;
                challenge.owner = c.getTerms();
                challenge.joined = c.isLeavable();
                challenge.visible = c.isJoinable();
                challenge.progress = c.getTotalDistance();
                challenge.lastUpdate = c.getTotalWorkouts();
                challenge.creatorId = c.getTotalDuration();
                challenge.startTime = c.getTotalCalories();
                challenge.joinTime = c.getTotalBurgers();
                return challenge;
            }
        });
        for (Iterator it = list.iterator(); it.hasNext();) {
            Challenge challenge = (Challenge) it.next();
            challenge.entries = readAll(query(new ChallengeRankCursorFactory(),
                    "SELECT * FROM challenge_rank WHERE challengeIdFk = ? ORDER BY rank", challenge.id), new RowReader() {
                public Object read(Cursor c) {
                    return new ChallengeParticipant((ChallengeRankCursor) c);
                }
            });
        }
        return list;
    }

    private void deleteChallenges(String where, Object... values) {
        delete("challenge_rank", "challengeIdFk IN (SELECT challengeId FROM challenge WHERE " + where + ")", values);
        delete("challenge", where, values);
    }

    /** Stores the challenges under a tab; with clear the tab's old rows go first. */
    public final void saveChallenges(List<Challenge> challenges, ChallengeListTab tab, boolean clear) {
        if (clear) {
            deleteChallenges("listType = ?", tab.ordinal());
        }
        for (Challenge c : challenges) {
            deleteChallenges("challengeId = ?", c.id);
            ContentValues v = new ContentValues();
            v.put("challengeId", c.id);
            v.put("listType", tab.ordinal());
            v.put("name", c.emptyText);
            v.put("description", c.title);
            v.put("endTime", c.endDate == null ? 0L : c.endDate.getTime());
            v.put("gender", c.sportFilter.ordinal());
            v.put("goal", c.target);
            v.put("pictureId", c.description);
            v.put("prize", c.subtitle);
            v.put("countryName", c.imageUrl);
            v.put("size", c.position);
            v.put("type", c.category.ordinal());
            v.put("terms", c.owner);
            v.put("canJoin", c.visible ? 1 : 0);
            v.put("canLeave", c.joined ? 1 : 0);
            v.put("totalDistance", c.progress);
            v.put("totalWorkouts", c.lastUpdate);
            v.put("totalDuration", c.creatorId);
            v.put("totalCalories", c.startTime);
            v.put("totalBurgers", c.joinTime);
            getWritableDatabase().insert("challenge", null, v);
            for (ChallengeParticipant p : c.entries) {
                ContentValues r = new ContentValues();
                r.put("challengeIdFk", c.id);
                r.put("userId", p.userId);
                r.put("name", p.displayName);
                r.put("sex", p.sportId);
                r.put("pictureId", p.avatarUrl);
                r.put("value", p.progress);
                r.put("rank", p.rank);
                r.put("isFriend", p.isOwner ? 1 : 0);
                r.put("isMiniRank", p.finished ? 1 : 0);
                getWritableDatabase().insert("challenge_rank", null, r);
            }
        }
    }

    /** After a join or leave: moves the challenge to the given tab and stores what the user may do next. */
    public final void updateChallengeMembership(long challengeId, ChallengeListTab tab, boolean canJoin, boolean canLeave) {
        ContentValues v = new ContentValues();
        v.put("listType", tab.ordinal());
        v.put("canJoin", canJoin ? 1 : 0);
        v.put("canLeave", canLeave ? 1 : 0);
        update("challenge", v, "challengeId = ?", challengeId);
    }

    // ---------------------------------------------------------------- music played during a workout

    private static ContentValues musicValues(MusicTrackInfo m) {
        ContentValues v = new ContentValues();
        v.put("workoutId", m.workoutId);
        v.put("startTime", m.startTime);
        v.put("lastUpdate", m.lastUpdate);
        v.put("artistName", m.artistName);
        v.put("trackTitle", m.trackTitle);
        v.put("longitude", m.longitude);
        v.put("latitude", m.latitude);
        v.put("counter", m.counter);
        v.put("sendCount", m.sendCount);
        return v;
    }

    public final void insertMusicTrack(MusicTrackInfo track) {
        replace("music", musicValues(track));
    }

    public final void updateMusicTrack(MusicTrackInfo track) {
        update("music", musicValues(track), "workoutId = ? AND startTime = ?", track.workoutId, track.startTime);
    }
}
