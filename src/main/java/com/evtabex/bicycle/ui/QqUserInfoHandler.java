/*
 * Turns a QQ user-info JSON object, plus the QqShare Tencent session, into request parameters and
 * starts CreateAccountByQQTask from the owner's qq3 activity. Any exception while reading the
 * JSON, such as a missing nickname or gender, stops before the task starts and shows a long toast
 * instead.
 */
package com.evtabex.bicycle.ui;

import android.widget.Toast;

import com.evtabex.bicycle.share.QqShare;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

final class QqUserInfoHandler implements Runnable {
	final QQReAuthListener owner;
	private final JSONObject userInfo;

	QqUserInfoHandler(QQReAuthListener qqReAuthListener, JSONObject jsonObject) {
		owner = qqReAuthListener;
		userInfo = jsonObject;
	}

	@Override
	public final void run() {
		try {
			Map<String, String> params = new HashMap<String, String>();
			// The same open id fills username, password and openid.
			params.put("username", QqShare.tencent.getOpenId());
			params.put("password", QqShare.tencent.getOpenId());
			params.put("name", userInfo.getString("nickname"));
			// Gender is sent as 2 when it equals the literal compared here, and as 1 for any other
			// value.
			if (userInfo.getString("gender").equals("男")) {
				params.put("gender", String.valueOf(2));
			} else {
				params.put("gender", String.valueOf(1));
			}
			// optString returns an empty string for a missing key, so the length check falls back
			// to figureurl_qq_1. If that key is also absent, getString throws into the catch.
			if (userInfo.optString("figureurl_qq_2") != null && userInfo.optString("figureurl_qq_2").length() > 0) {
				params.put("avatar", userInfo.optString("figureurl_qq_2"));
			} else {
				params.put("avatar", userInfo.getString("figureurl_qq_1"));
			}
			params.put("openid", QqShare.tencent.getOpenId());
			params.put("token", QqShare.tencent.getAccessToken());
			// The expiry value is sent as a decimal string, like every other parameter.
			params.put("expires", String.valueOf(QqShare.tencent.getExpiresIn()));
			new CreateAccountByQQTask(owner.qq3).execute(params);
		} catch (Exception e) {
			e.getMessage();
			Toast.makeText(owner.qq3, "请求失败，数据解析异常。", Toast.LENGTH_LONG).show();
		}
	}
}
