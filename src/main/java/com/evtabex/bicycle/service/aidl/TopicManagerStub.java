package com.evtabex.bicycle.service.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class TopicManagerStub extends Binder implements TopicManager {
    private static final String DESCRIPTOR = "com.evtabex.bicycle.service.aidl.ITopicManager";

    public TopicManagerStub() {
        this.attachInterface(this, DESCRIPTOR);
    }

    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int arg0, Parcel arg1, Parcel arg2, int arg3)
            throws RemoteException {
        // Only the descriptor query is handled. Every other code goes to Binder's default, so no
        // call reaches an implementation.
        switch (arg0) {
            case INTERFACE_TRANSACTION: {
                arg2.writeString(DESCRIPTOR);
                return true;
            }
        }
        return super.onTransact(arg0, arg1, arg2, arg3);
    }
}
