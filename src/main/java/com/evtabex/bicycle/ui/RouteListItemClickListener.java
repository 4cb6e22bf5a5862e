/*
 * Resolves a clicked route-list row into a route summary and hands it to the panel's selection
 * listener.
 */
package com.evtabex.bicycle.ui;

import android.view.View;
import android.widget.AdapterView;

final class RouteListItemClickListener implements AdapterView.OnItemClickListener {
	final RouteListPanel panel;

    RouteListItemClickListener(RouteListPanel routeListPanel) {
        super();
        this.panel = routeListPanel;
    }

    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // The row position is used directly as an index into the feed manager's list for this
        // panel's list type.
        RouteSummary topic = NearbyFeedManager.getInstance(this.panel.context).getTopic(this.panel.spec.listType, position);
        // No callback is made when the panel has no listener or no topic exists at that position.
        if (this.panel.listener != null && topic != null) {
            this.panel.listener.onRouteSelected(topic);
        }
    }
}
