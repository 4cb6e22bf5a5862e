/*
 * Declares the one callback through which an EndoEvent is delivered, locally or across processes.
 */
package com.evtabex.bicycle.service.aidl;

import android.os.IInterface;
import android.os.RemoteException;

import com.evtabex.bicycle.service.EndoEvent;

public interface EventListener extends IInterface {
	public void handleEvent(EndoEvent event) throws RemoteException;
}
