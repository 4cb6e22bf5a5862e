// Part of the server replacement (stubs/server): feeds, comments, medias, geoloc and challenge namespaces.
package stubs.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import stubs.server.Handlers.Rec;

final class Social {
	private Social() {
	}

	// ---- feeds

	static String feeds(Handlers h, AppServer.User u, Xml q, Map<String, String> p, String op) {
		String obj = p.get("objectId");
		if ("add".equals(op)) {
			Rec f = new Rec();
			String id = Handlers.blank(p.get("feedId")) ? AppServer.newId() : p.get("feedId");
			f.put("feedID", id);
			f.put("objectID", p.get("excludes"));
			f.put("jid", u.name);
			f.put("type", p.get("type"));
			f.put("title", p.get("title"));
			f.put("summary", p.get("summary"));
			f.put("timestamp", String.valueOf(System.currentTimeMillis()));
			for (Map.Entry<String, String> e : p.entrySet()) {
				if (!f.containsKey(e.getKey()) && !"op".equals(e.getKey()) && !"offset".equals(e.getKey()) && !"feedId".equals(e.getKey())
						&& !"objectId".equals(e.getKey())) {
					f.put(e.getKey(), e.getValue());
				}
			}
			h.feeds.put(id, f);
			return Handlers.el(q, "<feedId>" + Xml.esc(id) + "</feedId>");
		} else if ("del".equals(op)) {
			Rec f = h.feeds.get(obj);
			if (f != null && u.name.equals(f.get("jid"))) {
				h.feeds.remove(obj);
			}
			return Handlers.el(q, "");
		} else if ("paise".equals(op)) {
			Set<String> s = Handlers.set(h.likes, "feed" + obj);
			if ("0".equals(p.get("v"))) {
				s.remove(u.name);
			} else {
				s.add(u.name);
			}
			return Handlers.el(q, "<count>" + s.size() + "</count>");
		}
		String who = p.get("jid") == null ? u.name : XmppServer.node(p.get("jid"));
		List<Rec> list = new ArrayList<Rec>();
		for (Rec f : h.feeds.values()) {
			String j = f.get("jid");
			boolean ok;
			if ("friendfeed".equals(op)) {
				ok = j.equals(u.name) || XmppServer.has(u.roster.get(j + "@" + AppServer.domain), "to");
			} else if ("myfeed".equals(op)) {
				ok = j.equals(who);
			} else if ("feedbyid".equals(op)) {
				ok = f.get("feedID").equals(p.get("feedId"));
			} else {
				ok = obj != null && obj.equals(f.get("objectID"));
			}
			if (ok && (p.get("excludes") == null || !("," + p.get("excludes") + ",").contains("," + f.get("feedID") + ","))) {
				list.add(0, f);
			}
		}
		StringBuilder sb = new StringBuilder();
		sb.append("<count>").append(list.size()).append("</count><offset>").append((int) Handlers.num(p.get("offset"))).append("</offset>");
		for (Rec f : Handlers.page(list, p)) {
			Rec r = new Rec(f);
			Rec prof = h.profile(f.get("jid"));
			r.put("username", prof.get("nickname"));
			r.put("avatarId", prof.get("avatarId"));
			int comments = 0;
			for (Rec c : h.comments.values()) {
				comments += f.get("feedID").equals(c.get("objectID")) ? 1 : 0;
			}
			r.put("commentCount", String.valueOf(comments));
			r.put("praiseCount", String.valueOf(Handlers.set(h.likes, "feed" + f.get("feedID")).size()));
			r.put("shareCount", "0");
			List<Xml> medias = new ArrayList<Xml>();
			for (Rec m : h.medias.values()) {
				if (f.get("feedID").equals(m.get("topicID")) || f.get("objectID") != null && f.get("objectID").equals(m.get("topicID"))) {
					medias.add(Xml.parseQuiet(Xml.el("item", null, Xml.fields(mediaItem(m)))));
				}
			}
			sb.append("<item>").append(Xml.fields(r));
			if (!medias.isEmpty()) {
				sb.append(Handlers.xmlItems("medias", Handlers.MEDIAS, medias));
			}
			sb.append("</item>");
		}
		return Handlers.el(q, sb.toString());
	}

	// ---- comments

	static String comments(Handlers h, AppServer.User u, Xml q, Map<String, String> p, String op) {
		String obj = p.get("objectID");
		if ("add".equals(op)) {
			String id = AppServer.newId();
			Rec c = new Rec();
			c.put("commentID", id);
			c.put("content", p.get("content"));
			c.put("jid", u.name);
			c.put("objectID", obj);
			c.put("objetcType", p.get("objectType"));
			c.put("parentID", Handlers.blank(p.get("parentID")) ? "0" : p.get("parentID"));
			c.put("submitDate", String.valueOf(System.currentTimeMillis()));
			h.comments.put(id, c);
			return Handlers.el(q, "<id>" + id + "</id>");
		} else if ("del".equals(op)) {
			Rec c = h.comments.get(obj);
			if (c == null) {
				c = h.comments.get(p.get("parentID"));
			}
			if (c != null && u.name.equals(c.get("jid"))) {
				h.comments.remove(c.get("commentID"));
			}
			return Handlers.el(q, "");
		}
		String parent = Handlers.blank(p.get("parentID")) ? "0" : p.get("parentID");
		List<Rec> list = new ArrayList<Rec>();
		for (Rec c : h.comments.values()) {
			long at = (long) Handlers.num(c.get("submitDate"));
			if (c.get("objectID").equals(obj) && (parent.equals(c.get("parentID")) || "0".equals(parent))
					&& (p.get("before") == null || at < Handlers.num(p.get("before")))
					&& (p.get("after") == null || at > Handlers.num(p.get("after")))) {
				list.add(0, c);
			}
		}
		StringBuilder sb = new StringBuilder();
		for (Rec c : Handlers.page(list, p)) {
			Rec r = new Rec(c);
			Rec prof = h.profile(c.get("jid"));
			r.put("avatarId", prof.get("avatarId"));
			r.put("username", prof.get("nickname"));
			int replies = 0;
			for (Rec o : h.comments.values()) {
				replies += c.get("commentID").equals(o.get("parentID")) ? 1 : 0;
			}
			r.put("replyCount", String.valueOf(replies));
			Rec parentRec = h.comments.get(c.get("parentID"));
			if (parentRec != null) {
				Rec pp = h.profile(parentRec.get("jid"));
				r.put("pJid", pp.get("jid"));
				r.put("pUsername", pp.get("nickname"));
				r.put("pAvatarId", pp.get("avatarId"));
			}
			sb.append("<comment>").append(Xml.fields(r)).append("</comment>");
		}
		return Handlers.el(q, sb.toString());
	}

	// ---- medias

	static Rec mediaItem(Rec m) {
		Rec r = new Rec();
		for (String k : new String[] { "id", "topicID", "jid", "size", "type", "height", "width", "url", "description", "creationDate" }) {
			r.put(k, m.get(k));
		}
		return r;
	}

	static String medias(Handlers h, AppServer.User u, Xml q, Map<String, String> p, String op) {
		String id = p.get("id");
		Rec m = id == null ? null : h.medias.get(id);
		if ("like".equals(op) || "del".equals(op) || "update".equals(op)) {
			if (m == null) {
				return null;
			}
			if ("like".equals(op)) {
				Handlers.set(h.likes, "media" + id).add(u.name);
			} else if (!u.name.equals(m.get("jid"))) {
				return null;
			} else if ("del".equals(op)) {
				h.medias.remove(id);
				h.mediaBytes.remove(id);
			} else {
				for (Map.Entry<String, String> e : p.entrySet()) {
					if (!"op".equals(e.getKey()) && !"id".equals(e.getKey())) {
						m.put(e.getKey(), e.getValue());
					}
				}
			}
			return Handlers.el(q, "");
		} else if ("dir".equals(op)) {
			Map<String, Rec> dirs = new LinkedHashMap<String, Rec>();
			for (Rec media : h.medias.values()) {
				if (u.name.equals(media.get("jid"))) {
					String g = String.valueOf(media.get("topicID"));
					Rec d = dirs.get(g);
					if (d == null) {
						d = new Rec();
						d.put("name", folder(h, media));
						d.put("url", g);
						d.put("count", "0");
						dirs.put(g, d);
					}
					d.put("count", String.valueOf(Integer.parseInt(d.get("count")) + 1));
					d.put("cover", media.get("id"));
				}
			}
			return Xml.data(new ArrayList<Rec>(dirs.values()));
		}
		String group = "photos".equals(op) ? p.get("group") : p.get("topicID");
		StringBuilder sb = new StringBuilder();
		for (Rec media : h.medias.values()) {
			String key = "photos".equals(op) ? folder(h, media) : media.get("topicID");
			if (group != null && group.equals(key) && ("search".equals(op) || u.name.equals(media.get("jid")))) {
				sb.append("<item>").append(Xml.fields(mediaItem(media))).append("</item>");
			}
		}
		return Handlers.el(q, sb.toString());
	}

	/** A photo folder's name as dir lists it; the app sends that name back as the photos group. */
	static String folder(Handlers h, Rec media) {
		String g = String.valueOf(media.get("topicID"));
		Rec t = h.topics.get(g);
		return t != null && t.get("subject") != null ? t.get("subject") : g;
	}

	// ---- geoloc

	static String geoloc(Handlers h, AppServer.User u, Xml q, Map<String, String> p, String op, boolean set) {
		if (set) {
			Rec pos = new Rec(p);
			if (Handlers.blank(pos.get("timestamp"))) {
				pos.put("timestamp", String.valueOf(System.currentTimeMillis()));
			}
			h.positions.put(u.name, pos);
			return Handlers.el(q, "");
		}
		double lat = Handlers.num(p.get("lat")), lon = Handlers.num(p.get("lon"));
		boolean near = p.get("lat") != null && p.get("lon") != null;
		double range = p.get("range") == null ? 100 : Handlers.num(p.get("range"));
		if ("traffic_pois".equals(op)) {
			String filter = p.get("filter") == null ? null : "," + p.get("filter") + ",";
			List<Xml> list = new ArrayList<Xml>();
			for (Xml poi : h.pois.values()) {
				double d = Handlers.km(lat, lon, Handlers.num(Handlers.val(poi, "latitude")), Handlers.num(Handlers.val(poi, "longitude")));
				if ((!near || d <= range) && (filter == null || filter.contains("," + Handlers.val(poi, "poiType") + ","))) {
					Xml c = poi.copy();
					c.attrs.remove("topic");
					list.add(c);
				}
			}
			return Handlers.el(q, Handlers.xmlItems("pois", Handlers.POIS, list));
		}
		List<String> names = new ArrayList<String>();
		if ("jids".equals(op)) {
			for (String j : String.valueOf(p.get("jids")).split(",")) {
				names.add(XmppServer.node(j.trim()));
			}
		} else if ("buddy".equals(op)) {
			for (Xml item : u.roster.values()) {
				names.add(XmppServer.node(item.attr("jid")));
			}
		} else if ("group".equals(op) || "topic".equals(op)) {
			String t = p.get("topicId") != null ? p.get("topicId") : p.get("topicID");
			names.addAll(Handlers.set(h.members, String.valueOf(t)));
		} else {
			names.addAll(h.positions.keySet());
		}
		StringBuilder sb = new StringBuilder();
		Map<String, Double> key = new HashMap<String, Double>();
		List<String> found = new ArrayList<String>();
		for (String n : names) {
			Rec pos = h.positions.get(n);
			if (n.equals(u.name) || pos == null || found.contains(n)) {
				continue;
			}
			double d = Handlers.km(lat, lon, Handlers.num(pos.get("lat")), Handlers.num(pos.get("lon")));
			boolean nearby = "nearby".equals(op) || "".equals(op);
			if (nearby && near && d > range || "1".equals(p.get("carpoolFlag")) && !"1".equals(pos.get("carpoolFlag"))
					|| nearby && p.get("sport") != null && !p.get("sport").equals(pos.get("sport"))) {
				continue;
			}
			found.add(n);
			key.put(n, d);
		}
		Handlers.sortBy(found, key);
		for (String n : found) {
			Rec pos = h.positions.get(n);
			Rec prof = h.profile(n);
			Rec r = new Rec();
			r.put("jid", n);
			r.put("lat", pos.get("lat"));
			r.put("lon", pos.get("lon"));
			r.put("speed", pos.get("speed") == null ? "0" : pos.get("speed"));
			r.put("timestamp", pos.get("timestamp"));
			r.put("avatarID", prof.get("avatarId"));
			r.put("nickname", prof.get("nickname"));
			r.put("sex", prof.get("sex"));
			sb.append("<item>").append(Xml.fields(r)).append("</item>");
		}
		return Handlers.el(q, sb.toString());
	}

	// ---- challenge

	static String challenge(Handlers h, AppServer.User u, Xml q, Map<String, String> p, String op) {
		String id = p.get("challengeId");
		Rec c = id == null ? null : h.challenges.get(id);
		if ("list".equals(op)) {
			StringBuilder sb = new StringBuilder();
			for (String cid : h.challenges.keySet()) {
				boolean joined = Handlers.set(h.members, "challenge" + cid).contains(u.name);
				if ("active".equals(p.get("listType")) == joined) {
					sb.append(challengeItem(h, u, cid, false));
				}
			}
			return Handlers.el(q, sb.toString());
		}
		if (c == null) {
			return null;
		}
		Set<String> joined = Handlers.set(h.members, "challenge" + id);
		List<Rec> teams = h.teams.get(id);
		if (teams == null) {
			teams = new ArrayList<Rec>();
			h.teams.put(id, teams);
		}
		if ("detail".equals(op)) {
			return Handlers.el(q, challengeItem(h, u, id, true));
		} else if ("teams".equals(op)) {
			return Handlers.el(q, "<teams>" + Xml.items(Handlers.page(teamRanks(h, id, teams), p)) + "</teams>");
		} else if ("join".equals(op)) {
			joined.add(u.name);
			Rec team = find(teams, p.get("groupId"));
			if (team != null) {
				Handlers.set(h.members, "team" + team.get("id")).add(u.name);
			}
		} else if ("leave".equals(op)) {
			if ("0".equals(c.get("can_leave"))) {
				return null;
			}
			joined.remove(u.name);
			for (Rec t : teams) {
				Handlers.set(h.members, "team" + t.get("id")).remove(u.name);
			}
		} else if ("addTeam".equals(op)) {
			Rec t = new Rec();
			t.put("id", AppServer.newId());
			t.put("name", p.get("name") == null ? u.info.get("nickname") : p.get("name"));
			t.put("creater", u.name);
			t.put("jid", u.name);
			t.put("maxMember", p.get("maxMember") == null ? "50" : p.get("maxMember"));
			t.put("desc", p.get("desc"));
			t.put("cover", p.get("cover"));
			teams.add(t);
			joined.add(u.name);
			Handlers.set(h.members, "team" + t.get("id")).add(u.name);
			return Handlers.el(q, "<id>" + t.get("id") + "</id>");
		} else if ("delTeam".equals(op)) {
			Rec t = find(teams, p.get("groupId"));
			if (t == null || !u.name.equals(t.get("creater"))) {
				return null;
			}
			teams.remove(t);
		} else if ("approve".equals(op)) {
			Rec t = find(teams, p.get("groupId"));
			if (t == null || !u.name.equals(t.get("creater"))) {
				return null;
			}
			Handlers.set(h.members, "team" + t.get("id")).add(XmppServer.node(p.get("jid")));
		} else {
			return null;
		}
		return Handlers.el(q, "<resultCode>0</resultCode>");
	}

	private static Rec find(List<Rec> teams, String id) {
		for (Rec t : teams) {
			if (t.get("id").equals(id)) {
				return t;
			}
		}
		return null;
	}

	/** Km of the app's challenge goals by index (ChallengeGoalType); COOPER and ONE_HOUR name no distance. */
	private static final double[] GOAL_KM = { 0, 0, .1, .2, .4, .8, 1, 1.5, 2, 3, 5, 10, 15, 20, 21.0975, 25, 30, 42.195, 50, 100,
			1.609344, 3.218688, 4.828032, 8.04672, 9.656064, 16.09344, 32.18688, 48.28032, 80.4672, 160.9344 };

	/**
	 * The standing of some participants (one, or a team's) in a challenge, from their workouts done since it started, of its
	 * sports: {value, rank key (lowest first), distance (km), active time (s), calories, workouts}. The value follows the
	 * challenge's type, in the order of the app's ChallengeRankingType: 1 workouts, 2 the fastest time (s) over the goal's
	 * distance, 3 calories, 4 active time (s), else distance (km); type 5 (first to reach the goal's km) puts those who
	 * reached it first by when they did.
	 */
	private static double[] standing(Handlers h, Rec c, Set<String> who) {
		int type = (int) Handlers.num(c.get("type"));
		double goal = Handlers.num(c.get("goal"));
		double goalKm = type != 2 ? goal : goal < GOAL_KM.length ? GOAL_KM[(int) goal] : 0;
		String sports = "," + String.valueOf(c.get("sports")) + ",";
		List<Xml> done = new ArrayList<Xml>();
		Map<Xml, Double> start = new HashMap<Xml, Double>();
		for (Xml w : h.workouts.values()) {
			if (who.contains(Handlers.val(w, "jid")) && Handlers.num(Handlers.val(w, "starttime")) >= Handlers.num(c.get("startTime"))
					&& (c.get("sports") == null || sports.contains("," + Handlers.val(w, "sportId") + ","))) {
				done.add(w);
				start.put(w, Handlers.num(Handlers.val(w, "starttime")));
			}
		}
		Handlers.sortBy(done, start);
		double km = 0, seconds = 0, kcal = 0, fastest = 0, reached = 0;
		for (Xml w : done) {
			double d = Handlers.num(Handlers.val(w, "distance")), t = Handlers.num(Handlers.val(w, "duration"));
			km += d;
			seconds += t;
			kcal += Handlers.num(Handlers.val(w, "calories"));
			if (goalKm > 0 && d >= goalKm && (fastest == 0 || t * goalKm / d < fastest)) {
				fastest = t * goalKm / d;
			}
			if (goalKm > 0 && km >= goalKm && reached == 0) {
				reached = start.get(w) + t * 1000;
			}
		}
		double value = type == 1 ? done.size() : type == 2 ? fastest : type == 3 ? kcal : type == 4 ? seconds : km;
		// the most ranks first, but the fastest time the least, and those who reached the goal by when they did
		double key = type == 2 ? (fastest == 0 ? Double.MAX_VALUE : fastest) : type == 5 && reached > 0 ? reached - 1e13 : -value;
		return new double[] { value, key, km, seconds, kcal, done.size() };
	}

	/** Participants ranked; each one's id is his number in the challenge (the order of joining), as the app reads it. */
	private static List<Rec> ranks(Handlers h, Rec c, Iterable<String> people, List<String> joined) {
		List<Rec> list = new ArrayList<Rec>();
		Map<Rec, Double> key = new HashMap<Rec, Double>();
		for (String n : people) {
			Rec prof = h.profile(n);
			Rec r = new Rec();
			r.put("id", String.valueOf(joined.indexOf(n) + 1));
			r.put("jid", n);
			double[] v = standing(h, c, java.util.Collections.singleton(n));
			r.put("value", Handlers.fmt(v[0]));
			r.put("name", prof.get("nickname"));
			r.put("sex", prof.get("sex"));
			r.put("avatar", prof.get("avatarId"));
			key.put(r, v[1]);
			list.add(r);
		}
		Handlers.sortBy(list, key);
		for (int i = 0; i < list.size(); i++) {
			list.get(i).put("rank", String.valueOf(i + 1));
		}
		return list;
	}

	private static List<Rec> teamRanks(Handlers h, String id, List<Rec> teams) {
		Rec c = h.challenges.get(id);
		List<Rec> list = new ArrayList<Rec>();
		Map<Rec, Double> key = new HashMap<Rec, Double>();
		for (Rec t : teams) {
			Rec r = new Rec(t);
			Set<String> m = Handlers.set(h.members, "team" + t.get("id"));
			double[] v = standing(h, c, m);
			r.put("value", Handlers.fmt(v[0]));
			r.put("memberCount", String.valueOf(m.size()));
			r.put("joinFlag", "0");
			key.put(r, v[1]);
			list.add(r);
		}
		Handlers.sortBy(list, key);
		for (int i = 0; i < list.size(); i++) {
			list.get(i).put("rank", String.valueOf(i + 1));
		}
		return list;
	}

	private static String challengeItem(Handlers h, AppServer.User u, String id, boolean detail) {
		Rec c = h.challenges.get(id);
		Set<String> joined = Handlers.set(h.members, "challenge" + id);
		Rec r = new Rec(c);
		r.put("challengeId", id);
		r.put("listType", joined.contains(u.name) ? "active" : "explore");
		r.put("isJoined", joined.contains(u.name) ? "1" : "0");
		r.put("size", String.valueOf(joined.size()));
		double[] all = standing(h, c, joined);
		r.put("totalDistance", Handlers.fmt(all[2]));
		r.put("totalDuration", String.valueOf(Math.round(all[3])));
		r.put("totalCalories", String.valueOf(Math.round(all[4])));
		r.put("totalWorkouts", Handlers.fmt(all[5]));
		r.remove("startTime");
		StringBuilder sb = new StringBuilder("<item>").append(Xml.fields(r));
		if (detail) {
			List<String> friends = new ArrayList<String>();
			for (String n : joined) {
				if (n.equals(u.name) || XmppServer.has(u.roster.get(n + "@" + AppServer.domain), "to")) {
					friends.add(n);
				}
			}
			List<String> order = new ArrayList<String>(joined);
			sb.append("<ranks>").append(Xml.items(ranks(h, c, joined, order))).append("</ranks>");
			sb.append("<friends>").append(Xml.items(ranks(h, c, friends, order))).append("</friends>");
			List<Rec> teams = h.teams.get(id);
			sb.append("<teams>").append(Xml.items(teamRanks(h, id, teams == null ? new ArrayList<Rec>() : teams))).append("</teams>");
		}
		return sb.append("</item>").toString();
	}
}
