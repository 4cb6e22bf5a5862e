// Stand-in for the Baidu SDK class MKRoute: a route through given points with its length in metres.
package com.baidu.mapapi.search;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;

public class MKRoute {
    private final ArrayList<MKStep> steps = new ArrayList<MKStep>();
    private final ArrayList<ArrayList<GeoPoint>> arrayPoints = new ArrayList<ArrayList<GeoPoint>>();
    private int distance;

    MKRoute(String startName, GeoPoint start, String endName, GeoPoint end, String verb) {
        ArrayList<GeoPoint> line = new ArrayList<GeoPoint>();
        line.add(start);
        line.add(end);
        arrayPoints.add(line);
        distance = (int) Math.round(Places.distance(start, end));
        steps.add(new MKStep(start, "从" + (startName == null ? "起点" : startName) + "出发"));
        steps.add(new MKStep(end, verb + distance + "米，到达" + (endName == null ? "终点" : endName)));
    }

    public int getDistance() {
        return distance;
    }

    public int getNumSteps() {
        return steps.size();
    }

    public MKStep getStep(int index) {
        return steps.get(index);
    }

    public ArrayList<ArrayList<GeoPoint>> getArrayPoints() {
        return arrayPoints;
    }

    public GeoPoint getStart() {
        return arrayPoints.get(0).get(0);
    }

    public GeoPoint getEnd() {
        ArrayList<GeoPoint> last = arrayPoints.get(arrayPoints.size() - 1);
        return last.get(last.size() - 1);
    }
}
