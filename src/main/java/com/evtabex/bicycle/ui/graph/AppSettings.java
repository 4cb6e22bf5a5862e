/*
 * Holds the app's user settings in static fields. getInstance(Context) builds the singleton once,
 * and that build loads every field from the default SharedPreferences. Setters update a field,
 * commit it through an Editor and usually post a message to every registered Handler. Until that
 * first build prefs is null, so getters return field initialisers and any setter that calls
 * prefs.edit() throws NullPointerException. Goal state (type, distance, duration, names, interval
 * uuid) changes as a group through setGoal, setRouteGoal, setTopicGoal, setGoalType and
 * startIntervalProgram, and each bumps settingsVersion. Goal type and default sport together
 * select the dashboard zone metrics kept in WorkoutDatabase, and the zone getters turn a stored -1
 * into a metric derived from sport, goal type, dashboard style and sensors.
 */
package com.evtabex.bicycle.ui.graph;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;

import com.evtabex.bicycle.BicycleApplication;
import com.evtabex.bicycle.database.WorkoutDatabase;
import com.evtabex.bicycle.audiocoach.AudioCoachBase;
import com.evtabex.bicycle.interval.IntervalProgram;
import com.evtabex.bicycle.sensor.BluetoothAdapterHelper;
import com.evtabex.bicycle.sensor.SensorHelper;
import com.evtabex.bicycle.tts2.EjEngine;
import com.evtabex.bicycle.ui.AppConfig;
import com.evtabex.bicycle.ui.DashboardStyle;
import com.evtabex.bicycle.ui.StateConstants;
import com.evtabex.bicycle.ui.RouteSummary;
import com.evtabex.bicycle.ui.hrZones.HrZoneCalculator;
import com.evtabex.bicycle.utils.ConnectivityUtils;
import com.evtabex.bicycle.service.Contact;
import com.evtabex.bicycle.service.GeoLocation;
import com.evtabex.bicycle.service.PointOfInterest;
import com.evtabex.bicycle.service.Topic;
import com.evtabex.bicycle.service.UserInfo;
import com.evtabex.bicycle.service.Workout;
import com.evtabex.bicycle.service.WorkoutService;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Final with a private constructor; every method is static, and the one instance exists only so
 * the loading constructor runs a single time.
 */
public final class AppSettings {

    /**
     * Set by the constructor from the application context and shared by every setter; null before
     * the first getInstance(Context).
     */
    private static SharedPreferences prefs;
    static AppSettings instance = null;

    public static boolean warnWhenNoGps = true;
    public static boolean showStartPrompt = true;
    static boolean debugEnabled = false;
    static boolean autoPause = true;
    /**
     * Raw list that can mix item types; findNearbyLocation and containsNearbyLocation only look at
     * GeoLocation entries and match them by address, skipping everything else.
     */
    public static List nearbyItems = new ArrayList();

    // static location of context
    public static Context appContext;

    /**
     * Keys indexed like hrZones: slot 0 is read first with default 60, slot 6 with an age-based
     * default, and slots 1 to 5 default to bounds computed from those two.
     */
    public static final String[] hrZoneKeys = { "restHr", "hrz1", "hrz2", "hrz3", "hrz4", "hrz5", "maxHr" };

    // App settings
    private static int[] zoneOrder = new int[] { 0, 1, 2, 3, 4 };

    /**
     * Holds a string resource id rather than an index; getLocationModeName turns it into a name,
     * and setLocationMode changes it in memory only.
     */
    private static int locationMode = com.evtabex.bicycle.R.string.strLocNearby;

    /**
     * Unlike zones 1 to 4, mainUIZone0 is never read by the constructor or by loadZones and has no
     * database slot; only setMainUIZone0 writes it.
     */
    private static int mainUIZone0 = 0;
    private static int mainUIZone1 = 1;
    private static int mainUIZone2 = 14;
    private static int mainUIZone3 = 2;
    private static int mainUIZone4 = 8;

    /**
     * The constructor and loadZones replace these initial values; -1 means no stored choice, and
     * getMapUIZone1 and getMapUIZone2 then return AppConfig fallbacks.
     */
    private static int mapUIZone1 = 0;
    private static int mapUIZone2 = 0;

    /**
     * Seven slots filled by the constructor in the order hrZoneKeys gives; getHrZones hands out
     * this array itself.
     */
    private static int[] hrZones = new int[7];
    private static boolean audioCoachEnabled;

    /**
     * Reads every preference into the static fields and writes back a few missing defaults so
     * later reads find them. It then registers the change listener and probes Bluetooth and the
     * accelerometer. Several fields are assigned more than once in this body, and the last
     * assignment decides the value that stays.
     */
    private AppSettings(Context context) {

        // The application context is kept, not the caller's, because it lives as long as the
        // process that holds these static fields.
        appContext = context.getApplicationContext();
        prefs = PreferenceManager.getDefaultSharedPreferences(appContext);

        // read app version info
        try {
            // Each value comes from its own PackageManager lookup; if the package is not found,
            // the catch leaves code 0 and the names "unknown" from the field initialisers.
            appVersionCode = context.getApplicationContext().getPackageManager().getPackageInfo(
                    context.getApplicationContext().getPackageName(), 0).versionCode;
            appVersionName = context.getApplicationContext().getPackageManager().getPackageInfo(
                    context.getApplicationContext().getPackageName(), 0).versionName;
            appPackageName = context.getApplicationContext().getPackageManager().getPackageInfo(
                    context.getApplicationContext().getPackageName(), 0).packageName;
        } catch (PackageManager.NameNotFoundException nnfe) {
            // should not happen
        }

        this.authToken = AppSettings.prefs.getString("tokenKey", null);
        // Units are kept as a string and parsed; 0 counts as metric in isMetric and 1 selects the
        // imperial trigger distance. A stored string that is not a number makes parseInt throw and
        // ends construction.
        this.unitsSystem = Integer.parseInt(AppSettings.prefs.getString("unitsKey", "0"));
        // With no units key yet, handlers already added through the static addHandler receive a
        // message whose obj is null.
        if (!AppSettings.prefs.contains("unitsKey")) {
            notifyListeners(null);
        }

        this.headsetControl = AppSettings.prefs.getBoolean("headsetControlKey", false);
        // The sport is also a string preference with default "1"; setDefaultSport writes it back
        // as a string so that this parse keeps working.
        this.defaultSport = Integer.parseInt(AppSettings.prefs.getString("defaultSportKey", "1"));
        this.uploadInterval = AppSettings.prefs.getFloat("uploadIntervalKey", 120.0f);
        this.trackPointInterval = AppSettings.prefs.getFloat("trackPointIntervalKey", 5.0f);
        // 0 means no birth date is stored, which changes the maximum heart rate default computed
        // below.
        this.dateOfBirth = AppSettings.prefs.getLong("dateOfBirthKey", 0);
        // The default comes from AppConfig.apiVersion parsed as an int, with the same parse rule as
        // above.
        this.delayStart = Integer.parseInt(AppSettings.prefs.getString("delayStartKey", AppConfig.apiVersion));

        // Writing the default back on first run stores the delay, and setDelayStart also notifies
        // handlers with delayStartKey as the message object.
        if (!AppSettings.prefs.contains("delayStartKey")) {
            setDelayStart(delayStart);
        }

        // autoPause is assigned again later from settings.autopause, and that later read is the
        // value that remains after construction.
        this.autoPause = AppSettings.prefs.getBoolean("autoPauseKey", true);

        // Both fields are read again further down. There the zoom default is 16, which is what
        // holds when the key is absent, and no method here writes either key back.
        this.mapMode = AppSettings.prefs.getInt("mapModeKey", 0);
        this.workoutZoomLevel = AppSettings.prefs.getInt("workoutZoomLevelKey", 15);

        // -1 in any of these, also written by loadZones when the database has no row, makes the
        // matching getter derive a metric instead of using the stored one.
        this.mainUIZone1 = AppSettings.prefs.getInt("mainUIZone1Key", AppConfig.minSpeed);
        this.mainUIZone2 = AppSettings.prefs.getInt("mainUIZone2Key", AppConfig.maxSpeed);
        this.mainUIZone3 = AppSettings.prefs.getInt("mainUIZone3Key", AppConfig.cadenceLimit);
        this.mainUIZone4 = AppSettings.prefs.getInt("mainUIZone4Key", AppConfig.heartRateLimit);

        this.mapUIZone1 = AppSettings.prefs.getInt("mapUIZone1Key", AppConfig.maxRetries);
        this.mapUIZone2 = AppSettings.prefs.getInt("mapUIZone2Key", AppConfig.pageSize);

        // The goal fields are restored together; goalIntProgUuid defaults to the empty string,
        // which getCurrentInterval treats as having no interval program.
        this.goalType = AppSettings.prefs.getInt("goalTypeKey", 0);
        this.goalDuration = AppSettings.prefs.getLong("goalDurationKey", 0);
        this.goalDistance = AppSettings.prefs.getFloat("goalDistanceKey", 0.0f);
        this.goalCal = AppSettings.prefs.getInt("goalCalKey", 0);
        this.goalWorkoutId = AppSettings.prefs.getLong("goalWorkoutIdKey", 0);
        this.goalTopicId = AppSettings.prefs.getLong("goalTopicIdKey", 0);
        this.goalDurationInSeconds = AppSettings.prefs.getLong("goalDurationInSecondsKey", 0);
        this.goalFriendFirstName = AppSettings.prefs.getString("goalFriendFirstNameKey", null);
        this.goalName = AppSettings.prefs.getString("goalNameKey", null);
        this.goalFriendId = AppSettings.prefs.getString("goalFriendIdKey", null);
        this.goalPbId = AppSettings.prefs.getString("goalPbIdKey", null);
        this.goalPbRecord = AppSettings.prefs.getString("goalPbRecordKey", null);
        this.goalWorkoutServerId = AppSettings.prefs.getString("goalWorkoutServerIdKey", null);
        this.goalFriendPictureId = AppSettings.prefs.getString("goalFriendPictureIdKey", null);
        this.goalIntProgUuid = AppSettings.prefs.getString("goalIntProgUuidKey", "");
        // Counts loads and goal changes; getSettingsVersion exposes it, so a holder of an older
        // number can tell that goal state has changed since.
        this.settingsVersion++;

        this.stepCounterEnabled = AppSettings.prefs.getBoolean("enableStepCounterKey", true);
        this.lowPowerMode = AppSettings.prefs.getBoolean("lowPowerControlKey", false);

        this.autoConnectAccessory = AppSettings.prefs.getBoolean("autoConnectAccessoryKey", false);
        // 2.07 is what getWheelCircumference returns until setWheelCircumference stores another
        // value.
        this.wheelCircumference = AppSettings.prefs.getFloat("wheelCircumferenceKey", 2.07f);

        this.hasCreatedIntervals = AppSettings.prefs.getBoolean("hasCreatedIntervalsKey", false);

        // The maximum is read first because the zone defaults depend on it. With a birth date it
        // is 206.3 minus 0.685 times the result of GraphUiHelper.calculateAge, truncated to int:
        // 40 gives 206.3 - 27.4 = 178.9, stored as 178. Without a birth date it is 180.
        hrZones[6] = AppSettings.prefs.getInt(hrZoneKeys[6], (dateOfBirth != 0) ? (int) (206.3f + GraphUiHelper
                .calculateAge(dateOfBirth) * -0.685f)
                : 180);
        // The resting rate must be known before zones 1 to 5, whose defaults take it and the
        // maximum as inputs. A stored value for one key replaces the computed default for that key
        // only.
        hrZones[0] = AppSettings.prefs.getInt(hrZoneKeys[0], 60);
        hrZones[1] = AppSettings.prefs.getInt(hrZoneKeys[1], HrZoneCalculator.zoneBound(1, hrZones[0],
                hrZones[6]));
        hrZones[2] = AppSettings.prefs.getInt(hrZoneKeys[2], HrZoneCalculator.zoneBound(2, hrZones[0],
                hrZones[6]));
        hrZones[3] = AppSettings.prefs.getInt(hrZoneKeys[3], HrZoneCalculator.zoneBound(3, hrZones[0],
                hrZones[6]));
        hrZones[4] = AppSettings.prefs.getInt(hrZoneKeys[4], HrZoneCalculator.zoneBound(4, hrZones[0],
                hrZones[6]));
        hrZones[5] = AppSettings.prefs.getInt(hrZoneKeys[5], HrZoneCalculator.zoneBound(5, hrZones[0],
                hrZones[6]));

        this.warnWhenNoGps = AppSettings.prefs.getBoolean("warnWhenNoGpsKey", true);
        this.autoPopupShare = AppSettings.prefs.getBoolean("autoPopupShareKey", true);

        // filter settings
        trackFilter = new FilterParams();

        trackFilter.maxDistZigZag = AppSettings.prefs.getFloat("maxDistZigZagKey", GraphUiHelper.defaultMaxDistZigZag);
        trackFilter.minAngleNoZigZag = AppSettings.prefs.getFloat("minAngleNoZigZagKey", GraphUiHelper.defaultMinAngleNoZigZag);
        trackFilter.maxDistInsig = AppSettings.prefs.getFloat("maxDistInsigKey", GraphUiHelper.defaultMaxDistInsig);
        trackFilter.maxTimeInsig = AppSettings.prefs.getFloat("maxTimeInsigKey", GraphUiHelper.defaultMaxTimeInsig);
        // The speedFactor default is cast to long and then widened back to float, so any fraction
        // is dropped: 2.9 would become 2.0.
        trackFilter.minMinDistPoints = AppSettings.prefs.getFloat("minMinDistPointsKey",
                (long) GraphUiHelper.speedFactor);
        trackFilter.medMinDistPoints = AppSettings.prefs.getFloat("medMinDistPointsKey",
                GraphUiHelper.defaultMedMinDistPoints);
        trackFilter.maxMinDistPoints = AppSettings.prefs.getFloat("maxMinDistPointsKey",
                GraphUiHelper.defaultMaxMinDistPoints);
        trackFilter.maxBearingDeltaMedDist = AppSettings.prefs.getFloat("maxBearingDeltaMedDistKey",
                GraphUiHelper.defaultMaxBearingDeltaMedDist);
        trackFilter.maxBearingDeltaMinDist = AppSettings.prefs.getFloat("maxBearingDeltaMinDistKey",
                GraphUiHelper.defaultMaxBearingDeltaMinDist);

        // Master switch: while it is false, isAudioCoachOptionEnabled answers false for every key
        // and getAudioCoachGoStartType returns KIND_SECONDARY.
        audioCoachEnabled = AppSettings.prefs.getBoolean("audioCoachKey", true);

        ttsNag = AppSettings.prefs.getBoolean("ttsNagKey", true);

        // The voice locale is stored as three strings; an empty language stands for no locale,
        // which is how setTtsLocale(null) stores it.
        String localeLan = AppSettings.prefs.getString("ttsVoiceLocaleLanKey", "zho");
        String localeCnt = AppSettings.prefs.getString("ttsVoiceLocaleCntKey", "CHN");
        String localeVar = AppSettings.prefs.getString("ttsVoiceLocaleVarKey", "");

        ttsEngineName = AppSettings.prefs.getString("ttsEngineNameKey", EjEngine.EJ_PACKAGE);
        // Builds the most specific Locale the stored parts allow; the defaults give new
        // Locale("zho", "CHN"). An empty country also drops any variant, because the variant is
        // only checked once a country is present.
        if (localeLan != null && localeLan.length() > 0) {
            if (localeCnt != null && localeCnt.length() > 0) {
                if (localeVar != null && localeVar.length() > 0) {
                    ttsLocale = new Locale(localeLan, localeCnt, localeVar);
                } else {
                    ttsLocale = new Locale(localeLan, localeCnt);
                }
            } else {
                ttsLocale = new Locale(localeLan);
            }
        } else {
            ttsLocale = null;
        }
        ttsFormatterLangCode = AppSettings.prefs.getString("ttsVoiceFormatterLangCodeKey", "zh");

        // Separate imperial and metric distances keep each unit's choice when units change;
        // getTriggerDistance and setTriggerDistance pick one by unitsSystem.
        triggerType = AppSettings.prefs.getInt("audioCoachStandardTriggerTypeKey", AudioCoachBase.KIND_DEFAULT);
        triggerDistanceImperial = AppSettings.prefs.getFloat("audioCoachStandardTriggerDistanceImperialValueKey", AudioCoachBase.METERS_PER_MILE);
        triggerDistanceMetric = AppSettings.prefs.getFloat("audioCoachStandardTriggerDistanceMetricValueKey", AudioCoachBase.METERS_PER_KM);
        triggerDuration = AppSettings.prefs.getLong("audioCoachStandardTriggerDurationValueKey", AudioCoachBase.SECONDS_PER_MINUTE);
        audioCoachCurrentTime = AppSettings.prefs.getBoolean("audioCoachStandardCurrentTimeEnabledKey", true);
        audioCoachVibrateEnabled = AppSettings.prefs.getBoolean("audioCoachStandardVibrateEnabledKey", false);
        peptalk = AppSettings.prefs.getBoolean("peptalkKey", false);
        audioCoachDistanceEnabled = AppSettings.prefs.getBoolean("audioCoachStandardDistanceEnabledKey", true);
        audioCoachDurationEnabled = AppSettings.prefs.getBoolean("audioCoachStandardDurationEnabledKey", true);
        audioCoachCaloriesEnabled = AppSettings.prefs.getBoolean("audioCoachStandardCaloriesEnabledKey", false);
        audioCoachLapPaceEnabled = AppSettings.prefs.getBoolean("audioCoachStandardLapPaceEnabledKey", true);
        audioCoachLapSpeedEnabled = AppSettings.prefs.getBoolean("audioCoachStandardLapSpeedEnabledKey", false);
        audioCoachAvgPaceEnabled = AppSettings.prefs.getBoolean("audioCoachStandardAvgPaceEnabledKey", false);
        audioCoachAvgSpeedEnabled = AppSettings.prefs.getBoolean("audioCoachStandardAvgSpeedEnabledKey", false);
        audioCoachHrEnabled = AppSettings.prefs.getBoolean("audioCoachStandardHrEnabledKey", false);
        audioCoachAvgHrEnabled = AppSettings.prefs.getBoolean("audioCoachStandardAvgHrEnabledKey", false);
        audioCoachCadEnabled = AppSettings.prefs.getBoolean("audioCoachStandardCadEnabledKey", false);
        audioCoachAvgCadEnabled = AppSettings.prefs.getBoolean("audioCoachStandardAvgCadEnabledKey", false);
        audioCoachGoalDuringEnabled = AppSettings.prefs.getBoolean("audioCoachStandardGoalDuringEnabledKey", true);
        audioCoachGoalReachedEnabled = AppSettings.prefs.getBoolean("audioCoachStandardGoalReachedEnabledKey", true);

        // -1 marks that the int key was never written, which starts a one-time migration from the
        // older string key intervalsAudioCoachKey.
        intervalsAudioCoachNewInt = AppSettings.prefs.getInt("intervalsAudioCoachNewIntKey", -1);
        if (intervalsAudioCoachNewInt == -1) {
            // migrate the old string preference to the int one
            String intervalsAudioCoach = AppSettings.prefs.getString("intervalsAudioCoachKey", "");
            // Only "0", "1" and "2" map to their own number; any other string, including the empty
            // default when the old key is absent, becomes 3. setIntervalsAudioCoach then stores
            // the int, so the next load skips this block.
            if (intervalsAudioCoach.equals("0")) {
                intervalsAudioCoachNewInt = 0;
            } else if (intervalsAudioCoach.equals("1")) {
                intervalsAudioCoachNewInt = 1;
            } else if (intervalsAudioCoach.equals("2")) {
                intervalsAudioCoachNewInt = 2;
            } else {
                intervalsAudioCoachNewInt = 3;
            }
            setIntervalsAudioCoach(intervalsAudioCoachNewInt);
        }
        audioCoachOtherGoStartType = AppSettings.prefs.getInt("audioCoachOtherGoStartTypeKey", AudioCoachBase.KIND_NONE);
        audioCoachCountdownEnabled = AppSettings.prefs.getBoolean("audioCoachOtherCountdownEnabledKey", true);
        audioCoachGpsSignalEnabled = AppSettings.prefs.getBoolean("audioCoachOtherGpsSignalEnabledKey", true);
        audioCoachOtherPauseEnabled = AppSettings.prefs.getBoolean("audioCoachOtherPauseEnabledKey", false);
        audioCoachAutoPauseEnabled = AppSettings.prefs.getBoolean("audioCoachOtherAutoPauseEnabledKey", true);

        // read social prefs
        helpFlag = AppSettings.prefs.getInt("settings.helpFlag", 1);
        carpoolFlag = AppSettings.prefs.getInt("settings.carpoolFlag", 1);
        nearbyType = AppSettings.prefs.getString("settings.nearbyType", "user");
        feedType = AppSettings.prefs.getString("settings.feedType", "friendfeed");

        nearbyUserSport = AppSettings.prefs.getInt("settings.nearbyUserSport", -1);
        nearbyUserGoal = AppSettings.prefs.getInt("settings.nearbyUserGoal", -1);
        nearbyUserGender = AppSettings.prefs.getInt("settings.nearbyUserGender", -1);
        nearbyUserRange = AppSettings.prefs.getInt("settings.nearbyUserRange", 10);
        nearbyUserGoalRole = AppSettings.prefs.getInt("settings.nearbyUserGoalRole", -1);

        nearbyTopicSport = AppSettings.prefs.getInt("settings.nearbyTopicSport", -1);
        nearbyTopicRange = AppSettings.prefs.getInt("settings.nearbyTopicRange", 10);
        nearbyTopicGoal = AppSettings.prefs.getInt("settings.nearbyTopicGoal", -1);

        // set the baricon
        showBarIcon = AppSettings.prefs.getBoolean("setting_notification_baricon", true);
        // set the notification voice
        notifyVoice = AppSettings.prefs.getBoolean("setting_notification_voice", true);
        // set the notification vibrate
        notifyVibrate = AppSettings.prefs.getBoolean("setting_nofification_vibrate", true);

        warnWhenNoGps = AppSettings.prefs.getBoolean("warnWhenNoGpsKey", true);

        // filter settings
        trackFilter.maxDistZigZag = AppSettings.prefs.getFloat("maxDistZigZagKey", GraphUiHelper.defaultMaxDistZigZag);
        trackFilter.minAngleNoZigZag = AppSettings.prefs.getFloat("minAngleNoZigZagKey", GraphUiHelper.defaultMinAngleNoZigZag);
        trackFilter.maxDistInsig = AppSettings.prefs.getFloat("maxDistInsigKey", GraphUiHelper.defaultMaxDistInsig);
        trackFilter.maxTimeInsig = AppSettings.prefs.getFloat("maxTimeInsigKey", GraphUiHelper.defaultMaxTimeInsig);
        trackFilter.minMinDistPoints = AppSettings.prefs.getFloat("minMinDistPointsKey",
                (long) GraphUiHelper.speedFactor);
        trackFilter.medMinDistPoints = AppSettings.prefs.getFloat("medMinDistPointsKey",
                GraphUiHelper.defaultMedMinDistPoints);
        trackFilter.maxMinDistPoints = AppSettings.prefs.getFloat("maxMinDistPointsKey",
                GraphUiHelper.defaultMaxMinDistPoints);
        trackFilter.maxBearingDeltaMedDist = AppSettings.prefs.getFloat("maxBearingDeltaMedDistKey",
                GraphUiHelper.defaultMaxBearingDeltaMedDist);
        trackFilter.maxBearingDeltaMinDist = AppSettings.prefs.getFloat("maxBearingDeltaMinDistKey",
                GraphUiHelper.defaultMaxBearingDeltaMinDist);

        // Comma-joined id list kept by addFeedLike; the empty default lets the first id go in
        // without a leading comma.
        feedLikes = AppSettings.prefs.getString("settings.feed.likes", "");

        // settings
        homepageMode = Integer.parseInt(AppSettings.prefs.getString("setting.homepage.mode", "0"));
        showRoute = AppSettings.prefs.getBoolean("settings.map.showroute", true);
        autoUploadTracks = AppSettings.prefs.getBoolean("settings.autouploadtracks", true);
        showLocations = AppSettings.prefs.getBoolean("settings.map.showlocs", true);
        autoPause = AppSettings.prefs.getBoolean("settings.autopause", true);

        debugEnabled = AppSettings.prefs.getBoolean("settings.debug", false);

        mapMode = AppSettings.prefs.getInt("mapModeKey", 0);
        workoutZoomLevel = AppSettings.prefs.getInt("workoutZoomLevelKey", 16);

        // Default "1" is the mode in which canUpload also requires a Wi-Fi connection.
        uploadMode = Integer.parseInt(AppSettings.prefs.getString("setting.upload.mode", "1"));

        hasCreatedIntervals = AppSettings.prefs.getBoolean("hasCreatedIntervalsKey", false);

        // register listener
        AppSettings.prefs.registerOnSharedPreferenceChangeListener(prefsListener);

        // enable Bluetooth through BluetoothAdapterHelper
        try {
            // Any Throwable from the helper, errors included, turns the Bluetooth flag off instead
            // of ending construction.
            BluetoothAdapterHelper.init();
            SensorHelper.setBluetoothEnabled(true);
        } catch (Throwable thr) {
            SensorHelper.setBluetoothEnabled(false);
        }

        // set the feature visibility according to whether the accelerometer is detected
        if (!GraphUiHelper.hasAccelerometer(appContext)) {
            AppConfig.featureVisibility = StateConstants.HIDDEN;
        }
    }

    /**
     * Builds the singleton on the first call and returns it afterwards; contexts passed on later
     * calls are ignored.
     */
    public static AppSettings getInstance(Context context) {

        if (instance == null) {
            instance = new AppSettings(context);
        }

        return instance;
    }

    /**
     * Returns null until getInstance(Context) has run once.
     */
    public static AppSettings getInstance(){
        return instance;
    }

    /**
     * Undoes the registration made in the constructor; prefs must already be set.
     */
    public static void unregisterListener(){

        AppSettings.prefs.unregisterOnSharedPreferenceChangeListener(prefsListener);
    }

    public static int getLocationMode() {
        return locationMode;
    }

    /**
     * Any id other than the five resources, such as an arbitrary value given to setLocationMode,
     * yields "none".
     */
    public static String getLocationModeName() {
        return locationMode == com.evtabex.bicycle.R.string.strLocNearby ? "nearby"
                : locationMode == com.evtabex.bicycle.R.string.strLocBuddy ? "buddy"
                : locationMode == com.evtabex.bicycle.R.string.strLocGroup ? "group"
                : locationMode == com.evtabex.bicycle.R.string.strLocTeam ? "jids"
                : locationMode == com.evtabex.bicycle.R.string.strLocTopic ? "topic"
                : "none";
    }

    public static UserInfo getUserInfo() {
        if (BicycleApplication.getInstance() != null) {
            return BicycleApplication.getInstance().getUserInfo();
        }
        return null;
    }

    /**
     * Mode 1 means Wi-Fi only: online over mobile data, mode 1 gives false and every other mode
     * gives true.
     */
    public static boolean canUpload()   {
        return ConnectivityUtils.isOnline(appContext) && (uploadMode != 1 || ConnectivityUtils
                .isWifiConnected(appContext));
    }

    public static boolean isShowRoute() {
        return showRoute;
    }

    /**
     * Reports false while offline, whatever the stored flag says.
     */
    public static boolean isAutoUploadTracks() {
        if (!ConnectivityUtils.isOnline(appContext)) {
            return false;
        }
        return autoUploadTracks;
    }

    public static boolean isShowLocations() {
        return showLocations;
    }

    /**
     * -1, written by loadZones when no row exists for the current sport and goal, falls back to
     * the AppConfig value.
     */
    public static int getMapUIZone1() {
        return mapUIZone1 == -1 ? AppConfig.maxRetries : mapUIZone1;
    }

    public static int getMapUIZone2() {
        return mapUIZone2 == -1 ? AppConfig.pageSize : mapUIZone2;
    }

    public static void clearHandlers() {
        handlers.clear();
    }

    public static boolean isLowPowerMode () {
        return lowPowerMode;
    }

    /**
     * 0 when no application or profile is available, 1 for a female user, 2 for any other profile.
     */
    public static int getGender() {
        if (BicycleApplication.getInstance() == null) {
            return 0;
        }
        if (BicycleApplication.getInstance().getUserInfo() == null) {
            return 0;
        }
        return BicycleApplication.getInstance().getUserInfo().isFemale() ? 1 : 2;
    }

    /**
     * Uses the profile height when it is positive. A zero or negative height gives 160 for a
     * female user and defaultHeightCm otherwise, and a missing application or profile also gives
     * defaultHeightCm.
     */
    public static float getHeight() {
        if (BicycleApplication.getInstance() == null) {
            return defaultHeightCm;
        }
        if (BicycleApplication.getInstance().getUserInfo() == null) {
            return defaultHeightCm;
        }
        return BicycleApplication.getInstance().getUserInfo().getHeight() > 0 ? BicycleApplication.getInstance().getUserInfo()
                .getHeight()
                : (BicycleApplication.getInstance().getUserInfo().isFemale() ? 160 : defaultHeightCm);
    }

    /**
     * Same rules as getHeight, with 50 for a female user and defaultWeightKg otherwise.
     */
    public static float getWeight() {
        if (BicycleApplication.getInstance() == null) {
            return defaultWeightKg;
        }
        if (BicycleApplication.getInstance().getUserInfo() == null) {
            return defaultWeightKg;
        }
        return BicycleApplication.getInstance().getUserInfo().getWeight() > 0 ? BicycleApplication.getInstance().getUserInfo()
                .getWeight()
                : (BicycleApplication.getInstance().getUserInfo().isFemale() ? 50 : defaultWeightKg);
    }

    /**
     * Prefers the profile birthday parsed by GraphUiHelper.parseDateToMillis. A null or empty
     * birthday, a missing profile or any exception from the parse leaves the stored dateOfBirth
     * value, which is 0 if never set.
     */
    public static long getDateOfBirth() {
        long result = dateOfBirth;
        if (BicycleApplication.getInstance() == null) {
            return result;
        }
        if (BicycleApplication.getInstance().getUserInfo() == null) {
            return result;
        }
        if (BicycleApplication.getInstance().getUserInfo().getBirthday() != null
                && BicycleApplication.getInstance().getUserInfo().getBirthday().length() > 0) {
            try {
                result = GraphUiHelper.parseDateToMillis(BicycleApplication.getInstance().getUserInfo()
                        .getBirthday());
            } catch (Exception e) {
            }

        }
        return result;
    }

    public static int getGoalCal() {
        return goalCal;
    }

    /**
     * Calories of one hour of cycling (MET 7.5) at the user's weight, offered when no calorie goal
     * is set.
     */
    public static int getSuggestedCalories() {
        // For a weight of 65: 7.5 × 65 = 487.5, which Math.round turns into 488.
        return Math.round(7.5f * getWeight());
    }


    public static float getGoalDistance() {
        return goalDistance;
    }



    public static long getGoalDuration() {
        return goalDuration;
    }



    public static long getGoalDurationInSeconds() {
        return goalDurationInSeconds;
    }



    public static String getGoalFriendFirstName() {
        return goalFriendFirstName;
    }



    public static String getGoalFriendId() {
        return goalFriendId;
    }


    public static String getGoalIntProgUuid() {
        return goalIntProgUuid;
    }


    public static String getGoalName() {
        return goalName;
    }


    public static String getGoalPbId() {
        return goalPbId;
    }


    public static String getGoalPbRecord() {
        return goalPbRecord;
    }

    public static String getTtsFormatterLangCode() {
        return ttsFormatterLangCode;
    }

    /**
     * Only a 0 result changes goal state. When a program with the same hashCode is already current
     * and forceSaveAndRun is false, the database step is skipped and the current program is
     * applied again.
     */
    public static int startIntervalProgram(IntervalProgram intProg, Context context, boolean forceSaveAndRun) {
        // returns 0 on success
        // 1 if there is no workout
        // 2 if can't save
        int result = 0;

        WorkoutService service = WorkoutService.getInstance();
        Workout workout = (service != null) ? service.workout : null;
        if (workout == null) {
            result = 1;
        }

        if (result == 0) {
            // The caller's program is never stored itself: a copy with kind 0 is inserted, and it
            // becomes current only if the insert succeeds.
            if (currentInterval == null || currentInterval.hashCode() != intProg.hashCode() || forceSaveAndRun) {
                WorkoutDatabase wkDb = new WorkoutDatabase(context);

                IntervalProgram oldIntProg = currentInterval;

                intProg = intProg.copy();
                intProg.kind = 0;

                if (wkDb.insertProgram(intProg)) {
                    currentInterval = intProg;
                    // The previous program is marked kind 5 and deleted by randomId once the new
                    // one is saved, unless forceSaveAndRun keeps it. A failed insert leaves the
                    // old program current and untouched and returns 2.
                    if (oldIntProg != null && !forceSaveAndRun) {
                        oldIntProg.kind = 5;
                        wkDb.deleteIntervalProgram(oldIntProg.randomId);
                    }
                } else {
                    result = 2;
                }

                wkDb.close();
            }
        }
        // Goal type 11 clears the distance and duration goals so earlier targets do not carry
        // over; the workout gets the plan before the commit, and handlers are notified last.
        if (result == 0) {
            goalType = 11;
            goalDistance = 0;
            goalDurationInSeconds = 0;
            settingsVersion++;
            goalIntProgUuid = currentInterval.uuid;

            workout.applyIntervalPlan(currentInterval);

            Editor editor = prefs.edit();
            editor.putInt("goalTypeKey", goalType);
            editor.putFloat("goalDistanceKey", goalDistance);
            editor.putLong("goalDurationInSecondsKey", goalDurationInSeconds);
            editor.putString("goalIntProgUuidKey", goalIntProgUuid);
            editor.commit();
            notifyListeners(null);
        }
        return result;
    }

    /**
     * Returns the first GeoLocation whose address equals locId, or null when none matches; other
     * item types are skipped.
     */
    public static GeoLocation findNearbyLocation(String locId) {
        GeoLocation geoLoc;
        for (int i = 0; i < nearbyItems.size(); i++) {
            if (nearbyItems.get(i) instanceof GeoLocation) {
                geoLoc = (GeoLocation) nearbyItems.get(i);
                if (geoLoc.getAddress().equals(locId)) {
                    return geoLoc;
                }
            }
        }
        return null;
    }

    public static void setWheelCircumference(float wheelCircumference) {
        AppSettings.wheelCircumference = wheelCircumference;
        Editor editor = prefs.edit();
        editor.putFloat("wheelCircumferenceKey", AppSettings.wheelCircumference);
        editor.commit();
        notifyListeners(null);
    }

    /**
     * Memory only: nothing here writes mapModeKey, so after a restart the constructor reads
     * whatever that key held before.
     */
    public static void setMapMode(int mode) {
        mapMode = mode;
    }

    /**
     * Replaces the whole goal in one commit and drops any interval program. Unlike setGoalType it
     * does not reload the zone metrics from WorkoutDatabase.
     */
    public static void setGoal(int goalType, float goalDistance, long goalDurationInSeconds, String goalName,
            String goalFriendFirstName, String goalFriendId, String goalPbId, String goalPbRecord,
            String goalFriendPictureId) {
        AppSettings.goalType = goalType;
        AppSettings.goalDistance = goalDistance;
        AppSettings.goalDurationInSeconds = goalDurationInSeconds;
        AppSettings.goalName = goalName;

        AppSettings.goalFriendFirstName = goalFriendFirstName;
        // Keeps only the first non-empty space-separated word, upper-cased: "  ann lee" splits
        // into "", "", "ann", "lee" and stores "ANN". A null or empty name is stored unchanged.
        if (goalFriendFirstName != null && goalFriendFirstName.length() > 0) {
            String[] tokens = goalFriendFirstName.split(" ");
            for (String token : tokens) {
                if (token != null && token.length() > 0 && !token.startsWith(" ")) {
                    AppSettings.goalFriendFirstName = token.toUpperCase();
                    break;
                }
            }
        }

        AppSettings.goalFriendId = goalFriendId;
        AppSettings.goalPbId = goalPbId;
        AppSettings.goalPbRecord = goalPbRecord;
        AppSettings.goalFriendPictureId = goalFriendPictureId;

        currentInterval = null;
        goalIntProgUuid = "";

        settingsVersion++;

        // The stored friend name is the shortened form, not the argument, and the cleared interval
        // uuid goes out in the same commit as the rest of the goal.
        Editor edit = prefs.edit();
        edit.putFloat("goalDistanceKey", goalDistance);
        edit.putLong("goalDurationInSecondsKey", goalDurationInSeconds);
        edit.putString("goalNameKey", goalName);
        edit.putString("goalFriendFirstNameKey", AppSettings.goalFriendFirstName);
        edit.putString("goalFriendIdKey", goalFriendId);
        edit.putString("goalPbIdKey", goalPbId);
        edit.putString("goalPbRecordKey", goalPbRecord);
        edit.putString("goalFriendPictureIdKey", goalFriendPictureId);
        edit.putString("goalIntProgUuidKey", goalIntProgUuid);
        edit.putInt("goalTypeKey", goalType);

        edit.commit();

        notifyListeners(null);
    }

    /**
     * Records a metric for one slot under the current defaultSport and goalType; keys 1 to 4 come
     * from setMainUIZone1 to 4 and keys 5 and 6 from the map zone setters. Without appContext
     * nothing is saved.
     */
    private static void saveZone(int zone, int key) {
        if (appContext != null) {
            WorkoutDatabase wkt = new WorkoutDatabase(appContext);
            wkt.saveZone(defaultSport, goalType, zone, key);
            wkt.close();
        }
    }

    /**
     * Appends without checking for duplicates: starting empty, ids 5 then 9 give "5,9". feedLikes
     * stays null until the constructor has run, so it needs the singleton first.
     */
    public static void addFeedLike(long feedId) {
        if (feedLikes.equals("")) {
            feedLikes = String.valueOf(feedId);
        } else {
            feedLikes = feedLikes + "," + String.valueOf(feedId);
        }

        Editor edit = prefs.edit();
        edit.putString("settings.feed.likes", feedLikes);
        edit.commit();
    }

    /**
     * A route with a recorded time becomes goal type 7, one without becomes 6; the route's
     * distance, time and ids replace the goal, and any interval program is dropped.
     */
    public static void setRouteGoal(Context context, RouteSummary rs, long workoutId) {

        if (rs.getTimeMillis() > 0) {
            goalType = 7;
        } else {
            goalType = 6;
        }

        goalDistance = (float) rs.getDistance();

        goalDurationInSeconds = rs.getTimeMillis();
        goalName = rs.getSummary(context);
        goalWorkoutId = workoutId;
        goalWorkoutServerId = rs.getIdText();
        goalTopicId = rs.getRouteId();

        settingsVersion++;

        currentInterval = null;
        goalIntProgUuid = "";

        // setDefaultSport commits the sport, reloads zones using the goal type already set above,
        // and notifies with defaultSportKey. The goal keys are committed afterwards, and handlers
        // then get a second message with a null obj.
        setDefaultSport(rs.getSportType());
        Editor edit = prefs.edit();
        edit.putFloat("goalDistanceKey", goalDistance);
        edit.putLong("goalDurationInSecondsKey", goalDurationInSeconds);
        edit.putString("goalNameKey", goalName);
        edit.putLong("goalWorkoutIdKey", goalWorkoutId);
        edit.putLong("goalTopicIdKey", goalTopicId);
        edit.putString("goalWorkoutServerIdKey", goalWorkoutServerId);
        edit.putInt("goalTypeKey", goalType);
        edit.putString("goalIntProgUuidKey", goalIntProgUuid);

        edit.commit();

        notifyListeners(null);

    }

    /**
     * A handler already in the list is ignored, so each handler gets one message per notification.
     */
    public static void addHandler(Handler hnd) {
        if (handlers.contains(hnd)) {
            return;
        }
        handlers.add(hnd);
    }

    /**
     * Topic goals are type 15, and the topic distance is multiplied by 1000, so 42.195 is stored
     * as 42195.
     */
    public static void setTopicGoal(Topic topic) {
        goalType = 15;
        goalDistance = (float) topic.getDistance() * 1000f;
        goalDurationInSeconds = topic.getDuration();
        goalName = topic.getCountry();

        settingsVersion++;

        currentInterval = null;
        goalIntProgUuid = "";

        goalTopicId = topic.getCreateTime();
        setDefaultSport(topic.getVersion());
        Editor edit = prefs.edit();
        edit.putFloat("goalDistanceKey", goalDistance);
        edit.putLong("goalDurationInSecondsKey", goalDurationInSeconds);
        edit.putString("goalNameKey", goalName);
        edit.putLong("goalTopicIdKey", goalTopicId);
        edit.putInt("goalTypeKey", goalType);
        edit.putString("goalIntProgUuidKey", goalIntProgUuid);

        edit.commit();

        notifyListeners(null);
    }

    /**
     * Does nothing until both the singleton and prefs exist; each private setter below stores a
     * value only when it accepts it.
     */
    public static void setTtsSettings(String engineName, Locale locale, String locale2host) {
        if (instance == null ||      // sanity check
                prefs == null ) {
            return;
        }
        setTtsEngineName(engineName);
        setTtsLocale(locale);
        setTtsFormatterLangCode(locale2host);
    }

    /**
     * A known key also updates its in-memory flag, and every key, known or not, is committed as a
     * boolean preference. No handler is notified.
     */
    public static void setAudioCoachOption(String key, boolean val) {
        if (key.equals("audioCoachStandardCurrentTimeEnabledKey")) {
            audioCoachCurrentTime = val;
        }
        if (key.equals("audioCoachStandardVibrateEnabledKey")) {
            audioCoachVibrateEnabled = val;
        }
        if (key.equals("audioCoachStandardDistanceEnabledKey")) {
            audioCoachDistanceEnabled = val;
        }
        if (key.equals("audioCoachStandardDurationEnabledKey")) {
            audioCoachDurationEnabled = val;
        }
        if (key.equals("audioCoachStandardCaloriesEnabledKey")) {
            audioCoachCaloriesEnabled = val;
        }
        if (key.equals("audioCoachStandardLapPaceEnabledKey")) {
            audioCoachLapPaceEnabled = val;
        }
        if (key.equals("audioCoachStandardLapSpeedEnabledKey")) {
            audioCoachLapSpeedEnabled = val;
        }
        if (key.equals("audioCoachStandardAvgPaceEnabledKey")) {
            audioCoachAvgPaceEnabled = val;
        }
        if (key.equals("audioCoachStandardAvgSpeedEnabledKey")) {
            audioCoachAvgSpeedEnabled = val;
        }
        if (key.equals("audioCoachStandardHrEnabledKey")) {
            audioCoachHrEnabled = val;
        }
        if (key.equals("audioCoachStandardAvgHrEnabledKey")) {
            audioCoachAvgHrEnabled = val;
        }
        if (key.equals("audioCoachStandardCadEnabledKey")) {
            audioCoachCadEnabled = val;
        }
        if (key.equals("audioCoachStandardAvgCadEnabledKey")) {
            audioCoachAvgCadEnabled = val;
        }
        if (key.equals("audioCoachStandardGoalDuringEnabledKey")) {
            audioCoachGoalDuringEnabled = val;
        }
        if (key.equals("audioCoachStandardGoalReachedEnabledKey")) {
            audioCoachGoalReachedEnabled = val;
        }
        if (key.equals("audioCoachOtherCountdownEnabledKey")) {
            audioCoachCountdownEnabled = val;
        }
        if (key.equals("audioCoachOtherGpsSignalEnabledKey")) {
            audioCoachGpsSignalEnabled = val;
        }
        if (key.equals("audioCoachOtherPauseEnabledKey")) {
            audioCoachOtherPauseEnabled = val;
        }
        if (key.equals("audioCoachOtherAutoPauseEnabledKey")) {
            audioCoachAutoPauseEnabled = val;
        }

        Editor editor = prefs.edit();
        editor.putBoolean(key, val);
        editor.commit();
    }

    /**
     * Replaces the stored points. The table is cleared first. Each point without a creation time
     * gets the current time, and each gets serverId 14 and its list position as count (0, 1, 2,
     * and so on). Goal type 14 is then selected. Every element must be a PointOfInterest, or the
     * cast throws.
     */
    public static void savePointsOfInterest(List pois) {

        WorkoutDatabase db = new WorkoutDatabase(appContext);
        db.clearInterestPoints();

        int i =0;
        for (Iterator it = pois.iterator(); it.hasNext();) {
            PointOfInterest poi = (PointOfInterest) it.next();
            if (poi.createdTime == 0) {
                poi.createdTime = System.currentTimeMillis();
            }
            poi.serverId = 14L;
            poi.count = i++;
            db.savePoi(poi);
        }
        db.close();
        setGoalType(14);
    }

    /**
     * A null locale is stored as three empty strings, which the constructor reads back as no
     * locale; otherwise the language, country and variant are stored as Locale reports them.
     */
    private static void setTtsLocale(Locale locale) {
        ttsLocale = locale;
        Editor editor = prefs.edit();
        if (ttsLocale == null) {
            editor.putString("ttsVoiceLocaleLanKey", "");
            editor.putString("ttsVoiceLocaleCntKey", "");
            editor.putString("ttsVoiceLocaleVarKey", "");
        } else {
            editor.putString("ttsVoiceLocaleLanKey", ttsLocale.getLanguage());
            editor.putString("ttsVoiceLocaleCntKey", ttsLocale.getCountry());
            editor.putString("ttsVoiceLocaleVarKey", ttsLocale.getVariant());
        }
        editor.commit();
    }

    public static void setWarnWhenNoGps(boolean warnIfNoGps) {
        warnWhenNoGps = warnIfNoGps;
        Editor editor = prefs.edit();
        editor.putBoolean("warnWhenNoGpsKey", warnWhenNoGps);
        editor.commit();

    }

    /**
     * True only when obj is a GeoLocation and some stored GeoLocation has an equal address; any
     * other argument type gives false.
     */
    public static boolean containsNearbyLocation(Object obj) {
        GeoLocation loc;
        if (obj instanceof GeoLocation) {
            loc = (GeoLocation) obj;
        } else {
            return false;
        }

        for (int i = 0; i < nearbyItems.size(); i++) {
            if (!(nearbyItems.get(i) instanceof GeoLocation)) {
                continue;
            }

            GeoLocation oldLoc = (GeoLocation) nearbyItems.get(i);
            if (oldLoc.getAddress().equals(loc.getAddress())) {
                return true;
            }
        }
        return false;
    }

    public static UserInfo getCurrentUserInfo() {
        if (BicycleApplication.getInstance() != null) {
            return BicycleApplication.getInstance().getUserInfo();
        }
        return null;
    }

    /**
     * Loads the six metrics saved for the current defaultSport and goalType: entries 0 to 3 fill
     * main zones 1 to 4 and entries 4 and 5 the map zones. With no row every slot becomes -1 so
     * the getters derive defaults; without appContext the fields stay as they are.
     */
    private static void loadZones() {
        if (appContext != null) {
            WorkoutDatabase wkt = new WorkoutDatabase(appContext);
            int[] zones = wkt.loadZones(defaultSport, goalType);
            if (zones != null) {
                mainUIZone1 = zones[0];
                mainUIZone2 = zones[1];
                mainUIZone3 = zones[2];
                mainUIZone4 = zones[3];

                mapUIZone1 = zones[4];
                mapUIZone2 = zones[5];
            } else {
                mainUIZone1 = -1;
                mainUIZone2 = -1;
                mainUIZone3 = -1;
                mainUIZone4 = -1;

                mapUIZone1 = -1;
                mapUIZone2 = -1;
            }
            wkt.close();
        }
    }



    public static Locale getTtsLocale() {
        return ttsLocale;
    }

    public static String getTtsEngineName() {
        return ttsEngineName;
    }

    public static boolean isAudioCoachEnabled() {
        return audioCoachEnabled;
    }

    public static int getIntervalsAudioCoach() {
        return intervalsAudioCoachNewInt;
    }

    /**
     * With the audio coach off this returns KIND_SECONDARY whatever start type is stored.
     */
    public static int getAudioCoachGoStartType() {
        return audioCoachEnabled
                ? audioCoachOtherGoStartType
                : AudioCoachBase.KIND_SECONDARY;
    }

    /**
     * unitsSystem 1 picks the imperial value; any other value, 0 included, picks the metric one.
     */
    public static float getTriggerDistance() {
        return unitsSystem == 1 ? triggerDistanceImperial : triggerDistanceMetric;
    }

    public static long getTriggerDuration() {
        return triggerDuration;
    }

    public static int getTriggerType() {
        return triggerType;
    }

    public static boolean isExperimentalEnabled() {
        return false;
    }

    public static float getWheelCircumference() {
        return wheelCircumference;
    }

    public static boolean isHeadsetControl() {
        return headsetControl;
    }

    public static boolean isPeptalk() {
        return peptalk;
    }

    /**
     * Blanks the engine name, locale and formatter code so that isTtsUnconfigured becomes true;
     * the name and code are written only when they differ from the current ones.
     */
    public static void resetTtsSettings() {
        if (instance == null ||      // sanity check
                prefs == null ) {
            return;
        }
        setTtsEngineName("");
        setTtsLocale(null);
        setTtsFormatterLangCode("");
    }

    /**
     * True when the engine name, the locale or the formatter code is missing or empty.
     */
    public static boolean isTtsUnconfigured() {
            return ttsEngineName == null || ttsEngineName.length() == 0
                    || ttsLocale == null
                    || ttsFormatterLangCode == null || ttsFormatterLangCode.length() == 0;
    }

    /**
     * Compares the JVM os.name property with "qnx", case-sensitively.
     */
    public static boolean isQnx() {
        return System.getProperty("os.name").equals("qnx");
    }

    public static boolean isAutoPause() {
        return autoPause;
    }

    public static boolean isAutoPopupShare() {
        return autoPopupShare;
    }

    public static int getMaxPercent() {
        return 100;
    }

    /**
     * Builds "username;nickname;userId;;;". A null user id leaves its slot empty, for example
     * "name;nick;;;;", while StringBuffer writes a null username or nickname as the text "null".
     */
    public static String getUserParams() {
        if (BicycleApplication.getInstance() == null) {
            return null;
        }
        if (BicycleApplication.getInstance().getUserInfo() == null) {
            return null;
        }
        UserInfo ui = BicycleApplication.getInstance().getUserInfo();
        StringBuffer userParams = new StringBuffer();
        userParams.append(ui.getUsername()).append(";");
        userParams.append(ui.getNickname()).append(";");
        if (ui.getUserId() != null) {
            userParams.append(ui.getUserId());
        }
        userParams.append(";").append(";").append(";");
        return userParams.toString();
    }

    public static float getTrackPointInterval() {
        return trackPointInterval;
    }

    /**
     * Returns the shared array itself, so a caller's writes change what every later reader sees.
     */
    public static int[] getHrZones() {
        return hrZones;
    }

    /**
     * Goes through the getters, so -1 slots come back as derived metrics; getMainUIZone3 can still
     * yield -1.
     */
    public static int[] getMainUIZones() {
        return new int[] { getMainUIZone1(), getMainUIZone2(), getMainUIZone3(), getMainUIZone4() };
    }

    public static boolean isOnlineAndLoggedIn() {
        return ConnectivityUtils.isOnline(appContext) && BicycleApplication.getInstance().getLoggedIn();
    }

    public static boolean isMetric() {
        return unitsSystem == 0 ;
    }

    public static String getUsername() {

        if (BicycleApplication.getInstance() != null
                && BicycleApplication.getInstance().getUserInfo() != null) {
            return BicycleApplication.getInstance().getUserInfo().getUsername();
        }

        return "";
    }

    public static String getUserId() {

        if (BicycleApplication.getInstance() != null
                && BicycleApplication.getInstance().getUserInfo() != null) {
            return BicycleApplication.getInstance().getUserInfo().getUserId();
        }
        return "";
    }

    /**
     * Only the active unit system's distance is written; the other system's value stays as it was.
     */
    public static void setTriggerDistance(float trigDist) {
        if (unitsSystem == 1) {
            triggerDistanceImperial = trigDist;
            Editor editor = prefs.edit();
            editor.putFloat("audioCoachStandardTriggerDistanceImperialValueKey", trigDist);
            editor.commit();
        } else {
            triggerDistanceMetric = trigDist;
            Editor editor = prefs.edit();
            editor.putFloat("audioCoachStandardTriggerDistanceMetricValueKey", trigDist);
            editor.commit();
        }
    }

    /**
     * Any type other than 11 drops the interval program here and in the running workout. The
     * commit happens before loadZones, which then reads the metrics saved for this sport and the
     * new goal type, and handlers are notified last.
     */
    public static void setGoalType(int goalType) {
        Editor edit = prefs.edit();
        AppSettings.goalType = goalType;

        // reset interval program
        if (goalType != 11) {
            currentInterval = null;
            AppSettings.goalIntProgUuid = "";
            edit.putString("goalIntProgUuidKey", AppSettings.goalIntProgUuid);
            // reset interval plan in Workout
            try {
                WorkoutService.getInstance().workout.clearIpUuid();
            } catch (Exception e) {
                // in case no service instance was created or if the workout is null
            }
        }

        AppSettings.settingsVersion++;

        edit.putInt("goalTypeKey", goalType);

        edit.commit();

        loadZones();

        notifyListeners(null);
    }



    public static void setGoalWorkoutId(long workoutId) {
        goalWorkoutId = workoutId;
        Editor edit = prefs.edit();
        edit.putLong("goalWorkoutIdKey", workoutId);
        edit.commit();
        notifyListeners(null);
    }



    /**
     * Seeds the default interval programs once. The flag is set and stored only after seeding
     * succeeds, and an exception is swallowed, so a failed attempt is tried again on the next
     * call.
     */
    public static void createDefaultIntervals(Context context) {
        if (!hasCreatedIntervals) {
            try {
                GraphUiHelper.seedDefaultIntervals(context);
                hasCreatedIntervals = true;
                Editor edit = prefs.edit();
                edit.putBoolean("hasCreatedIntervalsKey", hasCreatedIntervals);
                edit.commit();
                notifyListeners(null);
            } catch (Exception e) {
            }
        }
    }

    public static void removeHandler(Handler hnd) {
        handlers.remove(hnd);
    }

    public static void setShowRoute(boolean show) {
        showRoute = show;
        Editor edit = prefs.edit();
        edit.putBoolean("settings.map.showroute", showRoute);
        edit.commit();

        notifyListeners(null);
    }

    /**
     * Uses the same key list as setAudioCoachOption; the master switch overrides every option, and
     * an unknown key gives false.
     */
    public static boolean isAudioCoachOptionEnabled(String key) {
        if (!audioCoachEnabled) {
            return false;
        }
        if (key.equals("audioCoachStandardCurrentTimeEnabledKey")) {
            return audioCoachCurrentTime;
        }
        if (key.equals("audioCoachStandardVibrateEnabledKey")) {
            return audioCoachVibrateEnabled;
        }
        if (key.equals("audioCoachStandardDistanceEnabledKey")) {
            return audioCoachDistanceEnabled;
        }
        if (key.equals("audioCoachStandardDurationEnabledKey")) {
            return audioCoachDurationEnabled;
        }
        if (key.equals("audioCoachStandardCaloriesEnabledKey")) {
            return audioCoachCaloriesEnabled;
        }
        if (key.equals("audioCoachStandardLapPaceEnabledKey")) {
            return audioCoachLapPaceEnabled;
        }
        if (key.equals("audioCoachStandardLapSpeedEnabledKey")) {
            return audioCoachLapSpeedEnabled;
        }
        if (key.equals("audioCoachStandardAvgPaceEnabledKey")) {
            return audioCoachAvgPaceEnabled;
        }
        if (key.equals("audioCoachStandardAvgSpeedEnabledKey")) {
            return audioCoachAvgSpeedEnabled;
        }
        if (key.equals("audioCoachStandardHrEnabledKey")) {
            return audioCoachHrEnabled;
        }
        if (key.equals("audioCoachStandardAvgHrEnabledKey")) {
            return audioCoachAvgHrEnabled;
        }
        if (key.equals("audioCoachStandardCadEnabledKey")) {
            return audioCoachCadEnabled;
        }
        if (key.equals("audioCoachStandardAvgCadEnabledKey")) {
            return audioCoachAvgCadEnabled;
        }
        if (key.equals("audioCoachStandardGoalDuringEnabledKey")) {
            return audioCoachGoalDuringEnabled;
        }
        if (key.equals("audioCoachStandardGoalReachedEnabledKey")) {
            return audioCoachGoalReachedEnabled;
        }
        if (key.equals("audioCoachOtherCountdownEnabledKey")) {
            return audioCoachCountdownEnabled;
        }
        if (key.equals("audioCoachOtherGpsSignalEnabledKey")) {
            return audioCoachGpsSignalEnabled;
        }
        if (key.equals("audioCoachOtherPauseEnabledKey")) {
            return audioCoachOtherPauseEnabled;
        }
        if (key.equals("audioCoachOtherAutoPauseEnabledKey")) {
            return audioCoachAutoPauseEnabled;
        }
        return false;
    }

    /**
     * Looks the program up by goalIntProgUuid on first use and caches it. With no uuid it returns
     * the cached value, which is null after any goal change that clears the program; a failed
     * lookup leaves null and is tried again next call.
     */
    public static IntervalProgram getCurrentInterval(Context context) {
        if (currentInterval != null || goalIntProgUuid == null || goalIntProgUuid.equals("")) {
            return currentInterval;
        }

        currentInterval = GraphUiHelper.findIntervalProgram(context, goalIntProgUuid);

        return currentInterval;
    }

    public static void setGoalDistance(float distance) {

        goalDistance = distance;
        Editor edit = prefs.edit();
        edit.putFloat("goalDistanceKey", goalDistance);
        edit.commit();
        notifyListeners(null);
    }

    public static void setWorkoutZoomLevel(int mode) {
        workoutZoomLevel = mode;
    }

    public static void setTriggerDuration(long duration) {
        triggerDuration = duration;
        Editor editor = prefs.edit();
        editor.putLong("audioCoachStandardTriggerDurationValueKey", triggerDuration);
        editor.commit();
    }

    /**
     * For each handler, pending messages with what 0 are removed before a new what-0 message is
     * sent, so a burst of changes leaves one pending message per handler. obj carries the changed
     * key or stays null. The copy-on-write list lets handlers be added or removed while this loop
     * runs.
     */
    private static void notifyListeners(String key) {
        for (Handler hnd : (List<Handler>) handlers) {
            hnd.removeMessages(0);
            Message msg = Message.obtain(hnd);
            if (key != null) {
                msg.obj = key;
            }
            msg.sendToTarget();
        }
    }

    public static void setAutoUploadTracks(boolean autoUpload) {
        autoUploadTracks = autoUpload;

        Editor edit = prefs.edit();
        edit.putBoolean("settings.autouploadtracks", autoUploadTracks);
        edit.commit();

        notifyListeners(null);
    }

    public static boolean isStepCounterEnabled() {
        return stepCounterEnabled;
    }

    /**
     * Commits the public social fields and the route, location and upload flags as they stand now,
     * without notifying handlers; changes made directly to those public fields are persisted only
     * by this call.
     */
    public static void saveSocialSettings() {
        Editor edit = prefs.edit();
        edit.putInt("settings.helpFlag", AppSettings.helpFlag);
        edit.putInt("settings.carpoolFlag", AppSettings.carpoolFlag);
        edit.putString("settings.nearbyType", AppSettings.nearbyType);
        edit.putString("settings.feedType", AppSettings.feedType);
        edit.putInt("settings.nearbyUserSport", AppSettings.nearbyUserSport);
        edit.putInt("settings.nearbyUserGoal", AppSettings.nearbyUserGoal);
        edit.putInt("settings.nearbyUserGender", AppSettings.nearbyUserGender);
        edit.putInt("settings.nearbyUserRange", AppSettings.nearbyUserRange);
        edit.putInt("settings.nearbyUserGoalRole", AppSettings.nearbyUserGoalRole);
        edit.putInt("settings.nearbyTopicSport", AppSettings.nearbyTopicSport);
        edit.putInt("settings.nearbyTopicRange", AppSettings.nearbyTopicRange);
        edit.putInt("settings.nearbyTopicGoal", AppSettings.nearbyTopicGoal);
        edit.putBoolean("settings.map.showroute", AppSettings.showRoute);
        edit.putBoolean("settings.map.showlocs", AppSettings.showLocations);
        edit.putBoolean("settings.autouploadtracks", AppSettings.autoUploadTracks);

        edit.commit();
    }

    /**
     * Goal type 13 is kept only with sport 0: any other sport resets the goal to 0 through
     * setGoalType, which commits, reloads zones and notifies on its own. The sport is stored as a
     * string because the constructor reads it with Integer.parseInt.
     */
    public static void setDefaultSport(int mode) {
        AppSettings.defaultSport = mode;

        if (goalType == 13 && AppSettings.defaultSport != 0) {
            setGoalType(0);
        }

        Editor editor = prefs.edit();
        editor.putString("defaultSportKey", String.valueOf(mode));
        editor.commit();

        loadZones();

        notifyListeners("defaultSportKey");
    }

    public static void setGoalDuration(long goalDuration) {
        AppSettings.goalDuration = goalDuration;

        Editor edit = prefs.edit();
        edit.putLong("goalDurationKey", goalDuration);
        edit.commit();

        notifyListeners(null);
    }

    /**
     * Stores the name only when the current name is non-null and different; while the current name
     * is null, nothing changes.
     */
    private static void setTtsEngineName(String voiceEngineName) {
        if (ttsEngineName != null && !ttsEngineName.equals(voiceEngineName)) {
            ttsEngineName = voiceEngineName;
        } else {
            return;
        }
        Editor editor = prefs.edit();
        editor.putString("ttsEngineNameKey", ttsEngineName);
        editor.commit();
    }

    public static void setShowLocations(boolean show) {
        showLocations = show;

        Editor edit = prefs.edit();
        edit.putBoolean("settings.map.showlocs", showLocations);
        edit.commit();

        notifyListeners(null);
    }

    public static int getDelayStart() {
        return delayStart;
    }

    public static void setLocationMode(int mode) {
        locationMode = mode;
    }

    /**
     * Same acceptance rule as setTtsEngineName: a null current code blocks every change.
     */
    private static void setTtsFormatterLangCode(String langCode) {
        if (ttsFormatterLangCode != null && !ttsFormatterLangCode.equals(langCode)) {
            ttsFormatterLangCode = langCode;
        } else {
            return;
        }
        Editor editor = prefs.edit();
        editor.putString("ttsVoiceFormatterLangCodeKey", ttsFormatterLangCode);
        editor.commit();
    }

    public static boolean isAutoConnectAccessory() {
        return autoConnectAccessory;
    }

    public static void setAutoConnectAccessory(boolean value) {
        autoConnectAccessory = value;
        Editor editor = prefs.edit();
        editor.putBoolean("autoConnectAccessoryKey", value);
        editor.commit();

        notifyListeners(null);
    }

    public static int getMapMode() {
        return mapMode;
    }

    public static void setUploadMode(int mode) {
        uploadMode = mode;
        Editor editor = prefs.edit();
        editor.putString("setting.upload.mode", String.valueOf(mode));
        editor.commit();
        notifyListeners(null);
    }

    public static void setHeadsetControl(boolean value) {
        headsetControl = value;
        Editor editor = prefs.edit();
        editor.putBoolean("headsetControlKey", value);
        editor.commit();
        notifyListeners(null);
    }

    public static int getGoalType() {
        return goalType;
    }

    /**
     * Stores the choice as a preference and also in WorkoutDatabase as slot 1 for the current
     * sport and goal type, so loadZones brings it back when that pair is selected again.
     */
    public static void setMainUIZone1(int mainUIZone1) {
        AppSettings.mainUIZone1 = mainUIZone1;

        Editor edit = prefs.edit();
        edit.putInt("mainUIZone1Key", AppSettings.mainUIZone1);
        edit.commit();
        saveZone(AppSettings.mainUIZone1, 1);
        notifyListeners(null);
    }

    public static void setAutoPause(boolean active) {
        autoPause = active;

        Editor edit = prefs.edit();
        edit.putBoolean("settings.autopause", autoPause);
        edit.commit();

        notifyListeners(null);
    }

    public static int getWorkoutZoomLevel() {
        return workoutZoomLevel;
    }

    /**
     * Same as setMainUIZone1, with database slot 2.
     */
    public static void setMainUIZone2(int mainUIZone2) {
        AppSettings.mainUIZone2 = mainUIZone2;

        Editor edit = prefs.edit();
        edit.putInt("mainUIZone2Key", AppSettings.mainUIZone2);
        edit.commit();
        saveZone(AppSettings.mainUIZone2, 2);
        notifyListeners(null);
    }

    public static void setLowPowerMode(boolean mode) {
        lowPowerMode = mode;

        Editor edit = prefs.edit();
        edit.putBoolean("lowPowerControlKey", lowPowerMode);
        edit.commit();

        notifyListeners(null);

    }

    public static String getGoalWorkoutServerId() {
        return goalWorkoutServerId;
    }

    /**
     * Same as setMainUIZone1, with database slot 3.
     */
    public static void setMainUIZone3(int mainUIZone3) {
        AppSettings.mainUIZone3 = mainUIZone3;

        Editor edit = prefs.edit();
        edit.putInt("mainUIZone3Key", AppSettings.mainUIZone3);
        edit.commit();
        saveZone(AppSettings.mainUIZone3, 3);
        notifyListeners(null);
    }

    public static void setAutoPopupShare(boolean popup) {
        autoPopupShare = popup;

        Editor edit = prefs.edit();
        edit.putBoolean("autoPopupShareKey", autoPopupShare);
        edit.commit();
    }

    public static long getSettingsVersion() {
        return settingsVersion;
    }

    /**
     * Same as setMainUIZone1, with database slot 4.
     */
    public static void setMainUIZone4(int mainUIZone4) {
        AppSettings.mainUIZone4 = mainUIZone4;

        Editor edit = prefs.edit();
        edit.putInt("mainUIZone4Key", AppSettings.mainUIZone4);
        edit.commit();
        saveZone(AppSettings.mainUIZone4, 4);
        notifyListeners(null);
    }

    public static void setStepCounterEnabled(boolean enabled) {
        stepCounterEnabled = enabled;
        Editor edit = prefs.edit();
        edit.putBoolean("enableStepCounterKey", stepCounterEnabled);
        edit.commit();
        notifyListeners(null);
    }

    public static long getGoalWorkoutId() {
        return goalWorkoutId;
    }

    /**
     * Persisted as a preference only, with no database slot, so goal and sport changes leave it
     * alone.
     */
    public static void setMainUIZone0(int mainUIZone0) {
        AppSettings.mainUIZone0 = mainUIZone0;

        Editor edit = prefs.edit();
        edit.putInt("mainUIZone0Key", AppSettings.mainUIZone0);
        edit.commit();

        notifyListeners(null);
    }

    public static void setPeptalk(boolean peptalk) {
        AppSettings.peptalk = peptalk;
        Editor edit = prefs.edit();
        edit.putBoolean("peptalkKey", AppSettings.peptalk);
        edit.commit();
        notifyListeners(null);
    }

    public static long getGoalTopicId() {
        return goalTopicId;
    }

    /**
     * Database slot 5; loadZones restores it from entry 4 of the saved row.
     */
    public static void setMapUIZone1(int mapUIZone1) {
        AppSettings.mapUIZone1 = mapUIZone1;

        Editor edit = prefs.edit();
        edit.putInt("mapUIZone1Key", AppSettings.mapUIZone1);
        edit.commit();
        saveZone(AppSettings.mapUIZone1, 5);
        notifyListeners(null);
    }

    /**
     * Handlers receive audioCoachKey as the message object, which tells this change apart from
     * null-key notifications.
     */
    public static void setAudioCoachEnabled(boolean value) {
        audioCoachEnabled = value;
        Editor editor = prefs.edit();
        editor.putBoolean("audioCoachKey", value);
        editor.commit();
        notifyListeners("audioCoachKey");
    }

    public static int getUnitsSystem() {
        return unitsSystem;
    }

    /**
     * Database slot 6; loadZones restores it from entry 5 of the saved row.
     */
    public static void setMapUIZone2(int mapUIZone2) {
        AppSettings.mapUIZone2 = mapUIZone2;

        Editor edit = prefs.edit();
        edit.putInt("mapUIZone2Key", AppSettings.mapUIZone2);
        edit.commit();
        saveZone(AppSettings.mapUIZone2, 6);
        notifyListeners(null);
    }

    public static int getDefaultSport() {
        return defaultSport;
    }

    public static void setIntervalsAudioCoach(int value) {
        intervalsAudioCoachNewInt = value;
        Editor editor = prefs.edit();
        editor.putInt("intervalsAudioCoachNewIntKey", value);
        editor.commit();
    }

    public static int getStartedFlag() {
        return startedFlag;
    }

    /**
     * Stored as a string to match the parseInt read in the constructor; handlers receive
     * delayStartKey as the message object.
     */
    public static void setDelayStart(int delayStart) {
        AppSettings.delayStart = delayStart;

        Editor editor = prefs.edit();
        editor.putString("delayStartKey", Integer.toString(delayStart));
        editor.commit();

        notifyListeners("delayStartKey");
    }

    /**
     * In memory only, so getStartedFlag returns 0 again in a new process.
     */
    public static void setStarted() {
        startedFlag = 1;
    }

    public static void setAudioCoachGoStartType(int kind) {
        audioCoachOtherGoStartType = kind;
        Editor editor = prefs.edit();
        editor.putInt("audioCoachOtherGoStartTypeKey", kind);
        editor.commit();
    }

    public static int getHelpFlag() {
        return helpFlag;
    }

    public static void setTriggerType(int kind) {
        triggerType = kind;
        Editor editor = prefs.edit();
        editor.putInt("audioCoachStandardTriggerTypeKey", kind);
        editor.commit();
    }

    public static int getCarpoolFlag() {
        return carpoolFlag;
    }

    public static void setGoalCal(int kCal) {
        goalCal = kCal;

        Editor edit = prefs.edit();
        edit.putInt("goalCalKey", goalCal);
        edit.commit();
        notifyListeners(null);
    }

    /**
     * Goal type 11 always shows metric 13 in zone 1, ignoring the stored choice. -1 falls back to
     * AppConfig.minSpeed, adjusted for the current sport.
     */
    public static int getMainUIZone1() {
        if (goalType == 11) {
            return 13;
        } else if (mainUIZone1 == -1) {
            return mapMetricForSport(AppConfig.minSpeed);
        } else {
            return mainUIZone1;
        }
    }

    // swaps the sport-dependent metric ids (2 <-> 9, 3 <-> 10)
    private static int mapMetricForSport(int metricType) {
        int metricEquiv = metricType;
        // Sports 0 and 17 use ids 9 and 10, every other sport uses 2 and 3: sport 1 turns 9 into
        // 2, while sport 0 turns 2 into 9. Any other id, -1 included, passes through unchanged.
        if (defaultSport != 0 && defaultSport != 17) {
            if (metricType == 9) {
                metricEquiv = 2;
            } else if (metricType == 10) {
                metricEquiv = 3;
            }
        } else {
            if (metricType == 2) {
                metricEquiv = 9;
            } else if (metricType == 3) {
                metricEquiv = 10;
            }
        }
        return metricEquiv;
    }

    public static int getMainUIZone2() {
        return mainUIZone2 == -1 ? mapMetricForSport(AppConfig.maxSpeed) : mainUIZone2;
    }

    /**
     * Checks the raw stored fields, not the derived values, so a slot holding -1 never counts as
     * showing a metric.
     */
    private static boolean isZoneInUse(int metricType) {
        return mainUIZone1 == metricType
                || mainUIZone2 == metricType
                || mainUIZone3 == metricType
                || mainUIZone4 == metricType;
    }

    /**
     * Derives a metric when zone 3 has no stored choice (-1). It starts at 7. Goal type 0 uses
     * AppConfig.cadenceLimit. With the dashboard style on and goal type 11, it takes the first
     * zoneOrder entry that no raw zone holds, or 4 if all are taken. Otherwise, if the dashboard
     * style is off or 7 is already shown, it uses 2 for sport 201 and -1 for any other sport. The
     * result then goes through mapMetricForSport, which leaves -1 unchanged, so callers can get -1
     * back.
     */
    public static int getMainUIZone3() {
        int metricId = mainUIZone3;
        if (metricId == -1) {
            metricId = 7;
            if (goalType == 0) {
                metricId = AppConfig.cadenceLimit;
            } else if (DashboardStyle.dashboardEnabled && goalType == 11) {
                metricId = 4;
                // Example with sport 1 and stored zones 0, 1, -1, -1: metrics 0 and 1 are in use,
                // 2 is free, so zone 3 becomes 2, and mapping for sport 1 keeps it at 2.
                for (int i = 0; i < zoneOrder.length; i++) {
                    if (!isZoneInUse(zoneOrder[i])) {
                        metricId = zoneOrder[i];
                        break;
                    }
                }
            } else if (!DashboardStyle.dashboardEnabled || isZoneInUse(7)) {
                metricId = defaultSport == 201 ? 2 : -1;
            }
            metricId = mapMetricForSport(metricId);
        }
        return metricId;
    }

    public static int getMainUIZone4() {
        int metricId = mainUIZone4;
        if (metricId == -1) {
            int candidate = AppConfig.heartRateLimit;

            // Other goal types and dashboard states start from AppConfig.heartRateLimit. Goal type
            // 11 with the dashboard style on instead searches zoneOrder, starting from 4 in case
            // nothing is found.
            if (DashboardStyle.dashboardEnabled && goalType == 11) {
                int metricIndex = getMainUIZone3();
                candidate = 4;
                boolean found = false;
                for (int i = 0; i < zoneOrder.length; i++) {
                    // Skips metrics already stored in a zone and the metric zone 3 resolves to:
                    // with sport 1 and stored zones 0, 1, -1, -1, zone 3 is 2, so zone 4 skips 0,
                    // 1 and 2 and takes 3.
                    if (!isZoneInUse(zoneOrder[i]) && zoneOrder[i] != metricIndex) {
                        candidate = zoneOrder[i];
                        found = true;
                        break;
                    }
                }
                // fall back to any zone that differs from the third one
                if (!found) {
                    for (int i = 0; i < zoneOrder.length; i++) {
                        if (zoneOrder[i] != metricIndex) {
                            candidate = zoneOrder[i];
                            break;
                        }
                    }
                }
            } else {
                // These sports return at once, bypassing both the sensor check and
                // mapMetricForSport.
                if (defaultSport == 201 || defaultSport == 200) {
                    return 3;
                }
                if (defaultSport == 50) {
                    return 11;
                }
            }
            // A connected sensor puts metric 5 here unless a stored zone already shows it; in the
            // earlier example with a sensor attached, zone 4 becomes 5 instead of 3.
            metricId = mapMetricForSport(SensorHelper.hasConnectedSensor() && !isZoneInUse(5) ? 5 : candidate);
        }
        return metricId;
    }

    public static boolean isWarnWhenNoGps() {
        return warnWhenNoGps;
    }

    public static FilterParams getTrackFilter() {
        return trackFilter;
    }

    public static boolean isDebugEnabled() {
        return debugEnabled;

    }

    public static boolean isAutoPauseActive() {
        // Auto pause stays off during interval goals (type 11), whatever the stored setting.
        return autoPause && goalType != 11;
    }


    public static Contact currentContact = null;
    public static Topic currentTopic = null;
    static boolean autoUploadTracks = true;
    public static boolean showRoute = true;
    public static boolean mapFlag = true;
    public static boolean homepageFlag = true;
    public static boolean showLocations = true;
    private static int mapMode = 0;
    private static int defaultSport = 1;
    private static int goalCal;
    public static int homepageMode = 1;
    /**
     * Copy-on-write so notifyListeners can iterate while handlers are added or removed; addHandler
     * keeps entries unique.
     */
    private static List handlers = new CopyOnWriteArrayList();
    private static boolean lowPowerMode = false;

    private static int goalType = 0;
    private static float goalDistance;
    private static long goalDuration;
    private static long goalDurationInSeconds;
    private static String goalFriendFirstName;
    private static String goalName;
    private static String goalIntProgUuid;
    private static String goalFriendId;
    private static String goalPbId;
    private static String goalPbRecord;
    private static String goalFriendPictureId;

    public static float defaultHeightCm = 172.0f;
    public static float defaultWeightKg = 65.0f;
    private static long dateOfBirth = 0L;


    private static int workoutZoomLevel = 16;
    private static String goalWorkoutServerId = null;
    /**
     * Raised by each load and by every goal-changing setter; read through getSettingsVersion.
     */
    private static long settingsVersion = 0;
    private static long goalWorkoutId = 0;
    private static long goalTopicId = 0;
    private static boolean audioCoachCurrentTime = false;

    private static boolean audioCoachVibrateEnabled;
    private static boolean audioCoachDistanceEnabled;
    private static boolean audioCoachDurationEnabled;
    private static boolean audioCoachCaloriesEnabled;
    private static boolean audioCoachLapPaceEnabled;
    private static boolean audioCoachLapSpeedEnabled;
    private static boolean audioCoachAvgPaceEnabled;
    private static boolean audioCoachAvgSpeedEnabled;
    private static boolean audioCoachHrEnabled;
    private static boolean audioCoachAvgHrEnabled;
    private static boolean audioCoachCadEnabled;
    private static boolean audioCoachAvgCadEnabled;
    private static boolean audioCoachGoalDuringEnabled;
    private static boolean audioCoachGoalReachedEnabled;
    private static int triggerType;
    private static float triggerDistanceImperial;
    private static float triggerDistanceMetric;
    private static long triggerDuration;

    private static int intervalsAudioCoachNewInt;

    private static int audioCoachOtherGoStartType;
    private static boolean audioCoachCountdownEnabled;
    private static boolean audioCoachGpsSignalEnabled;
    private static boolean audioCoachOtherPauseEnabled;
    private static boolean audioCoachAutoPauseEnabled;
    private static int unitsSystem = 0;
    private static int helpFlag = 1;
    private static int carpoolFlag = 1;

    private static boolean autoConnectAccessory;
    private static float wheelCircumference;
    private static boolean headsetControl;
    private static boolean peptalk;
    private static int delayStart = 0;
    private static String authToken = null;

    public static String nearbyType = "user";

    public static int nearbyUserSport = -1;
    public static int nearbyUserGoal = -1;
    public static int nearbyUserGender = -1;
    public static int nearbyUserRange = 20;
    public static int nearbyUserGoalRole = -1;

    public static int nearbyTopicSport = -1;
    public static int nearbyTopicRange = 20;
    public static int nearbyTopicGoal = -1;

    public static String feedType = "friendfeed";
    /**
     * Null until the constructor reads it, which is why addFeedLike needs the singleton first.
     */
    public static String feedLikes;

    public static boolean showBarIcon = true;
    public static boolean notifyVoice = true;
    public static boolean notifyVibrate = true;
    public static boolean extraFlagA = false;
    public static boolean extraFlagB = false;
    public static boolean extraFlagC = false;

    public static long lastSyncTime = 0L;
    private static boolean stepCounterEnabled = true;
    public static boolean extraFlagG = true;
    public static long pollIntervalMs = 500;
    public static long idleTimeoutMs = 1000 * 60;

    private static int startedFlag = 0;
    private static int appVersionCode = 0;
    private static String appVersionName = "unknown";
    private static String appPackageName = "unknown";
    /**
     * Static, so the same listener object is registered by the constructor and removed by
     * unregisterListener.
     */
    private static SettingsChangeListener prefsListener = new SettingsChangeListener();
    private static float uploadInterval;
    private static float trackPointInterval;

    public static int uploadMode = 1;

    private static Locale ttsLocale;
    private static String ttsFormatterLangCode;
    private static String ttsEngineName;

    /**
     * The constructor replaces this object with a fresh, loaded FilterParams, and getTrackFilter
     * returns that shared object itself.
     */
    private static FilterParams trackFilter = new FilterParams();

    private static boolean hasCreatedIntervals;
    /**
     * Cached interval program set by startIntervalProgram or getCurrentInterval; setGoal,
     * setRouteGoal, setTopicGoal and any setGoalType call with a type other than 11 clear it.
     */
    private static IntervalProgram currentInterval;
    private static boolean autoPopupShare = true;
    private static boolean ttsNag;

}
