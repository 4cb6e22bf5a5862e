/*
 * Passes each newly selected page position straight to the activity's showWarningRes.
 */
package com.evtabex.bicycle.ui;

import android.support.v4.view.ViewPager;

final class ActivityPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    public ActivityPageChangeListener(ContactListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.showWarningRes(position);
    }
    
    final ContactListActivity activity;
}
