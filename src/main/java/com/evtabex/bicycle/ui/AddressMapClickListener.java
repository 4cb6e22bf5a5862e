/*
 * Click handler that forwards every click to PoiListActivity.openAddressMap for the activity it
 * was built with, whatever view was clicked.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class AddressMapClickListener implements View.OnClickListener {
   final PoiListActivity activity;

   AddressMapClickListener(PoiListActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      PoiListActivity.openAddressMap(this.activity);
   }
}
