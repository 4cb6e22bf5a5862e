/*
 * Builds a settings row by inflating the settings_triple_button layout into itself and giving it
 * the shared StoreButtonResources background; both constructors do the same work and the row adds
 * no behaviour of its own.
 */
package com.evtabex.bicycle.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.evtabex.bicycle.R;

public class SettingsTripleButton extends RelativeLayout {

	public SettingsTripleButton(Context context) {
		super(context);
		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mInflater.inflate(R.layout.settings_triple_button, this);
		this.setBackgroundResource(StoreButtonResources.buttonBackground);
	}

	/**
	 * The attributes go to the superclass only; none are read here.
	 */
	public SettingsTripleButton(Context context, AttributeSet attrs) {
		super(context, attrs);

		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mInflater.inflate(R.layout.settings_triple_button, this);
		this.setBackgroundResource(StoreButtonResources.buttonBackground);
	}
}
