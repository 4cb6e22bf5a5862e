package com.evtabex.bicycle.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.evtabex.bicycle.AppStart;
import com.evtabex.bicycle.R;
import com.evtabex.bicycle.database.WorkoutDatabase;
import com.evtabex.bicycle.service.ChatManager;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.AppServer;

/** Main after a login: its four tabs, its menu, and the unread badge that ChatManager feeds. */
@RunWith(RobolectricTestRunner.class)
public class MainTest {

	/** Logs alice in through the launcher, as StartTest does, with bob known to the server. */
	public static Main loggedIn() throws Exception {
		AppStart.server();
		AppServer.register("bob", "pw", "Bob", "2");
		return (Main) AppStart.login("alice");
	}

	/** A second client, as another phone would be. */
	static XMPPTCPConnection other(String user, String password) throws Exception {
		ConnectionConfiguration config = new ConnectionConfiguration("127.0.0.1", AppServer.xmppPort(), AppServer.domain());
		config.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
		XMPPTCPConnection connection = new XMPPTCPConnection(config);
		connection.connect();
		connection.login(user, password, "test");
		return connection;
	}

	@Test
	public void tabsShowTheirScreensAndTheMenuOpensItsActivities() throws Exception {
		Main main = loggedIn();
		int[] buttons = {R.id.main_tab_contact, R.id.main_tab_activity, R.id.main_tab_settings, R.id.main_tab_home};
		String[] tags = {"contact", "activity", "settings", "home"};
		for (int i = 0; i < buttons.length; i++) {
			main.findViewById(buttons[i]).performClick();
			String tag = tags[i];
			AppStart.until(() -> tag.equals(main.tabHost.getCurrentTabTag()) && ((TabInfo) main.tabHelper.tabs.get(tag)).fragment.getView() != null);
			assertEquals(tags[i], main.tabHost.getCurrentTabTag());
			View view = ((TabInfo) main.tabHelper.tabs.get(tags[i])).fragment.getView();
			assertNotNull(tags[i], view);
		}
		System.out.println(AppStart.screen(main));

		shadowOf(main).clickMenuItem(R.string.strFindAddFriend);
		assertEquals(AddContactMainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		shadowOf(main).clickMenuItem(R.string.strDraftBox);
		Intent drafts = shadowOf(main).getNextStartedActivity();
		assertEquals(MyRecordActivity.class.getName(), drafts.getComponent().getClassName());
		assertEquals(1, drafts.getIntExtra("type", 0));
	}

	@Test
	public void messageFromAnotherAccountIsStoredAndCountedUnread() throws Exception {
		Main main = loggedIn();
		XMPPTCPConnection bob = other("bob", "pw");
		Message message = new Message("alice@" + AppServer.domain(), Message.Type.chat);
		message.setBody("hello alice");
		bob.sendPacket(message);
		android.widget.TextView badge = (android.widget.TextView) main.findViewById(R.id.main_tab_unread_tv);
		AppStart.until(() -> ChatManager.getInstance().getUnreadCount() == 1 && "1".equals(badge.getText().toString()));
		bob.disconnect();

		assertEquals(1, ChatManager.getInstance().getUnreadCount());
		assertEquals("1", badge.getText().toString());
		assertEquals(View.VISIBLE, badge.getVisibility());
		WorkoutDatabase db = new WorkoutDatabase(main);
		assertEquals("hello alice", db.getLastMessage("bob@" + AppServer.domain()).body);
		assertEquals(1, db.getUnreadCount("bob@" + AppServer.domain()));
	}
}
