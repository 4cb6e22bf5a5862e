/*
 * Tab click listener tied to one page index at construction; a click selects that page through
 * MyTopicListActivity.selectPage.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class TopicPageClickListener implements View.OnClickListener {

    final MyTopicListActivity activity;
    
    /**
     * Fixed for each listener, so every tab needs its own instance.
     */
    private final int position;

    TopicPageClickListener(final MyTopicListActivity activity, final int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void onClick(final View v) {
        MyTopicListActivity.selectPage(activity, position);
    }
}
