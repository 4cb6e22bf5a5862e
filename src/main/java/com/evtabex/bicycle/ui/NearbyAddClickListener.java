/*
 * Opens PublisherTopic from NearbyUserActivity with the "type" extra fixed at 0.
 */
package com.evtabex.bicycle.ui;

import android.content.Intent;
import android.view.View;

final class NearbyAddClickListener implements View.OnClickListener {

    final NearbyUserActivity activity;

    NearbyAddClickListener(final NearbyUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        final Intent intent = new Intent(activity, PublisherTopic.class);
        // Unlike TopicAddClickListener, which passes the activity's type, this always sends 0.
        intent.putExtra("type", 0);
        activity.startActivity(intent);
    }
}
