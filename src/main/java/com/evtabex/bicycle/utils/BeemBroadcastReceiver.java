package com.evtabex.bicycle.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.evtabex.bicycle.ui.NetworkStateListener;

/**
 * Turns the service's connection broadcasts into NetworkStateListener callbacks. Without a listener,
 * a connection closed on error shows its message.
 */
public class BeemBroadcastReceiver extends BroadcastReceiver
{
	private final NetworkStateListener listener;

	public BeemBroadcastReceiver()
	{
		this(null);
	}

	public BeemBroadcastReceiver(NetworkStateListener listener)
	{
		this.listener = listener;
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		String action = intent.getAction();
		if (listener == null)
		{
			String message = intent.getStringExtra("message");
			if ("BeemConnectionClosed".equals(action) && !intent.getBooleanExtra("normally", false)
					&& message != null)
				Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
			return;
		}
		if ("BeemConnectionClosed".equals(action))
			listener.onConnectionClosed();
		else if ("BeemConnectionFailed".equals(action))
			listener.onServerFailed();
		else if ("BeemLoginSuccessful".equals(action))
			listener.onNetworkRestored();
		else if ("BeemReconnecting".equals(action))
			listener.onConnecting();
		else if ("BeemReconnectionFailed".equals(action))
			listener.onNoNetwork();
	}
}
