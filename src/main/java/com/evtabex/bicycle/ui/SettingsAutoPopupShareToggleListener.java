package com.evtabex.bicycle.ui;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.ui.graph.AppSettings;
import com.evtabex.bicycle.ui.views.CheckedIdListener;

/**
 * Radio pair for the automatic share popup. RadioOne enables it, RadioTwo disables it, and other
 * ids are ignored.
 */
final class SettingsAutoPopupShareToggleListener
  implements CheckedIdListener
{
  final LocalSettingsActivity activity;

  SettingsAutoPopupShareToggleListener(LocalSettingsActivity paramLocalSettingsActivity)
  {
    this.activity = paramLocalSettingsActivity;
  }

  @Override
public final void onCheckedIdChanged(int paramInt)
  {
    if (paramInt == R.id.RadioOne)
      AppSettings.setAutoPopupShare(true);
    else if (paramInt == R.id.RadioTwo)
      AppSettings.setAutoPopupShare(false);
  }
}
