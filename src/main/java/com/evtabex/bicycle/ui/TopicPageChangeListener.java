/*
 * Keeps MyTopicListActivity's tab highlight in step with the ViewPager by passing on each selected
 * page index.
 */
package com.evtabex.bicycle.ui;

import android.support.v4.view.ViewPager;

final class TopicPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    final MyTopicListActivity activity;

    public TopicPageChangeListener(final MyTopicListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageSelected(final int position) {
        // The selected page index goes straight to highlightTab.
        activity.highlightTab(position);
    }
}
