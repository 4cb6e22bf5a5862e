/*
 * Decides where the splash screen goes. With stored user info, it starts the services and opens
 * Main. Otherwise it creates the login task once and binds the background service once, and
 * SplashServiceConnection executes the task when the binding connects.
 */
package com.evtabex.bicycle.ui;

import android.content.Context;
import android.content.Intent;

import com.evtabex.bicycle.BicycleApplication;

final class ServiceCheckRunnable implements Runnable {
	final EndoSplash splash;

	ServiceCheckRunnable(EndoSplash splash) {
		this.splash = splash;
	}

	@Override
	public final void run() {
		if (splash.application.getUserInfo() != null) {
			splash.application.startServices();
			Intent intent = new Intent(splash, Main.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			splash.startActivity(intent);
			splash.finish();
		} else {
			if (null == splash.loginTask)
				splash.loginTask = new SplashLoadTask(splash);

			// bound holds bindService's result, so a failed bind is attempted again on the next
			// run.
			if (!splash.bound)
				splash.bound = splash.bindService(
						BicycleApplication.serviceIntent,
						splash.serviceConnection, Context.BIND_AUTO_CREATE);
		}
	}
}
