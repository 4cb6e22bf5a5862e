/*
 * Background loop that, while the state is stateActive, adds 0.2 to lastSpeedValue every 200 ms,
 * samples the recorder amplitude and asks the UI handler to redraw; when the iconSizeDp limit is
 * reached it sends the stop message.
 */
package com.evtabex.bicycle.ui;

final class VoiceTimerRunnable implements Runnable {

    VoiceTimerRunnable(EndoMapActivity activity) {
        this.activity = activity;
    }

    final EndoMapActivity activity;

    @Override
    public void run() {
        EndoMapActivity.lastSpeedValue = 0;
        // Counts recording time in 0.2 s steps while recording is active
        do {
            if (EndoMapActivity.stateZero != EndoMapActivity.stateActive) {
                break;
            }
            try {
                // A zero iconSizeDp turns the limit off; e.g. a limit of 60 is hit after 300
                // steps. After sending message 0 the loop repeats without sleeping until the
                // handler moves the state off stateActive.
                if (EndoMapActivity.lastSpeedValue >= EndoMapActivity.iconSizeDp && EndoMapActivity.iconSizeDp != 0) {
                    activity.uiHandler.sendEmptyMessage(0);
                    continue;
                }
                Thread.sleep(200L);
                EndoMapActivity.lastSpeedValue += 0.20000000000000001D;
                // The state is checked again after the sleep because the recording may have been
                // stopped meanwhile.
                if (EndoMapActivity.stateZero == EndoMapActivity.stateActive) {
                    EndoMapActivity.voiceAmplitude = activity.connectionHelper.getAmplitude();
                    activity.uiHandler.sendEmptyMessage(1);
                }
            } catch (InterruptedException e) {

                e.printStackTrace();
            }
        } while (true);
    }
}
