/*
 * Closes the activity's current popup before opening the home-or-company dialog, so the popup is
 * gone by the time the dialog shows.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class HomeOrCompanyClickListener implements android.view.View.OnClickListener {

    HomeOrCompanyClickListener(EndoMapActivity activity) {
        super();
        this.activity = activity;
    }

    final EndoMapActivity activity;

    @Override
    public void onClick(View v) {
        activity.popup.dismiss();
        activity.showHomeOrCompanyDialog();
    }
}
