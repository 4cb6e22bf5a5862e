package com.evtabex.bicycle.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.evtabex.bicycle.service.Contact;

/**
 * Tapping a member row opens that contact's Profile. A null item is the invite row rather than a
 * contact.
 */
final class PrimaryContactClickListener
  implements AdapterView.OnItemClickListener
{
  final WorkoutDetail workoutDetail;

  PrimaryContactClickListener(WorkoutDetail paramWorkoutDetail)
  {
    this.workoutDetail = paramWorkoutDetail;
  }

  public final void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    // A null item can't be cast to Contact, so it opens the invite flow with argument 1 instead.
    if (this.workoutDetail.memberAdapter.getItem(paramInt) == null)
    {
      this.workoutDetail.inviteContacts(1);
      return;
    }
    Contact localContact = (Contact)this.workoutDetail.memberAdapter.getItem(paramInt);
    Intent localIntent = new Intent(this.workoutDetail, Profile.class);
    localIntent.putExtra("jid", localContact.getJid());
    this.workoutDetail.startActivity(localIntent);
  }
}
