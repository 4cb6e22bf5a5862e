/*
 * Listener that stores one toggle button's checked state under the key "requestChallengeKey" each
 * time the checked id changes.
 */
package com.evtabex.bicycle.ui;

import com.evtabex.bicycle.ui.views.CheckedIdListener;

/**
 * Writes one notification toggle to SettingsStore.
 */
final class RequestChallengeSettingListener implements CheckedIdListener {

    final NotificationSettingsActivity activity;

    private final SettingsStore settings;
    /**
     * Read on every event rather than cached, so the stored value follows the button itself.
     */
    private final SettingsToggleButton toggleButton;

    RequestChallengeSettingListener(final NotificationSettingsActivity activity,
            final SettingsStore settings,
            final SettingsToggleButton toggleButton) {
        this.activity = activity;
        this.settings = settings;
        this.toggleButton = toggleButton;
    }

    @Override
    public final void onCheckedIdChanged(final int checkedId) {
        // checkedId is not used; the stored boolean comes only from isChecked().
        settings.savePreference("requestChallengeKey",
                toggleButton.isChecked());
    }
}
