package com.evtabex.bicycle.ui;

import android.support.v4.view.ViewPager;

/**
 * Redraws ImageGalleryActivity's indicator and details when the page changes.
 */
final class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {

	final ImageGalleryActivity host;

	PageChangeListener(ImageGalleryActivity host) {
		this.host = host;
	}

	@Override
	public void onPageSelected(int position) {
		host.showPage(position);
	}
}
