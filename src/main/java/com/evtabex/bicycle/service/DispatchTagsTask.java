/*
 * Runnable that hands its owner and the tags array, stored without copying, to
 * ContactService.refreshRosterContacts, then prints and swallows any exception it throws.
 */
package com.evtabex.bicycle.service;

final class DispatchTagsTask implements Runnable {
    @Override public final void run() {
        try { ContactService.refreshRosterContacts( owner, tags ); }
        catch (Exception exception) { exception.printStackTrace(); }
    }
    DispatchTagsTask( ContactService contactservice, String as[] ) {
        tags = as;
        owner = contactservice;
    }

    private final String   tags[];
    final ContactService   owner;
}
