package com.evtabex.bicycle.ui;

import com.evtabex.bicycle.AppStart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.ui.graph.AppSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The sport picker: the sport tapped becomes the default sport. */
@RunWith(RobolectricTestRunner.class)
public class SportActivityTest {

	@Test
	public void tappedSportBecomesTheDefault() {
		AppStart.host();
		SportActivity activity = Robolectric.buildActivity(SportActivity.class).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.SportList);
		int position = list.getAdapter().getCount() - 1;
		int sport = ((SportType) list.getAdapter().getItem(position)).getType();
		assertTrue(sport != AppSettings.getDefaultSport());
		list.performItemClick(null, position, position);
		assertEquals(sport, AppSettings.getDefaultSport());
		assertTrue(activity.isFinishing());
	}
}
