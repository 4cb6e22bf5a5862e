/*
 * Binder-side facade that lets remote clients drive the XMPP Session owned by BicycleService. Each
 * method first resolves the session lazily, then forwards to one Session method or field. Checked
 * failures from the session are rethrown as a bare RemoteException.
 */
package com.evtabex.bicycle.service;

import android.os.RemoteException;

import com.evtabex.bicycle.BicycleService;
import com.evtabex.bicycle.service.aidl.XmppConnection;
import com.evtabex.bicycle.service.aidl.XmppFacadeStub;

public final class BicycleBinder extends XmppFacadeStub {
	private final BicycleService bicycleService;
	/**
	 * Stays null until ensureService runs, and every public method calls that first; if getSession
	 * returns null the field stays null and the next call tries again.
	 */
	private Session service;
	public BicycleBinder(BicycleService s) {
		bicycleService = s;
	}
	
	// The session is fetched lazily from the owning service on first use.
	private void ensureService() {
		if (service == null) {
			service = bicycleService.getSession();
		}
	}
	
	@Override
	public void start() throws RemoteException {
		ensureService();		
		try {
			service.reconnectAsync();
		} catch (Exception e) {
			// The caught exception's message and cause are not carried over to the caller.
			throw new RemoteException();
		}
	}

	@Override
	public void stop() throws RemoteException {
		ensureService();
		try {
			service.startSync();
		} catch (Exception e) {
			throw new RemoteException();
		}
	}
	
	@Override
	public XmppConnection getConnection() {
		ensureService();
		return service;
	}
	
	@Override
	public void reconnect() {
		ensureService();
		service.startSync();
	}

	@Override
	public boolean isConnected() {
		ensureService();
		return service.connection.isAuthenticated();
	}
	
	@Override
	public boolean isAuthenticated() {
		ensureService();
		return service.isOnline();
	}
	
	@Override
	public boolean isRunning() throws RemoteException {
		ensureService();
		try {
			return service.connect();
		} catch (Exception e) {
			throw new RemoteException();
		}
	}
	
	@Override
	public boolean isReady() throws RemoteException {
		ensureService();
		try {
			return service.login();
		} catch (Exception e) {
			throw new RemoteException();
		}
	}
	
	@Override
	public String getStatus() throws RemoteException {
		ensureService();
		try {
			return service.errorMessage;
		} catch (Exception e) {
			throw new RemoteException();
		}		
	}
}
