/*
 * Defers a Tencent Weibo post until login completes. On success it builds a Weibo client from the
 * now-valid token and sends the saved title, adding the picture when the bundle has a "pic" key,
 * with results going to the caller's listener. Cancel and error are forwarded unchanged.
 */
package com.evtabex.bicycle.share;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.t.Weibo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

final class WeiboShareListener implements IUiListener {
	private final IUiListener listener;
	private final Activity activity;
	private final Bundle bundle;
	
	WeiboShareListener(IUiListener listener, Activity activity, Bundle bundle)
	{
		this.listener = listener;
		this.activity = activity;
		this.bundle = bundle;
	}

	@Override
	public final void onCancel()
	{
		listener.onCancel();
	}

	@Override
	public final void onComplete(Object obj)
	{
		Weibo weibo = new Weibo(activity, QqShare.tencent.getQQToken());
		if (bundle.containsKey("pic"))
		{
			weibo.sendPicText(bundle.getString("title"),
				bundle.getString("pic"), listener);
		}
		else
		{
			weibo.sendText(bundle.getString("title"), listener);
		}
	}

	@Override
	public final void onError(UiError error)
	{
		listener.onError(error);
	}
}
