/*
 * An ImageView that sets the busy_spinner drawable in its constructor, so layouts can use it
 * without a source.
 */
package com.evtabex.bicycle.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.evtabex.bicycle.R;

public class BusySpinnerImageView extends ImageView {
	public BusySpinnerImageView(Context context, AttributeSet set) {
		super(context, set);
		setImageResource(R.drawable.busy_spinner);
	}
}
