/*
 * Handles a change of the grams wheel in WeightPicker: it stores the new value, refreshes the
 * pickers, then notifies the picker's change listener, in that order.
 */
package com.evtabex.bicycle.ui.views;

final class WeightPickerGramListener implements ValueChangeListener
{
	final WeightPicker picker;
	
	WeightPickerGramListener(WeightPicker picker)
	{
		super();
		
		this.picker = picker;
	}
	
	@Override
    public final void onValueChanged(int oldVal, int newVal)
    {
		this.picker.gramValue = newVal;
		
		this.picker.refreshPickers();
		
		WeightPicker.notifyChangeListener(this.picker);
    }
}
