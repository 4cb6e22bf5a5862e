/*
 * Posts a comment on a challenge in the background and shows it at the top of the list on success.
 * onPreExecute turns on the posting indicator. doInBackground builds the Comment and submits it
 * through CommentManager, returning whether that worked. onPostExecute then prepends the comment,
 * clears the input and scrolls to the top, or shows a network toast, and always turns the
 * indicator off.
 */
package com.evtabex.bicycle.challenges;

import android.os.AsyncTask;
import android.widget.TextView;
import android.widget.Toast;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.Comment;
import com.evtabex.bicycle.service.CommentManager;
import com.evtabex.bicycle.ui.graph.AppSettings;

import java.util.ArrayList;
import java.util.Date;

final class PostCommentTask extends AsyncTask {
	/**
	 * Set only by doInBackground on success and read in onPostExecute; it holds the posted comment
	 * with its server-assigned id.
	 */
	Comment comment;
	final ChallengeCommentsView commentsView;

	PostCommentTask(ChallengeCommentsView commentsview) {
		super();
		commentsView = commentsview;
	}
	
	// Posts the given text as a comment on the challenge
	protected Object doInBackground(Object args[]) {
		boolean flag;
		try {
			String comment = (String) args[0];
			Comment commentItem = new Comment();
			commentItem.setContent(comment);
			commentItem.setObjectId(commentsView.challenge.id);
			commentItem.setObjectType("challenge");
			commentItem.setJid(AppSettings.getUsername());
			// The submit date is stored as the current epoch time in milliseconds, written as a
			// decimal string.
			commentItem.setSubmitDate(String.valueOf((new Date()).getTime()));
			commentItem.setCommentId(CommentManager.getInstance().addComment(commentItem));
			commentItem.avatarId = AppSettings.getUserInfo().getNickname();
			commentItem.username = AppSettings.getUserInfo().getAvatar();
			this.comment = commentItem;
			flag = true;
		} catch (Exception ex) {
			// Any exception while building or submitting becomes a false result, which
			// onPostExecute reports as a network problem toast.
			flag = false;
		}
		return flag;
	}
	
	protected void onPostExecute(Object obj) {
		boolean flag = ((Boolean) obj).booleanValue();
		if (flag) {
			ArrayList list = new ArrayList();
			list.add(comment);
			// Prepending re-sorts the list, so the new comment lands first because it has the
			// newest timestamp; scrolling to position 0 brings it into view.
			commentsView.adapter.prependComments(list);
			((TextView)commentsView.findViewById(R.id.commentText)).setText("");
			commentsView.listView.smoothScrollToPosition(0);
		} else {
			Toast.makeText(commentsView.getContext(), R.string.networkProblemToast, 1).show();
		}
		ChallengeCommentsView.showPostingProgress(commentsView, false);
	}

	protected void onPreExecute() {
		ChallengeCommentsView.showPostingProgress(commentsView, true);
	}
}
