/*
 * Loads one workout's or track's points on a background thread and pushes them to the map overlay,
 * the graphs and the marker layer. onPreExecute shows the progress UI and, when the workout
 * already stores a bounding box, fits the camera from it. doInBackground may first page missing
 * rows down from TopicManager. It then reads the local rows, samples them, and fills the bounding
 * box, center, zoom and value ranges held in fields. onPostExecute reads those fields on the UI
 * thread, refits the camera when the box changed or a refit was asked for, and finally clears the
 * matching loading flag in GraphLoaderManager.
 */
package com.evtabex.bicycle.ui.graph;

import android.app.Activity;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.tencent.stat.StatService;
import com.evtabex.bicycle.BicycleApplication;
import com.evtabex.bicycle.R;
import com.evtabex.bicycle.database.TrackPointCursor;
import com.evtabex.bicycle.database.WorkoutDatabase;
import com.evtabex.bicycle.service.PointOfInterest;
import com.evtabex.bicycle.service.TopicManager;
import com.evtabex.bicycle.service.Trackpoint;
import com.evtabex.bicycle.service.Workout;
import com.evtabex.bicycle.service.WorkoutService;

import java.util.ArrayList;
import java.util.List;

final class TrackLoadTask extends AsyncTask {
    private GraphController view;
    /**
     * splitIndex and highlightIndex stay -1 and are passed to the bar view as they are.
     */
    private int splitIndex;
    /**
     * Set by onPreExecute when it fits the camera from the workout's stored box. It is cleared in
     * doInBackground when the box changes or a refit is forced, which makes onPostExecute refit.
     */
    private boolean positioned;
    private List trackpoints;
    /**
     * Index into the workout's segments of the fastest non-highlighted split, or -1 when there is
     * none.
     */
    private int maxSpeedIndex;
    private MapViewController callback;
    /**
     * 地图中的跟踪点
     */
    private ArrayList points;
    /**
     * Also holds the camera state: location, zoom, and the latitude and longitude spans stored
     * through setSpeed and setAccuracy.
     */
    private TrackOverlay renderer;
    private int highlightIndex;
    private int minSpeedIndex;
    private Workout workout;
    private int highlightEnd;
    private long trackId;
    /**
     * Set after the scan in workout form; it gates the split search.
     */
    private boolean hasWorkout;
    private boolean showProgress;
    private boolean showSplits;
    /**
     * Stays null when no point passes the filters, and onPostExecute then leaves the overlay's
     * location unchanged.
     */
    private GeoPoint center;
    private int latitudeSpan;
    private int longitudeSpan;
    private int zoomLevel;
    private boolean redraw;
    /**
     * Bounding box in microdegrees. doInBackground starts it from sentinels outside the valid
     * range, so the first point replaces each bound.
     */
    private int minLatitudeE6;
    private int minLongitudeE6;
    private int maxLongitudeE6;
    private int maxLatitudeE6;
    /**
     * These value ranges are gathered only in workout form, except maxDistance. They go to the
     * path view unchanged, even when they still hold their starting infinities.
     */
    private long maxTime;
    private float minSpeed;
    private float maxSpeed;
    private double minAltitude;
    private double maxAltitude;
    private short minHeartRate;
    private short maxHeartRate;
    private float maxDistance;
    final GraphLoaderManager graph;

    /**
     * Track-id form: no progress UI and no splits. refit forces a camera refit after loading.
     */
    public TrackLoadTask(GraphLoaderManager manager, long id, MapViewController mapController, GraphController graphController, TrackOverlay overlay, boolean refit) {
        super();
        graph = manager;
        positioned = false;
        highlightIndex = -1;
        splitIndex = -1;
        highlightEnd = 0;
        hasWorkout = false;
        // workout stays null in this form, so doInBackground uses trackId as the id, skips the
        // value ranges and splits, and always runs the download check.
        trackId = id;
        callback = mapController;
        view = graphController;
        renderer = overlay;
        showProgress = false;
        showSplits = false;
        redraw = refit;
    }

    /**
     * Workout form: withProgress shows the progress UI, withSplits enables split extremes and
     * highlighting, and refit forces a camera refit.
     */
    public TrackLoadTask(GraphLoaderManager manager, Workout workoutToLoad, MapViewController mapController, GraphController graphController, TrackOverlay overlay, boolean withProgress, boolean withSplits, boolean refit) {
        super();
        graph = manager;
        positioned = false;
        highlightIndex = -1;
        splitIndex = -1;
        highlightEnd = 0;
        hasWorkout = false;
        // trackId stays 0 here; the workout's own id is used instead.
        workout = workoutToLoad;
        callback = mapController;
        view = graphController;
        renderer = overlay;
        showProgress = withProgress;
        showSplits = withSplits;
        redraw = refit;
    }

    /**
     * Does nothing without a map controller, and fits the zoom before centering.
     */
    private void updateCamera() {
        if (callback != null) {
            callback.zoomToFit();
            callback.centerOnTrack();
        }
    }

    @Override
    protected final Object doInBackground(Object... params) {
        minLongitudeE6 = 180000000;
        maxLongitudeE6 = -180000000;
        minLatitudeE6 = 90000000;
        maxLatitudeE6 = -90000000;
        maxTime = Long.MIN_VALUE;
        minSpeed = Float.POSITIVE_INFINITY;
        maxSpeed = Float.NEGATIVE_INFINITY;
        minAltitude = Double.POSITIVE_INFINITY;
        maxAltitude = Double.NEGATIVE_INFINITY;
        minHeartRate = Short.MAX_VALUE;
        maxHeartRate = Short.MIN_VALUE;
        maxDistance = Float.NEGATIVE_INFINITY;
        // points is rebuilt on every run, so onPostExecute never sees the list from an earlier
        // run.
        points = new ArrayList();

        // 数据库操作的帮助类
        WorkoutDatabase database = new WorkoutDatabase(graph.context);
        try {
            long workoutId = trackId;
            if (workout != null) {
                workoutId = workout.workoutId;
            }
            // Local rows are used without a download check only for a workout of type below 3,
            // when no workout is running in WorkoutService or the running one has the same id, and
            // when the workout's title equals the current user name. Every other case checks for
            // missing rows.
            if ((workout == null || workout.workoutType >= 3 || (WorkoutService.getInstance() != null && WorkoutService.getInstance().workout != null && WorkoutService.getInstance().workout.workoutId != workoutId)) || (workout != null && !workout.title.equals(BicycleApplication.getInstance().getUserInfo().getUsername()))) {
                int count = database.countTrackpoints(workoutId);
                // 本地没有完整的跟踪数据时，从服务分段下载
                if (count <= 0 || database.getTrackpointsByType(workoutId, 3).size() == 0) {
                    try {
                        do {
                            // count is passed as the offset, so each page continues after the rows
                            // already counted. An empty page ends the loop.
                            List tracks = TopicManager.getInstance().getTracks(workoutId, count);
                            if (tracks.size() == 0)
                                break;
                            count += tracks.size();
                        } while (true);
                    } catch (Exception e) {
                        e.getMessage();
                        graph.handler.post(new LoadFailureToast(this));
                    }
                }
            }

            TrackPointCursor dbCursor = database.getTrackPoints(workoutId);
            String analysisLog = "开始分析跟踪数据. Count:" + dbCursor.getCount();
            // Two or fewer rows produce no points, so center stays null and nothing is fitted from
            // this data.
            if (dbCursor != null && dbCursor.getCount() > 2) {
                // 点数较多时只取部分点
                int stride;
                // Above 300 rows only every stride-th row is kept, which gives 150 to 225 points.
                // For example, 1000 rows give stride = 6 and 167 points.
                if (dbCursor.getCount() > 300) {
                    stride = dbCursor.getCount() / 150;
                } else {
                    stride = 1;
                }

                // 移到第一个位置
                dbCursor.moveToFirst();
                // 起始时间的时间戳
                long startTime = dbCursor.getTimeStamp();
                long pausedTime = 0L;
                long pauseStart = 0L;
                // state is 2 while moving and 3 while paused, and pausedTime sums the paused time.
                // Every row is scanned here, including rows the stride skips, so their pauses still count.
                int state = 2;
                for (int position = 0; position < dbCursor.getCount(); position++) {
                    if (dbCursor.moveToPosition(position)) {
                        // 暂停开始时记下时间，恢复时累计暂停时长
                        if (state == 2 && dbCursor.getInstruction() == 0) {
                            pauseStart = dbCursor.getTimeStamp();
                            state = 3;
                        } else if (state == 3 && dbCursor.getInstruction() == 1) {
                            pausedTime += dbCursor.getTimeStamp() - pauseStart;
                            state = 2;
                        }
                        // A row becomes a point only if its latitude is not the -1E06 marker, it
                        // falls on the stride, and it is not instruction 7; instruction-7 rows are
                        // read separately as markers.
                        if (dbCursor.getLatitude() != -1E06 && (stride <= 1 || position % stride == 0) && dbCursor.getInstruction() != 7) {
                            // Each point is built with the start timestamp and the pause total up
                            // to this row.
                            TrackPoint graphpoint = new TrackPoint(dbCursor, startTime, pausedTime);
                            // Points at exactly 0,0 are dropped, as are points with a negative
                            // time and zero distance.
                            if ((graphpoint.getLatitudeE6() != 0 || graphpoint.getLongitudeE6() != 0)
                                    && (graphpoint.getTime() >= 0L || graphpoint.getDistanceKm() != 0.0F)) {
                                points.add(graphpoint);
                                if (minLongitudeE6 > graphpoint.getLongitudeE6()) {
                                    minLongitudeE6 = graphpoint.getLongitudeE6();
                                }
                                if (maxLongitudeE6 < graphpoint.getLongitudeE6()) {
                                    maxLongitudeE6 = graphpoint.getLongitudeE6();
                                }
                                if (minLatitudeE6 > graphpoint.getLatitudeE6()) {
                                    minLatitudeE6 = graphpoint.getLatitudeE6();
                                }
                                if (maxLatitudeE6 < graphpoint.getLatitudeE6()) {
                                    maxLatitudeE6 = graphpoint.getLatitudeE6();
                                }
                                if (workout != null) {
                                    if (graphpoint.getTime() > maxTime) {
                                        maxTime = graphpoint.getTime();
                                    }
                                    // Negative speeds are skipped.
                                    if (graphpoint.getSpeed() >= 0.0F) {
                                        if (graphpoint.getSpeed() < minSpeed) {
                                            minSpeed = graphpoint.getSpeed();
                                        }
                                        if (graphpoint.getSpeed() > maxSpeed) {
                                            maxSpeed = graphpoint.getSpeed();
                                        }
                                    }
                                    // An altitude of -1E06 is left out of the range.
                                    if (graphpoint.getAltitude() != -1E06) {
                                        if (graphpoint.getAltitude() < minAltitude) {
                                            minAltitude = graphpoint.getAltitude();
                                        }
                                        if (graphpoint.getAltitude() > maxAltitude) {
                                            maxAltitude = graphpoint.getAltitude();
                                        }
                                    }
                                    // Heart rates of 0 or less are left out.
                                    if (graphpoint.getHeartRate() > 0) {
                                        if (graphpoint.getHeartRate() < minHeartRate) {
                                            minHeartRate = graphpoint.getHeartRate();
                                        }
                                        if (graphpoint.getHeartRate() > maxHeartRate) {
                                            maxHeartRate = graphpoint.getHeartRate();
                                        }
                                    }
                                }
                                // The greatest distance is collected in both forms.
                                if (graphpoint.getDistanceKm() > maxDistance) {
                                    maxDistance = graphpoint.getDistanceKm();
                                }
                            }
                        }
                    }
                }
                if (workout != null) {
                    // Set even when no point was kept.
                    hasWorkout = true;
                }
                if (points.size() > 0) {
                    // The center is the midpoint of the box. Zoom falls as the larger span grows.
                    // Identical points give a span of 0, which is taken as 1 for the zoom.
                    latitudeSpan = maxLatitudeE6 - minLatitudeE6;
                    longitudeSpan = maxLongitudeE6 - minLongitudeE6;
                    // For latitudes from 30,000,000 to 30,010,000, the span is 10,000 and the
                    // center latitude is 30,005,000.
                    center = new GeoPoint(minLatitudeE6 + latitudeSpan / 2, minLongitudeE6 + longitudeSpan / 2);
                    int maxSpan = longitudeSpan > latitudeSpan ? longitudeSpan : latitudeSpan;
                    zoomLevel = (int) (2.0 + (GraphUiHelper.logMaxValue - Math.log(Math.max(maxSpan, 1))) / GraphUiHelper.logTwo);
                }
            }

            if (dbCursor != null) {
                dbCursor.close();
            }
            // Instruction-7 rows become map markers in onPostExecute; an exception before this
            // line leaves the list null.
            trackpoints = database.getTrackpointsByType(workoutId, 7);
            // The box is saved only in workout form, when every bound has moved off its sentinel
            // and differs from the stored one. The workout keeps the bounds crosswise: maxLatE6
            // holds the minimum longitude, minLatE6 the maximum latitude, minLonE6 the maximum
            // longitude and maxLonE6 the minimum latitude, which is the layout onPreExecute reads
            // back.
            if (workout != null && maxLongitudeE6 != -180000000 && maxLatitudeE6 != -90000000 && minLongitudeE6 != 180000000 && minLatitudeE6 != 90000000 && (maxLongitudeE6 != workout.minLonE6 || maxLatitudeE6 != workout.minLatE6 || minLongitudeE6 != workout.maxLatE6 || minLatitudeE6 != workout.maxLonE6)) {
                workout.maxLatE6 = minLongitudeE6;
                workout.minLatE6 = maxLatitudeE6;
                workout.minLonE6 = maxLongitudeE6;
                workout.maxLonE6 = minLatitudeE6;
                database.updateWorkout(workout);
                // Clearing positioned makes onPostExecute refit the camera to the new box.
                positioned = false;
            } else if (redraw) {
                positioned = false;
            }
            // Runs only in workout form with splits enabled; its early return still passes through
            // the finally that closes the database.
            if (hasWorkout && showSplits && workout != null) {
                workout.loadSegments(graph.context);
                maxSpeedIndex = -1;
                minSpeedIndex = -1;
                float fastest = Float.NEGATIVE_INFINITY;
                float slowest = Float.POSITIVE_INFINITY;
                // 找出速度最快和最慢的分段
                for (int i = 0; i < workout.getSegments().size(); i++) {
                    Split split = (Split) workout.getSegments().get(i);
                    if (!split.isHighlighted()) {
                        // Float division: a zero time gives infinity, or NaN when the distance is
                        // also zero, and NaN never wins either comparison. For 2.0 km over a time
                        // of 600, the speed is about 0.0033.
                        float speed = split.getDistance() / split.getTime();
                        if (speed > fastest) {
                            maxSpeedIndex = i;
                            fastest = speed;
                        }
                        if (speed < slowest) {
                            minSpeedIndex = i;
                            slowest = speed;
                        }
                    }
                }
                return null;
            }
        } catch (Exception exception) {
            StatService.reportException(graph.context, exception);
            return null;
        } finally {
            // 关闭sqlite数据库
            database.close();
        }
        return null;
    }

    @Override
    protected final void onPostExecute(Object result) {
        try {
            // Nothing is drawn once the graph controller reports cancellation, but the finally
            // block still clears the loading flag.
            if (view == null || !view.cancelled) {
                // updateRoute returns the list that is handed to the path view next to the raw
                // points.
                ArrayList splinePoints = renderer.updateRoute(points);
                // center is null when no point was kept, so the camera state set in onPreExecute
                // is left in place.
                if (center != null) {
                    renderer.setLocation(center);
                    renderer.setZoom(zoomLevel);
                    // setSpeed and setAccuracy carry the latitude and longitude spans, in the same
                    // way onPreExecute stores them.
                    renderer.setSpeed(latitudeSpan);
                    renderer.setAccuracy(longitudeSpan);
                }

                if (view != null) {
                    view.pathView.setData(workout, renderer, points, splinePoints, maxTime, minSpeed, maxSpeed, minAltitude, maxAltitude, minHeartRate, maxHeartRate, maxDistance);

                    if (showSplits) {
                        view.barView.setIndices(maxSpeedIndex, minSpeedIndex, highlightIndex, splitIndex);
                    }
                    view.update();
                }
                if (showSplits) {
                    try {
                        for (Object listener : graph.listeners) {
                            try {
                                Workout workout2 = workout;
                                ArrayList arraylist3 = points;
                                long l2 = maxTime;
                                float f3 = minSpeed;
                                float f4 = maxSpeed;
                                double d2 = minAltitude;
                                double d3 = maxAltitude;
                                short word2 = minHeartRate;
                                short word3 = maxHeartRate;
                                float f5 = maxDistance;
                                int i1 = maxSpeedIndex;
                                int j1 = minSpeedIndex;
                            } catch (Exception exception) {
                                Log.w("MapManager", exception.getMessage(), exception);
                            }
                        }
                    } catch (Exception exception1) {
                        exception1.printStackTrace();
                    }
                }

                // Refits when the camera was not positioned from stored bounds, or that was
                // cleared, provided points exist in workout form; redraw forces a refit in either
                // form.
                if ((!positioned && points.size() > 0 && workout != null) || redraw) {
                    updateCamera();
                }
                // 地图
                if (callback != null && trackpoints != null) {
                    // If doInBackground failed before loading markers, trackpoints is null and
                    // no markers are added.
                    for (Object trackpoint : trackpoints) {
                        PointOfInterest pointOfInterest = new PointOfInterest();
                        // The marker id is taken from the row's laps value.
                        pointOfInterest.poiId = ((Trackpoint) trackpoint).laps;
                        pointOfInterest.latitude = ((Trackpoint) trackpoint).latitude;
                        pointOfInterest.longitude = ((Trackpoint) trackpoint).longitude;
                        // 地图上对应点
                        callback.getLocationOverlay().addPoint(pointOfInterest);
                    }
                    // The map is refreshed once, after all markers are added.
                    callback.refreshMap();
                }
                // Undoes the progress UI from onPreExecute, then lets the controller set its
                // views' visibility.
                if (showProgress && view != null) {
                    GraphUiHelper.dismissProgress();
                    if (view.progressBar != null) {
                        view.progressBar.setVisibility(View.GONE);
                    }
                    view.updateVisibility();
                }
            }
        } catch (Exception exception) {
            StatService.reportException(graph.context, exception);
        } finally {
            // Runs even when drawing throws; the flag cleared matches the form the task was built
            // in.
            if (workout != null) {
                GraphLoaderManager.clearWorkoutLoading(graph);
            } else {
                GraphLoaderManager.clearTimeLoading(graph);
            }
        }
    }

    @Override
    protected final void onPreExecute() {
        try {
            if (showProgress && view != null) {
                GraphController graphcontroller = view;
                // The progress bar is looked up lazily in the activity, so the controller's
                // context must be an Activity or the cast throws, which is caught below.
                if (graphcontroller.progressBar == null) {
                    graphcontroller.progressBar = (ProgressBar) ((Activity) graphcontroller.context).findViewById(R.id.progressBar);
                }
                if (graphcontroller.progressBar != null) {
                    // Graph views are hidden only when a progress bar exists to take their place.
                    graphcontroller.graphsContainer.setVisibility(View.GONE);
                    graphcontroller.verticalLine.setVisibility(View.GONE);
                    graphcontroller.barContainer.setVisibility(View.GONE);
                    graphcontroller.scrollView.setVisibility(View.GONE);
                    graphcontroller.progressBar.setVisibility(View.VISIBLE);
                }
                //  显示等待框
                GraphUiHelper.showCancelableProgress(graphcontroller.context, "正在加载轨迹数据，请耐心等待...", new CancelListener(graphcontroller));
            }

            // Skipped when either the stored longitude pair or the stored latitude pair still
            // holds the sentinel values. For a stored minimum latitude of 30,000,000 and maximum
            // of 30,010,000, the span is 10,000 and the center latitude is 30,005,000.
            if (workout != null && (workout.maxLatE6 != 180000000 || workout.minLonE6 != -180000000) && (workout.minLatE6 != -90000000 || workout.maxLonE6 != 90000000)) {
                renderer.setSpeed(workout.minLatE6 - workout.maxLonE6);
                renderer.setAccuracy(workout.minLonE6 - workout.maxLatE6);
                renderer.setLocation(new GeoPoint(workout.maxLonE6 + renderer.getSpeed() / 2, workout.maxLatE6 + renderer.getAccuracy() / 2));
                int maxSpan = renderer.getAccuracy() > renderer.getSpeed() ? renderer.getAccuracy() : renderer.getSpeed();
                renderer.setZoom((int) (2.0 + (GraphUiHelper.logMaxValue - Math.log(Math.max(maxSpan, 1))) / GraphUiHelper.logTwo));
                updateCamera();
                // Marks the camera as already fitted, so onPostExecute skips its refit unless
                // doInBackground finds a changed box or redraw is set.
                positioned = true;
            }
        } catch (Exception exception) {
            // A failure here is reported, and the task still goes on to doInBackground.
            StatService.reportException(graph.context, exception);
        }
    }

}
