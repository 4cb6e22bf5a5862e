package com.evtabex.bicycle.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;
import android.widget.EditText;

import com.evtabex.bicycle.AppStart;
import com.evtabex.bicycle.R;
import com.evtabex.bicycle.goal.WorkoutGoal;
import com.evtabex.bicycle.service.EndoEvent;
import com.evtabex.bicycle.service.WorkoutService;
import com.evtabex.bicycle.ui.graph.AppSettings;
import com.evtabex.bicycle.ui.views.DistancePicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowTextToSpeech;

/** The goal chooser and the interval programs it lists; the recorder and coach report a reached goal. */
@RunWith(RobolectricTestRunner.class)
public class MotivationActivityTest {

	private boolean reached;

	private static MotivationActivity open() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MotivationActivity.class);
		return Robolectric.buildActivity(MotivationActivity.class, intent).setup().get();
	}

	private static void await(WorkoutService service, int state) throws Exception {
		for (int i = 0; i < 50 && service.getState() != state; i++) {
			AppStart.run(100);
		}
		assertEquals(state, service.getState());
	}

	@Test
	public void distanceGoalIsSavedAndTheRideReportsAndSpeaksReachingIt() throws Exception {
		AppStart.server();
		MotivationActivity activity = open();
		activity.findViewById(R.id.MotivationButtonGoal).performClick();
		activity.flipper.getCurrentView().findViewById(R.id.DistGoalButton).performClick();
		View panel = activity.flipper.getCurrentView();
		((DistancePicker) panel.findViewById(R.id.DistancePicker)).setValueMeters(100);
		panel.findViewById(R.id.LeftButton).performClick();
		assertEquals(1, AppSettings.getGoalType());
		assertEquals(100, AppSettings.getGoalDistance(), 0.5);
		assertTrue(activity.isFinishing());

		ShadowTextToSpeech.addLanguageAvailability(java.util.Locale.getDefault());
		ShadowTextToSpeech.addLanguageAvailability(java.util.Locale.CHINA);
		ServiceController<WorkoutService> controller = Robolectric.buildService(WorkoutService.class).create();
		WorkoutService service = controller.get();
		try {
		await(service, 1);
		WorkoutService.addObserver(new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				EndoEvent ev = (EndoEvent) msg.obj;
				if (ev != null && ev.getEventId() == 58 && ((WorkoutGoal) ev.data).reached) {
					reached = true;
				}
			}
		});
		WorkoutService.sendPause();
		await(service, 2);
		LocationManager lm = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
		for (int i = 0; i <= 12; i++) {
			Location l = new Location(LocationManager.GPS_PROVIDER);
			l.setLatitude(31.0 + i * 0.0001);
			l.setLongitude(121.0);
			l.setAccuracy(5);
			l.setTime(System.currentTimeMillis());
			l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
			shadowOf(lm).simulateLocation(l);
			AppStart.run(1100);
		}
		AppStart.run(2000);
		assertTrue(reached);
		String spoken = ShadowTextToSpeech.getLastTextToSpeechInstance() == null ? null
				: shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText();
		System.out.println("spoken: " + spoken);
		assertTrue(String.valueOf(spoken), spoken != null
				&& spoken.contains(activity.getString(R.string.voiceYouHaveReachedYourGoal)));
		} finally {
			controller.destroy();
			AppStart.run(500);
		}
	}

	@Test
	public void newIntervalProgramIsSavedAndListed() throws Exception {
		AppStart.server();
		AppStart.account("alice", "secret");
		MotivationActivity activity = open();
		activity.findViewById(R.id.MotivationIntervals).performClick();
		AppStart.run(1000);
		activity.flipper.getCurrentView().findViewById(R.id.ButtonContainer).performClick();
		View editor = activity.flipper.getCurrentView();
		((EditText) editor.findViewById(R.id.editIntervalTitle)).setText("Hill repeats");
		editor.findViewById(R.id.ButtonContainer).performClick();
		AppStart.run(2000);
		System.out.println(AppStart.screen(activity));
		assertTrue(AppStart.screen(activity).contains("Hill repeats"));
	}
}
