/*
 * Checks an XMPP session off the main thread and reports each step as a progress code: 0 before
 * the running check, 1 after it, 3 when the session is not ready, and 2 on success. The background
 * result is true only when both checks pass. Otherwise errorMessage holds the session status or
 * the exception text.
 */
package com.evtabex.bicycle.service;

import android.os.AsyncTask;
import android.os.RemoteException;

import com.evtabex.bicycle.service.aidl.XmppFacade;

public class ConnectTask extends AsyncTask {

	private XmppFacade session;

	public String errorMessage;

	@Override
	protected Object doInBackground(Object... params) {
		return connect((XmppFacade[]) params);
	}

	@Override
	protected void onCancelled() {
		try {
			// Cancelling asks a still-connected session to reconnect, and a remote failure is
			// ignored.
			if (session != null && session.isConnected()) {
				session.reconnect();
			}
		} catch (RemoteException e) {
		}
	}

	private Boolean connect(XmppFacade... sessions) {
		boolean isConnectFail = true;
		// Only the first session passed to execute is used.
		session = sessions[0];
		try {
			publishProgress(new Integer[]{0}); // 正在连接服务器
			long time1 = System.currentTimeMillis();
			if (!session.isRunning()) {
				errorMessage = session.getStatus();
				return false;
			}
			long time2 = System.currentTimeMillis();
			String connectMsg = "连接服务器成功.用时:" + (time2 - time1);
			publishProgress(new Integer[]{1});
			long time3 = System.currentTimeMillis();
			if (!session.isReady()) {
				errorMessage = session.getStatus();
				publishProgress(new Integer[]{3});
				return false;
			}
			long time4 = System.currentTimeMillis();
			String loginMsg = "服务器登录成功.用时:" + (time4 - time3);
			publishProgress(new Integer[]{2}); // 服务器登录成功.
			isConnectFail = false;
		} catch (Exception ex) {
			ex.printStackTrace();
			isConnectFail = true;
			errorMessage = "Exception during connection :" + ex;
		}
		return !isConnectFail;
	}

}
