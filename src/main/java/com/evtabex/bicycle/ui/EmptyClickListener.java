/*
 * Click handler whose body only copies the adapter's log tag into a local, so a click changes no
 * state.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class EmptyClickListener implements View.OnClickListener {
   final PoiListAdapter adapter;

   EmptyClickListener(PoiListAdapter adapter) {
      this.adapter = adapter;
   }

   @Override
   public final void onClick(View view) {
      String tag = PoiListAdapter.LOG_TAG;
   }
}
