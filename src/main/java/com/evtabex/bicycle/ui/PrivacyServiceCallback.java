/*
 * Listener stub that reacts only to onListsLoaded. It posts a PrivacyRefreshTask to the
 * PrivacyList's handler, so the reload runs on that handler's thread, and it ignores list changes.
 */
package com.evtabex.bicycle.ui;

import com.evtabex.bicycle.service.aidl.PrivacyListListenerStub;

final class PrivacyServiceCallback extends PrivacyListListenerStub
{
  final PrivacyList list;

  private PrivacyServiceCallback(PrivacyList paramPrivacyList)
  {
    this.list = paramPrivacyList;
  }

  PrivacyServiceCallback(PrivacyList paramPrivacyList, byte paramByte)
  {
    this(paramPrivacyList);
  }

  @Override
  public final void onListChanged(String paramString)
  {
  }

  @Override
  public final void onListsLoaded()
  {
    this.list.handler.post(new PrivacyRefreshTask(this));
  }
}
