/*
 * Runs three ContactService loads in a fixed order: offline contacts, then recent chats, then
 * groups. If one throws, its trace is printed and every later load is skipped.
 */
package com.evtabex.bicycle.service;

final class InitTask implements Runnable {
    @Override public final void run() {
        try {
            ContactService.loadOfflineContacts( owner );
            ContactService.loadRecentChats(  owner );
            ContactService.loadGroups( owner );
        }
        catch (Exception exception) { exception.printStackTrace(); }
    }
    InitTask( ContactService contactservice ) { owner = contactservice; }

    final ContactService   owner;
}
