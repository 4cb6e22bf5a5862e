/*
 * Holds Workout objects and writes them as a "workout" element in the topic/workout namespace,
 * with one item element per workout. The list is either passed in or filled through addWorkout
 * after the no-argument constructor. TopicIQProvider reads getWorkouts from a parsed instance to
 * fill Topic.workouts. toXML rebuilds the XML from the current list on every call.
 */
package com.evtabex.bicycle.protocol.topic;

import com.evtabex.bicycle.service.Workout;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.util.StringUtils;

public final class WorkoutExtension implements PacketExtension {

	/**
	 * Holds the caller's list itself when one is passed in. addWorkout therefore also changes that
	 * list, which must support add.
	 */
	private final List workouts;

	public WorkoutExtension() {
		super();
		this.workouts = new ArrayList();
	}

	public WorkoutExtension(List workouts) {
		super();
		this.workouts = workouts;
	}

	private String buildXml() {
		StringBuilder buf = new StringBuilder();
		buf.append("<").append(getElementName());
		buf.append(" xmlns=\"").append(getNamespace()).append("\">\n");

		// Each element must be a Workout, or the loop throws ClassCastException.
		List<Workout> list = this.workouts;

		for (Workout workout : list) {
			buf.append("<item>\n");
			buf.append("<workoutId>").append(workout.workoutId).append(
					"</workoutId>\n");
			buf.append("<topicId>").append(workout.goalTarget).append(
					"</topicId>\n");
			// Only the jid text is passed through escapeForXML. Every other value is appended in
			// its plain string form.
			buf
					.append("<jid>")
					.append(StringUtils.escapeForXML(workout.title))
					.append("</jid>\n");

			// Tags carry differently named fields as written. For example, starttime holds
			// resultDistance, westE6 holds maxLatE6 and sportId holds status. Any reader of this
			// XML must use this same pairing.
			buf.append("<starttime>").append(workout.resultDistance)
					.append("</starttime>\n");
			buf.append("<end_time>").append(workout.startTime).append(
					"</end_time>\n");
			buf.append("<duration>").append(workout.elapsedTime).append(
					"</duration>\n");
			buf.append("<distance>").append(workout.totalDistance).append(
					"</distance>\n");
			buf.append("<calories>").append(workout.segmentCount).append(
					"</calories>\n");
			buf.append("<hydration>").append(workout.altitude).append(
					"</hydration>\n");
			buf.append("<speed>").append(workout.avgPace).append("</speed>\n");
			buf.append("<lastTimeStamp>").append(workout.endTime).append(
					"</lastTimeStamp>\n");
			buf.append("<trackType>").append(workout.pauseCount).append(
					"</trackType>\n");
			buf.append("<sportId>").append(workout.status).append(
					"</sportId>\n");

			buf.append("<westE6>").append(workout.maxLatE6).append(
					"</westE6>\n");
			buf.append("<southE6>").append(workout.maxLonE6).append(
					"</southE6>\n");
			buf.append("<northE6>").append(workout.minLatE6).append(
					"</northE6>\n");
			buf.append("<eastE6>").append(workout.minLonE6).append(
					"</eastE6>\n");
			buf.append("<status>").append(workout.workoutType).append(
					"</status>\n");
			buf.append("<maxSpeed>").append(workout.maxSpeed).append(
					"</maxSpeed>\n");
			buf.append("<temperature>").append(workout.temperature).append(
					"</temperature>\n");
			buf.append("<minSpeed>").append(workout.avgSpeed).append(
					"</minSpeed>\n");

			buf.append("<maxAltitude>").append(workout.startLatitude).append(
					"</maxAltitude>\n");
			buf.append("<minAltitude>").append(workout.startLongitude).append(
					"</minAltitude>\n");
			// The four endpoint coordinates come from getters rather than direct fields.
			buf.append("<startLat>").append(workout.getStartLat()).append(
					"</startLat>\n");
			buf.append("<startLon>").append(workout.getStartLon()).append(
					"</startLon>\n");
			buf.append("<endLat>").append(workout.getEndLat()).append(
					"</endLat>\n");
			buf.append("<endLon>").append(workout.getEndLon()).append(
					"</endLon>\n");

			// Extra data is written only when toXml() is non-null. It is Base64-encoded from its
			// UTF-8 bytes, so its markup cannot break the enclosing element.
			if (workout.toXml() != null) {
				try {
					buf.append("<extras>").append(
							StringUtils.encodeBase64(workout.toXml().getBytes(
									"UTF-8"))).append("</extras>\n");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}

			buf.append("</item>\n");

		}
		buf.append("</").append(getElementName()).append(">\n");

		// Prints the whole built XML to standard output on every call.
		System.out.println("POI数据：\n" + buf.toString());
		return buf.toString();
	}

	public final List getWorkouts() {
		return workouts;
	}

	public final void addWorkout(Workout workout) {
		this.workouts.add(workout);
	}

	/**
	 * Returns null for an empty list instead of throwing.
	 */
	public final Workout getFirstWorkout() {
		return this.workouts.size() > 0 ? (Workout) this.workouts.get(0) : null;
	}

	@Override
	public final String getElementName() {
		return "workout";
	}

	@Override
	public final String getNamespace() {
		return "http://jabber.org/protocol/topic/workout";
	}

	@Override
	public final CharSequence toXML() {
		return buildXml();
	}
}
