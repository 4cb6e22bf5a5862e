/*
 * Static, app-wide settings shared by the UI classes: counters, switches, feature states of type
 * StateConstants, timeouts in milliseconds and a storage folder name. Fields with an initializer
 * start with that value, and the rest start at Java defaults (0, false or null) until code assigns
 * them. The class also owns one helper, initPaths, which turns storageDir into a folder on
 * external storage.
 */
package com.evtabex.bicycle.ui;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.Arrays;
import java.util.List;

public final class AppConfig {
    public static int maxRetries;

    public static int pageSize;

    public static boolean debugMode;

    public static boolean offlineEnabled;

    public static boolean showBanner;

    public static boolean showAds;

    public static boolean allowComments;

    public static boolean allowImages;

    public static boolean allowVideo;

    public static boolean showLocation;

    public static boolean autoRefresh;

    public static int minSpeed;

    public static StateConstants defaultFeature;

    public static boolean gpsEnabled;

    public static boolean loggingEnabled;

    public static StateConstants freeFeatureState;

    public static StateConstants trialFeatureState;

    public static StateConstants sharedFeatureState;

    public static StateConstants adsFeatureState;

    public static StateConstants mediaFeatureState;

    public static StateConstants cloudFeatureState;

    public static StateConstants forumFeatureState;

    public static boolean vipFlag;

    public static boolean proFlag;

    public static StateConstants storeFeatureState;

    public static StateConstants offlineFeatureState;

    public static boolean bleEnabled;

    public static boolean notifyEnabled;

    public static StateConstants locationFeatureState;

    public static int maxSpeed;

    public static int cadenceLimit;

    public static int heartRateLimit;

    public static int defaultLevel;

    /**
     * The fields from here on with an initializer are set in textual order during class
     * initialization, after the earlier fields have taken their defaults.
     */
    public static StateConstants defaultPlanTier = StateConstants.PREMIUM;

    public static String apiVersion = "10";

    public static int retryCount = 3;

    public static StateConstants defaultPlan = StateConstants.PREMIUM;

    /**
     * The static block at the end of the class runs after this initializer, so this field ends up
     * null once the class is loaded, not false.
     */
    private static Boolean pendingLoginCheck = false;

    public static StateConstants ratingFeatureState = StateConstants.HIDDEN;

    public static StateConstants extraFeatureState = StateConstants.HIDDEN;

    public static boolean syncEnabled = true;

    public static StateConstants tierState = StateConstants.PREMIUM;

    /**
     * The list is built once, at class initialization, from the values these eight fields hold at
     * that moment; none of them has an initializer, so each element is null unless set earlier.
     * Assigning the fields later does not change the list. Arrays.asList returns a fixed-size
     * list, so add and remove throw.
     */
    public static List enabledFeatures = Arrays.asList(
            cloudFeatureState, adsFeatureState, defaultFeature,
            mediaFeatureState, sharedFeatureState, offlineFeatureState,
            forumFeatureState, locationFeatureState
    );

    public static boolean loggedIn = false;

    public static boolean showHints = true;

    public static boolean useCache = true;

    /**
     * 60000 ms is one minute.
     */
    public static long cacheTimeoutMillis = 60000L;

    public static long requestTimeoutMillis = 500L;

    public static boolean testMode = false;

    public static boolean verboseLogging = false;

    /**
     * Delay before a busy indicator gives up, in milliseconds.
     */
    public static long busyTimeoutMillis = 30000L;

    public static StateConstants featureVisibility;

    public static StateConstants paidFeatureState;

    /**
     * Name of the app's folder on external storage.
     */
    public static String storageDir;

    /**
     * Creates the storage folder when external storage is mounted.
     */
    public static void initPaths(Context context) {
        // The folder is created only when the external storage state is MEDIA_MOUNTED; otherwise
        // nothing happens and nothing is reported.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // storageDir must be assigned before this call, because File's constructor rejects a
            // null child name. mkdirs also creates missing parent folders, and its false result
            // when the folder already exists is ignored.
            new File(Environment.getExternalStorageDirectory(), storageDir).mkdirs();
        }
    }

    public static boolean showTips = false;

    public static boolean compactMode = false;

    public static boolean darkMode = true;

    public static int bufferSize = 1024;

    public static boolean sortByDate = false;

    public static boolean betaFlag = false;

    public static float cornerRadius = 15.0f;

    public static boolean animate = true;

    static {
        pendingLoginCheck = null;
    }
}
