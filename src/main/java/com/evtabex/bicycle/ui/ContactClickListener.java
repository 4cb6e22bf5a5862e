package com.evtabex.bicycle.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.evtabex.bicycle.service.Contact;

final class ContactClickListener
  implements AdapterView.OnItemClickListener
{
  final TopicDetailView host;

  ContactClickListener(TopicDetailView paramTopicDetailView)
  {
    this.host = paramTopicDetailView;
  }

  /**
   * Opens the tapped contact's profile. A position whose adapter item is null asks the host to
   * select a contact instead.
   */
  public final void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    if (this.host.memberAdapter.getItem(paramInt) == null)
    {
      // A null item makes this call selectContact(1) and skip the profile launch, so the Contact
      // cast below never sees null.
      this.host.selectContact(1);
      return;
    }
    Contact localContact = (Contact)this.host.memberAdapter.getItem(paramInt);
    Intent localIntent = new Intent(this.host.getContext(), Profile.class);
    localIntent.putExtra("jid", localContact.getJid());
    this.host.activity.startActivity(localIntent);
  }
}
