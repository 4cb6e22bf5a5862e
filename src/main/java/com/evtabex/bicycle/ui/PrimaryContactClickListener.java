/*
 * Opens the Profile screen for the member tapped in the list, passing the contact's jid as the
 * "jid" extra. A row whose adapter item is null calls inviteContacts(1) instead.
 */
package com.evtabex.bicycle.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.evtabex.bicycle.service.Contact;

final class PrimaryContactClickListener
  implements AdapterView.OnItemClickListener
{
  final WorkoutDetail workoutDetail;

  PrimaryContactClickListener(WorkoutDetail workoutDetail)
  {
    this.workoutDetail = workoutDetail;
  }

  public final void onItemClick(AdapterView paramAdapterView, View paramView, int position, long paramLong)
  {
    // The null check must come first, since reading getJid from a null item would throw.
    if (this.workoutDetail.memberAdapter.getItem(position) == null)
    {
      this.workoutDetail.inviteContacts(1);
      return;
    }
    Contact contact = (Contact)this.workoutDetail.memberAdapter.getItem(position);
    Intent intent = new Intent(this.workoutDetail, Profile.class);
    intent.putExtra("jid", contact.getJid());
    this.workoutDetail.startActivity(intent);
  }
}
