/*
 * Click handler that closes AccessoryConnectActivity through finishWithDone. It ends the same way
 * as the install path, but installs nothing.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class AntLibCheckCancelListener implements View.OnClickListener {
    final AccessoryConnectActivity activity;

     AntLibCheckCancelListener(AccessoryConnectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finishWithDone();
    }

}
