/*
 * Cancel listener that TopicEventCallback gives to the loading progress dialog; its onCancel runs
 * no code.
 */
package com.evtabex.bicycle.ui;

import android.content.DialogInterface;

final class EventCancelListener implements DialogInterface.OnCancelListener {
	
	final TopicEventCallback parent;
	
	EventCancelListener(TopicEventCallback parent) {
		this.parent = parent;
	}
	
	@Override
	public final void onCancel(DialogInterface dialog) {
	}
}
