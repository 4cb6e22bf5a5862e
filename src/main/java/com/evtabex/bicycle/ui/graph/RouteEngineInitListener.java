/*
 * Receives the navigation engine's init callbacks and turns each into a task run on the activity's
 * UI thread. It posts a start task when init begins and an error task on failure. On success it
 * posts a route-planning task that carries the start and end GeoPoints, their names and the route
 * name given to the constructor.
 */
package com.evtabex.bicycle.ui.graph;

import android.app.Activity;

import com.baidu.navisdk.BNaviEngineManager;
import com.baidu.platform.comapi.basestruct.GeoPoint;

/**
 * 开始进行导航算路，需要导航算路需要两个点的信息： 比如起点、终点 ，传入地理信息类。
 */
final class RouteEngineInitListener implements BNaviEngineManager.NaviEngineInitListener {
  private final Activity activity;
  private final GeoPoint startPoint;
  private final String startName;
  private final GeoPoint endPoint;
  private final String endName;
  private final String routeName;

  RouteEngineInitListener(Activity activity, GeoPoint startPoint, String startName,
      GeoPoint endPoint, String endName, String routeName) {
    this.activity = activity;
    this.startPoint = startPoint;
    this.startName = startName;
    this.endPoint = endPoint;
    this.endName = endName;
    this.routeName = routeName;
  }

  @Override
  public void engineInitStart() {
    // runOnUiThread runs the task at once when already on the UI thread and posts it otherwise, so
    // the task may touch views whichever thread the engine calls from.
    activity.runOnUiThread(new StartNaviTask(this, activity));
  }

  @Override
  public void engineInitSuccess() {
    activity.runOnUiThread(new RoutePlanTask(this, activity, startPoint, startName, endPoint,
        endName, routeName));
  }

  @Override
  public void engineInitFail() {
    activity.runOnUiThread(new ShowNaviErrorTask(this, activity));
  }

}
