// Part of the server replacement (stubs/server): starts the XMPP and HTTP servers on 127.0.0.1 and holds the shared state.
package stubs.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The app's server: XMPP (default port 5222) and HTTP under /plugins/feed/ (default port 9090), both on
 * 127.0.0.1. Start it with {@code java stubs.server.AppServer [xmppPort [httpPort]]} or the system properties
 * server.xmpp.port, server.http.port, server.domain (default "example") and server.version (the version
 * update.do announces, default 1); tests call {@link #start(int, int)} and {@link #stop()}.
 */
public final class AppServer {
	/** Points a new account starts with. */
	public static final double START_BALANCE = 100;

	static String domain = "example";
	static int version = 1;
	static XmppServer xmpp;
	static HttpApi http;

	/** Users by name. Every access to the state below holds this map's lock. */
	static final Map<String, User> users = new LinkedHashMap<String, User>();
	static final Handlers handlers = new Handlers();
	private static final AtomicLong ids = new AtomicLong(System.currentTimeMillis());

	private AppServer() {
	}

	public static void main(String[] args) throws Exception {
		int xp = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("server.xmpp.port", 5222);
		int hp = args.length > 1 ? Integer.parseInt(args[1]) : Integer.getInteger("server.http.port", 9090);
		start(xp, hp);
		System.out.println("server: xmpp 127.0.0.1:" + xmppPort() + " domain " + domain + ", http http://127.0.0.1:"
				+ httpPort() + "/plugins/feed/");
		Thread.currentThread().join();
	}

	/** Starts both servers with fresh state; port 0 picks a free port. */
	public static synchronized void start(int xmppPort, int httpPort) throws Exception {
		stop();
		domain = System.getProperty("server.domain", "example");
		version = Integer.getInteger("server.version", 1);
		synchronized (users) {
			users.clear();
			handlers.clear();
			Account.shopCategories(handlers);
		}
		xmpp = new XmppServer(xmppPort);
		http = new HttpApi(httpPort);
	}

	public static synchronized void start() throws Exception {
		start(Integer.getInteger("server.xmpp.port", 5222), Integer.getInteger("server.http.port", 9090));
	}

	public static synchronized void stop() {
		if (xmpp != null) {
			xmpp.close();
			xmpp = null;
		}
		if (http != null) {
			http.close();
			http = null;
		}
	}

	public static int xmppPort() {
		return xmpp == null ? -1 : xmpp.port();
	}

	public static int httpPort() {
		return http == null ? -1 : http.port();
	}

	public static String domain() {
		return domain;
	}

	/** Creates an account as reg.do does; false when the name is taken. */
	public static boolean register(String username, String password, String nickname, String sex) {
		synchronized (users) {
			if (username == null || username.length() == 0 || user(username) != null) {
				return false;
			}
			User u = new User(username, password);
			u.info.put("nickname", nickname);
			u.info.put("sex", sex);
			users.put(username, u);
			return true;
		}
	}

	/**
	 * Adds a challenge (fields as the app reads them: name, type, goal, endTime, sports, prize, can_leave, can_join,
	 * description, gender, mode, pictureId, and startTime in ms from which workouts count); returns its id.
	 */
	public static String addChallenge(Map<String, String> fields) {
		synchronized (users) {
			String id = newId();
			handlers.challenges.put(id, new Handlers.Rec(fields));
			return id;
		}
	}

	/** The stored fields of a shop goods item by id, to set what the shop's staff set (point, storeNums); or null. */
	public static Map<String, String> goods(String id) {
		synchronized (users) {
			return handlers.goods.get(id);
		}
	}

	/** The stored fields of a topic by id, as its owner saved them; or null. */
	public static Map<String, String> topic(String id) {
		synchronized (users) {
			return handlers.topics.get(id);
		}
	}

	/** The titles of the points of interest stored with a topic, in arrival order. */
	public static List<String> pois(String topicId) {
		synchronized (users) {
			List<String> titles = new ArrayList<String>();
			for (Xml poi : handlers.pois.values()) {
				if (topicId.equals(poi.attrs.get("topic"))) {
					titles.add(Handlers.val(poi, "title"));
				}
			}
			return titles;
		}
	}

	/** The ad statistics reported (command op=adstat), each with the reporter's jid, in arrival order. */
	public static List<Map<String, String>> adstats() {
		synchronized (users) {
			return new ArrayList<Map<String, String>>(handlers.adstats);
		}
	}

	/** An account's points on the server, or -1 when there is no such account. */
	public static double balance(String name) {
		synchronized (users) {
			return users.containsKey(name) ? users.get(name).balance : -1;
		}
	}

	static String newId() {
		return String.valueOf(ids.incrementAndGet());
	}

	/** XMPP node names are case-insensitive (Smack lowercases the login name): an exact match, else any case. */
	static User user(String name) {
		User found = users.get(name);
		for (User u : users.values()) {
			if (found == null && u.name.equalsIgnoreCase(name)) {
				found = u;
			}
		}
		return found;
	}

	/** One account and what the server keeps for it. */
	static final class User {
		final String name;
		String password;
		String openid;
		/** Profile fields under their wire names (urn:xmpp:ui). */
		final Map<String, String> info = new LinkedHashMap<String, String>();
		double balance = START_BALANCE;
		/** bankName, cardNo, accountName, payPassword. */
		final Map<String, String> account = new LinkedHashMap<String, String>();
		final List<Map<String, Object>> trades = new ArrayList<Map<String, Object>>();
		/** Roster items (jabber:iq:roster item elements) by contact bare JID. */
		final Map<String, Xml> roster = new LinkedHashMap<String, Xml>();
		final Map<String, Xml> privacy = new LinkedHashMap<String, Xml>();
		String activeList;
		String defaultList;
		/** Stanzas kept while the user is offline. */
		final List<Xml> offline = new ArrayList<Xml>();
		final Map<String, Object> extra = new HashMap<String, Object>();

		User(String name, String password) {
			this.name = name;
			this.password = password;
			info.put("jid", name);
		}
	}
}
