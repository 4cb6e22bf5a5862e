package com.evtabex.bicycle.ui.views;

import android.support.v4.view.PagerAdapter;
import android.view.View;

/**
 * A PagerAdapter whose pages are plain views that others (a page indicator) can ask for by
 * position.
 */
public abstract class HeaderPageAdapter extends PagerAdapter {

  public abstract View getPageView(int position);

  @Override
  public boolean isViewFromObject(View view, Object object) {
    return view == object;
  }
}
