/*
 * Loads feeds for a pull-to-refresh list with the keyword "other" and the topic's create time.
 * Pull-down uses FeedLoader mode 1 and pull-up uses mode 2, both through the shared feedLoadTask
 * field.
 */
package com.evtabex.bicycle.ui;

import android.os.AsyncTask;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class OtherPullRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
	final TopicDetailView fragment;
	
	OtherPullRefreshListener(final TopicDetailView fragment) {
		this.fragment = fragment;	
	}

	public final void onPullDownToRefresh(PullToRefreshBase refreshView) {
		// A fresh FeedLoader is built per pull because an AsyncTask can execute only once. Keyword
		// and timestamp must be set before execute, and a pull during a RUNNING load is ignored.
		if ((fragment.feedLoadTask == null) || (fragment.feedLoadTask.getStatus() != AsyncTask.Status.RUNNING)) {
			fragment.feedLoadTask = new FeedLoader(fragment, fragment.activity, 1);
			fragment.feedLoadTask.setKeyword("other");
			fragment.feedLoadTask.setTimestamp(fragment.topic.getCreateTime());
			fragment.feedLoadTask.execute();
		}
	}

	public final void onPullUpToRefresh(PullToRefreshBase refreshView) {
		if ((fragment.feedLoadTask == null) || (fragment.feedLoadTask.getStatus() != AsyncTask.Status.RUNNING)) {
			// load more feeds
			fragment.feedLoadTask = new FeedLoader(fragment, fragment.activity, 2);	
			fragment.feedLoadTask.setKeyword("other");
			fragment.feedLoadTask.setTimestamp(fragment.topic.getCreateTime());	
			fragment.feedLoadTask.execute();
		}
	}
}
