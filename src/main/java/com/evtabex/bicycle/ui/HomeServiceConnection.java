package com.evtabex.bicycle.ui;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.evtabex.bicycle.service.aidl.XmppFacadeStub;

final class HomeServiceConnection implements ServiceConnection {

    HomeServiceConnection(HomeActivity activity) {
        this.activity = activity;
    }

    final HomeActivity activity;

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        activity.chatConnection = XmppFacadeStub.asInterface(service);
        activity.serviceBound = true;
        activity.refreshLoginState();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        activity.chatConnection = null;
        activity.serviceBound = false;
    }
}
