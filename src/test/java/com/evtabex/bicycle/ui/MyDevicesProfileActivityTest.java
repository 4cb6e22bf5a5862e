package com.evtabex.bicycle.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;

import com.evtabex.bicycle.AppStart;
import com.evtabex.bicycle.R;
import com.evtabex.bicycle.database.WorkoutDatabase;
import com.evtabex.bicycle.service.Devices;
import com.evtabex.bicycle.service.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Gear: added by hand from the gear library, stored on the server, and listed again from there. */
@RunWith(RobolectricTestRunner.class)
public class MyDevicesProfileActivityTest {

	private static MyDevicesProfileActivity openMyDevices() throws Exception {
		// SettingsActivity.handleDeviceProfile opens the gear library menu with a plain intent.
		DevicesProfileActivity menu = Robolectric.buildActivity(DevicesProfileActivity.class).setup().get();
		menu.findViewById(R.id.MyDeviceSettingsButton).performClick();
		MyDevicesProfileActivity list = (MyDevicesProfileActivity) AppStart.next();
		AppStart.loaded();
		return list;
	}

	private static void login() throws Exception {
		AppStart.server();
		AppStart.login("alice");
	}

	@Test
	public void gearAddedByHandIsStoredAndListedAgain() throws Exception {
		login();

		MyDevicesProfileActivity list = openMyDevices();
		assertEquals(0, list.devices.size());
		list.findViewById(R.id.Button).performClick();
		ManualDevicesActivity manual = (ManualDevicesActivity) AppStart.next();
		((EditText) manual.findViewById(R.id.tvBrand)).setText("Giant");
		((EditText) manual.findViewById(R.id.tvModel)).setText("TCR Advanced");
		manual.findViewById(R.id.ButtonContainer).performClick();
		AppStart.until(() -> manual.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(manual).getResultCode());
		Devices saved = (Devices) shadowOf(manual).getResultIntent().getParcelableExtra("devices");
		shadowOf(list).receiveResult(shadowOf(list).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				shadowOf(manual).getResultIntent());
		assertEquals("Giant", list.devices.get(0).brand);

		// Without the local copy, the list can only come from the server.
		new WorkoutDatabase(RuntimeEnvironment.getApplication()).deleteDevices(saved.deviceKey);
		MyDevicesProfileActivity again = openMyDevices();
		String screen = AppStart.screen(again);
		System.out.println(screen);
		assertEquals(1, again.devices.size());
		assertEquals(1, again.devices.get(0).type);
		assertTrue(screen, screen.contains("Giant") && screen.contains("TCR Advanced"));
	}

	@Test
	public void deletedGearLeavesTheServerToo() throws Exception {
		login();
		Devices helmet = new Devices();
		helmet.type = 5;
		helmet.brand = "Kask";
		helmet.model = "Protone";
		Session.getInstance().saveDevice(helmet);
		MyDevicesProfileActivity list = openMyDevices();
		assertEquals(1, list.devices.size());
		((ListView) list.findViewById(R.id.DevicesList)).getChildAt(0).findViewById(R.id.dev_operation_del_layout).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppStart.until(() -> list.devices.isEmpty());
		assertEquals(0, list.devices.size());
		assertEquals(0, openMyDevices().devices.size());
	}
}
