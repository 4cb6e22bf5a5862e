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
    // Ends the request as failed first, then reports result 0 (RESULT_CANCELED) and finishes the activity.
    PrivacyProfileActivity.onRequestFailed(this.activity);
    this.activity.setResult(0);
    this.activity.finish();
  }
}
