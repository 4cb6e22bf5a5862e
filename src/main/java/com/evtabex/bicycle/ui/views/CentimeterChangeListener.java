package com.evtabex.bicycle.ui.views;

/**
 * Keeps the height picker's fraction (centimetre or inch) part in step with its picker.
 */
final class CentimeterChangeListener implements ValueChangeCallback
{
    final HeightPicker picker;

    CentimeterChangeListener(HeightPicker picker)
    {
        this.picker = picker;
    }

    @Override
    public final void onValueChanged(int oldVal, int newVal)
    {
        picker.fractionValue = newVal;
    }
}
