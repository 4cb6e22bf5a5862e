/*
 * Handles loading messages for the activity: one code shows a progress dialog and another ends the
 * load, and any other code is ignored. Together with LoadingFlagListener, it shares the activity's
 * pointsChanged and computing flags.
 */
package com.evtabex.bicycle.ui;

import android.os.Handler;
import android.os.Message;

final class PoiListHandler extends Handler {
   final PoiListActivity activity;

   PoiListHandler(PoiListActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void handleMessage(Message msg) {
      if (msg.what == 101) {
         this.activity.showProgressDialog(this.activity, "正在加载线路信息...");
      } else if (msg.what == 102) {
         PoiListActivity owner = this.activity;
         PoiListActivity.dismissProgressDialog();
         this.activity.pointsChanged = false;
         if (this.activity.computing) {
            this.activity.computing = false;
            this.activity.refreshOverlays();
         } else {
            PoiListActivity.confirmPoints(this.activity);
         }
      }

   }
}
