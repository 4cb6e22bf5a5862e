/*
 * Builds and holds one route list page, either favourite or nearby routes, chosen by a type code.
 * createView inflates the layout once, wires row clicks to the panel's listener and caches the
 * busy indicator and notice text. The show methods then toggle those cached views. Callers must
 * call createView, directly or through getBusyIndicator, before showNotice, showLoading or
 * showEmptyHint, which read the cached views.
 */
package com.evtabex.bicycle.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evtabex.bicycle.R;

public final class RouteListPanel {
    private ImageView busyIndicator;
    /**
     * Package-visible so the row click listener can reach the feed manager with it.
     */
    Context context;
    private View rootView;
    private TextView noticeText;
    private static RouteListSpec favoriteSpec;
    private static RouteListSpec nearbySpec;
    private ListView routeList;
    private int layoutId = R.layout.route_list_view;
    /**
     * Strings and list type for this panel; it is shared with every other panel of the same type.
     */
    RouteListSpec spec;
    RouteSelectListener listener;

    static {
        // The last argument is the list type; 0 and 1 match the constructor's type codes.
        favoriteSpec = new RouteListSpec(R.string.strMyFavoriteRoutes, R.string.strFavoriteRoutesLong, R.string.strFavoriteRoutesDesc, R.string.strNoFavoriteRoutes, 0);
        nearbySpec = new RouteListSpec(R.string.strNearbyRoutes, R.string.strNearByRoutesLong, R.string.strNearByRoutesDesc, R.string.strNoNearbyRoutes, 1);
    }

    /**
     * type must be 0 or 1; any other value leaves spec null, and createView, getSpecType and the
     * show methods all read it.
     */
    public RouteListPanel(Context context, int type, RouteSelectListener listener) {
        this.context = context;
        switch (type) {
            case 0:
                this.spec = favoriteSpec;
                break;
            case 1:
                this.spec = nearbySpec;
                break;
            default:
                this.spec = null;
        }
        this.listener = listener;
    }

    /**
     * Reapplies the divider background and list styling to the root and returns its RouteList
     * view.
     */
    private ListView bindRouteList(View root) {
        root.setBackgroundResource(ListStyleValues.dividerRes);
        ListView list = (ListView) root.findViewById(R.id.RouteList);
        ListViewStyler.applyListStyle(this.context, list);
        return list;
    }

    /**
     * Triggers lazy creation so the indicator exists before it is returned.
     */
    public final ImageView getBusyIndicator() {
        createView();
        return this.busyIndicator;
    }

    public final void showNotice(int message) {
        this.noticeText.setText(message);
        this.noticeText.setVisibility(View.VISIBLE);
    }

    public final ListView getRouteList() {
        return this.routeList;
    }

    public final int getSpecType() {
        return this.spec.specType;
    }

    /**
     * Inflation and wiring happen only on the first call. Every call, including that first, then
     * reapplies the styling through bindRouteList.
     */
    public final View createView() {
        if (this.rootView == null) {
            LayoutInflater inflater = (LayoutInflater) this.context.getSystemService("layout_inflater");
            View route_view = inflater.inflate(this.layoutId, null);
            this.routeList = bindRouteList(route_view);
            this.routeList.setOnItemClickListener(new RouteListItemClickListener(this));
            this.busyIndicator = (ImageView) route_view.findViewById(R.id.busyAnim);
            this.noticeText = (TextView) route_view.findViewById(R.id.RoutesNotifText);
            this.noticeText.setText(this.spec.noticeRes);
            this.rootView = route_view;
        }
        bindRouteList(this.rootView);
        return this.rootView;
    }

    /**
     * Shows the busy indicator and hides the notice, but resets its text so a later showEmptyHint
     * starts from the default notice.
     */
    public final void showLoading() {
        this.busyIndicator.setVisibility(View.VISIBLE);
        this.noticeText.setText(this.spec.noticeRes);
        this.noticeText.setVisibility(View.GONE);
    }

    public final void showEmptyHint() {
        this.noticeText.setText(this.spec.noticeRes);
        this.noticeText.setVisibility(View.VISIBLE);
    }
}
