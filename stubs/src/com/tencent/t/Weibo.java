// Stand-in for the Tencent Weibo poster: each post is accepted and answered through the listener; no network.
package com.tencent.t;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

public class Weibo
{
	public Weibo(Context context, QQToken token)
	{
	}

	public void sendText(String text, IUiListener listener)
	{
		Tencent.complete(listener, Tencent.ok());
	}

	public void sendPicText(String text, String picturePath, IUiListener listener)
	{
		Tencent.complete(listener, Tencent.ok());
	}
}
