/*
 * Draws a recorded track and a highlighted stretch of it as polylines on a Baidu map overlay.
 * updateRoute keeps the caller's point list and thins it with PathSimplifier. It then passes the
 * kept points to SplinePathBuilder and replaces the previous route graphic with one built from the
 * result. highlightRange picks its points by index from that same simplified list, so it has to
 * follow updateRoute for the indices to match. Each graphic's id is kept so the next call can
 * remove the old graphic before adding a new one, and line width follows the map's zoom level.
 */
package com.evtabex.bicycle.ui.graph;

import android.content.Context;
import android.graphics.Paint;

import com.baidu.mapapi.map.Geometry;
import com.baidu.mapapi.map.Graphic;
import com.baidu.mapapi.map.GraphicsOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Symbol;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.evtabex.bicycle.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends the GraphicsOverlay class to simplify drawing of route on a map
 */

public final class TrackOverlay extends GraphicsOverlay {
    /**
     * Default zoom: getInitialZoom returns it once the location is away from the origin, and also
     * when the location is null.
     */
    private final static int zoomInit = 15;

    /**
     * Microdegree value that marks an unset location; the initial location is built from it.
     */
    private int zeroCoord = 0;
    /**
     * Selection bounds recorded by highlightRange; -1 means no selection, the value reset
     * restores.
     */
    private int selStart = -1;
    private int selEnd = -1;
    private int routeColor;
    private int selectedColor;
    private int speed = 0;
    private int accuracy = 0;
    private int zoom = zoomInit;

    /**
     * Ids returned by setData for the selection and route graphics; 0 means none has been added
     * yet, so nothing is removed before the first setData.
     */
    long selectedOverlayId = 0;
    long routeOverlayId = 0;
    private GeoPoint location = new GeoPoint(zeroCoord, zeroCoord);
    /**
     * updateRoute stores the caller's list itself, so clearRoute empties the caller's list as
     * well.
     */
    private ArrayList<TrackPoint> points = new ArrayList<>();
    /**
     * Route after simplification and spline building; updateRoute sets it to null when given two
     * or fewer points.
     */
    private ArrayList<TrackPoint> simplifiedPoints = new ArrayList<>();
    private List<TrackPoint> selectedPoints;
    private MapView mapView;
    private Context context;

    private Paint backgroundPaint;
    private Paint routePaint;
    private Paint lapPaint, endPaint;
    private Paint outlinePaint;


    /**
     * Shared setup for the public constructor: stores the map and context and builds the paints
     * from colour resources.
     */
    private TrackOverlay(Context context1, MapView mapView1) {
        super(mapView1);

        mapView = mapView1;
        points = new ArrayList<>();
        simplifiedPoints = new ArrayList<>();
        context = context1;

        // Создаем перо и закрашиваем в фон
        backgroundPaint = new Paint();
        backgroundPaint.setColor(context.getResources().getColor(R.color.TpoBack));
        backgroundPaint.setAntiAlias(true);

        // устанавливаем маршрутное перо
        routePaint = new Paint();
        routePaint.setColor(routeColor);
        routePaint.setAntiAlias(true);
        routePaint.setFakeBoldText(true);
        routePaint.setStyle(Paint.Style.STROKE);
        routePaint.setStrokeJoin(Paint.Join.ROUND);
        routePaint.setStrokeCap(Paint.Cap.ROUND);

        outlinePaint = new Paint();
        outlinePaint.setAntiAlias(true);
        outlinePaint.setFakeBoldText(true);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setColor(context.getResources().getColor(R.color.TpoBlack));
        outlinePaint.setStrokeJoin(Paint.Join.ROUND);
        outlinePaint.setStrokeCap(Paint.Cap.ROUND);

        // точка отметки круга (lap)
        lapPaint = new Paint();
        lapPaint.setColor(context.getResources().getColor(R.color.TpoLap));
        lapPaint.setAntiAlias(true);
        lapPaint.setFakeBoldText(true);
        lapPaint.setStrokeWidth(5.0f);
        lapPaint.setStyle(Paint.Style.STROKE);
        lapPaint.setStrokeJoin(Paint.Join.ROUND);
        lapPaint.setStrokeCap(Paint.Cap.ROUND);

        // точка отметки финиша
        endPaint = new Paint();
        endPaint.setColor(context.getResources().getColor(R.color.EndoGreen));
        endPaint.setAntiAlias(true);
        endPaint.setFakeBoldText(true);
        endPaint.setStrokeWidth(5.0f);
        endPaint.setStyle(Paint.Style.FILL_AND_STROKE);
    }

    /**
     * Resolves the two colour resource ids to colour values, used for the route line and the
     * selection line.
     */
    public TrackOverlay(Context context1, MapView mapview, int routeColorRes, int selectedColorRes) {
        this(context1, mapview);
        routeColor = context1.getResources().getColor(routeColorRes);
        selectedColor = context1.getResources().getColor(selectedColorRes);
    }

    /**
     * Width doubles for each zoom level above 16, counting 0 to 3 levels: zoom 16 or lower gives
     * 3, zoom 18 gives 3*2^2 = 12, and zoom 19 or higher gives 24.
     */
    private static int computeLineWidth(MapView mapView) {
        float zoom = mapView.getZoomLevel();
        // 16 should be our base zoom level.
        // At most 3 zoom levels above base zoom are taken into account.
        zoom = Math.min((zoom - 16), 3);
        // 0 should be our min zoom.
        // This is our base linewidth.
        zoom = Math.max(0, zoom);
        return (int) (3 * (Math.pow(2.0, zoom)));
    }

    /**
     * Replaces simplifiedPoints with whatever SplinePathBuilder.computePath returns for the given
     * points.
     */
    private void simplifyRoute(ArrayList<TrackPoint> src) {
        SplinePathBuilder builder = new SplinePathBuilder(src);
        simplifiedPoints = builder.computePath();
    }

    /**
     * Returns simplifiedPoints, which is null for two or fewer points; a route graphic is drawn
     * whenever src is non-empty.
     */
    public final ArrayList<TrackPoint> updateRoute(ArrayList<TrackPoint> src) {
        points = src;
        // simplify route
        if (points.size() > 2) {
            int startIndex = 0;
            int endIndex = points.size() - 1;
            // One flag per point; PathSimplifier sets true for each point it keeps, the first
            // point included.
            boolean[] activePoints = new boolean[points.size()];

            // The 5.0 tolerance is compared with getVincentyDistance, which scales by an earth
            // radius in metres, so points within 5 m of the chord between kept points are dropped.
            PathSimplifier.simplify(points, startIndex, endIndex, 5.0, activePoints);

            ArrayList<TrackPoint> filteredPoints = new ArrayList<>();
            // Copies the kept points in their original order.
            for (int i = 0; i <= endIndex; ++i) {
                if (activePoints[i]) {
                    filteredPoints.add(points.get(i));
                }
            }

            // If thinning leaves two or fewer points, the spline is built from the full track
            // instead.
            if (filteredPoints.size() > 2)
                simplifyRoute(filteredPoints);
            else
                simplifyRoute(points);
        } else {
            // Tracks of two or fewer points are drawn unchanged, so no simplified copy is kept.
            simplifiedPoints = null;
        }

        // добавление основного пути
        if (points.size() > 0 || (simplifiedPoints != null && simplifiedPoints.size() > 0)) {
            // описание линии
            Geometry lineGeometry = new Geometry();

            // устанавливаем координаты линии
            if (points.size() > 2 && simplifiedPoints != null)
                lineGeometry.setPolyLine(simplifiedPoints.toArray(new GeoPoint[0]));
            else
                lineGeometry.setPolyLine(points.toArray(new GeoPoint[0]));

            // стиль линии
            Symbol lineSymbol = new Symbol();
            // Width is taken from the map's zoom at the moment the route is drawn.
            lineSymbol.setLineSymbol(lineSymbol.new Color(routeColor), computeLineWidth(mapView));

            // создаём объект, содержащий сами данные и стиль линии
            Graphic lineGraphic = new Graphic(lineGeometry, lineSymbol);

            // Set Line Data
            if (routeOverlayId > 0) {
                // Removes the previous route line so that only one route graphic is on the overlay
                // at a time.
                this.removeGraphic(routeOverlayId);
            }
            routeOverlayId = this.setData(lineGraphic);

            // A refresh failure is printed and ignored; the new graphic stays added.
            try {
                mapView.refresh();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return simplifiedPoints;
    }

    /**
     * Draws the points from index start up to, but not including, end. For example, start 2 and
     * end 5 over a 4-point list select indices 2 and 3.
     */
    public final void highlightRange(int start, int end) {
        selStart = start;
        selEnd = end;

        selectedPoints = new ArrayList<>();
        ArrayList<TrackPoint> selectArray = points;
        boolean first, last;

        // For tracks over two points the indices refer to the simplified list, so callers must
        // count against what updateRoute returned.
        if (points.size() > 2) {
            selectArray = simplifiedPoints;
        }

        last = false;
        // The upper bound is capped at the list size, so an end beyond the list stops at its last
        // element.
        for (int i = start; i < Math.min(end, selectArray.size()); ++i) {
            first = i >= selStart && i <= selEnd;
            if (first) {
                selectedPoints.add(selectArray.get(i));
            } else if (selectedPoints.size() > 0 && !last) {
                selectedPoints.add(selectArray.get(i));
                last = true;
            }
        }

        // An empty selection draws nothing and leaves any earlier highlight graphic in place.
        if (selectedPoints.size() > 0) {
            // описание линии
            Geometry lineGeometry = new Geometry();

            // устанавливаем координаты линии
            lineGeometry.setPolyLine(selectedPoints.toArray(new GeoPoint[0]));

            // стиль линии
            Symbol lineSymbol = new Symbol();
            lineSymbol.setLineSymbol(lineSymbol.new Color(selectedColor), computeLineWidth(mapView));

            // создаём объект, содержащий сами данные и стиль линии
            Graphic lineGraphic = new Graphic(lineGeometry, lineSymbol);

            // Set Line Data
            if (selectedOverlayId > 0) {
                // Removes the previous highlight so that only one selection graphic is shown.
                this.removeGraphic(selectedOverlayId);
            }

            selectedOverlayId = this.setData(lineGraphic);

            try {
                mapView.refresh();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public final void setLocation(GeoPoint l) {
        location = l;
    }

    /**
     * Empties the stored list in place; a list whose clear is unsupported is left as it is.
     */
    public final void clearRoute() {
        try {
            points.clear();
        } catch (UnsupportedOperationException ignored) {
        }
    }

    public final void setSpeed(int s) {
        speed = s;
    }

    public final int getInitialZoom() {
        // Zoom 7 while the location still sits at microdegrees 0,0, its initial value; otherwise
        // the default zoom.
        return location != null && location.getLatitudeE6() == zeroCoord && location.getLongitudeE6() == zeroCoord ? 7 : zoomInit;
    }

    public final void setAccuracy(int a) {
        accuracy = a;
    }

    public final int getSpeed() {
        return speed;
    }

    public final void setZoom(int z) {
        zoom = z;
    }

    public final int getAccuracy() {
        return accuracy;
    }

    public final GeoPoint getLocation() {
        return location;
    }

    /**
     * Clears only the selection fields; the highlight graphic added by highlightRange stays on the
     * overlay.
     */
    public final void reset() {
        selStart = -1;
        selEnd = -1;
        selectedPoints = null;
    }
}
