/*
 * Opens Profile for a tapped visitor, passing its jid; the visitor adapter holds one Contact built
 * per listed id with its add button off, and unlike the members grid no null item check is made.
 */
package com.evtabex.bicycle.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.evtabex.bicycle.service.Contact;

final class VisitorItemClickListener implements
		android.widget.AdapterView.OnItemClickListener {
	final TopicSummaryFragment fragment;

	VisitorItemClickListener(TopicSummaryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		Contact contact = (Contact) this.fragment.visitorAdapter
				.getItem(position);

		Intent profileI = new Intent(this.fragment.getActivity(), Profile.class);
		profileI.putExtra("jid", contact.getJid());
		this.fragment.startActivity(profileI);
	}

}
