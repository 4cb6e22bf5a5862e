/*
 * Binds the chat map screen to the service. On connect, it wraps the binder in the facade
 * interface and stores it on ChatMap. On disconnect, it clears that field and calls
 * ChatMap.clearBound.
 */
package com.evtabex.bicycle.ui;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.evtabex.bicycle.service.aidl.XmppFacadeStub;

final class ChatServiceConnection implements ServiceConnection {
    final ChatMap chatMap;

    public ChatServiceConnection(ChatMap chatMap) {
        this.chatMap = chatMap;
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        chatMap.xmppFacade = XmppFacadeStub.asInterface(iBinder);
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        chatMap.xmppFacade = null;
        ChatMap.clearBound(chatMap);
    }
}
