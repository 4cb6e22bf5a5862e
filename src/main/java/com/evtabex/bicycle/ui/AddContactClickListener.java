/*
 * Click handler on the Profile screen that asks ContactService to update groups for the shown
 * user's id and avatar, with null as the third argument, and reports the outcome with a short
 * toast.
 */
package com.evtabex.bicycle.ui;

import android.view.View;
import android.widget.Toast;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.ContactService;

final class AddContactClickListener
  implements View.OnClickListener
{
  final Profile profile;

  AddContactClickListener(Profile profile)
  {
    this.profile = profile;
  }

  @Override
  public final void onClick(View paramView)
  {
    try
    {
      // getInstance is called inside the try block, so a failure to obtain the service also ends
      // in the error toast.
      ContactService contactService = ContactService.getInstance();
      // A false result and any exception both show the same error toast. Only a true result shows
      // the added toast.
      if (!contactService.updateGroups(this.profile.userInfo.getUserId(), this.profile.userInfo.getAvatar(), null))
      {
        Toast.makeText(this.profile, this.profile.getString(R.string.AddCContactAddedError), Toast.LENGTH_SHORT).show();
        return;
      }
      Toast.makeText(this.profile, this.profile.getString(R.string.AddCContactAdded), Toast.LENGTH_SHORT).show();
      return;
    }
    catch (Exception e)
    {
      e.printStackTrace();
      Toast.makeText(this.profile, this.profile.getString(R.string.AddCContactAddedError), Toast.LENGTH_SHORT).show();
    }
  }
}
