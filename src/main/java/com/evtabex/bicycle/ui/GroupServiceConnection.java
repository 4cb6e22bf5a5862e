/*
 * Connects GroupList to its bound service. On connect it wraps the binder with
 * XmppFacadeStub.asInterface, takes the ContactService singleton as groupManager and loads the
 * groups. On disconnect it clears both references.
 */
package com.evtabex.bicycle.ui;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.evtabex.bicycle.service.ContactService;
import com.evtabex.bicycle.service.aidl.XmppFacadeStub;

final class GroupServiceConnection
        implements ServiceConnection {
    public GroupServiceConnection(GroupList owner) {
        this.owner = owner;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        this.owner.contactService = XmppFacadeStub.asInterface(service);
        // contactService is set before this block. If getInstance or loadGroups throws,
        // contactService stays set, the groups stay unloaded, and the error is only logged.
        try {
            this.owner.groupManager = ContactService.getInstance();
            this.owner.loadGroups();
            return;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        // After a disconnect, code on GroupList that reads these fields gets null.
        this.owner.contactService = null;
        this.owner.groupManager = null;
    }

    final GroupList owner;
}
