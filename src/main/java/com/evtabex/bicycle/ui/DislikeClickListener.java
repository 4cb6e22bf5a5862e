/*
 * Handles the dislike button: once host.addSelfToGroup() returns true, it redraws the rating with
 * the topic's stored counts, disabling dislike and leaving like enabled only if indexOf finds no
 * current user id in categoryName.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class DislikeClickListener implements android.view.View.OnClickListener {

	final TopicSummaryFragment fragment;

	DislikeClickListener(TopicSummaryFragment fragment) {
		this.fragment = fragment;
	}

	public final void onClick(View view) {
		if (this.fragment.host.addSelfToGroup()) {
			boolean likeIt = (this.fragment.topic.categoryName == null)
					|| (this.fragment.topic.categoryName
							.indexOf(this.fragment.host.currentUser.getUserId()) == -1);
			this.fragment.updateRating(this.fragment.topic.minPeople,
					this.fragment.topic.sortOrder, likeIt, false);
		}
	}
}
