/*
 * A title bar that inflates title_oneline into itself. setTitle writes to the TitleText view
 * inside that layout.
 */
package com.evtabex.bicycle.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtabex.bicycle.R;

/**
 *
 * One line title bar with one single title text view.
 *
 */
public class TitleOneLine extends LinearLayout {

	public TitleOneLine(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.title_oneline, this);
	}
	
	public void setTitle(CharSequence title) {
		// The view is looked up on every call; if the layout has no TitleText, setText throws a
		// NullPointerException.
		TextView textView = (TextView) findViewById(R.id.TitleText);
		textView.setText(title);
	}
	
}
