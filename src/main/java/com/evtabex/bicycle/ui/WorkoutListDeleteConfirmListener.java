/*
 * Confirm button of the delete dialog: it deletes the activity's selected workout through
 * TopicManager, then removes it from the child list of the group at groupPosition and refreshes
 * the adapter.
 */
package com.evtabex.bicycle.ui;

import android.content.DialogInterface;
import android.widget.Toast;

import com.evtabex.bicycle.service.TopicManager;
import com.evtabex.bicycle.service.Workout;

import java.util.List;
import java.util.Map;

final class WorkoutListDeleteConfirmListener implements DialogInterface.OnClickListener {
	
	final WorkoutListActivity activity;
	
	WorkoutListDeleteConfirmListener(WorkoutListActivity activity){
		this.activity = activity;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Any exception, whether from deleteWorkout or from a missing group list, shows a failure
		// toast; when deleteWorkout throws, the local list is not touched.
		try {
			TopicManager.getInstance().deleteWorkout(activity.workout.workoutId);
			String groupName = (String) ((Map) activity.groups.get(activity.groupPosition)).get("name");
			// loadedGroups is keyed by the group's "name" entry. remove matches the workout
			// through Workout.equals.
			List<Workout> currentChildList = (List<Workout>) activity.loadedGroups.get(groupName);
			currentChildList.remove(activity.workout);
			activity.adapter.notifyDataSetChanged();
		} catch (Exception e) {
			Toast.makeText(activity, "删除操作失败！", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
	}
}
