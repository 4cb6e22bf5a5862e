package com.evtabex.bicycle.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import com.evtabex.bicycle.R;

/**
 * Segment of the interval editor's intensity control (value 0 low, 1 medium, 2 high). A checked one
 * shows its intensity's colour; an inactive one shows its state but takes no taps.
 */
public class IntensityRadioButton extends RadioButton {

    private boolean active = true;

    public IntensityRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setActive(boolean active) {
        this.active = active;
        setEnabled(active);
        setClickable(active);
        updateBackground();
    }

    @Override
    protected void updateBackground() {
        super.updateBackground();
        int res = R.drawable.radio_unchecked;
        if (checked) {
            if (value == 0) {
                res = active ? R.drawable.radio_low_checked : R.drawable.radio_low_checked_disabled;
            } else if (value == 1) {
                res = active ? R.drawable.radio_medium_checked : R.drawable.radio_medium_checked_disabled;
            } else {
                res = active ? R.drawable.radio_high_checked : R.drawable.radio_high_checked_disabled;
            }
        }
        setBackgroundDrawable(getResources().getDrawable(res));
    }
}
