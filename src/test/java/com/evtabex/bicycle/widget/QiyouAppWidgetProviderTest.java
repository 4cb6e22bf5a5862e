package com.evtabex.bicycle.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.evtabex.bicycle.AppStart;
import com.evtabex.bicycle.BicycleService;
import com.evtabex.bicycle.R;
import com.evtabex.bicycle.ui.MainTest;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

/** The home widget of a logged-in user with no workout running: the stored profile and the open-app tap. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // the start-tap case first, before a login has the services ready
public class QiyouAppWidgetProviderTest {

	@Test
	public void updateWithoutWorkoutShowsTheStoredProfileAndOpensTheApp() throws Exception {
		MainTest.loggedIn();
		ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()));
		int id = widgets.createWidget(QiyouAppWidgetProvider.class, R.layout.widgethome);
		View view = widgets.getViewFor(id);
		assertEquals("还没有运动过？赶紧迈出第一步吧！",
				((TextView) view.findViewById(R.id.sportshome_txt_lastsports)).getText().toString());
		assertEquals(View.INVISIBLE, view.findViewById(R.id.sportshome_left_image).getVisibility());
		view.findViewById(R.id.sportshome_center_ll).performClick();
		assertEquals("com.evtabex.bicycle.ui.EndoSplash", shadowOf(RuntimeEnvironment.getApplication())
				.getNextStartedActivity().getComponent().getClassName());
	}

	/**
	 * Start taps while the services are not yet running (each tap reaches a new receiver, as Android delivers them):
	 * a quick second tap is dropped, and once the delayed start has given up a tap starts the services again.
	 */
	@Test
	public void quickSecondStartTapIsDroppedAndAGivenUpStartCanBeTappedAgain() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent tap = new Intent(QiyouAppWidgetProvider.ACTION_START);
		new QiyouAppWidgetProvider().onReceive(app, tap);
		new QiyouAppWidgetProvider().onReceive(app, tap);
		assertEquals(1, bicycleServiceStarts(app));
		AppStart.until(() -> !QiyouAppWidgetProvider.updatePending);
		new QiyouAppWidgetProvider().onReceive(app, tap);
		assertEquals(1, bicycleServiceStarts(app));
		AppStart.until(() -> !QiyouAppWidgetProvider.updatePending);
	}

	private static int bicycleServiceStarts(Application app) {
		int n = 0;
		for (Intent i; (i = shadowOf(app).getNextStartedService()) != null;) {
			n += BicycleService.class.getName().equals(i.getComponent().getClassName()) ? 1 : 0;
		}
		return n;
	}
}
