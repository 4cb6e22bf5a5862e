/*
 * Click handler that opens the Chat activity for the profile's user. The user id, encoded as a URI
 * by Contact.toUri, is passed as the intent data.
 */
package com.evtabex.bicycle.ui;

import android.content.Intent;
import android.view.View;

import com.evtabex.bicycle.service.Contact;

final class ChatClickListener
  implements View.OnClickListener
{
  final Profile profile;

  ChatClickListener(Profile profile)
  {
    this.profile = profile;
  }

  @Override
  public final void onClick(View view)
  {
    Intent intent = new Intent(this.profile, Chat.class);
    intent.setData(Contact.toUri(this.profile.userInfo.getUserId()));
    this.profile.startActivity(intent);
  }
}
