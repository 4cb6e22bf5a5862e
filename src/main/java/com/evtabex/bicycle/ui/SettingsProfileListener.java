/*
 * Opens the Profile screen for the current session user. Its "jid" extra is the username that
 * JidUtils.parseJidUsername takes from the user info's default avatar value.
 */
package com.evtabex.bicycle.ui;

import android.content.Intent;
import android.view.View;

import com.evtabex.bicycle.service.Session;
import com.evtabex.bicycle.utils.JidUtils;

final class SettingsProfileListener implements android.view.View.OnClickListener {
final SettingsActivity activity;

    SettingsProfileListener(SettingsActivity activity1) {
    	this.activity= activity1;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(activity, com.evtabex.bicycle.ui.Profile.class);
        intent.putExtra("jid", JidUtils.parseJidUsername(Session.getInstance().getUserInfo().getDefaultAvatar()));
        activity.startActivity(intent);
    }
}
