/*
 * Confirms a topic delete: removes it through the fragment's TopicManager by its create time, then
 * drops it from the adapter and redraws the list.
 */
package com.evtabex.bicycle.ui;

import android.content.DialogInterface;
import android.widget.Toast;

import com.evtabex.bicycle.service.Topic;

final class TopicDeleteConfirmListener implements android.content.DialogInterface.OnClickListener {

	final ActivityListFragment fragment;
	
	TopicDeleteConfirmListener(ActivityListFragment fragment,final Topic topic ) {
		this.fragment = fragment;
		this.topic=topic;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The adapter changes only after deleteTopic returns; any exception, a null topicService
		// included, shows the failure toast instead.
		try {

			fragment.topicService.deleteTopic(topic.getCreateTime());
			fragment.adapter.removeItem(topic);
			fragment.adapter.notifyDataSetChanged();

		} catch (Exception e) {
			Toast.makeText(fragment.getActivity(), "删除操作失败！", Toast.LENGTH_SHORT).show();
			e.printStackTrace();

		}
	}

private final Topic topic;
}
