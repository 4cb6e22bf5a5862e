/*
 * Opens ImageGalleryActivity for a flea-market topic's images, passing the topic's medias list and
 * the tapped grid position as extras. medias is cast to ArrayList for putParcelableArrayListExtra,
 * so it must be an ArrayList of Parcelable items or the cast throws.
 */
package com.evtabex.bicycle.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.evtabex.bicycle.service.Topic;

import java.util.ArrayList;

final class TopicMediaClickListener implements AdapterView.OnItemClickListener {
	final FleaMarketTopicAdapter adapter;
	private final Topic topic;

	TopicMediaClickListener(FleaMarketTopicAdapter adapter, Topic topic) {
		this.adapter = adapter;
		this.topic = topic;
	}

	public final void onItemClick(AdapterView parent, View view, int position,
			long id) {
		Intent intent = new Intent(adapter.market, ImageGalleryActivity.class);
		ArrayList medias = (ArrayList) this.topic.medias;
		intent.putParcelableArrayListExtra("com.evtabex.bicycle.ui.MEDIAS", medias);
		intent.putExtra("com.evtabex.bicycle.ui.IMAGE_POSITION", position);
		adapter.market.startActivity(intent);
	}
}
