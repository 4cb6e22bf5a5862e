package com.evtabex.bicycle.service;

// Referenced classes of package com.evtabex.bicycle.service:
//            XmppConnectionManager

final class DisconnectThread extends Thread {

	DisconnectThread(XmppConnectionManager xmppconnectionmanager) {
		super();
		owner = xmppconnectionmanager;
	}

	@Override
	public final void run() {
		owner.connection.disconnect();
	}

	final XmppConnectionManager owner;
}
