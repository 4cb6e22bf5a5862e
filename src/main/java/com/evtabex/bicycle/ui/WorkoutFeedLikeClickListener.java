/*
 * Handles a tap on a feed item's like button: once network and the application's active flag are
 * checked, it sends a like for the tagged workout, records it in settings, raises the shown count
 * and refreshes the list.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

import com.evtabex.bicycle.BicycleApplication;
import com.evtabex.bicycle.service.TopicManager;
import com.evtabex.bicycle.service.Workout;
import com.evtabex.bicycle.ui.graph.AppSettings;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;
import com.evtabex.bicycle.utils.ConnectivityUtils;

final class WorkoutFeedLikeClickListener implements View.OnClickListener {
	final WorkoutFeedAdapter adapter;

	WorkoutFeedLikeClickListener(WorkoutFeedAdapter workoutfeedadapter) {
		this.adapter = workoutfeedadapter;
	}

	@Override
	public final void onClick(View view) {
		if (!ConnectivityUtils.isNetworkAvailable(adapter.context)) {
			GraphUiHelper.showToast(adapter.context, "当前没有网络,无法操作", true);
			return;
		}
		if (!BicycleApplication.getInstance().getActive()) {
			GraphUiHelper.showToast(adapter.context, "当前为离线模式,无法操作", true);
			return;
		}
		// The clicked view's tag must hold the Workout it represents.
		Workout workout = (Workout) view.getTag();
		try {
			TopicManager.getInstance().likeTopic(workout.workoutId, 1);
			AppSettings.addFeedLike(workout.workoutId);
			GraphUiHelper.showToast(adapter.context, "提交成功!", true);
			// Reached only if the calls above did not throw; a count of 4 becomes 5.
			workout.putInt("likeCount", 1 + workout.getInt("likeCount"));
			adapter.notifyDataSetChanged();
			return;
		} catch (Exception exception) {
			GraphUiHelper.showToast(adapter.context, "提交失败!", true);
		}
	}
}
