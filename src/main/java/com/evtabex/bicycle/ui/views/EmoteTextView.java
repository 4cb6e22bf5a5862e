/*
 * TextView whose String overload of setText parses smileys with SmileyParser, sized to the current
 * line height, and passes the result to the CharSequence overload.
 */
package com.evtabex.bicycle.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.evtabex.bicycle.utils.SmileyParser;

/**
 * TextView extension that supports smiley images within text.
 */
public class EmoteTextView extends TextView {

	public EmoteTextView(Context context) {
		super(context);
	}

	public EmoteTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

  public EmoteTextView(Context context, AttributeSet attrs, int defStyle) {
  	super(context, attrs, defStyle);
  }

	/**
	 * Overloads resolve on the static type, so only calls made with a String reach this parser; a
	 * CharSequence argument goes straight to TextView.
	 */
	public void setText(String text) {
		setText(SmileyParser.getInstance(getContext()).parse(text, getLineHeight()));
	}

}
