/*
 * Declares calls to open and close by name, flush through a PrivacyListListener callback, and
 * reset or list sessions. Each can throw RemoteException.
 */
package com.evtabex.bicycle.service.aidl;

import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

public interface ContactListManager extends IInterface {
	
	public void open(String name) throws RemoteException;
	
	public void close(String name) throws RemoteException;
	
	public void flush(PrivacyListListener listener) throws RemoteException;
	
	public void resetSessions() throws RemoteException;
	
	public List getSessions() throws RemoteException;
}
