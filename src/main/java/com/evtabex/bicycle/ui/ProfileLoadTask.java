/*
 * Loads a user's profile. The background step fetches the user info and the user's feeds, and the
 * main thread then fills the profile screen. A cancelable progress dialog covers the load.
 * Cancelling it finishes the screen through LoadingCancelListener. A failed load shows a toast and
 * closes the screen.
 */
package com.evtabex.bicycle.ui;

import android.view.View;
import android.widget.Toast;

import com.tencent.stat.StatService;
import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.Feed;
import com.evtabex.bicycle.service.FeedManager;
import com.evtabex.bicycle.service.Session;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

final class ProfileLoadTask extends AsyncTaskBase {

	private List feeds = new ArrayList();
	final Profile profile;

	public ProfileLoadTask(Profile profile) {
		super();
		this.profile = profile;
	}

	@Override
	protected final Boolean doInBackground(Object... args) {
		boolean result = false;
		try {
			// Replaces profile.userInfo from the background thread. Profile.showUserInfo reads it
			// after the task completes.
			profile.userInfo = Session.getInstance().loadUserInfo(profile.userJid, 0);

			// Success is set only after both calls return. An exception in either one leaves
			// result false.
			feeds = FeedManager.getInstance().getFeeds("myfeed", 0L, profile.userJid, 0, 1);
			result = true;
		} 
		catch (Exception e) {
			e.printStackTrace(); 
		}
		return result;
	}

	@Override
	protected final void onPreExecute() {
		GraphUiHelper.showCancelableProgress(profile, profile.getString(R.string.strLoading), new LoadingCancelListener(this));
	}

	@Override
	protected final void onPostExecute(Object result) {
		GraphUiHelper.dismissProgress();
		if ((Boolean) result){
			// Summary errors for a single feed are reported to statistics, and that feed is still
			// added to the list.
			Profile.showUserInfo(profile);

			for (Feed feed: (List<Feed>) feeds) {
				try {
					FeedListLoader.buildTopicSummary(feed);
				} catch (Exception e) {
					StatService.reportException(profile, e);
				}
			}

			profile.feedAdapter.clearFeeds();
			profile.feedAdapter.addFeeds((Collection) feeds);
			// Fewer than 8 feeds, none included, marks the list as complete and shows the footer.
			// For example, 5 feeds stop paging, while 8 or more leave paging open.
			if (feeds.isEmpty() || feeds.size() < 8) {
				profile.listView.setNoMoreData(true);
				profile.showFooter();
			}
			else {
				profile.listView.setNoMoreData(false);
			}

			// The main content stays hidden until the data is loaded.
			profile.findViewById(R.id.content_main).setVisibility(View.VISIBLE);
		}
		else {
			Toast.makeText(profile, "加载用户资料失败.", Toast.LENGTH_SHORT).show();
			profile.finish();
		}
	}

	@Override
	protected final void onCancelled() {
		GraphUiHelper.dismissProgress();
	}

}
