/*
 * Click handler for the engine-install prompt: it calls openStorePage on the view's engine,
 * passing the settings activity.
 */
package com.evtabex.bicycle.tts;

import android.view.View;

final class DownloadEngineClickListener implements View.OnClickListener {
	
	final TtsInstallView view;

	DownloadEngineClickListener(final TtsInstallView view) {
		this.view = view;
	}

	@Override
    public final void onClick(View v) {
    	
    	view.engineInfo.openStorePage(view.activity);
    }
}
