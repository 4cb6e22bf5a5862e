/*
 * Loads the messages for a JID through ChatManager and discards them. It then posts and dispatches
 * an EndoEvent with id 98 that carries the full JID. Any exception is swallowed silently, so a
 * failure sends no event.
 */
package com.evtabex.bicycle.service;

import android.os.Message;

final class SendMessageTask implements Runnable {
    @Override public final void run() {
        try {
            ChatManager.getInstance().getMessages( jid, 0 );

            String jid1 = jid;
            // A bare name such as user1 becomes user1@ followed by the server name.
            int j = jid1.indexOf('@');
            if (j == -1)
                jid1 = (new StringBuilder(String.valueOf(jid1))).append('@').append(owner.getServerName()).toString();

            EndoEvent endoevent = new EndoEvent( 98, new String[] {jid1} );
            Message message = Message.obtain( owner.handler, endoevent.getEventId() );
            message.obj = endoevent;
            message.sendToTarget();

            ContactService.dispatchToListeners( owner, endoevent );
        }
        catch (Exception exception) { }
    }
    SendMessageTask( ContactService contactservice, String s ) {
        jid = s;
        owner = contactservice;
    }

    private final String jid;
    final ContactService   owner;
}
