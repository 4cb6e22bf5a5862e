/*
 * Parses a members extension into a MembersExtension. Each item element starts a new map, and each
 * child tag inside it is stored under its name with its text, or with an empty string when
 * self-closing. Parsing ends at the closing members or data tag, or at the first parse or I/O
 * error, and the items completed so far are returned either way.
 */
package com.evtabex.bicycle.protocol.topic;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.provider.PacketExtensionProvider;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 成员扩展解析类。
 * 
 * @see MembersExtension
 */
public final class MembersProvider implements PacketExtensionProvider {

	@Override
	public final PacketExtension parseExtension(XmlPullParser parser) {
		MembersExtension ext = new MembersExtension();
		StringBuilder txtBuf = new StringBuilder();
		String name = null;
		Map item = null;
		for (boolean isDone = false; !isDone;) {
			try {
				int eventType = parser.next();
				if (eventType == XmlPullParser.START_TAG) {
					name = parser.getName();
					if (parser.getName().equals("item")) {
						item = new HashMap();
					} else if (parser.isEmptyElementTag()) {
						if (item != null) {
							item.put(name, "");
						}
					} else {
						// The next() here consumes the event after the start tag, so a child with
						// no text, such as <a></a>, is not stored. Tags outside any item are
						// skipped because item is null.
						if (parser.next() == XmlPullParser.TEXT && item != null) {
							item.put(name, parser.getText());
						}
					}
				} else if (eventType == XmlPullParser.END_TAG) {
					name = parser.getName();
					if (name.equals("item")) {
						// An item is added only when its end tag is read, so an item cut off by an
						// error is not added.
						ext.addItem(item);
						item = null;
					} else if (name.equals("data")) { // 以data结束。
						isDone = true;
					} else if (name.equals("members")) {
						isDone = true;
					}
				}
			} catch (XmlPullParserException e) {
				e.printStackTrace();
				break;
			} catch (IOException e) {
				e.printStackTrace();
				break;
			}
		}
		return ext;
	}
}
