/*
 * A two-wheel height picker: the first wheel holds the whole unit and the second the remainder, in
 * centimetres or inches. Values are converted to and from a single total in the chosen unit. The
 * wheel ranges come from static fields shared by every instance.
 */
package com.evtabex.bicycle.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.evtabex.bicycle.R;

public class HeightPicker extends LinearLayout
{
    private NumberPickerCompat meterPicker;

    private NumberPickerCompat centimeterPicker;

    int wholeValue;

    int fractionValue;

    PlaceholderHolder changeListener;

    static boolean imperial;

    /**
     * Because these are static, setImperial on one picker changes the ranges that any picker built
     * later starts with. minValue is the top of the whole wheel and maxValue the top of the
     * fraction wheel.
     */
    private static int maxValue = 99;

    private static int minValue = 2;

    public HeightPicker(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.height_picker, this);

        meterPicker = NumberPickerCompat.create(this, R.id.MeterPicker);
        centimeterPicker = NumberPickerCompat.create(this, R.id.CentimeterPicker);

        meterPicker.setOnValueChangedListener(new EndoEventCreator(this));
        centimeterPicker.setOnValueChangedListener(new CentimeterChangeListener(this));

        meterPicker.setMaxValue(minValue);
        meterPicker.setMinValue(0);
        meterPicker.setValue(0);
        centimeterPicker.setMaxValue(maxValue);
        centimeterPicker.setMinValue(0);
        centimeterPicker.setValue(0);
    }

    final void refreshValues()
    {
        meterPicker.setValue(wholeValue);
        centimeterPicker.setValue(fractionValue);
    }

    public long getValueCentimeters()
    {
        // This reads the wheels back into the fields: 1 and 75 give 175.
        wholeValue = meterPicker.getValue();
        fractionValue = centimeterPicker.getValue();
        return wholeValue * 100 + fractionValue;
    }

    public long getValueInches()
    {
        wholeValue = meterPicker.getValue();
        fractionValue = centimeterPicker.getValue();
        return wholeValue * 12 + fractionValue;
    }

    public void setImperial(boolean imperial)
    {
        HeightPicker.imperial = imperial;
        if (imperial)
        {
            // Imperial wheels run 0 to 8 and 0 to 11, metric ones 0 to 2 and 0 to 99.
            minValue = 8;
            maxValue = 11;
        } else
        {
            minValue = 2;
            maxValue = 99;
        }

        // Both wheels are reset to 0, so set the value after choosing the unit.
        meterPicker.setMaxValue(minValue);
        meterPicker.setMinValue(0);
        meterPicker.setValue(0);
        centimeterPicker.setMaxValue(maxValue);
        centimeterPicker.setMinValue(0);
        centimeterPicker.setValue(0);
    }

    public void setOnChangeListener(PlaceholderHolder listener)
    {
        changeListener = listener;
    }

    public void setValueCentimeters(float value)
    {
        // Truncates, so 175.6 gives 1 and 75 and the 0.6 is dropped.
        wholeValue = (int)(value / 100);
        fractionValue = (int)(value - wholeValue * 100);
        refreshValues();
    }

    public void setValueInches(float value)
    {
        // Rounds first, so 70.4 becomes 70 and splits into 5 and 10.
        wholeValue = Math.round(value) / 12;
        fractionValue = Math.round(value) % 12;
        refreshValues();
    }
}
