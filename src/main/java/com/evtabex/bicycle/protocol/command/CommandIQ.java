package com.evtabex.bicycle.protocol.command;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.provider.IQProvider;
import org.jivesoftware.smack.util.StringUtils;
import org.xmlpull.v1.XmlPullParser;

/**
 * 命令信息，每个参数一个子节点。
 * <pre>
 * <command xmlns="urn:xmpp:command">
 *  <op>[op]</op>
 *  <key>[value]</key>
 * </command>
 * </pre>
 */
public class CommandIQ extends IQ {
	public static final String ELEMENT = "command";
	public static final String NAMESPACE = "urn:xmpp:command";

	private final Map params = new LinkedHashMap();

	public final void put(String key, Object value) {
		params.put(key, value);
	}

	public final String get(String key) {
		return (String) params.get(key);
	}

	@Override
	public String getChildElementXML() {
		StringBuffer buf = new StringBuffer();
		buf.append("<").append(ELEMENT).append(" xmlns=\"").append(NAMESPACE).append("\">\n");
		for (Iterator i = params.keySet().iterator(); i.hasNext();) {
			String key = (String) i.next();
			buf.append("<").append(key).append(">")
					.append(StringUtils.escapeForXML(String.valueOf(params.get(key))))
					.append("</").append(key).append(">");
		}
		buf.append("</").append(ELEMENT).append(">\n");
		return buf.toString();
	}

	/** Reads the flat children of a command reply back into a CommandIQ. */
	public static final class Provider implements IQProvider {
		@Override
		public IQ parseIQ(XmlPullParser parser) throws Exception {
			CommandIQ iq = new CommandIQ();
			int depth = parser.getDepth();
			while (true) {
				int event = parser.next();
				if (event == XmlPullParser.START_TAG) {
					String key = parser.getName();
					iq.put(key, parser.nextText());
				} else if (event == XmlPullParser.END_TAG && parser.getDepth() == depth) {
					return iq;
				} else if (event == XmlPullParser.END_DOCUMENT) {
					return iq;
				}
			}
		}
	}
}
