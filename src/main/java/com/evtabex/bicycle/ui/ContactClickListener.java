/*
 * Handles taps on the host's member list: a row whose adapter item is null goes to the host's
 * selectContact(1), and any other row opens the Profile screen for that contact.
 */
package com.evtabex.bicycle.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.evtabex.bicycle.service.Contact;

final class ContactClickListener
  implements AdapterView.OnItemClickListener
{
  final TopicDetailView host;

  ContactClickListener(TopicDetailView host)
  {
    this.host = host;
  }

  public final void onItemClick(AdapterView parent, View view, int position, long id)
  {
    // A null item has no contact to cast, so the early return keeps it out of the Profile intent.
    if (this.host.memberAdapter.getItem(position) == null)
    {
      this.host.selectContact(1);
      return;
    }
    Contact contact = (Contact)this.host.memberAdapter.getItem(position);
    Intent intent = new Intent(this.host.getContext(), Profile.class);
    intent.putExtra("jid", contact.getJid());
    this.host.activity.startActivity(intent);
  }
}
