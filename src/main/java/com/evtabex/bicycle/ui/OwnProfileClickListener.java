package com.evtabex.bicycle.ui;

import android.content.Intent;
import android.view.View;

import com.evtabex.bicycle.service.Session;
import com.evtabex.bicycle.utils.JidUtils;

final class OwnProfileClickListener implements View.OnClickListener {
	final SettingsFragment fragment;

	OwnProfileClickListener(SettingsFragment settingsFragment) {
		fragment = settingsFragment;
	}

	@Override
	public final void onClick(View view) {
		// Requires a non-null Session instance and user info. jid is the
		// parseJidUsername result of getDefaultAvatar(), started without a result code.
		Intent intent = new Intent(fragment.getActivity(), Profile.class);
		intent.putExtra(
				"jid",
				JidUtils.parseJidUsername(Session.getInstance()
						.getUserInfo().getDefaultAvatar()));
		fragment.getActivity().startActivity(intent);
	}
}
