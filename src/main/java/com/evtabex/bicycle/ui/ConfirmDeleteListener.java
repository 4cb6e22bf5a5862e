/*
 * Positive-button handler for the delete confirmation dialog, holding the point that was chosen
 * when the dialog was built.
 */
package com.evtabex.bicycle.ui;

import android.content.DialogInterface;
import android.widget.Toast;

import com.evtabex.bicycle.service.PointOfInterest;

final class ConfirmDeleteListener implements DialogInterface.OnClickListener {
   final DeleteClickListener parent;
   private final PointOfInterest interest;

   ConfirmDeleteListener(DeleteClickListener parent, PointOfInterest interest) {
      this.parent = parent;
      this.interest = interest;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      // deletePoi catches failures of the server delete itself; this catch handles any other
      // exception that escapes it by printing the trace and showing a short failure toast.
      try {
         PoiListAdapter.deletePoi(this.parent.adapter, this.interest);
      } catch (Exception e) {
         Toast.makeText(this.parent.adapter.context, "删除操作失败！", 0).show();
         e.printStackTrace();
      }

   }
}
