package com.evtabex.bicycle.ui;

/**
 * Runs access$4000, the same accessor SaveClickListener calls before finishing.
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
    PrivacyProfileActivity.access$4000(this.activity);
  }
}
