/*
 * Handles a click by calling GraphUiHelper.openPublisher with the AddContactMainActivity it was
 * built with and a fixed second argument of 0.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

import com.evtabex.bicycle.ui.graph.GraphUiHelper;

final class CreateGroupClickListener
  implements View.OnClickListener
{
  final AddContactMainActivity activity;

  CreateGroupClickListener(AddContactMainActivity paramAddContactMainActivity)
  {
    this.activity = paramAddContactMainActivity;
  }

  public final void onClick(View paramView)
  {
    GraphUiHelper.openPublisher(this.activity, 0);
  }
}
