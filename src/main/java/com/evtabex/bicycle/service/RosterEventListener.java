/*
 * Turns each roster change into an EndoEvent and delivers it two ways. It posts a Message to the
 * owner's handler, with the event id as what and the event as obj, and it also dispatches the
 * event at once through ContactService.dispatchToListeners on the calling thread. The three entry
 * callbacks carry the address strings as an array under ids 96, 97 and 98. Presence changes carry
 * a PresenceAdapter under id 99.
 */
package com.evtabex.bicycle.service;

import android.os.Message;

import java.util.Collection;

import org.jivesoftware.smack.RosterListener;
import org.jivesoftware.smack.packet.Presence;

final class RosterEventListener implements RosterListener {

    @Override
    public final void entriesAdded( Collection collection ) {
        String msg = "entriesAdded:" + collection.size();
        // The typed toArray needs every element to be a String; an element of any other type
        // throws ArrayStoreException.
        String[] names = (String[]) collection.toArray( new String[0] );
        EndoEvent endoevent = new EndoEvent( 96, names );
        // Message.obtain takes a pooled message and sendToTarget queues it on the handler's
        // thread, so handler delivery is asynchronous while the dispatch below runs immediately on
        // this thread.
        Message message = Message.obtain( owner.handler, endoevent.getEventId() );
        message.obj = endoevent;
        message.sendToTarget();

        ContactService.dispatchToListeners( owner, endoevent );
    }

    @Override
    public final void entriesDeleted( Collection collection ) {
        String msg = "entriesDeleted:" + collection.size();
        String[] names = (String[]) collection.toArray( new String[0] );
        EndoEvent endoevent = new EndoEvent( 97, names );
        Message message = Message.obtain( owner.handler, endoevent.getEventId() );
        message.obj = endoevent;
        message.sendToTarget();

        ContactService.dispatchToListeners( owner, endoevent );
    }

    @Override
    public final void entriesUpdated( Collection collection ) {
        String msg = "entriesUpdated:" + collection.size();
        String[] names = (String[]) collection.toArray( new String[0] );
        EndoEvent endoevent = new EndoEvent( 98, names );
        Message message = Message.obtain( owner.handler, endoevent.getEventId() );
        message.obj = endoevent;
        message.sendToTarget();

        ContactService.dispatchToListeners( owner, endoevent );
    }

    @Override
    public final void presenceChanged( Presence presence ) {
        String msg = "presenceChanged:" + presence.getFrom() + presence.toString();
        // A presence event carries the presence wrapped in a PresenceAdapter instead of a string
        // array.
        EndoEvent endoevent = new EndoEvent( 99, new PresenceAdapter( presence ) );
        Message message = Message.obtain( owner.handler, endoevent.getEventId() );
        message.obj = endoevent;
        message.sendToTarget();

        ContactService.dispatchToListeners( owner, endoevent );
    }

    public RosterEventListener( ContactService contactservice ) {
        owner = contactservice;
    }

    final ContactService   owner;
}
