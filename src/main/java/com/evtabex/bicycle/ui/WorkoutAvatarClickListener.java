/*
 * Opens the Profile activity for the workout whose avatar was tapped. The tapped view's tag must
 * hold that Workout, as WorkoutFeedAdapter.getView sets it, and the username parsed from its title
 * is sent as the "jid" extra.
 */
package com.evtabex.bicycle.ui;

import android.content.Intent;
import android.view.View;

import com.evtabex.bicycle.service.Workout;
import com.evtabex.bicycle.utils.JidUtils;

final class WorkoutAvatarClickListener implements View.OnClickListener {
    final WorkoutFeedAdapter adapter;

    WorkoutAvatarClickListener(WorkoutFeedAdapter tempAdapter) {
    	adapter = tempAdapter;
    }

    @Override
    public final void onClick(View v) {
    	Workout feed = (Workout) v.getTag();
        Intent intent = new Intent(adapter.context, Profile.class);
        // The workout's title holds the jid here.
        String jid = feed.title;
        intent.putExtra("jid", JidUtils.parseJidUsername(jid));
        adapter.context.startActivity(intent);
    }
}
