/*
 * Forwards each selected ViewPager page index to the media list activity's showWarningRes, so the
 * warning shown follows the current tab.
 */
package com.evtabex.bicycle.ui;

import android.support.v4.view.ViewPager;

final class MediaTabPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final MediaListActivity activity;

    public MediaTabPageChangeListener(MediaListActivity a1) {
        activity = a1;
    }

    public final void onPageSelected(int j) {
        activity.showWarningRes(j);
    }

}
