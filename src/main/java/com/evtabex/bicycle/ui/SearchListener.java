package com.evtabex.bicycle.ui;

import android.widget.Toast;

import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKBusLineResult;
import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKPoiInfo;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.mapapi.search.MKRoute;
import com.baidu.mapapi.search.MKSearchListener;
import com.baidu.mapapi.search.MKShareUrlResult;
import com.baidu.mapapi.search.MKSuggestionResult;
import com.baidu.mapapi.search.MKTransitRouteResult;
import com.baidu.mapapi.search.MKWalkingRouteResult;
import com.evtabex.bicycle.service.PointOfInterest;

/**
 * Search results of the map selector: a reverse-geocoded tap becomes a route point; a walking
 * segment is drawn, cached and fills the current point's route, then wakes the loader thread.
 */
final class SearchListener implements MKSearchListener {
    final AddressSelectorForMap map;

    SearchListener(AddressSelectorForMap map) {
        this.map = map;
    }

    public void onGetAddrResult(MKAddrInfo res, int error) {
        AddressSelectorForMap.dismissProgress();
        if (error != 0 || res == null || map.progressCancelled) {
            return;
        }
        PointOfInterest poi = new PointOfInterest(res.geoPt);
        poi.title = res.strAddr;
        poi.description = res.strAddr;
        if (res.poiList != null && res.poiList.size() > 0) {
            MKPoiInfo info = (MKPoiInfo) res.poiList.get(0);
            poi.title = info.name;
            poi.description = info.address;
            poi.setCity(info.city);
        }
        map.routeManager.addPoint(poi);
        map.mapView.invalidate();
        map.loadRoute();
    }

    public void onGetDrivingRouteResult(MKDrivingRouteResult res, int error) {
        AddressSelectorForMap.dismissProgress();
        if (error != 0 || res == null) {
            Toast.makeText(map, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
            return;
        }
        MKRoute route = res.getPlan(0).getRoute(0);
        RouteHighlightOverlay overlay = new RouteHighlightOverlay(map, map.mapView, true, true);
        overlay.setData(route);
        map.overlays.add(map.overlays.indexOf(map.routeManager), overlay);
        map.mapController.animateTo(route.getEnd());
        map.mapView.invalidate();
    }

    public void onGetWalkingRouteResult(MKWalkingRouteResult res, int error) {
        if (error == 0 && res != null) {
            MKRoute route = res.getPlan(0).getRoute(0);
            RouteHighlightOverlay segment = new RouteHighlightOverlay(map, map.mapView, map.firstSegment, map.lastSegment);
            segment.setData(route);
            map.segmentCache.put(map.segmentKey, segment);
            map.overlays.add(map.overlays.indexOf(map.routeManager), segment);
            if (map.currentPoi != null) {
                map.currentPoi.fillRouteInfo(route);
            }
        } else {
            Toast.makeText(map, "抱歉，未找到线路结果", Toast.LENGTH_SHORT).show();
        }
        AddressSelectorForMap.notifyLock(map);
    }

    public void onGetPoiResult(MKPoiResult res, int type, int error) {
    }

    public void onGetBusDetailResult(MKBusLineResult res, int error) {
    }

    public void onGetPoiDetailSearchResult(int type, int error) {
    }

    public void onGetShareUrlResult(MKShareUrlResult result, int type, int error) {
    }

    public void onGetSuggestionResult(MKSuggestionResult res, int error) {
    }

    public void onGetTransitRouteResult(MKTransitRouteResult res, int error) {
    }
}
