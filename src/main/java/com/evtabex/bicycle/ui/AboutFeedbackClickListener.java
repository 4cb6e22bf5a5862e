/*
 * Click handler that builds a fresh SoftwareUpdater from the stored About screen on every click,
 * so no update-check state carries over between clicks.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

import com.evtabex.bicycle.service.SoftwareUpdater;

/**
 * Checks for a software update when clicked.
 */
final class AboutFeedbackClickListener implements View.OnClickListener {
    final About about;

    AboutFeedbackClickListener(About about) {
        this.about = about;
    }

    @Override
    public final void onClick(View v) {
        // 手动检查更新
        SoftwareUpdater updater = new SoftwareUpdater(about);
        updater.checkUpdate();
    }
}
