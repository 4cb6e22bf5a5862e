// Part of the server replacement (stubs/server): the HTTP endpoints under /plugins/feed/ (reg.do, update.do, action.do, media.do,
// app-<version>.apk), and the weather service's under /data/.
package stubs.server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

final class HttpApi implements HttpHandler {
	private final HttpServer server;
	private final java.util.concurrent.ExecutorService pool = java.util.concurrent.Executors.newCachedThreadPool(
			new java.util.concurrent.ThreadFactory() {
				public Thread newThread(Runnable r) {
					Thread t = new Thread(r, "http");
					t.setDaemon(true);
					return t;
				}
			});

	HttpApi(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 50);
		server.createContext("/plugins/feed/", this);
		server.createContext("/data/", new Weather());
		server.setExecutor(pool);
		server.start();
	}

	int port() {
		return server.getAddress().getPort();
	}

	void close() {
		server.stop(0);
		pool.shutdownNow();
	}

	public void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			String name = path.substring(path.lastIndexOf('/') + 1);
			byte[] body = read(ex.getRequestBody());
			Map<String, String> query = form(ex.getRequestURI().getRawQuery());
			String type = ex.getRequestHeaders().getFirst("Content-Type");
			if ("reg.do".equals(name)) {
				if ("POST".equals(ex.getRequestMethod())) {
					query.putAll(form(new String(body, "UTF-8")));
				}
				register(ex, query);
			} else if ("update.do".equals(name)) {
				int v = AppServer.version;
				send(ex, 200, "text/xml", ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><update><version>" + v + "</version><versionName>"
						+ v + ".0</versionName><name>app-" + v + ".apk</name><url>http://127.0.0.1:" + port() + "/plugins/feed/app-" + v
						+ ".apk</url><describe>version " + v + "</describe></update>").getBytes("UTF-8"));
			} else if ("action.do".equals(name)) {
				Xml iq = Xml.parse(new String(body, "UTF-8"));
				String from = iq.attr("from");
				String user = from == null ? "" : XmppServer.node(from);
				String reply;
				synchronized (AppServer.users) {
					reply = AppServer.handlers.handle(user, iq);
				}
				String id = Xml.esc(iq.attr("id"));
				String to = from == null ? "" : " to=\"" + Xml.esc(from) + "\"";
				send(ex, 200, "text/xml", (reply == null ? "<iq type=\"error\" id=\"" + id + "\"" + to + "><error type=\"cancel\">"
						+ "<feature-not-implemented xmlns=\"urn:ietf:params:xml:ns:xmpp-stanzas\"/></error></iq>"
						: "<iq type=\"result\" id=\"" + id + "\"" + to + ">" + reply + "</iq>").getBytes("UTF-8"));
			} else if ("media.do".equals(name) && "POST".equals(ex.getRequestMethod())) {
				upload(ex, type, body);
			} else if ("media.do".equals(name)) {
				byte[] data;
				String mime;
				synchronized (AppServer.users) {
					data = AppServer.handlers.mediaBytes.get(query.get("id"));
					Handlers.Rec m = AppServer.handlers.medias.get(query.get("id"));
					mime = m == null || m.get("type") == null ? "application/octet-stream" : m.get("type");
				}
				if (data == null) {
					send(ex, 404, "text/plain", new byte[0]);
				} else {
					send(ex, 200, mime, data);
				}
			} else if (("app-" + AppServer.version + ".apk").equals(name)) {
				// the package update.do announces: an archive of the server's own making that names its version
				ByteArrayOutputStream apk = new ByteArrayOutputStream();
				java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(apk);
				zip.putNextEntry(new java.util.zip.ZipEntry("version"));
				zip.write(String.valueOf(AppServer.version).getBytes("UTF-8"));
				zip.close();
				send(ex, 200, "application/vnd.android.package-archive", apk.toByteArray());
			} else {
				send(ex, 404, "text/plain", new byte[0]);
			}
		} catch (Exception e) {
			send(ex, 500, "text/plain", String.valueOf(e).getBytes("UTF-8"));
		}
	}

	/** reg.do: POST type=add creates an account; GET a=openid / q=name tells whether one exists. */
	private void register(HttpExchange ex, Map<String, String> f) throws IOException {
		synchronized (AppServer.users) {
			if (f.containsKey("a") || f.containsKey("q")) {
				AppServer.User found = null;
				for (AppServer.User u : AppServer.users.values()) {
					if (f.containsKey("a") ? f.get("a").equals(u.openid) : XmppServer.node(f.get("q")).equals(u.name)) {
						found = u;
					}
				}
				if (found == null) {
					send(ex, 404, "text/plain", new byte[0]);
				} else {
					String line = found.info.get("avatarId");
					send(ex, 200, "text/plain", ((line == null || line.length() == 0 ? "1" : line) + "\n").getBytes("UTF-8"));
				}
				return;
			}
			if (!"add".equals(f.get("type")) || f.get("username") == null || f.get("password") == null) {
				send(ex, 400, "text/plain", "bad request".getBytes("UTF-8"));
				return;
			}
			if (!AppServer.register(f.get("username"), f.get("password"), f.get("name"), f.get("gender"))) {
				send(ex, 406, "text/plain", "user exists".getBytes("UTF-8"));
				return;
			}
			AppServer.User u = AppServer.user(f.get("username"));
			u.openid = f.get("openid");
			if (f.get("phone") != null) {
				u.info.put("country", f.get("phone"));
			}
			if (f.get("avatar") != null) {
				u.info.put("avatarId", f.get("avatar"));
			}
			u.extra.put("secret", f.get("secret"));
		}
		send(ex, 200, "text/plain", "ok".getBytes("UTF-8"));
	}

	/** media.do POST: multipart parts; the file is kept under the part "id" and listed as a media. */
	private void upload(HttpExchange ex, String type, byte[] body) throws IOException {
		int b = type == null ? -1 : type.indexOf("boundary=");
		if (b < 0) {
			send(ex, 400, "text/plain", new byte[0]);
			return;
		}
		String boundary = type.substring(b + 9).replace("\"", "");
		int semi = boundary.indexOf(';');
		if (semi >= 0) {
			boundary = boundary.substring(0, semi);
		}
		byte[] sep = ("--" + boundary).getBytes("ISO-8859-1");
		Map<String, String> fields = new LinkedHashMap<String, String>();
		byte[] file = null;
		String fileType = null;
		int pos = indexOf(body, sep, 0);
		while (pos >= 0) {
			int start = pos + sep.length;
			int next = indexOf(body, sep, start);
			if (next < 0 || body.length < start + 2 || body[start] == '-') {
				break;
			}
			int headEnd = indexOf(body, "\r\n\r\n".getBytes("ISO-8859-1"), start);
			String head = new String(body, start, headEnd - start, "UTF-8");
			int dataEnd = next - 2;
			byte[] data = new byte[Math.max(0, dataEnd - headEnd - 4)];
			System.arraycopy(body, headEnd + 4, data, 0, data.length);
			String partName = attr(head, "name");
			if (head.contains("filename=")) {
				file = data;
				int ct = head.toLowerCase().indexOf("content-type:");
				fileType = ct < 0 ? null : head.substring(ct + 13).split("\r\n")[0].trim();
			} else if (partName != null) {
				fields.put(partName, new String(data, "UTF-8"));
			}
			pos = next;
		}
		String id = fields.get("id") == null ? AppServer.newId() : fields.get("id");
		synchronized (AppServer.users) {
			Handlers.Rec m = new Handlers.Rec();
			m.put("id", id);
			m.put("topicID", fields.get("objectId"));
			m.put("jid", fields.get("jid") == null ? null : XmppServer.node(fields.get("jid")));
			m.put("type", fields.get("type") != null ? fields.get("type") : fileType);
			m.put("size", fields.get("size"));
			m.put("description", fields.get("desc"));
			m.put("creationDate", fields.get("time") != null ? fields.get("time") : String.valueOf(System.currentTimeMillis()));
			m.put("url", "media.do?id=" + id);
			for (Map.Entry<String, String> e : fields.entrySet()) {
				if (!m.containsKey(e.getKey()) && !"objectId".equals(e.getKey()) && !"desc".equals(e.getKey()) && !"time".equals(e.getKey())) {
					m.put(e.getKey(), e.getValue());
				}
			}
			AppServer.handlers.medias.put(id, m);
			if (file != null) {
				AppServer.handlers.mediaBytes.put(id, file);
			}
		}
		send(ex, 200, "text/plain", id.getBytes("UTF-8"));
	}

	private static String attr(String head, String name) {
		int i = head.indexOf(" " + name + "=\"");
		if (i < 0) {
			i = head.indexOf(";" + name + "=\"");
		}
		if (i < 0) {
			return null;
		}
		int s = i + name.length() + 3;
		return head.substring(s, head.indexOf('"', s));
	}

	private static int indexOf(byte[] a, byte[] b, int from) {
		outer: for (int i = from; i <= a.length - b.length; i++) {
			for (int j = 0; j < b.length; j++) {
				if (a[i + j] != b[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}

	static Map<String, String> form(String s) throws IOException {
		Map<String, String> m = new LinkedHashMap<String, String>();
		if (s == null || s.length() == 0) {
			return m;
		}
		for (String pair : s.split("&")) {
			int i = pair.indexOf('=');
			if (i > 0) {
				m.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
			}
		}
		return m;
	}

	private static byte[] read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0;) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}

	private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}
}
