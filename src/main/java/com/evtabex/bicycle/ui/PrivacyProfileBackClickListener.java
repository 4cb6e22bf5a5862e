/*
 * Click handler for going back from the privacy profile screen: it reports RESULT_CANCELED (0) and
 * then finishes the activity.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class PrivacyProfileBackClickListener
  implements View.OnClickListener
{
  final PrivacyProfileActivity activity;

  PrivacyProfileBackClickListener(PrivacyProfileActivity paramPrivacyProfileActivity)
  {
    this.activity = paramPrivacyProfileActivity;
  }

  @Override
  public final void onClick(View paramView)
  {
    this.activity.setResult(0);
    this.activity.finish();
  }
}
