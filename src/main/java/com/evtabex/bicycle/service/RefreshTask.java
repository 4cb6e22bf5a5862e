/*
 * Fetches groups from the server, then joins group chats through ContactService. If the fetch
 * throws, the join is skipped and the trace is printed.
 */
package com.evtabex.bicycle.service;

final class RefreshTask implements Runnable {
    @Override public final void run() {
        try {
            owner.fetchGroupsFromServer();
            ContactService.joinGroupChats( owner );
        }
        catch (Exception exception) { exception.printStackTrace(); }
    }
    RefreshTask( ContactService contactservice ) { owner = contactservice; }

    final ContactService   owner;
}
