package com.evtabex.bicycle.ui;

import android.view.View;

/**
 * Saves the settings, as LevelCheckClickListener does once the level is above 1.
 */
final class PrivacySaveClickListener
  implements View.OnClickListener
{
  final PrivacyProfileActivity activity;

  PrivacySaveClickListener(PrivacyProfileActivity paramPrivacyProfileActivity)
  {
    this.activity = paramPrivacyProfileActivity;
  }

  @Override
  public final void onClick(View paramView)
  {
    this.activity.saveSettings();
  }
}
