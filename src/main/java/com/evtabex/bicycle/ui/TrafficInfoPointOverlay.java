/*
 * Map overlay that shows traffic points of interest and reports taps on them. startUpdates
 * registers an EndoEventForwarder with LocationService and starts a timer that runs PoiQueryTask
 * every 5000 ms. Point lists and location fixes return through the forwarder to
 * OverlayMessageHandler, which fills points, widens the bounds, rebuilds the items and marks
 * visited points. onTap first checks the selected point's bubble, then picks the closest pin whose
 * touch square holds the tap, and passes the result to the PointOfInterestListener. stopUpdates
 * undoes startUpdates.
 */
package com.evtabex.bicycle.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.os.Handler;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.baidu.platform.comapi.map.Projection;
import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.EventListener;
import com.evtabex.bicycle.service.LocationService;
import com.evtabex.bicycle.service.MapPoint;
import com.evtabex.bicycle.service.PointOfInterest;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;

/**
 * Package-private fields are shared state: OverlayMessageHandler, EndoEventForwarder and
 * PoiQueryTask read and write them directly.
 */
public final class TrafficInfoPointOverlay extends ItemizedOverlay {

    private static boolean isDebug = false;

    private static String TAG = "TrafficInfoPointOverlay";

    /**
     * Geo position of the latest tap, set at the start of onTap and used for the distance
     * comparison between pins.
     */
    private GeoPoint tapPoint;

    private Paint tpoFillPaint;

    private Timer refreshTimer;

    private Projection projection;

    private Paint textPaint;

    private Paint fillPaint;

    private Paint linePaint;

    private Paint outlinePaint;

    private int bubbleWidth;

    private int strokeWidth;

    private int bubbleHeight;

    private Bitmap otherPin;

    private Bitmap accidentPin;

    private Bitmap hazardPin;

    private Bitmap loadsPin;

    private Bitmap policePin;

    private Bitmap cameraIcon;

    private Bitmap showMoreIcon;

    private Paint transparentPaint;

    /**
     * Screen pixel of the latest tap. The object is reused on every onTap and filled by
     * Projection.toPixels.
     */
    private Point tapPixel;

    private PointOfInterestListener listener;

    /**
     * Non-null exactly while updates run. startUpdates creates it only when null, and stopUpdates
     * acts only when it is set.
     */
    EventListener dataListener = null;

    Context context;

    MapView mapView;

    String filter;

    /**
     * Bounding box of the received points in E6 units. It starts inverted so that the first point
     * sets each bound.
     */
    int minLongitude, maxLongitude, minLatitude, maxLatitude;

    /**
     * Holds PointOfInterest objects. The handler replaces its contents, and onTap scans it.
     */
    List points;

    /**
     * -1 means no point is selected. The handler sets it when the location reaches a point; a tap
     * on the left part of the bubble resets it.
     */
    long selectedId;

    /**
     * Points already reached. Entries are compared by poi id in hasVisited.
     */
    List visitedPoints;

    /**
     * Receives the messages that EndoEventForwarder posts from the location service.
     */
    Handler handler;

    private AudioManager audioManager;

    public TrafficInfoPointOverlay(Context context, MapView mapView) {
        // The other-alert pin serves as the default marker drawable of the base overlay.
        super(context.getResources().getDrawable(R.drawable.alert_pin_other), mapView);

        this.context = context;

        this.mapView = mapView;

        this.transparentPaint = new Paint();
        this.transparentPaint.setAlpha(0);

        this.tpoFillPaint = new Paint();
        this.tpoFillPaint.setColor(this.context.getResources().getColor(R.color.TpoColor));
        this.tpoFillPaint.setStyle(Paint.Style.FILL);

        this.fillPaint = new Paint();
        this.fillPaint.setColor(this.context.getResources().getColor(R.color.DetailedOverlayFill));
        this.fillPaint.setStyle(Paint.Style.FILL);

        this.linePaint = new Paint();
        this.linePaint.setColor(this.context.getResources().getColor(R.color.DetailedOverlayLine));
        this.linePaint.setStyle(Paint.Style.STROKE);
        // strokeWidth is still 0 at this point; the real width is set again once it has been
        // computed below.
        this.linePaint.setStrokeWidth(strokeWidth);

        this.outlinePaint = new Paint();
        this.outlinePaint.setColor(this.context.getResources().getColor(
                R.color.DetailedOverlayHtml));
        this.outlinePaint.setStyle(Paint.Style.STROKE);

        this.textPaint = new Paint();
        this.textPaint.setAntiAlias(true);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);

        // Sizes scale with the dip unit. With a factor of 2.0 the bubble is 94 px high and 394 px
        // wide with a 4 px stroke; with 0.75 the stroke rounds down to 1 and is raised to the
        // minimum of 2.
        bubbleHeight = (int) (47 * GraphUiHelper.getDipUnit(this.context));
        bubbleWidth = (int) (197 * GraphUiHelper.getDipUnit(this.context));
        strokeWidth = (int) (2 * GraphUiHelper.getDipUnit(this.context));
        if (strokeWidth < 2) {
            strokeWidth = 2;
        }
        this.linePaint.setStrokeWidth(strokeWidth);

        // Pin bitmaps are decoded once here. onTap uses otherPin's height to offset every hit
        // area.
        otherPin = BitmapFactory.decodeResource(context.getResources(), R.drawable.alert_pin_other);
        accidentPin = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.alert_pin_accident);
        hazardPin = BitmapFactory
                .decodeResource(context.getResources(), R.drawable.alert_pin_hazard);
        loadsPin = BitmapFactory.decodeResource(context.getResources(), R.drawable.alert_pin_loads);
        policePin = BitmapFactory
                .decodeResource(context.getResources(), R.drawable.alert_pin_police);
        cameraIcon = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.icon_camera_speed);
        showMoreIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.show_more);

        this.tapPixel = new Point();

        // Inverted bounds: any real point lowers the minima and raises the maxima.
        this.minLongitude = 180000000;
        this.maxLongitude = -180000000;
        this.minLatitude = 90000000;
        this.maxLatitude = -90000000;

        this.points = new ArrayList();
        this.selectedId = -1;

        this.visitedPoints = new ArrayList();

        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // The no-argument Handler binds to the constructing thread's Looper, so the overlay must
        // be built on a thread that has one, normally the UI thread.
        handler = new OverlayMessageHandler(this);
    }

    /**
     * Does nothing without a listener, and swallows any exception the listener throws so that
     * onTap carries on.
     */
    private void notifySelected(PointOfInterest poi) {
        try {
            if (listener != null)
                listener.onPointSelected(poi);
        } catch (Exception ex) {

        }
    }

    /**
     * Compares by getPoiId rather than by reference and scans the whole list. An empty list gives
     * false.
     */
    boolean hasVisited(PointOfInterest point) {
        boolean flag = false;
        Iterator iterator = visitedPoints.iterator();
        do {
            if (!iterator.hasNext()) {
                break;
            }
            PointOfInterest tmp = (PointOfInterest) iterator.next();
            if (tmp.getPoiId() == point.getPoiId()) {
                flag = true;
            }
        } while (true);
        return flag;
    }

    /**
     * Replaces any earlier listener; passing null turns notifications off.
     */
    public final void setListener(PointOfInterestListener listener) {
        this.listener = listener;
    }

    /**
     * Read by PoiQueryTask on each run, so a change takes effect at the next 5000 ms request.
     */
    public final void setFilter(String filter) {
        this.filter = filter;
    }

    /**
     * Nothing new is created while dataListener is set, so a second call adds no second timer. The
     * listener also gets the location fixes. The first query runs at once, then every 5000 ms.
     * Returns false only if setup throws.
     */
    public final boolean startUpdates() {
        boolean flag;
        try {
            if (dataListener == null) {
                dataListener = new EndoEventForwarder(this);
                LocationService.getInstance().addPoiListener(dataListener);
                try {
                    if (refreshTimer == null) {
                        refreshTimer = new Timer();
                        refreshTimer.schedule(new PoiQueryTask(this), 0, 5000);
                    }
                } catch (IllegalArgumentException illegalargumentexception) {
                    // If schedule throws IllegalArgumentException it is dropped: the listener
                    // stays registered, no timer runs, and the method still returns true.
                    illegalargumentexception.toString();
                }
            }
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
            flag = false;
        }
        return flag;
    }

    /**
     * Removes the listener, then cancels and purges the timer. A PoiQueryTask that is already
     * running may still finish, but it sees dataListener as null. The timer is cleaned up only
     * when a listener was set.
     */
    public final void stopUpdates() {
        if (dataListener != null) {
            LocationService.getInstance().removePoiListener(dataListener);
            dataListener = null;
            if (refreshTimer != null) {
                refreshTimer.cancel();
                refreshTimer.purge();
                refreshTimer = null;
            }
        }
        return;
    }

    /**
     * First checks the selected point's bubble, then the pin touch squares. Every hit test is done
     * in screen pixels.
     */
    @Override
    public final boolean onTap(GeoPoint geopoint, MapView mapview) {

        tapPoint = geopoint;

        projection = mapview.getProjection();
        // The tap is converted to pixels once; each point is projected into the reused Point
        // object.
        projection.toPixels(tapPoint, tapPixel);

        Point point = new Point();

        int i = 0;

        boolean flag = false;

        // This pass runs only while a point is selected, and only that point's bubble is tested.
        // The bubble is totalWidth wide, centered on the pin, and raised by bubbleHeight + 7 dip +
        // 1.03 × pin height.
        while (i < points.size() && selectedId != -1) {
            MapPoint mapPoint = (MapPoint) points.get(i);
            if (mapPoint instanceof PointOfInterest) {
                PointOfInterest iter = (PointOfInterest) mapPoint;
                GeoPoint geo = new GeoPoint(iter.getLatitudeE6(), iter.getLongitudeE6());
                projection = mapview.getProjection();
                projection.toPixels(geo, point);

                if (iter.getPoiId() == selectedId) {
                    int textRectWidth = bubbleWidth;
                    if (iter.getDescription() != null) {
                        textRectWidth += bubbleHeight;
                    }

                    // Example at factor 2.0 with no description: 394 + 94 = 488 px wide, so the
                    // left edge is the pin x minus 244.
                    int totalWidth = textRectWidth + bubbleHeight;
                    point.x -= totalWidth / 2;

                    point.y -= bubbleHeight + (int) (7 * GraphUiHelper.getDipUnit(context))
                            + (int) (1.03f * otherPin.getHeight());

                    // The rightmost bubbleHeight-wide square reports the point. In the example it
                    // spans from pin x + 150 to pin x + 244.
                    if ((tapPixel.x > point.x + totalWidth - bubbleHeight)
                            && tapPixel.x < point.x + totalWidth
                            && tapPixel.y > point.y
                            && tapPixel.y < point.y + bubbleHeight) {

                        notifySelected(iter);
                        flag = true;
                        break;
                    }

                    // A tap on the rest of the bubble clears the selection without notifying
                    // anyone, and flag skips the pin pass.
                    if (tapPixel.x > point.x
                            && tapPixel.x < point.x + totalWidth - bubbleHeight
                            && tapPixel.y > point.y
                            && tapPixel.y < point.y + bubbleHeight) {
                        selectedId = -1;
                        flag = true;
                        break;
                    }
                }
            }
            i++;
        }

        int j = 0;
        // Holds the closest distance found so far; any pin whose square contains the tap beats the
        // initial infinity.
        double mindist = Double.POSITIVE_INFINITY;
        PointOfInterest tappedPoint = null;

        while (j < points.size() && !flag) {

            MapPoint mapPoint = (MapPoint) points.get(j);
            if (mapPoint instanceof PointOfInterest) {
                PointOfInterest closestTrafficInfoPoint = (PointOfInterest) mapPoint;
                GeoPoint geo = new GeoPoint(closestTrafficInfoPoint.getLatitudeE6(),
                        closestTrafficInfoPoint.getLongitudeE6());
                projection = mapview.getProjection();
                projection.toPixels(geo, point);

                // Raises the test center by half the pin bitmap height from the projected
                // position.
                point.y -= otherPin.getHeight() / 2;

                // The touch square's side equals the action bar height and is centered on that
                // point.
                int touchableHeight = GraphUiHelper.getActionBarHeight(context);

                point.x -= touchableHeight / 2;
                point.y -= touchableHeight / 2;

                // Comparisons are strict, so a tap exactly on an edge misses. Among overlapping
                // squares, the pin with the smallest distanceTo(tapPoint) wins.
                if (tapPixel.x > point.x
                        && tapPixel.x < point.x + touchableHeight
                        && tapPixel.y > point.y
                        && tapPixel.y < point.y + touchableHeight
                        && closestTrafficInfoPoint.distanceTo(tapPoint) < mindist) {
                    mindist = closestTrafficInfoPoint.distanceTo(tapPoint);
                    tappedPoint = closestTrafficInfoPoint;
                }
            }
            j++;
        }

        if (tappedPoint != null) {

            String s = " -> tap on needle: " + tappedPoint.getTitle();

            notifySelected(tappedPoint);
        }

        // The base onTap always runs, and its result is returned whatever the hit tests found.
        return super.onTap(geopoint, mapview);
    }
}
