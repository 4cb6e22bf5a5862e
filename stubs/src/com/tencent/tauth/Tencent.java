// Stand-in for the Tencent QQ sign-in/sharing client: login issues an open id and token of its own and every call answers through its listener; no network.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class Tencent
{
	/** Lifetime of an issued token, in seconds (90 days). */
	static final long TOKEN_LIFETIME = 90L * 24 * 3600;

	private final QQToken token;
	/** The user this instance signs in as; stable for the instance. */
	private final String userOpenId = UUID.randomUUID().toString().replace("-", "").toUpperCase();

	private Tencent(String appId)
	{
		token = new QQToken(appId);
	}

	public static Tencent createInstance(String appId, Context context)
	{
		return new Tencent(appId);
	}

	public int login(Activity activity, String scope, IUiListener listener)
	{
		token.setOpenId(userOpenId);
		token.setAccessToken(UUID.randomUUID().toString().replace("-", ""), String.valueOf(TOKEN_LIFETIME));
		JSONObject response = new JSONObject();
		try
		{
			response.put("ret", 0);
			response.put("openid", token.getOpenId());
			response.put("access_token", token.getAccessToken());
			response.put("expires_in", TOKEN_LIFETIME);
		}
		catch (JSONException e)
		{
		}
		complete(listener, response);
		return 0;
	}

	public int reAuth(Activity activity, String scope, IUiListener listener)
	{
		return login(activity, scope, listener);
	}

	public boolean isSessionValid()
	{
		return token.isSessionValid();
	}

	public String getOpenId()
	{
		return token.getOpenId();
	}

	public void setOpenId(String openId)
	{
		token.setOpenId(openId);
	}

	public String getAccessToken()
	{
		return token.getAccessToken();
	}

	public void setAccessToken(String accessToken, String expiresInSeconds)
	{
		token.setAccessToken(accessToken, expiresInSeconds);
	}

	/** The absolute expiry time of the token, in milliseconds. */
	public long getExpiresIn()
	{
		return token.getExpiresAt();
	}

	public QQToken getQQToken()
	{
		return token;
	}

	/** No sign-in screen is ever shown, so there is no result to take. */
	public boolean onActivityResult(int requestCode, int resultCode, Intent data)
	{
		return false;
	}

	public void shareToQQ(Activity activity, Bundle params, IUiListener listener)
	{
		complete(listener, ok());
	}

	public void shareToQzone(Activity activity, Bundle params, IUiListener listener)
	{
		complete(listener, ok());
	}

	/** {"ret":0} */
	public static JSONObject ok()
	{
		JSONObject response = new JSONObject();
		try
		{
			response.put("ret", 0);
		}
		catch (JSONException e)
		{
		}
		return response;
	}

	/** Answers on the main thread after the call returns, as the SDK's own screens do. */
	public static void complete(final IUiListener listener, final Object response)
	{
		if (listener == null)
			return;
		new Handler(Looper.getMainLooper()).post(new Runnable()
		{
			@Override
			public void run()
			{
				listener.onComplete(response);
			}
		});
	}
}
