/*
 * Opens the detail screen for a selected route. It passes the route id as the topic id and marks
 * the detail as a track.
 */
package com.evtabex.bicycle.ui;

import android.content.Intent;

final class RouteOpenListener extends RouteSelectListener {
     final RoutesActivity activity;

    RouteOpenListener(RoutesActivity routesActivity) {
        super();
        this.activity = routesActivity;
    }

    public final void onRouteSelected(RouteSummary summary) {
        Intent openRoute = new Intent(this.activity.getBaseContext(), TopicDetail.class);
        openRoute.putExtra("topicId", summary.getRouteId());
        openRoute.putExtra("isTrack", true);
        // The result returns to the activity's onActivityResult under request code 19.
        this.activity.startActivityForResult(openRoute, 19);
    }
}
