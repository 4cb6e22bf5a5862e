/*
 * Queued by ContactService.scheduleSync two seconds after an online start. It loads stored recent
 * chats, then stored roster contacts, then stored groups, and prints any exception that escapes.
 */
package com.evtabex.bicycle.service;

final class SyncTask
    implements Runnable
{
    final ContactService service;

    SyncTask(ContactService contactservice)
    {
        service = contactservice;
    }

    @Override
    public final void run()
    {
        try
        {
            ContactService.loadRecentChats(service);
            ContactService.loadOfflineContacts(service);
            ContactService.loadGroups(service);
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }
}
