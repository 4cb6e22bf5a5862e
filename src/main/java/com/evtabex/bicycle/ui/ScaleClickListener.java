/*
 * Saves a wheel circumference typed into an EditText, then closes the activity through
 * finishWithDone. Text that does not parse as a float returns early, so nothing is saved and the
 * activity stays open.
 */
package com.evtabex.bicycle.ui;

import android.view.View;
import android.widget.EditText;

import com.evtabex.bicycle.ui.graph.AppSettings;
import com.evtabex.bicycle.utils.UnitSystem;

final class ScaleClickListener implements View.OnClickListener {
    final AccessoryConnectActivity activity;
    private final EditText text;

    ScaleClickListener(AccessoryConnectActivity activity, EditText text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public final void onClick(View view) {
        float value;
        try {
            value = Float.parseFloat(this.text.getText().toString());
        } catch (NumberFormatException e) {
            return;
        }
        // Only unit system 1 multiplies by UnitSystem.cmPerInch; other systems use the typed
        // number as it is.
        if (AppSettings.getUnitsSystem() == 1)
            value = value * UnitSystem.cmPerInch;
        // The value is divided by 100 before it is stored, so an entry of 210 with a unit system
        // other than 1 is saved as 2.1.
        AppSettings.setWheelCircumference(value / 100.0F);
        this.activity.finishWithDone();
    }
}
