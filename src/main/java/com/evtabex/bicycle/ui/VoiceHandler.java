/*
 * Handles UI work for voice recording on the handler's looper thread: message 0, which the timer
 * loop sends when the limit is hit, ends an active recording, and message 1 refreshes the
 * recording animation.
 */
package com.evtabex.bicycle.ui;

import android.os.Handler;
import android.os.Message;

import com.evtabex.bicycle.R;

final class VoiceHandler extends Handler {

    VoiceHandler(EndoMapActivity activity) {
        super();
        this.activity = activity;
    }

    final EndoMapActivity activity;


    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // Recording time limit reached
                if (EndoMapActivity.stateZero == EndoMapActivity.stateActive) {
                    // Moving to stateSecond first means any later message 0 finds no active
                    // recording and does nothing, so the recording is stopped only once.
                    EndoMapActivity.stateZero = EndoMapActivity.stateSecond;
                    if (activity.recordDialog.isShowing()) {
                        activity.recordDialog.dismiss();
                    }
                    activity.connectionHelper.stop();
                    EndoMapActivity.voiceAmplitude = 0;
                    // Below 1.0 the clip counts as too short: e.g. 0.8 after four 0.2 steps shows
                    // the toast and returns to stateIdle without sending anything.
                    if (EndoMapActivity.lastSpeedValue < 1.0) {
                        activity.showShortRecordToast();
                        EndoMapActivity.stateZero = EndoMapActivity.stateIdle;
                    } else {
                        EndoMapActivity.sendVoiceMessage(activity, activity.tempFile.getAbsolutePath(),
                                EndoMapActivity.lastSpeedValue);
                    }

                    activity.voiceButton.setText(R.string.chatfooter_presstorcd);
                }
                break;
            case 1:
                activity.updateRecordAnimation();
                break;
        }

    }
}
