package com.evtabex.bicycle.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evtabex.bicycle.AppStart;
import com.evtabex.bicycle.R;
import com.evtabex.bicycle.database.WorkoutDatabase;
import com.evtabex.bicycle.service.Trackpoint;
import com.evtabex.bicycle.service.Workout;
import com.evtabex.bicycle.service.WorkoutService;
import com.evtabex.bicycle.ui.graph.AppSettings;
import com.evtabex.bicycle.ui.graph.DistanceUnit;
import com.evtabex.bicycle.ui.views.DashBoardStretchSpace;
import com.evtabex.bicycle.ui.views.DistancePicker;
import com.evtabex.bicycle.utils.GeoDistance;
import com.evtabex.bicycle.utils.WeatherLoader;
import com.evtabex.bicycle.voice.VoiceText;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowTextToSpeech;

/** Main's home tab: the weather of the located city; a ride started, paused, resumed, stopped and saved; a distance goal set and reached; a tile's metric picked. */
@RunWith(RobolectricTestRunner.class)
public class WorkoutFragmentTest {

	private long next;

	private static void await(int state) throws Exception {
		AppStart.until(() -> WorkoutService.getInstance().getState() == state);
		assertEquals(state, WorkoutService.getInstance().getState());
	}

	/** A GPS fix 1.1 s after the last one, on the wall clock (the track filter counts its whole seconds) and the looper's. */
	private void fix(double lat) throws Exception {
		AppStart.run(700);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
		while (System.currentTimeMillis() < next) {
			Thread.sleep(5);
		}
		next = System.currentTimeMillis() + 1100;
		Location l = new Location(LocationManager.GPS_PROVIDER);
		l.setLatitude(lat);
		l.setLongitude(121.0);
		l.setAccuracy(5);
		l.setTime(System.currentTimeMillis());
		l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).simulateLocation(l);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Alice logged in through the launcher, the recorder running as the system runs it, Main's home tab shown. */
	private static View home() throws Exception {
		AppStart.server();
		AppStart.account("alice", "secret");
		// An earlier test's recorder is shut down as Main's exit does it; its worker may still hold the lock.
		if (WorkoutService.getInstance() != null) {
			WorkoutService.getHandler().getLooper().quit();
			WorkoutService.getInstance().shutdown();
		}
		Activity splash = AppStart.launcher().get();
		splash.onWindowFocusChanged(true);
		Main main = (Main) AppStart.started();
		// The application asked for the recorder at its start; the host runs it.
		Intent[] asked = new Intent[1];
		AppStart.until(() -> (asked[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null
				&& asked[0].getComponent().getClassName().equals(WorkoutService.class.getName()));
		Intent request = asked[0];
		Robolectric.buildService(WorkoutService.class, request).create().startCommand(0, 1);
		await(1);
		main.findViewById(R.id.main_tab_home).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null)
			;
		return ((TabInfo) main.tabHelper.tabs.get("home")).fragment.getView();
	}

	@Test
	public void homeTabShowsTheWeatherOfTheFixedCity() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION);
		View home = home();
		Location fix = new Location(LocationManager.NETWORK_PROVIDER);
		fix.setLatitude(39.908722); // Tian'anmen, Beijing
		fix.setLongitude(116.397499);
		fix.setAccuracy(5);
		fix.setTime(System.currentTimeMillis());
		EndoMapActivityTest.feed(fix);
		TextView weather = (TextView) home.findViewById(R.id.user_intro);
		AppStart.until(() -> weather.getText().toString().contains("℃"));
		assertEquals("北京", WeatherLoader.cachedWeather.city);
		assertEquals("晴8℃北风3级", weather.getText().toString());
	}

	@Test
	public void rideStartedFromHomeTabIsRecordedPausedResumedAndSaved() throws Exception {
		View home = home();
		View startPause = home.findViewById(R.id.ButtonStartPause);
		startPause.performClick();
		await(2);
		long started = System.currentTimeMillis();
		for (int i = 0; i <= 10; i++) {
			fix(31.0 + i * 0.0001);
		}
		AppStart.run(300);
		startPause.performClick();
		await(3);
		long paused = System.currentTimeMillis();
		startPause.performClick();
		await(2);
		long resumed = System.currentTimeMillis();
		fix(31.0012);
		AppStart.run(1000);
		startPause.performClick();
		await(3);
		long stopped = System.currentTimeMillis();
		home.findViewById(R.id.ButtonCountdownStop).performClick();
		// Finishing saves the ride (state 4) and prepares the next one (state 1).
		await(1);

		WorkoutDatabase db = new WorkoutDatabase(RuntimeEnvironment.getApplication());
		Workout ride = (Workout) db.getAllWorkouts().get(0);
		System.out.println("distance " + ride.totalDistance + " duration " + ride.elapsedTime);
		// The first fix only sets the accuracy bound. From the anchor at rest (31.0001) a fix at
		// 11.1 m/s passes the 1.964 m/s² check 6 s later (31.0007), movement starts with the next
		// (31.0008) and both are handed on; 31.0009 and 31.0010 wait for the 3 s timeout and are
		// drained at the resume, whose first fix adds nothing.
		Location from = new Location("gps");
		from.setLatitude(31.0001);
		from.setLongitude(121.0);
		Location to = new Location(from);
		to.setLatitude(31.0008);
		assertEquals(GeoDistance.distanceBetween(from, to) / 1000, ride.totalDistance, 0.0005);
		long running = (paused - started + stopped - resumed) / 1000;
		assertTrue(ride.elapsedTime >= running - 2 && ride.elapsedTime <= running + 1);
		Cursor laps = db.getLaps(ride.workoutId, DistanceUnit.METRIC);
		assertEquals(0, laps.getCount());
		laps.close();
		db.close();
	}

	@Test
	public void distanceGoalChosenOnHomeTabIsReachedAndAnnounced() throws Exception {
		View home = home();
		AppStart.until(() -> ShadowTextToSpeech.getLastTextToSpeechInstance() != null);
		// The device's speech engine reports that it is ready.
		shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getOnInitListener().onInit(TextToSpeech.SUCCESS);
		AppStart.run(500);
		home.findViewById(R.id.MotivationMainButton).performClick();
		MotivationActivity goals = (MotivationActivity) AppStart.next();
		goals.findViewById(R.id.MotivationButtonGoal).performClick();
		goals.flipper.getCurrentView().findViewById(R.id.DistGoalButton).performClick();
		View page = goals.flipper.getCurrentView();
		((DistancePicker) page.findViewById(R.id.DistancePicker)).setValueMeters(1000);
		page.findViewById(R.id.LeftButton).performClick();
		assertTrue(goals.isFinishing());
		AppStart.until(() -> WorkoutService.getInstance().workout.goalDistance == 1000);

		home.findViewById(R.id.ButtonStartPause).performClick();
		await(2);
		WorkoutService service = WorkoutService.getInstance();
		// Fixes as the track filter hands them on, 500 m apart.
		for (int i = 0; i <= 2; i++) {
			Location l = new Location(LocationManager.GPS_PROVIDER);
			l.setLatitude(31.0 + i * 0.0045);
			l.setLongitude(121.0);
			service.onTrackpointAdded(new Trackpoint(l, service.workout.workoutId));
			// the service keeps one point pending, so each is handed on once the last is taken
			AppStart.until(() -> service.workout.location.getLatitude() == l.getLatitude());
			boolean last = i == 2;
			AppStart.until(() -> service.recorder.reached == last);
			assertEquals(i == 2, service.recorder.reached);
		}
		AppStart.until(() -> service.getAudioCoach().currentText.contains(VoiceText.getGoalReachedMessage()));
		String said = service.getAudioCoach().currentText;
		System.out.println("coach: " + said);
		assertTrue(said, said.contains("你已达成目标"));
		assertTrue(said, said.matches(".*现在时间 \\d{1,2}点\\d\\d分.*已骑行 1 公里，用时 \\d+ (秒|分钟).*"));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void dashboardSpaceShowsItsZoneColour() throws Exception {
		FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
		DashBoardStretchSpace space = new DashBoardStretchSpace(RuntimeEnvironment.getApplication(), null);
		parent.addView(space, new FrameLayout.LayoutParams(20, 20));
		space.setIntensity(2);
		parent.measure(0, 0);
		parent.layout(0, 0, 20, 20);
		Bitmap shown = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
		parent.draw(new Canvas(shown));
		assertEquals(Color.rgb(230, 76, 86), shown.getPixel(10, 10)); // zone 2
	}

	@Test
	public void tileMetricPickedFromTheDashboardIsSavedAndShown() throws Exception {
		View home = home();
		((ViewGroup) home.findViewById(R.id.LLMainZone1)).getChildAt(0).performClick();
		ZoneActivity picker = (ZoneActivity) AppStart.next();
		ListView list = (ListView) picker.findViewById(R.id.ZoneList);
		int last = list.getAdapter().getCount() - 1;
		ZoneItem item = (ZoneItem) list.getAdapter().getItem(last);
		list.performItemClick(null, last, last);
		assertTrue(picker.isFinishing());
		assertEquals(item.id, AppSettings.getMainUIZone1());
		// the zone's view is rebuilt for the new metric
		AppStart.until(() -> ((TextView) home.findViewById(R.id.LLMainZone1).findViewById(R.id.TVmainZoneTitle)).getText()
				.toString().equalsIgnoreCase(picker.getString(item.nameRes)));
		TextView title = (TextView) home.findViewById(R.id.LLMainZone1).findViewById(R.id.TVmainZoneTitle);
		assertTrue(title.getText().toString().equalsIgnoreCase(picker.getString(item.nameRes)));
	}
}
