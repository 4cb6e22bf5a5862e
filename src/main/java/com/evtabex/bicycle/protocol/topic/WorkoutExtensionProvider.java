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
 * Turns a workout extension into a WorkoutExtension that holds one Workout for each item element.
 */
public final class WorkoutExtensionProvider implements PacketExtensionProvider {
	/**
	 * Reads the children of one item until that item's end tag. An exception in one step is
	 * printed and the loop goes on with the next event, so a partly filled Workout is still
	 * returned. If the parser cannot move to the next event, the loop ends.
	 */
	private static Workout parseWorkout(XmlPullParser paramXmlPullParser) {
		Workout localWorkout = new Workout();
		boolean bool = false;
		boolean advanced = false;
		while (!bool)
			try {
				advanced = false;
				int i = paramXmlPullParser.next();
				advanced = true;
				// Event 2 is XmlPullParser.START_TAG and event 3 is END_TAG.
				if (i == 2) {
					String str1 = paramXmlPullParser.getName();
					if (str1.equals("workoutId"))
						localWorkout.workoutId = PacketXmlUtils
								.readLong(paramXmlPullParser);
					else if (str1.equals("topicId"))
						localWorkout.goalTarget = PacketXmlUtils
								.readLong(paramXmlPullParser);
					else if (str1.equals("jid"))
						localWorkout.title = PacketXmlUtils
								.readText(paramXmlPullParser);
					else if (str1.equals("starttime"))
						localWorkout.resultDistance = PacketXmlUtils
								.readLong(paramXmlPullParser);
					else if (str1.equals("end_time"))
						localWorkout.startTime = PacketXmlUtils
								.readLong(paramXmlPullParser);
					else if (str1.equals("duration"))
						localWorkout.elapsedTime = PacketXmlUtils
								.readLong(paramXmlPullParser);
					else if (str1.equals("distance"))
						localWorkout.totalDistance = PacketXmlUtils
								.readFloat(paramXmlPullParser);
					else if (str1.equals("calories")) // calories
						localWorkout.segmentCount = PacketXmlUtils
								.readInt(paramXmlPullParser);
					else if (str1.equals("hydration")) // hydration
						localWorkout.altitude = PacketXmlUtils
								.readFloat(paramXmlPullParser);
					else if (str1.equals("temperature")) { // temperature
						localWorkout.temperature = PacketXmlUtils
								.readFloat(paramXmlPullParser);
						// A reading of -1000 stays in the field but is not copied into the extra
						// values.
						if (localWorkout.temperature != -1000.0F)
							localWorkout.putDouble("temperature",
									localWorkout.temperature);
					} else if (str1.equals("speed"))
						localWorkout.avgPace = PacketXmlUtils
								.readFloat(paramXmlPullParser);
					else if (str1.equals("lastTimeStamp"))
						localWorkout.endTime = PacketXmlUtils
								.readLong(paramXmlPullParser);
					else if (str1.equals("trackType"))
						localWorkout.pauseCount = PacketXmlUtils
								.readInt(paramXmlPullParser);
					else if (str1.equals("sportId"))
						localWorkout.status = PacketXmlUtils
								.readInt(paramXmlPullParser);
					else if (str1.equals("westE6"))
						localWorkout.maxLatE6 = PacketXmlUtils
								.readInt(paramXmlPullParser);
					else if (str1.equals("southE6"))
						localWorkout.maxLonE6 = PacketXmlUtils
								.readInt(paramXmlPullParser);
					else if (str1.equals("northE6"))
						localWorkout.minLatE6 = PacketXmlUtils
								.readInt(paramXmlPullParser);
					else if (str1.equals("eastE6"))
						localWorkout.minLonE6 = PacketXmlUtils
								.readInt(paramXmlPullParser);
					else if (str1.equals("status"))
						localWorkout.workoutType = PacketXmlUtils
								.readInt(paramXmlPullParser);
					else if (str1.equals("avatarId"))
						localWorkout.avatarId = PacketXmlUtils
								.readText(paramXmlPullParser);
					else if (str1.equals("username"))
						localWorkout.username = PacketXmlUtils
								.readText(paramXmlPullParser);
					else if (str1.equals("maxSpeed"))
						localWorkout.maxSpeed = PacketXmlUtils
								.readFloat(paramXmlPullParser);
					else if (str1.equals("minSpeed"))
						localWorkout.minSpeed = PacketXmlUtils
								.readFloat(paramXmlPullParser);
					else if (str1.equals("maxAltitude"))
						localWorkout.startLatitude = PacketXmlUtils
								.readDouble(paramXmlPullParser);
					else if (str1.equals("minAltitude")) {
						localWorkout.startLongitude = PacketXmlUtils
								.readDouble(paramXmlPullParser);
					} else {
						if (str1.equals("paths")) {
							localWorkout.setPaths(PacketXmlUtils
									.readText(paramXmlPullParser));
							continue;
						}
						// For medias, the registered Smack provider for this name and namespace
						// must return a MediaIQ, or the cast throws. A null result leaves lapList
						// unchanged.
						if (paramXmlPullParser.getName().equals("medias")) {
							MediaIQ localMediaIQ = (MediaIQ) PacketParserUtils
									.parsePacketExtension(
											paramXmlPullParser.getName(),
											paramXmlPullParser.getNamespace(),
											paramXmlPullParser);
							if (localMediaIQ != null) {
								localWorkout.lapList = localMediaIQ
										.download();
							}
						} else if (str1.equals("x")) {
							// The x element is parsed in the workout#extras namespace, and each of
							// its name/value pairs goes into the workout's extra values.
							DefaultPacketExtension localDefaultPacketExtension = (DefaultPacketExtension) PacketParserUtils
									.parsePacketExtension("x",
											"http://jabber.org/protocol/workout#extras",
											paramXmlPullParser);
							if (localDefaultPacketExtension != null) {
								Iterator<String> localIterator = localDefaultPacketExtension
										.getNames().iterator();
								while (true) {
									if (!localIterator.hasNext())
										break;
									String str2 = localIterator.next();
									localWorkout
											.putValue(str2,
													localDefaultPacketExtension
															.getValue(str2));
								}
							}
						} else {
							// Any other element is kept as text under its own tag name, so new
							// fields are not lost.
							String str3 = paramXmlPullParser.getName();
							localWorkout.putValue(str3,
									PacketXmlUtils.readText(paramXmlPullParser));
						}
					}
				} else if ((i == 3)
						&& (paramXmlPullParser.getName().equals("item"))) {
					bool = true;
				}
			} catch (Exception localException) {
				localException.printStackTrace();
				if (!advanced)
					bool = true;
			}
		return localWorkout;
	}

	/**
	 * Starts from the current event and walks until the end tag of "workout", collecting one
	 * Workout per item. A parser or IO error ends the walk, and the items read so far are still
	 * returned.
	 */
	public final PacketExtension parseExtension(XmlPullParser paramXmlPullParser) {
		ArrayList localArrayList = new ArrayList();

		try {
			for (int i = paramXmlPullParser.getEventType();; i = paramXmlPullParser
					.next()) {
				switch (i) {
				case 2:
					if (paramXmlPullParser.getName().equals("item")) {
						Workout localWorkout = parseWorkout(paramXmlPullParser);
						// Every workout parsed here is marked with itemType 2.
						localWorkout.state = 2;
						if (localWorkout != null)
							localArrayList.add(localWorkout);
					}
					break;
				default:
					break;
				}
				if (i == 3) {
					if (!"workout".equals(paramXmlPullParser.getName())) {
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
		WorkoutExtension localWorkoutExtension = new WorkoutExtension(
				localArrayList);

		return localWorkoutExtension;
	}
}
