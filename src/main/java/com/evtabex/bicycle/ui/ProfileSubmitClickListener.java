/*
 * Click handler that starts photo picking on the Profile, the same action the long-click handler
 * performs.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class ProfileSubmitClickListener
  implements View.OnClickListener
{
  final Profile profile;

  ProfileSubmitClickListener(Profile paramProfile)
  {
    this.profile = paramProfile;
  }

  @Override
  public final void onClick(View paramView)
  {
    this.profile.pickPhoto();
  }
}
