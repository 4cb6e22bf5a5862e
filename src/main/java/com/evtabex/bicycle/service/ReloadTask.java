/*
 * Reloads the owner's roster on whichever thread runs this task, then prints and swallows any
 * exception.
 */
package com.evtabex.bicycle.service;

final class ReloadTask implements Runnable {
    @Override public final void run() {
        try { owner.roster.reload(); }
        catch (Exception exception) { exception.printStackTrace(); }
    }
    ReloadTask( ContactService contactservice ) { owner = contactservice; }

    final ContactService   owner;
}
