package com.evtabex.bicycle.ui;

import android.view.View;

final class ManualRoutePoiPlayListener implements View.OnClickListener {

        ManualRoutePoiPlayListener(ManualRoutePoiActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void onClick(View v) {
            // The tag must hold an Integer or the cast throws; playAudioFile receives no position.
            String msg = "播放音频文件:" + String.valueOf(((Integer)v.getTag()).intValue());
            ManualRoutePoiActivity.playAudioFile();
        }

        final ManualRoutePoiActivity activity;
}
