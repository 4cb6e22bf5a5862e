package com.evtabex.bicycle.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.evtabex.bicycle.service.Contact;

/**
 * Tapping a visitor row opens that contact's Profile screen, passing the contact's jid under the
 * "jid" extra.
 */
final class SecondaryContactClickListener
  implements AdapterView.OnItemClickListener
{
  final WorkoutDetail workoutDetail;

  SecondaryContactClickListener(WorkoutDetail paramWorkoutDetail)
  {
    this.workoutDetail = paramWorkoutDetail;
  }

  public final void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    Contact localContact = (Contact)this.workoutDetail.visitorAdapter.getItem(paramInt);
    Intent localIntent = new Intent(this.workoutDetail, Profile.class);
    localIntent.putExtra("jid", localContact.getJid());
    this.workoutDetail.startActivity(localIntent);
  }
}
