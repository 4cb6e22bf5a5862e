/*
 * On click, starts goods selection through selectGoods.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class TopicPickClickListener implements View.OnClickListener {
	final PublisherTopic topic;

	TopicPickClickListener(PublisherTopic topic) {
		this.topic  = topic;
	}

	@Override
	public final void onClick(View v) {
	    topic.selectGoods();
	}
}
