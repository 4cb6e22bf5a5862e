package com.evtabex.bicycle.ui.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

/**
 * A ViewPager of zoomable images: a zoomed image scrolls first, and the pager turns the page only
 * once the image has reached its edge.
 */
public class ImageViewTouchViewPager extends ViewPager {

  public ImageViewTouchViewPager(Context context) {
    super(context);
  }

  public ImageViewTouchViewPager(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
    if (v instanceof ImageViewTouch)
      return ((ImageViewTouch) v).canScroll(dx);
    return super.canScroll(v, checkV, dx, x, y);
  }
}
