package com.evtabex.bicycle.ui.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Gallery;
import android.widget.HorizontalScrollView;

/**
 * Customized view pager implementation which enables swiping through any child Gallerys,
 * resolving the conflict where the view pager made such child Gallerys unusable.
 */
public class CustomViewPager extends ViewPager {

  public CustomViewPager(Context context) {
    super(context);
  }

  public CustomViewPager(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /**
   * Lets a nested Gallery, or a HorizontalScrollView whose content is wider than itself, take
   * horizontal scrolls before the view pager flips pages.
   */
  @Override
  protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
    // checkV is true for descendants only. A HorizontalScrollView must have a child here. A
    // Gallery claims every scroll direction, so the pager never swipes from inside one.
    return
        super.canScroll(v, checkV, dx, x, y)
            || (checkV && ((v instanceof HorizontalScrollView && ((HorizontalScrollView)v)
                .getChildAt(0).getWidth() > v.getWidth()) || v instanceof Gallery));
  }

}
