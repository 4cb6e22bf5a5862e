/*
 * ScrollView whose scrolling can be switched off. While scrollable is false it neither intercepts
 * nor handles touches, so events reach its children or fall back to its parents. setScrollable
 * also tells ancestors whether they may intercept.
 */
package com.evtabex.bicycle.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class EndoScrollView extends ScrollView {

	/**
	 * Each constructor starts it as true, so scrolling is on until setScrollable(false).
	 */
	boolean scrollable;
	
	public EndoScrollView(Context context) {
		super(context);
		scrollable = true;
	}
	public EndoScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scrollable = true;
	}
	public EndoScrollView(Context context, AttributeSet attrs, int paramspacing) {
		super(context, attrs, paramspacing);
		scrollable = true;
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Don't do anything with intercepted touch events if
		// we are not scrollable.
		if (!scrollable) {
			return false;
		} else {
			return super.onInterceptTouchEvent(ev);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {		
		if (!scrollable) {
			// Returning false leaves the down event unconsumed, so this view receives none of the
			// rest of that gesture.
			return false;
		}
		return super.onTouchEvent(ev);
	}

	public void setScrollable(boolean scrollable) {
		this.scrollable = scrollable;
		// requestDisallowInterceptTouchEvent expects the opposite of
		// scrollable, hence !scrollable.
		super.requestDisallowInterceptTouchEvent(!this.scrollable); 
	}
}
