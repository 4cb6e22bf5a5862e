/*
 * Saves the auto-popup-share setting from a two-choice group. RadioOne stores true, RadioTwo
 * stores false, and any other id leaves the setting unchanged. Nothing is refreshed afterward.
 */
package com.evtabex.bicycle.ui;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.ui.graph.AppSettings;
import com.evtabex.bicycle.ui.views.CheckedIdListener;

final class SettingsAutoPopupShareToggleListener
  implements CheckedIdListener
{
  final LocalSettingsActivity activity;

  SettingsAutoPopupShareToggleListener(LocalSettingsActivity activity)
  {
    this.activity = activity;
  }

  @Override
public final void onCheckedIdChanged(int checkedId)
  {
    if (checkedId == R.id.RadioOne)
      AppSettings.setAutoPopupShare(true);
    else if (checkedId == R.id.RadioTwo)
      AppSettings.setAutoPopupShare(false);
  }
}
