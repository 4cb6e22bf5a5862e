/*
 * A timer task that retries the service's XMPP connection. Each run first checks whether a retry
 * is allowed, then broadcasts that the connection is closed. If the network is available, it drops
 * the old connection and tries to connect and log in, broadcasting progress and the outcome. The
 * reconnecting flag and reconnectAttempts counter live on the service and are shared with other
 * runs.
 */
package com.evtabex.bicycle;

import android.content.Intent;

import com.evtabex.bicycle.utils.ConnectivityUtils;

import java.util.TimerTask;

final class ReconnectTask extends TimerTask {
	final BicycleService service;

	ReconnectTask(BicycleService service_) {
		this.service = service_;
	}

	@Override
	public final void run() {
		// Any one of these conditions skips the run: the service is stopping, it has no
		// connection, the connection is already up, a retry or connect is in progress, or five
		// attempts have been counted. For example, once reconnectAttempts reaches 5, every later
		// run returns here until a login succeeds and resets it.
		if (service.stopping 
				|| service.connection == null
				|| service.connection.getConnection().isConnected() || service.reconnecting 
				|| service.connection.isConnecting() || service.reconnectAttempts >= 5) {
			return;
		}

		final Intent reconnectionOutcomeIntent = new Intent(
				"BeemConnectionClosed");
		reconnectionOutcomeIntent.putExtra("normally", true);
		service.sendBroadcast(reconnectionOutcomeIntent);

		// Without a network, the run stops after the closed broadcast and the attempt counter does
		// not move.
		if (ConnectivityUtils.isNetworkAvailable(service)) {
			service.reconnecting = true;
			try {
				final String loginMsg = "开始重试服务器.当前重试次数:"
						+ service.reconnectAttempts;

				// feedback broadcast messages
				Intent intent = new Intent(
						"BeemReconnecting");
				intent.putExtra("normally", true);
				service.sendBroadcast(intent);

				service.disconnectConnection();
				// Counted before logging in, so an attempt that throws still counts toward the five.
				service.reconnectAttempts++;
				boolean loginSuccessful = service.connection.connectAndLogin();

				if (loginSuccessful == true) {
					Intent broadcastIntent = new Intent(
							"BeemLoginSuccessful");
					broadcastIntent.putExtra("normally", true);
					service.sendBroadcast(broadcastIntent);
					// A successful login resets the count, so a later drop gets another five
					// attempts.
					service.reconnectAttempts = 0;
				}

			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// Cleared in finally so that a thrown exception cannot leave later runs blocked by
				// the guard above.
				service.reconnecting = false;
			}
		}
	}
}
