package com.evtabex.bicycle.ui;

import android.view.View;
import android.widget.EditText;

import com.evtabex.bicycle.ui.graph.AppSettings;
import com.evtabex.bicycle.utils.UnitSystem;

/**
 * Stores the entered wheel size (cm, or inches outside the metric system) in metres and closes the
 * wizard. An entry that is not a number keeps the stored size.
 */
final class WheelSizeSaveListener implements View.OnClickListener {
    final AccessoryConnectActivity activity;
    final EditText wheelEditor;

    WheelSizeSaveListener(AccessoryConnectActivity activity, EditText wheelEditor) {
        this.activity = activity;
        this.wheelEditor = wheelEditor;
    }

    @Override
    public final void onClick(View view) {
        try {
            float wheelSize = Integer.parseInt(wheelEditor.getText().toString().trim());
            if (AppSettings.getUnitsSystem() != 0)
                wheelSize *= UnitSystem.cmPerInch;
            AppSettings.setWheelCircumference(wheelSize / 100.0F);
        } catch (NumberFormatException e) {
        }
        activity.finishWithDone();
    }
}
