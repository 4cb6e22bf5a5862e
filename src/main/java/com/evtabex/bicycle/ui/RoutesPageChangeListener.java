/*
 * Forwards every page selection from the routes ViewPager to the activity's page-change handler.
 */
package com.evtabex.bicycle.ui;

import android.support.v4.view.ViewPager;

final class RoutesPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final RoutesActivity activity;

    RoutesPageChangeListener(RoutesActivity routesActivity) {
        super();
        this.activity = routesActivity;
    }

    public final void onPageSelected(int index) {
        this.activity.onPageChanged(index);
    }
}
