/*
 * Parses a data result into a DataIQ, making one map per item element from each child's tag name
 * and text. The same parse serves both as an IQ provider and as a packet extension provider.
 */
package com.evtabex.bicycle.protocol.provider;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import com.evtabex.bicycle.protocol.order.DataIQ;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.provider.IQProvider;
import org.jivesoftware.smack.provider.PacketExtensionProvider;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 数据解析扩展。
 * 
 * @see DataIQ
 */
public final class DataIQProvider implements IQProvider, PacketExtensionProvider {

	@Override
	public final PacketExtension parseExtension(XmlPullParser parser) {
		return (DataIQ) this.parseIQ(parser);
	}

	@Override
	public final IQ parseIQ(XmlPullParser parser) {

		DataIQ dataIq = new DataIQ();
		StringBuilder txtBuf = new StringBuilder();
		Map detailMap = null;
		String name = null;
		try {
			name = parser.getName();
			// Tags seen outside an item are read but not stored, because detailMap is null there.
			// Within an item a repeated tag name keeps its last text.
			for (boolean isDone = false; !isDone;) {
				int eventType = parser.next();
				if (eventType == XmlPullParser.START_TAG) {
					name = parser.getName();
					if (parser.getName().equals("item")) {
						detailMap = new HashMap();
					} else if (parser.isEmptyElementTag()) {
						if (detailMap != null) {
							detailMap.put(name, "");
						}
					} else {
						// next() consumes the event after the start tag; a child with no text,
						// such as <a></a>, is therefore not stored.
						if (parser.next() == XmlPullParser.TEXT && detailMap != null) {
							detailMap.put(name, parser.getText());
						}
					}
				} else if (eventType == XmlPullParser.END_TAG) {
					name = parser.getName();
					if (name.equals("item")) {
						dataIq.addItem(detailMap);
						detailMap = null;
					} else if (name.equals("data")) { // 以data结束。
						isDone = true;
					} else if (name.equals("members")) {
						// The loop also ends at a closing members tag, the same end rule
						// MembersProvider uses.
						isDone = true;
					}
				}
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return dataIq;
	}
}
