/*
 * Holds one interval program: its identity, title, description, kind, list of IntervalSample
 * objects and cached totals. duration and distance are sums over the list and go stale whenever
 * the list is edited directly, so callers follow such edits with recalculateTotals. setIntervals
 * and the list-taking constructors do this themselves. The constructors build an empty shell, a
 * new one-interval program, a record loaded from a ProgramCursor without intervals, or a
 * title-only entry whose list is null.
 */
package com.evtabex.bicycle.interval;

import com.evtabex.bicycle.database.ProgramCursor;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.UUID;

/**
 * Entity to hold interval program's contents
 */
public final class IntervalProgram {

	/**
	 * Sum in meters over the distance-based samples.
	 */
	public int				distance;
	/**
	 * Sum in seconds over the time-based samples.
	 */
	public int				duration;
	public int				repeats			= 0;
	public int				position		= 0;
	public long				timestamp;
	/**
	 * Raw list of IntervalSample; each read casts the element.
	 */
	public List				intervals;
	public int				randomId;
	public String			uuid;
	public String			title;
	public String			description;
	public int				kind;

	public IntervalProgram() {
		timestamp = System.currentTimeMillis();
		intervals = new ArrayList();
	}

	/**
	 * The byte argument only selects this overload. It starts a kind 1 program with one 60-second
	 * zone-0 sample.
	 */
	public IntervalProgram(byte dummy) {
		randomId = generateRandomId();
		uuid = UUID.randomUUID().toString();
		title = "";
		description = "";
		kind = 1;
		timestamp = System.currentTimeMillis();

		intervals = new ArrayList();
		intervals.add(new IntervalSample(0, 60, 0f));

		recalculateTotals();
	}

	/**
	 * Loads metadata only: intervals stays null and the totals stay zero until setIntervals is
	 * called.
	 */
	public IntervalProgram(ProgramCursor cursor) {
		randomId = cursor.getProgramId();
		uuid = cursor.getUuid();
		title = cursor.getTitle();
		description = cursor.getDescription();
		kind = cursor.getFlag();
		repeats = cursor.getSyncFlag();
		timestamp = cursor.getTimeStamp();
		position = cursor.getUploadStatus();
	}

	/**
	 * Title-only entry with kind -1. Its list is null, so methods that walk intervals must not be
	 * called on it.
	 */
	public IntervalProgram(String title) {
		this.title = title;
		this.kind = -1;
		this.description = null;
		this.intervals = null;
		this.timestamp = -1;
		this.uuid = null;
	}

	public IntervalProgram(String title, String description, int kind, List intervals) {
		randomId = generateRandomId();
		uuid = UUID.randomUUID().toString();
		this.title = title;
		this.description = description;
		this.kind = kind;
		this.intervals = intervals;
		timestamp = System.currentTimeMillis();

		recalculateTotals();
	}

	private static int generateRandomId() {
		return new Random().nextInt(Integer.MAX_VALUE);
	}

	/**
	 * The copy gets a new list holding the same sample objects, so changing a sample in one
	 * program shows in the other. It also gets its own randomId and uuid, and repeats 0.
	 */
	public final IntervalProgram copy() {
		IntervalProgram copy = new IntervalProgram(title, description, kind, intervals);
		ArrayList newIntervals = new ArrayList();

		for (int i = 0; i < intervals.size(); i++) {
			newIntervals.add(intervals.get(i));
		}

		copy.setIntervals(newIntervals);
		copy.repeats = 0;
		copy.uuid = UUID.randomUUID().toString(); // generate new uuid

		return copy;
	}

	/**
	 * Example: three zone-1 samples give "x 3" for intensity 1.
	 */
	public final String describeIntensityCount(int intensity) {
		IntervalSample interval;
		int total = 0;
		for (int i = 0; i < intervals.size(); i++) {
			interval = (IntervalSample) intervals.get(i);
			if (interval.getZone() == intensity) total++;
		}
		return "x " + total;
	}

	public final void setIntervals(List intervals) {
		this.intervals = intervals;
		recalculateTotals();
	}

	/**
	 * Each sample adds to exactly one total: duration when hasDuration, otherwise distance.
	 * Example: 60 s, 120 s and 500 m give duration 180 and distance 500.
	 */
	public final void recalculateTotals() {
		this.duration = 0;
		this.distance = 0;

		IntervalSample interval;
		for (int i = 0; i < this.intervals.size(); i++) {
			interval = (IntervalSample) intervals.get(i);
			if (interval.hasDuration())
				this.duration += interval.getDuration();
			else this.distance += interval.getDistance();
		}
	}

	@Override
	public final int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((title == null) ? 0 : title.hashCode());
		result = prime * result + ((description == null) ? 0 : description.hashCode());
		result = prime * result + distance;
		result = prime * result + duration;
		result = prime * result + intervals.hashCode();
		return result;
	}

	@Override
	public final String toString() {
		return title + ";" + description + ";" + distance + ";" + duration + ";" + intervals.toString();
	}
}
