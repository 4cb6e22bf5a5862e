/*
 * Limits typed picker input to the accepted characters and to values no larger than the picker's
 * maximum.
 */
package com.evtabex.bicycle.ui.views;

import android.text.Spanned;
import android.text.method.NumberKeyListener;

final class NumberPickerKeyListener
extends NumberKeyListener
{

final NumberPicker picker;

private NumberPickerKeyListener(NumberPicker p)
{
    picker = p;
}

NumberPickerKeyListener(NumberPicker p, byte marker)
{
    this(p);
}

@Override
public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
{
    CharSequence tmp = super.filter(source, start, end, dest, dstart, dend);
    // A null result from the superclass means every character passed, so the original slice is
    // kept.
    if(tmp == null)
        tmp = source.subSequence(start, end);
    CharSequence tmpString = (new StringBuilder())
            .append(String.valueOf(dest.subSequence(0, dstart)))
            .append(String.valueOf(tmp))
            .append(String.valueOf(dest.subSequence(dend, dest.length()))).toString();
    // An edit that empties the field is allowed and is never parsed.
    if("".equals(tmpString))
        return tmpString;
    // With dest "25" and "1" typed at the end, "251" exceeds a maximum of 250, so the insertion is
    // replaced by an empty string; "24" would be kept.
    if(picker.parseValue((String) tmpString) > picker.maxValue)
        tmpString = "";
    else
        tmpString = tmp;
    return (CharSequence) (tmpString);
}

@Override
protected final char[] getAcceptedChars()
{
    return NumberPicker.acceptedChars;
}

@Override
public final int getInputType()
{
    return 2;
}
}
