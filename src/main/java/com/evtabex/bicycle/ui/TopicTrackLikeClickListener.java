/*
 * Likes the tapped row's workout: the server call comes first, and only when it returns without an
 * exception is the like recorded in AppSettings, a toast shown, the row's likeCount raised by one
 * and the list redrawn.
 */
package com.evtabex.bicycle.ui;

import android.util.Log;
import android.view.View;

import com.evtabex.bicycle.service.TopicManager;
import com.evtabex.bicycle.service.Workout;
import com.evtabex.bicycle.ui.graph.AppSettings;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;

final class TopicTrackLikeClickListener implements View.OnClickListener {

    final TopicTrackListFragment fragment;

    TopicTrackLikeClickListener(TopicTrackListFragment topictracklistfragment) {
        fragment = topictracklistfragment;
    }

    @Override
    public final void onClick(View view) {
        String s = TopicTrackListFragment.TAG;
        Workout workout = (Workout) view.getTag();
        try {
            TopicManager.getInstance().likeTopic(workout.workoutId, 1);
            AppSettings.addFeedLike(workout.workoutId);
            GraphUiHelper.showToast(fragment.getActivity(), "\u63d0\u4ea4\u6210\u529f!", true);
            workout.putInt("likeCount", workout.getInt("likeCount") + 1);
            fragment.adapter.notifyDataSetChanged();
        } catch (Exception e) {
            Log.e(s, "like failed: " + e.getLocalizedMessage(), e);
        }
    }
  
}
