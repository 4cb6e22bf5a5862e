// Stand-in for the WeChat SDK's client factory: WeChat counts as installed when its package is; requests go nowhere.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.pm.PackageManager;

public final class WXAPIFactory
{
	static final String WECHAT_PACKAGE = "com.tencent.mm";

	private WXAPIFactory()
	{
	}

	public static IWXAPI createWXAPI(final Context context, String appId)
	{
		return new IWXAPI()
		{
			private String registered;

			@Override
			public boolean registerApp(String id)
			{
				registered = id;
				return true;
			}

			@Override
			public void unregisterApp()
			{
				registered = null;
			}

			@Override
			public boolean isWXAppInstalled()
			{
				try
				{
					context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
					return true;
				}
				catch (PackageManager.NameNotFoundException e)
				{
					return false;
				}
			}

			@Override
			public boolean sendReq(BaseReq req)
			{
				return registered != null && req != null && isWXAppInstalled();
			}
		};
	}
}
