/*
 * A ViewPager whose swiping can be switched off. While pagingEnabled is false, both touch hooks
 * return false, so the pager never intercepts a gesture and never scrolls, but children still get
 * their touches. The flag starts true.
 */
package com.evtabex.bicycle.ui.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class EndoViewPager extends ViewPager
{
	private boolean pagingEnabled = true;

	public EndoViewPager(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public final boolean isPagingEnabled()
	{
		return pagingEnabled;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event)
	{
		if (pagingEnabled) return super.onInterceptTouchEvent(event);
		else return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		if (pagingEnabled) return super.onTouchEvent(event);
		else return false;
	}
	public void setPagingEnabled(boolean paging)
	{
		pagingEnabled = paging;
	}
}
