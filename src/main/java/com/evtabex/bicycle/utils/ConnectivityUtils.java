package com.evtabex.bicycle.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state checks through the ConnectivityManager.
 */
public final class ConnectivityUtils
{
	private static NetworkInfo getActiveNetwork(Context context)
	{
		if (context == null)
			return null;
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		return manager == null ? null : manager.getActiveNetworkInfo();
	}

	/** True when the active network is connected. */
	public static boolean isNetworkAvailable(Context context)
	{
		NetworkInfo info = getActiveNetwork(context);
		return info != null && info.isConnected();
	}

	public static boolean isNetworkConnected(Context context)
	{
		return isNetworkAvailable(context);
	}

	/** True when the active network is connected or about to be. */
	public static boolean isOnline(Context context)
	{
		NetworkInfo info = getActiveNetwork(context);
		return info != null && info.isConnectedOrConnecting();
	}

	public static boolean isWifiConnected(Context context)
	{
		NetworkInfo info = getActiveNetwork(context);
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
	}
}
