package com.evtabex.bicycle.challenges;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.evtabex.bicycle.AppStart;
import com.evtabex.bicycle.R;
import com.evtabex.bicycle.challenges.event.ChallengeEvent;
import com.evtabex.bicycle.challenges.event.ChallengeState;
import com.evtabex.bicycle.protocol.topic.TopicIQ;
import com.evtabex.bicycle.protocol.topic.WorkoutExtension;
import com.evtabex.bicycle.service.Workout;
import com.evtabex.bicycle.xmpp.challenge.ChallengeIq;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.filter.PacketIDFilter;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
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

	/** A member on his own phone: joins the challenge and uploads his rides (km each, at the minutes a km given, 15 kcal a km). */
	private static void member(String user, String password, long challenge, int minutesPerKm, float... rides) throws Exception {
		ConnectionConfiguration config = new ConnectionConfiguration("127.0.0.1", AppServer.xmppPort(), AppServer.domain());
		config.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
		XMPPTCPConnection phone = new XMPPTCPConnection(config);
		phone.connect();
		phone.login(user, password, "phone");
		ChallengeIq join = new ChallengeIq();
		join.setType(IQ.Type.SET);
		join.setOp("join");
		join.setParam("challengeId", challenge);
		WorkoutExtension done = new WorkoutExtension();
		for (float km : rides) {
			Workout ride = new Workout(0L);
			ride.totalDistance = km;
			ride.elapsedTime = (long) (km * minutesPerKm * 60);
			ride.segmentCount = (int) (km * 15); // the calories the app uploads
			ride.resultDistance = System.currentTimeMillis();
			done.addWorkout(ride);
		}
		TopicIQ upload = new TopicIQ();
		upload.setType(IQ.Type.SET);
		upload.setOp("workout");
		upload.addExtension(done);
		for (IQ iq : new IQ[] { join, upload }) {
			PacketCollector reply = phone.createPacketCollector(new PacketIDFilter(iq.getPacketID()));
			phone.sendPacket(iq);
			reply.nextResult(5000);
			reply.cancel();
		}
		phone.disconnect();
	}

	@Test
	public void mostWorkoutsRanksByTheCountOfRidesAndTheHeaderSumsThem() throws Exception {
		login();
		AppServer.register("bob", "pw", "Bob", "2");
		long id = Long.parseLong(AppServer.addChallenge(challenge("Most Rides"))); // type 1: MOST_WORKOUTS
		member("alice", "secret", id, 2, 30f); // 30 km in 1 h
		member("bob", "pw", id, 4, 10f, 10f); // 10 km in 40 min, twice
		final ChallengeActivity detail = Robolectric.buildActivity(ChallengeActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), ChallengeActivity.class).putExtra("challengeId", id)
						.putExtra("listType", ChallengeListTab.ActiveChallenge.ordinal())).setup().get();
		AppStart.until(() -> detail.challenge.entries.size() == 2);
		String screen = AppStart.screen(detail);
		System.out.println(screen);
		assertEquals(50, detail.challenge.progress, 0); // km
		assertEquals(8400, detail.challenge.creatorId); // s: 2 h 20 min
		assertEquals(750, detail.challenge.startTime); // kcal
		assertEquals(3, detail.challenge.lastUpdate); // rides
		assertTrue(screen.contains("2 小时") && screen.contains("750") && screen.contains("50"));
		ChallengeParticipant first = detail.challenge.entries.get(0), second = detail.challenge.entries.get(1);
		assertEquals("bob", first.userId);
		assertEquals(1, first.rank);
		assertEquals(2, first.progress, 0);
		assertEquals(2, first.participantId);
		assertEquals("alice", second.userId);
		assertEquals(1, second.progress, 0);
	}

	@Test
	public void approvingAJoinRequestIsAnnouncedWhenDone() throws Exception {
		login();
		long id = Long.parseLong(AppServer.addChallenge(challenge("Team Ride")));
		ChallengeManager manager = ChallengeManager.getInstance(RuntimeEnvironment.getApplication());
		final List<ChallengeEvent> events = new java.util.concurrent.CopyOnWriteArrayList<ChallengeEvent>();
		ChallengeListener listener = events::add;
		manager.addListener(listener);
		Map<String, Object> team = new HashMap<String, Object>();
		team.put("name", "Riders");
		manager.addTeam(id, team);
		AppStart.until(() -> events.stream().anyMatch(e -> e.state == ChallengeState.AddTeam));
		Map<String, Object> request = new HashMap<String, Object>();
		request.put("groupId", team.get("id")); // the team's id from the server's reply
		request.put("jid", "bob");
		new ChallengeActionTask(manager, ChallengeAction.JoinApprove, id, request).execute();
		AppStart.until(() -> events.get(events.size() - 1).state == ChallengeState.JoinApprove);
		assertEquals(ChallengeState.JoinApprove, events.get(events.size() - 1).state);
	}
}
