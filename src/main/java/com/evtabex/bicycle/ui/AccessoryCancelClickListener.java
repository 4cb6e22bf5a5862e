/*
 * Click handler that closes the accessory connect screen by calling the activity's finishWithDone
 * each time the bound view is clicked.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class AccessoryCancelClickListener implements View.OnClickListener {
    final AccessoryConnectActivity activity;

    AccessoryCancelClickListener(AccessoryConnectActivity accessoryConnectActivity) {
        this.activity = accessoryConnectActivity;
    }

    @Override
    public void onClick(View v) {
        activity.finishWithDone();
    }
}
