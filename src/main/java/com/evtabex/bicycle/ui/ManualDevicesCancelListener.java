/*
 * Click handler that opens the category dialog of the ManualDevicesActivity screen it was created
 * with.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class ManualDevicesCancelListener implements View.OnClickListener {

    ManualDevicesCancelListener(ManualDevicesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        ManualDevicesActivity.showCategoryDialog(activity);
    }

    final ManualDevicesActivity activity;
}
