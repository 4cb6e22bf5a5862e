/*
 * Loads a page of comments for one challenge through CommentManager on a background thread. It
 * reports the start, the result or the failure to the ChallengeManager's listeners, and tags each
 * event with the load mode.
 */
package com.evtabex.bicycle.challenges;

import android.os.AsyncTask;

import com.evtabex.bicycle.challenges.event.ChallengeState;
import com.evtabex.bicycle.challenges.event.ChallengeUpdate;
import com.evtabex.bicycle.service.Comment;
import com.evtabex.bicycle.service.CommentManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

final class CommentsLoadTask extends AsyncTask<Object, Void, Boolean> {

	final ChallengeManager owner;
	private long challengeId = -1;
	private List<Comment> comments = new ArrayList<Comment>();
	private LoadType loadMode;
	private long timestamp = 0;

	public CommentsLoadTask(ChallengeManager challengeManager,
			long challengeId, Date beforeTime, Date afterTime) {
		this.owner = challengeManager;
		this.challengeId = challengeId;
		// With no dates, the mode is Reload with timestamp 0; beforeTime gives LoadMore and
		// afterTime gives CheckNew. afterTime is checked last, so when both are given, CheckNew
		// and the afterTime timestamp win.
		this.loadMode = LoadType.Reload;
		if (beforeTime != null) {
			this.loadMode = LoadType.LoadMore;
			this.timestamp = beforeTime.getTime();
		}
		if (afterTime != null) {
			this.loadMode = LoadType.CheckNew;
			this.timestamp = afterTime.getTime();
		}
	}

	@Override
	protected Boolean doInBackground(Object... params) {
		try {
			this.comments = CommentManager.getInstance().loadCommentsByCursor(
					challengeId, loadMode, timestamp);
			return true;
		} catch (Exception ex) {
		}
		// Reached only when loading threw; listeners then get CommentsFailed.
		return false;
	}

	@Override
	protected void onPostExecute(Boolean result) {
		if (!(Boolean) result) {
			owner.notifyListeners(new ChallengeUpdate(
					ChallengeState.CommentsFailed, challengeId, loadMode));
		} else {
			owner.notifyListeners(new ChallengeUpdate(
					ChallengeState.CommentsReady, challengeId, comments,
					loadMode));
		}
	}

	@Override
	protected void onPreExecute() {
		owner.notifyListeners(new ChallengeUpdate(
				ChallengeState.DownloadingComments, challengeId, loadMode));

	}

}
