/*
 * Relays the platform picker's value-change event to a ValueChangeCallback, passing the old and
 * new values and dropping the picker reference.
 */
package com.evtabex.bicycle.ui.views;

final class NativeValueChangeAdapter implements android.widget.NumberPicker.OnValueChangeListener {
	
	private final ValueChangeCallback listener;
    final NativeNumberPickerCompat owner;
    
    NativeValueChangeAdapter(NativeNumberPickerCompat owner, ValueChangeCallback callback) {
    	this.owner = owner;
        listener = callback;
    }

	@Override
    public final void onValueChange(android.widget.NumberPicker arg0, int arg1, int arg2) {
        listener.onValueChanged(arg1, arg2);
    }
}
