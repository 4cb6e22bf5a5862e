/*
 * Plays the audio clip at the position held in the clicked view's tag by handing its URI to an app
 * that can view audio.
 */
package com.evtabex.bicycle.ui;

import android.content.Intent;
import android.view.View;

import com.evtabex.bicycle.service.Media;

final class ManualRoutePoiPlayListener implements View.OnClickListener {

        ManualRoutePoiPlayListener(ManualRoutePoiActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void onClick(View v) {
            // The tag must hold an Integer position or the cast throws.
            String msg = "播放音频文件:" + String.valueOf(((Integer)v.getTag()).intValue());
            Media media = (Media) activity.audios.get(((Integer) v.getTag()).intValue());
            activity.startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(media.getUri(), "audio/*"));
        }

        final ManualRoutePoiActivity activity;
}
