/*
 * Click handler for the refuse button of one carpool request row. It passes that row's message and
 * the adapter's activity to CarpoolActivity.declineRequest.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

import com.evtabex.bicycle.service.Message;

final class RefuseRequestListener implements View.OnClickListener {

	final CarpoolListAdapter adapter;

	RefuseRequestListener(CarpoolListAdapter adapter, Message message) {
		this.adapter = adapter;
		this.message = message;
	}

	final private Message message;

	public final void onClick(View v) {
		CarpoolActivity.declineRequest(adapter.activity, message);
	}

}
