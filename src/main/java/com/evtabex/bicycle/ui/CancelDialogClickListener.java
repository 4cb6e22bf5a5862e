/*
 * Dialog button listener bound to the map activity; its click handler leaves all state untouched.
 */
package com.evtabex.bicycle.ui;

import android.content.DialogInterface;

final class CancelDialogClickListener implements android.content.DialogInterface.OnClickListener {

    CancelDialogClickListener(EndoMapActivity nearMapView) {
        activity = nearMapView;
    }

    final EndoMapActivity activity;

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
