package com.evtabex.bicycle.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dsi.ant.AntInterface;
import com.evtabex.bicycle.AppStart;
import com.evtabex.bicycle.R;
import com.evtabex.bicycle.database.WorkoutDatabase;
import com.evtabex.bicycle.sensor.SensorDeviceInfo;
import com.evtabex.bicycle.service.WorkoutService;
import com.evtabex.bicycle.ui.graph.AppSettings;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;

/** The accessory wizard, opened from the accessory settings: it finds ANT+ sensors, pairs them and asks the wheel size. */
@RunWith(RobolectricTestRunner.class)
public class AccessoryConnectActivityTest {

	/** Waits until the wizard's page shows the given title (or any, if null) and the given left button. */
	private static Button waitFor(AccessoryConnectActivity wizard, String title, String text) throws Exception {
		for (int i = 0; i < 400; i++) {
			View page = wizard.flipper.getCurrentView();
			Button left = (Button) page.findViewById(R.id.LeftButton);
			if ((title == null || title.equals(((TextView) page.findViewById(R.id.TitleText)).getText().toString()))
					&& left.isEnabled() && text.equals(left.getText().toString()))
				return left;
			AppStart.run(100);
		}
		throw new AssertionError("no " + text + " button in " + wizard.state + ":\n" + AppStart.screen(wizard));
	}

	/** The settings menu's accessory row opens the accessory settings; their connect row opens the wizard. */
	private static AccessoryConnectActivity openWizard() throws Exception {
		SettingsActivity menu = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		menu.findViewById(R.id.DeviceSettingsButton2).performClick();
		Activity settings = AppStart.next();
		ArrayList<View> rows = new ArrayList<View>();
		settings.getWindow().getDecorView().findViewsWithText(rows, settings.getString(R.string.strConnectDevicesTitle),
				View.FIND_VIEWS_WITH_TEXT);
		rows.get(0).performClick();
		return (AccessoryConnectActivity) AppStart.next();
	}

	@Test
	public void wizardPairsHeartRateSensor() throws Exception {
		AppStart.server();
		AppStart.account("alice", "secret");
		AntInterface.simulate(120, new byte[] {0, 0, 0, 0, 0, 4, 1, (byte) 120});
		AntInterface.simulate(121, new byte[] {0, 4, 1, 0, 0, 4, 1, 0});
		ServiceController<WorkoutService> controller = Robolectric.buildService(WorkoutService.class).create();
		try {
			AppStart.until(() -> controller.get().getState() == 1);
			AccessoryConnectActivity wizard = openWizard();
			waitFor(wizard, null, "搜索").performClick();
			// The search runs 15 s unless three sensors answer; then Save on the result page keeps the pairing.
			Button save = waitFor(wizard, wizard.getString(R.string.strAccSearchDoneDesc), "保存");
			String screen = AppStart.screen(wizard);
			assertTrue(screen, screen.contains("HRM\n  " + AntInterface.simulatedDeviceNumber(120) + "\n  connected"));
			save.performClick();
			// A speed sensor needs the wheel size, asked in cm.
			Button wheelSave = waitFor(wizard, wizard.getString(R.string.strBikeWheelSizeHeader), "保存");
			((EditText) wizard.flipper.getCurrentView().findViewById(R.id.BikeWheelEditor)).setText("210");
			wheelSave.performClick();
			assertEquals(2.1f, AppSettings.getWheelCircumference(), 0.001f);
			assertTrue(wizard.isFinishing());
			SensorDeviceInfo paired = new WorkoutDatabase(RuntimeEnvironment.getApplication()).findDeviceInfo((short) 32);
			assertEquals(AntInterface.simulatedDeviceNumber(120), paired.deviceNumber);
		} finally {
			AntInterface.simulate(120, null);
			AntInterface.simulate(121, null);
			controller.destroy();
			AppStart.run(500);
		}
	}

	@Test
	public void withoutAntSensorWizardTriesBluetoothAndOffersRetry() throws Exception {
		AppStart.server();
		AppStart.account("alice", "secret");
		ServiceController<WorkoutService> controller = Robolectric.buildService(WorkoutService.class).create();
		try {
			AppStart.until(() -> controller.get().getState() == 1);
			AccessoryConnectActivity wizard = openWizard();
			waitFor(wizard, null, "搜索").performClick();
			AppStart.until(() -> wizard.state == ServiceState.STATE_SHOWING_BT_SYSTEM_DIALOG);
			// After 15 s with no heart-rate sensor the wizard asks the system about Bluetooth; the user declines.
			ShadowActivity.IntentForResult asked = shadowOf(wizard).getNextStartedActivityForResult();
			shadowOf(wizard).receiveResult(asked.intent, Activity.RESULT_CANCELED, null);
			waitFor(wizard, wizard.getString(R.string.strAccSearchFailDone), "重试");
			assertFalse(wizard.isFinishing());
		} finally {
			controller.destroy();
			AppStart.run(500);
		}
	}
}
