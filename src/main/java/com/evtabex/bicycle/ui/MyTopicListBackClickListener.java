/*
 * Makes a click on the attached view act like the Back key for MyTopicListActivity by calling its
 * onBackPressed.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class MyTopicListBackClickListener implements View.OnClickListener {

    final MyTopicListActivity activity;

    MyTopicListBackClickListener(final MyTopicListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View arg0) {
        activity.onBackPressed();
    }
}
