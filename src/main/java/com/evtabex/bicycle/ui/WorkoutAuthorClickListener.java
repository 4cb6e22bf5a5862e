/*
 * Opens the Profile screen for the tapped row's workout: the view's tag must be a Workout, and its
 * title is passed through JidUtils.parseJidUsername into the "jid" extra.
 */
package com.evtabex.bicycle.ui;

import android.content.Intent;
import android.view.View;

import com.evtabex.bicycle.service.Workout;
import com.evtabex.bicycle.utils.JidUtils;

final class WorkoutAuthorClickListener implements View.OnClickListener {

    final TopicTrackListFragment fragment;

    WorkoutAuthorClickListener(TopicTrackListFragment topictracklistfragment) {
        fragment = topictracklistfragment;
    }

    @Override
    public final void onClick(View view) {
        Workout workout = (Workout) view.getTag();
        Intent intent = new Intent(fragment.getActivity(), Profile.class);
        intent.putExtra("jid", JidUtils.parseJidUsername(workout.title));
        fragment.startActivity(intent);
    }
}
