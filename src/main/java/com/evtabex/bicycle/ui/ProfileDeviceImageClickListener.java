package com.evtabex.bicycle.ui;

import android.content.Intent;
import android.view.View;

import com.evtabex.bicycle.service.Devices;

import java.util.ArrayList;

final class ProfileDeviceImageClickListener
  implements View.OnClickListener
{
  final Profile profile;

  ProfileDeviceImageClickListener(Profile paramProfile)
  {
    this.profile = paramProfile;
  }

  @Override
  public final void onClick(View paramView)
  {
    // The view tag must be an Integer index into userInfo.devices.
    int i = ((Integer)paramView.getTag()).intValue();
    Devices localDevices = (Devices)this.profile.userInfo.devices.get(i);
    // A device without media ignores the click.
    if (localDevices.media != null)
    {
      Intent localIntent = new Intent(this.profile, ImageGalleryActivity.class);
      ArrayList localArrayList = (ArrayList)localDevices.media;
      localIntent.putParcelableArrayListExtra("com.evtabex.bicycle.ui.MEDIAS", localArrayList);
      // The serial is attached unless it is null or the literal text "null".
      if ((localDevices.serial != null) && (!localDevices.serial.equals("null")))
        localIntent.putExtra("desc", localDevices.serial);
      this.profile.startActivity(localIntent);
    }
  }
}
