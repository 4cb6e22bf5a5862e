// Part of the server replacement (stubs/server): the app's own IQ namespaces, each over the server's in-memory state.
package stubs.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Answers one IQ's child element; the caller holds the AppServer.users lock. */
final class Handlers {
	static final String UI = "urn:xmpp:ui";
	static final String ACCOUNT = "urn:xmpp:account";
	static final String DATA = "urn:xmpp:list:data";
	static final String P = "http://jabber.org/protocol/";
	static final String TOPIC = P + "topic";
	static final String ITEM = TOPIC + "#item";
	static final String WORKOUT = TOPIC + "/workout";
	static final String TRACKS = TOPIC + "/tracks";
	static final String POIS = TOPIC + "/pois";
	static final String MEMBERS = TOPIC + "/members";
	static final String DEVICES = TOPIC + "/devices";
	static final String FEEDS = P + "feeds";
	static final String COMMENTS = P + "comments";
	static final String MEDIAS = P + "medias";
	static final String GEOLOC = P + "geoloc";
	static final String SHOP = P + "shop";
	static final String CHALLENGE = "urn:xmpp:challenge";
	static final String INTERVAL = "urn:xmpp:interval";
	static final int PAGE = 20;

	/** A stored record: wire field name to text. */
	static final class Rec extends LinkedHashMap<String, String> {
		Rec() {
		}

		Rec(Map<String, String> m) {
			super(m);
		}
	}

	final Map<String, Rec> topics = new LinkedHashMap<String, Rec>();
	final Map<String, Set<String>> members = new HashMap<String, Set<String>>();
	final Map<String, Set<String>> observers = new HashMap<String, Set<String>>();
	final Map<String, Set<String>> invited = new HashMap<String, Set<String>>();
	final Map<String, Set<String>> applied = new HashMap<String, Set<String>>();
	final Map<String, Set<String>> likes = new HashMap<String, Set<String>>();
	final Map<String, Set<String>> dislikes = new HashMap<String, Set<String>>();
	final Map<String, Set<String>> visitors = new HashMap<String, Set<String>>();
	/** objectID to the ids affiliated with it (topics in a group). */
	final Map<String, Set<String>> affiliations = new HashMap<String, Set<String>>();
	final Map<String, Xml> pois = new LinkedHashMap<String, Xml>();
	final Map<String, Xml> workouts = new LinkedHashMap<String, Xml>();
	final Map<String, List<Xml>> tracks = new HashMap<String, List<Xml>>();
	final Map<String, Rec> feeds = new LinkedHashMap<String, Rec>();
	final Map<String, Rec> comments = new LinkedHashMap<String, Rec>();
	final Map<String, Rec> medias = new LinkedHashMap<String, Rec>();
	final Map<String, byte[]> mediaBytes = new HashMap<String, byte[]>();
	final Map<String, Rec> positions = new HashMap<String, Rec>();
	final Map<String, Map<String, Xml>> devices = new HashMap<String, Map<String, Xml>>();
	final Map<String, Map<String, Xml>> intervals = new HashMap<String, Map<String, Xml>>();
	final Map<String, Rec> goods = new LinkedHashMap<String, Rec>();
	final Map<String, Rec> brands = new LinkedHashMap<String, Rec>();
	final Map<String, Rec> categories = new LinkedHashMap<String, Rec>();
	final Map<String, List<Rec>> orders = new HashMap<String, List<Rec>>();
	final Map<String, Rec> challenges = new LinkedHashMap<String, Rec>();
	final Map<String, List<Rec>> teams = new HashMap<String, List<Rec>>();
	final List<Rec> adstats = new ArrayList<Rec>();

	void clear() {
		for (Object o : new Object[] { topics, members, observers, invited, applied, likes, dislikes, visitors, affiliations,
				pois, workouts, tracks, feeds, comments, medias, mediaBytes, positions, devices, intervals, goods, brands,
				categories, orders, challenges, teams }) {
			((Map<?, ?>) o).clear();
		}
		adstats.clear();
	}

	// ---- small helpers

	static Set<String> set(Map<String, Set<String>> m, String key) {
		Set<String> s = m.get(key);
		if (s == null) {
			s = new LinkedHashSet<String>();
			m.put(key, s);
		}
		return s;
	}

	static double num(String s) {
		try {
			return s == null || s.length() == 0 ? 0 : Double.parseDouble(s.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	static String fmt(double d) {
		return d == Math.rint(d) && Math.abs(d) < 1e15 ? String.valueOf((long) d) : String.valueOf(d);
	}

	static boolean blank(String s) {
		return s == null || s.length() == 0 || "0".equals(s) || "null".equals(s) || "-1".equals(s);
	}

	static String val(Xml item, String name) {
		Xml c = item.child(name);
		return c == null ? null : c.text();
	}

	static void put(Xml item, String name, String value) {
		Xml c = item.child(name);
		if (c == null) {
			c = new Xml(name, item.ns);
			item.children.add(c);
		}
		c.text.setLength(0);
		c.text.append(value == null ? "" : value);
	}

	static double km(double lat1, double lon1, double lat2, double lon2) {
		double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
		return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	static <T> List<T> page(List<T> list, Map<String, String> p) {
		int from = (int) Math.max(0, num(p.get("offset")));
		return from >= list.size() ? new ArrayList<T>() : new ArrayList<T>(list.subList(from, Math.min(list.size(), from + PAGE)));
	}

	static String el(Xml q, String inner) {
		return Xml.el(q.name, q.ns, inner);
	}

	/** The app's devices parser reads past an empty devices element, so none is sent for no devices. */
	static String devicesExt(Map<String, Xml> devs) {
		return devs.isEmpty() ? "" : xmlItems("devices", DEVICES, new ArrayList<Xml>(devs.values()));
	}

	static String xmlItems(String name, String ns, List<Xml> items) {
		StringBuilder sb = new StringBuilder("<").append(name).append(" xmlns=\"").append(ns).append("\">");
		for (Xml i : items) {
			sb.append(i.toXml(ns));
		}
		return sb.append("</").append(name).append('>').toString();
	}

	Rec profile(String name) {
		AppServer.User u = AppServer.user(name);
		Rec r = new Rec();
		r.put("jid", name);
		if (u != null) {
			r.put("avatarId", u.info.get("avatarId"));
			r.put("nickname", u.info.get("nickname"));
			r.put("sex", blank(u.info.get("sex")) ? "0" : u.info.get("sex"));
		}
		return r;
	}

	// ---- dispatch

	/** The reply's child element for one IQ, or null when the namespace or user is unknown. */
	String handle(String user, Xml iq) {
		Xml q = iq.firstChild();
		AppServer.User u = AppServer.user(user);
		if (q == null || u == null) {
			return null;
		}
		boolean set = "set".equals(iq.attr("type"));
		Map<String, String> p = q.flat();
		String op = p.containsKey("op") ? p.get("op") : "";
		if ("adstat".equals(op) || "command".equals(q.name)) {
			Rec r = new Rec(p);
			r.put("jid", user);
			adstats.add(r);
			return el(q, Xml.fields(Collections.singletonMap("resultCode", "0")));
		}
		String ns = q.ns;
		if (UI.equals(ns)) {
			return ui(u, q, p, op);
		} else if (ACCOUNT.equals(ns)) {
			return Account.handle(this, u, q, p, op);
		} else if (TOPIC.equals(ns)) {
			return Topics.handle(this, u, q, p, op, set);
		} else if (FEEDS.equals(ns)) {
			return Social.feeds(this, u, q, p, op);
		} else if (COMMENTS.equals(ns)) {
			return Social.comments(this, u, q, p, op);
		} else if (MEDIAS.equals(ns)) {
			return Social.medias(this, u, q, p, op);
		} else if (GEOLOC.equals(ns)) {
			return Social.geoloc(this, u, q, p, op, set);
		} else if (SHOP.equals(ns)) {
			return Account.shop(this, u, q, p, op, set);
		} else if (CHALLENGE.equals(ns)) {
			return Social.challenge(this, u, q, p, op);
		} else if (INTERVAL.equals(ns)) {
			return interval(u, q, p, op);
		}
		return null;
	}

	// ---- urn:xmpp:ui

	String ui(AppServer.User u, Xml q, Map<String, String> p, String op) {
		String who = blank(p.get("jid")) ? u.name : XmppServer.node(p.get("jid"));
		Map<String, Xml> devs = devices.get(who);
		if (devs == null) {
			devs = new LinkedHashMap<String, Xml>();
			devices.put(who, devs);
		}
		if ("".equals(op)) {
			AppServer.User t = AppServer.user(who);
			if (t == null) {
				return null;
			}
			Rec r = new Rec();
			for (Map.Entry<String, String> e : t.info.entrySet()) {
				if (e.getValue() != null && e.getValue().length() > 0) {
					r.put(e.getKey(), e.getValue());
				}
			}
			r.put("balance", fmt(t.balance));
			int joined = 0;
			for (Set<String> m : members.values()) {
				joined += m.contains(who) ? 1 : 0;
			}
			int photos = 0;
			for (Rec m : medias.values()) {
				photos += who.equals(m.get("jid")) ? 1 : 0;
			}
			r.put("joinedCount", String.valueOf(joined));
			r.put("photoCount", String.valueOf(photos));
			Rec pos = positions.get(who);
			if (pos != null) {
				r.put("locLat", pos.get("lat"));
				r.put("locLon", pos.get("lon"));
				r.put("locDate", pos.get("timestamp"));
			}
			Xml last = null;
			for (Xml w : workouts.values()) {
				if (who.equals(val(w, "jid")) && (last == null || num(val(w, "starttime")) > num(val(last, "starttime")))) {
					last = w;
				}
			}
			if (last != null) {
				r.put("lastSportTime", val(last, "starttime"));
				r.put("lastSportType", val(last, "sportId"));
				r.put("lastSportDuration", val(last, "duration"));
				r.put("lastSportDistance", val(last, "distance"));
			}
			return el(q, Xml.fields(r) + devicesExt(devs));
		} else if ("devices".equals(op)) {
			return el(q, devicesExt(devs));
		} else if ("editDevices".equals(op)) {
			String id = null;
			Xml d = q.child("devices");
			for (Xml item : d == null ? new ArrayList<Xml>() : d.children) {
				id = val(item, "id");
				if (id == null || !devs.containsKey(id)) {
					id = AppServer.newId();
					put(item, "id", id);
				}
				devs.put(id, item);
			}
			return el(q, id == null ? "" : "<devicesId>" + id + "</devicesId>");
		} else if ("delDevices".equals(op)) {
			devs.remove(p.get("id"));
			return el(q, "");
		} else if ("update".equals(op)) {
			for (Map.Entry<String, String> e : p.entrySet()) {
				if (!"op".equals(e.getKey()) && !"jid".equals(e.getKey())) {
					u.info.put(e.getKey(), e.getValue());
				}
			}
			return el(q, "");
		} else if ("address".equals(op)) {
			return Xml.data(Account.addresses(this, u));
		} else if ("pb".equals(op)) {
			return Xml.data(bests(who));
		}
		return null;
	}

	/** Personal bests from the user's uploaded workouts: the longest distance and duration per sport. */
	List<Rec> bests(String who) {
		Map<String, Xml[]> best = new LinkedHashMap<String, Xml[]>();
		for (Xml w : workouts.values()) {
			if (!who.equals(val(w, "jid"))) {
				continue;
			}
			String sport = val(w, "sportId") == null ? "0" : val(w, "sportId");
			Xml[] b = best.get(sport);
			if (b == null) {
				b = new Xml[2];
				best.put(sport, b);
			}
			if (b[0] == null || num(val(w, "distance")) > num(val(b[0], "distance"))) {
				b[0] = w;
			}
			if (b[1] == null || num(val(w, "duration")) > num(val(b[1], "duration"))) {
				b[1] = w;
			}
		}
		List<Rec> list = new ArrayList<Rec>();
		for (Map.Entry<String, Xml[]> e : best.entrySet()) {
			for (int i = 0; i < 2; i++) {
				Xml w = e.getValue()[i];
				Rec r = new Rec();
				r.put("id", val(w, "workoutId"));
				r.put("sport", e.getKey());
				r.put("type", i == 0 ? "DISTANCE" : "DURATION");
				r.put("unit", "METRIC");
				r.put("distanceInUnits", fmt(num(val(w, "distance"))));
				r.put("durationInSeconds", fmt(num(val(w, "duration"))));
				r.put("record", i == 0 ? fmt(num(val(w, "distance"))) : fmt(num(val(w, "duration"))));
				r.put("englishDisplayName", i == 0 ? "最长距离" : "最长时长");
				r.put("workoutId", val(w, "workoutId"));
				r.put("starttime", val(w, "starttime"));
				list.add(r);
			}
		}
		return list;
	}

	// ---- urn:xmpp:interval

	String interval(AppServer.User u, Xml q, Map<String, String> p, String op) {
		Map<String, Xml> mine = intervals.get(u.name);
		if (mine == null) {
			mine = new LinkedHashMap<String, Xml>();
			intervals.put(u.name, mine);
		}
		if ("save".equals(op)) {
			for (Xml item : q.children) {
				if ("item".equals(item.name)) {
					mine.put(val(item, "programId"), item);
				}
			}
			String dels = p.get("dels");
			if (dels != null) {
				for (String id : dels.split(",")) {
					mine.remove(id.trim());
				}
			}
			return el(q, "");
		}
		StringBuilder sb = new StringBuilder();
		for (Xml item : mine.values()) {
			sb.append(item.toXml(INTERVAL));
		}
		return el(q, sb.toString());
	}

	static String date(long ms) {
		return new SimpleDateFormat("yyyy-MM").format(new Date(ms));
	}

	static <T> void sortBy(List<T> list, final Map<T, Double> key) {
		Collections.sort(list, new Comparator<T>() {
			public int compare(T a, T b) {
				return Double.compare(key.get(a), key.get(b));
			}
		});
	}

	static String b64(String s) {
		try {
			return s == null ? null : new String(java.util.Base64.getMimeDecoder().decode(s), "UTF-8");
		} catch (Exception e) {
			return null;
		}
	}
}
