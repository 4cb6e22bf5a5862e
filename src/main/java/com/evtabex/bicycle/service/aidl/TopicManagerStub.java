/*
 * Server side of the topic manager Binder interface. The constructor registers this object under
 * its descriptor, and onTransact answers only the descriptor query, passing every other code to
 * Binder. With no methods declared, a client can do nothing beyond identifying the interface.
 */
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
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
        switch (code) {
            case INTERFACE_TRANSACTION: {
                reply.writeString(DESCRIPTOR);
                return true;
            }
        }
        return super.onTransact(code, data, reply, flags);
    }
}
