/*
 * Click handler that calls the activity's onBackPressed, so the clicked view behaves like the
 * system back key.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class PoiListBackClickListener implements View.OnClickListener {
   final PoiListActivity activity;

   PoiListBackClickListener(PoiListActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      this.activity.onBackPressed();
   }
}
