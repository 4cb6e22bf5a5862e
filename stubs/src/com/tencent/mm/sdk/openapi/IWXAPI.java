// Stand-in for the WeChat SDK's client interface.
package com.tencent.mm.sdk.openapi;

public interface IWXAPI
{
	boolean registerApp(String appId);

	void unregisterApp();

	boolean isWXAppInstalled();

	boolean sendReq(BaseReq req);
}
