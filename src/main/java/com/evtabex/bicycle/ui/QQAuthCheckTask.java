package com.evtabex.bicycle.ui;

import android.os.AsyncTask;
import android.widget.Toast;

import com.evtabex.bicycle.share.QqShare;

/**
 * Sends the SDK's open ID to fetchServerResponse off the UI thread.
 */
final class QQAuthCheckTask extends AsyncTask<Void, Void, String> {

	final CreateAccountByQQ qq;

	QQAuthCheckTask(CreateAccountByQQ createAccountByQQ) {
		this.qq = createAccountByQQ;
	}

	@Override
	protected String doInBackground(Void... voids) {
		return qq.fetchServerResponse(QqShare.tencent.getOpenId());
	}

	@Override
	protected void onCancelled() {
		CreateAccountByQQ.dismissProgressDialog(qq);
	}

	@Override
	protected void onPostExecute(String result) {
		// A failed request shows its error. A null reply shows the registration form. Any other
		// reply registers with the SDK's open ID, passed for both arguments.
		qq.openId = result;
		CreateAccountByQQ.dismissProgressDialog(qq);
		if (qq.errorMessage != null) {
			Toast.makeText(qq, qq.errorMessage, Toast.LENGTH_SHORT).show();
		} else if (qq.openId == null) {
			CreateAccountByQQ.requestUserInfo(qq);
		} else {
			CreateAccountByQQ.saveAccountAndStart(qq, QqShare.tencent.getOpenId(),
					QqShare.tencent.getOpenId());
		}
	}

	@Override
	protected void onPreExecute() {
		qq.errorMessage = null;
		CreateAccountByQQ.showProgressDialog(qq, "正在验证授权状态...");
	}
}
