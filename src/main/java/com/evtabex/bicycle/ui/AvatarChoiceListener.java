/*
 * Dismisses the avatar choice dialog, then starts photo capture for item 0 or the photo picker for
 * item 1 on the workout activity that built it; any other item index only logs a warning.
 */
package com.evtabex.bicycle.ui;

import android.content.DialogInterface;
import android.util.Log;

final class AvatarChoiceListener implements DialogInterface.OnClickListener
{
  AvatarChoiceListener(final ManualWorkoutActivity workoutActivity)
  {
    this.workoutActivity = workoutActivity;
  }

  final ManualWorkoutActivity workoutActivity;

  @Override
  public final void onClick(final DialogInterface dialog, final int which)
  {
    dialog.dismiss();
    switch (which)
    {
      case 0:
          workoutActivity.capturePhoto();
        break;
      case 1:
        workoutActivity.pickPhoto();
        break;
      default:
        Log.w("ManualWorkoutActivity", "DialogInterface onClick : invalid which code");
        break;
    }
  }

}
