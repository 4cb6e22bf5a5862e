/*
 * Base activity that, while in the foreground, listens for connection broadcasts and keeps the
 * app's service bound, and shows connection problems in an optional banner. onResume registers one
 * receiver for six intent actions and binds the service through the application context, recording
 * the outcome in isBound; onPause undoes both, calls onServiceUnbound and clears service. The
 * NetworkStateListener callbacks each show a string resource in the nwview banner or hide it.
 * checkServiceReady reads the service field to decide which warning applies. Subclasses also get
 * helpers for the title bar, an action button and a back icon.
 */
package com.evtabex.bicycle.ui;

import android.content.Context;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.tencent.stat.StatService;
import com.evtabex.bicycle.BicycleApplication;
import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.aidl.XmppFacade;
import com.evtabex.bicycle.utils.BeemBroadcastReceiver;

public abstract class MyActivity extends SherlockActivity implements
		NetworkStateListener {

	/**
	 * Taken from the runtime class, so each concrete subclass gets its own simple name rather than
	 * this base class's.
	 */
	protected final String tag = this.getClass().getSimpleName();

	private final BeemBroadcastReceiver beemReceiver = new BeemBroadcastReceiver(
			this);

	private final ServiceConnection serviceConnection = new ServiceBindingConnection(
			this);
	/**
	 * Reset to null on every pause, which checkServiceReady reports as the service being down.
	 */
	protected XmppFacade service;

	/**
	 * Holds the bindService result, so a failed bind is retried on the next resume and is never
	 * unbound.
	 */
	protected boolean isBound = false;

	// ///////////////////////////////////////////////////////////////////////////////////////
	//
	// Connectivity and Service binding

	private void showWarningRes(final int warning) {
		showNetworkWarning(this.getString(warning));
	}

	/**
	 * Check if the service is currently available in the activity.
	 * 
	 * @return true if ready
	 */
	protected final boolean checkServiceReady() {
		boolean ret = false;
		// Checks run in a fixed order: null, then authenticated, then connected. The first that
		// fails shows its warning and returns false, and any exception from the facade calls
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

	/**
	 * Empty hook, called from onPause right after the service is unbound.
	 */
	protected void onServiceUnbound() {

	}

	protected void onBeemSessionStart() {

	}

	// Network status
	@Override
	public final void onNetworkRestored() {
		// These callbacks are final, so subclasses cannot change which warning goes with each
		// state.
		hideNetworkWarning();
	}

	@Override
	public final void onNoNetwork() {
		showWarningRes(R.string.net_warn_no_network);
	}

	@Override
	public final void onConnectionClosed() {
		showWarningRes(R.string.net_warn_connection_closed);
	}

	@Override
	public final void onConnecting() {
		showWarningRes(R.string.net_warn_connecting);
	}

	@Override
	public final void onServerFailed() {
		showWarningRes(R.string.net_warn_server_failed);
	}

	@Override
	public final void onServiceFailed() {
		// A service failure shows the same text as a server failure.
		showWarningRes(R.string.net_warn_server_failed);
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
			// Balances the registrations made in onResume; one unregisterReceiver call removes
			// this receiver for all six actions.
			unregisterReceiver(beemReceiver);
			if (isBound) {
				// Unbinds through the application context because the bind was made through it.
				getApplicationContext().unbindService(serviceConnection);
				onServiceUnbound();
				isBound = false;
			}
			service = null;
		} catch (Exception e) {

		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
		try {

			// The same receiver instance is registered once per action, each with its own
			// single-action filter.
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
			// notification
			registerReceiver(beemReceiver, new IntentFilter(
					"eventNotify"));

			// 设计是，在onResume是注册广播，onPause里，注销广播。

			if (!isBound) {

				// BIND_AUTO_CREATE starts the service if needed; a false return leaves isBound
				// false so the next resume tries again.
				isBound = getApplicationContext().bindService(
						BicycleApplication.serviceIntent, serviceConnection,
						Context.BIND_AUTO_CREATE);
			}

		} catch (Exception e) {
			e.printStackTrace();

		}

	}

	protected void showNetworkWarning(final String detail) {
		// Layouts without nwview skip the warning without error.
		final View v = this.findViewById(R.id.nwview);
		if (v != null) {
			final TextView view = (TextView) v.findViewById(R.id.nw_detail);
			view.setText(detail);
			v.setVisibility(View.VISIBLE);
		}

	}

	protected void hideNetworkWarning() {
		final View v = this.findViewById(R.id.nwview);
		if (v != null) {

			v.setVisibility(View.GONE);
		}
	}

	protected final void setActionButton(final int drawableRes,
			final OnClickListener listener) {
		final View container = this.findViewById(R.id.ButtonContainer);

		// A null listener keeps any existing click handler on the container.
		if (container != null && listener != null) {

			container.setOnClickListener(listener);
		}

		final ImageView image = (ImageView) this.findViewById(R.id.ButtonIcon);
		if (image != null) {
			// A resource id of zero or below leaves the icon and its visibility unchanged.
			if (drawableRes > 0) {
				image.setImageResource(drawableRes);
				image.setVisibility(View.VISIBLE);
			}
		}

	}

	protected final void setTitleRes(final int titleRes) {
		if (this.findViewById(R.id.TitleText) != null) {
			final TextView textview = (TextView) this
					.findViewById(R.id.TitleText);
			textview.setText(titleRes);
		}

	}

	protected final void setTitleText(final String title) {
		if (this.findViewById(R.id.TitleText) != null) {
			final TextView textview = (TextView) this
					.findViewById(R.id.TitleText);
			textview.setText(title);
		}

	}

	protected void setupIconListener() {
		final View container = findViewById(R.id.EndoIconContainer);
		if (container != null) {
			container.setOnClickListener(new BackClickListener(this));

		}
	}

}
