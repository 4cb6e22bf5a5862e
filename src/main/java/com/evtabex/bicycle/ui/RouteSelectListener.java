/*
 * Callback contract for receiving the route summary the user selects.
 */
package com.evtabex.bicycle.ui;

public abstract class RouteSelectListener {
    public abstract void onRouteSelected(RouteSummary route);
}
