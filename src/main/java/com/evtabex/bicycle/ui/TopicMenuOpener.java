/*
 * Builds and shows the per-topic popup menu. It takes the Topic stored in the clicked view's tag
 * as the fragment's selectedTopic, which TopicEventCallback later reads. It refills
 * fragment.menuItems with string resource ids chosen from the topic's active flag, joinState,
 * reply count and sourceType, then shows them through PopupMenuHelper with
 * TopicMenuItemClickListener.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.Topic;

final class TopicMenuOpener implements View.OnClickListener {
	
	final ActivityListFragment fragment;
	
	TopicMenuOpener(ActivityListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		fragment.selectedTopic = (Topic) v.getTag();

		Topic target = fragment.selectedTopic;

		fragment. menuItems.clear();

		if (fragment.selectedTopic.isActive()) {
			fragment.menuItems.add(Integer.valueOf(R.string.topic_list_menu_upload));
		}

		// Example: an inactive topic with joinState 0, replyCount 1 and sourceType 3 yields
		// unpublic, start, edit, delete, detail, in that order.
		if (fragment.selectedTopic.getJoinState() == 0) {
			if (fragment.selectedTopic.getReplyCount() == 1) {
				fragment.menuItems.add(Integer.valueOf(R.string.topic_list_menu_unpublic));
			} else {
				fragment.menuItems.add(Integer.valueOf(R.string.topic_list_menu_public));
			}
		}

		if ((fragment.selectedTopic.sourceType == 3)
				&& (fragment.selectedTopic.getJoinState() == 0)) {
			fragment.menuItems.add(Integer.valueOf(R.string.app_start));
		} else if (fragment.selectedTopic.sourceType == 3) {
			fragment.menuItems.add(Integer.valueOf(R.string.strCarportMap));
		}
		// 已观测的可取消观测
		if (fragment.selectedTopic.getJoinState() == 2)
			fragment.menuItems.add(Integer.valueOf(R.string.strUnobserve));

		if (fragment.selectedTopic.getJoinState() == 0) {
			fragment.menuItems.add(Integer.valueOf(R.string.app_edit));
		}

		if (fragment.selectedTopic.getJoinState() == 0) {
			fragment.menuItems.add(Integer.valueOf(R.string.app_delete));
		}

		// Detail is added in every case, always as the last entry.
		fragment.menuItems.add(Integer.valueOf(R.string.app_detail));

		PopupMenuHelper.showPopupMenu(fragment.getActivity(), v, fragment.menuItems,
				new TopicMenuItemClickListener(fragment));
	}

}
