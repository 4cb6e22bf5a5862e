/*
 * A RelativeLayout that inflates the store_button layout into itself and sets its background from
 * StoreButtonResources.background. The XML constructor and the code constructor do exactly the
 * same setup.
 */
package com.evtabex.bicycle.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.evtabex.bicycle.R;

public class StoreButton extends RelativeLayout {

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
	}

	public StoreButton(Context context, AttributeSet attrs) {
		super(context, attrs);

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Passing this as the root attaches the inflated children directly to this layout.
		inflater.inflate(R.layout.store_button, this);
		setBackgroundResource(StoreButtonResources.background);

	}

	public StoreButton(Context context) {
		super(context);

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.store_button, this);
		setBackgroundResource(StoreButtonResources.background);

	}
}
