package com.evtabex.bicycle.service.aidl;

import android.os.IInterface;

import java.util.List;

public interface ContactListManager extends IInterface {
	
	public void open();
	
	public void close();
	
	public void flush();
	
	public void resetSessions();
	
	/**
	 * Returns a raw List, so the element type is not fixed here.
	 */
	public List getSessions();
}
