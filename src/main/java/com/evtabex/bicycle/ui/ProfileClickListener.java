/*
 * Handles the profile screen's two action buttons, choosing by the clicked view's id. One opens a
 * chat with the shown user. The other adds that user to contacts and reports the outcome in a
 * toast. Other ids do nothing.
 */
package com.evtabex.bicycle.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.Contact;
import com.evtabex.bicycle.service.ContactService;

final class ProfileClickListener implements View.OnClickListener {
	final Profile profile;

	public ProfileClickListener(Profile profile) {
		super();
		this.profile  = profile;
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
			case R.id.profile_layout_start_chat:
				Intent intent = new Intent(profile, Chat.class);

				// The chat screen learns which user to open from a contact URI, built from the
				// user id and set as the intent data.
				Uri uri = Contact.toUri(profile.userInfo.getUserId());
				intent.setData(uri);

				profile.startActivity(intent);
				break;
			case R.id.profile_layout_follow:
				try {
					// The group update runs on the calling thread. A false return and any
					// exception both show the same error toast.
					if (ContactService.getInstance().updateGroups(profile.userInfo.getUserId(), profile.userInfo.getAvatar(), null)) {
						Toast.makeText(profile, profile.getString(R.string.AddCContactAdded), Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(profile, profile.getString(R.string.AddCContactAddedError), Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(profile, profile.getString(R.string.AddCContactAddedError), Toast.LENGTH_SHORT).show();
				}
				break;
			default:
				break;
		}		
	}
}
