/*
 * Relays the custom picker's two-int change event unchanged to a ValueChangeCallback, so one
 * callback type serves both picker implementations.
 */
package com.evtabex.bicycle.ui.views;

final class LegacyValueChangeAdapter implements ValueChangeListener {
	
	private final ValueChangeCallback listener;
    final LegacyNumberPickerCompat owner;
    
    LegacyValueChangeAdapter(LegacyNumberPickerCompat owner, ValueChangeCallback callback) {
    	this.owner = owner;
        listener = callback;
    }

	@Override
    public final void onValueChanged(int arg0, int arg1) {
        listener.onValueChanged(arg0, arg1);
    }
}
