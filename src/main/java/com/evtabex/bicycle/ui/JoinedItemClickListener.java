/*
 * Handles taps in the joined-members grid: a null adapter item shows host warning 1, otherwise the
 * tapped contact's profile opens in Profile with its jid passed under the "jid" extra.
 */
package com.evtabex.bicycle.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.evtabex.bicycle.service.Contact;

final class JoinedItemClickListener implements
		android.widget.AdapterView.OnItemClickListener {
	final TopicSummaryFragment fragment;

	JoinedItemClickListener(TopicSummaryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (this.fragment.joinedAdapter.getItem(position) == null) {
			this.fragment.host.showWarningRes(1);
		} else {
			// Reached only for a non-null item, so getJid() is never called on null here.
			Contact contact = (Contact) this.fragment.joinedAdapter
					.getItem(position);
	
			Intent profileI = new Intent(this.fragment.getActivity(), Profile.class);
			profileI.putExtra("jid", contact.getJid());
			this.fragment.startActivity(profileI);
		}

	}

}
