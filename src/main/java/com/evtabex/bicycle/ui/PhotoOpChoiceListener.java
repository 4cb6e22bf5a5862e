/*
 * Handles the dialog shown for one photo: after dismissing it, item 0 makes that photo the cover
 * and item 1 asks to confirm deleting it, both through static activity helpers; other items only
 * log a warning.
 */
package com.evtabex.bicycle.ui;

import android.content.DialogInterface;
import android.util.Log;

final class PhotoOpChoiceListener implements DialogInterface.OnClickListener
{
  PhotoOpChoiceListener(final ManualWorkoutActivity workoutActivity, final int photoIndex)
  {
    this.workoutActivity = workoutActivity;
    this.photoIndex = photoIndex;
  }

  final ManualWorkoutActivity workoutActivity;

  /**
   * Index of the photo the dialog was opened for, fixed at construction and passed to both
   * actions.
   */
  private final int photoIndex;

  @Override
  public final void onClick(final DialogInterface dialog, final int which)
  {
    dialog.dismiss();
    switch (which)
    {
      case 0:
        ManualWorkoutActivity.setCoverPhoto(this.workoutActivity, this.photoIndex);
        break;
      case 1:
          ManualWorkoutActivity.confirmDeletePhoto(this.workoutActivity, this.photoIndex);
          break;
      default:
        Log.w("ManualWorkoutActivity", "DialogInterface onClick : invalid which code");
        break;
    }
  }

}
