/*
 * Click handler that toggles the Profile screen's bottom panel on each click, holding no state of
 * its own.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class ProfileUpdateClickListener
  implements View.OnClickListener
{
  final Profile profile;

  ProfileUpdateClickListener(Profile paramProfile)
  {
    this.profile = paramProfile;
  }

  @Override
  public final void onClick(View paramView)
  {
    this.profile.toggleBottomPanel();
  }
}
