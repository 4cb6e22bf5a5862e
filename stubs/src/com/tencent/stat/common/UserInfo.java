// Stand-in for the Tencent MTA analytics user record.
package com.tencent.stat.common;

public class UserInfo
{
	private final String userId;
	private final String mac;
	private final int userType;

	public UserInfo(String userId, String mac, int userType)
	{
		this.userId = userId;
		this.mac = mac;
		this.userType = userType;
	}

	public String getUserId()
	{
		return userId;
	}

	public String getMac()
	{
		return mac;
	}

	public int getUserType()
	{
		return userType;
	}
}
