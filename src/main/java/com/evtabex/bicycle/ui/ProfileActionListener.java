/*
 * Holds only the Profile reference that the static comment-submit call needs, and keeps no other
 * state.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

/**
 * Forwards every click to Profile.submitComment.
 */
final class ProfileActionListener
  implements View.OnClickListener
{
  final Profile profile;

  ProfileActionListener(Profile paramProfile)
  {
    this.profile = paramProfile;
  }

  @Override
  public final void onClick(View paramView)
  {
    Profile.submitComment(this.profile);
  }
}
