/*
 * Handler, bound to the looper of the thread that creates it, that refreshes the audio settings
 * screen on message 0 and ignores all other codes.
 */
package com.evtabex.bicycle.ui;

import android.os.Handler;
import android.os.Message;

final class SettingsAudioHandler extends Handler {
   final SettingsAudioActivity activity;

    SettingsAudioHandler(SettingsAudioActivity settingsaudioactivity) {
    	this.activity=settingsaudioactivity;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
        case 0:
            activity.refreshSettings();
            break;
        }
    }
}
