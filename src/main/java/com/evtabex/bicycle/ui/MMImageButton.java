/*
 * A TextView that builds an ImageButton from the same attributes and style, keeps it only as a
 * field, paints it onto its own canvas and passes image resources and visibility changes on to it.
 */
package com.evtabex.bicycle.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageButton;
import android.widget.TextView;

public class MMImageButton extends TextView {

	private ImageButton imageButton;

	public MMImageButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		imageButton = new ImageButton(context, attrs);
	}

	public MMImageButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		imageButton = new ImageButton(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The button is drawn first so the text paints over its image.
		imageButton.draw(canvas);
		super.onDraw(canvas);
	}

	public void setImageResource(int resId) {
		imageButton.setImageResource(resId);
	}
	
	@Override
	public void setVisibility(int flag) {
		super.setVisibility(flag);
		imageButton.setVisibility(flag);
	}
}
