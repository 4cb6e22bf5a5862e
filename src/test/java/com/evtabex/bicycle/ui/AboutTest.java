package com.evtabex.bicycle.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Environment;

import com.evtabex.bicycle.AppStart;
import com.evtabex.bicycle.R;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** About: the version shown, the manual update check against update.do and the update's download. */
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
		About about2 = checkUpdate();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertTrue(org.robolectric.Shadows.shadowOf(dialog).getMessage().toString().contains("version 2"));

		// Update: the announced package is downloaded to the phone's storage and its install screen started
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppStart.until(() -> org.robolectric.Shadows.shadowOf(about2).peekNextStartedActivity() != null);
		Intent install = org.robolectric.Shadows.shadowOf(about2).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertTrue(new File(install.getData().getPath()).length() > 0);
		assertTrue(install.getData().getPath().endsWith("/download/app-2.apk"));
	}
}
