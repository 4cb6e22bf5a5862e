/*
 * Runnable that passes its owner and the array it was given, uncopied, to
 * ContactService.refreshRosterContacts, then prints and swallows any exception that call throws.
 */
package com.evtabex.bicycle.service;

final class DispatchIdsTask implements Runnable {
    @Override public final void run() {
        try { ContactService.refreshRosterContacts( owner, ids ); }
        catch (Exception exception) { exception.printStackTrace(); }
    }
    DispatchIdsTask( ContactService contactservice, String as[] ) {
        ids = as;
        owner = contactservice;
    }

    private final String   ids[];
    final ContactService   owner;
}
