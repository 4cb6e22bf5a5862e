/*
 * Click handler that opens the image gallery for one of the user's devices. The device is chosen
 * by the Integer index stored in the view's tag.
 */
package com.evtabex.bicycle.ui;

import android.content.Intent;
import android.view.View;

import com.evtabex.bicycle.service.Devices;

import java.util.ArrayList;

final class ProfileDeviceImageClickListener
  implements View.OnClickListener
{
  final Profile profile;

  ProfileDeviceImageClickListener(Profile profile)
  {
    this.profile = profile;
  }

  @Override
  public final void onClick(View view)
  {
    int index = ((Integer)view.getTag()).intValue();
    Devices device = (Devices)this.profile.userInfo.devices.get(index);
    // A device without media does nothing on click.
    if (device.media != null)
    {
      Intent intent = new Intent(this.profile, ImageGalleryActivity.class);
      ArrayList mediaList = (ArrayList)device.media;
      intent.putParcelableArrayListExtra("com.evtabex.bicycle.ui.MEDIAS", mediaList);
      // The serial is passed as the description only when it is non-null and is not the literal
      // text "null".
      if ((device.serial != null) && (!device.serial.equals("null")))
        intent.putExtra("desc", device.serial);
      this.profile.startActivity(intent);
    }
  }
}
