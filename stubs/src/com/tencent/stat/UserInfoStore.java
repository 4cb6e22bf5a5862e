// Stand-in for the Tencent MTA analytics user store: one random user id per install, kept in the app's preferences.
package com.tencent.stat;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.stat.common.UserInfo;

import java.util.UUID;

public class UserInfoStore
{
	private static UserInfoStore instance;
	private UserInfo userInfo;

	public static synchronized UserInfoStore getInstance(Context context)
	{
		if (instance == null)
			instance = new UserInfoStore();
		return instance;
	}

	public synchronized UserInfo getUserInfo(Context context)
	{
		if (userInfo == null)
		{
			SharedPreferences prefs = context.getSharedPreferences("tencent_stat", Context.MODE_PRIVATE);
			String userId = prefs.getString("uid", null);
			// 0 marks a user first seen in this run, 1 a returning one.
			int userType = 1;
			if (userId == null)
			{
				userId = UUID.randomUUID().toString();
				prefs.edit().putString("uid", userId).commit();
				userType = 0;
			}
			userInfo = new UserInfo(userId, null, userType);
		}
		return userInfo;
	}
}
