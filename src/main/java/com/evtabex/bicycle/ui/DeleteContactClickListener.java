/*
 * Asks for confirmation before a contact is removed. The clicked view's tag supplies the Contact,
 * the positive button hands it to WorkoutContactDeleteConfirmListener, and the negative button
 * does nothing.
 */
package com.evtabex.bicycle.ui;

import android.app.AlertDialog;
import android.view.View;

import com.evtabex.bicycle.service.Contact;

final class DeleteContactClickListener
  implements View.OnClickListener
{
  final WorkoutDetail detail;

  DeleteContactClickListener(WorkoutDetail workoutDetail) {
    detail = workoutDetail;
  }
  
  public final void onClick(View view)
  {
    // The view's tag must already hold a Contact when it is clicked.
    Contact contact = (Contact)view.getTag();
    new AlertDialog.Builder(detail).setTitle("确定删除？").setIcon(android.R.drawable.ic_dialog_info)
    .setPositiveButton("确定", new WorkoutContactDeleteConfirmListener(this, contact)).setNegativeButton("返回", new WorkoutContactDeleteCancelListener(this))
    .show();
  }
}
