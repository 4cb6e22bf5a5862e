/*
 * A two-line title bar with one button, inflated from title_twoline_onebutton into itself. Only
 * the XML constructor exists, and there is no code to set text or clicks.
 */
package com.evtabex.bicycle.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.evtabex.bicycle.R;

/**
 *
 * Two lines title bar with one button.
 *
 */
public class TitleTwoLinesOneButton extends LinearLayout {

	public TitleTwoLinesOneButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.title_twoline_onebutton, this);
	}
	
}
