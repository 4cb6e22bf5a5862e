/*
 * Reads a flat parameter element into a ParamIQ: every child start tag directly followed by text
 * becomes a parameter named after the tag. Parsing stops at the end tag whose name matches the
 * element the parser started on.
 */
package com.evtabex.bicycle.protocol.provider;

import com.evtabex.bicycle.protocol.order.ParamIQ;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.provider.IQProvider;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 参数请求解析器。
 */
public final class ParamIQProvider implements IQProvider {

	@Override
	public final IQ parseIQ(XmlPullParser parser) {
		ParamIQ paramIq = new ParamIQ();
		StringBuilder txtBuf = new StringBuilder();
		String tag = null;
		try {
			tag = parser.getName();
			for (boolean isDone = false; !isDone;) {
				int eventType = parser.next();
				if (eventType == XmlPullParser.START_TAG) {
					String name = parser.getName();
					// An op child is stored as a parameter named op, so the op field stays null.
					// Repeated tags overwrite, and an empty child, <a></a> or <a/>, stores
					// nothing, so getParam returns "" for it.
					if (parser.next() == XmlPullParser.TEXT) {
						paramIq.putParam(name, parser.getText());
					}
				} else if (eventType == XmlPullParser.END_TAG && tag != null && parser.getName().equals(tag)) {
					isDone = true;
				}
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return paramIq;
	}
}
