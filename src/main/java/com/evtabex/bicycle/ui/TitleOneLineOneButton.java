/*
 * A title bar that inflates the title_oneline_onebutton layout into itself. Only the XML-attribute
 * constructor exists, so it is built from layout files.
 */
package com.evtabex.bicycle.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.evtabex.bicycle.R;

/**
 *
 * One line title bar with one button.
 *
 */
public class TitleOneLineOneButton extends LinearLayout {

	public TitleOneLineOneButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		// Using this as the root makes the inflated views direct children.
		inflater.inflate(R.layout.title_oneline_onebutton, this);
	}
	
}
