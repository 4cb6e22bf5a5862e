/*
 * Runnable posted to the PrivacyList's handler. It reloads sessions from the privacy service into
 * the list and then refreshes the list's adapter.
 */
package com.evtabex.bicycle.ui;

import android.os.RemoteException;
import android.util.Log;

final class PrivacyRefreshTask
  implements Runnable
{
  final PrivacyServiceCallback owner;

  PrivacyRefreshTask(PrivacyServiceCallback owner)
  {
    this.owner = owner;
  }

  @Override
  public final void run()
  {
    try
    {
      java.util.Collection sessions = this.owner.list.privacyService.getSessions();
      this.owner.list.lists.clear();
      this.owner.list.lists.addAll(sessions);
    }
    catch (RemoteException e)
    {
      Log.w("PrivacyRefreshTask", "Could not reload sessions", e);
    }
    // The adapter is notified even when the fetch fails, in which case the old sessions are simply
    // drawn again.
    this.owner.list.adapter.notifyDataSetChanged();
  }
}
