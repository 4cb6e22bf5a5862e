package com.evtabex.bicycle.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.evtabex.bicycle.AppStart;
import com.evtabex.bicycle.R;

import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.AppServer;

/** A contact request from another account: the notification, the Subscription screen and its accept. */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionTest {

	@Test
	public void requestIsNotifiedAndAcceptingItAnswersSubscribed() throws Exception {
		Main main = MainTest.loggedIn();
		XMPPTCPConnection bob = MainTest.other("bob", "pw");
		PacketCollector answers = bob.createPacketCollector(new PacketTypeFilter(Presence.class));
		Presence subscribe = new Presence(Presence.Type.subscribe);
		subscribe.setTo("alice@" + AppServer.domain());
		bob.sendPacket(subscribe);
		NotificationManager notifications = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
		AppStart.until(() -> !shadowOf(notifications).getAllNotifications().isEmpty());

		Notification notification = shadowOf(notifications).getAllNotifications().get(0);
		Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
		Activity subscription = Robolectric.buildActivity(Subscription.class, intent).setup().get();
		System.out.println(AppStart.screen(subscription));
		assertNull(subscribed(answers, 1000)); // nothing is answered before the user chooses
		subscription.findViewById(R.id.SubscriptionAccept).performClick();

		Presence[] answer = new Presence[1];
		AppStart.until(() -> (answer[0] = subscribed(answers, 100)) != null);
		bob.disconnect();
		assertNotNull(answer[0]);
		assertEquals("alice@" + AppServer.domain(), org.jivesoftware.smack.util.StringUtils.parseBareAddress(answer[0].getFrom()));
	}

	/** The first "subscribed" that bob has got, waiting up to the given time for each presence. */
	private static Presence subscribed(PacketCollector answers, long wait) {
		for (Presence p = (Presence) answers.nextResult(wait); p != null; p = (Presence) answers.nextResult(wait)) {
			if (p.getType() == Presence.Type.subscribed) {
				return p;
			}
		}
		return null;
	}
}
