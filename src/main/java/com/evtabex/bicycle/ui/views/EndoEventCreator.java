package com.evtabex.bicycle.ui.views;

/**
 * Keeps the height picker's whole-unit (metre or foot) part in step with its picker.
 */
final class EndoEventCreator implements ValueChangeCallback
{
    final HeightPicker picker;

    EndoEventCreator(HeightPicker picker)
    {
        this.picker = picker;
    }

    @Override
    public final void onValueChanged(int oldVal, int newVal)
    {
        picker.wholeValue = newVal;
    }
}
