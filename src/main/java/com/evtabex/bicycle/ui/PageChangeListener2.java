package com.evtabex.bicycle.ui;

import android.support.v4.view.ViewPager;

final class PageChangeListener2 extends ViewPager.SimpleOnPageChangeListener {
    final MediaListActivity activity;

    public PageChangeListener2(MediaListActivity a1) {
        activity = a1;
    }

    /**
     * Passes the newly selected page index to the activity's warning display.
     */
    public final void onPageSelected(int j) {
        activity.showWarningRes(j);
    }

}
