/*
 * Runnable that hands its owner and the names array, stored as given, to
 * ContactService.refreshRosterContacts, then prints and swallows any exception that call throws.
 */
package com.evtabex.bicycle.service;

final class DispatchNamesTask implements Runnable {
    @Override public final void run() {
        try { ContactService.refreshRosterContacts( owner, names ); }
        catch (Exception exception) { exception.printStackTrace(); }
    }
    DispatchNamesTask( ContactService contactservice, String as[] ) {
        names = as;
        owner = contactservice;
    }

    private final String   names[];
    final ContactService   owner;
}
