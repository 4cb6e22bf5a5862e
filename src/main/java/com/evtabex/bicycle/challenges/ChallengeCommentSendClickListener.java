/*
 * Sends the comment typed in the comments view: on click it finds the comment text field, hides
 * the soft keyboard and, when the trimmed text is not empty, starts a PostCommentTask with it.
 */
package com.evtabex.bicycle.challenges;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.evtabex.bicycle.R;

/*
 * ChallengeCommentSend
 * Send comment (OnClickListener)
 * @param commentsView ChallengeCommentsView
 */
final class ChallengeCommentSendClickListener implements View.OnClickListener {
	private final ChallengeCommentsView commentsView;

	ChallengeCommentSendClickListener(ChallengeCommentsView commentsView) {
		this.commentsView = commentsView;
	}

	@Override
	public void onClick(View v) {
		
		TextView commentText = (TextView) this.commentsView
				.findViewById(R.id.commentText);

		/*
		 * Close keyboard by view and service
		 */
		
		InputMethodManager imm = (InputMethodManager) this.commentsView
				.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(commentText.getWindowToken(), 0);

		// Trimming means a comment of only spaces counts as empty and is not sent.
		String comment = commentText.getText().toString().trim();

		if (comment.length() != 0) {
			new PostCommentTask(this.commentsView).execute(comment);
		}
	}
}
