/*
 * Any click, whatever view was clicked, calls the static
 * SettingsAudioStandardTriggerActivity.saveTriggerAndFinish for the owning activity.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class TriggerClickListener
  implements View.OnClickListener
{
  final SettingsAudioStandardTriggerActivity activity;

  TriggerClickListener(SettingsAudioStandardTriggerActivity paramSettingsAudioStandardTriggerActivity)
  {
    activity = paramSettingsAudioStandardTriggerActivity;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    SettingsAudioStandardTriggerActivity.saveTriggerAndFinish(activity);
  }
}
