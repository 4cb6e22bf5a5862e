package com.evtabex.bicycle.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Adds only the constructor that XML inflation needs.
 */
class SettingsFlipper extends EndoFlipper {

    public SettingsFlipper( Context context, AttributeSet atts ){
        super( context, atts );
    }

    /**
     * Shows the saved settings again on the current page of a LocalSettingsActivity.
     */
    public void refresh() {
        if (activity instanceof LocalSettingsActivity)
            LocalSettingsActivity.setupCurrentView((LocalSettingsActivity) activity, getCurrentView());
    }
}
