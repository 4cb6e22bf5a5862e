package com.evtabex.bicycle.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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
		AppStart.run(2000);

		NotificationManager notifications = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = shadowOf(notifications).getAllNotifications().get(0);
		Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
		Activity subscription = Robolectric.buildActivity(Subscription.class, intent).setup().get();
		AppStart.run(1000);
		System.out.println(AppStart.screen(subscription));
		subscription.findViewById(R.id.SubscriptionAccept).performClick();
		AppStart.run(1000);

		Presence answer = null;
		for (Presence p = (Presence) answers.nextResult(2000); p != null; p = (Presence) answers.nextResult(500)) {
			if (p.getType() == Presence.Type.subscribed) {
				answer = p;
			}
		}
		bob.disconnect();
		assertNotNull(answer);
		assertEquals("alice@" + AppServer.domain(), org.jivesoftware.smack.util.StringUtils.parseBareAddress(answer.getFrom()));
	}
}
