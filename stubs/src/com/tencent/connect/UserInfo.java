// Stand-in for the Tencent QQ user-profile request: answers with a profile made from the session's open id; no network.
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo
{
	private final QQToken token;

	public UserInfo(Context context, QQToken token)
	{
		this.token = token;
	}

	public void getUserInfo(IUiListener listener)
	{
		JSONObject profile = Tencent.ok();
		try
		{
			if (token == null || !token.isSessionValid() || token.getOpenId() == null)
			{
				// no valid session: the SDK's "authorise again" code
				profile.put("ret", 100030);
				Tencent.complete(listener, profile);
				return;
			}
			String openId = token.getOpenId();
			profile.put("nickname", "QQ" + openId.substring(Math.max(0, openId.length() - 6)));
			profile.put("gender", "男");
			profile.put("figureurl_qq_1", "");
			profile.put("figureurl_qq_2", "");
		}
		catch (JSONException e)
		{
		}
		Tencent.complete(listener, profile);
	}
}
