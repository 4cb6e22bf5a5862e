/*
 * Declares roster operations: contact and group lookups, presence queries and listeners,
 * subscription requests, nickname changes, contact removal and group updates.
 */
package com.evtabex.bicycle.service.aidl;

import android.os.IInterface;
import android.os.RemoteException;

import com.evtabex.bicycle.service.Contact;
import com.evtabex.bicycle.service.PresenceAdapter;

import java.util.List;

public interface RosterService extends IInterface {
	public List getGroups();
	
	public Contact getContact(String jid);
	
	public List getContacts();
	
	public Contact findContact(String jidOrUsername);
	
	public PresenceAdapter getPresence(String jid);
	
	public void setNickname(String jid, String nickname);
	
	public void addContact(Contact contact);
	
	/**
	 * Only requestSubscription, removeContact and renameContact declare RemoteException, so
	 * callers of the other methods have no checked exception to handle.
	 */
	public void requestSubscription(String to, String nickname) throws RemoteException;
	
	public void removeContact(String to) throws RemoteException;
	
	public void renameContact(String to, String nickname) throws RemoteException;
	
	public void addPresenceListener(EventListener listener);
	
	public void removePresenceListener(EventListener listener);
	
	public List getOnlineContacts();
	
	public List getBlockedContacts();
	
	public boolean updateGroups(String jid, String s, String[] ss);
}
