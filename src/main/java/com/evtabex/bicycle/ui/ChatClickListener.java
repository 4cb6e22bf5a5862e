package com.evtabex.bicycle.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.evtabex.bicycle.service.Contact;

final class ChatClickListener
  implements View.OnClickListener
{
  final Profile profile;

  ChatClickListener(Profile paramProfile)
  {
    this.profile = paramProfile;
  }

  @Override
  public final void onClick(View paramView)
  {
    Intent localIntent = new Intent(this.profile, Chat.class);
    // The chat target is passed as a contact URI in the intent data, built from the profile's
    // account.
    Uri localUri = Contact.toUri(this.profile.userInfo.getUserId());
    localIntent.setData(localUri);
    this.profile.startActivity(localIntent);
  }
}
