package com.evtabex.bicycle.ui;

import android.view.View;

final class SaveClickListener
  implements View.OnClickListener
{
  final PrivacyProfileActivity activity;

  SaveClickListener(PrivacyProfileActivity paramPrivacyProfileActivity)
  {
    this.activity = paramPrivacyProfileActivity;
  }

  @Override
  public final void onClick(View paramView)
  {
    // Runs access$4000 first, then reports result 0 (RESULT_CANCELED) and finishes the activity.
    PrivacyProfileActivity.access$4000(this.activity);
    this.activity.setResult(0);
    this.activity.finish();
  }
}
