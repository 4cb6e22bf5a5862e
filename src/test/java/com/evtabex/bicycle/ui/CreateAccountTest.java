package com.evtabex.bicycle.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.evtabex.bicycle.AppStart;
import com.evtabex.bicycle.R;
import com.evtabex.bicycle.share.QqShare;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.AppServer;

/** Registration from the login form, by the form (reg.do) and through QQ, each ending logged in on Main. */
@RunWith(RobolectricTestRunner.class)
public class CreateAccountTest {

	private static Activity fromLogin(int button) throws Exception {
		AppStart.server();
		Login login = Robolectric.buildActivity(Login.class,
				new Intent(RuntimeEnvironment.getApplication(), Login.class)).setup().get();
		login.findViewById(button).performClick();
		return AppStart.next();
	}

	/** Runs the activity until it finishes, then the splash it starts, which logs in; the screen after it. */
	private static Activity finishAndLogIn(Activity activity) throws Exception {
		AppStart.until(() -> activity.isFinishing());
		Activity splash = AppStart.next();
		assertEquals("EndoSplash", splash.getClass().getSimpleName());
		splash.onWindowFocusChanged(true);
		return AppStart.started();
	}

	@Test
	public void formRegistersOnTheServerAndLogsIn() throws Exception {
		Activity form = fromLogin(R.id.login_register);
		((EditText) form.findViewById(R.id.rg_et_username)).setText("bob");
		((EditText) form.findViewById(R.id.rg_et_pwd)).setText("pw1");
		((EditText) form.findViewById(R.id.rg_et_pwd_confim)).setText("pw1");
		((EditText) form.findViewById(R.id.rg_et_name)).setText("Bob");
		form.findViewById(R.id.rg_radiobutton_Male).performClick();
		form.findViewById(R.id.btn_ok).performClick();

		Activity main = finishAndLogIn(form);
		assertFalse(AppServer.register("bob", "x", "x", "2"));
		assertEquals("Main", main.getClass().getSimpleName());
	}

	@Test
	public void qqSignInRegistersTheOpenIdAndLogsIn() throws Exception {
		Activity qq = fromLogin(R.id.login_qq);
		Activity main = finishAndLogIn(qq);
		String user = android.preference.PreferenceManager.getDefaultSharedPreferences(qq).getString("account_username", null);
		assertEquals(QqShare.tencent.getOpenId(), user);
		assertFalse(AppServer.register(user, "x", "x", "2"));
		assertEquals("Main", main.getClass().getSimpleName());
	}
}
