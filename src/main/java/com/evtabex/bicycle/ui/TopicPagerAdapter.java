/*
 * Supplies MyTopicListActivity's ViewPager with ActivityListFragments whose list type and offset
 * come from the activity's type.
 */
package com.evtabex.bicycle.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

final class TopicPagerAdapter extends FragmentPagerAdapter {

    final MyTopicListActivity activity;

    public TopicPagerAdapter(final MyTopicListActivity activity, final FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public final int getCount() {
        // The page count is activity.selectedTab, read each time the pager asks for it.
        return activity.selectedTab;
    }

    @Override
    public final Fragment getItem(final int position) {
    	// Type 1 gives "localWorkout", -1 gives "localTopic", and any other value gives "myTopic".
    	String type="myTopic";
        if (activity.type == 1)
        	type="localWorkout";
        else if (activity.type == -1)
        	type="localTopic";
        final ActivityListFragment frag = ActivityListFragment
                .newInstance(type);
        frag.setOffset(activity.type);
        // Page 0 gets 0 only when there are at least two pages; pages 1 and 2 get 2 and 1. Page 0
        // of a one-page pager gets no call.
        if (position == 0 && activity.selectedTab >= 2)
            frag.showWarningResource(0);
        else if (position == 1)
            frag.showWarningResource(2);
        else if (position == 2)
            frag.showWarningResource(1);
        return frag;
    }
}
