/*
 * Forwards each page event of the pager in PagedViewBase to that view's abstract hooks first, and
 * then to the listener a caller registered through setOnPageChangeListener, if there is one.
 * Subclasses can therefore track paging while outside code still gets the raw events.
 */
package com.evtabex.bicycle.ui.views;

import android.support.v4.view.ViewPager;

final class PagedPageListener implements ViewPager.OnPageChangeListener
{
    private final PagedViewBase indicator;
	
	PagedPageListener(PagedViewBase indicator)
    {
        super();
        
        this.indicator = indicator;
    }

	@Override
    public final void onPageScrollStateChanged(int state)
    {
        // In all three callbacks the subclass hook runs before the outside listener.
        indicator.onScrollStateChanged();
        
        // The outside listener is optional; when it is null, the event ends at the hook.
        if(((PagedViewBase)indicator).pageListener != null)
        {
        	((PagedViewBase)indicator).pageListener.onPageScrollStateChanged(state);
        }
    }

    @Override
    public final void onPageScrolled(int arg0, float arg1, int arg2)
    {
        indicator.onPageScrolled();
        
        if(((PagedViewBase)indicator).pageListener != null)
        {
        	((PagedViewBase)indicator).pageListener.onPageScrolled(arg0, arg1, arg2);
        }
    }

    @Override
    public final void onPageSelected(int position)
    {
        indicator.onPageSelected(position);
        
        if(((PagedViewBase)indicator).pageListener != null)
        {
            ((PagedViewBase)indicator).pageListener.onPageSelected(position);
        }
    }
	
}
