package com.evtabex.bicycle.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evtabex.bicycle.AppStart;
import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.Contact;
import com.evtabex.bicycle.service.ContactService;

import java.util.Arrays;

import org.jivesoftware.smack.Roster;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.RosterPacket;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smackx.privacy.PrivacyListManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.AppServer;

/** Contacts: subscription, the contact list, the picker, a contact's groups and the privacy lists. */
@RunWith(RobolectricTestRunner.class)
public class ContactListActivityTest {

	private static <T extends Activity> T start(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
	}

	/** alice (the app) and bob (a plain client) add each other as the app's subscription screen accepts. */
	private static XMPPTCPConnection friends() throws Exception {
		ChatTest.login();
		AppServer.register("bob", "pw", "Bob", "1");
		XMPPTCPConnection bob = ChatTest.client("bob", "pw");
		bob.getRoster().setSubscriptionMode(Roster.SubscriptionMode.accept_all);
		bob.getRoster().createEntry(ChatTest.jid("alice"), "Alice", null);
		NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		AppStart.until(() -> !shadowOf(notifications).getAllNotifications().isEmpty());
		Activity subscription = start(Subscription.class, new Intent().setData(Contact.toUri(ChatTest.jid("bob"))));
		subscription.findViewById(R.id.SubscriptionAccept).performClick();
		AppStart.until(() -> bob.getRoster().getEntry(ChatTest.jid("alice")).getType() == RosterPacket.ItemType.both
				&& ContactService.getInstance().getGroups().contains(new Contact(ChatTest.jid("bob"))));
		return bob;
	}

	@Test
	public void subscribedContactsSeeEachOther() throws Exception {
		XMPPTCPConnection bob = friends();
		Activity list = start(ContactListActivity.class, new Intent());
		AppStart.until(() -> AppStart.screen(list).contains("Bob"));
		String screen = AppStart.screen(list);
		System.out.println(screen);
		assertTrue(screen.contains("Bob"));
		assertEquals(RosterPacket.ItemType.both,
				bob.getRoster().getEntry(ChatTest.jid("alice")).getType());
	}

	@Test
	public void pickerReturnsThePickedFriend() throws Exception {
		friends();
		ActivityController<ContactSelector> controller = Robolectric.buildActivity(ContactSelector.class,
				new Intent(RuntimeEnvironment.getApplication(), ContactSelector.class).putExtra("type", 1)).setup();
		ContactSelector selector = controller.get();
		ListView view = (ListView) selector.findViewById(R.id.contact_selector_lv);
		shadowOf(view).populateItems();
		int bob = -1;
		for (int i = 0; i < selector.contacts.size(); i++) {
			if (selector.contacts.get(i).getJid().startsWith("bob@")) {
				bob = i;
			}
		}
		shadowOf(view).performItemClick(bob);
		selector.findViewById(R.id.ButtonContainer).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(selector).getResultCode());
		assertEquals(Arrays.asList(ChatTest.jid("bob")),
				shadowOf(selector).getResultIntent().getStringArrayListExtra("jids"));
	}

	@Test
	public void newMessagesShowOnTheirRowInTheConversationTab() throws Exception {
		MainTest.loggedIn();
		Activity list = start(ContactListActivity.class, new Intent());
		XMPPTCPConnection bob = MainTest.other("bob", "pw");
		for (String text : new String[] { "hello alice", "riding today?" }) {
			Message message = new Message(ChatTest.jid("alice"), Message.Type.chat);
			message.setBody(text);
			bob.sendPacket(message);
		}
		AppStart.until(() -> bobsRow().getSortOrder() == 2);
		assertEquals(2, bobsRow().getSortOrder());
		assertEquals("riding today?", bobsRow().getStatus());
		AppStart.until(() -> ((TextView) list.findViewById(R.id.unreadmsg)).getText().toString().equals("2"));
		System.out.println(AppStart.screen(list));
		TextView unread = (TextView) list.findViewById(R.id.unreadmsg);
		assertEquals("2", unread.getText().toString());
		assertEquals(View.VISIBLE, unread.getVisibility());

		// the row opens Chat, which marks them read
		start(Chat.class, new Intent().setData(Contact.toUri(ChatTest.jid("bob"))));
		AppStart.until(() -> bobsRow().getSortOrder() == 0);
		assertEquals(0, bobsRow().getSortOrder());
		bob.disconnect();
	}

	/** bob's row in the conversation tab. */
	private static Contact bobsRow() {
		for (Object row : ContactService.getInstance().getOnlineContacts()) {
			if (((Contact) row).getJid().equals(ChatTest.jid("bob"))) {
				return (Contact) row;
			}
		}
		return null;
	}

	@Test
	public void aNewGroupTakesTheContact() throws Exception {
		friends();
		Contact bob = ContactService.getInstance().getContact(ChatTest.jid("bob"));
		GroupList groups = start(GroupList.class, new Intent().putExtra("contact", bob));
		AppStart.until(() -> groups.adapter != null);
		TextView input = (TextView) groups.findViewById(R.id.GroupListText);
		input.setText("riders");
		input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		ListView list = groups.getListView();
		shadowOf(list).populateItems();
		shadowOf(list).performItemClick(groups.adapter.getPosition("riders"));
		AppStart.until(() -> ContactService.getInstance().getContact(ChatTest.jid("bob")).getGroups().contains("riders"));
		XMPPTCPConnection again = ChatTest.client("alice", "secret");
		assertEquals("riders", again.getRoster().getEntry(ChatTest.jid("bob")).getGroups().iterator().next().getName());
		again.disconnect();

		// reopened, the list shows the contact's group checked
		GroupList reopened = start(GroupList.class, new Intent().putExtra("contact", bob));
		AppStart.until(() -> reopened.adapter != null);
		assertTrue(reopened.getListView().isItemChecked(reopened.adapter.getPosition("riders")));
	}

	@Test
	public void groupsAreListedOnceAfterTheScreenResumes() throws Exception {
		friends();
		Contact bob = ContactService.getInstance().getContact(ChatTest.jid("bob"));
		ActivityController<GroupList> controller = Robolectric.buildActivity(GroupList.class,
				new Intent(RuntimeEnvironment.getApplication(), GroupList.class).putExtra("contact", bob)).setup();
		GroupList groups = controller.get();
		AppStart.until(() -> groups.adapter != null);
		TextView input = (TextView) groups.findViewById(R.id.GroupListText);
		input.setText("riders");
		input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		shadowOf(groups.getListView()).populateItems();
		shadowOf(groups.getListView()).performItemClick(groups.adapter.getPosition("riders"));
		AppStart.until(() -> ContactService.getInstance().getBlockedContacts().contains("riders"));
		Object shown = groups.adapter;
		controller.pause().resume();
		AppStart.until(() -> groups.adapter != shown);
		assertEquals(1, groups.adapter.getCount());
	}

	@Test
	public void privacyListIsCreatedOnTheServer() throws Exception {
		ChatTest.login();
		Activity privacy = start(PrivacyList.class, new Intent());
		AppStart.run(1000);
		shadowOf(privacy).clickMenuItem(R.id.privacy_list_menu_create);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.privacy_list_create_dialog_list_name)).setText("strangers");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppStart.run(2000);
		XMPPTCPConnection again = ChatTest.client("alice", "secret");
		assertEquals("strangers", PrivacyListManager.getInstanceFor(again).getPrivacyLists()[0].getName());
		assertTrue(AppStart.screen(privacy).contains("strangers"));
		again.disconnect();
	}

	@Test
	public void clearingTheFilterBringsBackTheContactsItHid() throws Exception {
		ContactListAdapter adapter = new ContactListAdapter(RuntimeEnvironment.getApplication());
		adapter.addContact(new Contact("bob@example"));
		adapter.addContact(new Contact("carol@example"));
		boolean[] done = new boolean[2];
		adapter.getFilter().filter("bob", n -> done[0] = true);
		AppStart.until(() -> done[0]);
		assertEquals(1, adapter.getCount());
		adapter.getFilter().filter("", n -> done[1] = true);
		AppStart.until(() -> done[1]);
		assertEquals(2, adapter.getCount());
	}
}
