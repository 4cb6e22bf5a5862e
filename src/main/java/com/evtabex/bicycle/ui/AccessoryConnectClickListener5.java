package com.evtabex.bicycle.ui;

import android.view.View;

final class AccessoryConnectClickListener5 implements View.OnClickListener {
    final AccessoryConnectActivity activity;

    AccessoryConnectClickListener5(AccessoryConnectActivity accessoryConnectActivity) {
        this.activity = accessoryConnectActivity;
    }

    @Override
    public void onClick(View v) {
        // Any click finishes the activity through finishWithDone.
        activity.finishWithDone();
    }
}
