/*
 * With fewer than two pages the pager claims a child can scroll and swallows every touch, so no
 * paging happens. Otherwise it defers to ViewPager and, on each touch, asks its parent not to
 * intercept. An adapter must be set before touches arrive, since both checks call
 * getAdapter().getCount().
 */
package com.evtabex.bicycle.ui.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Custom implementation of discovery feature's view pager, to handle intercepting touch events for
 * drag/scrolls on its list views.
 */
public class DiscoveryViewPager extends ViewPager {

  public DiscoveryViewPager(Context context) {
    super(context);
  }

  public DiscoveryViewPager(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
    // Returning true tells ViewPager that a child will take the horizontal drag, so it starts no
    // page drag of its own.
    if (getAdapter().getCount()  < 2) {
      return true; 
  } else {
      return super.canScroll(v, checkV, dx, x, y);
  }
  }
  
  @Override
  public boolean onTouchEvent(MotionEvent ev) {
    if (getAdapter().getCount()  < 2) {
      return true;
    }
    getParent().requestDisallowInterceptTouchEvent(true);
    return super.onTouchEvent(ev);
  }

}
