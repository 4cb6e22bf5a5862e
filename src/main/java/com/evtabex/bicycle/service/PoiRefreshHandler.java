/*
 * Handler that PoiManager registers with AppSettings. On a what-0 message it reloads points only
 * when the settings version is newer than the manager's lastRefresh, so unchanged settings cause
 * no reload. Built without a Looper, it runs on the thread that created it.
 */
package com.evtabex.bicycle.service;

import android.os.Handler;
import android.os.Message;

import com.evtabex.bicycle.ui.graph.AppSettings;

// Referenced classes of package com.evtabex.bicycle.service:
//            PoiManager

final class PoiRefreshHandler extends Handler {

	PoiRefreshHandler(PoiManager poimanager) {
		super();
		owner = poimanager;
	}

	@Override
	public final void handleMessage(Message message) {
		if (message.what == 0 && owner.lastRefresh < AppSettings.getSettingsVersion())
			owner.reloadPois();
	}

	final PoiManager owner;
}
