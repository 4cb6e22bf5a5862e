/*
 * QQ authorization listener for CreateAccountByQQ. A successful result starts QQAuthCheckTask to
 * check with the server. Cancel or error closes the activity, and an error first shows a failure
 * toast.
 */
package com.evtabex.bicycle.ui;

import android.content.Context;
import android.widget.Toast;

import com.tencent.tauth.UiError;

import org.json.JSONObject;

final class CreateAccountByQQListener extends QQUiListener {

	final CreateAccountByQQ qq2;

	CreateAccountByQQListener(CreateAccountByQQ qq,
			CreateAccountByQQ createAccountByQQ, Context context) {
		super(qq, context);
		qq2 = createAccountByQQ;
	}

	protected void onResult(JSONObject jsonobject) {
		jsonobject.toString();
		(new QQAuthCheckTask(qq2)).execute();
	}

	public void onCancel() {
		qq2.finish();
	}

	/**
	 * The duration argument 0 equals Toast.LENGTH_SHORT.
	 */
	public void onError(UiError uierror) {
		String s = (new StringBuilder("code:"))
				.append(uierror.errorCode).append(", msg:")
				.append(uierror.errorMessage).append(", detail:")
				.append(uierror.errorDetail).toString();
		Toast.makeText(qq2, "请求QQ授权失败!", 0).show();
		qq2.finish();
	}
}
