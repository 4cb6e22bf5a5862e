/*
 * Cancel listener that records a dialog cancellation by setting the activity's cancelled flag,
 * which other code can read later.
 */
package com.evtabex.bicycle.ui;

import android.content.DialogInterface;

final class DialogCancelListener implements DialogInterface.OnCancelListener {
   final PoiListActivity activity;

   DialogCancelListener(PoiListActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onCancel(DialogInterface dialog) {
      this.activity.cancelled = true;
   }
}
