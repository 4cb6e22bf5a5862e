package com.evtabex.bicycle.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.evtabex.bicycle.AppStart;
import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.ChatManager;
import com.evtabex.bicycle.service.ContactService;
import com.evtabex.bicycle.ui.views.AvatarImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.server.AppServer;

/** A contact request from another account: the notification, the Subscription screen, its accept and its refuse. */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionTest {

	@Test
	public void requestIsNotifiedAndAcceptingItAnswersSubscribed() throws Exception {
		Main main = MainTest.loggedIn();
		XMPPTCPConnection bob = MainTest.other("bob", "pw");
		PacketCollector answers = bob.createPacketCollector(new PacketTypeFilter(Presence.class));
		Activity subscription = request(main, bob);
		System.out.println(AppStart.screen(subscription));
		assertNull(answer(answers, 1000, Presence.Type.subscribed)); // nothing is answered before the user chooses
		subscription.findViewById(R.id.SubscriptionAccept).performClick();

		Presence[] answer = new Presence[1];
		AppStart.until(() -> (answer[0] = answer(answers, 100, Presence.Type.subscribed)) != null);
		bob.disconnect();
		assertNotNull(answer[0]);
		assertEquals("alice@" + AppServer.domain(), org.jivesoftware.smack.util.StringUtils.parseBareAddress(answer[0].getFrom()));
	}

	@Test
	public void refusingARequestLeavesTheRequesterOutOfTheContacts() throws Exception {
		Main main = MainTest.loggedIn();
		XMPPTCPConnection bob = MainTest.other("bob", "pw");
		PacketCollector answers = bob.createPacketCollector(new PacketTypeFilter(Presence.class));
		request(main, bob).findViewById(R.id.SubscriptionRefuse).performClick();

		AppStart.until(() -> answer(answers, 100, Presence.Type.unsubscribed) != null);
		assertEquals("已拒绝对方的请求", ShadowToast.getTextOfLatestToast());
		// a message after the refusal: once the app has it, it has handled whatever the server sent before
		Message message = new Message("alice@" + AppServer.domain(), Message.Type.chat);
		message.setBody("no?");
		bob.sendPacket(message);
		AppStart.until(() -> ChatManager.getInstance().getUnreadCount() == 1);
		bob.disconnect();
		main.findViewById(R.id.main_tab_contact).performClick();
		AppStart.until(() -> ((TabInfo) main.tabHelper.tabs.get("contact")).fragment.getView() != null);
		System.out.println(AppStart.screen(main));
		assertNull(ContactService.getInstance().getContact("bob@" + AppServer.domain())); // the contact tab lists the roster's
	}

	@Test
	public void avatarAddressWithPercentEscapesIsLoadedAsGiven() throws Exception {
		AvatarImageView face = new AvatarImageView(RuntimeEnvironment.getApplication(), null);
		String address = "http://127.0.0.1:9090/avatars/%E5%B0%8F%E6%98%8E.png"; // a full address, as the http branch takes it
		face.setAvatar(address);
		face.layout(0, 0, 60, 60);
		face.draw(new Canvas(Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888)));
		assertTrue(ImageLoader.getInstance().getLoadingUriForView(face).startsWith(address + "_"));
	}

	/** Bob asks alice to be her contact; the Subscription screen as its notification opens it. */
	private static Activity request(Main main, XMPPTCPConnection bob) throws Exception {
		Presence subscribe = new Presence(Presence.Type.subscribe);
		subscribe.setTo("alice@" + AppServer.domain());
		bob.sendPacket(subscribe);
		NotificationManager notifications = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
		AppStart.until(() -> !shadowOf(notifications).getAllNotifications().isEmpty());
		Notification notification = shadowOf(notifications).getAllNotifications().get(0);
		Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
		return Robolectric.buildActivity(Subscription.class, intent).setup().get();
	}

	/** The first presence of the given type that bob has got, waiting up to the given time for each presence. */
	private static Presence answer(PacketCollector answers, long wait, Presence.Type type) {
		for (Presence p = (Presence) answers.nextResult(wait); p != null; p = (Presence) answers.nextResult(wait)) {
			if (p.getType() == type) {
				return p;
			}
		}
		return null;
	}
}
