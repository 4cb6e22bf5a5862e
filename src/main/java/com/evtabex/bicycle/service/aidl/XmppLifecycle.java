/*
 * Declares start, stop and reset calls, none of which declare RemoteException.
 */
package com.evtabex.bicycle.service.aidl;

import android.os.IInterface;

public interface XmppLifecycle extends IInterface {
	public void start();

	public void stop();

	public void reset();
}
