// Stand-in for the Tencent MTA analytics service: nothing is reported.
package com.tencent.stat;

import android.content.Context;

public class StatService
{
	public static void onResume(Context context)
	{
	}

	public static void onPause(Context context)
	{
	}

	public static void reportException(Context context, Throwable error)
	{
	}

	public static void reportError(Context context, String error)
	{
	}
}
