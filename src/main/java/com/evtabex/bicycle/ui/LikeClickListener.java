/*
 * Handles the like button: once host.addSelfToFriends() returns true, it redraws the rating with
 * the topic's stored counts, disabling like and leaving dislike enabled only if indexOf finds no
 * current user id in dislikes.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class LikeClickListener implements android.view.View.OnClickListener {

	final TopicSummaryFragment fragment;

	LikeClickListener(TopicSummaryFragment fragment) {
		this.fragment = fragment;
	}

	public final void onClick(View view) {
		if (this.fragment.host.addSelfToFriends()) {
			boolean dislikeIt = (this.fragment.topic.dislikes == null)
					|| (this.fragment.topic.dislikes.indexOf(this.fragment.host.currentUser
							.getUserId()) == -1);
			this.fragment.updateRating(this.fragment.topic.minPeople,
					this.fragment.topic.sortOrder, false, dislikeIt);
		}
	}
}
