/*
 * Selects the tab whose layout was clicked, using the clicked view's index in the indicator's
 * tabLayouts list.
 */
package com.evtabex.bicycle.ui.views;

import android.view.View;

final class TabClickListener implements View.OnClickListener
{
	final TabBarIndicator indicator;
	
	TabClickListener(TabBarIndicator indicator)
	{
		super();
		
		this.indicator = indicator;
	}
	
    @Override
    public final void onClick(View arg0)
    {
    	// A view that is not in the list gives -1, which is passed on unchanged.
    	final int tabIndex = indicator.tabLayouts.indexOf(arg0);
		indicator.setSelectedTab(tabIndex);
    }
}
