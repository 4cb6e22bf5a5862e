package com.evtabex.bicycle.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.evtabex.bicycle.AppStart;
import com.evtabex.bicycle.R;
import com.evtabex.bicycle.ui.views.HeightPicker;

import java.text.DateFormat;
import java.util.GregorianCalendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Editing one's own profile: a changed intro, email, birthday, height and weight are saved on the server and show again after a reload. */
@RunWith(RobolectricTestRunner.class)
public class PersonalProfileActivityTest {

	@Test
	public void savedProfileShowsAfterReload() throws Exception {
		AppStart.server();
		AppStart.login("alice");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonalProfileActivity.class);
		PersonalProfileActivity edit = Robolectric.buildActivity(PersonalProfileActivity.class, intent).setup().get();
		AppStart.until(() -> !edit.firstLoad);
		edit.findViewById(R.id.IntorSettingsButton).performClick();
		View page = edit.flipper.getCurrentView();
		((EditText) page.findViewById(R.id.Text)).setText("Hill lover");
		page.findViewById(R.id.OneButton).findViewById(R.id.Button).performClick();
		edit.findViewById(R.id.EmailSettingsButton).performClick();
		page = edit.flipper.getCurrentView();
		((EditText) page.findViewById(R.id.Email)).setText("alice@ride.example");
		page.findViewById(R.id.OneButton).findViewById(R.id.Button).performClick();
		edit.findViewById(R.id.BdaySettingsButton).performClick();
		page = edit.flipper.getCurrentView();
		((DatePicker) page.findViewById(R.id.DatePicker)).updateDate(1990, 2, 4);
		page.findViewById(R.id.OneButton).findViewById(R.id.Button).performClick();
		edit.findViewById(R.id.HeightSettingsButton).performClick();
		page = edit.flipper.getCurrentView();
		((HeightPicker) page.findViewById(R.id.HeightPicker)).setValueCentimeters(182);
		page.findViewById(R.id.OneButton).findViewById(R.id.Button).performClick();
		edit.findViewById(R.id.WeightSettingsButton).performClick();
		page = edit.flipper.getCurrentView();
		((NumberPicker) page.findViewById(R.id.NumberPicker)).setValue(81);
		page.findViewById(R.id.OneButton).findViewById(R.id.Button).performClick();
		edit.findViewById(R.id.OneButton).findViewById(R.id.Button).performClick();
		AppStart.until(edit::isFinishing);
		assertTrue(edit.isFinishing());
		PersonalProfileActivity.resetValues();

		PersonalProfileActivity again = Robolectric.buildActivity(PersonalProfileActivity.class, intent).setup().get();
		AppStart.until(() -> !again.firstLoad);
		String screen = AppStart.screen(again);
		System.out.println(screen);
		assertTrue(screen, screen.contains("Hill lover"));
		assertTrue(screen, screen.contains("alice@ride.example"));
		assertTrue(screen, screen.contains(DateFormat.getDateInstance().format(new GregorianCalendar(1990, 2, 4).getTime())));
		assertTrue(screen, screen.contains("182 厘米") && screen.contains("81.0 公斤"));
	}

	@Test
	public void cameraPhotoWithoutDataUriGoesToCrop() throws Exception {
		AppStart.server();
		AppStart.login("alice");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonalProfileActivity.class);
		PersonalProfileActivity edit = Robolectric.buildActivity(PersonalProfileActivity.class, intent).setup().get();
		AppStart.until(() -> !edit.firstLoad);
		edit.openCamera();
		Intent camera = shadowOf(edit).getNextStartedActivity();
		edit.onActivityResult(1, Activity.RESULT_OK, new Intent());
		Intent crop = shadowOf(edit).getNextStartedActivity();
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		assertEquals(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT), crop.getData());
	}
}
