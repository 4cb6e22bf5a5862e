/*
 * Handles the EndoEvents that EndoEventForwarder posts for TrafficInfoPointOverlay and writes the
 * overlay's package-private fields directly. Event 21000 carries a list of points: they replace
 * the overlay's points, widen its bounding box and rebuild the map items. Event 13 carries a
 * location fix, which is checked against those points. The first nearby point not yet visited is
 * recorded as visited, becomes the selected id and triggers a short vibration. Messages whose obj
 * is not an EndoEvent are ignored, and exceptions are printed and dropped.
 */
package com.evtabex.bicycle.ui;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.OverlayItem;
import com.evtabex.bicycle.service.EndoEvent;
import com.evtabex.bicycle.service.MapPoint;
import com.evtabex.bicycle.service.PointOfInterest;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class OverlayMessageHandler extends Handler {
    final TrafficInfoPointOverlay owner;

    OverlayMessageHandler(TrafficInfoPointOverlay trafficInfoPointOverlay) {
        super();
        this.owner = trafficInfoPointOverlay;
    }

    @Override
    public final void handleMessage(Message msg) {
        // Events are matched on getEventId rather than msg.what; the forwarder sets both to the
        // same id.
        if (msg.obj instanceof EndoEvent) {

            EndoEvent endoevent = (EndoEvent) msg.obj;

            try {
                // Replace the overlay items with the received points.
                if (endoevent.getEventId() == 21000) {

                    // data must be a List of PointOfInterest. A different payload throws
                    // ClassCastException here, or at the element cast after points has already
                    // been cleared, and the outer catch swallows it.
                    List poiList = (List) endoevent.data;
                    // Only points is cleared. visitedPoints and the four bounds carry over, so the
                    // bounds can only widen across updates.
                    owner.points.clear();
                    Iterator iterator = poiList.iterator();
                    while (iterator.hasNext()) {
                        PointOfInterest poi = (PointOfInterest) iterator.next();

                        owner.points.add(poi);

                        // All four bounds are E6 integers. minLongitude starts at 180000000, so a
                        // first point at 116400000 lowers it to 116400000, while a later point at
                        // 120000000 leaves it there.
                        if (owner.minLongitude < poi.getLongitudeE6())
                            owner.minLongitude = owner.minLongitude;
                        else
                            owner.minLongitude = poi.getLongitudeE6();

                        // The local named latitude is reused for all three comparisons; in this
                        // first one it holds a longitude, the larger of the current maximum and
                        // the point's.
                        int latitude = owner.maxLongitude > poi.getLongitudeE6() ? owner.maxLongitude : poi
                                .getLongitudeE6();
                        owner.maxLongitude = latitude;
                        latitude = owner.maxLatitude > poi.getLatitudeE6() ? owner.maxLatitude : poi
                                .getLatitudeE6();
                        owner.maxLatitude = latitude;
                        latitude = owner.minLatitude < poi.getLatitudeE6() ? owner.minLatitude : poi
                                .getLatitudeE6();
                        owner.minLatitude = latitude;

                        // The item list is rebuilt from every point gathered so far inside the
                        // per-point loop, so a list of n points causes n rebuilds and refreshes;
                        // the last one leaves the full set on the map.
                        List<OverlayItem> overlays = new ArrayList<>();
                        Iterator it = owner.points.iterator();
                        while (it.hasNext()) {
                            PointOfInterest trafficInfoPoint = (PointOfInterest) it.next();
                            // Each item gets the point's geo point, its title and an empty
                            // snippet.
                            overlays.add(
                                    new OverlayItem(trafficInfoPoint.getGeoPoint(),
                                            trafficInfoPoint.title, "")
                            );
                        }

                        // removeAll comes first so items from the previous rebuild do not stay
                        // alongside the new ones.
                        owner.removeAll();
                        owner.addItem(overlays);

                        try {
                            if (null != owner.mapView) {
                                owner.mapView.refresh();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // Runs once after the loop to redraw the map view.
                    owner.mapView.invalidate();

                    return;
                }

                // Vibrate once when the current location reaches a point not yet visited.
                if (endoevent.getEventId() == 13) {

                    Object o = endoevent.data;

                    // With no points loaded there is nothing to compare the fix against.
                    if (owner.points == null || owner.points.size() == 0) {
                        return;
                    }

                    if (o instanceof BDLocation) {

                        BDLocation baiduLocation = (BDLocation) o;

                        // The BDLocation is copied into an android Location because isNear and
                        // distanceTo take one. The time is stamped with the current clock, not the
                        // fix's time.
                        Location nowLocation = new Location("bd");
                        nowLocation.setAltitude(baiduLocation.getAltitude());
                        nowLocation.setLatitude(baiduLocation.getLatitude());
                        nowLocation.setLongitude(baiduLocation.getLongitude());
                        nowLocation.setSpeed(baiduLocation.getSpeed());
                        nowLocation.setTime(System.currentTimeMillis());

                        int i = 0;

                        PointOfInterest closestTrafficInfoPoint = null;
                        // Linear scan that stops at the first point passing both isNear and
                        // distanceTo below 0.05, so list order decides the winner, not the
                        // smallest distance.
                        do {

                            if (i >= owner.points.size()) {
                                break;
                            }

                            // Elements that are not PointOfInterest are skipped.
                            MapPoint mapPoint = (MapPoint) owner.points.get(i);
                            if (mapPoint instanceof PointOfInterest) {
                                PointOfInterest trafficInfoPoint = (PointOfInterest) mapPoint;
                                if (trafficInfoPoint.isNear(nowLocation)
                                        && trafficInfoPoint.distanceTo(nowLocation) < 0.05) {
                                    closestTrafficInfoPoint = trafficInfoPoint;
                                    break;
                                }
                            }
                            i++;
                        } while (true);

                        if (closestTrafficInfoPoint == null) {
                            return;
                        }

                        // Visits are matched by poi id, so a point already recorded is never
                        // reported again by this path.
                        if (owner.hasVisited(closestTrafficInfoPoint)) {
                            return;
                        }

                        if (!owner.hasVisited(closestTrafficInfoPoint)) {
                            owner.visitedPoints.add(closestTrafficInfoPoint);
                            // Setting selectedId arms the bubble hit test in the overlay's onTap
                            // for this point.
                            owner.selectedId = closestTrafficInfoPoint.getPoiId();

                            Vibrator vibrator = (Vibrator) owner.context
                                    .getSystemService(Context.VIBRATOR_SERVICE);

                            if (vibrator != null) {
                                // Timings in milliseconds: wait 0, vibrate 200, pause 150, vibrate
                                // 200. Repeat index -1 plays the pattern once.
                                long[] vibrationValues = {
                                        0, 200, 150, 200
                                };
                                vibrator.vibrate(vibrationValues, -1);
                            }

                        }
                    } else {
                        // A payload other than BDLocation is ignored.
                        return;
                    }
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }
    }

}
