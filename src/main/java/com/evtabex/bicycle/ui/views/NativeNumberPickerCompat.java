/*
 * Adapts the platform NumberPicker, available from API level 11, to the NumberPickerCompat API.
 * Every call is forwarded to the widget found in the parent view. Formatters and value-change
 * callbacks are first wrapped in NativeFormatterAdapter and NativeValueChangeAdapter, so callers
 * only deal with this package's interfaces.
 */
package com.evtabex.bicycle.ui.views;

import android.annotation.TargetApi;
import android.view.View;

@TargetApi(11)
public final class NativeNumberPickerCompat extends NumberPickerCompat
{
    View parentView;
    android.widget.NumberPicker picker;

    NativeNumberPickerCompat(View parent, int pickerId)
    {
        parentView = parent;
        // The view with pickerId must be an android.widget.NumberPicker, or the cast fails.
        picker = (android.widget.NumberPicker)parentView.findViewById(pickerId);
    }

    @Override
    public final void setDescendantFocusability(int i)
    {
        picker.setDescendantFocusability(i);
    }

    @Override
    public final void setFormatter(DisplayFormatter b)
    {
        picker.setFormatter(new NativeFormatterAdapter(this, b));
    }

    @Override
    public final void setOnValueChangedListener(ValueChangeCallback callback)
    {
        picker.setOnValueChangedListener(new NativeValueChangeAdapter(this, callback));
    }

    @Override
    public final void setDisplayedValues(String as[])
    {
        picker.setDisplayedValues(as);
    }

    @Override
    public final String[] getDisplayedValues()
    {
        // Read back from the widget, unlike the legacy variant, which returns its own stored copy.
        return picker.getDisplayedValues();
    }

    @Override
    public final int getValue()
    {
        return picker.getValue();
    }

    @Override
    public final void setMaxValue(int i)
    {
        picker.setMaxValue(i);
    }

    @Override
    public final void setMinValue(int i)
    {
        picker.setMinValue(i);
    }

    @Override
    public final void setValue(int i)
    {
        picker.setValue(i);
    }
}
