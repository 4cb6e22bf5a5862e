/*
 * Common API over two number picker implementations. Callers get one from create, then set its
 * range, value, formatter, displayed values and listener without knowing which widget backs it.
 */
package com.evtabex.bicycle.ui.views;

import android.os.Build;
import android.view.View;

public abstract class NumberPickerCompat
{

    public static NumberPickerCompat create(View parent, int pickerId)
    {
        NumberPickerCompat picker;
        // API level 11 or later gets the platform widget, and older devices get the custom
        // NumberPicker; both look up pickerId in parent.
        if(Build.VERSION.SDK_INT >= 11)
            picker = new NativeNumberPickerCompat(parent, pickerId);
        else
            picker = new LegacyNumberPickerCompat(parent, pickerId);
        return picker;
    }

    public NumberPickerCompat()
    {
    }

    public abstract void setDescendantFocusability(int i);

    public abstract void setDisplayedValues(String as[]);

    public abstract void setFormatter(DisplayFormatter displayformatter);

    public abstract void setMaxValue(int i);

    public abstract void setMinValue(int i);

    public abstract void setOnValueChangedListener(ValueChangeCallback valuechangecallback);

    public abstract void setValue(int i);

    public abstract String[] getDisplayedValues();

    public abstract int getValue();
}
