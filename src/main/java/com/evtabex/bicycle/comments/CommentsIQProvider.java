/*
 * Builds a CommentsIQ from a pull parser positioned at or inside a comments element, whether Smack
 * calls it as the IQ provider or as the provider of an embedded extension. It steps forward one
 * event at a time, picks up the object id and each comment, and stops at the closing comments tag.
 */
package com.evtabex.bicycle.comments;

import com.evtabex.bicycle.service.Comment;
import com.evtabex.bicycle.utils.PacketXmlUtils;

import java.io.IOException;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.provider.IQProvider;
import org.jivesoftware.smack.provider.PacketExtensionProvider;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class CommentsIQProvider implements IQProvider, PacketExtensionProvider {

	@Override
	public PacketExtension parseExtension(XmlPullParser parser) {
		// The cast always holds, because parseIQ only ever returns a CommentsIQ.
		return (CommentsIQ)parseIQ(parser);
	}

	@Override
	public IQ parseIQ(XmlPullParser parser) {
		final CommentsIQ commentsIQ = new CommentsIQ();
		try {
			// Starts from the current event instead of advancing first, so a start tag the parser
			// is already on is checked as well.
			int eventType = parser.getEventType();
			do {
				if (eventType == XmlPullParser.START_TAG) {
					if (parser.getName().equals("id")) {
						commentsIQ.setObjectId(PacketXmlUtils.readLong(parser));
					} else if (parser.getName().equals("comment")) {
						// The Comment is built from the parser at its current position; other
						// start tags are passed over one event at a time, so their children are
						// still checked.
						commentsIQ.addComment(new Comment(parser));
					}
				} else if (eventType == XmlPullParser.END_TAG) {
					if ("comments".equals(parser.getName())) {
						break;
					}
				}
				eventType = parser.next();
			} while (true);
		} catch (XmlPullParserException e) {
			// Both failure kinds are rethrown unchecked, so the caller never receives a partly
			// filled IQ.
			throw new IllegalStateException("Failed to parse comments", e);
		} catch (IOException e) {
			throw new IllegalStateException("Failed to read comments", e);
		}
		return commentsIQ;
	}

}
