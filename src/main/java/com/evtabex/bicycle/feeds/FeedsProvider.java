/*
 * Builds a FeedsIQ from a feeds element, serving as both the IQ provider and the provider of an
 * embedded extension. parseIQ walks events up to the closing feeds tag, reads count, offset and
 * feedId, and passes each item start tag to parseFeed. parseFeed consumes events through the
 * closing item tag and fills one Feed from its children, handing nested comments, medias and
 * extras to Smack's registered parsers. Parse and read errors are printed rather than thrown, so
 * partly filled results are returned.
 */
package com.evtabex.bicycle.feeds;

import com.evtabex.bicycle.service.Feed;
import com.evtabex.bicycle.utils.PacketXmlUtils;
import com.evtabex.bicycle.comments.CommentsIQ;
import com.evtabex.bicycle.xmpp.media.MediaIQ;

import java.io.IOException;

import org.jivesoftware.smack.packet.DefaultPacketExtension;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.provider.IQProvider;
import org.jivesoftware.smack.provider.PacketExtensionProvider;
import org.jivesoftware.smack.util.PacketParserUtils;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class FeedsProvider implements IQProvider, PacketExtensionProvider {

	private static Feed parseFeed(XmlPullParser parser) {
		boolean done = false;
		final Feed feed = new Feed();
		while (!done) {
            try {
				// Advances first, so the item start tag the caller stopped on is not examined
				// again.
				int eventType = parser.next();
				if (eventType == XmlPullParser.START_TAG) {
				    String name = parser.getName();
				    // Element and field names do not line up: objectID fills timestamp, jid fills
				    // author, title fills content, summary fills title, commentCount fills hits,
				    // praiseCount fills level, shareCount fills flags and timestamp fills extra.
				    if (name.equals("feedID")) {
				    	feed.feedKey = PacketXmlUtils.readLong(parser); 
				    } else if (name.equals("objectID")) {
				    	feed.timestamp = PacketXmlUtils.readLong(parser);
				    } else
				    if (name.equals("jid")) {
				    	feed.author = PacketXmlUtils.readText(parser); 
				    } else 
				    	if (name.equals("type")) {
				    		feed.type = PacketXmlUtils.readText(parser);
				    } else
				    	if (name.equals("title")) {
				    		feed.content = PacketXmlUtils.readText(parser);
				    } else
				    	if (name.equals("summary")) {
				    		feed.title = PacketXmlUtils.readText(parser);
				    } else
				    	if (name.equals("commentCount")) {
				    		feed.hits = PacketXmlUtils.readInt(parser);
				    } else
				    	if (name.equals("praiseCount")) {
				    		feed.level = PacketXmlUtils.readInt(parser);
				    } else
				    	if (name.equals("shareCount")) {
				    		feed.flags = PacketXmlUtils.readInt(parser);
				    } else
				    	if (name.equals("timestamp")) {
				    		feed.extra = PacketXmlUtils.readText(parser);
				    } else
				    	if (name.equals("username")) {
				    		feed.username = PacketXmlUtils.readText(parser);
				    } else
					    	if (name.equals("avatarId")) {
					    		feed.avatarId = PacketXmlUtils.readText(parser);
					    } else
				    	if (name.equals("comments")) {
				    		// The cast requires the provider registered for this element and
				    		// namespace to return a CommentsIQ; a failed cast is caught below and
				    		// leaves comments unset.
				    		CommentsIQ commentsIQ = (CommentsIQ)PacketParserUtils.parsePacketExtension(parser.getName(), 
				    				parser.getNamespace(), parser);
				    		if (commentsIQ != null)
				    			feed.comments = commentsIQ.getComments();
				    	} else
				    		if (name.equals("medias")) {
				    		MediaIQ mediaIQ = (MediaIQ)PacketParserUtils.parsePacketExtension(parser.getName(),
				    				parser.getNamespace(), parser);
				    		if (mediaIQ != null)
				    			feed.medias = mediaIQ.download();
				    } else
				    		if (name.equals("x")) {
				    			// The extras extension is looked up under the fixed feed#extras
				    			// namespace, not the namespace on the element.
				    			DefaultPacketExtension extension = (DefaultPacketExtension)PacketParserUtils.parsePacketExtension(
				                        "x", "http://jabber.org/protocol/feed#extras", parser);
				                if (extension != null) {
				                    feed.extension = extension;
				    			}
				    } else {
				    	String x = "未知属性：" + name + " = " + PacketXmlUtils.readText(parser);
				    }
				} else if (eventType == XmlPullParser.END_TAG) {
				    if (parser.getName().equals("item")) {
				        done = true;
				    }
				} else if (eventType == XmlPullParser.END_DOCUMENT) {
				    done = true;
				}
            } catch (Exception e) { 
            	// A failure on one field is printed and the loop continues; a failure of the
            	// stream or XML itself ends the loop. The feed is returned partly filled.
            	e.printStackTrace(); 
            	if (e instanceof IOException || e instanceof XmlPullParserException) {
            		done = true;
            	}
            } 
		}
		return feed;
	}
	
	@Override
	public PacketExtension parseExtension(XmlPullParser parser) {
		// The cast always holds, because parseIQ only ever returns a FeedsIQ.
		return (FeedsIQ)parseIQ(parser);
	}

	@Override
	public IQ parseIQ(XmlPullParser parser) {
		final FeedsIQ feedsIQ = new FeedsIQ();
		try {
			int eventType = parser.getEventType();
			do {
				if (eventType == XmlPullParser.START_TAG) {
					if (parser.getName().equals("count")) {
						// nextText returns the element's text and leaves the parser on its end
						// tag; text that is not a number throws NumberFormatException, which
						// neither catch handles, so it propagates out of parseIQ.
						feedsIQ.setCount(Integer.parseInt(parser.nextText()));
					} else if (parser.getName().equals("offset")) {
						feedsIQ.setOffset(Integer.parseInt(parser.nextText()));
					} else if (parser.getName().equals("feedId")) {
						feedsIQ.setObjectId(PacketXmlUtils.readLong(parser));
					} else if (parser.getName().equals("item")) {
						// parseFeed returns on the matching </item>, so the following
						// parser.next() continues after that item, and elements inside the item
						// are never seen by this loop.
						Feed feed = parseFeed(parser);
						if (feed != null)
							feedsIQ.addFeed(feed);
					}
				} else if (eventType == XmlPullParser.END_TAG) {
					if ("feeds".equals(parser.getName())) {
						break;
					}
				}
				eventType = parser.next();
			} while (true);
		} catch (XmlPullParserException e) {
			// A parse or read error ends the loop and is only printed; the feeds collected so far
			// are returned.
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return feedsIQ;
	}
}
