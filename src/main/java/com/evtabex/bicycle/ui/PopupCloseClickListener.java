/*
 * Closes the map activity's current popup on click; it keeps no state of its own beyond the
 * activity reference.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class PopupCloseClickListener implements android.view.View.OnClickListener {

    PopupCloseClickListener(EndoMapActivity activity) {
        super();
        this.activity = activity;
    }

    final EndoMapActivity activity;

    @Override
    public void onClick(View v) {
        activity.popup.dismiss();
    }
}
