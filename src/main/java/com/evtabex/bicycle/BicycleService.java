package com.evtabex.bicycle;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.preference.PreferenceManager;

import com.evtabex.bicycle.comments.CommentsIQProvider;
import com.evtabex.bicycle.devices.DevicesProvider;
import com.evtabex.bicycle.feeds.FeedsProvider;
import com.evtabex.bicycle.protocol.command.CommandIQ;
import com.evtabex.bicycle.protocol.iq.IntervalIQProvider;
import com.evtabex.bicycle.protocol.provider.DataIQProvider;
import com.evtabex.bicycle.protocol.provider.ParamIQProvider;
import com.evtabex.bicycle.protocol.topic.MembersProvider;
import com.evtabex.bicycle.protocol.topic.PoiProvider;
import com.evtabex.bicycle.protocol.topic.TopicIQProvider;
import com.evtabex.bicycle.protocol.topic.TrackpointsExtensionProvider;
import com.evtabex.bicycle.protocol.topic.WorkoutExtensionProvider;
import com.evtabex.bicycle.service.BicycleBinder;
import com.evtabex.bicycle.service.Session;
import com.evtabex.bicycle.userinfo.iq.UserInfoIqProvider;
import com.evtabex.bicycle.utils.HttpUtil;
import com.evtabex.bicycle.utils.JidUtils;
import com.evtabex.bicycle.xmpp.account.AccountIqProvider;
import com.evtabex.bicycle.xmpp.challenge.ChallengeIqProvider;
import com.evtabex.bicycle.xmpp.geoloc.GeoLocIQProvider;
import com.evtabex.bicycle.xmpp.media.MediaIQProvider;

import java.util.Timer;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.provider.ProviderManager;

/**
 * XMPP 后台服务：持有会话（Session），向各界面提供 BicycleBinder，并负责断线重连
 */
public class BicycleService extends Service {

	public static final String SYSTEM_USER = "admin";
	public static final String systemUser = SYSTEM_USER;
	public static String serverName;
	public static String currentAccount;

	private static BicycleService instance;

	Session connection;
	SharedPreferences prefs;
	boolean presenceDisabled = false;
	boolean stopping = false;
	boolean reconnecting = false;
	int reconnectAttempts = 0;
	boolean autoAwayEnabled = false;
	ConnectionReceiver screenReceiver;
	String savedUsername;
	String savedPassword;

	private ConnectionReceiver receiver;
	private ServicePrefListener prefListener;
	private Timer reconnectTimer;

	public static BicycleService getInstance() {
		return instance;
	}

	/** Called by the session once login has finished. */
	public static void onLoggedIn() {
		BicycleService service = instance;
		if (service != null) {
			service.reconnectAttempts = 0;
			currentAccount = JidUtils.parseAccount(service.connection.getConnection().getUser());
		}
	}

	/** Re-creates the managers that were released since the session was last up. */
	public static void restoreSession(BicycleService service) {
		if (service.connection != null) {
			service.connection.refreshManagers();
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		registerProviders();
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		savedUsername = prefs.getString("account_username", "");
		savedPassword = prefs.getString("account_password", "");

		ConnectionConfiguration config = new ConnectionConfiguration(HttpUtil.getServerHost(this), 5222, "example");
		config.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
		instance = this;
		connection = new Session(config, savedUsername, savedPassword, this);

		receiver = new ConnectionReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		filter.addAction(Intent.ACTION_SCREEN_ON);
		filter.addAction("BeemConnectionClosed");
		filter.addAction("BeemConnectionFailed");
		filter.addAction("BeemLoginSuccessful");
		registerReceiver(receiver, filter);
		screenReceiver = new ConnectionReceiver(this);
		autoAwayEnabled = prefs.getBoolean("use_auto_away", false);
		if (autoAwayEnabled) {
			registerReceiver(screenReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
			registerReceiver(screenReceiver, new IntentFilter(Intent.ACTION_SCREEN_ON));
		}
		prefListener = new ServicePrefListener(this);
		prefs.registerOnSharedPreferenceChangeListener(prefListener);

		reconnectTimer = new Timer();
		reconnectTimer.schedule(new ReconnectTask(this), 30000L, 30000L);
	}

	/** Every IQ and extension the app parses, by element and namespace. */
	private static void registerProviders() {
		ProviderManager.addIQProvider("ui", "urn:xmpp:ui", new UserInfoIqProvider());
		ProviderManager.addIQProvider("account", "urn:xmpp:account", new AccountIqProvider());
		ProviderManager.addIQProvider("topic", "http://jabber.org/protocol/topic", new TopicIQProvider());
		ProviderManager.addIQProvider("feeds", "http://jabber.org/protocol/feeds", new FeedsProvider());
		ProviderManager.addIQProvider("comments", "http://jabber.org/protocol/comments", new CommentsIQProvider());
		ProviderManager.addIQProvider("medias", "http://jabber.org/protocol/medias", new MediaIQProvider());
		ProviderManager.addIQProvider("geoloc", "http://jabber.org/protocol/geoloc", new GeoLocIQProvider());
		ProviderManager.addIQProvider("shop", "http://jabber.org/protocol/shop", new ParamIQProvider());
		ProviderManager.addIQProvider("data", "urn:xmpp:list:data", new DataIQProvider());
		ProviderManager.addIQProvider("challenge", "urn:xmpp:challenge", new ChallengeIqProvider());
		ProviderManager.addIQProvider("interval", "urn:xmpp:interval", new IntervalIQProvider());
		ProviderManager.addIQProvider(CommandIQ.ELEMENT, CommandIQ.NAMESPACE, new CommandIQ.Provider());
		ProviderManager.addExtensionProvider("devices", "http://jabber.org/protocol/topic/devices", new DevicesProvider());
		ProviderManager.addExtensionProvider("pois", "http://jabber.org/protocol/topic/pois", new PoiProvider());
		ProviderManager.addExtensionProvider("workout", "http://jabber.org/protocol/topic/workout", new WorkoutExtensionProvider());
		ProviderManager.addExtensionProvider("members", "http://jabber.org/protocol/topic/members", new MembersProvider());
		ProviderManager.addExtensionProvider("tracks", "http://jabber.org/protocol/topic/tracks", new TrackpointsExtensionProvider());
		ProviderManager.addExtensionProvider("feeds", "http://jabber.org/protocol/feeds", new FeedsProvider());
		ProviderManager.addExtensionProvider("medias", "http://jabber.org/protocol/medias", new MediaIQProvider());
		ProviderManager.addExtensionProvider("comments", "http://jabber.org/protocol/comments", new CommentsIQProvider());
		ProviderManager.addExtensionProvider("data", "urn:xmpp:list:data", new DataIQProvider());
	}

	@Override
	public IBinder onBind(Intent intent) {
		return new BicycleBinder(this);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		release();
		super.onDestroy();
	}

	public Session getSession() {
		return connection;
	}

	public SharedPreferences getPreferences() {
		return prefs;
	}

	public void initManagers() {
		restoreSession(this);
	}

	public void initContactService() {
		restoreSession(this);
	}

	public void initTopicManager() {
		restoreSession(this);
	}

	public void refresh() {
		restoreSession(this);
	}

	public boolean isConnected() {
		return connection != null && connection.getConnection().isConnected();
	}

	public boolean isOnline() {
		return connection != null && connection.isOnline();
	}

	/** Sends the current presence again while logged in. */
	public void sendPresence() {
		if (isOnline() && !presenceDisabled) {
			try {
				connection.setPresence(connection.getPresenceMode(), null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void goOnline() {
		presenceDisabled = false;
		reconnectAttempts = 0;
		new Thread() {
			@Override
			public void run() {
				connection.connectAndLogin();
			}
		}.start();
	}

	public void goOffline() {
		presenceDisabled = true;
		new Thread() {
			@Override
			public void run() {
				disconnectConnection();
			}
		}.start();
	}

	public void disconnectConnection() {
		try {
			if (connection.getConnection().isConnected()) {
				connection.getConnection().disconnect();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void showNotification(int id, Notification notification) {
		((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).notify(id, notification);
	}

	/** Stops reconnecting, drops the connection and the session, and stops the service. */
	public void destroyService() {
		release();
		stopSelf();
	}

	public void shutdown() {
		destroyService();
	}

	private void release() {
		if (stopping) {
			return;
		}
		stopping = true;
		reconnectTimer.cancel();
		prefs.unregisterOnSharedPreferenceChangeListener(prefListener);
		unregisterReceiver(receiver);
		if (autoAwayEnabled) {
			unregisterReceiver(screenReceiver);
		}
		final Session session = connection;
		new Thread() {
			@Override
			public void run() {
				try {
					if (session.getConnection().isConnected()) {
						session.getConnection().disconnect();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
		session.release();
		if (instance == this) {
			instance = null;
		}
	}
}
