/*
 * Runnable that calls two static steps of PrivacyProfileActivity in a fixed order. It holds the
 * activity only to pass it into those calls.
 */
package com.evtabex.bicycle.ui;

/**
 * Shows the busy state, then the settings.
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
    PrivacyProfileActivity.showBusy(this.activity);
    PrivacyProfileActivity.showSettings(this.activity);
  }
}
