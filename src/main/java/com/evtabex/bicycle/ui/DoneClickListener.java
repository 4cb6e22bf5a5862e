/*
 * Click listener that ends the accessory connect screen through its finishWithDone method, keeping
 * the closing logic in the activity.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class DoneClickListener implements android.view.View.OnClickListener {

    DoneClickListener(AccessoryConnectActivity context) {
        super();
        this.activity = context;
    }

    final AccessoryConnectActivity activity;

    @Override
    public void onClick(View v) {
        activity.finishWithDone();
    }
}
