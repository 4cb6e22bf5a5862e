/*
 * Adapts the custom NumberPicker found in a parent view to the NumberPickerCompat API. Each range
 * setter sends one new bound together with the picker's current other bound, and formatters and
 * listeners are wrapped in adapters before being handed on.
 */
package com.evtabex.bicycle.ui.views;

import android.view.View;

/**
 * Legacy implementation for pre-Honeycomb number pickers.
 */
public final class LegacyNumberPickerCompat extends NumberPickerCompat {

    public LegacyNumberPickerCompat(View parent, int pickerId) {
        super();
        picker = (NumberPicker)parent.findViewById(pickerId);
        // The picker starts with a range of 0 to 0 until setMinValue and setMaxValue widen it.
        picker.setRange(0, 0);
    }

    @Override
    public final void setDescendantFocusability(int type) {
        // Only the value 393216 turns editing off; every other value turns it on.
        if (type == 393216) {
            picker.setEditable(false);
        } else {
            picker.setEditable(true);
        }
    }

    @Override
    public final void setFormatter(DisplayFormatter formatter) {
        picker.setFormatter(new LegacyFormatterAdapter(this, formatter));
    }

    @Override
    public final void setOnValueChangedListener(ValueChangeCallback listener) {
        picker.setOnChangeListener(new LegacyValueChangeAdapter(this, listener));
    }

    @Override
    public final void setDisplayedValues(String[] values) {
        // getDisplayedValues returns this copy, so it is null until this method has been called.
        displayedValues = values.clone();
        picker.setRangeAndValues(picker.minValue, picker.maxValue, displayedValues);
    }

    @Override
    public final String[] getDisplayedValues() {
        return displayedValues;
    }

    @Override
    public final int getValue() {
        return picker.getCurrent();
    }

    @Override
    public final void setMaxValue(int maxValue) {
        picker.setRange(picker.minValue, maxValue);
    }

    @Override
    public final void setMinValue(int minValue) {
        picker.setRange(minValue, picker.maxValue);
    }

    @Override
    public final void setValue(int value) {
        picker.setCurrent(value);
    }

    protected String displayedValues[];
    NumberPicker picker;
}
