/*
 * Keeps the smiley panel's tabs in step with its pager by passing each selected page position to
 * SmileyPanel.selectTabForPage.
 */
package com.evtabex.bicycle.ui.views;

import android.support.v4.view.ViewPager;

final class SmileyPageListener extends ViewPager.SimpleOnPageChangeListener 
{
	final SmileyPanel panel;
	
	SmileyPageListener(SmileyPanel panel) 
	{
		super();
		this.panel = panel;
	}

	@Override
	public final void onPageSelected(int position) 
	{
		SmileyPanel.selectTabForPage(this.panel, position);
	}
}
