/*
 * Click handler that opens the image gallery with the user's "images" value. When the view's tag
 * is an Integer, it also passes the position to show.
 */
package com.evtabex.bicycle.ui;

import android.content.Intent;
import android.view.View;

final class ProfileImageClickListener
  implements View.OnClickListener
{
  final Profile profile;

  ProfileImageClickListener(Profile profile)
  {
    this.profile = profile;
  }

  @Override
  public final void onClick(View view)
  {
    Intent intent = new Intent(this.profile, ImageGalleryActivity.class);
    intent.putExtra("com.evtabex.bicycle.ui.IMAGES", this.profile.userInfo.getValue("images"));
    // A missing tag or a tag that is not an Integer leaves the position extra unset.
    if ((view.getTag() != null) && ((view.getTag() instanceof Integer)))
    {
      Integer position = (Integer)view.getTag();
      intent.putExtra("com.evtabex.bicycle.ui.IMAGE_POSITION", position);
    }
    this.profile.startActivity(intent);
  }
}
