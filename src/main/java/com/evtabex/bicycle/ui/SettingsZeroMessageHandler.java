/*
 * Handles only messages whose what is 0, by setting up the flipper's current view; other codes
 * return at once. The handler binds to the looper of the thread that created it.
 */
package com.evtabex.bicycle.ui;

import android.os.Handler;
import android.os.Message;

final class SettingsZeroMessageHandler extends Handler
{
  final LocalSettingsActivity activity;

  SettingsZeroMessageHandler(LocalSettingsActivity paramLocalSettingsActivity)
  {
    this.activity = paramLocalSettingsActivity;
  }

  @Override
public final void handleMessage(Message paramMessage)
  {
    switch (paramMessage.what)
    {
    default:
      return;
    case 0:
    }
    LocalSettingsActivity.setupCurrentView(this.activity, this.activity.flipper.getCurrentView());
    return;
  }
}
