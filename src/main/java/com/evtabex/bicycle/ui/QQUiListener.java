/*
 * Base IUiListener for the QQ SDK callbacks. onComplete casts the result to JSONObject and
 * forwards it to onResult, which subclasses override. The base onResult and onCancel do nothing.
 */
package com.evtabex.bicycle.ui;

import android.content.Context;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

class QQUiListener implements IUiListener {

	private Context context;
	final CreateAccountByQQ qq;
	/**
	 * Set only by the three-argument constructor, and null otherwise.
	 */
	private String openId;

	public QQUiListener(CreateAccountByQQ createaccountbyqq, Context context1) {
		qq = createaccountbyqq;
		context = context1;
	}

	public QQUiListener(CreateAccountByQQ createaccountbyqq, Context context1,
			String s) {
		qq = createaccountbyqq;
		context = context1;
		openId = s;
	}

	protected void onResult(JSONObject jsonobject) {
	}

	public void onCancel() {
	}

	/**
	 * obj must be a JSONObject. A null obj throws at toString, before the cast.
	 */
	public void onComplete(Object obj) {
		obj.toString();
		onResult((JSONObject) obj);
	}

	public void onError(UiError uierror) {
		String s = (new StringBuilder("code:"))
				.append(uierror.errorCode).append(", msg:")
				.append(uierror.errorMessage).append(", detail:")
				.append(uierror.errorDetail).toString();
	}
}
