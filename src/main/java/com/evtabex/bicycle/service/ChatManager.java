package com.evtabex.bicycle.service;

import android.location.Location;
import android.os.Environment;
import android.os.RemoteCallbackList;

import com.evtabex.bicycle.BicycleService;
import com.evtabex.bicycle.database.WorkoutDatabase;
import com.evtabex.bicycle.service.aidl.ChatManagerStub;
import com.evtabex.bicycle.service.aidl.EventListener;
import com.evtabex.bicycle.utils.JidUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.jivesoftware.smack.packet.DefaultPacketExtension;
import org.jivesoftware.smack.packet.Message.Type;
import org.jivesoftware.smack.util.StringUtils;
import org.jivesoftware.smackx.muc.MultiUserChat;

/**
 * 聊天管理：单聊与群聊（MUC）消息的收发、存储、未读计数及事件分发。
 * Events: 983 message sent or received, 984 message read {jid}, 10001 status change {packetId, status},
 * 1088-1091 room participants.
 */
public final class ChatManager extends ChatManagerStub {

	static ChatManager instance;

	final BicycleService service;
	final Session session;
	final WorkoutDatabase database;
	final Map rooms = new HashMap();
	private final RemoteCallbackList listeners = new RemoteCallbackList();
	private final ExecutorService executor = Executors.newSingleThreadExecutor();
	private final MessagePacketListener packetListener = new MessagePacketListener(this);
	private final Timer rejoinTimer = new Timer();

	public ChatManager(BicycleService service, Session session) {
		this.service = service;
		this.session = session;
		this.database = new WorkoutDatabase(service);
		session.getConnection().addPacketListener(packetListener, new MessageFilter(this));
		rejoinTimer.schedule(new RoomRejoinTask(this), 60000L, 60000L);
		instance = this;
	}

	public static ChatManager getInstance() {
		return instance;
	}

	/** Stores an incoming packet as a received, unread message and announces it. */
	static void handleMessage(ChatManager owner, org.jivesoftware.smack.packet.Message packet) {
		if (packet.getType() == Type.error) {
			return;
		}
		String room = StringUtils.parseBareAddress(packet.getFrom());
		// A room echoes our own messages back under our nickname.
		if (packet.getType() == Type.groupchat && owner.rooms.containsKey(room)
				&& StringUtils.parseResource(packet.getFrom()).equals(owner.nickname())) {
			return;
		}
		Message msg = new Message(packet);
		if (msg.packetId == null) {
			msg.packetId = org.jivesoftware.smack.packet.Packet.nextID();
		}
		msg.rank = 1;
		msg.status = 1;
		msg.stampText = String.valueOf(System.currentTimeMillis());
		msg.date = new Date();
		owner.saveMessage(msg);
		dispatch(owner, new EndoEvent(983, msg));
		// Voice clips are fetched at once so that they play offline.
		if (msg.getType() == 706) {
			owner.executor.execute(new FeedDownloadTask(owner, msg));
		}
	}

	/** The short text a contact list shows for the message. */
	public static String describeMessage(Message message) {
		switch (message.getType()) {
		case 704:
			return "[图片]";
		case 705:
			return "[礼物]";
		case 706:
			return "[语音]";
		case 707:
			return "[视频]";
		case 708:
			return "[位置]";
		default:
			return message.getBody() != null ? message.getBody() : "";
		}
	}

	static boolean uploadVoiceIfNeeded(ChatManager owner, Media media) {
		return !media.needsUpload() || MediaManager.getInstance().uploadMedia(media);
	}

	static boolean uploadPictureIfNeeded(ChatManager owner, Media media) {
		return !media.needsUpload() || MediaManager.getInstance().compressAndUploadMedia(media);
	}

	/** A voice clip is kept as "[media id].amr" in the voice cache the chat screens play from. */
	static File getVoiceFile(ChatManager owner, long mediaId) {
		File dir = new File(Environment.getExternalStorageDirectory(), "/data/com.evtabex.bicycle/cache/voice");
		dir.mkdirs();
		return new File(dir, mediaId + ".amr");
	}

	static void dispatch(ChatManager owner, EndoEvent event) {
		// ContactService keeps the conversation tab and the unread counts from the same events
		if (ContactService.instance != null) {
			ContactService.instance.sendEvent(event);
		}
		synchronized (owner.listeners) {
			int n = owner.listeners.beginBroadcast();
			for (int i = 0; i < n; i++) {
				try {
					((EventListener) owner.listeners.getBroadcastItem(i)).handleEvent(event);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			owner.listeners.finishBroadcast();
		}
	}

	/** A bare name gets the server part; a JID is kept as it is. */
	final String qualifyAddress(String address) {
		if (address.indexOf("@") > 0) {
			return address;
		}
		return address + "@" + StringUtils.parseServer(session.getConnection().getUser());
	}

	private String nickname() {
		return StringUtils.parseName(session.getConnection().getUser());
	}

	public final void saveMessage(Message message) {
		database.saveMessage(message);
	}

	public final void release() {
		rejoinTimer.cancel();
		executor.shutdown();
		session.getConnection().removePacketListener(packetListener);
		for (Iterator i = rooms.values().iterator(); i.hasNext();) {
			try {
				((MultiUserChat) i.next()).leave();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		rooms.clear();
		listeners.kill();
		if (instance == this) {
			instance = null;
		}
	}

	// ---- sending ----

	private org.jivesoftware.smack.packet.Message newPacket(String to, Type type, String body) {
		org.jivesoftware.smack.packet.Message packet = new org.jivesoftware.smack.packet.Message();
		packet.setFrom(session.getConnection().getUser());
		packet.setTo(type == Type.groupchat ? to : qualifyAddress(to));
		packet.setType(type);
		if (body != null) {
			packet.setBody(body);
		}
		return packet;
	}

	/** Saves the outgoing message, shows it, and sends it (after any media upload) off the caller's thread. */
	private Message send(org.jivesoftware.smack.packet.Message packet, Media media) {
		Message msg = new Message(packet);
		msg.setFrom(packet.getFrom());
		msg.rank = 0;
		msg.status = 1;
		msg.stampText = String.valueOf(System.currentTimeMillis());
		msg.extraText = msg.stampText;
		saveMessage(msg);
		dispatch(this, new EndoEvent(983, msg));
		executor.execute(new SendPacketTask(this, packet, media));
		return msg;
	}

	private Media voiceMedia(String path, int duration) {
		Media media = new Media();
		String name = new File(path).getName();
		try {
			media.setId(Long.parseLong(name.substring(0, name.indexOf('.'))));
		} catch (Exception e) {
			media.setId(System.currentTimeMillis());
		}
		media.setSource(path);
		media.setMimeType("audio/amr");
		media.setDate(duration);
		media.setNote(String.valueOf(duration));
		media.setSize(new File(path).length());
		return media;
	}

	private org.jivesoftware.smack.packet.Message voicePacket(String to, Type type, Media media) {
		org.jivesoftware.smack.packet.Message packet = newPacket(to, type, String.valueOf(media.getId()));
		DefaultPacketExtension ext = new DefaultPacketExtension("x", "http://jabber.org/protocol/message#voice");
		ext.setValue("time", String.valueOf(media.getDate()));
		ext.setValue("id", String.valueOf(media.getId()));
		packet.addExtension(ext);
		return packet;
	}

	public final Message sendChatMessage(String to, String text) {
		return send(newPacket(to, Type.chat, text), null);
	}

	public final Message sendRoomMessage(String room, String text) {
		return send(newPacket(room, Type.groupchat, text), null);
	}

	public final Message sendVoice(String to, String path, int duration) {
		Media media = voiceMedia(path, duration);
		return send(voicePacket(to, Type.normal, media), media);
	}

	public final Message sendVoiceToBuddy(String to, String path, int duration) {
		return sendVoice(to, path, duration);
	}

	public final Message sendRoomVoice(String room, String path, int duration) {
		Media media = voiceMedia(path, duration);
		return send(voicePacket(room, Type.groupchat, media), media);
	}

	public final Message sendVoiceToRoom(String room, String path, int duration) {
		return sendRoomVoice(room, path, duration);
	}

	/** The text, or the voice clip when a path is given, goes to each member separately. */
	public final void inviteMembers(String[] members, String text, String path, int duration) {
		if (members == null) {
			return;
		}
		if (path != null) {
			executor.execute(new ChatMessageSendTask(this, members, voiceMedia(path, duration)));
		} else {
			executor.execute(new ChatMessageSendTask(this, members, text));
		}
	}

	public final Message sendMedia(String to, Media media) {
		// a new picture gets its id in the body; SendPacketTask uploads it under that id before the packet goes
		long id = media.getId() > 0 ? media.getId() : System.currentTimeMillis();
		org.jivesoftware.smack.packet.Message packet = newPacket(to, Type.normal, String.valueOf(id));
		DefaultPacketExtension ext = new DefaultPacketExtension("x", "http://jabber.org/protocol/message#pic");
		if (media.getSource() != null) {
			ext.setValue("url", media.getSource());
		}
		ext.setValue("id", String.valueOf(id));
		packet.addExtension(ext);
		return send(packet, media);
	}

	public final Message sendGift(String to, Gift gift) {
		org.jivesoftware.smack.packet.Message packet = newPacket(to, Type.normal, gift.name);
		DefaultPacketExtension ext = new DefaultPacketExtension("x", "http://jabber.org/protocol/message#gift");
		ext.setValue("id", String.valueOf(gift.id));
		ext.setValue("name", String.valueOf(gift.name));
		ext.setValue("price", String.valueOf(gift.value));
		ext.setValue("icon", String.valueOf(gift.code));
		packet.addExtension(ext);
		return send(packet, null);
	}

	public final Message sendLocation(String to, GeoLocation location) {
		org.jivesoftware.smack.packet.Message packet = newPacket(to, Type.normal, location.getAddress());
		DefaultPacketExtension ext = new DefaultPacketExtension("x", "http://jabber.org/protocol/message#location");
		ext.setValue("latitude", String.valueOf(location.latitude));
		ext.setValue("longitude", String.valueOf(location.longitude));
		ext.setValue("address", String.valueOf(location.getAddress()));
		packet.addExtension(ext);
		return send(packet, null);
	}

	/** Live tracking: the subject is the action (request, accept, refuse), the extras travel in the extension. */
	public final Message sendLiveMessage(String to, String action, String text, Map params) {
		org.jivesoftware.smack.packet.Message packet = newPacket(to, Type.normal, text);
		packet.setSubject(action);
		DefaultPacketExtension ext = new DefaultPacketExtension("x", "http://jabber.org/protocol/message#live");
		UserInfo me = session.getUserInfo();
		ext.setValue("nickname", me != null ? String.valueOf(me.getAvatar()) : nickname());
		if (params != null) {
			for (Iterator i = params.entrySet().iterator(); i.hasNext();) {
				Map.Entry e = (Map.Entry) i.next();
				ext.setValue(String.valueOf(e.getKey()), String.valueOf(e.getValue()));
			}
		}
		packet.addExtension(ext);
		return send(packet, null);
	}

	/** Carpool: the subject is the action, the extension carries the sender's profile, position and the place. */
	public final Message sendCarpool(String to, String action, String text, PointOfInterest poi) {
		org.jivesoftware.smack.packet.Message packet = newPacket(to, Type.normal, text);
		packet.setSubject(action);
		DefaultPacketExtension ext = new DefaultPacketExtension("x", "http://jabber.org/protocol/message#carpool");
		UserInfo me = session.getUserInfo();
		Location here = LocationService.getBestLocation();
		ext.setValue("id", String.valueOf(poi != null ? poi.poiId : 0));
		ext.setValue("nickname", me != null ? String.valueOf(me.getAvatar()) : nickname());
		ext.setValue("avatarId", me != null ? String.valueOf(me.getNickname()) : "");
		ext.setValue("sign", me != null ? String.valueOf(me.getMotto()) : "");
		ext.setValue("sex", String.valueOf(me != null ? me.getGender() : 0));
		ext.setValue("age", String.valueOf(me != null ? me.getAge() : 0));
		ext.setValue("latitude", String.valueOf(here != null ? here.getLatitude() : 0));
		ext.setValue("longitude", String.valueOf(here != null ? here.getLongitude() : 0));
		ext.setValue("time", String.valueOf(System.currentTimeMillis()));
		packet.addExtension(ext);
		return send(packet, null);
	}

	public final Message sendCarpoolMessage(String to, String action, String text, PointOfInterest poi) {
		return sendCarpool(to, action, text, poi);
	}

	/** Sends a failed message again under its own packet id. */
	public final void retrySend(Message message) {
		org.jivesoftware.smack.packet.Message packet = newPacket(message.getTo(),
				message.isGroupChat() ? Type.groupchat : Type.chat, message.getBody());
		packet.setPacketID(message.packetId);
		executor.execute(new SendPacketTask(this, packet));
	}

	// ---- rooms ----

	public final void joinRoom(String room) {
		try {
			MultiUserChat muc = (MultiUserChat) rooms.get(room);
			if (muc == null) {
				muc = new MultiUserChat(session.getConnection(), room);
				muc.addParticipantStatusListener(new ParticipantListener(this));
				rooms.put(room, muc);
			}
			if (!muc.isJoined()) {
				muc.join(nickname());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final void joinGroupChat(String room) {
		joinRoom(room);
	}

	public final void leaveRoom(String room) {
		MultiUserChat muc = (MultiUserChat) rooms.remove(room);
		if (muc != null) {
			try {
				muc.leave();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public final List<String> getRoomOccupants(String room) {
		List<String> occupants = new ArrayList<String>();
		MultiUserChat muc = (MultiUserChat) rooms.get(room);
		if (muc != null) {
			occupants.addAll(muc.getOccupants());
		}
		return occupants;
	}

	// ---- ChatManager (aidl) ----

	/** Opening a chat marks its messages read. */
	@Override
	public final void connect(String with) {
		int n = database.markMessagesRead(StringUtils.parseBareAddress(with));
		for (int i = 0; i < n; i++) {
			dispatch(this, new EndoEvent(984, new Object[] { with }));
		}
	}

	/** Marks one received message read (its read date is set); true when it was unread. */
	@Override
	public final void login(String with, String packetId) {
		if (database.markMessageRead(packetId)) {
			dispatch(this, new EndoEvent(984, new Object[] { with }));
		}
	}

	/** The chat screen's "delete" on one message. */
	@Override
	public final void sendMessage(Message message) {
		deleteMessage(message);
	}

	@Override
	public final void deleteMessage(Message message) {
		database.deleteMessage(message.packetId);
	}

	/** The chat screen's "clear history". */
	@Override
	public final void disconnect(String with) {
		database.deleteMessages(StringUtils.parseBareAddress(with));
	}

	@Override
	public final void addEventListener(EventListener listener) {
		if (listener != null) {
			listeners.register(listener);
		}
	}

	@Override
	public final void removeEventListener(EventListener listener) {
		if (listener != null) {
			listeners.unregister(listener);
		}
	}

	/** The chat screen sends its typed text through this. */
	@Override
	public final Message getLastMessage(String to, String text) {
		return sendChatMessage(to, text);
	}

	/** The map chat sends its typed text to the room through this. */
	@Override
	public final Message getMessageById(String room, String text) {
		return sendRoomMessage(room, text);
	}

	@Override
	public final Message findMessage(String with, String keyword, int direction) {
		return null;
	}

	@Override
	public final Message getHistoryMessage(String with, String begin, int count) {
		return null;
	}

	@Override
	public final List getMessages(String with, int start) {
		return database.getMessages(StringUtils.parseBareAddress(with), start);
	}

	/** The status of one message (the voice player polls it until the clip is fetched). */
	@Override
	public final int getUnreadCountFor(String packetId) {
		return database.getMessageStatus(packetId);
	}

	@Override
	public final int getUnreadCount() {
		return database.getUnreadCount();
	}
}
