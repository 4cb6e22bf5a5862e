/*
 * Handler for CreateAccountByQQ. Each message's obj is cast to EndoEvent and given to the static
 * dispatchEvent, so a non-null obj of another type throws ClassCastException.
 */
package com.evtabex.bicycle.ui;

import android.os.Handler;
import android.os.Message;

import com.evtabex.bicycle.service.EndoEvent;

final class CreateAccountByQQHandler extends Handler {

	final CreateAccountByQQ qq;

	CreateAccountByQQHandler(CreateAccountByQQ createAccountByQQ) {
		this.qq = createAccountByQQ;
	}

	@Override
	public void handleMessage(Message msg) {
		CreateAccountByQQ.dispatchEvent((EndoEvent) msg.obj);
	}
}
