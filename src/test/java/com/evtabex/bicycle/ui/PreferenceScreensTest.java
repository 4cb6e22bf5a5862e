package com.evtabex.bicycle.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.PreferenceActivity;

import com.evtabex.bicycle.AppStart;
import com.evtabex.bicycle.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The settings menu's privacy, general and connection screens. */
@RunWith(RobolectricTestRunner.class)
public class PreferenceScreensTest {

	/** Opens a screen from the settings menu as its button does. */
	static Activity open(int button) {
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		settings.findViewById(button).performClick();
		return AppStart.next();
	}

	@Test
	public void privacyScreenLoadsItsRows() throws Exception {
		AppStart.host();
		Activity screen = open(R.id.PrivacySettingsButton);
		AppStart.until(() -> AppStart.screen(screen).contains("生日"));
		String text = AppStart.screen(screen);
		assertTrue(text, text.contains("生日"));
	}

	@Test
	public void generalAndConnectionScreensShowStoredValues() throws Exception {
		AppStart.server();
		PreferenceActivity general = (PreferenceActivity) open(R.id.GeneralSettingsButton);
		assertEquals(general.getString(R.string.strSettingsGeneral), general.getTitle().toString());
		assertTrue(((CheckBoxPreference) general.findPreference("setting.backpressed.keep")).isChecked());
		PreferenceActivity net = (PreferenceActivity) open(R.id.ConnectSettingsButton);
		assertEquals("127.0.0.1", ((EditTextPreference) net.findPreference("settings_key_xmpp_server")).getText());
		assertTrue(net.findPreference("settings_key_xmpp_server").isEnabled());
	}
}
