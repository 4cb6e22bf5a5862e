package com.evtabex.bicycle;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.packet.Packet;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

import stubs.server.AppServer;

/**
 * The host's part of a start, for the README's start command and the tests: the server replacement on 127.0.0.1,
 * the app's server setting pointed at it, BicycleService bound when the app binds it, and the launcher activity
 * found through the manifest's MAIN/LAUNCHER filter.
 */
public final class AppStart {

	/** Starts the server replacement afresh on its usual ports and points the app's server setting at it. */
	public static void server() throws Exception {
		// A test run may use several sandboxes, each with its own AppServer class: stop the last one's, whichever it was.
		Object last = System.getProperties().get("appserver.stop");
		if (last instanceof Runnable) {
			((Runnable) last).run();
		}
		AppServer.start(5222, 9090);
		System.getProperties().put("appserver.stop", (Runnable) AppServer::stop);
		// The phone's network proxy, for the weather service's host only: the server replacement answers for it.
		java.net.ProxySelector.setDefault(new java.net.ProxySelector() {
			public java.util.List<java.net.Proxy> select(java.net.URI uri) {
				return java.util.Collections.singletonList(!"www.weather.com.cn".equals(uri.getHost()) ? java.net.Proxy.NO_PROXY
						: new java.net.Proxy(java.net.Proxy.Type.HTTP, new java.net.InetSocketAddress("127.0.0.1", AppServer.httpPort())));
			}

			public void connectFailed(java.net.URI uri, java.net.SocketAddress address, java.io.IOException e) {
			}
		});
		Application app = host();
		PreferenceManager.getDefaultSharedPreferences(app).edit()
				.putBoolean("settings_key_specific_server", true)
				.putString("settings_key_xmpp_server", "127.0.0.1").commit();
		BicycleService service = Robolectric.setupService(BicycleService.class);
		ShadowApplication shadow = shadowOf(app);
		shadow.setComponentNameAndServiceForBindServiceForIntent(BicycleApplication.serviceIntent,
				BicycleApplication.serviceIntent.getComponent(), service.onBind(BicycleApplication.serviceIntent));
	}

	/**
	 * A phone's package manager keeps its own record; here it shares the app's ApplicationInfo, whose flags
	 * AppSettings masks at start, so the host marks its package installed again.
	 */
	public static Application host() {
		Application app = RuntimeEnvironment.getApplication();
		app.getApplicationInfo().flags |= ApplicationInfo.FLAG_INSTALLED;
		return app;
	}

	/** Registers an account on the server replacement and stores it as the app's own, as Login does. */
	public static void account(String username, String password) {
		AppServer.register(username, password, username, "2");
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("account_username", username).putString("account_password", password).commit();
	}

	/** Stores the account (password "secret") as the app's own, starts the launcher and gives the screen the login opens. */
	public static Activity login(String username) throws Exception {
		account(username, "secret");
		Activity splash = launcher().get();
		splash.onWindowFocusChanged(true);
		return started();
	}

	/** Starts the activity that the manifest names as the launcher. */
	public static ActivityController<Activity> launcher() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		ActivityInfo info = app.getPackageManager().queryIntentActivities(main, 0).get(0).activityInfo;
		main.setComponent(new ComponentName(info.packageName, info.name));
		@SuppressWarnings("unchecked")
		Class<Activity> type = (Class<Activity>) Class.forName(info.name);
		return Robolectric.buildActivity(type, main).setup();
	}

	/** Lets the main looper and the background work run for a while. */
	public static void run(long millis) throws InterruptedException {
		for (long t = 0; t < millis; t += 100) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(100);
		}
	}

	/**
	 * Lets the main looper and the background work run until the condition holds, or a generous bound (60 s) has
	 * passed; the caller then checks its result as usual. A condition that throws is taken as not yet holding.
	 */
	public static void until(java.util.function.BooleanSupplier done) throws InterruptedException {
		for (long t = 0; t < 60000; t += 100) {
			try {
				if (done.getAsBoolean()) {
					return;
				}
			} catch (RuntimeException notYet) {
				// not there yet
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(100);
		}
	}

	/** Waits as until() does for the progress dialog that the app showed last to be dismissed. */
	public static void loaded() throws InterruptedException {
		until(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
	}

	/** The next packet the collector gets, waited for as until() waits (null if none came). */
	public static Packet next(PacketCollector collector) throws InterruptedException {
		Packet[] got = new Packet[1];
		until(() -> (got[0] = collector.pollResult()) != null);
		return got[0];
	}

	/** As next(), once the app has started an activity (waited for as until() waits). */
	public static Activity started() throws InterruptedException {
		until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		return next();
	}

	/** The activity that the app started last, created and shown, or null. */
	public static Activity next() {
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		if (next == null) {
			return null;
		}
		try {
			@SuppressWarnings("unchecked")
			Class<Activity> type = (Class<Activity>) Class.forName(next.getComponent().getClassName());
			return Robolectric.buildActivity(type, next).setup().get();
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The visible texts of an activity's window, one a line. */
	public static String screen(Activity activity) {
		StringBuilder out = new StringBuilder(activity.getClass().getSimpleName()).append('\n');
		texts(activity.getWindow().getDecorView(), out);
		return out.toString();
	}

	private static void texts(View view, StringBuilder out) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.append("  ").append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}
}
