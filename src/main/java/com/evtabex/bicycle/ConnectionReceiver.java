/*
 * Reacts to screen and connection broadcasts on behalf of BicycleService. Screen-off records the
 * connection's presence mode and username, and screen-on starts an asynchronous reconnect. A
 * closed or failed connection broadcasts a reconnection failure when the network is down. It then
 * restores the session and resends presence unless presence is disabled. A successful login always
 * restores the session and resends presence.
 */
package com.evtabex.bicycle;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evtabex.bicycle.utils.ConnectivityUtils;

final class ConnectionReceiver extends BroadcastReceiver {

	final BicycleService service;

	private int savedMode;
	private String savedAccount;

	public ConnectionReceiver(BicycleService service) {
		this.service = service;
	}

	@Override
	public final void onReceive(Context _ctx, Intent i) {
		final String action = i.getAction();
		if (action.equals(Intent.ACTION_SCREEN_OFF)) {
			savedMode = service.connection.getPresenceMode();
			savedAccount = service.connection.getUsername();
		} else if (action.equals(Intent.ACTION_SCREEN_ON)) {
			service.connection.reconnectAsync();
		} else if (action.equals("BeemConnectionClosed")
				|| action.equals("BeemConnectionFailed")) {
			// The failure notice is sent only when no network is available; with a network, the
			// branch goes straight to the presence check.
			if (ConnectivityUtils.isNetworkAvailable(service) == false) {
				Intent broadcastIntent = new Intent(
						"BeemReconnectionFailed");
				broadcastIntent.putExtra("normally", true);
				service.sendBroadcast(broadcastIntent);
			}
			if (!service.presenceDisabled) {
				BicycleService.restoreSession(service);
				service.sendPresence();
			}
		} else if (action.equals("BeemLoginSuccessful")) {
			BicycleService.restoreSession(service);
			service.sendPresence();
		}

	}

}
