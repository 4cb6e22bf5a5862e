package com.evtabex.bicycle.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.evtabex.bicycle.AppStart;
import com.evtabex.bicycle.R;
import com.evtabex.bicycle.ui.widget.PullToRefreshListView;

import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.util.StringUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.AppServer;

/** Add a friend: find a registered user by name, open his profile and ask him for a subscription. */
@RunWith(RobolectricTestRunner.class)
public class AddContactTest {

	@Test
	public void searchedUserIsFoundAndAddingHimSendsASubscription() throws Exception {
		MainTest.loggedIn();
		XMPPTCPConnection bob = MainTest.other("bob", "pw");
		PacketCollector requests = bob.createPacketCollector(new PacketTypeFilter(Presence.class));
		IQ position = new IQ() { // bob's phone sends its position, as GeoLocIQ writes it
			@Override
			public String getChildElementXML() {
				return "<geoloc xmlns='http://jabber.org/protocol/geoloc'><lat>28.2</lat><lon>112.98</lon></geoloc>";
			}
		};
		position.setType(IQ.Type.SET);
		bob.sendPacket(position);
		// as the contact list's add button opens it
		Activity main = TopicFlowTest.open(AddContactMainActivity.class, new Intent());
		main.findViewById(R.id.add_find_friend_item).performClick();
		Activity add = AppStart.next();
		((EditText) add.findViewById(R.id.rg_et_username)).setText("bob");
		add.findViewById(R.id.btn_ok).performClick();
		Activity found = AppStart.next();
		AppStart.until(() -> AppStart.screen(found).contains("Bob"));
		String screen = AppStart.screen(found);
		System.out.println(screen);
		assertTrue(screen, screen.contains("Bob"));

		Activity profile = TopicFlowTest.click(((PullToRefreshListView) found.findViewById(R.id.ListView)).getListView(), 0);
		AppStart.until(() -> AppStart.screen(profile).contains("Bob"));
		System.out.println(AppStart.screen(profile));
		((Profile) profile).profileButton.performClick();
		Presence request = null;
		for (Presence p = (Presence) AppStart.next(requests); p != null; p = (Presence) requests.nextResult(500)) {
			if (p.getType() == Presence.Type.subscribe) {
				request = p;
			}
		}
		bob.disconnect();
		assertNotNull(request);
		assertEquals("alice@" + AppServer.domain(), StringUtils.parseBareAddress(request.getFrom()));
	}
}
