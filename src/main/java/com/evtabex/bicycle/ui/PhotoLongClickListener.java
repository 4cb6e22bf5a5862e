/*
 * A long press removes one photo from the topic's image list and refreshes the photo grid.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class PhotoLongClickListener implements View.OnLongClickListener {
	final PublisherTopic topic;

	PhotoLongClickListener(PublisherTopic topic) {
		this.topic  = topic;
	}

	@Override
	public final boolean onLongClick(View v) {
		// The tag must hold an Integer. Unboxing it to int makes remove work by position, not by
		// object.
		int index = (Integer) v.getTag();

		topic.imageMedias.remove(index);
		topic.photoAdapter.notifyDataSetChanged();
		return true;
	}
}
