/*
 * Re-authorization listener for CreateAccountByQQ. When ret is 100030 and the activity has no
 * openId yet, it starts a reAuth on the UI thread. Every result whose ret parses is then posted to
 * the activity's handler as a QqUserInfoHandler.
 */
package com.evtabex.bicycle.ui;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

final class QQReAuthListener extends QQUiListener {

	final CreateAccountByQQ qq3;

	public QQReAuthListener(CreateAccountByQQ createaccountbyqq,
			Context context, String s) {
		super(createaccountbyqq, context, s);
		qq3 = createaccountbyqq;
	}

	protected void onResult(JSONObject jsonobject) {
		jsonobject.toString();

		try {
			// getInt throws JSONException when ret is missing or not numeric, which skips both the
			// reAuth and the post.
			if (jsonobject.getInt("ret") == 100030
					&& qq3.openId == null) {
				ReAuthRunnable action = new ReAuthRunnable(this);
				qq3.runOnUiThread(action);
			}
			this.qq3.handler.post(new QqUserInfoHandler(this, jsonobject));
		} catch (JSONException jsonexception) {
			jsonexception.printStackTrace();
			jsonobject.toString();
		}
	}
}
