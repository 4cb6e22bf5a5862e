/*
 * Only a grid position whose goods adapter item is null starts goods selection. Clicks on actual
 * goods items are ignored.
 */
package com.evtabex.bicycle.ui;

import android.view.View;
import android.widget.AdapterView;

final class TopicGoodsGridItemClickListener implements AdapterView.OnItemClickListener {
	final PublisherTopic topic;

	TopicGoodsGridItemClickListener(PublisherTopic topic) {
		this.topic  = topic;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long l) {
		if (topic.goodsAdapter.getItem(position) == null) {
	    	topic.selectGoods();
		}
	}
}
