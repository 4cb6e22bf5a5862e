package com.evtabex.bicycle.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.view.View;
import android.widget.TextView;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.ui.MainTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

/** The home widget of a logged-in user with no workout running: the stored profile and the open-app tap. */
@RunWith(RobolectricTestRunner.class)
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
}
