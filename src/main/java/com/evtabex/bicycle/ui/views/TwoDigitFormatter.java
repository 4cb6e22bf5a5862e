/*
 * Zero-pads values to at least two digits with %02d and clears the one shared buffer before each
 * call: 7 gives 07, and 123 stays 123.
 */
package com.evtabex.bicycle.ui.views;

import java.util.Formatter;

final class TwoDigitFormatter implements ValueFormatter {
	
	final StringBuilder buffer = new StringBuilder();
    final Formatter formatter = new Formatter(buffer);
    final Object[] argArray = new Object[1];

    @Override
    public final String format(int args1) {
    	argArray[0] = args1;
    	buffer.delete(0, buffer.length());
    	formatter.format("%02d", argArray);
    	return formatter.toString();
    }
	
}
