/*
 * Click listener that ends AccessoryConnectActivity through its finishWithDone method, whichever
 * view was clicked.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class ConnectClickListener implements View.OnClickListener {
    final AccessoryConnectActivity activity;

    ConnectClickListener(AccessoryConnectActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        this.activity.finishWithDone();
    }
}
