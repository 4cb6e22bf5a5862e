package com.evtabex.bicycle.ui.views;

/**
 * Handles a change of the kilograms wheel in WeightPicker: it stores the new value, refreshes the
 * pickers, then notifies the picker's change listener, in that order.
 */
final class WeightPickerKiloListener implements ValueChangeListener
{
	final WeightPicker picker;
	
	WeightPickerKiloListener(WeightPicker picker)
	{
		super();
		
		this.picker = picker;
	}
	
	@Override
    public final void onValueChanged(int oldVal, int newVal)
    {
		this.picker.kiloValue = newVal;
		
		this.picker.refreshPickers();
		
		WeightPicker.notifyChangeListener(this.picker);
    }
}
