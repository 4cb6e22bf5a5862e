/*
 * Runs when the delete dialog is confirmed: asks TopicManager to delete the workout by id, then
 * removes it from the topic's workout list and redraws the list.
 */
package com.evtabex.bicycle.ui;

import android.content.DialogInterface;
import android.widget.Toast;

import com.evtabex.bicycle.service.TopicManager;
import com.evtabex.bicycle.service.Workout;

final class TopicWorkoutDeleteConfirmListener implements DialogInterface.OnClickListener {

    final TopicTrackListFragment fragment;
    private final Workout workout;

    TopicWorkoutDeleteConfirmListener(TopicTrackListFragment topictracklistfragment, Workout workout1) {
        fragment = topictracklistfragment;
        workout = workout1;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        try {
            TopicManager.getInstance().deleteWorkout(workout.workoutId);
            fragment.topic.workouts.remove(workout);
            fragment.adapter.notifyDataSetChanged();
        } catch (Exception exception) {
        	Toast.makeText(fragment.getActivity(), "\u5220\u9664\u64cd\u4f5c\u5931\u8d25\uff01", Toast.LENGTH_SHORT).show();
            exception.printStackTrace();
        }
    }
}
