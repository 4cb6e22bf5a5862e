// Stand-in for the Tencent MTA analytics settings: keeps what is set; no app key, user id, channel or mid is known.
package com.tencent.stat;

import android.content.Context;

public class StatConfig
{
	static boolean autoExceptionCaught;
	static boolean enableConcurrentProcess;
	static boolean enableSmartReporting;
	static boolean enableStatService = true;

	public static void setAutoExceptionCaught(boolean enable)
	{
		autoExceptionCaught = enable;
	}

	public static void setEnableConcurrentProcess(boolean enable)
	{
		enableConcurrentProcess = enable;
	}

	public static void setEnableSmartReporting(boolean enable)
	{
		enableSmartReporting = enable;
	}

	public static void setEnableStatService(boolean enable)
	{
		enableStatService = enable;
	}

	public static String getAppKey(Context context)
	{
		return null;
	}

	public static String getCustomUserId(Context context)
	{
		return null;
	}

	public static String getInstallChannel(Context context)
	{
		return null;
	}

	public static String getMid(Context context)
	{
		return null;
	}
}
