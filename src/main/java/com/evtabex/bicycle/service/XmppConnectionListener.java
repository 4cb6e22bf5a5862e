/*
 * Smack ConnectionListener that mirrors XMPP connection state into the app. A close marks the
 * application inactive and broadcasts "BeemConnectionClosed"; a close on error also starts
 * Session.reconnectAsync. Remote XmppLifecycle callbacks hear start while reconnecting, stop on
 * failure and reset on success, and Session.connecting is true from reconnectingIn until success
 * or failure. A successful reconnect also restores presence, hands the session to ContactService,
 * re-registers the subscribe-presence listener and broadcasts "BeemLoginSuccessful".
 */
package com.evtabex.bicycle.service;

import android.content.Intent;
import android.util.Log;

import com.evtabex.bicycle.service.aidl.XmppLifecycle;

import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.XMPPConnection;

// Referenced classes of package com.evtabex.bicycle.service:
//            Session

final class XmppConnectionListener implements ConnectionListener {

	public XmppConnectionListener(Session session) {
		owner = session;
	}

	/**
	 * authenticated and connected do nothing; state changes come only from the close and reconnect
	 * callbacks.
	 */
	@Override
	public final void authenticated(XMPPConnection connection) {
	}

	@Override
	public final void connected(XMPPConnection connection) {
	}

	@Override
	public final void connectionClosed() {
		owner.application.setActive(false);
		Intent intent = new Intent("BeemConnectionClosed");
		// A clean close is marked with the "normally" extra. The error path instead sends
		// "message", which may be null for an exception without a message.
		intent.putExtra("normally", true);
		owner.service.sendBroadcast(intent);
	}

	@Override
	public final void connectionClosedOnError(Exception e) {
		owner.application.setActive(false);
		Intent intent = new Intent("BeemConnectionClosed");
		intent.putExtra("message", e.getMessage());
		owner.service.sendBroadcast(intent);
		// The reconnect is started after the broadcast, so receivers learn of the close first.
		owner.reconnectAsync();
	}

	@Override
	public final void reconnectingIn(int seconds) {
		owner.connecting = true;
		// Each beginBroadcast is matched by the finishBroadcast after the loop. The per-callback
		// try/catch keeps one failing callback from skipping the rest or leaving the broadcast
		// open. With a count of 0 the loop breaks at once.
		int count = owner.callbacks.beginBroadcast();
		int k = 0;
		do {
			if (k >= count)
				break;
			XmppLifecycle cb = (XmppLifecycle) owner.callbacks
					.getBroadcastItem(k);
			if (cb != null)
				try {
					cb.start();
				} catch (Exception e) {
					Log.w("XMPPConnectionAdapter",
							"Error while triggering remote connection listeners",
							e);
				}
			k++;
		} while (true);
		owner.callbacks.finishBroadcast();
	}

	@Override
	public final void reconnectionFailed(Exception e) {
		// A failed reconnect clears connecting and marks the application inactive before notifying
		// callbacks.
		owner.application.setActive(false);
		owner.connecting = false;
		int count = owner.callbacks.beginBroadcast();
		int j = 0;
		do {
			if (j >= count)
				break;
			XmppLifecycle cb = (XmppLifecycle) owner.callbacks
					.getBroadcastItem(j);
			if (cb != null)
				try {
					cb.stop();
				} catch (Exception e2) {
					Log.w("XMPPConnectionAdapter",
							"Error while triggering remote connection listeners",
							e2);
				}
			j++;
		} while (true);
		owner.callbacks.finishBroadcast();
	}

	@Override
	public final void reconnectionSuccessful() {
		owner.connecting = false;
		owner.application.setActive(true);
		int count;
		// Presence defaults to 500. It is 300 when an active workout has status 1, and 400 when it
		// has status 201.
		int presence = 500;
		WorkoutService workoutService = WorkoutService.getInstance();
		if (workoutService != null
				&& workoutService.isActive()
				&& workoutService.workout != null
				&& workoutService.workout.status == 1)
			presence = 300;
		else if (workoutService != null
				&& workoutService.isActive()
				&& workoutService.workout != null
				&& workoutService.workout.status == 201)
			presence = 400;
		// Failures in setConnection or setPresence are only printed, so the listener registration,
		// callback resets and login broadcast still happen.
		try {
			if (ContactService.getInstance() != null)
				ContactService.getInstance().setConnection(owner);
			owner.setPresence(presence, "");
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The session's packetListener is registered on the connection for subscribe presence
		// packets after each successful reconnect.
		owner.connection.addPacketListener(owner.packetListener, new ConnectionPresenceFilter(this));
		count = owner.callbacks.beginBroadcast();
		int i = 0;
		do {
			if (i >= count)
				break;
			XmppLifecycle cb = (XmppLifecycle) owner.callbacks
					.getBroadcastItem(i);
			if (cb != null)
				try {
					cb.reset();
				} catch (Exception e1) {
					Log.w("XMPPConnectionAdapter",
							"Error while triggering remote connection listeners",
							e1);
				}
			i++;
		} while (true);
		owner.callbacks.finishBroadcast();
		// The login broadcast is sent last, after every remote callback has been reset.
		Intent intent = new Intent("BeemLoginSuccessful");
		intent.putExtra("normally", true);
		owner.service.sendBroadcast(intent);
	}

	final Session owner;
}
