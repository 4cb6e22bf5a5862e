/*
 * Moves a ViewPagerIndicator one page back when clicked, but only while paging is enabled and the
 * left header view is visible.
 */
package com.evtabex.bicycle.ui.views;

import android.view.View;

final class ViewPagerPrevListener implements View.OnClickListener
{
	final ViewPagerIndicator indicator;
	
	ViewPagerPrevListener(ViewPagerIndicator indicator)
	{
		super();
		
		this.indicator = indicator;
	}
	
	@Override
	public final void onClick(View arg0)
	{
		if (this.indicator.pager.isPagingEnabled() && this.indicator.leftHeaderView.getVisibility() == View.VISIBLE)
		{
			// No lower bound is checked here; the visible left header is the only condition
			// besides paging.
			this.indicator.setCurrentScreen(this.indicator.currentPage - 1);
		}
	}
}
