/*
 * Turns a workout list carried in an XMPP packet extension into Workout objects. parseExtension
 * walks the pull parser from its current event and hands each item element to parseWorkout.
 * parseWorkout reads that item's children and returns with the parser on the item's end tag, so
 * the outer loop resumes after it and stops at the closing workout tag. Known child tags fill
 * typed Workout fields, a medias child fills lapList through a registered extension provider, and
 * an x child or any unrecognised tag goes into the workout's key-value store. Errors are printed,
 * not thrown, so a partial list is still returned inside a WorkoutExtension.
 */
package com.evtabex.bicycle.protocol.topic;

import com.evtabex.bicycle.service.Workout;
import com.evtabex.bicycle.utils.PacketXmlUtils;
import com.evtabex.bicycle.xmpp.media.MediaIQ;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import org.jivesoftware.smack.packet.DefaultPacketExtension;
import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.provider.PacketExtensionProvider;
import org.jivesoftware.smack.util.PacketParserUtils;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Holds no state of its own, so one instance can parse any number of packets.
 */
public final class WorkoutExtensionProvider implements PacketExtensionProvider {
	/**
	 * Reads the children of one item until that item's end tag. An exception in one step is
	 * printed and the loop goes on with the next event, so a partly filled Workout is still
	 * returned. If the parser cannot move to the next event, the loop ends.
	 */
	private static Workout parseWorkout(XmlPullParser parser) {
		Workout workout = new Workout();
		boolean done = false;
		boolean advanced = false;
		while (!done)
			try {
				// Reset before each read so that a true value left from the previous pass cannot
				// hide a failure of next() in this one.
				advanced = false;
				int eventType = parser.next();
				advanced = true;
				if (eventType == XmlPullParser.START_TAG) {
					String name = parser.getName();
					// Only this chain decides which field receives each tag, and tag and field
					// names differ. For example, topicId fills goalTarget, starttime fills
					// resultDistance and status fills workoutType. Check this table rather than
					// the field names when changing the wire format.
					if (name.equals("workoutId"))
						workout.workoutId = PacketXmlUtils
								.readLong(parser);
					else if (name.equals("topicId"))
						workout.goalTarget = PacketXmlUtils
								.readLong(parser);
					else if (name.equals("jid"))
						workout.title = PacketXmlUtils
								.readText(parser);
					else if (name.equals("starttime"))
						workout.resultDistance = PacketXmlUtils
								.readLong(parser);
					else if (name.equals("end_time"))
						workout.startTime = PacketXmlUtils
								.readLong(parser);
					else if (name.equals("duration"))
						workout.elapsedTime = PacketXmlUtils
								.readLong(parser);
					else if (name.equals("distance"))
						workout.totalDistance = PacketXmlUtils
								.readFloat(parser);
					else if (name.equals("calories")) // calories
						workout.segmentCount = PacketXmlUtils
								.readInt(parser);
					else if (name.equals("hydration")) // hydration
						workout.altitude = PacketXmlUtils
								.readFloat(parser);
					else if (name.equals("temperature")) { // temperature
						workout.temperature = PacketXmlUtils
								.readFloat(parser);
						// The field always takes the value read, but -1000.0F is not also copied
						// into the key-value store under temperature; any other value is.
						if (workout.temperature != -1000.0F)
							workout.putDouble("temperature",
									workout.temperature);
					} else if (name.equals("speed"))
						workout.avgPace = PacketXmlUtils
								.readFloat(parser);
					else if (name.equals("lastTimeStamp"))
						workout.endTime = PacketXmlUtils
								.readLong(parser);
					else if (name.equals("trackType"))
						workout.pauseCount = PacketXmlUtils
								.readInt(parser);
					else if (name.equals("sportId"))
						workout.status = PacketXmlUtils
								.readInt(parser);
					else if (name.equals("westE6"))
						workout.maxLatE6 = PacketXmlUtils
								.readInt(parser);
					else if (name.equals("southE6"))
						workout.maxLonE6 = PacketXmlUtils
								.readInt(parser);
					else if (name.equals("northE6"))
						workout.minLatE6 = PacketXmlUtils
								.readInt(parser);
					else if (name.equals("eastE6"))
						workout.minLonE6 = PacketXmlUtils
								.readInt(parser);
					else if (name.equals("status"))
						workout.workoutType = PacketXmlUtils
								.readInt(parser);
					else if (name.equals("avatarId"))
						workout.avatarId = PacketXmlUtils
								.readText(parser);
					else if (name.equals("username"))
						workout.username = PacketXmlUtils
								.readText(parser);
					else if (name.equals("maxSpeed"))
						workout.maxSpeed = PacketXmlUtils
								.readFloat(parser);
					else if (name.equals("minSpeed"))
						workout.avgSpeed = PacketXmlUtils
								.readFloat(parser);
					else if (name.equals("maxAltitude"))
						workout.startLatitude = PacketXmlUtils
								.readDouble(parser);
					else if (name.equals("minAltitude")) {
						workout.startLongitude = PacketXmlUtils
								.readDouble(parser);
					} else {
						// paths is matched before the generic fallbacks below, so its text goes
						// through setPaths and never reaches putValue.
						if (name.equals("paths")) {
							workout.setPaths(PacketXmlUtils
									.readText(parser));
							continue;
						}
						if (parser.getName().equals("medias")) {
							// The medias element goes to whatever extension provider is registered
							// for its name and namespace. lapList is replaced only when that call
							// returns a non-null result.
							MediaIQ mediaIQ = (MediaIQ) PacketParserUtils
									.parsePacketExtension(
											parser.getName(),
											parser.getNamespace(),
											parser);
							if (mediaIQ != null) {
								workout.lapList = mediaIQ
										.download();
							}
						} else if (name.equals("x")) {
							// Parsed with the fixed workout#extras namespace, not the namespace on
							// the tag. Every name/value pair of the result is copied into the
							// workout's key-value store.
							DefaultPacketExtension extras = (DefaultPacketExtension) PacketParserUtils
									.parsePacketExtension("x",
											"http://jabber.org/protocol/workout#extras",
											parser);
							if (extras != null) {
								Iterator<String> names = extras
										.getNames().iterator();
								while (true) {
									if (!names.hasNext())
										break;
									String key = names.next();
									workout
											.putValue(key,
													extras
															.getValue(key));
								}
							}
						} else {
							// Any tag not matched above is kept as text under its own element
							// name, so unrecognised children are not lost.
							workout.putValue(parser.getName(),
									PacketXmlUtils.readText(parser));
						}
					}
				} else if ((eventType == XmlPullParser.END_TAG)
						&& (parser.getName().equals("item"))) {
					// Only the item end tag ends the loop; end tags of the children are ignored.
					// This leaves the parser on the item's end tag for parseExtension.
					done = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
				if (!advanced)
					done = true;
			}
		return workout;
	}

	public final PacketExtension parseExtension(XmlPullParser parser) {
		ArrayList workouts = new ArrayList();

		try {
			// Starts from the current event instead of calling next() first, so the event the
			// parser is already on is examined too.
			for (int eventType = parser.getEventType();; eventType = parser
					.next()) {
				switch (eventType) {
				case XmlPullParser.START_TAG:
					if (parser.getName().equals("item")) {
						Workout workout = parseWorkout(parser);
						// Each workout taken from the packet is marked with state 2 before it is
						// added to the list.
						workout.state = 2;
						if (workout != null)
							workouts.add(workout);
					}
					break;
				default:
					break;
				}
				// Only the workout end tag stops the loop. When parseWorkout returns, the current
				// event is the item end tag, which does not match, so the loop advances to the
				// next event.
				if (eventType == XmlPullParser.END_TAG) {
					if (!"workout".equals(parser.getName())) {
						continue;
					} else {
						break;
					}
				}
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// After a parser or I/O error, the workouts collected up to that point are still returned.
		return new WorkoutExtension(workouts);
	}
}
