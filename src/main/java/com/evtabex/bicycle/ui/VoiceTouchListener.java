/*
 * Drives press-to-talk recording on the voice button: a press creates a temp file and a recorder,
 * enters stateActive, shows the record dialog and calls startVoiceThread; a release or cancel
 * stops the recorder and then either sends the clip or shows a too-short toast.
 */
package com.evtabex.bicycle.ui;

import android.view.MotionEvent;
import android.view.View;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.utils.VoiceRecorder;

import java.io.IOException;

final class VoiceTouchListener implements android.view.View.OnTouchListener {

    VoiceTouchListener(EndoMapActivity activity) {
        super();
        this.activity = activity;
    }

    final EndoMapActivity activity;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            // 0 is MotionEvent.ACTION_DOWN, 1 is ACTION_UP and 3 is ACTION_CANCEL, which ends the
            // recording as a release does. Moves change nothing.
            case 0:
                // Press: start recording
                if (EndoMapActivity.stateZero != EndoMapActivity.stateActive) {
                    activity.tempFile = EndoMapActivity.createVoiceFile(activity);
                    activity.connectionHelper = new VoiceRecorder(activity.tempFile
                            .getAbsolutePath());
                    // The state is set before the start so the timer loop, launched afterwards,
                    // sees stateActive on its first check.
                    EndoMapActivity.stateZero = EndoMapActivity.stateActive;
                    activity.showRecordDialog();
                    // A failed start is printed, the state returns to idle and the dialog closes.
                    // The timer thread and pressed-button look follow only a started recording.
                    try {
                        activity.connectionHelper.start();
                    } catch (IOException e) {
                        e.printStackTrace();
                        EndoMapActivity.stateZero = EndoMapActivity.stateIdle;
                        if (activity.recordDialog.isShowing()) {
                            activity.recordDialog.dismiss();
                        }
                        break;
                    }
                    activity.startVoiceThread();

                    activity.voiceButton.setText(R.string.chatfooter_releasetofinish);
                    activity.voiceButton
                            .setBackgroundResource(R.drawable.voice_rcd_btn_pressed);
                }
                break;


            case 1:
            case 3:
                // Release: stop recording and send it unless it is too short
                if (EndoMapActivity.stateZero == EndoMapActivity.stateActive) {
                    // Leaving stateActive first also ends the timer loop at its next check.
                    EndoMapActivity.stateZero = EndoMapActivity.stateSecond;
                    if (activity.recordDialog.isShowing()) {
                        activity.recordDialog.dismiss();
                    }
                    activity.connectionHelper.stop();
                    EndoMapActivity.voiceAmplitude = 0;
                    // The cutoff here is zoomStep, compared with the elapsed count; e.g. with a
                    // zoomStep of 1.0, a release at 0.6 shows the toast and goes idle.
                    if (EndoMapActivity.lastSpeedValue < EndoMapActivity.zoomStep) {
                        activity.showShortRecordToast();
                        EndoMapActivity.stateZero = EndoMapActivity.stateIdle;
                    } else {
                        EndoMapActivity.sendVoiceMessage(activity, activity.tempFile.getAbsolutePath(),
                                EndoMapActivity.lastSpeedValue);
                    }

                    // The button label and background return to the idle look on both the send
                    // path and the too-short path.
                    activity.voiceButton.setText(R.string.chatfooter_presstorcd);
                    activity.voiceButton
                            .setBackgroundResource(R.drawable.voice_rcd_btn_nor);
                }
                break;
        }
        // Returning false leaves the event unconsumed, so the button's other touch handling still
        // runs.
        return false;
    }
}
