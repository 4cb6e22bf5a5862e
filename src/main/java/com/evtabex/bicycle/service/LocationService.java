/*
 * Holds the app's single location state and drives two sources: the Baidu LocationClient, built on
 * the main thread by LocationStarter, and the platform GPS provider through status and location
 * listeners. Fixes land in the static lastLocation and lastGpsLocation, which the static getters
 * read, and are fanned out as EndoEvents to remote callbacks and local POI listeners. Positions
 * and POI queries go out as GeoLocIQ packets, over the XMPP session when it is online and over
 * HTTP tasks otherwise. Coordinates and address fields are saved on stop and reloaded by the
 * constructor.
 */
package com.evtabex.bicycle.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.tencent.stat.StatService;
import com.evtabex.bicycle.BicycleApplication;
import com.evtabex.bicycle.service.aidl.LocationManagerStub;
import com.evtabex.bicycle.ui.SportType;
import com.evtabex.bicycle.ui.graph.AppSettings;
import com.evtabex.bicycle.utils.ConnectivityUtils;
import com.evtabex.bicycle.xmpp.geoloc.GeoLocIQ;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jivesoftware.smack.filter.PacketIDFilter;
import org.jivesoftware.smack.packet.IQ;

public final class LocationService extends LocationManagerStub {

	private static LocationService instance = null;

	final Context context;

	LocationClient baiduClient;

	/**
	 * Remote AIDL listeners, iterated only between beginBroadcast and finishBroadcast in
	 * dispatchEvent.
	 */
	private final RemoteCallbackList callbacks = new RemoteCallbackList();

	/**
	 * Local EventListeners; the copy-on-write list lets dispatchEvent iterate while listeners are
	 * added or removed.
	 */
	private final List pois = new CopyOnWriteArrayList();

	private int locMode = 0; // 0: normal, 1: high

	private boolean allowUpload = true;

	private boolean continuous = true;

	BaiduLocationListener baiduListener = new BaiduLocationListener(this);

	/**
	 * Status code shared with the GPS listeners; BaiduLocationListener copies the GPS altitude
	 * while it is 2 or 6.
	 */
	int locType;

	private LocationServiceGpsStatusListener gpsStatusListener;

	private LocationListener gpsListener;

	private boolean gpsDisabled = false;

	/**
	 * Keeps a second LocationStarter from being posted before the first has run; the starter
	 * clears it in its finally block.
	 */
	boolean starting = false;

	// 手机硬件GPS上次定位时间,如果超过一段时间没有数据则认为锁定中断
	long lastGpsTime;

	PoiPacketListener packetListener = new PoiPacketListener(this);

	private SharedPreferences prefs;

	private Session connection;

	/**
	 * Epoch millis of the last upload; starting at 0 lets the first unforced upload pass the
	 * throttle.
	 */
	private long lastReportTime = 0;

	String address = null;

	String city = null;

	static Location lastGpsLocation = null; //当前位置

	static BDLocation lastLocation = null;
	
	String province = null;

	boolean gpsFix = false;

	LocationManager locationManager;

	private static final Handler mainHandler = new Handler(
			Looper.getMainLooper());

	private LocationService(final Context context) {
		this.context = context;
		locationManager = (LocationManager) this.context.getSystemService(
				Context.LOCATION_SERVICE);
		// Publishing instance here is what getInstance relies on, since it discards the new
		// expression.
		instance = this;
		prefs = PreferenceManager.getDefaultSharedPreferences(this.context);
		// Both coordinate keys must exist. They were saved as floats by stopLocation, and the
		// address fields are restored only together with them.
		if (prefs.contains("key.location.lat")
				&& prefs.contains("key.location.lon")) {
			lastGpsLocation = new Location("track.java");
			lastGpsLocation.setLatitude(prefs.getFloat("key.location.lat",
					0));
			lastGpsLocation.setLongitude(prefs.getFloat(
					"key.location.lon", 0));

			province = prefs.getString("key.location.province", null);
			city = prefs.getString("key.location.city", null);
			address = prefs.getString("key.location.address", null);
		}
	}

	/**
	 * Lazily creates the singleton with the application context and starts location once. Later
	 * calls return the same object without restarting, and start failures are only printed.
	 */
	public synchronized static LocationService getInstance() {
		if (instance == null) {
			new LocationService(BicycleApplication.getInstance());
			try {
				if (!instance.isStarted()) {
					instance.startLocation();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return instance;
	}

	/**
	 * Works like the no-argument form but uses the given context, which the service keeps; the
	 * context matters only on the first call.
	 */
	public synchronized static LocationService getInstance(Context context) {
		if (instance == null) {
			new LocationService(context);
			try {
				if (!instance.isStarted()) {
					instance.startLocation();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return instance;
	}

	/**
	 * Delivers one event to every registered remote callback and then to every local listener. A
	 * failing listener is logged and skipped, so the rest still receive the event.
	 */
	synchronized void dispatchEvent(EndoEvent event) {
		try {
			final int nbc = callbacks.beginBroadcast();
			for (int i = 0; i < nbc; i++) {
				final com.evtabex.bicycle.service.aidl.EventListener callback = (com.evtabex.bicycle.service.aidl.EventListener) callbacks
						.getBroadcastItem(i);
				try {
					callback.handleEvent(event);
				} catch (Exception re) {
					Log.w("LocationService", re.getMessage(), re);
				}
			}
			// finishBroadcast must pair with beginBroadcast before another broadcast on this list
			// can start.
			callbacks.finishBroadcast();
			for (Iterator iter = pois.iterator(); iter.hasNext();) {
				EventListener listener = (EventListener) iter.next();
				try {
					listener.onEvent(event);
				} catch (Exception e) {
					Log.w("LocationService", e.getMessage(), e);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Each status goes out under both event codes 8 and 18.
	 */
	void dispatchStatus(int status) {
		EndoEvent event = new EndoEvent(8, Integer.valueOf(status));
		dispatchEvent(event);
		EndoEvent event2 = new EndoEvent(18, Integer.valueOf(status));
		dispatchEvent(event2);
	}

	public static BDLocation getLastLocation() {
		return lastLocation;
	}

	/**
	 * Converts to integer microdegrees: latitude 39.9 becomes 39900000, with the cast truncating
	 * toward zero.
	 */
	public static GeoPoint getLastGeoPoint() {
		if (lastLocation != null) {
			return new GeoPoint((int) (lastLocation.getLatitude() * 1e6),
					(int) (lastLocation.getLongitude() * 1e6));
		} else {
			return null;
		}
	}

	/**
	 * Prefers the Baidu fix, copying only its latitude and longitude into a new Location.
	 * Otherwise it returns the GPS Location object itself, or null when neither exists.
	 */
	public static Location getBestLocation() {
		Location location = null;
		if (lastLocation != null) {
			location = new Location("track.java");
			location.setLatitude(lastLocation.getLatitude());
			location.setLongitude(lastLocation.getLongitude());
		} else if (lastGpsLocation != null) {
			location = lastGpsLocation;
		}
		return location;
	}
	
	/**
	 * Replaces any previous GPS status listener with a new one and broadcasts the current locType.
	 * A missing provider sets locType to -1, a disabled one sets 4, and an
	 * IllegalArgumentException from the provider check also yields 4.
	 */
	private void registerGps() {

		if (locationManager == null) {
			return;
		}
		if (gpsStatusListener != null) {
			locationManager.removeGpsStatusListener(gpsStatusListener);
			gpsStatusListener = null;
		}
		if (locationManager.getProvider(LocationManager.GPS_PROVIDER) == null) {
			locType = -1;
		}
		try {
			if (!locationManager
					.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
				Log.w("GPSInterface", "GPS provider disabled by user");
				locType = 4;
				if (!gpsDisabled) {
				}
			}
			gpsStatusListener = new LocationServiceGpsStatusListener(this);
			try {
				locationManager.addGpsStatusListener(gpsStatusListener);
			} catch (Exception e2) {
			}
			dispatchLocType();
		} catch (IllegalArgumentException iae) {
			locType = 4;
			dispatchLocType();
		}
	}

	/**
	 * Low-frequency option with full address: one scan every 10 * 60 * 1000 = 600000 ms, with
	 * coordinates in bd09ll.
	 */
	static LocationClientOption createNormalOption() {
		LocationClientOption option = new LocationClientOption();
		option.setCoorType("bd09ll");
		option.setAddrType("all");
		option.setScanSpan(10 * 60 * 1000);
		option.setProdName("QiYou");
		return option;
	}

	/**
	 * GPS option whose scan span is the default sport's max goal in low-power mode and its default
	 * goal otherwise; addresses are off.
	 */
	static LocationClientOption createGpsOption() {
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setCoorType("bd09ll");
		SportType sport = new SportType(AppSettings.getDefaultSport());
		sport.getMinGoal();

		if (AppSettings.isLowPowerMode()) {
			option.setScanSpan(sport.getMaxGoal());
		} else {
			option.setScanSpan(sport.getDefaultGoal());
		}
		option.setAddrType("no");
		option.setProdName("QiYou");
		return option;
	}

	private String getVersionName() {
		String ver = "";
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo pkgInfo = pm
					.getPackageInfo(context.getPackageName(), 0);
			ver = pkgInfo.versionName;
		} catch (Exception e) {
		}
		return ver;
	}

	final void dispatchLocType() {
		try {
			dispatchStatus(locType);
		} catch (NullPointerException npe) {
			npe.toString();
		}
	}

	final void dispatchLocation(BDLocation location) {
		dispatchEvent(new EndoEvent(13, location));
	}

	/**
	 * Sends the fix as a GeoLocIQ SET, and returns early without network or with a null or empty
	 * username. Unforced calls are throttled to 600 s without an active workout and 60 s with one.
	 * For example, 90 s after the last report an idle call returns and a workout call sends.
	 * lastReportTime changes only once a send is issued.
	 */
	public final void uploadLocation(BDLocation loc, boolean force) {
		try {
			if (!ConnectivityUtils.isNetworkAvailable(context)) {
				return;
			}
			if (AppSettings.getUsername() == null
					|| AppSettings.getUsername().equals("")) {
				return;
			}
			if (!force) {
				long now = System.currentTimeMillis();
				long delta = (now - lastReportTime) / 1000;
				if (delta < 10 * 60
						&& (WorkoutService.getInstance() == null || !WorkoutService
								.getInstance().isActive())) {
					return;
				} else if (delta < 60
						&& (WorkoutService.getInstance() != null || WorkoutService
								.getInstance().isActive())) {
					return;
				}
			}
			GeoLocIQ iq = new GeoLocIQ();
			iq.setType(IQ.Type.SET);
			iq.setLatitude(loc.getLatitude());
			iq.setLongitude(loc.getLongitude());
			iq.setSpeed(loc.getSpeed());
			iq.setParam("altitude", Double.valueOf(loc.getAltitude()));
			iq.setParam("radius", Float.valueOf(loc.getRadius()));
			iq.setParam("helpFlag", Integer.valueOf(AppSettings.getHelpFlag()));
			iq.setParam("carpoolFlag", Integer.valueOf(AppSettings.getCarpoolFlag()));
			if (WorkoutService.getInstance() != null
					&& WorkoutService.getInstance().isActive()) {
				iq.setParam("sport", Integer.valueOf(AppSettings.getDefaultSport()));
			} else {
				iq.setParam("sport", Integer.valueOf(0));
			}

			iq.setStringParam("model", Build.MODEL);
			iq.setStringParam("os", Build.VERSION.RELEASE);
			iq.setStringParam("ver", getVersionName());
			if (getProvince() != null) {
				iq.setStringParam("province", getProvince());
			}
			if (getCity() != null) {
				iq.setStringParam("city", getCity());
			}
			if (getAddress() != null) {
				iq.setStringParam("loc", getAddress());
			}
			// Online sessions send directly; otherwise PacketSendTask posts the packet over HTTP
			// in the background.
			if (connection != null && connection.isOnline()) {
				connection.connection.sendPacket(iq);
			} else {
				new PacketSendTask(this).execute(iq);
			}
			lastReportTime = System.currentTimeMillis();
		} catch (Exception e) {
			e.printStackTrace();
			StatService.reportException(context, e);
		}
	}

	/**
	 * Creates and starts a Baidu client with a one-minute scan span if none exists yet. It then
	 * adds a self-removing wrapper for the caller and requests a fix, which the shared
	 * baiduListener on the same client also receives.
	 */
	public final void requestOneShotLocation(BDLocationListener listener) {
		if (baiduClient == null) {
			baiduClient = new LocationClient(context);
		    baiduClient.registerLocationListener(baiduListener);
			LocationClientOption option = new LocationClientOption();
			option.setCoorType("bd09ll");
			option.setAddrType("all");
			option.setScanSpan(1 * 60 * 1000);
			option.setProdName("QiYou");
			baiduClient.setLocOption(option);
			baiduClient.start();
		}
		if (!baiduClient.isStarted()) {
			baiduClient.start();
		}
		baiduClient.registerLocationListener(new OneShotLocationListener(this,
				listener));
		baiduClient.requestLocation();
	}

	/**
	 * Null listeners are ignored, and RemoteCallbackList does not add the same callback twice.
	 */
	@Override
	public synchronized void addLocationListener(
			com.evtabex.bicycle.service.aidl.EventListener listener) {
		if (listener != null) {
			callbacks.register(listener);
		}
	}

	public void setConnection(Session connection) {
		this.connection = connection;
	}

	public synchronized void addPoiListener(EventListener listener) {
		if (!pois.contains(listener)) {
			pois.add(listener);
		}
	}

	/**
	 * Queries points within range 100 of lastLocation, copying every caller param into the GET,
	 * and does nothing without network or a fix. Online, the reply is matched by packet ID to a
	 * PoiPacketListener bound to callback and params. Offline, ListenerNotifyTask posts the packet
	 * over HTTP and feeds the reply to the same kind of listener.
	 */
	public void requestPois(Map params, EventListener callback) {
		if (!ConnectivityUtils.isNetworkAvailable(context) || lastLocation == null) {
			return;
		}
		try {
			GeoLocIQ iq = new GeoLocIQ();
			iq.setType(IQ.Type.GET);
			for (String key : (Set<String>) params.keySet()) {
				iq.setParam(key, params.get(key));
			}
			iq.setLatitude(lastLocation.getLatitude());
			iq.setLongitude(lastLocation.getLongitude());
			iq.setRange(100);
			if (connection != null && connection.isOnline()) {
				// The ID-filtered listener is added before sending so that a fast reply is not
				// missed.
				PacketIDFilter filter = new PacketIDFilter(iq.getPacketID());
				connection.connection.addPacketListener(new PoiPacketListener(
						this, callback, params), filter);
				connection.connection.sendPacket(iq);
			} else {
				PoiPacketListener listener = new PoiPacketListener(this,
						callback, params);
				new ListenerNotifyTask(this, listener).execute(iq);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void setTracking(boolean allow) {
		allowUpload = allow;
	}

	public int getLocType() {
		return locType;
	}

	/**
	 * Flag 1 in normal mode switches to high accuracy: GPS Baidu options plus a platform GPS
	 * listener at the sport interval in milliseconds, with no minimum distance. Every other call,
	 * including flag 1 when already high, returns to normal options and drops the GPS listener,
	 * but only while no workout is active. If the client had stopped, it is started and GPS is
	 * re-registered.
	 */
	@Override
	public void setInterval(int flag) {
		try {
			if (flag == 1 && locMode != flag) { // high accuracy
				continuous = false;
				baiduClient.setLocOption(createGpsOption());
				if (gpsListener != null) {
					locationManager.removeUpdates(gpsListener);
					gpsListener = null;
				}
				gpsListener = new LocationServiceGpsListener(this);
				SportType sport = new SportType(AppSettings.getDefaultSport());
				sport.getMinGoal();
				int interval;
				if (AppSettings.isLowPowerMode()) {
					interval = sport.getMaxGoal();
				} else {
					interval = sport.getDefaultGoal();
				}
				locationManager.requestLocationUpdates(
						LocationManager.GPS_PROVIDER, interval, 0, gpsListener);
				locMode = 1;
			} else if (WorkoutService.getInstance() == null
					|| !WorkoutService.getInstance().isActive()) {
				baiduClient.setLocOption(createNormalOption());
				if (gpsListener != null) {
					locationManager.removeUpdates(gpsListener);
					gpsListener = null;
				}
				continuous = true;
				locMode = 0;
			}
			if (!baiduClient.isStarted()) {
				baiduClient.start();
				registerGps();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void setAutoUpdate(boolean allow) {
		continuous = allow;
	}

	@Override
	public synchronized void removeLocationListener(
			com.evtabex.bicycle.service.aidl.EventListener listener) {
		if (listener != null) {
			callbacks.unregister(listener);
		}
	}

	public synchronized void removePoiListener(EventListener listener) {
		pois.remove(listener);
	}

	/**
	 * Works like requestPois but asks for traffic POIs within range 5. It runs only over an
	 * online, authenticated session with a known fix and has no HTTP fallback, so otherwise it
	 * returns silently.
	 */
	public void requestTrafficPois(Map params,
			EventListener callback) {
		if (connection == null || !connection.isOnline()
				|| !connection.connection.isAuthenticated()
				|| lastLocation == null) {
			return;
		}
		try {
			GeoLocIQ iq = new GeoLocIQ();
			iq.setType(IQ.Type.GET);
			iq.setStringParam("op", "traffic_pois");
			for (String key : (Set<String>) params.keySet()) {
				iq.setParam(key, params.get(key));
			}
			iq.setLatitude(lastLocation.getLatitude());
			iq.setLongitude(lastLocation.getLongitude());
			iq.setRange(5);
			PacketIDFilter filter = new PacketIDFilter(iq.getPacketID());
			connection.connection.addPacketListener(new PoiPacketListener(this,
					callback, params), filter);
			connection.connection.sendPacket(iq);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean isAvailable() {
		return allowUpload;
	}

	@Override
	public boolean isEnabled() {
		return continuous;
	}

	/**
	 * Posts a LocationStarter only when no started client exists and none is pending; the GPS
	 * status listener is re-registered on every call.
	 */
	public synchronized void startLocation() {
		if ((baiduClient == null || !baiduClient.isStarted()) && !starting) {
			starting = true;
			mainHandler.post(new LocationStarter(this));
		}
		registerGps();
	}

	public boolean isStarted() {
		return baiduClient != null && baiduClient.isStarted();
	}

	/**
	 * Stops both sources and saves the last Baidu coordinates and the address fields for the
	 * constructor to restore. Only removing an active GPS listener sets locType to 1 and
	 * broadcasts it. commit writes synchronously, so the calling thread waits on storage.
	 */
	public void stopLocation() {
		if (baiduClient != null) {
			baiduClient.stop();
		}
		if (gpsStatusListener != null) {
			locationManager.removeGpsStatusListener(gpsStatusListener);
			gpsStatusListener = null;
		}
		if (gpsListener != null) {
			locationManager.removeUpdates(gpsListener);
			gpsListener = null;
			locType = 1;
			dispatchStatus(1);
		}
		SharedPreferences.Editor editor = prefs.edit();
		if (lastLocation != null) {
			editor.putFloat("key.location.lat",
					(float) lastLocation.getLatitude());
			editor.putFloat("key.location.lon",
					(float) lastLocation.getLongitude());
		}
		if(province != null){
			editor.putString("key.location.province",province);
		}
		if(city != null){
			editor.putString("key.location.city",city);
		}
		if (address!=null){
		    editor.putString("key.location.address",address);
		}
		editor.commit();
	}

	/**
	 * Refreshes the cached address from lastLocation when it has one; otherwise the cached value,
	 * possibly restored from preferences, stays. getProvince and getCity follow the same rule.
	 */
	public String getAddress() {
		if (lastLocation != null && lastLocation.getAddrStr() != null) {
			address = lastLocation.getAddrStr();
		}
		return address;
	}

	public String getProvince() {
		if (lastLocation != null && lastLocation.getProvince() != null) {
			province = lastLocation.getProvince();
		}
		return province;
	}

	public String getCity() {
		if (lastLocation != null && lastLocation.getCity() != null) {
			city = lastLocation.getCity();
		}
		return city;
	}

}
