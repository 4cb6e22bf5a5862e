package com.evtabex.bicycle.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.evtabex.bicycle.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import stubs.server.AppServer;

/** The login form: the typed account is stored, LoginAnim logs in and Login routes on its result. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	/** Types the account, presses login, runs LoginAnim to its end and hands its result back; the result code. */
	static int logIn(Login login, String user, String password) throws Exception {
		login.accountInput.setText(user);
		login.passwordInput.setText(password);
		login.loginButton.performClick();
		Intent anim = shadowOf(login).getNextStartedActivity();
		assertEquals(LoginAnim.class.getName(), anim.getComponent().getClassName());
		LoginAnim loginAnim = Robolectric.buildActivity(LoginAnim.class, anim).setup().get();
		AppStart.until(() -> loginAnim.isFinishing());
		ShadowActivity shadow = shadowOf(loginAnim);
		shadowOf(login).receiveResult(anim, shadow.getResultCode(), shadow.getResultIntent());
		return shadow.getResultCode();
	}

	@Test
	public void wrongPasswordShowsTheErrorAndTheRightOneOpensMain() throws Exception {
		AppStart.server();
		AppServer.register("alice", "secret", "alice", "2");
		Login login = Robolectric.buildActivity(Login.class,
				new Intent(RuntimeEnvironment.getApplication(), Login.class)).setup().get();

		assertEquals(Activity.RESULT_CANCELED, logIn(login, "alice", "wrong"));
		assertNotNull(ShadowToast.getTextOfLatestToast());
		System.out.println("toast: " + ShadowToast.getTextOfLatestToast());

		assertEquals(Activity.RESULT_OK, logIn(login, "alice", "secret"));
		Activity main = AppStart.next();
		System.out.println(AppStart.screen(main));
		assertEquals("Main", main.getClass().getSimpleName());
	}
}
