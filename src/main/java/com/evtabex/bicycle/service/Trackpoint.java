/*
 * Holds one recorded point of a workout: position, time, distance, speed and sensor readings, plus
 * the workout and point of interest it belongs to. Points are built from a raw Location, from a
 * live Workout snapshot, from a database cursor row or from a Parcel, and each of these
 * constructors first sets the same defaults, with -1000000.0 for coordinates that have no fix.
 * Speed is stored in km/h while getAverageSpeed and setSpeed work in m/s, and speedKnown decides
 * whether the stored value or the Location's own speed is used. Parceling writes and reads the
 * fields in one fixed order after the Bean part.
 */
package com.evtabex.bicycle.service;

import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.format.DateFormat;

import com.evtabex.bicycle.database.TrackPointCursor;

public class Trackpoint extends Bean implements Parcelable {
	public Location location;
	public long pointId;
	public long workoutId;// 所属运动id

	public int instruction;

	public long time;
	public double latitude;

	public double longitude;

	public float accuracy;

	public double altitude;

	public float distance;

	public float speed; // in km/h

	private boolean speedKnown; // indicates if the speed has been set

	public boolean valid;

	public float speedAvg;

	public int cadence;
	public int power;
	public long calories;
	public long duration;
	public long laps;
	public long pointOfInterestId;

	private TurnDirection source;

	private TurnCategory mode;

	/**
	 * Holds the latest sample from addSpeedSample; it is kept apart from speed, so it never feeds
	 * getAverageSpeed.
	 */
	private OptionalFloat speedAccumulator;

	public static final Parcelable.Creator CREATOR = new TrackpointCreator();

	/**
	 * Reads fields in exactly the order writeToParcel writes them, after super(parcel) consumes
	 * the Bean part, so a change on one side must be mirrored on the other. location, accuracy,
	 * source and mode are not in the parcel, so a copy gets null, 0 and Unknown for them.
	 */
	public Trackpoint(Parcel parcel) {
		super(parcel);
		speedAccumulator = new OptionalFloat();
		this.source = TurnDirection.Unknown;
		this.mode = TurnCategory.Unknown;
		pointId = parcel.readLong();
		workoutId = parcel.readLong();
		time = parcel.readLong();
		// The (short) cast keeps only the low 16 bits, so values outside -32768..32767 wrap, e.g.
		// 40000 reads back as -25536; cadence and power below do the same.
		instruction = (short) parcel.readInt();
		latitude = parcel.readDouble();
		longitude = parcel.readDouble();
		altitude = parcel.readDouble();
		distance = parcel.readFloat();
		speed = parcel.readFloat();
		speedAvg = parcel.readFloat();
		cadence = (short) parcel.readInt();
		power = (short) parcel.readInt();
		calories = parcel.readLong();
		duration = parcel.readLong();
		laps = parcel.readLong();
		pointOfInterestId = parcel.readLong();
		// Flags travel as int 1 or 0; any other value reads back as false.
		speedKnown = 1 == parcel.readInt();
		valid = 1 == parcel.readInt();
	}

	/**
	 * Baseline values: no position (-1000000.0), time 0, laps -1, speed not known, valid true.
	 */
	public Trackpoint() {
		this.speedAccumulator = new OptionalFloat();
		this.speedKnown = false;
		this.valid = true;
		this.pointId = 0;
		this.workoutId = 0;
		this.instruction = 4;
		this.time = 0;
		this.latitude = -1000000.0;
		this.longitude = -1000000.0;
		this.altitude = -1000000.0;
		this.distance = 0.0F;
		this.duration = 0;
		this.cadence = 0;
		this.power = 0;
		this.speed = 0.0F;
		this.speedAvg = 0.0F;
		this.calories = 0;
		this.accuracy = 0F;
		this.laps = -1;
		this.pointOfInterestId = 0;

		this.source = TurnDirection.Unknown;
		this.mode = TurnCategory.Unknown;
	}

	/**
	 * Takes position, altitude and accuracy from location; time stays 0 and speed stays unknown,
	 * so getAverageSpeed falls back to the location's own speed. With a null location the
	 * coordinates keep the no-fix value.
	 */
	public Trackpoint(Location location, long workoutId) {
		speedAccumulator = new OptionalFloat();
		speedKnown = false;
		valid = true;
		this.pointId = 0;
		this.workoutId = 0;
		this.instruction = 4;
		this.time = 0;
		this.latitude = -1000000.0;
		this.longitude = -1000000.0;
		this.altitude = -1000000.0;
		this.distance = 0.0F;
		this.duration = 0;
		this.cadence = 0;
		this.power = 0;
		this.speed = 0.0F;
		this.speedAvg = 0.0F;
		this.calories = 0;
		this.accuracy = 0F;
		this.laps = -1;
		this.pointOfInterestId = 0;

		this.source = TurnDirection.Unknown;
		this.mode = TurnCategory.Unknown;

		this.location = location;
		// Replaces the 0 set above; the default block runs first so every field has a value before
		// the inputs are applied.
		this.workoutId = workoutId;
		if (location != null) {
			this.latitude = location.getLatitude();
			this.longitude = location.getLongitude();
			this.altitude = location.getAltitude();
			this.accuracy = location.getAccuracy();
		} else {
			this.latitude = -1000000.0;
			this.longitude = -1000000.0;
			this.altitude = -1000000.0;
		}
	}

	/**
	 * Snapshots a running workout. With a fix, time and position come from workout.location and
	 * speed is marked known; without one, time is the current clock, position stays unset and
	 * speed is 0 but not marked known.
	 */
	public Trackpoint(Workout workout, int instruction) {
		speedAccumulator = new OptionalFloat();
		speedKnown = false;
		valid = true;
		this.pointId = 0;
		this.workoutId = 0;
		this.instruction = 4;
		this.time = 0;
		this.latitude = -1000000.0;
		this.longitude = -1000000.0;
		this.altitude = -1000000.0;
		this.distance = 0.0F;
		this.duration = 0;
		this.cadence = 0;
		this.power = 0;
		this.speed = 0.0F;
		this.speedAvg = 0.0F;
		this.calories = 0;
		this.laps = -1;
		this.accuracy = 0F;
		this.pointOfInterestId = 0;

		this.source = TurnDirection.Unknown;
		this.mode = TurnCategory.Unknown;

		this.instruction = instruction;
		this.workoutId = workout.workoutId;
		if (workout.location != null) {
			this.time = workout.location.getTime();
			this.latitude = workout.location.getLatitude();
			this.longitude = workout.location.getLongitude();
			this.altitude = workout.location.getAltitude();
			// avgPace is scaled by 3.6 into the km/h unit of speed, e.g. 5.0 becomes 18.0, which
			// getAverageSpeed divides back to 5.0.
			this.speed = (float) (workout.avgPace * 3.6D);
			this.speedKnown = true;
			this.accuracy = workout.location.getAccuracy();
		} else {
			this.time = System.currentTimeMillis();
			this.latitude = -1000000.0;
			this.longitude = -1000000.0;
			this.altitude = -1000000.0;
			this.speed = 0;
		}
		// Heart rate now and its average, as onLocationChanged puts them on the fix.
		this.cadence = workout.fitnessData.currentValue.shortValue();
		// shortValue() narrows to 16 bits, the same range the parcel constructor keeps.
		this.power = workout.fitnessData.averageValue.shortValue();
		this.distance = workout.totalDistance;
		this.duration = workout.elapsedTime;
		this.calories = workout.segmentCount;
		// laps starts at 0 here rather than -1 and is replaced only by a positive endId; zero or
		// negative readings leave 0.
		this.laps = 0;
		// Bike cadence, as onLocationChanged puts it on the fix.
		if (workout.sensorData.endId.intValue() > 0)
			this.laps = workout.sensorData.endId.intValue();
	}

	/**
	 * Marks the point with instruction 8 and the point of interest's id; every other value comes
	 * from the workout snapshot.
	 */
	public Trackpoint(Workout workout, PointOfInterest poi) {
		this(workout, 8);
		pointOfInterestId = poi.getPoiId();
	}

	/**
	 * Restores a stored row; speed is treated as known, so getAverageSpeed returns the stored km/h
	 * value divided by 3.6.
	 */
	public Trackpoint(TrackPointCursor cursor) {
		speedAccumulator = new OptionalFloat();
		speedKnown = false;
		valid = true;
		this.pointId = 0;
		this.workoutId = 0;
		this.instruction = 4;
		this.time = 0;
		this.latitude = -1000000.0;
		this.longitude = -1000000.0;
		this.altitude = -1000000.0;
		this.distance = 0.0F;
		this.duration = 0;
		this.cadence = 0;
		this.power = 0;
		this.speed = 0.0F;
		this.speedAvg = 0.0F;
		this.calories = 0;
		this.laps = -1;
		this.accuracy = 0F;
		this.pointOfInterestId = 0;

		this.source = TurnDirection.Unknown;
		this.mode = TurnCategory.Unknown;
		this.pointId = cursor.getTpId();
		this.workoutId = cursor.getWorkoutId();
		this.time = cursor.getTimeStamp();
		this.instruction = cursor.getInstruction();
		this.latitude = cursor.getLatitude();
		this.longitude = cursor.getLongitude();
		this.altitude = cursor.getAltitude();
		this.distance = cursor.getDistance();
		this.speed = cursor.getSpeed();
		this.speedKnown = true;
		this.speedAvg = cursor.getSpeed();
		this.cadence = cursor.getHr();
		this.power = cursor.getHr();
		this.calories = cursor.getCalories();
		this.duration = cursor.getDuration();
		this.laps = cursor.getCadence();
		this.accuracy = cursor.getAccuracy();
		this.pointOfInterestId = cursor.getObjectId();
	}

	/**
	 * Passes the sample to the accumulator, creating one if the field is null; speed and
	 * speedKnown are left untouched.
	 */
	public final void addSpeedSample(float speed) {
		if (speedAccumulator == null) {
			speedAccumulator = new OptionalFloat(speed);
			return;
		} else {
			speedAccumulator.setValue(speed);
			return;
		}
	}

	public int describeContents() {
		return 0;
	}

	/**
	 * Two points are equal when time, position, altitude, distance, duration and instruction
	 * match; ids, speeds and sensor values are ignored. Doubles and floats are compared by bit
	 * pattern, so NaN equals NaN but 0.0 and -0.0 differ.
	 */
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		Trackpoint other = (Trackpoint) obj;
		
		if (Double.doubleToLongBits(altitude) != Double.doubleToLongBits(other.altitude)||Float.floatToIntBits(distance) != Float.floatToIntBits(other.distance)||duration != other.duration)
			return false;
		
		if (instruction != other.instruction)
			return false;

		if (Double.doubleToLongBits(latitude) != Double
				.doubleToLongBits(other.latitude)||Double.doubleToLongBits(longitude) != Double.doubleToLongBits(other.longitude))
			return false;
		
		if (time == other.time)
			return true;
		return false;
	}

	public final Location getLocation() {
		return location;
	}

	/**
	 * Returns m/s: a known speed is stored in km/h, so 18.0 gives 5.0; otherwise the Location's
	 * reported speed, else 0.
	 */
	public final float getAverageSpeed() {
		if (speedKnown)
			return speed / 3.6F;
		if ((location != null) && (location.hasSpeed()))
			return location.getSpeed();
		else
			return 0.0F;
	}

	public final boolean isSpeedKnown() {
		return speedKnown;
	}

	/**
	 * Hashes exactly the fields equals compares, with the same bit-pattern conversions, so equal
	 * points hash alike.
	 */
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		long temp;
		temp = Double.doubleToLongBits(altitude);
		// Folds the 64-bit pattern into 32 bits by XOR of its upper and lower halves.
		result = prime * result + (int) (temp ^ (temp >>> 32));
		result = prime * result + Float.floatToIntBits(distance);
		result = prime * result + (int) (duration ^ (duration >>> 32));
		result = prime * result + instruction;
		temp = Double.doubleToLongBits(latitude);
		result = prime * result + (int) (temp ^ (temp >>> 32));
		temp = Double.doubleToLongBits(longitude);
		result = prime * result + (int) (temp ^ (temp >>> 32));
		result = prime * result + (int) (time ^ (time >>> 32));
		return result;
	}

	public final TurnDirection getSource() {
		return source;
	}

	public final OptionalFloat getSpeedAccumulator() {
		return speedAccumulator;
	}

	public final TurnCategory getMode() {
		return mode;
	}

	/**
	 * Both values are only stored here; within this class nothing reads them but the getters.
	 */
	public final void setSourceAndMode(TurnDirection source2,
			TurnCategory turnDirection) {
		source = source2;
		mode = turnDirection;
	}

	/**
	 * Takes m/s and stores km/h, e.g. 5.0 becomes 18.0, and marks speed known so getAverageSpeed
	 * prefers it over the Location.
	 */
	public final void setSpeed(float f) {
		speed = 3.6F * f;
		speedKnown = true;
	}

	public String toString() {
		StringBuffer buf = new StringBuffer();

		// 12-hour pattern with AM/PM; a time of 0 formats as the epoch in the device's time zone.
		buf.append(DateFormat.format("yyyy/MM/dd h:mmaa", time));
		buf.append(" instruction:").append(this.instruction);
		buf.append(" latitude:").append(this.latitude);
		buf.append(" longitude:").append(this.longitude);
		buf.append(" altitide:").append(this.altitude);
		buf.append(" distanceInKm:").append(this.distance);
		buf.append(" speed:").append(this.speed);
		buf.append(" duration:").append(this.duration);
		buf.append(" speedAvg:").append(this.speedAvg);
		buf.append(" calories:").append(this.calories);
		return buf.toString();
	}

	/**
	 * Writes the Bean part first, then the fields in the exact order Trackpoint(Parcel) reads
	 * them; ints carry the short-range values and the booleans.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);

		dest.writeLong(pointId);
		dest.writeLong(workoutId);
		dest.writeLong(time);
		dest.writeInt(instruction);
		dest.writeDouble(latitude);
		dest.writeDouble(longitude);
		dest.writeDouble(altitude);
		dest.writeFloat(distance);
		dest.writeFloat(speed);
		dest.writeFloat(speedAvg);
		dest.writeInt(cadence);
		dest.writeInt(power);
		dest.writeLong(calories);
		dest.writeLong(duration);
		dest.writeLong(laps);
		dest.writeLong(pointOfInterestId);
		dest.writeInt(speedKnown ? 1 : 0);
		dest.writeInt(valid ? 1 : 0);
	}

	@Override
	public final String getNamespace() {
		return null;
	}
}
