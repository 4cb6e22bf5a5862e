/*
 * Applies preference edits to a running BicycleService. Turning auto-away on sets the service flag
 * and registers its screen receiver for screen-off and screen-on; turning it off clears the flag
 * and unregisters the receiver. Editing either account key copies both stored credentials into the
 * service. If a connection exists, the credentials are also pushed to it and an asynchronous
 * reconnect is started.
 */
package com.evtabex.bicycle;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;

final class ServicePrefListener implements
		SharedPreferences.OnSharedPreferenceChangeListener {
	final BicycleService service;

	public ServicePrefListener(BicycleService service_) {
		this.service = service_;
	}

	@Override
	public final void onSharedPreferenceChanged(SharedPreferences sp,
			String key) {
		if ("use_auto_away".equals(key)) {
			// A missing preference reads as false and takes the unregister path.
			final boolean autoAwayEnabled_ = sp.getBoolean("use_auto_away",
					false);

			if (autoAwayEnabled_) {
				service.autoAwayEnabled = true;
				service.registerReceiver(service.screenReceiver,
						new IntentFilter(Intent.ACTION_SCREEN_OFF));
				service.registerReceiver(service.screenReceiver,
						new IntentFilter(Intent.ACTION_SCREEN_ON));
			} else {
				service.autoAwayEnabled = false;
				service.unregisterReceiver(service.screenReceiver);
			}

		} else if ("account_username".equals(key)
				|| "account_password".equals(key)) {
			// Both keys are re-read whichever one changed, so the service and the connection
			// always receive a matching username and password pair.
			final String username = service.prefs.getString("account_username",
					"");
			final String password = service.prefs.getString("account_password",
					"");

			service.savedUsername = username;
			service.savedPassword = password;

			// With no connection yet, the credentials are only saved on the service.
			if (service.connection != null) {
				service.connection.setUsername(username);
				service.connection.setPassword(password);
				service.connection.reconnectAsync();
			}
		}
	}
}
