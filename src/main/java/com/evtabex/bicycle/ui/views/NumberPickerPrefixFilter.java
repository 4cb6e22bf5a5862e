/*
 * Input filter for the picker's text field: it matches typed text against the displayed values
 * when they are set, and otherwise defers to the numeric filter.
 */
package com.evtabex.bicycle.ui.views;

import android.text.InputFilter;
import android.text.Spanned;

final class NumberPickerPrefixFilter
implements InputFilter
{

final NumberPicker picker;

private NumberPickerPrefixFilter(NumberPicker p)
{
    picker = p;
}

NumberPickerPrefixFilter(NumberPicker p, byte marker)
{
    this(p);
}

@Override
public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
{
    CharSequence result;
    if(picker.displayedValues != null)
    {
        String inserted = String.valueOf(source.subSequence(start, end));
        // The match is case-insensitive on the whole text after the edit. With values Jan and Feb,
        // typing a after j gives ja, which matches Jan; jx matches nothing, so the result stays
        // empty.
        String combined = String.valueOf(dest.subSequence(0, dstart)) +
                inserted + dest.subSequence(dend, dest.length());
        String lowered = String.valueOf(combined).toLowerCase();
        String values[] = picker.displayedValues;
        int count = values.length;
        int index = 0;
        // An empty values array leaves this empty result, so all input is rejected.
        result = "";
        // accept the input only if some displayed value starts with the resulting text
        while(index < count)
        {
            if(values[index].toLowerCase().startsWith(lowered))
            {
                result = inserted;
                break;
            }
            index++;
        }
    } else
    {
        result = picker.numberInputFilter.filter(source, start, end, dest, dstart, dend);
    }
    return result;
}
}
