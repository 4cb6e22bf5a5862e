package com.evtabex.bicycle.ui;

import android.view.View;
import android.widget.Toast;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.ContactService;

final class AddContactClickListener
  implements View.OnClickListener
{
  final Profile profile;

  AddContactClickListener(Profile paramProfile)
  {
    this.profile = paramProfile;
  }

  @Override
  public final void onClick(View paramView)
  {
    try
    {
      ContactService localContactService = ContactService.getInstance();
      // A false result and any exception both show the same error toast. Only a true result shows
      // the added toast. Duration 0 is LENGTH_SHORT.
      if (!localContactService.updateGroups(this.profile.userInfo.getUserId(), this.profile.userInfo.getAvatar(), null))
      {
        Profile localProfile2 = this.profile;
        String str2 = this.profile.getString(R.string.AddCContactAddedError);
        Toast.makeText(localProfile2, str2, 0).show();
        return;
      }
      Profile localProfile3 = this.profile;
      String str3 = this.profile.getString(R.string.AddCContactAdded);
      Toast.makeText(localProfile3, str3, 0).show();
      return;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
      Profile localProfile1 = this.profile;
      String str4 = this.profile.getString(R.string.AddCContactAddedError);
      Toast.makeText(localProfile1, str4, 0).show();
    }
  }
}
