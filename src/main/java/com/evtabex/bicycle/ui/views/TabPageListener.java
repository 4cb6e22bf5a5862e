/*
 * Keeps a TabBarIndicator's selected tab in step with a ViewPager. Only page selection is acted
 * on: the new position becomes the selected tab index, while scroll progress and state changes are
 * ignored.
 */
package com.evtabex.bicycle.ui.views;

import android.support.v4.view.ViewPager;

final class TabPageListener implements ViewPager.OnPageChangeListener
{
private final TabBarIndicator indicator;
    
    TabPageListener(TabBarIndicator indicator)
    {
        super();
        
        this.indicator = indicator;
    }

    @Override
    public final void onPageScrollStateChanged(int arg0)
    {
        // do nothing
    }

    @Override
    public final void onPageScrolled(int arg0, float arg1, int arg2)
    {
        // do nothing
    }

    @Override
    public final void onPageSelected(int position)
    {
    	this.indicator.setSelectedTab(position);
    }
}
