/*
 * Click listener that calls the map activity's openSoundRecorder on each click; it adds no checks
 * of its own.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class SoundRecorderClickListener implements android.view.View.OnClickListener {

    SoundRecorderClickListener(EndoMapActivity activity) {
        super();
        this.activity = activity;
    }

    final EndoMapActivity activity;

    @Override
    public void onClick(View v) {
        activity.openSoundRecorder();

    }
}
