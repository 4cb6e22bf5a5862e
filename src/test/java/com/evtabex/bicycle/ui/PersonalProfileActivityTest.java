package com.evtabex.bicycle.ui;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.evtabex.bicycle.AppStart;
import com.evtabex.bicycle.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Editing one's own profile: a changed intro and email are saved on the server and show again after a reload. */
@RunWith(RobolectricTestRunner.class)
public class PersonalProfileActivityTest {

	@Test
	public void savedIntroAndEmailShowAfterReload() throws Exception {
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
	}
}
