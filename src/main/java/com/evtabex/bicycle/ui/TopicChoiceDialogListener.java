/*
 * Sets the topic's goal type from the clicked row and refreshes the type views. The row index is
 * used as the adapter position, so each item must be a GoalTypeInfo.
 */
package com.evtabex.bicycle.ui;

import android.content.DialogInterface;

final class TopicChoiceDialogListener implements DialogInterface.OnClickListener {
	final PublisherTopic topic;
	private final GoalTypeListAdapter adapter;

	TopicChoiceDialogListener(PublisherTopic topic, GoalTypeListAdapter adapter) {
		this.topic = topic;
		this.adapter = adapter;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();

		GoalTypeInfo goalType = (GoalTypeInfo) adapter.getItem(which);
		topic.goalType = goalType.typeId;
		topic.updateTypeViews();
	}
}
