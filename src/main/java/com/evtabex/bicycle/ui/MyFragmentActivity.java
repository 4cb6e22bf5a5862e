/*
 * Fragment-activity version of the same lifecycle pattern: while resumed it registers one receiver
 * for six intent actions and binds the app's service through the application context, and onPause
 * unregisters, unbinds and clears service. The listener callbacks map connection states to string
 * resources in the nwview banner. showNetworkWarning can also attach a click listener to that
 * banner. Here, onPause calls no hook after unbinding, and all callbacks except onConnectionClosed
 * can be overridden.
 */
package com.evtabex.bicycle.ui;

import android.content.Context;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.tencent.stat.StatService;
import com.evtabex.bicycle.BicycleApplication;
import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.aidl.XmppFacade;
import com.evtabex.bicycle.utils.BeemBroadcastReceiver;

public abstract class MyFragmentActivity extends SherlockFragmentActivity
		implements NetworkStateListener {
	private final BeemBroadcastReceiver beemReceiver = new BeemBroadcastReceiver(
			this);

	private final ServiceConnection serviceConnection = new MyFragmentServiceConnection(
			this);
	/**
	 * Set to null on every pause; checkServiceReady treats null as the service being down.
	 */
	protected XmppFacade service;

	/**
	 * Records whether bindService succeeded, so only a successful bind is undone and a failed one
	 * is retried on resume.
	 */
	protected boolean isBound = false;

	// ///////////////////////////////////////////////////////////////////////////////////////
	//
	// Connectivity and Service binding

	private void showWarningRes(final int warning) {
		// Passes no listener, so the banner keeps any click handler it already has.
		showNetworkWarning(this.getString(warning), null);
	}

	/**
	 * Check if the service is currently available in the activity.
	 * 
	 * @return true if ready
	 */
	protected final boolean checkServiceReady() {
		boolean ret = false;
		// Same ordered checks as the base activity: null, authenticated, connected; any exception
		// counts as the service being down.
		try {
			if (service == null) {
				showWarningRes(R.string.net_warn_service_down_tip);
			} else if (service != null && !service.isAuthenticated()) {
				showWarningRes(R.string.net_warn_connection_closed);
			} else if (service != null && !service.isConnected()) {
				showWarningRes(R.string.net_warn_not_authentificated_tip);
			} else {
				hideNetworkWarning();
				ret = true;
			}
		} catch (final Exception e) {

			showWarningRes(R.string.net_warn_service_down_tip);
		}

		return ret;
	}

	protected void onServiceUnbound() {

	}

	protected void onBeemSessionStart() {

	}

	// Network status
	@Override
	public void onNetworkRestored() {
		hideNetworkWarning();
	}

	@Override
	public void onNoNetwork() {
		showWarningRes(R.string.net_warn_no_network);
	}

	@Override
	public final void onConnectionClosed() {
		showWarningRes(R.string.net_warn_connection_closed);
	}

	@Override
	public void onConnecting() {
		showWarningRes(R.string.net_warn_connecting);
	}

	@Override
	public void onServerFailed() {
		showWarningRes(R.string.net_warn_server_failed);
	}

	@Override
	public void onServiceFailed() {
		showWarningRes(R.string.net_warn_server_failed);
	}

	@Override
	protected void onCreate(final Bundle bundle) {

		super.onCreate(bundle);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
		try {
			// Removes the receiver for all six actions registered in onResume; exceptions are
			// printed and the rest of the cleanup is skipped.
			unregisterReceiver(beemReceiver);
			if (isBound) {
				getApplicationContext().unbindService(serviceConnection);
				isBound = false;
			}
			service = null;
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
		// These calls are not inside a try block, so an exception here leaves onResume.
		registerReceiver(beemReceiver, new IntentFilter(
				"BeemConnectionClosed"));
		registerReceiver(beemReceiver, new IntentFilter(
				"BeemConnectionFailed"));
		registerReceiver(beemReceiver, new IntentFilter(
				"BeemLoginSuccessful"));
		registerReceiver(beemReceiver, new IntentFilter(
				"BeemReconnecting"));
		registerReceiver(beemReceiver, new IntentFilter(
				"BeemReconnectionFailed"));
		registerReceiver(beemReceiver, new IntentFilter(
				"eventNotify"));

		// The guard prevents binding twice; a false return is retried on the next resume.
		if (!isBound) {
			isBound = getApplicationContext().bindService(
					BicycleApplication.serviceIntent, serviceConnection,
					Context.BIND_AUTO_CREATE);
		}
	}

	protected void showNetworkWarning(final String detail,
			final OnClickListener onclick) {

		final View v = this.findViewById(R.id.nwview);
		if (v != null) {
			final TextView view = (TextView) v.findViewById(R.id.nw_detail);
			view.setText(detail);
			v.setVisibility(View.VISIBLE);
			// A null listener never clears one set earlier, so a previous handler stays attached
			// to the banner.
			if (onclick != null) {
				v.setOnClickListener(onclick);
			}
		}
	}

	protected void hideNetworkWarning() {
		final View v = this.findViewById(R.id.nwview);
		if (v != null) {

			v.setVisibility(View.GONE);
		}
	}

}
