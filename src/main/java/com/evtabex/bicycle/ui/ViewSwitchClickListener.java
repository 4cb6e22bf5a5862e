package com.evtabex.bicycle.ui;

import android.view.View;

/**
 * On each click, has the activity switch the view shown in its flipper.
 */
final class ViewSwitchClickListener
  implements View.OnClickListener
{
  final PrivacyProfileActivity activity;

  ViewSwitchClickListener(PrivacyProfileActivity paramPrivacyProfileActivity)
  {
    this.activity = paramPrivacyProfileActivity;
  }

  @Override
  public final void onClick(View paramView)
  {
    PrivacyProfileActivity localPrivacyProfileActivity = this.activity;
    this.activity.flipper.getCurrentView();
    localPrivacyProfileActivity.switchView();
  }
}
