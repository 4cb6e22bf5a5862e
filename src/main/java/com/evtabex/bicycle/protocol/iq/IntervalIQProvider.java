/*
 * Rebuilds an IntervalIQ from a pull parser positioned on the IQ's child element. parseIQ walks
 * the events from the current one. Each item start tag goes to parseItem, which reads program
 * fields up to its closing item tag and hands each nested interval to parseInterval. Any other
 * start tag except interval becomes a string parameter. The nested readers consume their own
 * closing tags, so only the outer closing interval tag ends the walk.
 */
package com.evtabex.bicycle.protocol.iq;

import com.evtabex.bicycle.interval.IntervalProgram;
import com.evtabex.bicycle.interval.IntervalSample;
import com.evtabex.bicycle.utils.PacketXmlUtils;

import java.io.IOException;
import java.util.ArrayList;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.provider.IQProvider;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class IntervalIQProvider implements IQProvider {

	/**
	 * Reads one program until </item> or the end of the document, leaving the parser on that
	 * closing tag for parseIQ.
	 */
	private static IntervalProgram parseItem(XmlPullParser parser) {
		IntervalProgram item = new IntervalProgram();
		boolean done = false;
		while (!done) {
			try {
				int eventType = parser.next();
				if (eventType == XmlPullParser.START_TAG) {
					String name = parser.getName();
					if (name.equals("programId")) {
						item.randomId = PacketXmlUtils.readInt(parser);
					} else if (name.equals("uuid")) {
						item.uuid = PacketXmlUtils.readText(parser);
					} else if (name.equals("title")) {
						item.title = PacketXmlUtils.readText(parser);
					} else if (name.equals("desc")) {
						item.description = PacketXmlUtils.readText(parser);
					} else if (name.equals("flag")) {
						// The flag value is stored as kind, which IntervalIQ.buildXml checks for 5
						// when writing programs.
						item.kind = PacketXmlUtils.readInt(parser);
					} else if (name.equals("distanceInMeters")) {
						// these values are not read from the item
					} else if (name.equals("durationInSeconds")) {
					} else if (name.equals("timeStamp")) {
					} else if (name.equals("interval")) {
						IntervalSample interval = parseInterval(parser);
						// The list is created on the first interval only, so an item without
						// interval elements keeps the intervals value IntervalProgram starts with.
						if (item.intervals == null) {
							item.intervals = new ArrayList();
						}
						item.intervals.add(interval);
					}
				}
				else if (eventType == XmlPullParser.END_TAG) {
					if (parser.getName().equals("item")) {
						done = true;
					}
				}
				else if (eventType == XmlPullParser.END_DOCUMENT) {
					done = true;
				}
			} catch (Exception e) {
				// A failed value is printed and parsing moves on, leaving that field at its
				// default. A broken stream ends the item.
				e.printStackTrace();
				if (e instanceof IOException || e instanceof XmlPullParserException) {
					done = true;
				}
			}
		}
		// Called only after every interval has been added, because the item's own distance and
		// duration tags are not read.
		item.recalculateTotals();
		return item;
	}

	/**
	 * Same loop shape as parseItem, scoped to one interval element. A bad number leaves that field
	 * unset and reading goes on, while a parser or I/O error stops it.
	 */
	private static IntervalSample parseInterval(XmlPullParser parser) {
		IntervalSample interval = new IntervalSample();
		boolean done = false;
		while (!done) {
			try {
				int eventType = parser.next();
				if (eventType == XmlPullParser.START_TAG) {
					String name = parser.getName();
					if (name.equals("intervalId")) {
						interval.lap = PacketXmlUtils.readInt(parser);
					} else if (name.equals("intensity")) {
						interval.zone = PacketXmlUtils.readInt(parser);
					} else if (name.equals("distanceInMeters")) {
						interval.distance = PacketXmlUtils.readFloat(parser);
					} else if (name.equals("durationInSeconds")) {
						interval.duration = PacketXmlUtils.readLong(parser);
					}
				}
				else if (eventType == XmlPullParser.END_TAG) {
					if (parser.getName().equals("interval")) {
						done = true;
					}
				}
				else if (eventType == XmlPullParser.END_DOCUMENT) {
					done = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
				if (e instanceof IOException || e instanceof XmlPullParserException) {
					done = true;
				}
			}
		}

		return interval;
	}

	@Override
	public IQ parseIQ(XmlPullParser parser) {
		IntervalIQ iQ = new IntervalIQ();
		try {
			// Starts from the current event rather than calling next first, so the opening
			// interval tag itself is seen here and skipped by the name check below.
			int eventType = parser.getEventType();
			do {
				if (eventType == XmlPullParser.START_TAG) {
					if (parser.getName().equals("item")) {
						IntervalProgram program = parseItem(parser);
						if (program != null) {
							iQ.items.add(program);
						}
					} else {
						if (!"interval".equals(parser.getName())) {
							// nextText reads the element's text and leaves the parser on its end
							// tag; for example <op>list</op> passes ("op", "list") to
							// setStringParam.
							iQ.setStringParam(parser.getName(), parser.nextText());
						}
					}
				}
				if (eventType == XmlPullParser.END_TAG) {
					// Inner interval elements are consumed by parseInterval inside parseItem, so a
					// closing interval tag seen here is the outer one.
					if ("interval".equals(parser.getName())) {
						break;
					}
				}
				eventType = parser.next();
			} while (true);
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return iQ;
	}
}
