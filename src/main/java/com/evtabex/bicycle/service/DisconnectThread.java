/*
 * Disconnects the owning Session's XMPP connection on its own thread; any exception is printed and
 * the thread ends.
 */
package com.evtabex.bicycle.service;

// Referenced classes of package com.evtabex.bicycle.service:
//            Session

final class DisconnectThread extends Thread {

	DisconnectThread(Session xmppconnectionmanager) {
		super();
		owner = xmppconnectionmanager;
	}

	@Override
	public final void run() {
		try {
			owner.connection.disconnect();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	final Session owner;
}
