/*
 * A bar that inflates buttonbar_two_buttons into itself. setEnabledLeft enables or disables
 * LeftButton and colors its text grey when disabled and white when enabled.
 */
package com.evtabex.bicycle.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;

import com.evtabex.bicycle.R;

public class ButtonBarTwoButtons extends LinearLayout {
	public ButtonBarTwoButtons(Context context, AttributeSet attrs) {
		super(context, attrs);

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.buttonbar_two_buttons, this);
	}

	public void setEnabledLeft(boolean enabled) {
		// The button is looked up on each call, so the layout must hold a LeftButton id, or
		// setEnabled throws a NullPointerException.
		Button button = (Button) findViewById(R.id.LeftButton);
		button.setEnabled(enabled);
		// Disabling alone is not enough here, so the text color is also set for both states.
		if (!enabled) {
			button.setTextColor(getContext().getResources().getColor(
					R.color.ButtonGrey));
		} else {
			button.setTextColor(getContext().getResources().getColor(
					R.color.white));
		}
	}
}
