package com.evtabex.bicycle.ui.views;

final class IndicatorScreenListener implements ScreenListener
{
    private final TabBarIndicator indicator;
	
    private final ViewPagerNoIndicator pager;
    
	IndicatorScreenListener(TabBarIndicator indicator, ViewPagerNoIndicator pager)
    {
        super();
        
        this.indicator = indicator;
		this.pager = pager;
    }

	/**
	 * Moves the pager to the chosen screen with a smooth scroll instead of jumping.
	 */
	@Override
    public final void onScreenSelected(int index)
    {
        this.pager.setCurrentScreenSmooth(index);
    }
}
