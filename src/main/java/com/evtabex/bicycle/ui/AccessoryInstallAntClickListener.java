/*
 * Click handler for AccessoryConnectActivity that starts the ANT service install through
 * WFHardwareConnector with the application context, then closes the activity with finishWithDone.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

import com.ralrevio.api.WFHardwareConnector;

final class AccessoryInstallAntClickListener implements View.OnClickListener {
    final AccessoryConnectActivity activity;

    AccessoryInstallAntClickListener(AccessoryConnectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        WFHardwareConnector.installAntService(activity.getApplicationContext());
        activity.finishWithDone();
    }

}
