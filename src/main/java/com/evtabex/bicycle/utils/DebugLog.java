/*
 * Gates warning output to Android's log on the app's debug setting.
 */
package com.evtabex.bicycle.utils;

import android.util.Log;

import com.evtabex.bicycle.ui.graph.AppSettings;

/**
 * 日志打印
 */
public final class DebugLog
{
	public static boolean debugEnabled = false;

	/**
	 * 当logLevel >= androidLevel时才打印到log
	 */
	public static void logWarning(String tag, String msg)
	{
		// With debug on, the threshold is DEBUG and WARN passes; otherwise it is ASSERT, which is
		// above WARN, so nothing prints.
		int androidLevel = AppSettings.isDebugEnabled() ? Log.DEBUG : Log.ASSERT;
		final int logLevel = Log.WARN;

		if (logLevel >= androidLevel)
			Log.w(tag, msg);
	}
}
