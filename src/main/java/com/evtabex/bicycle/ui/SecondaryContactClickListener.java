/*
 * Opens the Profile screen for the visitor tapped in the list, putting the contact's jid into the
 * intent under "jid".
 */
package com.evtabex.bicycle.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.evtabex.bicycle.service.Contact;

final class SecondaryContactClickListener
  implements AdapterView.OnItemClickListener
{
  final WorkoutDetail workoutDetail;

  SecondaryContactClickListener(WorkoutDetail workoutDetail)
  {
    this.workoutDetail = workoutDetail;
  }

  public final void onItemClick(AdapterView paramAdapterView, View paramView, int position, long paramLong)
  {
    // There is no null check here, so the visitorAdapter item at every clickable position must be
    // a Contact.
    Contact contact = (Contact)this.workoutDetail.visitorAdapter.getItem(position);
    Intent intent = new Intent(this.workoutDetail, Profile.class);
    intent.putExtra("jid", contact.getJid());
    this.workoutDetail.startActivity(intent);
  }
}
