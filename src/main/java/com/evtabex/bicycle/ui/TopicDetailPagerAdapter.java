/*
 * Supplies the three pages of the TopicDetail pager: topic detail, leaderboard, and a feed list
 * for the topic. Each page view is created on its first request and cached in a field of
 * TopicDetail, so later requests reuse the same view.
 */
package com.evtabex.bicycle.ui;

import android.view.View;
import android.view.ViewGroup;

import com.evtabex.bicycle.ui.views.HeaderPageAdapter;

final class TopicDetailPagerAdapter extends HeaderPageAdapter {
	/**
	 * The byte argument is ignored; it only selects this constructor.
	 */
	TopicDetailPagerAdapter(final TopicDetail detail, final byte b) {
		this(detail);
	}

	private TopicDetailPagerAdapter(final TopicDetail detail) {
		this.detail = detail;
	}

	final TopicDetail detail;

	@Override
	public final int getCount() {
		return 3;
	}

	@Override
	public final View getPageView(final int i) {
		View view = null;

		if (i == 0) {
			if (detail.topicHelper == null)
				detail.topicHelper = new TopicDetailView(detail, detail.topic);
			view = detail.topicHelper;
		} else if (i == 1) {
			if (detail.pagerHolder == null)
				detail.pagerHolder = new TopicLeaderboardView(detail, detail.topic);
			view = detail.pagerHolder;
		} else if (i == 2) {
			if (detail.loaderTask == null)
				detail.loaderTask = new FeedListView(detail,
                        detail.topic.getCreateTime());
			view = detail.loaderTask;
		}

		// Any index other than 0, 1 or 2 leaves view null and throws.
		if (view == null)
			throw new RuntimeException("View with this idx does not exist");

		return view;
	}

	@Override
	public final Object instantiateItem(ViewGroup container, int position) {
		View view = getPageView(position);

		// A cached view is added only when it has no parent, so requesting the same page again
		// does not add it twice.
		if (view.getParent() == null) {
			container.addView(view);
		}

		return view;
	}

	/**
	 * Pages are never removed from the container, so once created all three stay attached.
	 */
	@Override
	public final void destroyItem(ViewGroup container, int idx, Object object) {
	}
}
