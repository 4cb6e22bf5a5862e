/*
 * Opens the Profile screen for the contact tapped in the host's visitor list, passing that
 * contact's jid as the "jid" extra and starting it from the host activity.
 */
package com.evtabex.bicycle.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.evtabex.bicycle.service.Contact;

final class ContactProfileClickListener
  implements AdapterView.OnItemClickListener
{
  final TopicDetailView host;

  ContactProfileClickListener(TopicDetailView host)
  {
    this.host = host;
  }

  public final void onItemClick(AdapterView parent, View view, int position, long id)
  {
    Contact contact = (Contact)this.host.visitorAdapter.getItem(position);
    Intent intent = new Intent(this.host.getContext(), Profile.class);
    intent.putExtra("jid", contact.getJid());
    this.host.activity.startActivity(intent);
  }
}
