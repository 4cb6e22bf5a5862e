/*
 * Turns a check in the smiley panel's tab RadioGroup into a page change by passing the checked
 * button's id to SmileyPanel.showPageForTab.
 */
package com.evtabex.bicycle.ui.views;

import android.widget.RadioGroup;

final class SmileyCheckListener implements RadioGroup.OnCheckedChangeListener 
{
	final SmileyPanel panel;
	
	SmileyCheckListener(SmileyPanel panel) 
	{
		super();
		this.panel = panel;
	}

	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) 
	{
		SmileyPanel.showPageForTab(this.panel, checkedId);
	}
}
