/*
 * Click handler that passes a tap on the done button to the install view's DoneListener.
 */
package com.evtabex.bicycle.tts;

import android.view.View;

final class DoneClickListener implements View.OnClickListener {
	
	final TtsInstallView view;

	DoneClickListener(final TtsInstallView view) {
		this.view = view;
	}

	@Override
	public final void onClick(View v) {
		view.listener.onDone();
	}
}
