/*
 * Loads workout groups, and optionally one group's workouts, for WorkoutListActivity off the UI
 * thread, then publishes them on the UI thread. doInBackground builds the group list only while
 * activity.groups is empty, combining server groups and a local group as activity.mode allows. It
 * also stores each group's workout list in activity.loadedGroups under the group name.
 * onPostExecute appends the new groups, refreshes the adapter, restores the loading indicators and
 * selects or expands a group. The task and the activity share the loading flag, groups and
 * loadedGroups.
 */
package com.evtabex.bicycle.ui;

import android.widget.Toast;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.TopicManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class LoadWorkoutsTask extends AsyncTaskBase {
	final WorkoutListActivity activity;
	/**
	 * -1 marks a whole-list load; a non-negative value is the group to select once the load
	 * finishes.
	 */
	private int groupPosition;
	/**
	 * Group maps built in the background and appended on the UI thread; stays null when the groups
	 * were already loaded.
	 */
	private List results;
	private String groupName;

	public LoadWorkoutsTask(WorkoutListActivity workoutListActivity) {
		activity = workoutListActivity;
		groupPosition = -1;
	}

	public LoadWorkoutsTask(WorkoutListActivity workoutListActivity, int position, String name) {
		activity = workoutListActivity;
		groupPosition = -1;
		groupPosition = position;
		groupName = name;

	}

	@Override
	protected final Object doInBackground(Object objs[]) {
		Boolean ok;
		try {
			// Groups are built only once; a later run with a group name only fetches that group's
			// workouts.
			if (activity.groups.size() == 0) {
				// Mode 2 skips the server groups and mode 1 skips the local group below; any other
				// mode gets both.
				if (activity.mode != 2) {
					results = TopicManager.getInstance().getWorkoutGroup(activity.currentUser);
				} else {
					results = new ArrayList();
				}
				// A server group carrying the local group's name is dropped so it is not listed
				// twice; the break is needed because iteration cannot continue after removing from
				// the list inside a for-each.
				for (Map group : (List<Map>) results) {
					String title = (String) group.get("name");
					if (title.equals("本地")) {
						results.remove(group);
						break;
					}
				}
				if (activity.mode != 1) {
					List local = TopicManager.getInstance().getLocalWorkouts();
					if (local.size() > 0) {
						Map localGroup = new HashMap();
						localGroup.put("name", "本地");
						localGroup.put("count", String.valueOf(local.size()));
						// Index 0 puts the local group first; the count is stored as a String
						// because the group view casts it to CharSequence.
						results.add(0, localGroup);
					}
					// Cached even when empty, so getChildrenCount finds the group and reports zero
					// children.
					activity.loadedGroups.put("本地", local);
				}
			}
			if (groupName != null) {
				List datas = TopicManager.getInstance().getWorkoutsByGroup(activity.currentUser, groupName);
				activity.loadedGroups.put(groupName, datas);
			}
			ok = true;
		} catch (Exception ex) {
			ex.printStackTrace();
			// Any failure becomes false, which onPostExecute reports with a toast.
			ok = false;
		}
		return ok;
	}

	@Override
	protected final void onPostExecute(Object o) {
		Boolean ok = (Boolean) o;
		if (groupPosition > 0) {
			activity.setGroupLoading(groupPosition, false);
		} else {
			activity.setLoading(false);
		}
		activity.loading = false;
		if (ok) {
			if (results != null) {
				// results is null when groups were already present, so nothing is appended twice.
				activity.groups.addAll(results);
			}
			activity.adapter.notifyDataSetChanged();

			// A task created for position 3 selects group 3; a whole-list load in mode 2 instead
			// expands the first group, if any.
			if (groupPosition >= 0) {
				activity.treeView.setSelectedGroup(groupPosition);
			} else if (activity.mode == 2 && activity.groups.size() > 0) {
				activity.treeView.expandGroup(0);
			}
		} else {
			Toast.makeText(activity, "数据加载失败!", Toast.LENGTH_LONG).show();
		}
		if (groupPosition < 0) {
			// The refresh action is restored only after whole-list loads.
			activity.setActionButton(R.drawable.ab_refresh_white, activity.menuClickListener);
		}
	}

	@Override
	protected final void onPreExecute() {
		if (groupPosition > 0) {
			activity.setGroupLoading(groupPosition, true);
		} else {
			activity.setLoading(true);
		}
		activity.loading = true;
	}
}
