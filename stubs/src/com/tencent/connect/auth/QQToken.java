// Stand-in for the Tencent QQ SDK's session token (app id, open id, access token, expiry).
package com.tencent.connect.auth;

public class QQToken
{
	private final String appId;
	private String openId;
	private String accessToken;
	/** Absolute expiry time in milliseconds; 0 when no token is held. */
	private long expiresAt;

	public QQToken(String appId)
	{
		this.appId = appId;
	}

	public String getAppId()
	{
		return appId;
	}

	public String getOpenId()
	{
		return openId;
	}

	public void setOpenId(String openId)
	{
		this.openId = openId;
	}

	public String getAccessToken()
	{
		return accessToken;
	}

	/** The lifetime is given in seconds from now. */
	public void setAccessToken(String accessToken, String expiresInSeconds)
	{
		this.accessToken = accessToken;
		long seconds = 0;
		try
		{
			seconds = Long.parseLong(expiresInSeconds);
		}
		catch (NumberFormatException e)
		{
		}
		this.expiresAt = System.currentTimeMillis() + seconds * 1000L;
	}

	public long getExpiresAt()
	{
		return expiresAt;
	}

	public boolean isSessionValid()
	{
		return accessToken != null && System.currentTimeMillis() < expiresAt;
	}
}
