/*
 * Keeps a PageIndicatorView in step with a ViewPager by copying each selected page index into the
 * indicator.
 */
package com.evtabex.bicycle.ui;

import android.support.v4.view.ViewPager;

import com.evtabex.bicycle.ui.views.PageIndicatorView;

final class PageIndicatorSyncListener extends ViewPager.SimpleOnPageChangeListener {
	final TopicDetailView fragment;
	private final PageIndicatorView indicator;
	
	PageIndicatorSyncListener(final TopicDetailView fragment, final PageIndicatorView indicator) {
		this.fragment = fragment;
		this.indicator = indicator;
	}
	
	@Override
	public final void onPageSelected(int position) {
		// position is the zero-based index of the newly selected page.
		indicator.setCurrentItem(position);
	}
}
