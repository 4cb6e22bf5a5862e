/*
 * Copies a changed shared preference into the matching static AppSettings field, so the rest of
 * the app can read settings from memory. Each key is checked on its own, and keys that match none
 * of the checks are ignored.
 */
package com.evtabex.bicycle.ui.graph;

import android.content.SharedPreferences;

import com.evtabex.bicycle.service.LocationService;
import com.evtabex.bicycle.service.WorkoutService;

final class SettingsChangeListener
    implements SharedPreferences.OnSharedPreferenceChangeListener
{

    public SettingsChangeListener()
    {
        super();
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedpreferences, String s)
    {
        // Keys are compared exactly, so each must stay identical to the key the preference is
        // stored under, including the spelling of the vibrate key.
        if(s.equals("setting_notification_baricon"))
        {
            // Booleans default to true when the key is missing; only the debug flag below defaults
            // to false.
            AppSettings.showBarIcon = sharedpreferences.getBoolean("setting_notification_baricon", true);
        }

        if(s.equals("setting_notification_voice"))
        {
            AppSettings.notifyVoice = sharedpreferences.getBoolean("setting_notification_voice", true);
        }

        if(s.equals("setting_nofification_vibrate"))
        {
            AppSettings.notifyVibrate = sharedpreferences.getBoolean("setting_nofification_vibrate", true);
        }

        if(s.equals("settings.map.showroute"))
        {
            AppSettings.showRoute = sharedpreferences.getBoolean("settings.map.showroute", true);
        }

        if(s.equals("settings.autouploadtracks"))
        {
            AppSettings.autoUploadTracks = sharedpreferences.getBoolean("settings.autouploadtracks", true);
        }

        if(s.equals("settings.map.showlocs"))
        {
            AppSettings.showLocations = sharedpreferences.getBoolean("settings.map.showlocs", true);
        }

        if(s.equals("settings.autopause"))
        {
            AppSettings.autoPause = sharedpreferences.getBoolean("settings.autopause", true);
        }

        if(s.equals("settings.debug"))
        {
            AppSettings.debugEnabled = sharedpreferences.getBoolean("settings.debug", false);
        }

        if(s.equals("setting.upload.mode"))
        {
            // The mode is stored as a string, and a non-numeric value makes parseInt throw
            // NumberFormatException out of this listener.
            AppSettings.uploadMode = Integer.parseInt(sharedpreferences.getString("setting.upload.mode", "0"));
        }

        if(s.equals("setting.track.accuracy"))
        {
            String accuracyMode = sharedpreferences.getString("setting.track.accuracy", "0");
            // When the location service exists and a workout is active, any change of this key
            // sets the location interval to 1.
            if (LocationService.getInstance() != null && (WorkoutService.getInstance() != null) && WorkoutService.getInstance().isActive()) {
                LocationService.getInstance().setInterval(1);
            }
        }
    }
}
