package com.evtabex.bicycle.ui.views;

/**
 * Listener for checking radio buttons
 */
public interface RadioButtonCheckedListener {
	/**
	 * Receives the RadioButton that reported itself as checked.
	 */
	void onButtonChecked(RadioButton button);
}
