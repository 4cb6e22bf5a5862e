/*
 * Supplies the two route-list pages to the routes ViewPager. Page 0 comes from the activity's
 * first tab and page 1 from its second. Each page view is added to the pager only on the first
 * instantiate call for its position, guarded by the two flags. destroyItem and finishUpdate are
 * empty, so pages are never removed once added.
 */
package com.evtabex.bicycle.ui;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.evtabex.bicycle.ui.views.HeaderPageAdapter;

final class RoutesPagerAdapter extends HeaderPageAdapter {
    final RoutesActivity activity;
    /**
     * Set once the page view for that position has been added to the pager; never cleared in the
     * shown code.
     */
    boolean page0Added;
    boolean page1Added;

    private RoutesPagerAdapter(RoutesActivity routesActivity) {
        super();
        this.page0Added = false;
        this.page1Added = false;
        this.activity = routesActivity;
    }

    RoutesPagerAdapter(RoutesActivity routesActivity, byte b) {
        this(routesActivity);
    }

    /**
     * A position other than 0 or 1 returns null.
     */
    public final View getPageView(int position) {
        View v = null;
        switch (position) {
            case 0:
                v = this.activity.tabFragmentOne.createView();
                break;
            case 1:
                v = this.activity.tabFragmentTwo.createView();
                break;
        }
        return v;
    }

    /**
     * Empty, so a page scrolled out of range stays attached to the pager.
     */
    public final void destroyItem(View container, int position, Object object) {
    }

    public final void finishUpdate(View container) {
    }

    public final int getCount() {
        return 2;
    }

    /**
     * Each call still returns the page view as the page key, even when it was already added.
     */
    public final Object instantiateItem(View container, int position) {
        View v = getPageView(position);
        switch (position) {
            case 0:
                if (!this.page0Added) {
                    ((ViewPager) container).addView(v, 0);
                    this.page0Added = true;
                }
                break;
            case 1:
                if (!this.page1Added) {
                    ((ViewPager) container).addView(v, 0);
                    this.page1Added = true;
                }
                break;
        }
        return v;
    }
}
