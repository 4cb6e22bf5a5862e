/*
 * Sends shares to QQ, Qzone and Tencent Weibo through one Tencent client, kept in static state
 * with the default preferences. Each entry point calls init when the client is absent, and init
 * restores a saved openid and token. login wraps the caller's listener in SaveTokenListener so a
 * successful login is stored. A Weibo share without a usable session logs in first, and
 * WeiboShareListener then sends the post.
 */
package com.evtabex.bicycle.share;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.tencent.t.Weibo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

public final class QqShare
{
	
	public static String APP_ID = "YOUR_QQ_APP_ID";

	/**
	 * Shared client, created once by init and also read by SaveTokenListener and
	 * WeiboShareListener.
	 */
	public static Tencent tencent = null;
	/**
	 * Preferences that hold the saved session. They are set together with tencent in init, so they
	 * are non-null whenever tencent is.
	 */
	static SharedPreferences prefs = null;

	public static void shareToQzone(Activity shareActivity, Bundle params, IUiListener listener)
	{
		if (tencent == null)
		{
			init(shareActivity.getApplicationContext());
		}
		tencent.shareToQzone(shareActivity, params, listener);
	}

	public static void shareToWeibo(Activity shareActivity, Bundle bundle, IUiListener listener)
	{
		if (tencent == null)
		{
			init(shareActivity.getApplicationContext());
		}

		// The post goes out at once only when the session is valid and an openid is known;
		// otherwise the user logs in first.
		boolean ready = tencent != null && tencent.isSessionValid() && tencent.getOpenId() != null;
		if (ready)
		{
			Weibo weibo = new Weibo(shareActivity, tencent.getQQToken());
			if (bundle.containsKey("pic"))
			{
				weibo.sendPicText(bundle.getString("title"), bundle.getString("pic"), listener);
			}
			else
			{
				weibo.sendText(bundle.getString("title"), listener);
			}
		}
		else
		{
			// After login completes, WeiboShareListener sends the same title and picture from the
			// bundle.
			QqShare.login(shareActivity, new WeiboShareListener(listener, shareActivity, bundle));
		}
	}

	public static void shareToQQ(Activity shareActivity, Bundle bundle, IUiListener listener)
	{
		if (tencent == null)
		{
			init(shareActivity);
		}
		tencent.shareToQQ(shareActivity, bundle, listener);

	}

	public static void login(Activity activity, IUiListener listener)
	{
		if (tencent == null)
		{
			init(activity.getApplicationContext());
		}
		// "all" is the requested permission scope. SaveTokenListener saves the session before the
		// caller's listener runs.
		tencent.login(activity, "all", new SaveTokenListener(listener));
	}

	public static void init(Context context)
	{
		if (tencent == null)
		{
			tencent = Tencent.createInstance(APP_ID, context);
			prefs = PreferenceManager.getDefaultSharedPreferences(context);
			// Restore a saved session; the token takes the remaining lifetime in seconds
			String openId = prefs.getString("qq.openid", null);
			String accessToken = prefs.getString("qq.token", null);
			long expiresIn = prefs.getLong("qq.expiresIn", 0);
			// The session is restored only when all three values were stored. Otherwise the client
			// starts without a session, and shares that need one go through login.
			if (!(openId == null || accessToken == null || expiresIn <= 0))
			{
				tencent.setOpenId(openId);
				// The stored expiry is treated as an absolute time in milliseconds. A value
				// 7,200,000 ms past now gives 7,200,000 / 1000 = "7200".
				long expiresTime = expiresIn - System.currentTimeMillis();
				tencent.setAccessToken(accessToken, String.valueOf((expiresTime / 1000)));
			}
		}
	}
}
