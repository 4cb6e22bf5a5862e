package com.evtabex.bicycle.ui.views;

import android.view.View;

/**
 * A click checks the segment; clicking a checked segment checks it again (radio behaviour).
 */
final class RadioButtonClickListener implements View.OnClickListener {
    final RadioButton button;

    RadioButtonClickListener(RadioButton button) {
        this.button = button;
    }

    @Override
    public final void onClick(View v) {
        button.setChecked(true);
    }
}
