// Part of the server replacement (stubs/server): the topic namespace (topics, members, workouts, tracks, POIs, ranks).
package stubs.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import stubs.server.Handlers.Rec;

final class Topics {
	/** Request params that describe the request, not the topic. */
	private static final List<String> NOT_STORED = java.util.Arrays.asList("op", "offset", "reason", "extras");

	private Topics() {
	}

	static String handle(Handlers h, AppServer.User u, Xml q, Map<String, String> p, String op, boolean set) {
		String id = p.get("topicID") != null ? p.get("topicID") : p.get("topicId");
		Rec t = id == null ? null : h.topics.get(id);
		String me = u.name;
		if ("save".equals(op)) {
			if (Handlers.blank(id)) {
				id = AppServer.newId();
			}
			if (t == null) {
				t = new Rec();
				t.put("jid", me);
				t.put("createionDate", String.valueOf(System.currentTimeMillis()));
				h.topics.put(id, t);
				Handlers.set(h.members, id).add(me);
			} else if (!me.equals(t.get("jid"))) {
				return null;
			}
			for (Map.Entry<String, String> e : p.entrySet()) {
				if (!NOT_STORED.contains(e.getKey())) {
					t.put(e.getKey(), e.getValue());
				}
			}
			t.put("topicID", id);
			if ("0".equals(t.get("type")) && Handlers.blank(t.get("roomID"))) { // a group's chat room
				t.put("roomID", id + "@conference." + AppServer.domain);
			}
			String x = Handlers.b64(p.get("extras"));
			if (x != null && x.startsWith("<")) {
				t.put("\u0000x", x);
			}
			savePois(h, q, id, me);
			return Handlers.el(q, item(h, id, me));
		} else if ("poi".equals(op) && set) {
			List<Xml> saved = savePois(h, q, id, me);
			return Handlers.el(q, Handlers.xmlItems("pois", Handlers.POIS, saved));
		} else if ("workout".equals(op) && set) {
			Xml ext = q.child("workout");
			for (Xml w : ext == null ? new ArrayList<Xml>() : ext.children) {
				String wid = Handlers.val(w, "workoutId");
				if (Handlers.blank(wid)) {
					wid = AppServer.newId();
					Handlers.put(w, "workoutId", wid);
				}
				Xml old = h.workouts.get(wid);
				if (old != null && !me.equals(Handlers.val(old, "jid"))) {
					return null;
				}
				Handlers.put(w, "jid", me);
				Handlers.put(w, "username", me);
				Handlers.put(w, "avatarId", u.info.get("avatarId"));
				Handlers.put(w, "shareFlag", p.get("shareFlag"));
				h.workouts.put(wid, w);
			}
			return Handlers.el(q, "");
		} else if ("track".equals(op)) {
			String wid = p.get("workoutId");
			List<Xml> list = h.tracks.get(wid);
			if (list == null) {
				list = new ArrayList<Xml>();
				h.tracks.put(wid, list);
			}
			if (set) {
				Xml ext = q.child("tracks");
				for (Xml pt : ext == null ? new ArrayList<Xml>() : ext.children) {
					list.add(pt);
				}
				return Handlers.el(q, "");
			}
			int from = (int) Handlers.num(p.get("offset"));
			List<Xml> page = from >= list.size() ? new ArrayList<Xml>() : list.subList(from, Math.min(list.size(), from + 100));
			return Handlers.el(q, Handlers.xmlItems("tracks", Handlers.TRACKS, page));
		} else if ("workout".equals(op) || "get_workout_by_object_id".equals(op) || "workout_detail".equals(op)
				|| "get_workout_by_group".equals(op)) {
			List<Xml> list = new ArrayList<Xml>();
			for (Xml w : h.workouts.values()) {
				boolean ok;
				if ("workout_detail".equals(op)) {
					ok = Handlers.val(w, "workoutId").equals(p.get("workoutId"));
				} else if ("get_workout_by_group".equals(op)) {
					ok = XmppServer.node(p.get("jid")).equals(Handlers.val(w, "jid"))
							&& Handlers.date((long) Handlers.num(Handlers.val(w, "starttime"))).equals(p.get("group"));
				} else {
					String obj = "workout".equals(op) ? id : p.get("objectId");
					ok = obj != null && obj.equals(Handlers.val(w, "topicId"));
				}
				if (ok && (!"0".equals(Handlers.val(w, "shareFlag")) || me.equals(Handlers.val(w, "jid")))) {
					list.add(w);
				}
			}
			return Handlers.el(q, Handlers.xmlItems("workout", Handlers.WORKOUT, list));
		} else if ("get_workout_group".equals(op)) {
			Map<String, Integer> groups = new LinkedHashMap<String, Integer>();
			String who = p.get("jid") == null ? me : XmppServer.node(p.get("jid"));
			for (Xml w : h.workouts.values()) {
				if (who.equals(Handlers.val(w, "jid"))) {
					String g = Handlers.date((long) Handlers.num(Handlers.val(w, "starttime")));
					groups.put(g, groups.containsKey(g) ? groups.get(g) + 1 : 1);
				}
			}
			List<Rec> items = new ArrayList<Rec>();
			for (Map.Entry<String, Integer> e : groups.entrySet()) {
				Rec r = new Rec();
				r.put("name", e.getKey());
				r.put("count", String.valueOf(e.getValue()));
				items.add(r);
			}
			return Xml.data(items);
		} else if ("del_workout".equals(op)) {
			Xml w = h.workouts.get(p.get("workoutId"));
			if (w != null && me.equals(Handlers.val(w, "jid"))) {
				h.workouts.remove(p.get("workoutId"));
				h.tracks.remove(p.get("workoutId"));
			}
			return Handlers.el(q, "");
		} else if ("update_description".equals(op)) {
			Xml w = h.workouts.get(id);
			if (w == null || !me.equals(Handlers.val(w, "jid"))) {
				return null;
			}
			for (Map.Entry<String, String> e : p.entrySet()) {
				if (!"op".equals(e.getKey()) && !"topicID".equals(e.getKey()) && !"type".equals(e.getKey())) {
					Handlers.put(w, e.getKey(), e.getValue());
				}
			}
			return Handlers.el(q, "");
		} else if ("poi_flag".equals(op) || "poi_thanks".equals(op) || "del_poi".equals(op)) {
			String pid = "del_poi".equals(op) ? p.get("poiId") : p.get("id");
			Xml poi = h.pois.get(pid);
			if (poi == null) {
				return null;
			}
			if ("poi_thanks".equals(op)) {
				Handlers.put(poi, "thanks", Handlers.fmt(Handlers.num(Handlers.val(poi, "thanks")) + 1));
			} else if ("del_poi".equals(op) ? me.equals(Handlers.val(poi, "jid")) : "1".equals(p.get("flag"))) {
				h.pois.remove(pid);
			} else if ("2".equals(p.get("flag"))) {
				Handlers.set(h.dislikes, "poi" + pid).add(me);
			}
			return Handlers.el(q, "");
		} else if ("addAffiliation".equals(op) || "delAffiliation".equals(op)) {
			Set<String> s = Handlers.set(h.affiliations, p.get("objectID"));
			for (String a : String.valueOf(p.get("allilationIds")).split(",")) {
				if (a.trim().length() > 0) {
					if ("addAffiliation".equals(op)) {
						s.add(a.trim());
					} else {
						s.remove(a.trim());
					}
				}
			}
			return Handlers.el(q, "");
		} else if ("member".equals(op)) {
			List<Rec> list = new ArrayList<Rec>();
			for (String m : Handlers.set(h.members, id)) {
				list.add(h.profile(m));
			}
			return Xml.data(Handlers.page(list, p));
		} else if ("topic_ranks".equals(op)) {
			return Handlers.el(q, "<ranks>" + Xml.items(Handlers.page(ranks(h, id), p)) + "</ranks>");
		} else if (op.startsWith("nearby") || "mytopic".equals(op) || "topic_in_group".equals(op) || "group_in_topic".equals(op)
				|| "mygroup".equals(op)) {
			return Handlers.el(q, query(h, me, p, op));
		}
		// operations on one topic
		if (t == null) {
			return null;
		}
		boolean owner = me.equals(t.get("jid"));
		Set<String> members = Handlers.set(h.members, id);
		if ("detail".equals(op)) {
			Handlers.set(h.visitors, id).add(me);
			return Handlers.el(q, item(h, id, me));
		} else if ("join".equals(op)) {
			if ("1".equals(t.get("membersOnly")) && !owner) {
				Handlers.set(h.applied, id).add(me);
				request(t.get("jid"), me, "apply", id, t);
			} else {
				members.add(me);
			}
		} else if ("approve".equals(op) || "decline".equals(op)) {
			String who = XmppServer.node(p.get("opprover"));
			if (!owner || !Handlers.set(h.applied, id).remove(who)) {
				return null;
			}
			if ("approve".equals(op)) {
				members.add(who);
			}
		} else if ("invite".equals(op)) {
			for (String j : String.valueOf(p.get("jid")).split(",")) {
				if (j.trim().length() > 0) {
					Handlers.set(h.invited, id).add(XmppServer.node(j.trim()));
					request(XmppServer.node(j.trim()), me, "invite", id, t);
				}
			}
		} else if ("invite_accept".equals(op) || "invite_refused".equals(op)) {
			if (!Handlers.set(h.invited, id).remove(me)) {
				return null;
			}
			if ("invite_accept".equals(op)) {
				members.add(me);
			}
		} else if ("addMember".equals(op) || "delMember".equals(op)) {
			// a member leaves by removing itself (TopicDetailView's exit)
			if (!owner && !("delMember".equals(op) && me.equals(XmppServer.node(String.valueOf(p.get("members")).trim())))) {
				return null;
			}
			for (String j : String.valueOf(p.get("members")).split(",")) {
				String m = XmppServer.node(j.trim());
				if (m.length() > 0 && !m.equals(t.get("jid"))) {
					if ("addMember".equals(op)) {
						members.add(m);
					} else {
						members.remove(m);
					}
				}
			}
		} else if ("observe".equals(op)) {
			Handlers.set(h.observers, id).add(me);
		} else if ("unobserve".equals(op)) {
			Handlers.set(h.observers, id).remove(me);
		} else if ("exitTopic".equals(op)) {
			if (owner) {
				return null;
			}
			members.remove(me);
		} else if ("like".equals(op)) {
			Handlers.set(h.likes, id).add(me);
			Handlers.set(h.dislikes, id).remove(me);
		} else if ("dislike".equals(op)) {
			Handlers.set(h.dislikes, id).add(me);
			Handlers.set(h.likes, id).remove(me);
		} else if (owner && "del".equals(op)) {
			h.topics.remove(id);
			h.members.remove(id);
		} else if (owner && ("publish".equals(op) || "unpublish".equals(op))) {
			t.put("published", "publish".equals(op) ? "1" : "0");
		} else if (owner && "cover".equals(op)) {
			t.put("coverId", p.get("coverId"));
		} else {
			return null;
		}
		return Handlers.el(q, h.topics.containsKey(id) ? item(h, id, me) : "");
	}

	/** Tells a user of a join request or an invitation: a message with x in topic#apply|invite (jid = who sent it, topicID). */
	private static void request(String to, String from, String kind, String id, Rec t) {
		String jid = from + "@" + AppServer.domain;
		Xml m = Xml.parseQuiet("<message xmlns=\"jabber:client\" type=\"chat\" from=\"" + Xml.esc(jid) + "\"><subject>"
				+ Xml.esc(t.get("subject")) + "</subject><body>" + Xml.esc(t.get("subject")) + "</body><x xmlns=\"http://jabber.org/protocol/topic#"
				+ kind + "\"><jid>" + Xml.esc(jid) + "</jid><topicID>" + id + "</topicID></x></message>");
		AppServer.xmpp.deliver(m, to + "@" + AppServer.domain);
	}

	private static List<Xml> savePois(Handlers h, Xml q, String topicId, String me) {
		List<Xml> saved = new ArrayList<Xml>();
		Xml ext = q.child("pois");
		for (Xml poi : ext == null ? new ArrayList<Xml>() : ext.children) {
			String pid = Handlers.val(poi, "id");
			if (Handlers.blank(pid) || h.pois.containsKey(pid) && !me.equals(Handlers.val(h.pois.get(pid), "jid"))) {
				pid = AppServer.newId();
				Handlers.put(poi, "id", pid);
			}
			AppServer.User u = AppServer.user(me);
			Handlers.put(poi, "jid", me);
			Handlers.put(poi, "username", u.info.get("nickname"));
			Handlers.put(poi, "avatarId", u.info.get("avatarId"));
			if (Handlers.val(poi, "submitDate") == null) {
				Handlers.put(poi, "submitDate", String.valueOf(System.currentTimeMillis()));
			}
			if (topicId != null) {
				poi.attrs.put("topic", topicId);
			}
			h.pois.put(pid, poi);
			saved.add(poi);
		}
		return saved;
	}

	/** Ranks of a topic's members from the workouts uploaded to it, longest distance first. */
	static List<Rec> ranks(Handlers h, String topicId) {
		Map<String, double[]> sums = new LinkedHashMap<String, double[]>();
		Map<String, String> lastWorkout = new HashMap<String, String>();
		for (Xml w : h.workouts.values()) {
			if (topicId != null && topicId.equals(Handlers.val(w, "topicId"))) {
				String j = Handlers.val(w, "jid");
				double[] s = sums.get(j);
				if (s == null) {
					s = new double[5];
					sums.put(j, s);
				}
				s[0] += Handlers.num(Handlers.val(w, "distance"));
				s[1] += Handlers.num(Handlers.val(w, "duration"));
				s[2] += Handlers.num(Handlers.val(w, "calories"));
				s[3]++;
				s[4] = Math.max(s[4], Handlers.num(Handlers.val(w, "starttime")));
				lastWorkout.put(j, Handlers.val(w, "workoutId"));
			}
		}
		List<String> order = new ArrayList<String>(sums.keySet());
		Map<String, Double> key = new HashMap<String, Double>();
		for (String j : order) {
			key.put(j, -sums.get(j)[0]);
		}
		Handlers.sortBy(order, key);
		List<Rec> list = new ArrayList<Rec>();
		for (String j : order) {
			double[] s = sums.get(j);
			Rec r = new Rec();
			r.put("jid", j);
			r.put("topicId", topicId);
			r.put("groupId", "0");
			r.put("type", "distance");
			r.put("updateTime", Handlers.fmt(s[4]));
			r.put("joinTime", Handlers.fmt(s[4]));
			r.put("calories", String.valueOf((int) s[2]));
			r.put("distance", Handlers.fmt(s[0]));
			r.put("duration", Handlers.fmt(s[1]));
			r.put("workouts", Handlers.fmt(s[3]));
			r.put("rank", String.valueOf(list.size() + 1));
			r.put("workoutId", lastWorkout.get(j));
			r.put("value", Handlers.fmt(s[0]));
			r.put("nickname", h.profile(j).get("nickname"));
			list.add(r);
		}
		return list;
	}

	/** Topic lists (and nearby users) as topic#item elements. */
	private static String query(Handlers h, String me, Map<String, String> p, String op) {
		double lat = Handlers.num(p.get("lat")), lon = Handlers.num(p.get("lon"));
		boolean near = p.get("lat") != null && p.get("lon") != null;
		StringBuilder sb = new StringBuilder();
		if ("nearby_user2".equals(op)) {
			List<String> names = new ArrayList<String>();
			Map<String, Double> key = new HashMap<String, Double>();
			for (AppServer.User u : AppServer.users.values()) {
				Rec pos = h.positions.get(u.name);
				String words = p.get("words");
				if (u.name.equals(me) || pos == null || !Handlers.blank(p.get("sex")) && !p.get("sex").equals(u.info.get("sex"))
						|| words != null && words.length() > 0 && !(u.name + u.info.get("nickname")).contains(words)) {
					continue;
				}
				names.add(u.name);
				key.put(u.name, near ? Handlers.km(lat, lon, Handlers.num(pos.get("lat")), Handlers.num(pos.get("lon"))) : 0);
			}
			Handlers.sortBy(names, key);
			for (String n : Handlers.page(names, p)) {
				Rec r = h.profile(n);
				AppServer.User u = AppServer.user(n);
				r.put("username", u.info.get("nickname"));
				r.put("birthday", u.info.get("birthday"));
				r.put("locLat", h.positions.get(n).get("lat"));
				r.put("locLon", h.positions.get(n).get("lon"));
				r.put("locDate", h.positions.get(n).get("timestamp"));
				r.put("distance", Handlers.fmt(key.get(n)));
				sb.append(Xml.el("item", Handlers.ITEM, Xml.fields(r)));
			}
			return sb.toString();
		}
		String id = p.get("topicID");
		List<String> ids = new ArrayList<String>();
		Map<String, Double> key = new HashMap<String, Double>();
		for (Map.Entry<String, Rec> e : h.topics.entrySet()) {
			String tid = e.getKey();
			Rec t = e.getValue();
			boolean ok;
			if ("mytopic".equals(op) || "mygroup".equals(op)) {
				ok = me.equals(t.get("jid")) || Handlers.set(h.members, tid).contains(me) || Handlers.set(h.observers, tid).contains(me);
				ok &= !"mygroup".equals(op) || "0".equals(t.get("type"));
				ok &= Handlers.blank(p.get("affiliation")) || p.get("affiliation").equals(me.equals(t.get("jid")) ? "0"
						: Handlers.set(h.members, tid).contains(me) ? "1" : Handlers.set(h.observers, tid).contains(me) ? "2" : "-1");
			} else if ("topic_in_group".equals(op)) {
				ok = Handlers.set(h.affiliations, id).contains(tid) || id != null && id.equals(t.get("groupId"))
						|| id != null && t.get("\u0000x") != null && id.equals(Handlers.val(Xml.parseQuiet(t.get("\u0000x")), "rids"));
				ok &= Handlers.blank(p.get("topicType")) || p.get("topicType").equals(t.get("type"));
			} else if ("group_in_topic".equals(op)) {
				ok = Handlers.set(h.affiliations, tid).contains(id);
			} else {
				ok = !"0".equals(t.get("published")) && (p.get("name") == null || String.valueOf(t.get("subject")).contains(p.get("name")));
			}
			if (!"topic_in_group".equals(op) && !"group_in_topic".equals(op)) {
				ok &= p.get("type") == null || p.get("type").equals(t.get("type"));
				ok &= Handlers.blank(p.get("goalType")) || p.get("goalType").equals(t.get("goalType"));
			}
			for (String f : new String[] { "brandId", "categoryId" }) {
				ok &= Handlers.blank(p.get(f)) || p.get(f).equals(t.get(f));
			}
			if (ok) {
				ids.add(tid);
				key.put(tid, near && t.get("startLat") != null ? Handlers.km(lat, lon, Handlers.num(t.get("startLat")),
						Handlers.num(t.get("startLon"))) : -Handlers.num(t.get("createionDate")));
			}
		}
		Handlers.sortBy(ids, key);
		for (String tid : Handlers.page(ids, p)) {
			sb.append(item(h, tid, me));
		}
		return sb.toString();
	}

	/** One topic as the app's TopicIQProvider reads it, with the requester's affiliation. */
	static String item(Handlers h, String id, String me) {
		Rec t = h.topics.get(id);
		Rec r = new Rec();
		String x = null;
		for (Map.Entry<String, String> e : t.entrySet()) {
			if (e.getKey().startsWith("\u0000")) {
				x = e.getValue();
			} else if (!"published".equals(e.getKey())) {
				r.put(e.getKey(), e.getValue());
			}
		}
		String owner = t.get("jid");
		Rec prof = h.profile(owner);
		AppServer.User ou = AppServer.user(owner);
		r.put("username", prof.get("nickname"));
		r.put("avatarId", prof.get("avatarId"));
		r.put("sex", prof.get("sex"));
		if (ou != null && ou.info.get("birthday") != null) {
			r.put("birthday", ou.info.get("birthday"));
		}
		Set<String> members = Handlers.set(h.members, id);
		r.put("affiliation", me.equals(owner) ? "0" : members.contains(me) ? "1" : Handlers.set(h.observers, id).contains(me) ? "2"
				: Handlers.set(h.applied, id).contains(me) ? "3" : "-1");
		r.put("memberCount", String.valueOf(members.size()));
		r.put("likes", join(Handlers.set(h.likes, id)));
		r.put("dislikes", join(Handlers.set(h.dislikes, id)));
		r.put("visitors", join(Handlers.set(h.visitors, id)));
		r.put("observedCount", String.valueOf(Handlers.set(h.observers, id).size()));
		int comments = 0;
		for (Rec c : h.comments.values()) {
			comments += id.equals(c.get("objectID")) ? 1 : 0;
		}
		r.put("commentCount", String.valueOf(comments));
		List<Xml> pois = new ArrayList<Xml>();
		for (Xml poi : h.pois.values()) {
			if (id.equals(poi.attr("topic"))) {
				Xml c = poi.copy();
				c.attrs.remove("topic");
				pois.add(c);
			}
		}
		for (String k : new ArrayList<String>(r.keySet())) {
			if ("".equals(r.get(k))) {
				r.remove(k);
			}
		}
		List<Xml> people = new ArrayList<Xml>();
		for (String m : members) {
			people.add(Xml.parseQuiet(Xml.el("item", null, Xml.fields(h.profile(m)))));
		}
		return Xml.el("item", Handlers.ITEM, Xml.fields(r) + (pois.isEmpty() ? "" : Handlers.xmlItems("pois", Handlers.POIS, pois))
				+ Handlers.xmlItems("members", Handlers.MEMBERS, people) + (x == null ? "" : x));
	}

	static String join(Set<String> s) {
		StringBuilder sb = new StringBuilder();
		for (String v : s) {
			sb.append(sb.length() > 0 ? "," : "").append(v);
		}
		return sb.toString();
	}
}
