// Stand-in for the Tencent MTA analytics utilities the project's event classes call.
package com.tencent.stat.common;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.tencent.stat.StatSpecifyReportedInfo;
import com.tencent.stat.UserInfoStore;

import java.util.concurrent.atomic.AtomicInteger;

public class StatUtil
{
	private static final AtomicInteger eventIndex = new AtomicInteger();

	public static boolean isNotEmpty(String value)
	{
		return value != null && value.trim().length() != 0;
	}

	public static boolean isSpecifyInfoValid(StatSpecifyReportedInfo info)
	{
		return info != null && isNotEmpty(info.getAppKey());
	}

	public static String getAppVersion(Context context)
	{
		try
		{
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			return info.versionName;
		}
		catch (Exception e)
		{
			return null;
		}
	}

	/** Events are numbered from 1 within a run. */
	public static int getEventIndex(Context context)
	{
		return eventIndex.incrementAndGet();
	}

	/** 1 when the user was first seen in this run (a fresh install), else 0. */
	public static int getInstallState(Context context)
	{
		return UserInfoStore.getInstance(context).getUserInfo(context).getUserType() == 0 ? 1 : 0;
	}
}
