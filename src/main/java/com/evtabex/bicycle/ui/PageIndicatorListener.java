/*
 * Keeps a PageIndicatorView in step with a ViewPager by marking each newly selected page as the
 * current one. Other page events keep the empty defaults of SimpleOnPageChangeListener.
 */
package com.evtabex.bicycle.ui;

import android.support.v4.view.ViewPager;

import com.evtabex.bicycle.ui.views.PageIndicatorView;

final class PageIndicatorListener extends ViewPager.SimpleOnPageChangeListener
{
  final WorkoutDetail detail;
  private final PageIndicatorView indicator;

  PageIndicatorListener(WorkoutDetail workoutDetail, PageIndicatorView indicatorView) {
    detail = workoutDetail;
    indicator = indicatorView;
  }
  
  public final void onPageSelected(int pos)
  {
    indicator.setCurrentItem(pos);
  }
}
