/*
 * Serves the two fragments of the media list screen's ViewPager. The constructor attaches the
 * adapter to the pager itself. Each fragment is created on first request and cached in a field of
 * the activity, so later calls return the same instance.
 */
package com.evtabex.bicycle.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

final class MediaPagerAdapter extends FragmentPagerAdapter {
        final MediaListActivity activity;

        public MediaPagerAdapter(MediaListActivity activity, FragmentManager fm, ViewPager vp) {
            super(fm);
            this.activity = activity;
            vp.setAdapter(this);
        }

        @Override
        public int getCount() {
            // The page count comes from the activity; positions other than 0 and 1 return a null
            // fragment.
            return activity.tabCount;
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            if (position == 0) {
                if (activity.activitylist == null) {
                    activity.activitylist = new MediaFragment();
                    // The warning resource is chosen from the activity's mode, and only when the
                    // fragment is first created.
                    activity.activitylist.showWarningResource(activity.mode);
                }
                fragment = activity.activitylist;
            } else if (position == 1)
            {
                if (activity.albumList == null) {
                    activity.albumList = ActivityListFragment.newInstance("myTopic");
                    // The offset of 10 is set only once, when the list fragment is created for the
                    // "myTopic" key.
                    activity.albumList.setOffset(10);
                }
                fragment = activity.albumList;
            }
            return fragment;
        }
    }
