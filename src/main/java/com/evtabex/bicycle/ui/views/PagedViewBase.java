/*
 * Base for a frame layout that wraps an EndoViewPager. The pager is found by id after inflation,
 * and child views, the adapter and page changes are routed to it. Page events reach the subclass
 * through three abstract hooks via PagedPageListener. currentPage records the last index passed to
 * setCurrentScreen or setCurrentScreenSmooth.
 */
package com.evtabex.bicycle.ui.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.evtabex.bicycle.R;

public abstract class PagedViewBase extends FrameLayout
{
	/**
	 * Kept here rather than set on the pager, because the pager's listener slot is taken by
	 * PagedPageListener.
	 */
	ViewPager.OnPageChangeListener pageListener = null;
	
	protected EndoViewPager pager = null;
	
	protected int currentPage = 0;
	
	private HeaderPageAdapter adapter;
	
	protected PagedViewBase(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	
	@Override
	public void addView(View child)
	{
		// Children go into the pager, not into this frame, so this and the other pager-backed
		// methods work only after onFinishInflate has set pager.
		child.setLongClickable(true);
        this.pager.addView(child);
    }
	
	public int getCurrentPage()
	{
		return this.currentPage;
	}

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		
		// The layout must contain an EndoViewPager with id ViewPager; if it is missing, the next
		// line throws NullPointerException.
		this.pager = (EndoViewPager) findViewById(R.id.ViewPager);
		this.pager.setOnPageChangeListener(new PagedPageListener(this));
		this.pager.setHorizontalFadingEdgeEnabled(false);
	}
	
	protected abstract void onPageScrolled();
	
	protected abstract void onPageSelected(int position);
	
	protected abstract void onScrollStateChanged();
	
	@Override
	public void removeAllViews()
	{
        this.pager.removeAllViews();
    }

	public void setAdapter(HeaderPageAdapter adapter)
    {
		this.adapter = adapter;
        this.pager.setAdapter(this.adapter);
    }
	
	public void setCurrentScreen(int index)
	{
		this.pager.setCurrentItem(index);
		
		// currentPage changes as soon as the move is requested, not when the pager finishes
		// moving.
		this.currentPage = index;
	}
	
	public final void setCurrentScreenSmooth(int index)
	{
		this.pager.setCurrentItem(index, true);
		
		this.currentPage = index;
	}
	
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener)
	{
		this.pageListener = listener;
	}
	
	public void setPagingEnabled(boolean flag)
    {
    	this.pager.setPagingEnabled(flag);
    }
}
