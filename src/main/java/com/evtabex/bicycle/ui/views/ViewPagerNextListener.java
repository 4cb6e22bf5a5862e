/*
 * Moves a ViewPagerIndicator one page forward when clicked, but only while paging is enabled and
 * the right header view is visible.
 */
package com.evtabex.bicycle.ui.views;

import android.view.View;

final class ViewPagerNextListener implements View.OnClickListener
{
	final ViewPagerIndicator indicator;
	
	ViewPagerNextListener(ViewPagerIndicator indicator)
	{
		super();
		
		this.indicator = indicator;
	}
	
	@Override
	public final void onClick(View arg0)
	{
		if (this.indicator.pager.isPagingEnabled() && this.indicator.rightHeaderView.getVisibility() == View.VISIBLE)
		{
			// No upper bound is checked here; the visible right header is the only condition
			// besides paging.
			this.indicator.setCurrentScreen(this.indicator.currentPage + 1);
		}
	}
}
