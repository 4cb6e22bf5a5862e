/*
 * Binder interface for controlling an XMPP session through lifecycle commands, boolean state
 * queries, a status string and access to the connection object. Every method may throw
 * RemoteException when called across processes.
 */
package com.evtabex.bicycle.service.aidl;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * 元件封装
 */

public interface XmppFacade extends IInterface {

    public boolean isAuthenticated() throws RemoteException;

    public boolean isConnected() throws RemoteException;

    public boolean isRunning() throws RemoteException;

    public boolean isReady() throws RemoteException;

    public void reconnect() throws RemoteException;

    public void start() throws RemoteException;

    public void stop() throws RemoteException;

    public XmppConnection getConnection() throws RemoteException;

    public String getStatus() throws RemoteException;

}
