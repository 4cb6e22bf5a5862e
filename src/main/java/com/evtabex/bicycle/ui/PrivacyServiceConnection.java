/*
 * Service connection for the PrivacyList screen. On connect it stores the XMPP facade interface,
 * sets the list's privacy service to the instance from PrivacyListAdapter.getInstance, flushes
 * with the list's callback and reloads the sessions into the list. On disconnect it drops the
 * facade and asks the privacy service to reset its sessions.
 */
package com.evtabex.bicycle.ui;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.evtabex.bicycle.service.PrivacyListAdapter;
import com.evtabex.bicycle.service.aidl.ContactListManager;
import com.evtabex.bicycle.service.aidl.PrivacyListListener;
import com.evtabex.bicycle.service.aidl.XmppFacade;
import com.evtabex.bicycle.service.aidl.XmppFacadeStub;

final class PrivacyServiceConnection
  implements ServiceConnection
{
  private XmppFacade service;
  final PrivacyList list;

  private PrivacyServiceConnection(PrivacyList list)
  {
    this.list = list;
  }

  PrivacyServiceConnection(PrivacyList list, byte paramByte)
  {
    this(list);
  }

  @Override
  public final void onServiceConnected(ComponentName paramComponentName, IBinder binder)
  {
    // asInterface wraps the raw binder as an XmppFacade.
    this.service = XmppFacadeStub.asInterface(binder);
    // The privacy service is taken from getInstance rather than from the binder, and it is
    // assigned before the try block so that it stays set even if the reload fails.
    this.list.privacyService = PrivacyListAdapter.getInstance();
    try
    {
      ContactListManager manager = this.list.privacyService;
      PrivacyListListener listener = this.list.privacyCallback;
      // Flush runs before the reload. The sessions are fetched first, then clear and addAll replace
      // them instead of appending to them.
      manager.flush(listener);
      java.util.Collection sessions = this.list.privacyService.getSessions();
      this.list.lists.clear();
      this.list.lists.addAll(sessions);
      this.list.adapter.notifyDataSetChanged();
    }
    catch (RemoteException e)
    {
      // A remote failure is logged and the previously shown sessions are kept until the next
      // reload.
      Log.e("PrivacyServiceConnection", "Failed to reload privacy sessions", e);
    }
  }

  @Override
  public final void onServiceDisconnected(ComponentName paramComponentName)
  {
    // The facade is cleared before the reset, so it is null even if resetSessions throws.
    this.service = null;
    try
    {
      ContactListManager manager = this.list.privacyService;
      PrivacyListListener listener = this.list.privacyCallback;
      manager.resetSessions();
    }
    catch (RemoteException e)
    {
      e.getMessage();
    }
  }
}
