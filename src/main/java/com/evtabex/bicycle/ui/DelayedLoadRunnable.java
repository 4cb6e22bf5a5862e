/*
 * Runnable that calls PoiListActivity.searchRoutes on its activity when run and keeps no other
 * state.
 */
package com.evtabex.bicycle.ui;

final class DelayedLoadRunnable implements Runnable {
   final PoiListActivity activity;

   DelayedLoadRunnable(PoiListActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void run() {
      PoiListActivity.searchRoutes(this.activity);
   }
}
