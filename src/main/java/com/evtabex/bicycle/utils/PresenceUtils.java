package com.evtabex.bicycle.utils;

import android.util.Log;

import org.jivesoftware.smack.packet.Presence;

/**
 * Maps between Smack presences and the app's status codes: 600 free to chat, 500 available,
 * 400 do not disturb, 300 away, 200 extended away, 100 offline.
 */
public final class PresenceUtils
{
	private static final String TAG = "PresenceUtils";

	/** Mode for a status code, or null when the code has no mode (offline or unknown). */
	public static Presence.Mode toPresenceMode(int statusCode)
	{
		switch (statusCode)
		{
			case 600:
				return Presence.Mode.chat;
			case 500:
				return Presence.Mode.available;
			case 400:
				return Presence.Mode.dnd;
			case 300:
				return Presence.Mode.away;
			case 200:
				return Presence.Mode.xa;
			default:
				return null;
		}
	}

	/** Status code of a received presence. */
	public static int getStatusCode(Presence presence)
	{
		if (presence == null || presence.getType() != Presence.Type.available)
			return 100;
		Presence.Mode mode = presence.getMode();
		if (mode == null)
			return 500;
		switch (mode)
		{
			case chat:
				return 600;
			case dnd:
				return 400;
			case away:
				return 300;
			case xa:
				return 200;
			default:
				return 500;
		}
	}

	/** The contact's presence rank is its status code. */
	public static int getPriority(Presence presence)
	{
		return getStatusCode(presence);
	}

	public static int getPresenceFlags(Presence presence)
	{
		return getStatusCode(presence);
	}

	public static void onPresenceSent(Presence presence)
	{
		Log.d(TAG, "presence sent: " + presence.getMode() + " " + presence.getStatus());
	}
}
