package com.evtabex.bicycle.ui;

import android.view.View;
import android.widget.AdapterView;

final class GoalRoleItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public final void onItemClick(AdapterView parent, View view, int position, long id) {
			// Commits the goal type chosen earlier together with the role, then closes the role
			// and goal type panels.
			activity.topic.sourceType = activity.goalTypeInfo.typeId;
			activity.topic.sourceId = ((SportInfo)adapter.getItem(position)).typeId;
			activity.topic.setDirty(true);
			activity.popEntry();
			activity.popEntry();
			activity.refreshFields();
		}
	 
		GoalRoleItemClickListener(ManualWorkoutActivity activity, GoalRoleListAdapter adapter) {
			this.activity = activity;
			this.adapter = adapter;
		}

		
		private final GoalRoleListAdapter adapter;
	 
		final ManualWorkoutActivity activity;
	 
	}
