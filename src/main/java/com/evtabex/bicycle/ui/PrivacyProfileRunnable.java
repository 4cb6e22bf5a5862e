package com.evtabex.bicycle.ui;

/**
 * Ends the request as failed, as SaveClickListener does before finishing.
 */
final class PrivacyProfileRunnable
  implements Runnable
{
  final PrivacyProfileActivity activity;

  PrivacyProfileRunnable(PrivacyProfileActivity paramPrivacyProfileActivity)
  {
    this.activity = paramPrivacyProfileActivity;
  }

  @Override
  public final void run()
  {
    PrivacyProfileActivity.onRequestFailed(this.activity);
  }
}
