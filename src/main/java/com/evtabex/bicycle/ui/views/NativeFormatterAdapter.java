/*
 * Lets a DisplayFormatter act as the platform NumberPicker.Formatter by passing each value
 * straight through to it.
 */
package com.evtabex.bicycle.ui.views;

final class NativeFormatterAdapter implements android.widget.NumberPicker.Formatter {

	private final DisplayFormatter formatter;
    final NativeNumberPickerCompat owner;
    
    NativeFormatterAdapter(NativeNumberPickerCompat owner, DisplayFormatter formatter) {
    	this.owner = owner;
        this.formatter = formatter;
    }

	@Override
    public final String format(int arg0) {
        return formatter.format(arg0);
    }

}
