package com.evtabex.bicycle.ui;

import android.view.View;

final class ConnectClickListener2 implements View.OnClickListener {

    @Override
    public final void onClick(View view) {
        // Forwards the click to the activity given at construction.
        AccessoryConnectActivity.beginSensorSearch(activity);
    }

    final AccessoryConnectActivity activity;

    ConnectClickListener2(AccessoryConnectActivity connectActivity){
        activity = connectActivity;
    }
}
