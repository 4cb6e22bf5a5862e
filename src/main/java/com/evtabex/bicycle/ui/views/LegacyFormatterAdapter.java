/*
 * Lets a DisplayFormatter act as the custom picker's ValueFormatter by passing each value straight
 * through to it.
 */
package com.evtabex.bicycle.ui.views;

final class LegacyFormatterAdapter implements ValueFormatter {

	private final DisplayFormatter formatter;
    final LegacyNumberPickerCompat owner;
    
    LegacyFormatterAdapter(LegacyNumberPickerCompat owner, DisplayFormatter formatter) {
    	this.owner = owner;
        this.formatter = formatter;
    }

	@Override
    public final String format(int arg0) {
        return formatter.format(arg0);
    }

}
