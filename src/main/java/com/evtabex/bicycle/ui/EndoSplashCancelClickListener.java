/*
 * Handles the splash cancel button: it cancels the login task, sets result code 0 and closes the
 * splash screen.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class EndoSplashCancelClickListener implements View.OnClickListener {
    final EndoSplash splash;

    EndoSplashCancelClickListener(EndoSplash splash) {
        this.splash = splash;
    }

    @Override
    public final void onClick(final View v) {
        // Clicks from any other view are ignored.
        if (v == splash.cancelButton) {
            splash.loginTask.cancel(true);
            splash.setResult(0);
            splash.finish();
        }
    }
}
