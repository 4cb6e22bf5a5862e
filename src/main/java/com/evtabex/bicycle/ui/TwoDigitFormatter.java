/*
 * Formats integers zero-padded to at least two digits, such as 7 to "07" and 123 to "123", reusing
 * one buffer and Formatter across calls.
 */
package com.evtabex.bicycle.ui;

import com.evtabex.bicycle.ui.views.DisplayFormatter;

import java.util.Formatter;

final class TwoDigitFormatter implements DisplayFormatter {
	final PersonalProfileActivity activity;
	final Object args[] = new Object[1];	// Reused on each call.
	final StringBuilder buffer = new StringBuilder();
	final Formatter formatter = new Formatter(buffer);
	
	TwoDigitFormatter(PersonalProfileActivity activity) {
		super();
		this.activity = activity;
	}
  
	@Override
	public final String format(int value) {
		args[0] = value;
		// Clearing the shared buffer first keeps earlier output out of the returned string.
		buffer.delete(0, buffer.length());
		formatter.format("%02d", args);
		return formatter.toString();
	}
};
