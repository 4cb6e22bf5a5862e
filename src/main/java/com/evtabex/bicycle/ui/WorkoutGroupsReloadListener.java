/*
 * Reload button handler: it resets TopicManager's group cache for the current user, empties the
 * activity's groups and loadedGroups, and notifies the adapter so the list shows empty, then
 * starts a new LoadWorkoutsTask.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

import com.evtabex.bicycle.service.TopicManager;
import com.evtabex.bicycle.ui.graph.AppSettings;

final class WorkoutGroupsReloadListener implements View.OnClickListener {
	
	final WorkoutListActivity activity;
	
	WorkoutGroupsReloadListener(WorkoutListActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		TopicManager.getInstance().resetGroupCache(AppSettings.getUsername());
    	activity.groups.clear();
		activity.loadedGroups.clear();
		activity.adapter.notifyDataSetChanged();
    	new LoadWorkoutsTask(activity).execute();
	}
}
