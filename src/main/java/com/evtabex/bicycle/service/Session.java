/*
 * Holds one XMPP connection for the logged-in user and exposes it, through the remote-callable
 * stub it extends, as connect, login and a set of request/reply operations on profile, devices,
 * account and presence. The constructor builds the connection, reads priority and resource from
 * preferences, loads the cached profile from the local workout database, creates the per-feature
 * managers and then publishes itself in the static instance. Callers run connect before login, and
 * connectAndLogin chains the two. Most server calls share one pattern: build an IQ, open a
 * collector filtered on its packet ID, send, wait for the default reply timeout, cancel the
 * collector, then treat a null reply as no answer and an ERROR reply as failure.
 */
package com.evtabex.bicycle.service;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.util.Log;

import com.evtabex.bicycle.BicycleApplication;
import com.evtabex.bicycle.BicycleService;
import com.evtabex.bicycle.R;
import com.evtabex.bicycle.database.WorkoutDatabase;
import com.evtabex.bicycle.devices.DevicesExtension;
import com.evtabex.bicycle.feeds.FeedsIQ;
import com.evtabex.bicycle.protocol.order.DataIQ;
import com.evtabex.bicycle.protocol.ping.PingIQ;
import com.evtabex.bicycle.protocol.topic.PoiExtension;
import com.evtabex.bicycle.service.aidl.XmppConnectionStub;
import com.evtabex.bicycle.ui.graph.AppSettings;
import com.evtabex.bicycle.userinfo.iq.UserInfoIq;
import com.evtabex.bicycle.utils.JidUtils;
import com.evtabex.bicycle.utils.ConnectivityUtils;
import com.evtabex.bicycle.utils.PresenceUtils;
import com.evtabex.bicycle.xmpp.account.AccountIq;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.Roster;
import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.filter.PacketIDFilter;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.sasl.SASLErrorException;
import org.jivesoftware.smack.util.StringUtils;
import org.jivesoftware.smackx.chatstates.ChatStateManager;
import org.jivesoftware.smackx.disco.ServiceDiscoveryManager;
import org.jivesoftware.smackx.disco.packet.DiscoverInfo;
import org.jivesoftware.smackx.ping.PingManager;
import org.jivesoftware.smackx.privacy.PrivacyListManager;

public final class Session extends XmppConnectionStub {

	final RemoteCallbackList callbacks = new RemoteCallbackList();
	/**
	 * Built once in the constructor and attached in login, with PresenceSubscribeFilter choosing
	 * which packets reach it.
	 */
	final SubscribeNotifier packetListener;
	/**
	 * Final, so a Session is bound to one connection for its whole life; a fresh connection needs
	 * a fresh Session.
	 */
	final XMPPConnection connection;
	final BicycleService service;
	/**
	 * Set only when the service's application context is a BicycleApplication; otherwise it stays
	 * null, and login and deactivate dereference it.
	 */
	BicycleApplication application;
	
	/**
	 * Seeded from the database in the constructor, replaced by the server copy in login, and
	 * changed in place by loadUserInfo and updateUserInfo.
	 */
	UserInfo userInfo;
	/**
	 * Null until getAccount gets a non-error reply; bindCard, the money calls and changePassword
	 * write into this object.
	 */
	private Account account;
	
	// databases
	private final WorkoutDatabase dataStore;
	
	// managers
	private FeedManager feedManager;
	private CommentManager userManager;
	private ChatManager chatManager;
	private ContactService rosterManager;
	private TopicManager deviceManager;
	private MediaManager workManager;
	private ShopClient pointsManager;
	
	private ChatStateManager chatStateManager;
	private final IqGetResponder helper;
	/**
	 * Created on the first successful connect and added once; the null check keeps later
	 * reconnects from stacking duplicate listeners.
	 */
	private XmppConnectionListener connectionListener = null;
	
	private SharedPreferences prefs;
	private String username;
	private String password;
	private String resource;
	/**
	 * Read from preferences in the constructor; setPresence clamps it to the range -128..128 and
	 * stores the clamped value back.
	 */
	private int priority;
	
	/**
	 * Last failure text, written by connect and login for the service's other classes to read.
	 */
	String errorMessage;
	/**
	 * True only while connect is inside its try block; the finally resets it on every path, and
	 * reconnectAsync reads it without locking.
	 */
	boolean connecting = false;
	private boolean authenticating = false;
	
	private String statusText;
	/**
	 * Last presence mode that PresenceUtils could map; setPresence falls back to it when handed a
	 * code it cannot map.
	 */
	private int presenceMode;
	
	/**
	 * Points at the most recently constructed Session; release sets it back to null.
	 */
	static Session instance;
	public List deviceList = new ArrayList();
	/**
	 * Filled lazily by loadDeviceList; it stays null when loading throws RemoteException, so the
	 * next call tries again.
	 */
	private List deviceCache = null;
	
	/**
	 * Returns null before any Session is built and after release.
	 */
	public static Session getInstance() {
		return instance;
	}
	
	public Session(ConnectionConfiguration config, String username, String password, BicycleService service) {
		// Wraps the configuration in a new TCP connection; no network traffic happens until
		// connect.
		this(new XMPPTCPConnection(config), username , password, service);
	}
	
	private Session(final XMPPConnection conn, final String username, final String password, final BicycleService service) {
		// The listener and the IQ responder both take this Session, so they are created first,
		// before anything else reads the connection.
		this.packetListener = new SubscribeNotifier(this);
		this.helper = new IqGetResponder(this);
		this.connection = conn;
		// Contact requests wait for the user's Accept or Refuse (SubscribeNotifier, Subscription).
		connection.getRoster().setSubscriptionMode(Roster.SubscriptionMode.manual);
		
		// Calling getInstanceFor is enough to attach a privacy-list manager to this connection;
		// the returned object is not kept.
		PrivacyListManager.getInstanceFor(connection);
		
		this.username = username;
		this.password = password;
		this.service = service;
		
		final Context context = this.service.getApplicationContext();
		if (context instanceof BicycleApplication) {
			this.application = (BicycleApplication) context;
		}
		
		this.prefs = this.service.getPreferences();
		// Priority is stored as a string preference: "5" gives 5, while a non-numeric value such
		// as "abc" falls back to 0.
		try {
			String p = prefs.getString("connection_priority", "0");
			this.priority = Integer.parseInt(p);
		} catch (NumberFormatException e) {
			priority = 0;
		}
		// Resource name sent with the login credentials; it defaults to "yq" when the preference
		// is missing.
		this.resource = prefs.getString("connection_resource", "yq");
		
		this.dataStore = new WorkoutDatabase(this.service);
		// Looks up by the user part of the JID, so a profile is available offline, before login
		// has fetched the server copy.
		userInfo = dataStore.getUserInfo(JidUtils.parseJidUsername(this.username));
		
		// Every manager gets the service and this Session; refreshManagers later rebuilds any of
		// them whose instance field has become null.
		this.feedManager = new FeedManager(this.service, this);
		this.userManager = new CommentManager(this.service, this);
		this.chatManager = new ChatManager(this.service, this);
		this.rosterManager = new ContactService(connection.getRoster(), this.service, this);
		this.deviceManager = new TopicManager(this.service, this);
		this.workManager = new MediaManager(this.service, this);
		this.pointsManager = new ShopClient(this.service, this);
		
		// Published only after every manager exists, so getInstance callers on this thread never
		// see a Session without managers.
		instance = this;
	}
	
	/**
	 * 将应用标记为非活动状态
	 */
	static void deactivate(Session session) {
		// Reads the application field directly, so it throws NullPointerException when the
		// constructor left that field null.
		session.application.setActive(false);
	}
	
	/**
	 * Returns false with no network or while another connect is running, and true at once if
	 * already connected. Being synchronized, two connects cannot overlap; the connecting flag
	 * matters to reconnectAsync, which is not synchronized.
	 */
	public final synchronized boolean connect() {
		if (!ConnectivityUtils.isNetworkAvailable(service)) {
			return false;
		}
		
		if (connecting) {
			return false;
		}
		
		if (connection.isConnected()) {
			return true;
		}
		
		try {
			connecting = true;
			
			final String log = "开始连接服务器,HOST:" + connection.getHost() + " PORT:" + connection.getPort();
			
			// The listener is added only after this call succeeds, so a failed first attempt
			// leaves connectionListener null for the next try.
			connection.connect();
			if (this.connectionListener == null) {
				this.connectionListener = new XmppConnectionListener(this);
				connection.addConnectionListener(connectionListener);
			}
			
			final String ok = "服务器连接成功,HOST:" + connection.getHost() + " PORT:" + connection.getPort();
			return true;
		} catch (Exception e) {
			try {
				errorMessage = this.service.getResources().getString(R.string.net_warn_server_failed);
			} catch (NullPointerException npe) {
				if (!"".equals(e.getMessage())) {
					errorMessage = e.getMessage();
				} else {
					errorMessage = e.toString();
				}
			}
			
			// Failure is reported only by broadcast; the method itself just returns false.
			final Intent broadcast = new Intent("BeemConnectionFailed");
			broadcast.putExtra("normally", true);
			service.sendBroadcast(broadcast);
		} finally {
			connecting = false;
		}
		
		return false;
	}
	
	/**
	 * Returns false while another login is running, true if already authenticated, and false if
	 * there is no connection, so connect must succeed first. Success requires the profile fetch to
	 * return data; all other failures end in one of two broadcasts.
	 */
	public final synchronized boolean login() {
		
		if (this.authenticating) {
			return false;
		}
		
		if (connection.isAuthenticated()) {
			return true;
		}
		
		if (!connection.isConnected()) {
			return false;
		}
		
		try {
			authenticating = true;
			
			// Disco identity and features are set before authenticating, so they are already in
			// place when the server or peers query this client.
			final ServiceDiscoveryManager disco = ServiceDiscoveryManager.getInstanceFor(connection);
			disco.setIdentity(new DiscoverInfo.Identity("client", "qiyou", "phone"));
			disco.addFeature("http://jabber.org/protocol/disco#info");
			disco.addFeature("jabber:iq:privacy");
			
			// XEPs features
			disco.addFeature("http://jabber.org/protocol/caps");
			disco.addFeature("http://jabber.org/protocol/nick");
			disco.addFeature("http://jabber.org/protocol/nick+notify");
			disco.addFeature("urn:xmpp:ping");
			
			chatStateManager = ChatStateManager.getInstance(connection);
			final PresenceSubscribeFilter packetFilter = new PresenceSubscribeFilter(this);
			
			// Attached before the credentials are sent, so subscription presences that arrive
			// right after authentication already reach the listener.
			connection.addPacketListener(packetListener, packetFilter);
			
			new PacketTypeFilter(PingIQ.class);
			
			String log = "username:" + username;
			log = "password:" + password;
			
			connection.login(username, password, resource);
			
			// Takes the domain from the full JID, so "alice@host/yq" yields "host". The value goes
			// into a static field shared with the service.
			BicycleService.serverName = StringUtils.parseServer(connection.getUser());
			
			String log2 = "XMPP ServiceName:" + BicycleService.serverName;
			
			PingManager.getInstanceFor(connection);
			
			// Mode 0 profile fetch. A null result disconnects and fails the login, so the session
			// is never left authenticated without a profile.
			UserInfo info = fetchUserInfo(connection.getUser(), 0);
			if (info == null) {
				connection.disconnect();
				return false;
			}
			userInfo = info;
			dataStore.saveUserInfo(userInfo);
			
			// Mode 1 forces a fresh account fetch; a NotConnectedException from it falls into the
			// generic catch below and is reported as a connection failure.
			getAccount(1);
			
			rosterManager.setConnection(this);
			
			discoverServerFeatures();
			
			final BicycleService yq = this.service;
			final XMPPConnection conn = this.connection;
			BicycleService.onLoggedIn();
			
			// A null application, or a null LocationService instance below, throws here, which
			// also lands in the generic catch and its connection-failed broadcast.
			application.setActive(true);
			application.setUserInfo(userInfo);
			
			// Presence code 500 is the default; an active workout with status 1 selects 300 and
			// one with status 201 selects 400. setPresence maps the code through PresenceUtils.
			int presence = 500;
			WorkoutService w = WorkoutService.getInstance();
			if (w != null && w.isActive() && w.workout != null && w.workout.status == 1) {
				presence = 300;
			} else if (w != null && w.isActive() && w.workout != null && w.workout.status == 201) {
				presence = 400;
			}
			
			// The empty status text replaces whatever text was stored before, because setPresence
			// keeps the old text only on null.
			setPresence(presence, "");
			
			LocationService.getInstance().setConnection(this);
			final Intent broadcast = new Intent("BeemLoginSuccessful");
			broadcast.putExtra("normally", true);
			this.service.sendBroadcast(broadcast);
			return true;
		} catch (SASLErrorException sasle) {
			new DisconnectThread(this).run(); // Smack keeps a failed SASL state until the stream is opened anew
			final SharedPreferences.Editor editor = this.prefs.edit();
			editor.putString("account_password", "");
			// commit writes the preference synchronously before the broadcast is sent.
			editor.commit();
			
			BicycleApplication.getInstance().setUserInfo(null);
			errorMessage = this.service.getString(R.string.error_login_authentication);
			final Intent broadcast = new Intent("AuthorizedFailed");
			broadcast.putExtra("normally", true);
			this.service.sendBroadcast(broadcast);
			
		} catch (Exception e) {
			errorMessage = this.service.getString(R.string.error_login_authentication);
			final Intent broadcast = new Intent("BeemConnectionFailed");
			broadcast.putExtra("normally", true);
			this.service.sendBroadcast(broadcast);
		} finally {
			// Reset on every path, including the early return after a failed profile fetch.
			authenticating = false;
		}
		return false;
	}
	
	/**
	 * Starts a background ReconnectTask only when the connection is neither connected nor
	 * authenticated and no connect is running; otherwise it does nothing.
	 */
	public final void reconnectAsync() {
		if (!connection.isConnected() && !connection.isAuthenticated() && !connecting) {
			new Thread(new ReconnectTask(this)).start();
		}
	}
	
	public final boolean connectAndLogin() {
		// login runs only if connect returned true; a false from connect skips login entirely.
		return connect() ? login() : false;
	}
	
	public final String getStatusText() {
		return statusText;
	}
	
	public final int getPresenceMode() {
		return presenceMode;
	}
	
	/**
	 * Starts a DisconnectThread in the background when connected. It returns true whether or not a
	 * thread was started, and even if starting threw.
	 */
	public final boolean startSync() {
		
		try {
			if (connection != null && connection.isConnected()) {
				new DisconnectThread(this).start();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return true;
	}
	
	public final XMPPConnection getConnection() {
		return this.connection;
	}
	
	public final UserInfo getUserInfo() {
		return userInfo;
	}
	
	public final Account getAccount() {
		return account;
	}
	
	public final List getDeviceList() {
		return deviceList;
	}
	
	public final List loadDeviceList() {
		if (deviceCache == null) {
			try {
				// The lookup uses the username from AppSettings, not this Session's username
				// field.
				deviceCache = loadDevices(AppSettings.getUsername());
			} catch (RemoteException e) {
				e.printStackTrace();
				deviceCache = null;
			}
		}
		return deviceCache;
	}
	
	public final boolean isAuthenticated() {
		return connection.isAuthenticated();
	}
	
	public final boolean isConnecting() {
		return connecting;
	}
	
	public final boolean isOnline() {
		// Both checks must hold; a connected but not yet authenticated stream counts as offline.
		return connection.isConnected() && connection.isAuthenticated();
	}
	
	/**
	 * 从服务器加载用户信息
	 * @param jid 用户序列编号
	 * @param mode 服务器请求模式
	 */
	private UserInfo fetchUserInfo(String jid, int mode) {
		UserInfo userInfo = null;
		
		if (jid.indexOf("@") <= 0) {
			jid = jid + "@" + StringUtils.parseServer(connection.getUser());
		}
		
		final String log = "从服务器加载用户资料：" + jid;
		try {
			UserInfoIq iq = new UserInfoIq();
			iq.setType(IQ.Type.GET);
			// Only the user part of the JID is sent, together with the caller's mode as a string.
			iq.putValue("jid", StringUtils.parseName(jid));
			iq.putValue("mode", String.valueOf(mode));
			
			// The collector is created before sending, so a reply that arrives quickly cannot be
			// missed.
			final PacketCollector collector = this.connection.createPacketCollector(new PacketIDFilter(iq.getPacketID()));
			this.connection.sendPacket(iq);
			
			IQ result = (IQ) collector.nextResult(SmackConfiguration.getDefaultPacketReplyTimeout());
			// Cancelled straight after the wait, so the collector is removed whether or not a
			// reply came.
			collector.cancel();
			
			if (result == null) {
				
				return null;
			}
			
			if (result.getType() == IQ.Type.ERROR) {
				
				final String err = "Response Error from the server. Error:" + result.getError();
				return null;
			}
			
			// The cast assumes the reply parses as a UserInfoIq; a different type throws and ends
			// in the outer catch, which returns null.
			iq = (UserInfoIq) result;
			userInfo = iq.toUserInfo();
			if (userInfo == null) {
				return null;
			}
			
			// userId holds the normalised JID the caller passed, which may include a resource.
			userInfo.userId = jid;
			
			// If reading an extension throws, the profile is returned with only the lists filled
			// so far; each list that is missing from the reply stays as toUserInfo left it.
			try {
				DevicesExtension devicesExtension = (DevicesExtension) iq.getExtension("devices", "http://jabber.org/protocol/topic/devices");
				if (devicesExtension != null) {
					userInfo.devices = devicesExtension.getDevices();
				}
				
				FeedsIQ feedsExtension = (FeedsIQ) iq.getExtension("feeds", "http://jabber.org/protocol/feeds");
				if (feedsExtension != null) {
					userInfo.feeds = feedsExtension.getFeeds();
				}
				
				PoiExtension groupsExtension = (PoiExtension) iq.getExtension("pois", "http://jabber.org/protocol/topic/pois");
				if (groupsExtension != null) {
					userInfo.groups = groupsExtension.getPois();
				}
			} catch (Exception e) {
				return userInfo;
			}
			
			return userInfo;
		} catch (Exception e) {
			
			return null;
		}
	}
	
	/**
	 * 检查服务器功能
	 */
	private void discoverServerFeatures() {

		// Any failure, a timeout included, is only logged; login goes on regardless.
		try {
			final ServiceDiscoveryManager discoManager;
			final DiscoverInfo sdi;
			
			discoManager = ServiceDiscoveryManager.getInstanceFor(connection);
			sdi = discoManager.discoverInfo(connection.getServiceName());
			for (final DiscoverInfo.Identity identity : sdi.getIdentities()) {
				if ("pubsub".equals(identity.getCategory())) {
					if ("pep".equals(identity.getType())) {
					}
				}
			}
		} catch (Exception e) {
			Log.w("XMPPConnectionAdapter", "Unable to discover server features", e);
		}
	}
	
	/**
	 * 加载用户装备信息（先从数据库加载，再用服务器数据更新）
	 * @param jid 用户
	 * @return 装备列表
	 */
	public final List loadDevices(String jid) throws RemoteException {
		
		// Same normalisation as fetchUserInfo: a value with no "@", or one starting with "@", gets
		// "@server" appended.
		if (jid.indexOf("@") <= 0) {
			jid = jid + "@" + StringUtils.parseServer(connection.getUser());
		}
		
		List deviceList = dataStore.queryDevices(JidUtils.parseJidUsername(jid));
		Iterator it = deviceList.iterator();
		while (it.hasNext()) {
			Devices devices = (Devices) it.next();
			devices.media = dataStore.queryMediaByOwner(devices.deviceKey);
		}
		
		final String log = "从服务器加载用户装备信息：" + jid;
		try {
			UserInfoIq iq = new UserInfoIq();
			iq.setType(IQ.Type.GET);
			iq.putValue("op", "devices");
			iq.putValue("jid", StringUtils.parseName(jid));
			
			final PacketCollector collector = this.connection.createPacketCollector(new PacketIDFilter(iq.getPacketID()));
			this.connection.sendPacket(iq);
			
			IQ result = (IQ) collector.nextResult(SmackConfiguration.getDefaultPacketReplyTimeout());
			collector.cancel();
			
			if (result == null) {
				
				return deviceList;
			}
			
			if (result.getType() == IQ.Type.ERROR) {
				
				final String err = "Response Error from the server. Error:" + result.getError();
				
				return deviceList;
			}
			
			final String process = "Extension Count: " + result.getExtensions().size();
			
			DevicesExtension devicesExtension = (DevicesExtension) result.getExtension("devices", "http://jabber.org/protocol/topic/devices");
			if (devicesExtension == null) {
				
				return deviceList;
			}
			
			List devices = devicesExtension.getDevices();
			
			for (Iterator iterator = devices.iterator(); iterator.hasNext();) {
				Devices d = (Devices) iterator.next();
				
				// State 2 marks a device confirmed by the server, the same value saveDevice writes
				// after a successful reply.
				d.state = 2;
				d.createTime = System.currentTimeMillis();
				d.modifyTime = d.createTime;
				dataStore.saveDevices(d);
				
				List medias = d.media;
				// Every server device is expected to carry a non-null media list; each item is
				// stored with state 2 as well.
				for (Iterator iterator2 = medias.iterator(); iterator2.hasNext();) {
					Media media = (Media) iterator2.next();
					
					media.state = 2;
					media.createTime = System.currentTimeMillis();
					media.modifyTime = d.createTime;
					dataStore.saveMedia(media);
				}
				
				// Matching goes through Devices.equals. A matching local entry is removed and the
				// server copy appended, so updated devices move to the end of the list.
				if (deviceList.contains(d)) {
					deviceList.remove(d);
					deviceList.add(d);
				} else {
					deviceList.add(d);
				}
			}
			
			return deviceList;
		} catch (Exception e) {
			
			return deviceList;
		}
	}
	
	/**
	 * 保存装备信息
	 * @param devices 装备
	 * @return 服务器返回的装备编号，没有则为0
	 */
	public final long saveDevice(Devices devices) {
		long deviceKey = 0;
		
		try {
			devices.state = 0;
			devices.createTime = System.currentTimeMillis();
			devices.modifyTime = 0;
			
			// A missing key becomes the current time in milliseconds, so the row can be stored
			// locally before the server assigns a real key.
			if (devices.deviceKey <= 0) {
				devices.deviceKey = System.currentTimeMillis();
			}
			
			this.dataStore.saveDevices(devices);
			
			UserInfoIq iq = new UserInfoIq();
			iq.setType(IQ.Type.SET);
			iq.putValue("op", "editDevices");
			
			DevicesExtension devicesExtension = new DevicesExtension();
			devicesExtension.addDevice(devices);
			
			iq.addExtension(devicesExtension);
			
			// The collector opens before the state-1 update and the send, so the reply is caught
			// even if the database write is slow.
			PacketCollector collector = this.connection.createPacketCollector(new PacketIDFilter(iq.getPacketID()));
			
			devices.state = 1;
			devices.createTime = System.currentTimeMillis();
			devices.modifyTime = 0;
			dataStore.updateDevices(devices);
			
			this.connection.sendPacket(iq);
			
			IQ result = (IQ) collector.nextResult(SmackConfiguration.getDefaultPacketReplyTimeout());
			collector.cancel();
			
			if (result == null) {
				
				devices.state = 3;
				devices.createTime = System.currentTimeMillis();
				devices.modifyTime = 0;
				dataStore.updateDevices(devices);
				
				return deviceKey;
			}
			
			if (result.getType() == IQ.Type.ERROR) {
				
				final String err = "Response Error from the server. Error:" + result.getError();
				
				devices.state = 3;
				devices.createTime = System.currentTimeMillis();
				devices.modifyTime = 0;
				dataStore.updateDevices(devices);
				
				return deviceKey;
			}
			
			UserInfoIq eiq = (UserInfoIq) result;
			// With devicesId present, say the local key is T and the server returns "77": row T is
			// deleted, the device is saved again as 77, and 77 is returned. Without devicesId the
			// device is still marked 2 under T, but 0 is returned.
			if (eiq.getValue("devicesId") != null) {
				// parseLong runs before the delete, so a malformed id leaves the row under its
				// local key, and the catch marks it state 3.
				deviceKey = Long.parseLong(eiq.getValue("devicesId"));
				// The local row takes the server's key.
				dataStore.deleteDevices(devices.deviceKey);
				devices.deviceKey = deviceKey;
			}
			
			devices.state = 2;
			devices.createTime = System.currentTimeMillis();
			devices.modifyTime = devices.createTime;
			dataStore.saveDevices(devices);
			
		} catch (Exception e) {
			
			devices.state = 3;
			devices.createTime = System.currentTimeMillis();
			devices.modifyTime = 0;
			dataStore.updateDevices(devices);
		}
		
		return deviceKey;
	}
	
	/**
	 * 获取用户账号信息
	 * @param mode 1：强制从服务器获取，其他：仅在没有账号信息时从服务器获取
	 * @return 账号信息
	 */
	public final Account getAccount(final int mode) throws SmackException.NotConnectedException {
		if (isOnline() && (account == null || mode == 1)) {
			AccountIq iq = new AccountIq();
			iq.setType(IQ.Type.GET);
			iq.setField("op", "account");
			
			final PacketCollector collector = this.connection.createPacketCollector(new PacketIDFilter(iq.getPacketID()));
			this.connection.sendPacket(iq);
			
			IQ result = (IQ) collector.nextResult(SmackConfiguration.getDefaultPacketReplyTimeout());
			collector.cancel();
			
			if (result != null) {
				if (result.getType() == IQ.Type.ERROR) {
					
					final String err = "Response Error from the server. Error:" + result.getError();
				} else {
					account = ((AccountIq) result).toAccount();
				}
			}
		}
		return account;
	}
	
	/**
	 * 加载用户信息
	 * @param jid 用户序列编号
	 * @param mode 同步模式（0：在线时从服务器获取，失败则从数据库加载；其他：先从数据库加载，没有或超过72小时则从服务器获取）
	 * @return 用户信息
	 */
	public final UserInfo loadUserInfo(String jid, int mode) {
		UserInfo userInfo = null;
		
		try {
			if (jid.indexOf("@") <= 0) {
				jid = jid + "@" + StringUtils.parseServer(this.connection.getUser());
			}
			
			final String log = "加载用户资料：" + jid;
			
			String uid = JidUtils.parseJidUsername(jid);
			// Online with mode 0, the server is asked first using mode 2, and the database copy is
			// used only when that fetch fails.
			if (mode == 0 && isOnline()) {
				
				userInfo = fetchUserInfo(StringUtils.parseBareAddress(jid), 2);
				if (userInfo == null) {
					userInfo = dataStore.getUserInfo(uid);
				} else {
					if (this.userInfo != null && ((this.userInfo.getDefaultAvatar()).equals(userInfo.getDefaultAvatar()))) {
						this.userInfo = userInfo;
						BicycleApplication.getInstance().setUserInfo(this.userInfo);
					}
					
					this.dataStore.saveUserInfo(userInfo);
				}
				
			} else {
				userInfo = dataStore.getUserInfo(uid);
				// 1000 * 3600 * 72 = 259,200,000 ms, so a cached profile older than 72 hours,
				// never updated, or missing triggers a mode-0 fetch.
				if (userInfo == null || userInfo.getLastUpdateTime() == 0 || System.currentTimeMillis() - userInfo.getLastUpdateTime() > 1000L * 3600L * 72L) {
					userInfo = fetchUserInfo(StringUtils.parseBareAddress(jid), 0);
					if (userInfo != null) {
						if (this.userInfo != null && (this.userInfo.getDefaultAvatar()).equals(userInfo.getDefaultAvatar())) {
							this.userInfo = userInfo;
						}
						this.dataStore.saveUserInfo(userInfo);
					}
				}
			}
			
			if (userInfo != null) {
				// Overwrites userId with the normalised JID, whichever source the profile came
				// from.
				userInfo.userId = jid;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return userInfo;
	}
	
	/**
	 * 加载账户明细
	 * @param params 加载参数
	 * @param limit 条数限制
	 * @return 明细列表
	 */
	public final List loadAccountDetails(Map params, int limit) {
		
		if (!connection.isConnected()) {
			throw new NetworkUnavailableException("网终不可用");
		}
		
		List details = new ArrayList();
		
		AccountIq iq = new AccountIq();
		iq.setType(IQ.Type.GET);
		iq.setField("op", "detail");
		iq.setField("limit", String.valueOf(limit));
		
		// Every params entry is added as a field beside op and limit; keys and values must be
		// strings, or the casts throw.
		if (params != null) {
			Set set = params.keySet();
			Iterator it = set.iterator();
			while (it.hasNext()) {
				String key = (String) it.next();
				iq.setField(key, (String) params.get(key));
			}
		}
		
		PacketCollector collector = this.connection.createPacketCollector(new PacketIDFilter(iq.getPacketID()));
		try {
			this.connection.sendPacket(iq);
		} catch (SmackException.NotConnectedException e) {
			e.printStackTrace();
			collector.cancel();
			return details;
		}
		
		IQ reply = (IQ) collector.nextResult(SmackConfiguration.getDefaultPacketReplyTimeout());
		collector.cancel();
		
		if (reply == null) {
			
			return details;
		}
		
		if (reply.getType() == IQ.Type.ERROR) {
			
			final String err = "Response Error from the server. Error:" + iq.getError();
			
			return details;
		}
		
		// The cast expects a DataIQ; a reply of any other type throws ClassCastException to the
		// caller.
		DataIQ result = (DataIQ) reply;
		if (result.getItems().size() > 0) {
			List response = result.getItems();
			for (int i = 0; i < response.size(); i++) {
				details.add(new AccountDetail((Map) response.get(i)));
			}
		}
		return details;
	}
	
	/**
	 * 设置登录用户在线状态
	 * @param presenceMode 在线模式
	 * @param statusText 状态文字，为空时沿用上次的
	 */
	public final void setPresence(int presenceMode, String statusText) throws SmackException.NotConnectedException {
		final int MIN_PRIORITY = -128;
		final int MAX_PRIORITY = 128;
		
		if (!connection.isConnected()) {
			throw new NetworkUnavailableException("网终不可用");
		}
		int priority = this.priority;
		
		Presence presence = new Presence(Presence.Type.available);
		if (statusText == null) {
			statusText = this.statusText;
		}
		
		presence.setStatus(statusText);
		this.statusText = statusText;
		
		final Presence.Mode beemPresenceMode = PresenceUtils.toPresenceMode(presenceMode);
		if (beemPresenceMode != null) {
			presence.setMode(beemPresenceMode);
			this.presenceMode = presenceMode;
		} else {
			presence.setMode(PresenceUtils.toPresenceMode(this.presenceMode));
		}
		
		// Clamping works like this: a stored 200 is sent as 128, and -300 is sent as -128; the
		// clamped value is written back to the field.
		if (priority < MIN_PRIORITY) {
			priority = MIN_PRIORITY;
		}
		if (priority > MAX_PRIORITY) {
			priority = MAX_PRIORITY;
		}
		
		this.priority = priority;
		presence.setPriority(this.priority);
		connection.sendPacket(presence);
		
		// Called only after a successful send, since sendPacket throws otherwise.
		PresenceUtils.onPresenceSent(presence);
	}
	
	/**
	 * 删除用户装备
	 * @param deviceKey 装备序列编号
	 */
	public final void deleteDevice(long deviceKey) {
		
		if (!connection.isConnected()) {
			throw new NetworkUnavailableException("网终不可用");
		}
		
		try {
			UserInfoIq iq = new UserInfoIq();
			iq.setType(IQ.Type.SET);
			iq.putValue("op", "delDevices");
			iq.putValue("id", String.valueOf(deviceKey));
			
			final PacketCollector collector = this.connection.createPacketCollector(new PacketIDFilter(iq.getPacketID()));
			this.connection.sendPacket(iq);
			
			IQ result = (IQ) collector.nextResult(SmackConfiguration.getDefaultPacketReplyTimeout());
			collector.cancel();
			
			if (result == null) {
				
			} else if (result.getType() == IQ.Type.ERROR) {
				
				final String err = "Response Error from the server. Error:" + result.getError();
				
			}

			this.dataStore.deleteDevices(deviceKey);
			return;
		} catch (Exception e) {
			
		}
	}
	
	/**
	 * 绑定银行卡
	 * @param account 银行卡信息
	 */
	public final void bindCard(Account account) throws SmackException.NotConnectedException {
		
		if (!connection.isConnected()) {
			throw new NetworkUnavailableException("网终不可用");
		}
		
		AccountIq iq = new AccountIq();
		iq.setType(IQ.Type.SET);
		iq.setField("op", "bindCard");
		
		if (account.bankName != null) {
			iq.setField("bankName", account.bankName);
		}
		if (account.cardNo != null) {
			iq.setField("cardNo", account.cardNo);
		}
		if (account.accountName != null) {
			iq.setField("accountName", account.accountName);
		}
		
		final PacketCollector collector = this.connection.createPacketCollector(new PacketIDFilter(iq.getPacketID()));
		this.connection.sendPacket(iq);
		
		IQ result = (IQ) collector.nextResult(SmackConfiguration.getDefaultPacketReplyTimeout());
		collector.cancel();
		
		if (result == null) {
			
		} else if (result.getType() == IQ.Type.ERROR) {
			
			final String err = "Response Error from the server. Error:" + result.getError();
			
		} else {
			if (account.bankName != null) {
				this.account.bankName = account.bankName;
			}
			if (account.cardNo != null) {
				this.account.cardNo = account.cardNo;
			}
			if (account.accountName != null) {
				this.account.accountName = account.accountName;
			}
		}
	}
	
	/**
	 * 发送出席信息
	 * @param presence 出席信息
	 */
	public final void sendPresence(PresenceAdapter presence) throws SmackException.NotConnectedException {
		if (!isOnline()) {
			throw new NetworkUnavailableException("网终不可用");
		}
		
		Presence.Type type = null;
		switch (presence.getType()) {
			case 100:
				type = Presence.Type.available;
				break;
			case 200:
				type = Presence.Type.unavailable;
				break;
			case 300:
				type = Presence.Type.subscribe;
				break;
			case 400:
				type = Presence.Type.subscribed;
				break;
			case 500:
				type = Presence.Type.unsubscribe;
				break;
			case 600:
				type = Presence.Type.unsubscribed;
				break;
			case 701:
				type = Presence.Type.error;
				break;
			default:
				break;
		}
		
		Presence p = new Presence(type);
		p.setTo(presence.getTo());
		connection.sendPacket(p);
	}
	
	/**
	 * 支付
	 * @param jid 收款人
	 * @param password 密码
	 * @param goodsId 商品序列ID
	 * @return 结果码（502：无响应，503：服务器错误）
	 * @throws RemoteException
	 */
	public final int payForGoods(String jid, String password, long goodsId) throws RemoteException {
		
		if (!isOnline()) {
			throw new NetworkUnavailableException("网终不可用");
		}
		
		AccountIq iq = new AccountIq();
		iq.setType(IQ.Type.SET);
		iq.setField("op", "pay");
		iq.setField("toJid", jid);
		iq.setField("password", password);
		iq.setField("goodsId", String.valueOf(goodsId));
		
		final PacketCollector collector = this.connection.createPacketCollector(new PacketIDFilter(iq.getPacketID()));

		try {
			this.connection.sendPacket(iq);
		} catch (SmackException.NotConnectedException e) {
			e.printStackTrace();
			throw new RemoteException();
		}
		
		IQ reply = (IQ) collector.nextResult(SmackConfiguration.getDefaultPacketReplyTimeout());
		collector.cancel();
		
		if (reply == null) {
			
			return 502;
		} else if (reply.getType() == IQ.Type.ERROR) {
			
			final String err = "Response Error from the server. Error:" + reply.getError();
			
			return 503;
		} else {
			AccountIq result = (AccountIq) reply;
			
			// The cached balance changes only when the reply carries one and an account is cached;
			// a balance string that is not a number throws NumberFormatException.
			if (result.getField("balance") != null && this.account != null) {
				this.account.balance = Float.parseFloat(result.getField("balance"));
			}
			return result.getResultCode();
		}
	}
	
	/**
	 * 转帐
	 * @param jid 收款人
	 * @param password 密码
	 * @param amount 金额
	 * @return 结果码（502：无响应，503：服务器错误）
	 * @throws RemoteException
	 */
	public final int transferMoney(String jid, String password, float amount) throws RemoteException {
		
		if (!connection.isConnected()) {
			throw new NetworkUnavailableException("网终不可用");
		}
		
		AccountIq iq = new AccountIq();
		iq.setType(IQ.Type.SET);
		iq.setField("op", "transfer");
		iq.setField("toJid", jid);
		iq.setField("password", password);
		iq.setField("amount", String.valueOf(amount));
		
		final PacketCollector collector = this.connection.createPacketCollector(new PacketIDFilter(iq.getPacketID()));
		try {
			this.connection.sendPacket(iq);
		} catch (SmackException.NotConnectedException e) {
			e.printStackTrace();
			throw new RemoteException();
		}
		
		IQ reply = (IQ) collector.nextResult(SmackConfiguration.getDefaultPacketReplyTimeout());
		collector.cancel();
		
		if (reply == null) {
			
			return 502;
		} else if (reply.getType() == IQ.Type.ERROR) {
			
			final String err = "Response Error from the server. Error:" + reply.getError();
			
			return 503;
		} else {
			AccountIq result = (AccountIq) reply;
			
			if (result.getField("balance") != null && this.account != null) {
				this.account.balance = Float.parseFloat(result.getField("balance"));
			}
			return result.getResultCode();
		}
	}
	
	/**
	 * 取现
	 * @param password 密码
	 * @param amount 金额
	 * @return 结果码（502：无响应，503：服务器错误）
	 */
	public final int withdrawCash(String password, float amount) throws SmackException.NotConnectedException {
		
		if (!connection.isConnected()) {
			throw new NetworkUnavailableException("网终不可用");
		}
		
		AccountIq iq = new AccountIq();
		iq.setType(IQ.Type.SET);
		iq.setField("op", "cash");
		iq.setField("password", password);
		iq.setField("amount", String.valueOf(amount));
		
		final PacketCollector collector = this.connection.createPacketCollector(new PacketIDFilter(iq.getPacketID()));
		this.connection.sendPacket(iq);
		
		IQ reply = (IQ) collector.nextResult(SmackConfiguration.getDefaultPacketReplyTimeout());
		collector.cancel();
		
		if (reply == null) {
			
			return 502;
		} else if (reply.getType() == IQ.Type.ERROR) {
			
			final String err = "Response Error from the server. Error:" + reply.getError();
			
			return 503;
		} else {
			AccountIq result = (AccountIq) reply;
			
			if (result.getField("balance") != null && this.account != null) {
				this.account.balance = Float.parseFloat(result.getField("balance"));
			}
			return result.getResultCode();
		}
	}
	
	/**
	 * 修改密码
	 * @param oldPwd 老密码
	 * @param newPwd 新密码
	 * @return 结果码（502：无响应，503：服务器错误）
	 */
	public final int changePassword(String oldPwd, String newPwd) throws SmackException.NotConnectedException {
		
		if (!connection.isConnected()) {
			throw new NetworkUnavailableException("网终不可用");
		}
		
		AccountIq iq = new AccountIq();
		iq.setType(IQ.Type.SET);
		iq.setField("op", "password");
		iq.setField("oldPassword", oldPwd);
		iq.setField("newPassword", newPwd);
		
		final PacketCollector collector = this.connection.createPacketCollector(new PacketIDFilter(iq.getPacketID()));
		this.connection.sendPacket(iq);
		
		IQ reply = (IQ) collector.nextResult(SmackConfiguration.getDefaultPacketReplyTimeout());
		collector.cancel();
		
		if (reply == null) {
			
			return 502;
		} else if (reply.getType() == IQ.Type.ERROR) {
			
			final String err = "Response Error from the server. Error:" + reply.getError();
			
			return 503;
		} else {
			AccountIq result = (AccountIq) reply;
			
			if (result.getResultCode() == 0) {
				this.account.payPassword = "123456";
			}
			return result.getResultCode();
		}
	}
	
	/**
	 * 更新用户信息
	 * @param userInfo 用户信息
	 */
	public final void updateUserInfo(UserInfo userInfo) {
		
		if (!connection.isConnected()) {
			throw new NetworkUnavailableException("网终不可用");
		}
		
		try {
			UserInfoIq iq = new UserInfoIq();
			iq.setType(IQ.Type.SET);
			iq.putValue("op", "update");
			
			if (userInfo.getNickname() != null) {
				iq.putValue("avatarId", userInfo.getNickname());
				this.userInfo.setNickname(userInfo.getNickname());
			}
			if (userInfo.getJob() != null) {
				iq.putValue("area", userInfo.getJob());
				this.userInfo.setJob(userInfo.getJob());
			}
			if (userInfo.getExtra() != null) {
				iq.putValue("avgSpeed", userInfo.getExtra());
				this.userInfo.setExtra(userInfo.getExtra());
			}
			if (userInfo.getBirthday() != null) {
				iq.putValue("birthday", userInfo.getBirthday());
				this.userInfo.setBirthday(userInfo.getBirthday());
			}
			if (userInfo.getSchool() != null) {
				iq.putValue("city", userInfo.getSchool());
				this.userInfo.setSchool(userInfo.getSchool());
			}
			if (userInfo.getPhone() != null) {
				iq.putValue("country", userInfo.getPhone());
				this.userInfo.setPhone(userInfo.getPhone());
			}
			if (userInfo.getLevel() != null) {
				iq.putValue("distance", userInfo.getLevel());
				this.userInfo.setLevel(userInfo.getLevel());
			}
			if (userInfo.getCity() != null) {
				iq.putValue("email", userInfo.getCity());
				this.userInfo.setCity(userInfo.getCity());
			}
			if (userInfo.getMotto() != null) {
				iq.putValue("intro", userInfo.getMotto());
				this.userInfo.setMotto(userInfo.getMotto());
			}
			if (userInfo.getZone() != null) {
				iq.putValue("maxSpeed", userInfo.getZone());
				this.userInfo.setZone(userInfo.getZone());
			}
			if (userInfo.getHobbies() != null) {
				iq.putValue("mood", userInfo.getHobbies());
				this.userInfo.setHobbies(userInfo.getHobbies());
			}
			// The avatar value is skipped when empty as well as when null; the numeric fields
			// below are sent only when positive.
			if (userInfo.getAvatar() != null && !userInfo.getAvatar().equals("")) {
				iq.putValue("nickname", userInfo.getAvatar());
				this.userInfo.setAvatar(userInfo.getAvatar());
			}
			if (userInfo.getEmail() != null) {
				iq.putValue("province", userInfo.getEmail());
				this.userInfo.setEmail(userInfo.getEmail());
			}
			if (userInfo.getGender() > 0) {
				iq.putValue("sex", String.valueOf(userInfo.getGender()));
				this.userInfo.setGender(userInfo.getGender());
			}
			if (userInfo.getCountry() != null) {
				iq.putValue("mobileNo", userInfo.getCountry());
				this.userInfo.setCountry(userInfo.getCountry());
			}
			if (userInfo.rating > 0) {
				iq.putValue("jobType", String.valueOf(userInfo.rating));
				this.userInfo.rating = userInfo.rating;
			}
			if (userInfo.getValue("cover") != null) {
				iq.putValue("cover", userInfo.getValue("cover"));
				this.userInfo.putValue("cover", userInfo.getValue("cover"));
			}
			if (userInfo.getHeight() > 0) {
				iq.putValue("height", String.valueOf(userInfo.getHeight()));
				this.userInfo.putDouble("height", userInfo.getHeight());
			}
			if (userInfo.getWeight() > 0) {
				iq.putValue("weight", String.valueOf(userInfo.getWeight()));
				this.userInfo.putDouble("weight", userInfo.getWeight());
			}
			
			final PacketCollector collector = this.connection.createPacketCollector(new PacketIDFilter(iq.getPacketID()));
			this.connection.sendPacket(iq);
			
			IQ result = (IQ) collector.nextResult(SmackConfiguration.getDefaultPacketReplyTimeout());
			collector.cancel();
			
			if (result == null) {
				
			} else if (result.getType() == IQ.Type.ERROR) {
				
				final String err = "Response Error from the server. Error:" + result.getError();
				
			} else {
				// The whole in-memory profile is saved, including fields that earlier calls
				// changed without a successful reply.
				this.dataStore.saveUserInfo(this.userInfo);
			}
			
		} catch (Exception e) {
		}
	}
	
	public final void setPassword(String password) {
		// Takes effect at the next login, which reads this field.
		this.password = password;
	}
	
	/** Sends over the connection; a dropped stream surfaces as NetworkUnavailableException. */
	static void send(XMPPConnection connection, Packet packet) {
		try {
			connection.sendPacket(packet);
		} catch (SmackException.NotConnectedException e) {
			throw new NetworkUnavailableException(e.toString());
		}
	}
	
	public final String getUsername() {
		return username;
	}
	
	public final void setUsername(String username) {
		this.username = username;
	}
	
	/**
	 * Rebuilds each manager whose class-level instance field is null and leaves the others alone;
	 * the new object replaces the one this Session holds.
	 */
	public final void refreshManagers() {
		if (FeedManager.instance == null) {
			this.feedManager = new FeedManager(service, this);
		}
		if (CommentManager.instance == null) {
			this.userManager = new CommentManager(service, this);
		}
		if (ChatManager.instance == null) {
			this.chatManager = new ChatManager(service, this);
		}
		if (ContactService.instance == null) {
			this.rosterManager = new ContactService(connection.getRoster(), service, this);
		}
		if (TopicManager.instance == null) {
			this.deviceManager = new TopicManager(service, this);
		}
		if (MediaManager.instance == null) {
			this.workManager = new MediaManager(service, this);
		}
		if (ShopClient.instance == null) {
			this.pointsManager = new ShopClient(service, this);
		}
	}
	
	//
	// method for release
	//
	
	public final void release() {
		
		try {
			if (this.feedManager != null) {
				FeedManager feedManager = this.feedManager;
			}
			if (this.userManager != null) {
				CommentManager userManager = this.userManager;
			}
			if (this.chatManager != null) {
				this.chatManager.release();
			}
			if (this.rosterManager != null) {
				ContactService rosterManager = this.rosterManager;
				// Its own try block, so a failure in roster cleanup is printed and the media timer
				// is still stopped.
				try {
					rosterManager.roster.removeRosterListener(rosterManager.rosterListener);
					rosterManager.database.close();
					rosterManager.chatsByAddress.clear();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (this.deviceManager != null) {
				TopicManager deviceManager = this.deviceManager;
			}
			if (this.workManager != null) {
				this.workManager.stopTimer();
			}
			// Cleared last, so getInstance returns the Session until its cleanup has run.
			instance = null;
		} catch (Exception e) {
		}
	}
	
}
