/*
 * Runnable that runs Session.connectAndLogin; any exception is discarded, so whoever runs it gets
 * no sign of failure.
 */
package com.evtabex.bicycle.service;

// Referenced classes of package com.evtabex.bicycle.service:
//            Session

final class ReconnectTask implements Runnable {

	ReconnectTask(Session xmppconnectionmanager) {
		owner = xmppconnectionmanager;
	}

	@Override
	public final void run() {
		try {
			owner.connectAndLogin();
		}catch (Exception e) {
			
		}
	}

	final Session owner;
}
