/*
 * Click handler that saves the privacy settings only when the activity's flipper reports a level
 * above 1. At level 0 or 1 the click does nothing.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class LevelCheckClickListener
  implements View.OnClickListener
{
  final PrivacyProfileActivity activity;

  LevelCheckClickListener(PrivacyProfileActivity paramPrivacyProfileActivity)
  {
    this.activity = paramPrivacyProfileActivity;
  }

  @Override
  public final void onClick(View paramView)
  {
    if (this.activity.flipper.getLevel() > 1)
      this.activity.saveSettings();
  }
}
