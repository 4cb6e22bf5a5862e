/*
 * On a tap in the comment summary list, takes the comment at that position, has WorkoutDetail
 * create its comment list, and then starts a reply to the tapped comment.
 */
package com.evtabex.bicycle.ui;

import android.view.View;
import android.widget.AdapterView;

import com.evtabex.bicycle.service.Comment;

final class CommentSelectListener implements AdapterView.OnItemClickListener {
	final WorkoutDetail detail;

	CommentSelectListener(WorkoutDetail workoutDetail) {
		detail = workoutDetail;
	}

	public final void onItemClick(AdapterView parent, View view,
			int position, long id) {
		// The position is used directly as the adapter index, with no header offset.
		Comment comment = (Comment) detail.commentSummaryAdapter.getItem(position);
		detail.createCommentList();
		detail.replyToComment(comment);
	}
}
