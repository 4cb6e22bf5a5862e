/*
 * Deletes the audio clip whose position is stored in the clicked view's tag.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class ManualRoutePoiDeleteListener implements View.OnClickListener {

    ManualRoutePoiDeleteListener(ManualRoutePoiActivity activity) {
this.activity = activity;
    
    }

    @Override
    public final void onClick(View v) {
        // The tag must be an Integer; a null tag throws on unboxing.
        int position = (Integer)v.getTag();
        String msg = "删除音频文件:" + String.valueOf(position);
        ManualRoutePoiActivity.deleteAudio(activity, position);
    
    }

    final ManualRoutePoiActivity activity;
}
