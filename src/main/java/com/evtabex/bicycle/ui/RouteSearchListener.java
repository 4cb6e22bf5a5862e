/*
 * Receives Baidu map search callbacks and acts only on driving and walking route results; the
 * other callbacks have empty bodies. A successful result writes the first route of the first plan
 * into activity.currentPoint, marks the point dirty when its distance changed, clears its cached
 * flag and logs the route steps. Both success and failure end in PoiListActivity.notifySearchDone,
 * so the activity learns that the search finished either way.
 */
package com.evtabex.bicycle.ui;

import android.widget.Toast;

import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKBusLineResult;
import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.mapapi.search.MKRoute;
import com.baidu.mapapi.search.MKSearchListener;
import com.baidu.mapapi.search.MKShareUrlResult;
import com.baidu.mapapi.search.MKStep;
import com.baidu.mapapi.search.MKSuggestionResult;
import com.baidu.mapapi.search.MKTransitRouteResult;
import com.baidu.mapapi.search.MKWalkingRouteResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class RouteSearchListener implements MKSearchListener {
   final PoiListActivity activity;

   public RouteSearchListener(PoiListActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onGetAddrResult(MKAddrInfo res, int error) {
   }

   @Override
   public final void onGetBusDetailResult(MKBusLineResult res, int error) {
   }

   @Override
   public final void onGetDrivingRouteResult(MKDrivingRouteResult res, int error) {
      // Error code 0 with a non-null result counts as success; anything else shows a short
      // not-found toast.
      if (error == 0 && res != null) {
         int n = res.getNumPlan();
         System.out.println(new StringBuilder("线路方案数:").append(n).toString());
         List points = new ArrayList();
         // Only plan 0, route 0 is used even when getNumPlan reports more, and this assumes at
         // least one plan exists.
         MKRoute route = res.getPlan(0).getRoute(0);
         int distm = route.getDistance();
         // refresh the route cached on the current point
         String ss = String.valueOf((int) (distm / 1000)) + "." + String.format(Locale.US, "%03d", (int) (distm % 1000));
         // The distance check runs before fillRouteInfo is called with the new route.
         if (activity.currentPoint.getDistanceM() != distm) {
            activity.currentPoint.setDirty(true);
         }
         activity.currentPoint.fillRouteInfo(route);
         // cached is cleared once a route is filled in; SortUpClickListener sets it to true on the
         // points it swaps.
         activity.currentPoint.cached = false;
         System.out.println(new StringBuilder("距离:").append(ss).append("公里").append("---节点数量:").append(route.getNumSteps()).append(" GeoPoint数量:").append(route.getArrayPoints().size()).toString());
         // Collects each step's point into a local list and logs each step's text.
         for (int i = 0; i < route.getNumSteps(); ++i) {
            MKStep step = route.getStep(i);
            points.add(step.getPoint());
            System.out.println(new StringBuilder("节点信息：").append(step.getContent()).toString());
         }
         PoiListActivity.notifySearchDone(activity);
      } else {
         Toast.makeText(this.activity, "抱歉，未找到结果", 0).show();
         PoiListActivity.notifySearchDone(activity);
      }

   }

   @Override
   public final void onGetPoiDetailSearchResult(int type, int error) {
   }

   @Override
   public final void onGetPoiResult(MKPoiResult res, int type, int error) {
   }

   @Override
   public final void onGetShareUrlResult(MKShareUrlResult result, int type, int error) {
   }

   @Override
   public final void onGetSuggestionResult(MKSuggestionResult res, int error) {
   }

   @Override
   public final void onGetTransitRouteResult(MKTransitRouteResult res, int error) {
   }

   @Override
   public final void onGetWalkingRouteResult(MKWalkingRouteResult res, int error) {
      // Same handling as the driving result, with its own not-found toast text.
      if (error == 0 && res != null) {
         int n = res.getNumPlan();
         System.out.println(new StringBuilder("线路方案数:").append(n).toString());
         List points = new ArrayList();
         MKRoute route = res.getPlan(0).getRoute(0);
         int distm = route.getDistance();
         // refresh the route cached on the current point
         String ss = String.valueOf((int) (distm / 1000)) + "." + String.format(Locale.US, "%03d", (int) (distm % 1000));
         if (activity.currentPoint.getDistanceM() != distm) {
            activity.currentPoint.setDirty(true);
         }
         activity.currentPoint.fillRouteInfo(route);
         activity.currentPoint.cached = false;
         System.out.println(new StringBuilder("距离:").append(ss).append("公里").append("---节点数量:").append(route.getNumSteps()).append(" GeoPoint数量:").append(route.getArrayPoints().size()).toString());
         for (int i = 0; i < route.getNumSteps(); ++i) {
            MKStep step = route.getStep(i);
            points.add(step.getPoint());
            System.out.println(new StringBuilder("节点信息：").append(step.getContent()).toString());
         }
         PoiListActivity.notifySearchDone(activity);
      } else {
         Toast.makeText(this.activity, "抱歉，未找到线路结果", 0).show();
         PoiListActivity.notifySearchDone(activity);
      }

   }
}
