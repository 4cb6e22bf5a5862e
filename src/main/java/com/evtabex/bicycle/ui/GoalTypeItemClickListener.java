/*
 * Handles a tap in the goal type list by storing the chosen type on the activity. A learn type
 * then opens the role list; any other type is written to the topic at once, and the panel closes.
 */
package com.evtabex.bicycle.ui;

import android.view.View;
import android.widget.AdapterView;

final class GoalTypeItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public final void onItemClick(AdapterView parent, View view, int position, long id) {
			
			activity.goalTypeInfo = ((GoalTypeInfo)adapter.getItem(position));
			// For learn types the topic is not changed yet: GoalRoleItemClickListener later writes
			// this type together with the chosen role and closes both panels.
			if (SportInfo.isLearnType(activity.goalTypeInfo.typeId)) {
				ManualWorkoutActivity target = activity;
				int typeId = activity.goalTypeInfo.typeId;
				ManualWorkoutActivity.showGoalRoleEntry(target);
			} else {
				activity.topic.sourceType = activity.goalTypeInfo.typeId;
				activity.topic.setDirty(true);
				activity.popEntry();
				activity.refreshFields();
			}
		}
	 
		GoalTypeItemClickListener(ManualWorkoutActivity activity, GoalTypeListAdapter adapter) {
			this.activity = activity;
			this.adapter = adapter;
		}
	 
		private final GoalTypeListAdapter adapter;
	 
		final ManualWorkoutActivity activity;
	 
	}
