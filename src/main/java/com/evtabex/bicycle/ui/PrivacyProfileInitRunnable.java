package com.evtabex.bicycle.ui;

/**
 * Runs the activity's two accessors in a fixed order: access$3800, then access$3900.
 */
final class PrivacyProfileInitRunnable
  implements Runnable
{
  final PrivacyProfileActivity activity;

  PrivacyProfileInitRunnable(PrivacyProfileActivity paramPrivacyProfileActivity)
  {
    this.activity = paramPrivacyProfileActivity;
  }

  @Override
  public final void run()
  {
    PrivacyProfileActivity.access$3800(this.activity);
    PrivacyProfileActivity.access$3900(this.activity);
  }
}
