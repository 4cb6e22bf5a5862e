package com.evtabex.bicycle.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteException;

import com.evtabex.bicycle.service.aidl.ContactListManager;
import com.evtabex.bicycle.service.aidl.PrivacyListListener;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smackx.privacy.PrivacyList;
import org.jivesoftware.smackx.privacy.PrivacyListManager;
import org.jivesoftware.smackx.privacy.packet.PrivacyItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The user's privacy lists, kept on the server through Smack's PrivacyListManager. One instance
 * serves the session's connection; listeners hear when the lists change.
 */
public final class PrivacyListAdapter extends Binder implements ContactListManager,
		org.jivesoftware.smackx.privacy.PrivacyListListener {

	private static PrivacyListAdapter instance;

	private final XMPPConnection connection;

	private final List<PrivacyListListener> listeners = new CopyOnWriteArrayList<PrivacyListListener>();

	private PrivacyListAdapter(XMPPConnection connection) {
		this.connection = connection;
		PrivacyListManager.getInstanceFor(connection).addListener(this);
	}

	/** The adapter of the current session's connection, or null while there is no session. */
	public static synchronized PrivacyListAdapter getInstance() {
		Session session = Session.getInstance();
		if (session == null) {
			return null;
		}
		if (instance == null || instance.connection != session.getConnection()) {
			instance = new PrivacyListAdapter(session.getConnection());
		}
		return instance;
	}

	private PrivacyListManager manager() throws RemoteException {
		if (!connection.isAuthenticated()) {
			throw new RemoteException("not logged in");
		}
		return PrivacyListManager.getInstanceFor(connection);
	}

	/** Creates the named list; it starts with one item that allows everything. */
	@Override
	public void open(String name) throws RemoteException {
		try {
			manager().createPrivacyList(name, Collections.singletonList(new PrivacyItem(true, 1)));
		} catch (RemoteException e) {
			throw e;
		} catch (Exception e) {
			throw new RemoteException(e.toString());
		}
		updatedPrivacyList(name);
	}

	/** Deletes the named list. */
	@Override
	public void close(String name) throws RemoteException {
		try {
			manager().deletePrivacyList(name);
		} catch (RemoteException e) {
			throw e;
		} catch (Exception e) {
			throw new RemoteException(e.toString());
		}
		updatedPrivacyList(name);
	}

	/** Registers a listener for changes of the lists. */
	@Override
	public void flush(PrivacyListListener listener) throws RemoteException {
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	/** Drops all listeners. */
	@Override
	public void resetSessions() throws RemoteException {
		listeners.clear();
	}

	/** The names of the user's privacy lists. */
	@Override
	public List getSessions() throws RemoteException {
		List<String> names = new ArrayList<String>();
		try {
			for (PrivacyList list : manager().getPrivacyLists()) {
				names.add(list.getName());
			}
		} catch (RemoteException e) {
			throw e;
		} catch (Exception e) {
			throw new RemoteException(e.toString());
		}
		return names;
	}

	@Override
	public void setPrivacyList(String listName, List<PrivacyItem> listItem) {
		for (PrivacyListListener listener : listeners) {
			listener.onListChanged(listName);
		}
	}

	@Override
	public void updatedPrivacyList(String listName) {
		for (PrivacyListListener listener : listeners) {
			listener.onListsLoaded();
		}
	}

	@Override
	public IBinder asBinder() {
		return this;
	}
}
