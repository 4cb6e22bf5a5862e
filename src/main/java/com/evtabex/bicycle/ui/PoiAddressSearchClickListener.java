/*
 * Click handler that forwards each click to PoiListActivity.openAddressSearch for the activity it
 * was given at construction.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class PoiAddressSearchClickListener implements View.OnClickListener {
   final PoiListActivity activity;

   PoiAddressSearchClickListener(PoiListActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      PoiListActivity.openAddressSearch(this.activity);
   }
}
