package com.evtabex.bicycle.challenges;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.evtabex.bicycle.AppStart;
import com.evtabex.bicycle.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.AppServer;

/** The challenges list and a challenge's detail, opened as AppMainFragment and ChallengesActivity open them. */
@RunWith(RobolectricTestRunner.class)
public class ChallengesActivityTest {

	private static Map<String, String> challenge(String name) {
		Map<String, String> c = new HashMap<String, String>();
		c.put("name", name);
		c.put("type", "1");
		c.put("goal", "0");
		c.put("startTime", String.valueOf(System.currentTimeMillis() - 86400000L));
		c.put("endTime", String.valueOf(System.currentTimeMillis() + 7 * 86400000L));
		c.put("sports", "0");
		c.put("can_join", "1");
		c.put("can_leave", "1");
		c.put("description", "ride far");
		return c;
	}

	private static void login() throws Exception {
		AppStart.server();
		AppStart.login("alice");
	}

	@Test
	public void listShowsAChallengeOfTheServer() throws Exception {
		login();
		AppServer.addChallenge(challenge("Spring Ride"));
		Activity list = Robolectric.buildActivity(ChallengesActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), ChallengesActivity.class)).setup().get();
		AppStart.until(() -> AppStart.screen(list).contains("Spring Ride"));
		String screen = AppStart.screen(list);
		System.out.println(screen);
		assertTrue(screen.contains("Spring Ride"));
	}

	private static List<Challenge> active(ChallengesActivity list) throws InterruptedException {
		list.activeAdapter.clearItems();
		ChallengeManager.getInstance(list).refreshIfNeeded(ChallengeListTab.ActiveChallenge, true);
		AppStart.until(() -> !ChallengeManager.getInstance(list).isBusy());
		return list.activeAdapter.getItems();
	}

	@Test
	public void joinAndLeaveReachTheServer() throws Exception {
		login();
		long id = Long.parseLong(AppServer.addChallenge(challenge("Autumn Ride")));
		ChallengesActivity list = Robolectric.buildActivity(ChallengesActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), ChallengesActivity.class)).setup().get();
		Intent open = new Intent(list, ChallengeActivity.class).putExtra("challengeId", id)
				.putExtra("listType", ChallengeListTab.ExploreChallenge.ordinal());
		ChallengeActivity detail = Robolectric.buildActivity(ChallengeActivity.class, open).setup().get();
		AppStart.until(() -> AppStart.screen(detail).contains("Autumn Ride"));
		System.out.println(AppStart.screen(detail));
		detail.findViewById(R.id.joinButton).performClick();
		AppStart.until(() -> ChallengeManager.getInstance(list).getLocalChallenges(ChallengeListTab.ActiveChallenge).size() == 1);
		assertEquals(1, active(list).size());
		assertEquals(id, active(list).get(0).id);

		new ChallengeLeaveConfirmListener(detail).onClick(null, DialogInterface.BUTTON_POSITIVE);
		AppStart.until(() -> ChallengeManager.getInstance(list).getLocalChallenges(ChallengeListTab.ActiveChallenge).isEmpty());
		assertEquals(0, active(list).size());
	}
}
