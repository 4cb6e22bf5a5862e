package com.evtabex.bicycle.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.evtabex.bicycle.R;

/** Composite picker used to select a weight value, represented as kilograms and grams <br/> <br/>
 *  Makes use of two NumberPicker views in a LinearLayout container  <br/> <br/>
 *  Can be set for anything up to 250kg */
public class WeightPicker extends LinearLayout {

    private NumberPicker kiloPicker;
    private NumberPicker gramPicker;

    int kiloValue;
    int gramValue;

    /**
     * Picker bounds are 0..250 kg and 0..999 g.
     */
    private static int maxKilos = 250;
    private static int maxGrams = 999;

    final void refreshPickers() {
        kiloPicker.setCurrent(kiloValue);
        gramPicker.setCurrent(gramValue);
    }

    /**
     * Reads the pickers rather than the cached fields and refreshes the cache; for example 72 kg
     * and 500 g return 72.5.
     */
    public float getValueKilos() {
        kiloValue = kiloPicker.getCurrent();
        gramValue = gramPicker.getCurrent();
        return kiloValue + (.001f * gramValue);
    }

    ViewsHolder changeListener;

    public void setOnChangeListener(ViewsHolder listener) {
        this.changeListener = listener;
    }

    /**
     * ViewsHolder has no callback, so a change has no one to tell.
     */
    static void notifyChangeListener(WeightPicker picker) {
    }

    /**
     * Splits to the nearest gram: 72.5 becomes 72 kg and 500 g.
     */
    public void setValueKilos(float value) {
        int totalGrams = Math.round(1000 * value);
        this.kiloValue = totalGrams / 1000;
        this.gramValue = totalGrams % 1000;
        refreshPickers();
    }

    public WeightPicker(Context context, AttributeSet attrs){
        super(context, attrs);
        String service = Context.LAYOUT_INFLATER_SERVICE;
        LayoutInflater li = (LayoutInflater)context.getSystemService(service);
        li.inflate(R.layout.weight_picker, this);
        kiloPicker = (NumberPicker)findViewById(R.id.KiloPicker);
        gramPicker = (NumberPicker)findViewById(R.id.GramPicker);
        // Both listeners hold this picker, so they can report changes from either half.
        kiloPicker.setOnChangeListener(new WeightPickerKiloListener(this));
        gramPicker.setOnChangeListener(new WeightPickerGramListener(this));
        kiloPicker.setRange(0, maxKilos);
        kiloPicker.setCurrent(0);
        gramPicker.setRange(0, maxGrams);
        gramPicker.setCurrent(0);
        // Each step or repeat moves the grams by 100.
        gramPicker.setInterval(100);
    }
}
