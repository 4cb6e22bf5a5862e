// Part of the server replacement (stubs/server): a plain XMPP server (SASL PLAIN, bind, roster, presence, messages, MUC, privacy).
package stubs.server;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

final class XmppServer implements Runnable {
	static final String SASL = "urn:ietf:params:xml:ns:xmpp-sasl";
	static final String ROSTER = "jabber:iq:roster";
	static final String MUC_USER = "http://jabber.org/protocol/muc#user";

	private final ServerSocket socket;
	private final Thread accept;
	/** Open sessions by full JID; rooms by bare room JID, then nick. Both guarded by AppServer.users. */
	final Map<String, Client> sessions = new LinkedHashMap<String, Client>();
	final Map<String, Map<String, Client>> rooms = new LinkedHashMap<String, Map<String, Client>>();
	private int pushes;

	XmppServer(int port) throws IOException {
		socket = new ServerSocket();
		socket.setReuseAddress(true);
		socket.bind(new java.net.InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 50);
		accept = new Thread(this, "xmpp-accept");
		accept.setDaemon(true);
		accept.start();
	}

	int port() {
		return socket.getLocalPort();
	}

	void close() {
		try {
			socket.close();
			// the port is free once the blocked accept has returned
			accept.join(2000);
		} catch (Exception e) {
		}
		List<Client> all;
		synchronized (AppServer.users) {
			all = new ArrayList<Client>(sessions.values());
		}
		for (Client c : all) {
			c.close();
		}
	}

	public void run() {
		while (!socket.isClosed()) {
			try {
				Socket s = socket.accept();
				Thread t = new Thread(new Client(s), "xmpp-client");
				t.setDaemon(true);
				t.start();
			} catch (IOException e) {
				return;
			}
		}
	}

	static String bare(String jid) {
		if (jid == null) {
			return null;
		}
		int i = jid.indexOf('/');
		return i < 0 ? jid : jid.substring(0, i);
	}

	static String node(String jid) {
		int i = jid == null ? -1 : jid.indexOf('@');
		return i < 0 ? jid : jid.substring(0, i);
	}

	static String resource(String jid) {
		int i = jid == null ? -1 : jid.indexOf('/');
		return i < 0 ? null : jid.substring(i + 1);
	}

	/** Available sessions of a user (or the one session a full JID names). */
	List<Client> targets(String jid) {
		List<Client> list = new ArrayList<Client>();
		Client c = sessions.get(jid);
		if (c != null) {
			list.add(c);
			return list;
		}
		String b = bare(jid);
		for (Client s : sessions.values()) {
			if (b.equals(s.bare) && s.available) {
				list.add(s);
			}
		}
		return list;
	}

	/** Delivers a stanza to a user, or keeps messages and subscription requests while the user is offline. */
	void deliver(Xml st, String to) {
		st.attrs.put("to", to);
		List<Client> list = targets(to);
		if (list.isEmpty()) {
			AppServer.User u = AppServer.user(node(to));
			if (u != null && ("message".equals(st.name) || "subscribe".equals(st.attr("type")))) {
				u.offline.add(st);
			}
			return;
		}
		for (Client c : list) {
			c.send(st.toXml());
		}
	}

	Xml rosterItem(AppServer.User u, String contact) {
		Xml item = u.roster.get(contact);
		if (item == null) {
			item = new Xml("item", ROSTER);
			item.attrs.put("jid", contact);
			item.attrs.put("subscription", "none");
			u.roster.put(contact, item);
		}
		return item;
	}

	/** Sends a roster push of one item to every session of the user. */
	void push(AppServer.User u, Xml item) {
		String xml = "<iq type=\"set\" id=\"push" + (++pushes) + "\"><query xmlns=\"" + ROSTER + "\">" + item.toXml(ROSTER)
				+ "</query></iq>";
		for (Client c : sessions.values()) {
			if (u.name.equals(c.user)) {
				c.send(xml);
			}
		}
	}

	static boolean has(Xml item, String sub) {
		String s = item == null ? "none" : item.attr("subscription");
		return "both".equals(s) || sub.equals(s);
	}

	static void set(Xml item, String sub, boolean on) {
		boolean to = has(item, "to"), from = has(item, "from");
		if ("to".equals(sub)) {
			to = on;
		} else {
			from = on;
		}
		item.attrs.put("subscription", to && from ? "both" : to ? "to" : from ? "from" : "none");
	}

	/** Subscription handling for a presence of type subscribe, subscribed, unsubscribe or unsubscribed. */
	void subscription(Client from, Xml st, String type) {
		String to = bare(st.attr("to"));
		AppServer.User me = AppServer.user(from.user);
		AppServer.User other = AppServer.user(node(to));
		// a request or an approval adds the contact; a refusal or an unsubscribe changes only entries that exist
		boolean add = "subscribe".equals(type) || "subscribed".equals(type);
		Xml mine = add ? rosterItem(me, to) : me.roster.get(to);
		Xml theirs = other == null ? null : "subscribed".equals(type) ? rosterItem(other, from.bare) : other.roster.get(from.bare);
		if ("subscribe".equals(type)) {
			mine.attrs.put("ask", "subscribe");
		} else if ("subscribed".equals(type)) {
			set(mine, "from", true);
			if (theirs != null) {
				set(theirs, "to", true);
				theirs.attrs.remove("ask");
			}
		} else if ("unsubscribe".equals(type)) {
			if (mine != null) {
				set(mine, "to", false);
				mine.attrs.remove("ask");
			}
			if (theirs != null) {
				set(theirs, "from", false);
			}
		} else {
			if (mine != null) {
				set(mine, "from", false);
			}
			if (theirs != null) {
				set(theirs, "to", false);
				theirs.attrs.remove("ask");
			}
		}
		if (mine != null) {
			push(me, mine);
		}
		st.attrs.put("from", from.bare);
		if (other != null) {
			if (!"subscribe".equals(type) && theirs != null) {
				push(other, theirs);
			}
			deliver(st, to);
			if ("subscribed".equals(type) && from.available && from.presence != null) {
				for (Client c : targets(to)) {
					Xml p = from.presence.copy();
					p.attrs.put("from", from.jid);
					p.attrs.put("to", c.jid);
					c.send(p.toXml());
				}
			}
		}
	}

	/** Sends a session's presence to the contacts that see it and to the user's other sessions. */
	void broadcast(Client from, Xml presence) {
		AppServer.User me = AppServer.user(from.user);
		for (Client c : new ArrayList<Client>(sessions.values())) {
			if (c == from || !c.available) {
				continue;
			}
			if (c.user.equals(from.user) || has(me.roster.get(c.bare), "from")) {
				Xml p = presence.copy();
				p.attrs.put("from", from.jid);
				p.attrs.put("to", c.jid);
				c.send(p.toXml());
			}
		}
	}

	/** MUC presence: join, change or leave a room. */
	void roomPresence(Client from, Xml st) {
		String to = st.attr("to");
		String room = bare(to);
		String nick = resource(to);
		Map<String, Client> occupants = rooms.get(room);
		boolean leave = "unavailable".equals(st.attr("type"));
		if (leave) {
			if (occupants != null && occupants.get(nick) == from) {
				roomSend(occupants, room, nick, st, from, true);
				occupants.remove(nick);
				if (occupants.isEmpty()) {
					rooms.remove(room);
				}
			}
			return;
		}
		if (nick == null) {
			return;
		}
		if (occupants == null) {
			occupants = new LinkedHashMap<String, Client>();
			rooms.put(room, occupants);
		}
		Client held = occupants.get(nick);
		if (held != null && held != from) {
			from.send("<presence type=\"error\" from=\"" + Xml.esc(to) + "\"><error type=\"cancel\"><conflict xmlns=\""
					+ "urn:ietf:params:xml:ns:xmpp-stanzas\"/></error></presence>");
			return;
		}
		if (held == null) {
			for (Map.Entry<String, Client> e : occupants.entrySet()) {
				Xml p = e.getValue().roomPresence == null ? new Xml("presence", "jabber:client") : e.getValue().roomPresence.get(room).copy();
				p.attrs.remove("type");
				from.send(occupant(p, room, e.getKey(), e.getValue(), from, false).toXml());
			}
			occupants.put(nick, from);
		}
		if (from.roomPresence == null) {
			from.roomPresence = new LinkedHashMap<String, Xml>();
		}
		from.roomPresence.put(room, st);
		roomSend(occupants, room, nick, st, from, false);
	}

	private void roomSend(Map<String, Client> occupants, String room, String nick, Xml st, Client from, boolean leaving) {
		for (Client c : occupants.values()) {
			Xml p = st.copy();
			c.send(occupant(p, room, nick, from, c, c == from).toXml());
		}
		if (leaving && from.roomPresence != null) {
			from.roomPresence.remove(room);
		}
	}

	private static Xml occupant(Xml p, String room, String nick, Client who, Client to, boolean self) {
		for (int i = p.children.size() - 1; i >= 0; i--) {
			if (p.children.get(i).ns.startsWith("http://jabber.org/protocol/muc")) {
				p.children.remove(i);
			}
		}
		p.attrs.put("from", room + "/" + nick);
		p.attrs.put("to", to.jid);
		Xml x = new Xml("x", MUC_USER);
		Xml item = new Xml("item", MUC_USER);
		item.attrs.put("affiliation", "member");
		item.attrs.put("role", "unavailable".equals(p.attr("type")) ? "none" : "participant");
		item.attrs.put("jid", who.jid);
		x.children.add(item);
		if (self) {
			Xml status = new Xml("status", MUC_USER);
			status.attrs.put("code", "110");
			x.children.add(status);
		}
		p.children.add(x);
		return p;
	}

	/** A message to a room (groupchat to all occupants) or to one occupant (private). */
	void roomMessage(Client from, Xml st) {
		String to = st.attr("to");
		String room = bare(to);
		Map<String, Client> occupants = rooms.get(room);
		String nick = null;
		if (occupants != null) {
			for (Map.Entry<String, Client> e : occupants.entrySet()) {
				if (e.getValue() == from) {
					nick = e.getKey();
				}
			}
		}
		if (nick == null) {
			from.send("<message type=\"error\" from=\"" + Xml.esc(to) + "\"><error type=\"modify\"><not-acceptable xmlns=\""
					+ "urn:ietf:params:xml:ns:xmpp-stanzas\"/></error></message>");
			return;
		}
		String target = resource(to);
		for (Map.Entry<String, Client> e : occupants.entrySet()) {
			if (target == null || target.equals(e.getKey())) {
				Xml m = st.copy();
				m.attrs.put("from", room + "/" + nick);
				m.attrs.put("to", e.getValue().jid);
				e.getValue().send(m.toXml());
			}
		}
	}

	/** One client connection: stream, SASL PLAIN, bind, session, then stanzas until the stream ends. */
	final class Client implements Runnable {
		final Socket s;
		Writer out;
		String user;
		String bare;
		String jid;
		boolean available;
		Xml presence;
		Map<String, Xml> roomPresence;

		Client(Socket s) {
			this.s = s;
		}

		void send(String xml) {
			try {
				synchronized (this) {
					out.write(xml);
					out.flush();
				}
			} catch (IOException e) {
				close();
			}
		}

		void close() {
			try {
				s.close();
			} catch (IOException e) {
			}
		}

		private XmlPullParser open(Reader in) throws Exception {
			XmlPullParser p = Xml.parser(in);
			while (p.next() != XmlPullParser.START_TAG) {
			}
			send("<?xml version='1.0'?><stream:stream xmlns=\"jabber:client\" xmlns:stream=\"http://etherx.jabber.org/streams\""
					+ " from=\"" + AppServer.domain + "\" id=\"" + AppServer.newId() + "\" version=\"1.0\"><stream:features>"
					+ (user == null ? "<mechanisms xmlns=\"" + SASL + "\"><mechanism>PLAIN</mechanism></mechanisms>"
							: "<bind xmlns=\"urn:ietf:params:xml:ns:xmpp-bind\"/><session xmlns=\"urn:ietf:params:xml:ns:xmpp-session\"/>")
					+ "</stream:features>");
			return p;
		}

		public void run() {
			try {
				Reader in = new InputStreamReader(s.getInputStream(), "UTF-8");
				out = new OutputStreamWriter(s.getOutputStream(), "UTF-8");
				XmlPullParser p = open(in);
				while (true) {
					int ev = p.next();
					if (ev == XmlPullParser.END_DOCUMENT || ev == XmlPullParser.END_TAG) {
						break;
					}
					if (ev != XmlPullParser.START_TAG) {
						continue;
					}
					Xml st = Xml.read(p);
					if (user == null) {
						if (!"auth".equals(st.name)) {
							continue;
						}
						if (!auth(st)) {
							send("<failure xmlns=\"" + SASL + "\"><not-authorized/></failure>");
							continue;
						}
						send("<success xmlns=\"" + SASL + "\"/>");
						p = open(in);
						continue;
					}
					synchronized (AppServer.users) {
						stanza(st);
					}
				}
				send("</stream:stream>");
			} catch (Exception e) {
				// the connection ended
			} finally {
				close();
				synchronized (AppServer.users) {
					gone();
				}
			}
		}

		private boolean auth(Xml st) throws Exception {
			if (!"PLAIN".equals(st.attr("mechanism"))) {
				return false;
			}
			String[] parts = new String(java.util.Base64.getMimeDecoder().decode(st.text()), "UTF-8").split("\0", -1);
			if (parts.length != 3) {
				return false;
			}
			String name = node(parts[1]);
			synchronized (AppServer.users) {
				AppServer.User u = AppServer.user(name);
				if (u == null || u.password == null || !u.password.equals(parts[2])) {
					return false;
				}
			}
			user = name;
			bare = name + "@" + AppServer.domain;
			return true;
		}

		private void gone() {
			if (jid == null || sessions.get(jid) != this) {
				return;
			}
			sessions.remove(jid);
			if (roomPresence != null) {
				for (String room : new ArrayList<String>(roomPresence.keySet())) {
					Xml st = new Xml("presence", "jabber:client");
					st.attrs.put("type", "unavailable");
					Map<String, Client> occ = rooms.get(room);
					if (occ != null) {
						for (Map.Entry<String, Client> e : occ.entrySet()) {
							if (e.getValue() == this) {
								st.attrs.put("to", room + "/" + e.getKey());
							}
						}
						roomPresence(this, st);
					}
				}
			}
			if (available) {
				Xml st = new Xml("presence", "jabber:client");
				st.attrs.put("type", "unavailable");
				broadcast(this, st);
			}
		}

		private void stanza(Xml st) {
			if (jid != null) {
				st.attrs.put("from", jid);
			}
			String to = st.attr("to");
			String conference = "conference." + AppServer.domain;
			if ("iq".equals(st.name)) {
				iq(st, to);
			} else if ("message".equals(st.name)) {
				if (to == null) {
					return;
				}
				if (bare(to).endsWith("@" + conference)) {
					roomMessage(this, st);
				} else {
					deliver(st, to);
				}
			} else if ("presence".equals(st.name)) {
				String type = st.attr("type");
				if (to != null && bare(to).endsWith("@" + conference)) {
					roomPresence(this, st);
				} else if (type != null && type.endsWith("subscribe") || "subscribed".equals(type) || "unsubscribed".equals(type)) {
					if (to != null) {
						subscription(this, st, type);
					}
				} else if (to != null) {
					deliver(st, to);
				} else if ("unavailable".equals(type)) {
					available = false;
					presence = null;
					broadcast(this, st);
				} else if (type == null) {
					presence = st;
					broadcast(this, st);
					if (!available) {
						available = true;
						initial();
					}
				}
			}
		}

		/** After the first available presence: contacts' presences, then what waited while offline. */
		private void initial() {
			AppServer.User me = AppServer.user(user);
			for (Client c : sessions.values()) {
				if (c != this && c.available && c.presence != null && (c.user.equals(user) || has(me.roster.get(c.bare), "to"))) {
					Xml p = c.presence.copy();
					p.attrs.put("from", c.jid);
					p.attrs.put("to", jid);
					send(p.toXml());
				}
			}
			List<Xml> waiting = new ArrayList<Xml>(me.offline);
			me.offline.clear();
			for (Xml st : waiting) {
				st.attrs.put("to", jid);
				send(st.toXml());
			}
		}

		private void iq(Xml st, String to) {
			String type = st.attr("type");
			String id = st.attr("id");
			Xml q = st.firstChild();
			boolean toServer = to == null || to.equals(AppServer.domain) || to.equals(bare) || to.startsWith("conference.");
			if (!toServer) {
				if (targets(to).isEmpty() && ("get".equals(type) || "set".equals(type))) {
					send(error(id, to, "cancel", "service-unavailable"));
				} else {
					deliver(st, to);
				}
				return;
			}
			if (!"get".equals(type) && !"set".equals(type) || q == null) {
				return;
			}
			String head = "<iq type=\"result\" id=\"" + Xml.esc(id) + "\"" + (jid == null ? "" : " to=\"" + Xml.esc(jid) + "\"")
					+ (to == null ? "" : " from=\"" + Xml.esc(to) + "\"") + ">";
			String ns = q.ns;
			if ("bind".equals(q.name)) {
				Xml r = q.child("resource");
				String res = r == null || r.text().length() == 0 ? "r" + AppServer.newId() : r.text();
				jid = bare + "/" + res;
				Client old = sessions.put(jid, this);
				if (old != null) {
					old.jid = null;
					old.close();
				}
				send(head + "<bind xmlns=\"urn:ietf:params:xml:ns:xmpp-bind\"><jid>" + Xml.esc(jid) + "</jid></bind></iq>");
			} else if ("urn:ietf:params:xml:ns:xmpp-session".equals(ns) || "urn:xmpp:ping".equals(ns)) {
				send(head + "</iq>");
			} else if (ROSTER.equals(ns)) {
				roster(head, type, q);
			} else if ("jabber:iq:privacy".equals(ns)) {
				privacy(head, id, type, q);
			} else if ("http://jabber.org/protocol/disco#info".equals(ns)) {
				send(head + "<query xmlns=\"" + ns + "\"><identity category=\"server\" type=\"im\" name=\"app server\"/>"
						+ "<feature var=\"" + ns + "\"/><feature var=\"urn:xmpp:ping\"/><feature var=\"jabber:iq:privacy\"/>"
						+ "<feature var=\"http://jabber.org/protocol/muc\"/></query></iq>");
			} else if ("http://jabber.org/protocol/disco#items".equals(ns)) {
				send(head + "<query xmlns=\"" + ns + "\"><item jid=\"conference." + AppServer.domain + "\"/></query></iq>");
			} else {
				String reply = AppServer.handlers.handle(user, st);
				send(reply != null ? head + reply + "</iq>" : error(id, to, "cancel", "feature-not-implemented"));
			}
		}

		private String error(String id, String from, String type, String condition) {
			return "<iq type=\"error\" id=\"" + Xml.esc(id) + "\" to=\"" + Xml.esc(jid) + "\"" + (from == null ? "" : " from=\""
					+ Xml.esc(from) + "\"") + "><error type=\"" + type + "\"><" + condition
					+ " xmlns=\"urn:ietf:params:xml:ns:xmpp-stanzas\"/></error></iq>";
		}

		private void roster(String head, String type, Xml q) {
			AppServer.User me = AppServer.user(user);
			if ("get".equals(type)) {
				StringBuilder sb = new StringBuilder(head).append("<query xmlns=\"" + ROSTER + "\">");
				for (Xml item : me.roster.values()) {
					sb.append(item.toXml(ROSTER));
				}
				send(sb.append("</query></iq>").toString());
				return;
			}
			for (Xml item : q.children) {
				String contact = bare(item.attr("jid"));
				if ("remove".equals(item.attr("subscription"))) {
					Xml old = me.roster.remove(contact);
					AppServer.User other = AppServer.user(node(contact));
					if (old != null && other != null && other.roster.containsKey(bare)) {
						Xml theirs = other.roster.get(bare);
						set(theirs, "to", false);
						set(theirs, "from", false);
						push(other, theirs);
					}
					push(me, item);
					continue;
				}
				Xml mine = rosterItem(me, contact);
				if (item.attr("name") != null) {
					mine.attrs.put("name", item.attr("name"));
				}
				mine.children.clear();
				for (Xml g : item.children) {
					if ("group".equals(g.name)) {
						mine.children.add(g);
					}
				}
				push(me, mine);
			}
			send(head + "</iq>");
		}

		private void privacy(String head, String id, String type, Xml q) {
			AppServer.User me = AppServer.user(user);
			String ns = "jabber:iq:privacy";
			if ("get".equals(type)) {
				Xml list = q.child("list");
				if (list != null) {
					Xml stored = me.privacy.get(list.attr("name"));
					send(stored == null ? error(id, null, "cancel", "item-not-found")
							: head + "<query xmlns=\"" + ns + "\">" + stored.toXml(ns) + "</query></iq>");
					return;
				}
				StringBuilder sb = new StringBuilder(head).append("<query xmlns=\"" + ns + "\">");
				if (me.activeList != null) {
					sb.append("<active name=\"").append(Xml.esc(me.activeList)).append("\"/>");
				}
				if (me.defaultList != null) {
					sb.append("<default name=\"").append(Xml.esc(me.defaultList)).append("\"/>");
				}
				for (String name : me.privacy.keySet()) {
					sb.append("<list name=\"").append(Xml.esc(name)).append("\"/>");
				}
				send(sb.append("</query></iq>").toString());
				return;
			}
			for (Xml c : q.children) {
				String name = c.attr("name");
				if ("list".equals(c.name)) {
					if (c.children.isEmpty()) {
						me.privacy.remove(name);
					} else {
						me.privacy.put(name, c);
					}
				} else if ("active".equals(c.name)) {
					me.activeList = name;
				} else if ("default".equals(c.name)) {
					me.defaultList = name;
				}
			}
			send(head + "</iq>");
		}
	}
}
