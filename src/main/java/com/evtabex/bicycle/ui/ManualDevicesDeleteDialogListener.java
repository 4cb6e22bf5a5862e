/*
 * Handles a choice in a list dialog: it closes the dialog, stores the chosen index in the shared
 * category state, and redraws the form fields.
 */
package com.evtabex.bicycle.ui;

import android.content.DialogInterface;

final class ManualDevicesDeleteDialogListener implements DialogInterface.OnClickListener {

    ManualDevicesDeleteDialogListener(ManualDevicesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
        ManualDevicesActivity.categoryState.updateValue(id);
        activity.populateFields();
    }

    final ManualDevicesActivity activity;
}
