package com.evtabex.bicycle.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import com.evtabex.bicycle.AppStart;
import com.evtabex.bicycle.R;
import com.evtabex.bicycle.database.WorkoutDatabase;
import com.evtabex.bicycle.service.Contact;
import com.evtabex.bicycle.service.Workout;

import org.jivesoftware.smack.Roster;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Beat a friend: the friend's personal bests (urn:xmpp:ui op=pb, answered as urn:xmpp:list:data) from his rides. */
@RunWith(RobolectricTestRunner.class)
public class PersonalBestTest {

	@Test
	public void friendsBestsComeFromHisUploadedRides() throws Exception {
		MainTest.loggedIn();
		XMPPTCPConnection bob = MainTest.other("bob", "pw");
		bob.getRoster().setSubscriptionMode(Roster.SubscriptionMode.accept_all);
		bob.getRoster().createEntry(ChatTest.jid("alice"), "Bob", null);
		AppStart.until(() -> !shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().isEmpty());
		Robolectric.buildActivity(Subscription.class, new Intent(RuntimeEnvironment.getApplication(), Subscription.class)
				.setData(Contact.toUri(ChatTest.jid("bob")))).setup().get().findViewById(R.id.SubscriptionAccept).performClick();
		AppStart.until(() -> !new WorkoutDatabase(RuntimeEnvironment.getApplication()).getRosterContacts().isEmpty());

		Workout ride = new Workout(9001L);
		ride.totalDistance = 42.2F;
		ride.elapsedTime = 5400L;
		ride.status = 1;
		TopicFlowTest.upload(bob, ride);
		bob.disconnect();

		MotivationActivity activity = Robolectric.buildActivity(MotivationActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), MotivationActivity.class)).setup().get();
		activity.findViewById(R.id.MotivationButtonBeatAFriend).performClick();
		ListView friends = (ListView) activity.flipper.getCurrentView().findViewById(R.id.BeatAFriendList);
		shadowOf(friends).populateItems();
		friends.performItemClick(friends.getChildAt(0), 0, 0);
		AppStart.until(() -> {
			shadowOf((ListView) activity.flipper.getCurrentView().findViewById(R.id.PersonalBestList)).populateItems();
			return AppStart.screen(activity).contains("42.2");
		});
		String screen = AppStart.screen(activity);
		System.out.println(screen);
		assertTrue(screen, screen.contains("42.2"));
	}
}
