/*
 * Click handler that asks the privacy profile activity to switch its view on every click.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class ViewSwitchClickListener
  implements View.OnClickListener
{
  final PrivacyProfileActivity activity;

  ViewSwitchClickListener(PrivacyProfileActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View paramView)
  {
    this.activity.flipper.getCurrentView();
    this.activity.switchView();
  }
}
