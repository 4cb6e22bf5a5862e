package com.evtabex.bicycle.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.evtabex.bicycle.AppStart;
import com.evtabex.bicycle.R;
import com.evtabex.bicycle.ui.graph.AppSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The accessory settings page stores auto-connect and headset control where the sensor and coach code read them. */
@RunWith(RobolectricTestRunner.class)
public class LocalSettingsAccessoriesTest {

	@Test
	public void accessoryPageSavesAutoConnectAndHeadsetControl() throws Exception {
		AppStart.host();
		SettingsActivity menu = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		menu.findViewById(R.id.DeviceSettingsButton2).performClick();
		Activity page = AppStart.next();
		assertEquals(LocalSettingsActivity.class, page.getClass());
		boolean connect = !AppSettings.isAutoConnectAccessory(), headset = !AppSettings.isHeadsetControl();
		page.findViewById(R.id.AutoConnectButton).findViewById(connect ? R.id.RadioOne : R.id.RadioTwo).performClick();
		page.findViewById(R.id.HeadsetControlButton).findViewById(headset ? R.id.RadioOne : R.id.RadioTwo).performClick();
		AppStart.until(() -> AppSettings.isAutoConnectAccessory() == connect && AppSettings.isHeadsetControl() == headset);
		assertEquals(connect, AppSettings.isAutoConnectAccessory());
		assertEquals(headset, AppSettings.isHeadsetControl());
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(page);
		assertEquals(connect, prefs.getBoolean("autoConnectAccessoryKey", !connect));
		assertEquals(headset, prefs.getBoolean("headsetControlKey", !headset));
		// The page, rebuilt after the change, still shows the stored choice.
		assertEquals(connect, ((SettingsToggleButton) page.findViewById(R.id.AutoConnectButton)).isChecked());
	}
}
