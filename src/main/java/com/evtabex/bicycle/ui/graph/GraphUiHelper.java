/*
 * Static helpers shared by the app's screens: unit and distance conversion, duration, date and
 * energy formatting, zone colours, screen and density measurement, screen capture, toasts,
 * progress dialogs, Handler messaging, navigation launch, and intents that open detail,
 * publishing, sharing and challenge screens. Interval programs are read from and seeded into
 * WorkoutDatabase, with each program's laps attached after its row is read. State is kept in
 * static fields: one progress dialog used by the show, set and dismiss methods, plus a density
 * value, typefaces and label strings cached on first use. Callers run showProgressDialog or
 * showCancelableProgress before setProgressValue and dismissProgress, computeDensityBucket before
 * reading displayDensityBucket, and loadFonts before using iconFont.
 */
package com.evtabex.bicycle.ui.graph;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.database.DatabaseUtils;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.baidu.navisdk.BaiduNaviManager;
import com.baidu.navisdk.util.common.CoordinateTransformUtil;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.evtabex.bicycle.BicycleApplication;
import com.evtabex.bicycle.R;
import com.evtabex.bicycle.challenges.ChallengeActivity;
import com.evtabex.bicycle.challenges.ChallengeListTab;
import com.evtabex.bicycle.database.IntervalCursor;
import com.evtabex.bicycle.database.ProgramCursor;
import com.evtabex.bicycle.database.WorkoutDatabase;
import com.evtabex.bicycle.interval.IntervalProgram;
import com.evtabex.bicycle.interval.IntervalSample;
import com.evtabex.bicycle.service.Topic;
import com.evtabex.bicycle.service.Workout;
import com.evtabex.bicycle.service.WorkoutService;
import com.evtabex.bicycle.service.Session;
import com.evtabex.bicycle.ui.PublisherTopic;
import com.evtabex.bicycle.ui.RouteSummary;
import com.evtabex.bicycle.ui.ShareActivity;
import com.evtabex.bicycle.ui.TopicDetail;
import com.evtabex.bicycle.ui.TopicLoadTask;
import com.evtabex.bicycle.ui.WorkoutDetail;
import com.evtabex.bicycle.ui.PopupMenuHelper;
import com.evtabex.bicycle.utils.GeoDistance;
import com.evtabex.bicycle.utils.ConnectivityUtils;

import java.io.ByteArrayOutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Final class with only static members; every method works from its arguments and the static
 * fields below, so state set by one screen is seen by all others in the process.
 */
public final class GraphUiHelper {

    /**
     * Mutable tuning value; not read by any method in this class.
     */
    public static double speedFactor = 2.5;
    /** Recorder and track filter thresholds: metres, seconds, metres per second, degrees. */
    public static int gpsLostDelay = 10;
    public static int gpsTimeout = 30;
    public static int stationaryRadiusMin = 10;
    public static int stationaryRadiusMax = 40;
    public static int radiusGrowStartSeconds = 30;
    public static int radiusGrowEndSeconds = 60;
    public static float movingSpeedThreshold = 1.0f;
    public static float fastSpeedThreshold = 5.0f;
    public static float normalTimeoutFactor = 20f;
    public static float minNormalTimeout = 3f;
    public static float maxNormalTimeout = 20f;
    public static float noMovementTimeSlow = 20f;
    public static float noMovementTimeFast = 10f;
    public static int noMovementSeconds = 10;
    public static int zeroTimeoutSeconds = 30;
    public static int zigzagMaxTimeDelta = 10;
    public static float defaultMaxDistZigZag = 30f;
    public static float defaultMinAngleNoZigZag = 120f;
    public static float defaultMaxDistInsig = 5f;
    public static float defaultMaxTimeInsig = 5f;
    public static float defaultMedMinDistPoints = 20f;
    public static float defaultMaxMinDistPoints = 50f;
    public static float defaultMaxBearingDeltaMedDist = 90f;
    public static float defaultMaxBearingDeltaMinDist = 30f;
    public static int lowZoneBoundary = 5;
    public static int graphPadding = 20;
    public static int highZoneBoundary = 5;
    public static int targetZonePercent = 65;
    public static float smoothingFactor = 0.20F;
    public static int minSegmentCount = 2;
    public static int maxHeartRate = 135;
    public static int maxLapCount = 10;
    public static int labelPadding = 20;
    public static int gridLineWidth = 1;
    public static int lowPercentile = 25;
    public static int medianPercentile = 50;
    public static int sampleSeconds = 60;
    public static int highPercentile = 90;
    public static int headerHeight = 20;
    public static int gridRowCount = 4;
    public static int tickLength = 15;
    public static int pointRadius = 5;
    public static int dayCount = 7;
    public static int lineWidth = 2;
    public static int labelTextSize = 15;
    public static int maxMinutes = 2 * 60;
    public static int legendTextSize = 15;
    public static int curveWidth = 3;
    public static int axisWidth = 55;
    public static int gridColumnCount = 4;
    public static int markerSize = 1;
    /**
     * Filled only by computeDensityBucket, so it reads 0 until that method has run once.
     */
    public static int displayDensityBucket;
    /**
     * Natural log of the number of milliseconds in 100 hours (1000 x 60 x 60 gives one hour in
     * milliseconds, times 100).
     */
    public static final double logMaxValue = Math.log(1000.0 * 60.0 * 60.0 * 100.0);
    /**
     * Natural log of 2, kept so a log of any base can be formed by dividing two natural logs.
     */
    public static final double logTwo = Math.log(2);
    /**
     * -1 marks the value as not yet computed; getDipUnit replaces it with pixels per dp on first
     * call and then never recomputes it.
     */
    private static float cachedDensity = -1.0f;
    /**
     * Set lazily by loadFonts and public, so callers read it directly; it stays null until
     * loadFonts has run.
     */
    public static Typeface iconFont = null;
    /**
     * Holds the last task started by runAsyncTopicLoad; each new call replaces the reference.
     */
    static TopicLoadTask asyncLoader = null;
    private static Typeface robotoLightFont = null;
    private static Typeface robotoRegularFont = null;
    private static String presentedByText;
    private static String createdByText;
    /**
     * The one dialog shared by showProgressDialog, showCancelableProgress, setProgressValue and
     * dismissProgress; only the most recently shown dialog can be updated or dismissed through
     * this class.
     */
    private static ProgressDialog progressDialog;

   
    /**
     * Divides by 1.609 as a float constant, so 16.09 km gives about 10 miles; the result is
     * float-precise rather than double-precise.
     */
    public static double kilometersToMiles(double pi) {
        return pi / 1.609f;
    }

   
    /**
     * Wraps both coordinate pairs in Location objects with an empty provider name only to pass
     * them to GeoDistance.distanceBetween, then divides the returned distance by 1000.
     */
    public static float distanceKmFromDegrees(double lat1, double lon1, double lat2, double lon2) {
        Location locationA = new Location("");
        locationA.setLatitude(lat1);
        locationA.setLongitude(lon1);
        Location locationB = new Location("");
        locationB.setLatitude(lat2);
        locationB.setLongitude(lon2);
        float cc = (float) GeoDistance.distanceBetween(locationA, locationB);
        cc = cc / 1000.0f;
        return cc;
    }

    // Rounds to steps of 0.05 mi (80.4672 m) or 50 m, depending on the unit system.
    public static float roundDistanceStep(float distanceMeters, boolean noZero) {
        // Unit system 1 rounds to the nearest 80.4672 m step; any other value rounds to the
        // nearest 50 m. Metric trace: 130 m gives remainder 30 and base 100; since 30 is at least
        // 25 the result is 150 m. A result of 0 becomes one whole step when noZero is false, so 10
        // m returns 50 m in that case and 0 otherwise.
        if (AppSettings.getUnitsSystem() == 1) {
            float mod = distanceMeters % 80.4672f;
            float delta = 0;
            delta = distanceMeters - mod;
            // A remainder of exactly half a step rounds up.
            if (mod >= 80.4672f * 0.5f) {
                delta += 80.4672f;
            }
            if (delta == 0 && !noZero) {
                delta = 80.4672f;
            }
            return delta;
        } else {
            float mod = distanceMeters % 50.0f;
            float delta = distanceMeters - mod;
            if (mod >= 50.0f * 0.5f) {
                delta += 50.0f;
            }
            if (delta == 0 && !noZero) {
                delta = 50.0f;
            }
            return delta;
        }
    }

   
    /**
     * Same as distanceKmFromDegrees except that the inputs are integer microdegrees, divided by
     * 1E6 first, so 31230000 becomes 31.23 degrees.
     */
    public static float distanceKmFromE6(int lat1, int lon1, int lat2, int lon2) {
        Location locationA = new Location("");
        locationA.setLatitude(lat1 / 1E6);
        locationA.setLongitude(lon1 / 1E6);
        Location locationB = new Location("");
        locationB.setLatitude(lat2 / 1E6);
        locationB.setLongitude(lon2 / 1E6);
        float cc = (float) GeoDistance.distanceBetween(locationA, locationB);
        cc = cc / 1000.0f;
        return cc;
    }

   
    @SuppressWarnings("unused")
    public static float getDipUnit(Context context) {
        // The unit type 1 passed to applyDimension is COMPLEX_UNIT_DIP, so the cached value is
        // pixels per dp for the first context's display, for example 2.0 on a density-2 screen.
        if (cachedDensity == -1.0F) {
            Resources resources = context.getResources();
            DisplayMetrics dm = resources.getDisplayMetrics();
            float px = TypedValue.applyDimension(1, 1.0F, dm);
            cachedDensity = px;
        }

        return cachedDensity;
    }

    /**
     * Adding 0.5 before the int cast rounds a positive result to the nearest pixel: 3 dp at
     * density 1.5 gives 4.5 + 0.5 = 5 px, where a plain cast would give 4.
     */
    public static int dpToPx(Context context, float value) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (value * scale + 0.5f);
    }

    /**
     * Zone -1 uses the LightGrey resource, 1 and 2 use fixed RGB values, and every other id,
     * including 0 and unknown ids, falls through to the green default.
     */
    public static int getZoneColor(Context context, int zoneId) {
        int zoneColor;
        switch (zoneId) {
            case -1:
                zoneColor = context.getResources().getColor(R.color.LightGrey);
                break;
            case 2:
                zoneColor = Color.rgb(230, 76, 86);
                break;
            case 1:
                zoneColor = Color.rgb(253, 224, 76);
                break;
            default:
                zoneColor = Color.rgb(133, 168, 62);
                break;
        }

        return zoneColor;
    }

    /**
     * Null or empty input returns 0, and so does a parse failure, so a caller cannot tell those
     * cases from the epoch itself.
     */
    public static long parseDateToMillis(String date) {
        if (date == null || date.length() == 0) {
            return 0;
        }

        String format = "yyyy-MM-dd";
        // Strings up to ten characters are read as date only; anything longer must also carry a
        // space and a HH:mm:ss time or parsing fails and 0 is returned.
        if (date.length() > 10) {
            format += " HH:mm:ss";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.US);
        // Parsing in UTC makes the result independent of the device time zone; formatDate uses the
        // same zone, so the two agree on the same day.
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));

        try {
            // The input is trimmed before parsing, but the length test above counts the untrimmed
            // string, so leading or trailing spaces can push a date-only value into the
            // date-and-time format.
            Date dateParsed = sdf.parse(date.trim());

            return dateParsed.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return 0;
    }

   
    /**
     * Turns the drawing cache on only for the capture and back off afterwards, with a white cache
     * background so transparent areas render white in the bitmap.
     */
    public static Bitmap captureViewBitmap(View layoutToGrabFrom) {
        layoutToGrabFrom.setDrawingCacheEnabled(true);
        layoutToGrabFrom.setDrawingCacheBackgroundColor(layoutToGrabFrom.getContext().getResources().getColor(R.color.white));
        layoutToGrabFrom.buildDrawingCache();
        // The bitmap is built from the cache before destroyDrawingCache runs below, so the
        // returned bitmap is the one from createBitmap rather than the cache itself.
        Bitmap bitmap = Bitmap.createBitmap(layoutToGrabFrom.getDrawingCache());
        layoutToGrabFrom.destroyDrawingCache();
        layoutToGrabFrom.setDrawingCacheEnabled(false);
        return bitmap;
    }

   
    /**
     * Opens its own WorkoutDatabase, closes it before returning, and returns null when the cursor
     * is null or has no rows; laps are loaded only when a program was built.
     */
    public static IntervalProgram findIntervalProgram(Context context, String uuid) {
        IntervalProgram period = null;
        WorkoutDatabase db = new WorkoutDatabase(context);

        ProgramCursor cursor = db.queryIntervalPrograms(
                "SELECT * FROM interval_program "
                        + String.format(Locale.US, "WHERE uuid = %s", DatabaseUtils.sqlEscapeString(String.valueOf(uuid))));

        if (cursor != null) {
            if (cursor.getCount() > 0) {
                period = new IntervalProgram(cursor);
            }
            cursor.close();
            if (period != null) {
                // Uses the same open database before db.close() below; the lap query needs the
                // program's randomId, which exists only once the program row has been read.
                List list = loadIntervalLaps(db, period);
                period.setIntervals(list);
            }
        }

        db.close();

        String logMessage = uuid + "; " + (period == null ? "<not found>" : "<found :>");

        return period;
    }

    /**
     * Formats in UTC with a year-month-day pattern, matching the zone parseDateToMillis uses.
     */
    public static String formatDate(long timeStamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        String dateStr = sdf.format(timeStamp);

        return dateStr;
    }

   
    /**
     * Splits a count of seconds into hours, minutes and seconds and joins the non-zero parts with
     * singular or plural resource words. Seconds are dropped once hours are present: 3725 s gives
     * 1 hour and 2 minutes, with the singular word for the hour. In one-letter mode there is no
     * space before the letter and the parts are joined by ':', so 65 s gives "1" plus the minute
     * letter, ':', "5" plus the second letter. Zero gives "0".
     */
    public static String formatDurationWords(Context context, long time, boolean oneLetter) {
        long hours = time / 3600;
        long minutes = (time - hours * 3600) / 60;
        long seconds = time - (hours * 3600) - (minutes * 60);

        boolean hasHours = false;
        boolean hasMinutes = false;
        boolean hasSeconds = false;

        String sHours = "";
        String sMinutes = "";
        String sSeconds = "";

        if (hours > 1) {
            sHours = Long.toString(hours) + (oneLetter ? "" : " ") + context.getString(oneLetter ? R.string.strHourOneLetter : R.string.strHours);
            hasHours = true;
        } else if (hours - 1 == 0) {
            sHours = Long.toString(hours) + (oneLetter ? "" : " ") + context.getString(oneLetter ? R.string.strHourOneLetter : R.string.strHour);
            hasHours = true;
        }
        if (minutes > 1) {
            sMinutes = Long.toString(minutes) + (oneLetter ? "" : " ") + context.getString(oneLetter ? R.string.strMinuteOneLetter : R.string.strMinutes);
            hasMinutes = true;
        } else if (minutes - 1 == 0) {
            sMinutes = Long.toString(minutes) + (oneLetter ? "" : " ") + context.getString(oneLetter ? R.string.strMinuteOneLetter : R.string.strMinute);
            hasMinutes = true;
        }

        if (!hasHours && seconds > 1) {
            sSeconds = Long.toString(seconds) + (oneLetter ? "" : " ") + context.getString(oneLetter ? R.string.strSecondOneLetter : R.string.strSeconds);
            hasSeconds = true;
        } else if (!hasHours && seconds - 1 == 0) {
            sSeconds = Long.toString(seconds) + (oneLetter ? "" : " ") + context.getString(oneLetter ? R.string.strSecondOneLetter : R.string.strSecond);
            hasSeconds = true;
        }

        // With hours but no minutes, for example exactly 3600 s, the final else returns only the
        // hour part.
        String result;
        if (hasHours && hasMinutes) {
            result = sHours + (oneLetter ? ":" : " ") + sMinutes;
        } else if (!hasHours) {
            if (hasMinutes && hasSeconds) result = sMinutes + (oneLetter ? ":" : " ") + sSeconds;
            else if (hasMinutes) result = sMinutes;
            else if (hasSeconds) result = sSeconds;
            else result = "0";
        } else {
            result = sHours;
        }
        return result;
    }

   
    /**
     * Picks the pattern from the Date's millisecond value: below 10 minutes "m:ss", below an hour
     * "mm:ss", otherwise "H:mm:ss"; no time zone is set, so the formatter uses the device default
     * zone.
     */
    public static String formatElapsedClock(Date d) {
        SimpleDateFormat sdf;

        if (d.getTime() < 1000 * 60 * 10) {
            sdf = new SimpleDateFormat("m:ss", Locale.US);
        } else if (d.getTime() < 1000 * 3600) {
            sdf = new SimpleDateFormat("mm:ss", Locale.US);
        } else {
            sdf = new SimpleDateFormat("H:mm:ss", Locale.US);
        }

        return sdf.format(d);
    }

    /**
     * Reads every lap row for the program's randomId, skipping any position the cursor cannot move
     * to, closes the cursor, attaches the list to the program and also returns it; a null cursor
     * leaves the program with an empty list.
     */
    private static List loadIntervalLaps(WorkoutDatabase db, IntervalProgram period) {
        List<IntervalSample> laps = new ArrayList<IntervalSample>();

        IntervalCursor cursor = db.getIntervalCursor(period.randomId);

        if (cursor != null) {
            for (int i = 0; i < cursor.getCount(); ++i) {
                if (!cursor.moveToPosition(i)) continue;
                IntervalSample lap = new IntervalSample(cursor);
                laps.add(lap);
            }

            cursor.close();
        }

        period.setIntervals(laps);

        return laps;
    }

    /**
     * Clearing the field after dismissing means a second call does nothing; any exception from
     * dismiss is printed and ignored.
     */
    public static void dismissProgress() {
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

   
    /**
     * Does nothing when no dialog is showing; the value is read against the max set in
     * showProgressDialog.
     */
    public static void setProgressValue(int value) {
        if (progressDialog != null) {
            try {
                progressDialog.setProgress(value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

   
    /**
     * Reads the comma-separated list of allowed location providers and checks it for the GPS
     * provider name; the dialog shows only when GPS is absent and the warnWhenNoGps setting is on.
     */
    public static void promptGpsSettings(Activity activity) {
        String allowed = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
        boolean gps = allowed != null && allowed.contains(LocationManager.GPS_PROVIDER);
        if (!gps && AppSettings.warnWhenNoGps) {
            new PopupMenuHelper(activity).createDialog(23).show();
        }
    }

    /**
     * If the navigation engine is not ready, it is initialised first with a listener that is
     * handed all the arguments; otherwise both points are converted and the navigator is launched
     * at once. name1, name2 and routeName reach only the init listener, since the launch branch
     * passes fixed start and end labels.
     */
    public static void startBaiduNavigation(Activity activity, GeoPoint start, String name1, GeoPoint end, String name2, String routeName) {
        if (!BaiduNaviManager.getInstance().checkEngineStatus(activity)) {
            BicycleApplication.getInstance().initNaviEngine(activity, new RouteEngineInitListener(activity, start, name1, end, name2, routeName));
        } else {
            //在线算路使用GCJ-02经纬度,所以先转换经纬度后导航
            com.baidu.nplatform.comapi.basestruct.GeoPoint startPot = CoordinateTransformUtil.transferBD09ToGCJ02(start.getLongitudeE6() / 1E6, start.getLatitudeE6() / 1E6);
            com.baidu.nplatform.comapi.basestruct.GeoPoint endPot = CoordinateTransformUtil.transferBD09ToGCJ02(end.getLongitudeE6() / 1E6, end.getLatitudeE6() / 1E6);

            BaiduNaviManager.getInstance().launchNavigator(activity,
                    startPot.getLatitudeE6() / 100000.0,                     //起点纬度
                    startPot.getLongitudeE6() / 100000.0,                    //起点经度
                    "起点",                                                  //起点名称
                    endPot.getLatitudeE6() / 100000.0,                       //终点纬度
                    endPot.getLongitudeE6() / 100000.0,                      //终点经度
                    "终点",
                    2,                                                       //算路方式
                    true,                                                    //真实导航
                    1,                                                       //导航引擎
                    new NaviStartListener(activity)                          //开始导航回调
            );
        }
    }

    /**
     * If storing the route goal throws, the method returns at once, leaving the activity open with
     * no result set; only on success does the caller see RESULT_OK.
     */
    public static void saveWorkoutAndFinish(Activity activity, RouteSummary routeSummary, long routeId) {
        try {
            AppSettings.setRouteGoal(activity, routeSummary, routeId);
        } catch (Exception e) {
            return;
        }
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    /**
     * The result arrives in the caller's onActivityResult under request code 99; passing 0 for
     * both animation ids when animate is false turns the transition animation off.
     */
    public static void openLocationSettings(Activity activity, boolean animate) {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        activity.startActivityForResult(intent, 99);
        activity.overridePendingTransition(animate ? R.anim.enter_left : 0, animate ? R.anim.exit_left : 0);
    }

    /**
     * The listMode goes in the "type" extra; the "topic" extra is added only for a non-null topic,
     * so openPublisher opens the publisher without one.
     */
    private static void startPublisherTopic(Context context, int listMode, Topic topic) {
        Intent intent = new Intent(context, PublisherTopic.class);
        intent.putExtra("type", listMode);
        if (topic != null)
            intent.putExtra("topic", topic);
        context.startActivity(intent);
    }

   
    public static void showToastRes(Context context, int toastResId, boolean longer) {
        showCenteredToast(context, context.getResources().getString(toastResId), longer);
    }

    
    /**
     * The handler wraps the given context, so results are delivered against that context; a second
     * call replaces the stored task without touching the first.
     */
    public static void runAsyncTopicLoad(Context context, long topicId) {
        asyncLoader = new TopicLoadTask(topicId, new LoadingEventHandler(context));
        asyncLoader.execute();
    }

    /**
     * Without a network connection a long toast is shown and nothing starts; otherwise the
     * caller's intent, with its extras, is redirected to ShareActivity with mode 2.
     */
    public static void shareIntent(Context context, Intent intent) {
        if (!ConnectivityUtils.isNetworkAvailable(context)) {
            showCenteredToast(context, "当前没有网络,无法分享", true);
            return;
        }
        intent.setClass(context, ShareActivity.class);
        intent.putExtra("mode", 2);
        context.startActivity(intent);
    }

    /**
     * Same network check as shareIntent; the bitmap is JPEG-encoded at quality 80 and passed as a
     * byte array in the "bmp" extra, so the bytes travel inside the intent.
     */
    public static void shareBitmap(Context context, Bitmap bitmap) {
        if (!ConnectivityUtils.isNetworkAvailable(context)) {
            showCenteredToast(context, "当前没有网络,无法分享", true);
            return;
        }
        Intent bmpIntent = new Intent(context, ShareActivity.class);
        bmpIntent.putExtra("mode", 2);
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
        byte[] bytes = bos.toByteArray();
        String sizeStr = "bmp length: " + bytes.length;
        bmpIntent.putExtra("bmp", bytes);
        context.startActivity(bmpIntent);
    }

    /**
     * Uses the view's window token, so the view must be attached to a window for the keyboard to
     * be hidden.
     */
    public static void hideKeyboard(Context myActivity, View txtInput) {
        InputMethodManager imm = (InputMethodManager) myActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(txtInput.getWindowToken(), 0);
    }

   
    /**
     * SRC_ATOP paints the colour only where the image already has pixels, keeping its transparent
     * areas transparent.
     */
    public static void tintEndoGreen(Context context, ImageView image) {
        image.setColorFilter(context.getResources().getColor(R.color.EndoGreen), PorterDuff.Mode.SRC_ATOP);
    }

    /**
     * Builds a draft Topic from one workout: zero replies and likes, the workout's title, paths,
     * status, elapsed time, distance and start and end coordinates, and the signed-in user's id.
     * The topic's workout list holds only this workout, and the publisher screen is opened with
     * the topic's own type.
     */
    public static void publishWorkoutAsTopic(Context context, Workout w) {
        Topic topic = new Topic();
        topic.setCreateTime(System.currentTimeMillis());
        topic.setTopicType(1);
        topic.putInt("visibility", 0);
        topic.setStage(1);
        topic.setReplyCount(0);
        topic.putInt("likeCount", 0);
        topic.sourceType = 3;
        topic.title = w.title;
        topic.putValue("paths", w.getPaths());
        topic.setSubType(w.status);
        topic.setDuration(w.elapsedTime);
        topic.distance = w.totalDistance;
        topic.workoutCount = 1;
        topic.routeCount = 1;
        // localId comes from the current time and is copied into draftId and syncId below, so all
        // three keys carry the same value.
        topic.putValue("localId", String.valueOf(System.currentTimeMillis()));
        topic.putValue("draftId", topic.getValue("localId"));
        topic.setLatitude(w.getDouble("startLat"));
        topic.setLongitude(w.getDouble("startLon"));
        topic.setEndLatitude(w.getDouble("endLat"));
        topic.setEndLongitude(w.getDouble("endLon"));
        topic.putValue("syncId", topic.getValue("localId"));
        // Needs a signed-in session; getUserInfo() is dereferenced without a null check.
        topic.username = Session.getInstance().getUserInfo().getUserId();
        topic.putLong("workoutId", w.workoutId);
        topic.workouts = new ArrayList<Workout>();
        topic.workouts.add(w);
        startPublisherTopic(context, topic.getTopicType(), topic);
    }

   
    /**
     * Creates a determinate horizontal bar from 0 to max that ignores outside touches and back
     * presses; key handling goes to CancelOnKeyListener, and later progress comes through
     * setProgressValue.
     */
    public static void showProgressDialog(Context context, CharSequence message, int max) {
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(message);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(false);
        progressDialog.setMax(max);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setOnKeyListener(new CancelOnKeyListener());
        progressDialog.show();
    }

    /**
     * The dialog is never cancelable by default; a key listener that forwards to the given cancel
     * listener is attached only when one is supplied, so with null the dialog closes only through
     * dismissProgress.
     */
    public static void showCancelableProgress(Context context, CharSequence message, DialogInterface.OnCancelListener cancelable) {
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(message);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(false);
        if (cancelable != null)
            progressDialog.setOnKeyListener(new DialogKeyListener(cancelable));
        progressDialog.show();
    }

    public static void showToast(Context context, String message, boolean longer) {
        showCenteredToast(context, message, longer);
    }

    /**
     * Skips removal when the handler's looper thread has ended, since its queue is no longer
     * processed.
     */
    public static void removeHandlerMessages(Handler handler, int messageId) {
        if (handler.getLooper().getThread().isAlive())
            handler.removeMessages(messageId);
    }

    /**
     * Removing pending messages with the same what before sending keeps at most one such message
     * queued from this path; any exception is swallowed.
     */
    public static void sendHandlerMessage(Handler handler, int messageId, Message message) {
        try {
            if (handler.getLooper().getThread().isAlive()) {
                handler.removeMessages(messageId);
                handler.sendMessage(message);
            }
        } catch (Exception e) {
            e.toString();
        }
    }

    /**
     * Sends the message back to the Handler it was addressed to, replacing any queued message with
     * the same what.
     */
    public static void resendMessage(Message message) {
        Handler originalTarget = message.getTarget();
        sendHandlerMessage(originalTarget, message.what, message);
    }

    public static void storeTopic(Topic topic) {
        AppSettings.setTopicGoal(topic);
    }

    /**
     * True only while a workout service exists with elapsed time above zero and the program's
     * hashCode matches the stored current interval's; a null program, service workout or stored
     * interval throws, which is caught and gives false.
     */
    public static boolean isIntervalActive(Context context, IntervalProgram period) {
        try {
            if (WorkoutService.getInstance() != null && WorkoutService.getInstance().workout.elapsedTime > 0 &&
                    period.hashCode() == AppSettings.getCurrentInterval(context).hashCode())
                return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * True once any segment has at least one point; a workout with no segments, or only empty
     * ones, gives false.
     */
    public static boolean hasValidSegments(Workout workout) {
        boolean found = false;
        if (workout.getSegments().size() > 0) {
            for (int k = 0; k < workout.getSegments().size(); ++k) {
                if (((Split) workout.getSegments().get(k)).getPointCount() > 0) {
                    found = true;
                    break;
                }
            }
        }
        return found;
    }

    public static float dpToPixelsFloat(Context context, float dps) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dps, context.getResources().getDisplayMetrics());
    }

    /**
     * Fixed 45 dp converted with the display density and truncated, so density 2.0 gives 90 px; it
     * does not read the theme's action bar size.
     */
    public static int getActionBarHeight(Context context) {
        int actionBarHeight = (int) (45 * context.getResources().getDisplayMetrics().density);

        return actionBarHeight;
    }

  
    @SuppressWarnings("unused")
    public static long nowMillis() {
        return System.currentTimeMillis();
    }

 
    /**
     * Captures the whole decor view from its drawing cache and crops off the top frame.top pixels
     * of visible display frame, the status bar height, before destroying the cache. The crop uses
     * the display's width and height, so the cache must be at least that large.
     */
    public static Bitmap captureScreenBitmap(Activity activity) {
        View view = activity.getWindow().getDecorView();
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap b1 = view.getDrawingCache();
        // 获取状态栏高度
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        int statusBarHeight = frame.top;
        System.out.println(statusBarHeight);
        // 获取屏幕长和高
        int width = activity.getWindowManager().getDefaultDisplay().getWidth();
        int height = activity.getWindowManager().getDefaultDisplay().getHeight();
        // 去掉状态栏
        Bitmap b = Bitmap.createBitmap(b1, 0, statusBarHeight, width, height - statusBarHeight);
        view.destroyDrawingCache();
        return b;
    }

    public static String intToString(int value) {
        return String.valueOf(value);
    }

    /**
     * Uses "mm:ss" below an hour, "H:mm:ss" below ten hours and "HH:mm:ss" from ten hours on. The
     * seconds go into the Date constructor's seconds field, which rolls over into minutes and
     * hours, so 3725 gives "1:02:05" and 330 gives "05:30".
     */
    public static String formatDurationShort(long durationInSeconds) {
        SimpleDateFormat sdf;

        if (durationInSeconds < 3600) {
            sdf = new SimpleDateFormat("mm:ss", Locale.US);
        } else if (durationInSeconds < 10 * 3600) {
            sdf = new SimpleDateFormat("H:mm:ss", Locale.US);
        } else {
            sdf = new SimpleDateFormat("HH:mm:ss", Locale.US);
        }

        Date d = new Date(0, 0, 0, 0, 0, (int) durationInSeconds);

        return sdf.format(d);
    }

    public static void openPublisher(Context activity, int listMode) {
        startPublisherTopic(activity, listMode, null);
    }

    /**
     * Starting an activity from a context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK, so
     * it is added only in that case.
     */
    public static void openTopicDetail(Context context, long topicId) {
        Intent intent = new Intent();
        intent.putExtra("topicId", topicId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.setClass(context, TopicDetail.class);
        context.startActivity(intent);
    }

    /**
     * Centres the toast on screen; any exception while building or showing it is printed and
     * ignored, so callers never see a failure.
     */
    private static void showCenteredToast(Context context, String message, boolean longer) {
        try {
            Toast toast = Toast.makeText(context, message, longer ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isValidEmail(String email) {
        if (email == null) return false;

        // The local part is letters, digits, underscore or hyphen in dot-separated runs; the
        // domain is one or more such labels ending in a dot and a letters-only label of at least
        // two characters, so an address without a dotted domain is rejected.
        String EMAIL_REGEX = "^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*((\\.[A-Za-z]{2,}){1}$)";

        return email.matches(EMAIL_REGEX);
    }

    @SuppressWarnings("deprecation")
    public static int getScreenHeight(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int height = windowManager.getDefaultDisplay().getHeight();
        return height;
    }

    /**
     * Falls back to "unknown" so callers can always use the result as text.
     */
    public static String getDeviceModel() {
        String model = Build.MODEL;

        return model == null ? "unknown" : model;
    }

    /**
     * Rewrites formatDurationShort's colon form with unit letters: "05:30" becomes "05m:30s" and
     * "1:02:05" becomes "1h:02m:05s".
     */
    public static String formatDurationLabel(long durationInSeconds) {
        String durationString = formatDurationShort(durationInSeconds);
        String[] durationParts = durationString.split(":");
        if (durationParts.length == 2) {
            durationString = durationParts[0] + "m:" + durationParts[1] + "s";
        }
        if (durationParts.length == 3) {
            durationString = durationParts[0] + "h:" + durationParts[1] + "m:" + durationParts[2] + "s";
        }
        return durationString;
    }

    public static void openWorkoutDetail(Context context, long workoutId) {
        Intent intent = new Intent();
        intent.putExtra("workoutId", workoutId);
        intent.setClass(context, WorkoutDetail.class);
        context.startActivity(intent);
    }

    /**
     * Fills three slots, a light colour followed by the same dark colour twice; ids 1 and 2 pick
     * yellow and red, and every other id gives green.
     */
    public static int[] getZoneColors(Context context, int zoneId) {
        int[] zoneColors = new int[3];
        switch (zoneId) {
            case 1:
                zoneColors[0] = context.getResources().getColor(R.color.lightYellow);
                zoneColors[1] = context.getResources().getColor(R.color.darkYellow);
                zoneColors[2] = context.getResources().getColor(R.color.darkYellow);
                break;
            case 2:
                zoneColors[0] = context.getResources().getColor(R.color.lightRed);
                zoneColors[1] = context.getResources().getColor(R.color.darkRed);
                zoneColors[2] = context.getResources().getColor(R.color.darkRed);
                break;
            default:
                zoneColors[0] = context.getResources().getColor(R.color.lightGreen);
                zoneColors[1] = context.getResources().getColor(R.color.darkGreen);
                zoneColors[2] = context.getResources().getColor(R.color.darkGreen);
                break;
        }
        return zoneColors;
    }

    @SuppressWarnings("deprecation")
    public static int getScreenWidth(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int width = windowManager.getDefaultDisplay().getWidth();
        return width;
    }

    public static String getDeviceBrand() {
        String brand = Build.BRAND;

        return brand == null ? "unknown" : brand;
    }

    /**
     * Always shows hours: "H:mm:ss" below ten hours and "HH:mm:ss" above, with the same seconds
     * rollover as formatDurationShort, so 65 gives "0:01:05".
     */
    public static final String formatClockHms(long durationInSeconds) {
        SimpleDateFormat sdf;

        if (durationInSeconds < 10 * 3600) {
            sdf = new SimpleDateFormat("H:mm:ss", Locale.US);
        } else {
            sdf = new SimpleDateFormat("HH:mm:ss", Locale.US);
        }

        Date d = new Date(0, 0, 0, 0, 0, (int) durationInSeconds);

        return sdf.format(d);
    }

   
    /**
     * A negative value is written as its absolute value after a "- " prefix, so -250 gives "- 250
     * " plus the kcal word.
     */
    public static String formatKcal(Context context, int energy) {
        String prefix = energy >= 0 ? "" : "- ";

        String result = Math.abs(energy) + " ";
        result += context.getString(R.string.strKcal);
        return prefix + result;
    }

    public static void openChallenge(Context context, long challengeId) {
        Intent intent = new Intent(context, ChallengeActivity.class);
        intent.putExtra("challengeId", challengeId);
        // The list type is sent as the ordinal of ExploreChallenge, so the receiving screen must
        // map the int back with the same enum order.
        intent.putExtra("listType", ChallengeListTab.ExploreChallenge.ordinal());
        context.startActivity(intent);
    }

    /**
     * Formats the absolute value and puts "- " in front when negative: -75 gives "- 1:15", and
     * 3725 gives "1:02:05" because hours appear from 3600 s on.
     */
    public static String formatSignedDuration(long seconds) {
        long secondsAbs = Math.abs(seconds);

        String prefix = (seconds >= 0 ? "" : "- ");
        SimpleDateFormat sdf = secondsAbs >= 3600 ? new SimpleDateFormat("H:mm:ss", Locale.US) : new SimpleDateFormat("m:ss", Locale.US);

        Date date = new Date(0, 0, 0, 0, 0, (int) secondsAbs);
        String timeStr = sdf.format(date);
        return prefix + timeStr;
    }

    /**
     * The unit letters are wrapped in single quotes so SimpleDateFormat prints them as literal
     * text rather than reading them as pattern letters; 75 s gives "1" plus the minute letter,
     * ":15" plus the second letter.
     */
    public static String formatDurationLocalized(Context context, long seconds) {
        long secondsAbs = Math.abs(seconds);

        String prefix = (seconds >= 0 ? "" : "- ");

        String format;

        if (secondsAbs >= 3600) {
            format = "H'" + context.getString(R.string.strHourOneLetter) + "':mm'" + context.getString(R.string.strMinuteOneLetter) + "':ss'" + context.getString(R.string.strSecondOneLetter) + "'";
        } else {
            format = "m'" + context.getString(R.string.strMinuteOneLetter) + "':ss'" + context.getString(R.string.strSecondOneLetter) + "'";
        }

        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.US);

        Date date = new Date(0, 0, 0, 0, 0, (int) secondsAbs);
        String timeStr = sdf.format(date);
        return prefix + timeStr;
    }

    /**
     * Same provider check as promptGpsSettings but only reports the result; a missing provider
     * list counts as disabled.
     */
    public static boolean isGpsEnabled(Context context) {
        String allowed = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
        boolean gps = allowed != null && allowed.contains(LocationManager.GPS_PROVIDER);

        return gps;
    }

   
    /**
     * Always uses the full words and spaces of formatDurationWords.
     */
    public static String formatDurationText(Context context, long durationInSeconds) {
        return formatDurationWords(context, durationInSeconds, false);
    }

    /**
     * Builds three fixed programs, clears the stored programs and inserts these, so calling it
     * again replaces the stored set rather than adding copies. The first has 13 laps totalling
     * 1260 s: 300 s of type 0, eleven alternating 60 s laps starting with type 1, and 300 s of
     * type 0.
     */
    public static void seedDefaultIntervals(Context context) {
        IntervalProgram period = null;
        List list = new ArrayList<IntervalSample>();
        list.add(new IntervalSample(0, 5 * 60L, 0.0F));
        list.add(new IntervalSample(1, 60L, 0.0F));
        list.add(new IntervalSample(0, 60L, 0.0F));
        list.add(new IntervalSample(1, 60L, 0.0F));
        list.add(new IntervalSample(0, 60L, 0.0F));
        list.add(new IntervalSample(1, 60L, 0.0F));
        list.add(new IntervalSample(0, 60L, 0.0F));
        list.add(new IntervalSample(1, 60L, 0.0F));
        list.add(new IntervalSample(0, 60L, 0.0F));
        list.add(new IntervalSample(1, 60L, 0.0F));
        list.add(new IntervalSample(0, 60L, 0.0F));
        list.add(new IntervalSample(1, 60L, 0.0F));
        list.add(new IntervalSample(0, 5 * 60L, 0.0F));
        period = new IntervalProgram(context.getResources().getString(R.string.intervalProgram1title), context.getResources().getString(R.string.intervalProgram1desc), 2, list);

        // Second program, 19 laps: type 2 efforts of 15, 25, 35, 45, 55, 45, 35, 25 and 15 s with
        // 40 s type 0 laps between them and 200 s type 0 at each end, 1015 s in all.
        List list2 = new ArrayList<IntervalSample>();

        list2.add(new IntervalSample(0, 200L, 0.0F));
        list2.add(new IntervalSample(2, 15L, 0.0F));
        list2.add(new IntervalSample(0, 40L, 0.0F));
        list2.add(new IntervalSample(2, 25L, 0.0F));
        list2.add(new IntervalSample(0, 40L, 0.0F));
        list2.add(new IntervalSample(2, 35L, 0.0F));
        list2.add(new IntervalSample(0, 40L, 0.0F));
        list2.add(new IntervalSample(2, 45L, 0.0F));
        list2.add(new IntervalSample(0, 40L, 0.0F));
        list2.add(new IntervalSample(2, 55L, 0.0F));
        list2.add(new IntervalSample(0, 40L, 0.0F));
        list2.add(new IntervalSample(2, 45L, 0.0F));
        list2.add(new IntervalSample(0, 40L, 0.0F));
        list2.add(new IntervalSample(2, 35L, 0.0F));
        list2.add(new IntervalSample(0, 40L, 0.0F));
        list2.add(new IntervalSample(2, 25L, 0.0F));
        list2.add(new IntervalSample(0, 40L, 0.0F));
        list2.add(new IntervalSample(2, 15L, 0.0F));
        list2.add(new IntervalSample(0, 200L, 0.0F));

        IntervalProgram program2 = new IntervalProgram(context.getResources().getString(R.string.intervalProgram2title), context.getResources().getString(R.string.intervalProgram2desc), 3, list2);

        // Third program, 17 laps: nine 10 s type 0 laps around eight 20 s type 2 laps, 250 s in
        // all.
        List list3 = new ArrayList<IntervalSample>();

        list3.add(new IntervalSample(0, 10L, 0.0F));
        list3.add(new IntervalSample(2, 20L, 0.0F));
        list3.add(new IntervalSample(0, 10L, 0.0F));
        list3.add(new IntervalSample(2, 20L, 0.0F));
        list3.add(new IntervalSample(0, 10L, 0.0F));
        list3.add(new IntervalSample(2, 20L, 0.0F));
        list3.add(new IntervalSample(0, 10L, 0.0F));
        list3.add(new IntervalSample(2, 20L, 0.0F));
        list3.add(new IntervalSample(0, 10L, 0.0F));
        list3.add(new IntervalSample(2, 20L, 0.0F));
        list3.add(new IntervalSample(0, 10L, 0.0F));
        list3.add(new IntervalSample(2, 20L, 0.0F));
        list3.add(new IntervalSample(0, 10L, 0.0F));
        list3.add(new IntervalSample(2, 20L, 0.0F));
        list3.add(new IntervalSample(0, 10L, 0.0F));
        list3.add(new IntervalSample(2, 20L, 0.0F));
        list3.add(new IntervalSample(0, 10L, 0.0F));

        IntervalProgram program3 = new IntervalProgram(context.getResources().getString(R.string.intervalProgram3title), context.getResources().getString(R.string.intervalProgram3desc), 4, list3);


        // Deleting before inserting is what makes the seeded set the only programs stored
        // afterwards.
        WorkoutDatabase db = new WorkoutDatabase(context);
        db.deleteIntervalPrograms();
        db.insertProgram(period);
        db.insertProgram(program2);
        db.insertProgram(program3);
        db.close();
    }

    /**
     * True only when the running service's workout has the given id; the subtraction equal to zero
     * is plain equality, and any exception gives false.
     */
    public static boolean isCurrentWorkout(long workoutId) {
        try {
            if (WorkoutService.getInstance() != null && WorkoutService.getInstance().workout != null && WorkoutService.getInstance().workout.workoutId - workoutId == 0)
                return true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Year difference, less one if this year's birthday has not yet come: born in month 5 on day
     * 20 and checked in month 5 on day 10 gives one less than the year gap.
     */
    public static int calculateAge(long dateInMillis) {
        Calendar born = Calendar.getInstance();
        born.setTimeInMillis(dateInMillis);
        Calendar current = Calendar.getInstance();

       
        int age = current.get(Calendar.YEAR) - born.get(Calendar.YEAR);
        if (current.get(Calendar.MONTH) < born.get(Calendar.MONTH))
            age--;
        else if (current.get(Calendar.MONTH) == born.get(Calendar.MONTH) && current.get(Calendar.DAY_OF_MONTH) < born.get(Calendar.DAY_OF_MONTH))
            age--;

        return age;
    }

    /**
     * Returns false for a null context, a missing sensor service or an empty sensor list.
     */
    public static boolean hasAccelerometer(Context context) {
        boolean accelerometerFound = false;
        if (context != null) {
            SensorManager sm = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            if (sm != null) {
                List<Sensor> servicesList = sm.getSensorList(Sensor.TYPE_ACCELEROMETER);
                if (servicesList != null) {
                    accelerometerFound = servicesList.size() != 0;
                }
            }
        }

        return accelerometerFound;
    }

    /**
     * Keeps the four standard densities as they are and snaps any other dpi down to the nearest
     * lower one, capped at XHIGH: 213 becomes MEDIUM (160), 280 becomes HIGH (240), 100 becomes
     * LOW (120) and 480 becomes XHIGH (320).
     */
    public static void computeDensityBucket(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        displayDensityBucket = dm.densityDpi;
        switch (displayDensityBucket) {
            case DisplayMetrics.DENSITY_LOW:
            case DisplayMetrics.DENSITY_MEDIUM:
            case DisplayMetrics.DENSITY_HIGH:
            case DisplayMetrics.DENSITY_XHIGH:
                break;
            default:
                if (displayDensityBucket <= DisplayMetrics.DENSITY_XHIGH) {
                    if (displayDensityBucket > DisplayMetrics.DENSITY_HIGH) {
                        displayDensityBucket = DisplayMetrics.DENSITY_HIGH;
                    } else if (displayDensityBucket > DisplayMetrics.DENSITY_MEDIUM) {
                        displayDensityBucket = DisplayMetrics.DENSITY_MEDIUM;
                    } else {
                        displayDensityBucket = DisplayMetrics.DENSITY_LOW;
                    }
                } else {
                    displayDensityBucket = DisplayMetrics.DENSITY_XHIGH;
                }
        }
    }

    /**
     * Each typeface is read from assets only while its field is null, so repeated calls cost
     * nothing after the first.
     */
    public static void loadFonts(Context context) {
        if (robotoRegularFont == null) {
            robotoRegularFont = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf");
        }

        if (robotoLightFont == null) {
            robotoLightFont = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Light.ttf");
        }

        if (iconFont == null) {
            iconFont = Typeface.createFromAsset(context.getAssets(), "fonts/Endoicons-Regular.otf");
        }
    }

    /**
     * Resolved once from the first context passed in and reused after that, like getCreatedBy.
     */
    public static String getPresentedBy(Context context) {
        if (presentedByText == null) {
            presentedByText = context.getResources().getString(R.string.strPresentedByS);
        }

        return presentedByText;
    }

    public static String getCreatedBy(Context context) {
        if (createdByText == null) {
            createdByText = context.getResources().getString(R.string.strCreatedByS);
        }

        return createdByText;
    }
}
