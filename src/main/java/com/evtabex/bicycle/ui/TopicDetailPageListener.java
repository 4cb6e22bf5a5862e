/*
 * Receives page selection events for the TopicDetail pager; onScreenSelected does nothing, so
 * switching pages has no side effect here.
 */
package com.evtabex.bicycle.ui;

import com.evtabex.bicycle.ui.views.ScreenListener;

final class TopicDetailPageListener implements ScreenListener {
	TopicDetailPageListener(TopicDetail paramTopicDetail)
	{
		this.detail = paramTopicDetail;
	}
	
	final TopicDetail detail;
	@Override
	public final void onScreenSelected(int paramInt) {
	}
}
