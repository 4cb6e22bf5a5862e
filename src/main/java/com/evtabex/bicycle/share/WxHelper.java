/*
 * Keeps one WeChat API handle for the process, created and registered with the app id on the first
 * getInstance call. It uses that handle to post a bitmap, with a thumbnail, to the WeChat
 * timeline.
 */
package com.evtabex.bicycle.share;

import android.content.Context;
import android.graphics.Bitmap;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXImageObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.platformtools.Util;

public final class WxHelper
{
	private Context context;
	final IWXAPI api;
	private static WxHelper instance = null;

	private WxHelper(Context context)
	{
		this.context = context;
		api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
		api.registerApp("YOUR_WECHAT_APP_ID");
		instance = this;
	}

	public static WxHelper getInstance(Context context)
	{
		if (instance == null)
		{
			// The context from the first call is kept; later callers' contexts are ignored.
			instance = new WxHelper(context);
		}
		return instance;
	}

	public static void release()
	{
		if (instance != null)
		{
			if (instance.api != null)
			{
				instance.api.unregisterApp();
			}
		}
	}

	public final void sendImage(Bitmap bMap, String description)
	{
		WXImageObject imgObj = new WXImageObject(bMap);

		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = imgObj;

		// The thumbnail is always 150 by 150 pixels, so an image that is not square is stretched.
		Bitmap thumbBmp = Bitmap.createScaledBitmap(bMap, 150, 150, true);
		msg.thumbData = Util.bmpToByteArray(thumbBmp, true);
		// Without a description, the message keeps its default.
		if (description != null)
		{
			msg.description = description;
		}

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The timestamp-based transaction id lets a response be matched to this request.
		req.transaction = "img" + System.currentTimeMillis();
		req.message = msg;
		// Posts to the timeline scene instead of a chat.
		req.scene = SendMessageToWX.Req.WXSceneTimeline;
		api.sendReq(req);
	}

	public final boolean isInstalled()
	{
		return api.isWXAppInstalled();
	}
}
