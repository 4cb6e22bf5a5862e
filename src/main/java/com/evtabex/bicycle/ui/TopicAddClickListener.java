/*
 * Opens PublisherTopic from MyTopicListActivity with the activity's type as the "type" extra, and
 * does nothing when the type is -1.
 */
package com.evtabex.bicycle.ui;

import android.content.Intent;
import android.view.View;

final class TopicAddClickListener implements View.OnClickListener {

    final MyTopicListActivity activity;

    TopicAddClickListener(final MyTopicListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        // TopicPagerAdapter maps type -1 to "localTopic"; no publisher opens for it.
        if (activity.type != -1) {
            final Intent intent = new Intent(activity, PublisherTopic.class);
            intent.putExtra("type", activity.type);
            activity.startActivity(intent);
        }
    }
}
