/*
 * Click handler for the accept button of one carpool request row. It passes that row's message and
 * the adapter's activity to CarpoolActivity.acceptRequest.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

import com.evtabex.bicycle.service.Message;

final class AcceptRequestListener implements View.OnClickListener {
	final CarpoolListAdapter adapter;

	AcceptRequestListener(CarpoolListAdapter adapter, Message message) {
		this.adapter = adapter;
		this.message = message;
	}

	final private Message message;

	public final void onClick(View v) {
		CarpoolActivity.acceptRequest(adapter.activity, message);
	}
}
