// Stand-in for the Tencent MTA analytics per-report settings (app key, channel, version).
package com.tencent.stat;

public class StatSpecifyReportedInfo
{
	private String appKey;
	private String installChannel;
	private String version;

	public String getAppKey()
	{
		return appKey;
	}

	public String getInstallChannel()
	{
		return installChannel;
	}

	public String getVersion()
	{
		return version;
	}
}
