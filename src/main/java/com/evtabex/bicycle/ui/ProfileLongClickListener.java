/*
 * Long-click handler that starts photo picking on the Profile and returns true, so the long press
 * is consumed.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class ProfileLongClickListener
  implements View.OnLongClickListener
{
  final Profile profile;

  ProfileLongClickListener(Profile paramProfile)
  {
    this.profile = paramProfile;
  }

  @Override
  public final boolean onLongClick(View paramView)
  {
    this.profile.pickPhoto();
    return true;
  }
}
