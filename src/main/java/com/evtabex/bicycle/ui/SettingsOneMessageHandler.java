/*
 * Rebuilds the settings flipper's current page when a message whose what equals 1 arrives; every
 * other what value is dropped. Messages are handled on the looper of the thread that created the
 * handler.
 */
package com.evtabex.bicycle.ui;

import android.os.Handler;
import android.os.Message;

final class SettingsOneMessageHandler extends Handler
{
    final LocalSettingsActivity activity;

    SettingsOneMessageHandler(LocalSettingsActivity paramLocalSettingsActivity)
    {
        this.activity = paramLocalSettingsActivity;
    }
    @Override
    public final void handleMessage(Message paramMessage)
    {
        switch (paramMessage.what)
        {
        default:
            return;
        case 1:
        }
        LocalSettingsActivity.setupCurrentView(this.activity, this.activity.flipper.getCurrentView());
        return;
    }
}
