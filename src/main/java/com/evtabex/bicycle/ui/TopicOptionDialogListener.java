/*
 * Sets the topic's role type from the clicked row's typeId and refreshes the type views. Each
 * adapter item must be a SportInfo.
 */
package com.evtabex.bicycle.ui;

import android.content.DialogInterface;

final class TopicOptionDialogListener implements DialogInterface.OnClickListener {
	final PublisherTopic topic;
	private final GoalRoleListAdapter adapter;

	TopicOptionDialogListener(PublisherTopic topic, GoalRoleListAdapter adapter) {
		this.topic = topic;
		this.adapter = adapter;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();

		SportInfo roleInfo = (SportInfo) adapter.getItem(which);
		topic.roleType = roleInfo.typeId;
		topic.updateTypeViews();
	}
}
