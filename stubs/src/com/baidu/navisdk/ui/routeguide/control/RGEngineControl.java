// Stand-in for the Baidu navi SDK class RGEngineControl: the guidance engine's car point, route
// totals and via/end points (set by BNavigator from the launch Bundle).
package com.baidu.navisdk.ui.routeguide.control;

import com.baidu.navisdk.model.datastruct.SearchPoi;
import com.baidu.nplatform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;

public class RGEngineControl {
    private static final RGEngineControl INSTANCE = new RGEngineControl();
    private GeoPoint car = new GeoPoint();
    private GeoPoint end = new GeoPoint();
    private final ArrayList<GeoPoint> via = new ArrayList<GeoPoint>();
    private int totalDistance;
    private int totalTime;
    private String endName = "";

    public static RGEngineControl getInstance() {
        return INSTANCE;
    }

    /** Called by BNavigator when guidance starts: car at start, distance in metres, speed in m/s. */
    public void setRoute(GeoPoint start, GeoPoint end, String endName, int distance, float speed) {
        this.car = start;
        this.end = end;
        this.endName = endName == null ? "" : endName;
        this.totalDistance = distance;
        this.totalTime = speed > 0 ? (int) (distance / speed) : 0;
        via.clear();
    }

    public GeoPoint getCarGeoPoint() {
        return car;
    }

    public boolean addViaPtToCalcRoute(GeoPoint point) {
        if (point == null || !point.isValid()) return false;
        via.add(point);
        return true;
    }

    public boolean addViaPtToCalcRoute(SearchPoi poi) {
        return poi != null && addViaPtToCalcRoute(poi.mViewPoint);
    }

    public boolean setEndPtToCalcRoute(GeoPoint point) {
        if (point == null || !point.isValid()) return false;
        end = point;
        return true;
    }

    public int getTotalDistance() {
        return totalDistance;
    }

    public int getTotalTime() {
        return totalTime;
    }

    public int getFirstRemainDist() {
        return totalDistance;
    }

    public String getFirstRoadName() {
        return endName;
    }

    public int getFirstTurnType() {
        return 0;
    }
}
