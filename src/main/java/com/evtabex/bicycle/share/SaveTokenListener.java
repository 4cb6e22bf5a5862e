/*
 * Wraps a login listener so that a successful login writes the client's openid, token and expiry
 * under the keys init reads back, then forwards the result. Cancel and error pass straight
 * through.
 */
package com.evtabex.bicycle.share;

import android.content.SharedPreferences;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

final class SaveTokenListener implements IUiListener {
	private final IUiListener listener;
	
	SaveTokenListener(IUiListener listener)
	{
		this.listener = listener;
	}

	@Override
	public final void onCancel()
	{
		listener.onCancel();
	}

	@Override
	public final void onComplete(Object obj)
	{
		// QqShare.prefs is set only by QqShare.init, so init must have run first.
		SharedPreferences.Editor editor = QqShare.prefs.edit();
		editor.putString("qq.openid", QqShare.tencent.getOpenId());
		editor.putString("qq.token", QqShare.tencent.getAccessToken());
		editor.putLong("qq.expiresIn", QqShare.tencent.getExpiresIn());
		// commit writes synchronously, so the session is stored before the caller hears of
		// success.
		editor.commit();
		listener.onComplete(obj);
	}

	@Override
	public final void onError(UiError error)
	{
		listener.onError(error);
	}
}
