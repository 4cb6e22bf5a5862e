/*
 * Forwards each click, with its view, to handleAccountProfile on the SettingsActivity given at
 * construction; it keeps no other state.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class SettingsAccountProfileListener implements android.view.View.OnClickListener {
   final SettingsActivity activity;

    SettingsAccountProfileListener(SettingsActivity activity1) {
        activity = activity1;
    }

    @Override
    public final void onClick(View view) {
        activity.handleAccountProfile(view);
    }
}
