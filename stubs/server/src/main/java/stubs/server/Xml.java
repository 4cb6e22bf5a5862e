// Part of the server replacement (stubs/server): a small XML element tree, read with XmlPull and written back as text.
package stubs.server;

import java.io.Reader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

final class Xml {
	final String name;
	final String ns;
	final Map<String, String> attrs = new LinkedHashMap<String, String>();
	final StringBuilder text = new StringBuilder();
	final List<Xml> children = new ArrayList<Xml>();

	Xml(String name, String ns) {
		this.name = name;
		this.ns = ns == null ? "" : ns;
	}

	static XmlPullParser parser(Reader in) throws Exception {
		XmlPullParserFactory f = XmlPullParserFactory.newInstance();
		f.setNamespaceAware(true);
		XmlPullParser p = f.newPullParser();
		p.setInput(in);
		return p;
	}

	static Xml parse(String s) throws Exception {
		XmlPullParser p = parser(new StringReader(s));
		while (p.next() != XmlPullParser.START_TAG) {
		}
		return read(p);
	}

	/** Reads the element whose start tag the parser is on, up to its end tag. */
	static Xml read(XmlPullParser p) throws Exception {
		Xml e = new Xml(p.getName(), p.getNamespace());
		for (int i = 0; i < p.getAttributeCount(); i++) {
			String prefix = p.getAttributePrefix(i);
			e.attrs.put(prefix == null || prefix.length() == 0 ? p.getAttributeName(i) : prefix + ":" + p.getAttributeName(i), p.getAttributeValue(i));
		}
		while (true) {
			int ev = p.next();
			if (ev == XmlPullParser.START_TAG) {
				e.children.add(read(p));
			} else if (ev == XmlPullParser.TEXT) {
				e.text.append(p.getText());
			} else if (ev == XmlPullParser.END_TAG || ev == XmlPullParser.END_DOCUMENT) {
				return e;
			}
		}
	}

	String attr(String n) {
		return attrs.get(n);
	}

	Xml child(String n) {
		for (Xml c : children) {
			if (c.name.equals(n)) {
				return c;
			}
		}
		return null;
	}

	Xml firstChild() {
		return children.isEmpty() ? null : children.get(0);
	}

	String text() {
		return text.toString().trim();
	}

	/** The text children as a map, tag to text (elements with children are left out). */
	Map<String, String> flat() {
		Map<String, String> m = new LinkedHashMap<String, String>();
		for (Xml c : children) {
			if (c.children.isEmpty()) {
				m.put(c.name, c.text());
			}
		}
		return m;
	}

	Xml copy() {
		return parseQuiet(toXml(""));
	}

	static Xml parseQuiet(String s) {
		try {
			return parse(s);
		} catch (Exception e) {
			throw new IllegalArgumentException(e);
		}
	}

	String toXml() {
		return toXml("jabber:client");
	}

	/** Writes the element, declaring its namespace only where it differs from the parent's. */
	String toXml(String parentNs) {
		StringBuilder sb = new StringBuilder("<").append(name);
		if (!ns.equals(parentNs) && ns.length() > 0) {
			sb.append(" xmlns=\"").append(esc(ns)).append('"');
		}
		for (Map.Entry<String, String> a : attrs.entrySet()) {
			sb.append(' ').append(a.getKey()).append("=\"").append(esc(a.getValue())).append('"');
		}
		if (text.length() == 0 && children.isEmpty()) {
			return sb.append("/>").toString();
		}
		sb.append('>').append(esc(text.toString()));
		for (Xml c : children) {
			sb.append(c.toXml(ns));
		}
		return sb.append("</").append(name).append('>').toString();
	}

	static String esc(String s) {
		if (s == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '&': sb.append("&amp;"); break;
			case '"': sb.append("&quot;"); break;
			case '\'': sb.append("&apos;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}

	/** Flat children {@code <k>v</k>}; an empty value is written as {@code <k/>}, a null one is left out. */
	static String fields(Map<String, ?> m) {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, ?> e : m.entrySet()) {
			if (e.getValue() == null) {
				continue;
			}
			String v = String.valueOf(e.getValue());
			sb.append('<').append(e.getKey());
			sb.append(v.length() == 0 ? "/>" : ">" + esc(v) + "</" + e.getKey() + ">");
		}
		return sb.toString();
	}

	/** {@code <name xmlns="ns">inner</name>}. */
	static String el(String name, String ns, String inner) {
		return "<" + name + (ns == null ? "" : " xmlns=\"" + ns + "\"") + ">" + inner + "</" + name + ">";
	}

	/** A list of maps as {@code <item>} elements. */
	static String items(List<? extends Map<String, ?>> list) {
		StringBuilder sb = new StringBuilder();
		for (Map<String, ?> m : list) {
			sb.append("<item>").append(fields(m)).append("</item>");
		}
		return sb.toString();
	}

	/** The urn:xmpp:list:data reply the app's DataIQProvider reads. */
	static String data(List<? extends Map<String, ?>> list) {
		return el("data", "urn:xmpp:list:data", items(list));
	}
}
