package com.evtabex.bicycle.ui;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.evtabex.bicycle.service.aidl.XmppFacadeStub;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;

final class ServiceBindingConnection implements ServiceConnection {
	public ServiceBindingConnection(MyActivity paramMyActivity) {
		this.activity = paramMyActivity;
	}

	public final void onServiceConnected(ComponentName paramComponentName,
			IBinder binder) {
		// Assigned before checkServiceReady and session start so that both can use it.
		this.activity.service = XmppFacadeStub.asInterface(binder);
		this.activity.checkServiceReady();
		// If session start throws, an error toast is shown and the activity finishes.
		try {
			this.activity.onBeemSessionStart();
		} catch (Exception e) {
			e.printStackTrace();
			GraphUiHelper.showToast(this.activity, "出错了哦!", true);
			this.activity.finish();
		}
		// Reached on both paths above, including after finish().
		this.activity.isBound = true;
		return ;
	}

	public final void onServiceDisconnected(ComponentName paramComponentName) {
		// Errors from session end are only logged, so the service reference and flag below are
		// always cleared.
		try {
			this.activity.onServiceUnbound();
		} catch (Exception e) {
			e.printStackTrace();
		}
		this.activity.service = null;
		this.activity.isBound = false;
		return ;
	}

	final MyActivity activity;
}
