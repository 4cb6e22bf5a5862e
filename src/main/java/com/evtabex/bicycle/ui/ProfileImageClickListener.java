package com.evtabex.bicycle.ui;

import android.content.Intent;
import android.view.View;

final class ProfileImageClickListener
  implements View.OnClickListener
{
  final Profile profile;

  ProfileImageClickListener(Profile paramProfile)
  {
    this.profile = paramProfile;
  }

  @Override
  public final void onClick(View paramView)
  {
    Intent localIntent = new Intent(this.profile, ImageGalleryActivity.class);
    // All of the profile's images are passed to the gallery.
    localIntent.putExtra("com.evtabex.bicycle.ui.IMAGES", this.profile.userInfo.getValue("images"));
    // A position is sent only when the tag is an Integer; otherwise no position extra is added.
    if ((paramView.getTag() != null) && ((paramView.getTag() instanceof Integer)))
    {
      Integer localInteger = (Integer)paramView.getTag();
      localIntent.putExtra("com.evtabex.bicycle.ui.IMAGE_POSITION", localInteger);
    }
    this.profile.startActivity(localIntent);
  }
}
