/*
 * Opens the detail screen for a tapped feed entry, chosen by its type string. Topic and workout
 * entries pass their timestamp as the id, challenge entries go through
 * GraphUiHelper.openChallenge, and all others pass the feed key to FeedDetail.
 */
package com.evtabex.bicycle.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.evtabex.bicycle.service.Feed;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;

final class FeedItemClickListener implements AdapterView.OnItemClickListener {
	final TopicDetailView fragment;
	
	FeedItemClickListener(final TopicDetailView fragment) {
		this.fragment = fragment;	
	}

	public final void onItemClick(AdapterView adapterView, View convertView, int position, long itemId) {
		// Header views shift list positions, so they are subtracted; with one header, position 1
		// maps to adapter item 0. getType is then dereferenced by equals, so it must not be null.
		Feed item = (Feed)fragment.feedAdapter.getItem(position - fragment.refreshListView.getRefreshableView().getHeaderViewsCount());
   		
		// handle feed
		if(item.getType().equals("topic")) {
			// open topic
			Intent i = new Intent(fragment.activity, TopicDetail.class);
			i.putExtra("topicId", item.getTimestamp());
			fragment.activity.startActivity(i);
		}
		else if(item.getType().equals("challenge")) {
			GraphUiHelper.openChallenge(fragment.activity, item.getTimestamp());
		}
		else if(item.getType().equals("workout")) {						
			Intent intent = new Intent(fragment.activity, WorkoutDetail.class);
			intent.putExtra("workoutId", item.getTimestamp());					
			fragment.activity.startActivity(intent);
		}
		else {
			Intent i = new Intent(fragment.activity, FeedDetail.class);
			i.putExtra("feedId", item.getFeedKey());
			fragment.activity.startActivity(i);
		}
	}
}
