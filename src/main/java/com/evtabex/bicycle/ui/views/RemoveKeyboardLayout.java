/*
 * Hides the soft keyboard whenever a touch reaches this layout itself, meaning no child consumed
 * it, and then runs the normal touch handling.
 */
package com.evtabex.bicycle.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.evtabex.bicycle.ui.graph.GraphUiHelper;

public class RemoveKeyboardLayout extends LinearLayout {
    
	public RemoveKeyboardLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
    public boolean onTouchEvent(MotionEvent event) {
		 GraphUiHelper.hideKeyboard(getContext(), this);
		 return super.onTouchEvent(event);
	}
}
