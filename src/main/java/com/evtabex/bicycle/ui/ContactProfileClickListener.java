package com.evtabex.bicycle.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.evtabex.bicycle.service.Contact;

/**
 * Opens the profile of the contact tapped in the host's contact list, keyed by its jid.
 */
final class ContactProfileClickListener
  implements AdapterView.OnItemClickListener
{
  final TopicDetailView host;

  ContactProfileClickListener(TopicDetailView paramTopicDetailView)
  {
    this.host = paramTopicDetailView;
  }

  public final void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    // The item at the position is cast with no null check, so every position must hold a Contact.
    Contact localContact = (Contact)this.host.visitorAdapter.getItem(paramInt);
    Intent localIntent = new Intent(this.host.getContext(), Profile.class);
    localIntent.putExtra("jid", localContact.getJid());
    this.host.activity.startActivity(localIntent);
  }
}
