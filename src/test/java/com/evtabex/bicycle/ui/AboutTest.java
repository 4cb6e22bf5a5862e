package com.evtabex.bicycle.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;

import com.evtabex.bicycle.AppStart;
import com.evtabex.bicycle.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** About: the version shown and the manual update check against update.do. */
@RunWith(RobolectricTestRunner.class)
public class AboutTest {

	@After
	public void resetVersion() {
		System.clearProperty("server.version");
	}

	private static About checkUpdate() throws Exception {
		About about = Robolectric.buildActivity(About.class,
				new Intent(RuntimeEnvironment.getApplication(), About.class)).setup().get();
		ShadowToast.reset();
		about.findViewById(R.id.about_btn_checknewversion).performClick();
		AppStart.until(() -> ShadowToast.getLatestToast() != null
				|| ShadowAlertDialog.getLatestDialog() != null && !(ShadowAlertDialog.getLatestDialog() instanceof ProgressDialog));
		return about;
	}

	@Test
	public void sameVersionSaysUpToDateAndANewerOneOffersTheUpdate() throws Exception {
		AppStart.server();
		About about = checkUpdate();
		System.out.println(AppStart.screen(about));
		assertTrue(AppStart.screen(about).contains("1.0"));
		assertEquals(about.getString(R.string.soft_update_no), ShadowToast.getTextOfLatestToast());

		System.setProperty("server.version", "2");
		AppStart.server();
		checkUpdate();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertTrue(org.robolectric.Shadows.shadowOf(dialog).getMessage().toString().contains("version 2"));
	}
}
