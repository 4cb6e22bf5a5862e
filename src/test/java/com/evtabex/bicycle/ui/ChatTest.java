package com.evtabex.bicycle.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.evtabex.bicycle.AppStart;
import com.evtabex.bicycle.R;
import com.evtabex.bicycle.database.WorkoutDatabase;
import com.evtabex.bicycle.service.Contact;
import com.evtabex.bicycle.service.ContactService;
import com.evtabex.bicycle.service.Gift;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.AppServer;

/** The chat screen, opened for a contact as ContactListFragment opens it; the contact is a plain XMPP client. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

	static void login() throws Exception {
		AppStart.server();
		AppStart.login("alice");
	}

	static XMPPTCPConnection client(String user, String password) throws Exception {
		ConnectionConfiguration config = new ConnectionConfiguration("127.0.0.1", 5222, AppServer.domain());
		config.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
		XMPPTCPConnection connection = new XMPPTCPConnection(config);
		connection.connect();
		connection.login(user, password, "test");
		return connection;
	}

	static String jid(String user) {
		return user + "@" + AppServer.domain();
	}

	private static Chat open(String with) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Chat.class);
		intent.setData(Contact.toUri(with));
		return Robolectric.buildActivity(Chat.class, intent).setup().get();
	}

	@Test
	public void textGoesToTheContactAndItsAnswerShows() throws Exception {
		login();
		AppServer.register("bob", "pw", "Bob", "1");
		XMPPTCPConnection bob = client("bob", "pw");
		PacketCollector inbox = bob.createPacketCollector(new PacketTypeFilter(Message.class));
		Chat chat = open(jid("bob"));
		((EditText) chat.findViewById(R.id.chatting_content_et)).setText("hello bob");
		chat.findViewById(R.id.chatting_send_btn).performClick();
		Message got = (Message) inbox.nextResult(5000);
		assertNotNull(got);
		assertEquals("hello bob", got.getBody());

		Message answer = new Message(jid("alice"), Message.Type.chat);
		answer.setBody("hi alice");
		bob.sendPacket(answer);
		AppStart.until(() -> AppStart.screen(chat).contains("hi alice"));
		String screen = AppStart.screen(chat);
		System.out.println(screen);
		assertTrue(screen.contains("hi alice"));
		bob.disconnect();
	}

	@Test
	public void groupTextReachesTheOtherMemberInTheRoom() throws Exception {
		AppStart.server();
		TopicFeedFlowTest.publishGroup(); // alice's group "Lake riders"; the server gives it its room
		// the app joins the rooms of the groups it fetches after login
		AppStart.until(() -> ContactService.getInstance().getGroupList().getCount() == 1);
		String room = ((Contact) ContactService.getInstance().getGroupList().getItem(0)).getJid();
		AppServer.register("bob", "pw", "Bob", "1");
		MultiUserChat bob = new MultiUserChat(client("bob", "pw"), room);
		bob.join("bob");
		AppStart.until(() -> bob.getOccupants().size() == 2);
		assertEquals(2, bob.getOccupants().size());

		Chat chat = open(room);
		((EditText) chat.findViewById(R.id.chatting_content_et)).setText("who rides on sunday?");
		chat.findViewById(R.id.chatting_send_btn).performClick();
		Message got = bob.nextMessage(5000);
		assertNotNull(got);
		assertEquals(Message.Type.groupchat, got.getType());
		assertEquals(room + "/alice", got.getFrom());
		assertEquals("who rides on sunday?", got.getBody());
	}

	@Test
	public void groupTextForAGroupNotStoredOpensItsConversation() throws Exception {
		AppStart.server();
		TopicFeedFlowTest.publishGroup();
		AppStart.until(() -> ContactService.getInstance().getGroupList().getCount() == 1);
		String room = ((Contact) ContactService.getInstance().getGroupList().getItem(0)).getJid();
		// the room stays joined while its stored group is gone
		WorkoutDatabase db = new WorkoutDatabase(RuntimeEnvironment.getApplication());
		db.deleteContact(room, 2);
		AppServer.register("bob", "pw", "Bob", "1");
		MultiUserChat bob = new MultiUserChat(client("bob", "pw"), room);
		bob.join("bob");
		AppStart.until(() -> bob.getOccupants().size() == 2);
		bob.sendMessage("who rides on sunday?");
		AppStart.until(() -> db.getContact(room, 0) != null);
		Contact conversation = db.getContact(room, 0);
		assertNotNull(conversation);
		assertTrue(conversation.getStatus().endsWith("who rides on sunday?"));
	}

	@Test
	public void paidGiftIsSentToTheContact() throws Exception {
		login();
		AppServer.register("bob", "pw", "Bob", "1");
		XMPPTCPConnection bob = client("bob", "pw");
		PacketCollector inbox = bob.createPacketCollector(new PacketTypeFilter(Message.class));
		Chat chat = open(jid("bob"));
		Gift rose = new Gift();
		rose.id = 3;
		rose.name = "rose";
		chat.startPayment(rose);
		assertEquals(AccountPayActivity.class.getName(), shadowOf(chat).getNextStartedActivity().getComponent().getClassName());
		chat.onActivityResult(58, Activity.RESULT_OK, new Intent());
		Message[] got = new Message[1];
		AppStart.until(() -> (got[0] = (Message) inbox.pollResult()) != null);
		assertNotNull(got[0]);
		assertEquals("rose", got[0].getBody());
		assertNull(shadowOf(chat).getNextStartedActivity()); // payment is not opened again
		bob.disconnect();
	}

	@Test
	public void pictureIsUploadedAndSent() throws Exception {
		login();
		AppServer.register("bob", "pw", "Bob", "1");
		XMPPTCPConnection bob = client("bob", "pw");
		PacketCollector inbox = bob.createPacketCollector(new PacketTypeFilter(Message.class));
		Chat chat = open(jid("bob"));
		AppStart.run(1000);
		File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pic.png");
		FileOutputStream out = new FileOutputStream(picture);
		Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		chat.onActivityResult(2, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		Message[] got = new Message[1];
		AppStart.until(() -> (got[0] = (Message) inbox.pollResult()) != null);
		assertNotNull(got[0]);
		// bob fetches the picture by the id the message carries
		HttpURLConnection media = (HttpURLConnection) new URL("http://127.0.0.1:9090/plugins/feed/media.do?id="
				+ Long.parseLong(got[0].getBody())).openConnection();
		assertEquals(200, media.getResponseCode());
		assertTrue(media.getInputStream().read() != -1);
		bob.disconnect();
	}

	@Test
	public void attachPanelOpensFromVoiceMode() throws Exception {
		login();
		AppServer.register("bob", "pw", "Bob", "1");
		Chat chat = open(jid("bob"));
		chat.findViewById(R.id.chatting_mode_btn).performClick(); // to voice input
		assertEquals(View.GONE, chat.findViewById(R.id.text_panel_ll).getVisibility());
		chat.findViewById(R.id.chatting_attach_btn).performClick();
		assertEquals(View.VISIBLE, chat.findViewById(R.id.chatting_bottom_panel).getVisibility());
		assertEquals(View.VISIBLE, chat.findViewById(R.id.text_panel_ll).getVisibility());
	}
}
