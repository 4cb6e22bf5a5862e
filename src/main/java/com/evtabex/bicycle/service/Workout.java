/*
 * Holds one recorded ride. Its summary figures are public fields, and further values are kept
 * under string keys through the inherited put/get helpers. The object can be carried across
 * Android Parcels. Constructors fill the fields with defaults, from a Parcel in the order
 * writeToParcel writes them, or from a WorkoutCursor row. loadGoal copies the chosen goal from
 * AppSettings, and for interval goals it calls loadIntervalSegments, which reads the track points
 * from WorkoutDatabase and cuts them into segments, one per interval. loadSegments cuts the same
 * points into fixed-distance and time segments instead. The segment list is shared state:
 * nextInterval, isIntervalComplete and the remaining-amount getters use its size as the index of
 * the current interval, so it must be built before they are called.
 */
package com.evtabex.bicycle.service;

import android.content.Context;
import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import com.evtabex.bicycle.database.TrackPointCursor;
import com.evtabex.bicycle.database.WorkoutCursor;
import com.evtabex.bicycle.database.WorkoutDatabase;
import com.evtabex.bicycle.goal.WorkoutGoal;
import com.evtabex.bicycle.interval.IntervalProgram;
import com.evtabex.bicycle.interval.IntervalSample;
import com.evtabex.bicycle.sensor.SensorStatus;
import com.evtabex.bicycle.ui.TrackpointInterval;
import com.evtabex.bicycle.ui.graph.AppSettings;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;
import com.evtabex.bicycle.ui.graph.MarkedList;
import com.evtabex.bicycle.ui.graph.Split;
import com.evtabex.bicycle.ui.graph.TrackSplit;
import com.evtabex.bicycle.utils.UnitSystem;
import com.evtabex.bicycle.utils.WeatherInfo;

import java.util.ArrayList;
import java.util.List;

import org.jivesoftware.smack.packet.DefaultPacketExtension;

public class Workout extends Bean implements Parcelable {

	public static final Parcelable.Creator CREATOR = new WorkoutCreator();
	public long workoutId;
	public long goalTarget;
	public int status;
	public long resultDistance;
	public float totalDistance;
	public long elapsedTime;
	public long startTime;
	public long endTime;
	public int workoutType;
	public Location location;
	public float avgPace;
	public float maxPace;
	public int segmentCount;
	public int maxLatE6;
	public int minLonE6;
	public int minLatE6;
	public int maxLonE6;
	public float altitude;
	public StepData stepData;
	public ValueDefaults sensorData;
	public SensorStatus fitnessData;
	/**
	 * Starts at -1000 in each constructor except the cursor one, which takes it from the row;
	 * setWeather overwrites it only when the weather temperature text parses as a number.
	 */
	public float temperature;
	public int pauseCount;
	public int goalType;
	public float avgSpeed;
	public float maxSpeed;
	public float minSpeed;
	public String title;
	public double startLatitude;
	public double startLongitude;
	public String name;
	public int lapCount;
	public float speed;
	/**
	 * Empty string by default in every constructor; loadIntervalSegments tests it with equals(""),
	 * so the constructors never leave it null.
	 */
	public String goalIpUuid;
	public long goalDuration;
	public long goalDistance;
	public long goalWorkoutIdLocal;
	public String goalWorkoutIdServer;
	public String goalFriendId;
	public String goalPbRecordId;
	public String jid;
	public int goalCalories;
	public List segmentList;
	public List lapList;
	public boolean enabled;
	/**
	 * Finished segments in order, each starting at the previous one's end point; its size is the
	 * index of the next interval in the interval getters. Null until a loader or getSegments
	 * creates it, and loadGoal sets it back to null.
	 */
	private MarkedList segments;
	/**
	 * Time-based segments collected by buildSegments through addTimeSegment, kept apart from
	 * segments.
	 */
	private MarkedList pendingSegments;

	/**
	 * Fields not set here keep Java defaults, so maxPace is 0 and enabled is false, while the id
	 * constructor sets them to -1 and true.
	 */
	public Workout() {
        name = null;
        temperature = -1000F;
        elapsedTime = 0L;
        totalDistance = 0.0F;
        speed = 0.0F;
        goalIpUuid = "";
        avgSpeed = 0.0F;
        maxSpeed = 0.0F;
        startLatitude = 0.0D;
        startLongitude = 0.0D;
        lapCount = 0;
        stepData = new StepData();
        sensorData = new ValueDefaults();
        fitnessData = new SensorStatus();
        extension = new DefaultPacketExtension("x", "http://jabber.org/protocol/workout#extras");
    }

    /**
     * Sets every summary field explicitly, including the four E6 bounds and maxPace -1, and marks
     * the workout enabled.
     */
    public Workout(long workoutId) {
        name = null;
        temperature = -1000F;
        elapsedTime = 0L;
        totalDistance = 0.0F;
        speed = 0.0F;
        goalIpUuid = "";
        avgSpeed = 0.0F;
        maxSpeed = 0.0F;
        startLatitude = 0.0D;
        startLongitude = 0.0D;
        lapCount = 0;
        stepData = new StepData();
        sensorData = new ValueDefaults();
        fitnessData = new SensorStatus();
        this.workoutId = workoutId;
        goalTarget = 0L;
        status = 0;
        resultDistance = 0L;
        totalDistance = 0.0F;
        elapsedTime = 0L;
        startTime = 0L;
        endTime = 0L;
        workoutType = 0;
        state = 0;
        location = null;
        avgPace = 0.0F;
        maxPace = -1F;
        segmentCount = 0;
        maxLatE6 = 180000000;
        minLatE6 = -90000000;
        minLonE6 = -180000000;
        maxLonE6 = 90000000;
        altitude = 0.0F;
        temperature = -1000F;
        pauseCount = 0;
        goalType = 0;
        enabled = true;
        extension = new DefaultPacketExtension("x", "http://jabber.org/protocol/workout#extras");
    }

    /**
     * Reads in exactly the order writeToParcel writes; adding or moving a field in one method
     * without the other shifts every later read. The first string goes into both title and jid,
     * and the trailing string is parsed as extension XML.
     */
    public Workout(Parcel in) {
        super(in);
        name = null;
        temperature = -1000F;
        elapsedTime = 0L;
        totalDistance = 0.0F;
        speed = 0.0F;
        goalIpUuid = "";
        avgSpeed = 0.0F;
        maxSpeed = 0.0F;
        startLatitude = 0.0D;
        startLongitude = 0.0D;
        lapCount = 0;
        stepData = new StepData();
        sensorData = new ValueDefaults();
        fitnessData = new SensorStatus();
        title = jid = in.readString();
        workoutId = in.readLong();
        goalTarget = in.readLong();
        status = in.readInt();
        resultDistance = in.readLong();
        totalDistance = in.readFloat();
        elapsedTime = in.readLong();
        startTime = in.readLong();
        endTime = in.readLong();
        workoutType = in.readInt();
        state = in.readInt();
        avgPace = in.readFloat();
        maxPace = in.readFloat();
        segmentCount = in.readInt();
        maxLatE6 = in.readInt();
        minLatE6 = in.readInt();
        minLonE6 = in.readInt();
        maxLonE6 = in.readInt();
        altitude = in.readFloat();
        temperature = in.readFloat();
        pauseCount = in.readInt();
        goalType = in.readInt();
        avgSpeed = in.readFloat();
        maxSpeed = in.readFloat();
        startLatitude = in.readDouble();
        startLongitude = in.readDouble();
        parseExtension(in.readString());
    }

    /**
     * Resets the fields, then copies one database row into them. Which getter feeds which field is
     * set by this list alone, and several fields take a getter of a different name, so check both
     * sides before moving a column.
     */
    public Workout(WorkoutCursor cursor) {
        workoutId = 0L;
        goalTarget = 0L;
        status = 0;
        resultDistance = 0L;
        totalDistance = 0.0F;
        elapsedTime = 0L;
        startTime = 0L;
        endTime = 0L;
        workoutType = 0;
        state = 0;
        location = null;
        avgPace = 0.0F;
        maxPace = -1F;
        segmentCount = 0;
        maxLatE6 = 180000000;
        minLatE6 = -90000000;
        minLonE6 = -180000000;
        maxLonE6 = 90000000;
        altitude = 0.0F;
        temperature = -1000F;
        pauseCount = 0;
        goalType = 0;
        enabled = true;
        name = null;
        speed = 0.0F;
        goalIpUuid = "";
        avgSpeed = 0.0F;
        maxSpeed = 0.0F;
        startLatitude = 0.0D;
        startLongitude = 0.0D;
        lapCount = 0;
        stepData = new StepData();
        sensorData = new ValueDefaults();
        fitnessData = new SensorStatus();
        workoutId = cursor.getWorkoutId();
        goalTarget = cursor.getTopicId();
        title = jid = cursor.getJid();
        username = cursor.getUsername();
        avatarId = cursor.getAvatarId();
        status = cursor.getSportId();
        resultDistance = cursor.getStartTime();
        totalDistance = cursor.getDistance();
        elapsedTime = cursor.getDuration();
        avgPace = cursor.getSpeed();
        startTime = cursor.getEndTime();
        segmentCount = cursor.getCalories();
        temperature = cursor.getTemperature();
        altitude = cursor.getHydration();
        goalType = cursor.getGoalType();
        pauseCount = cursor.getTrackType();
        maxLatE6 = cursor.getWestE6();
        minLatE6 = cursor.getNorthE6();
        minLonE6 = cursor.getEastE6();
        maxLonE6 = cursor.getSouthE6();
        state = cursor.getUploadStatus();
        createTime = cursor.getTimeOfFirstUpload();
        modifyTime = cursor.getTimeOfLastUpload();
        workoutType = cursor.getStatus();
        endTime = cursor.getEndTime();
        avgSpeed = cursor.getMinSpeed();
        maxSpeed = cursor.getMaxSpeed();
        startLatitude = cursor.getMaxAltitude();
        startLongitude = cursor.getMinAltitude();
        parseExtension(cursor.getExtensionXml());
        // The getHrAvg value is narrowed to int, and the current value is reset to 0.
        fitnessData.averageValue = (int) cursor.getHrAvg();
        fitnessData.currentValue = 0;
    }

    /**
     * Reads the distance goal from AppSettings, truncates it to a long and stores it under
     * goalDistInMeters; loadGoal uses this for goal types 1, 13 and 14.
     */
    private void applyDistanceGoal() {
        goalDistance = (long) AppSettings.getGoalDistance();
        putLong("goalDistInMeters", goalDistance);
    }

    /**
     * Appends one distance segment of the given length, starting where the last segment ended or
     * at an empty Trackpoint for the first. The end point is interpolated on distance between
     * previous and current. Example: last end 1.0, length 1.0, previous at 1.9 and 290, current at
     * 2.1 and 310 give fraction 0.5, end distance 2.0 and duration 300. laplist, when given,
     * becomes the segment's track points.
     */
    private void addDistanceSegment(float distance, Trackpoint current, Trackpoint previous, List laplist) {
        Trackpoint startPoint;
        if(getSegments().size() > 0)
            startPoint = ((Split)segments.get(segments.size() - 1)).getEndPoint();
        else
            startPoint = new Trackpoint();
        Trackpoint endPoint = new Trackpoint();
        endPoint.distance = startPoint.distance + distance;
        float fraction;
        // When both points share a distance, or it goes backwards, the fraction stays 0 instead of
        // dividing by zero, and the end point takes previous's values.
        if(current.distance > previous.distance)
            fraction = (endPoint.distance - previous.distance) / (current.distance - previous.distance);
        else
            fraction = 0.0F;
        // Only checked when Java assertions are enabled; otherwise a fraction outside 0..1
        // extrapolates past the two points.
        assert fraction >= 0.0F && fraction <= 1.0F;
        endPoint.duration = previous.duration + (long)((float)(current.duration - previous.duration) * fraction);
        interpolate(endPoint, current, previous, fraction);
        TrackSplit ts = new TrackSplit(startPoint, endPoint);
        String startLabel = "\u5206\u6bb5\u8d77\u70b9:" + current.toString();
        String endLabel = "\u5206\u6bb5\u7ed3\u675f\u70b9:" + previous.toString();
        segments.add(ts);
        if(laplist != null)
            ts.setTrackpoints(laplist);
    }

    /**
     * Walks the cursor twice. The first pass closes a distance segment each time a point passes
     * the next multiple of the unit system's scale factor, and a time segment each time the
     * buffered points span 60 or more. The second pass gathers the points after the last distance
     * boundary into a shorter, highlighted closing segment. Rows whose latitude or longitude is
     * -1E6 are skipped in both passes.
     */
    private void buildSegments(TrackPointCursor cursor) {
        int i;
        List cursordistanceList;
        List timelaplist;
        boolean moved;
        int startIdx;
        int endIdx;
        Trackpoint startPoint;
        startPoint = null;
        cursordistanceList = new ArrayList();
        timelaplist = new ArrayList();
        // endend holds the last valid point seen. It is handed to addDistanceSegment as previous,
        // so each boundary is interpolated between it and the first point past the threshold.
        Trackpoint endend = new Trackpoint();
        long duration = 0L;
        float segmentedDistance = 0.f;
        int oldIdx = 0;

        for(i = 0; i < cursor.getCount(); i++) {
            if(cursor.moveToPosition(i) && cursor.getLatitude() != -1E6 && cursor.getLongitude() != -1E6) {
                startPoint = new Trackpoint(cursor);
                String s = startPoint.toString();
                cursordistanceList.add(startPoint);
                timelaplist.add(startPoint);
                // Strictly greater: with scale factor 1 and two segments done, a point at 3.0 does
                // not close the third but one at 3.01 does. Only one segment closes per point,
                // even if a point jumps past several multiples.
                if(startPoint.distance > (float)UnitSystem.createDefault().getScaleFactor() + segmentedDistance){
                    addDistanceSegment((float)UnitSystem.createDefault().getScaleFactor(), startPoint, endend, cursordistanceList);
                    segmentedDistance += (float)UnitSystem.createDefault().getScaleFactor();
                    cursordistanceList.clear();
                    // oldIdx keeps the index of the point that closed the latest distance segment,
                    // so the tail pass can start after it.
                    oldIdx = i;
                }
                // The span is measured from the first buffered point. Once it reaches 60 with at
                // least three points buffered, those points become one time segment.
                duration = startPoint.duration - ((Trackpoint)timelaplist.get(0)).duration;
                if(duration >= 60L && timelaplist.size() > 2){
                    addTimeSegment((Trackpoint)timelaplist.get(0), (Trackpoint)timelaplist.get(timelaplist.size() - 1));
                    timelaplist.clear();
                    duration = 0L;
                }
                endend = startPoint;
            }
        }

        // Points still buffered after the loop form a final time segment only when there are at
        // least three.
        if(timelaplist.size() > 2)
            addTimeSegment((Trackpoint)timelaplist.get(0), (Trackpoint)timelaplist.get(timelaplist.size() - 1));

        endIdx = -1;
        startIdx = 0;
        moved = false;
        // Steps past the boundary point itself; when no distance segment was closed, oldIdx stays
        // 0 and the tail covers the whole track.
        if(oldIdx > 0)
            oldIdx++;

        // collect the points after the last full distance segment into a closing segment
        for(i = oldIdx; i < cursor.getCount(); i++) {
            if(cursor.moveToPosition(i) && cursor.getLatitude() != -1E6 && cursor.getLongitude() != -1E6) {
                startPoint = new Trackpoint(cursor);
                // Before any point is taken, a tail point equal to endend ends the loop with no
                // closing segment. Once moved is set, both branches do the same thing: startIdx
                // takes the old endIdx and endIdx the current index. So at the end startIdx is the
                // second-last valid row and startPoint the last valid point.
                if(moved || endend.equals(startPoint)) {
                    if(!moved)
                        break;
                    // Only for workoutType 3 are tail points added to the closing segment's point
                    // list.
                    if(workoutType == 3)
                        cursordistanceList.add(startPoint);
                    if(endIdx == -1)
                        endIdx = startIdx;
                    startIdx = endIdx;
                    endIdx = i;
                } else {
                    moved = true;
                    if(workoutType == 3)
                        cursordistanceList.add(startPoint);
                    if(endIdx == -1)
                        endIdx = startIdx;
                    startIdx = endIdx;
                    endIdx = i;
                }
            }
        }

        // The closing length is what lies past the full segments: with scale factor 1, three
        // segments and a last point at 3.4 it is 0.4. The row at startIdx is reread as previous
        // for the interpolation, and the segment is marked highlighted.
        if(moved){
            cursor.moveToPosition(startIdx);
            endend = new Trackpoint(cursor);
            addDistanceSegment(startPoint.distance - (float)segments.size() * (float)UnitSystem.createDefault().getScaleFactor(), startPoint, endend, cursordistanceList);
            ((Split)segments.get(segments.size() - 1)).setHighlighted(moved);
        }
    }

	/**
	 * Appends a time segment to pendingSegments; it starts at the previous pending segment's end
	 * point so the pieces join, or at first when the list is empty.
	 */
	private void addTimeSegment(Trackpoint first, Trackpoint last)
    {
        Trackpoint loc;
        if(pendingSegments == null)
            pendingSegments = new MarkedList();
        if(pendingSegments.size() > 0)
            loc = ((Split)pendingSegments.get(pendingSegments.size() - 1)).getEndPoint();
        else
            loc = first;
        TrackSplit ts = new TrackSplit(loc, last);
        String startLabel = "\u5206\u6bb5\u8d77\u70b9:" + first.toString();
        String endLabel = "\u5206\u6bb5\u7ed3\u675f\u70b9:" + last.toString();
        pendingSegments.add(ts);
    }

	// fills target with the values between from and to at the given fraction
	private static void interpolate(Trackpoint target, Trackpoint to, Trackpoint from, float fraction)
    {
        // Every interpolated point gets workoutId 6, so computeAscentDescent never takes it as a
        // reference point.
        target.workoutId = 6;
        target.latitude = from.latitude + (to.latitude - from.latitude) * fraction;
        target.longitude = from.longitude + (to.longitude - from.longitude) * fraction;
        target.altitude = from.altitude + (to.altitude - from.altitude) * fraction;
        // The time gap is multiplied as a float and then truncated to long.
        target.time = from.time + (long)((to.time - from.time) * fraction);
        // Cadence is the plain average of both ends, and is left as is when either end has none.
        // For the other values fraction 0 gives from and 1 gives to, e.g. latitudes 10 and 20 at 0.25
        // give 12.5.
        if(from.cadence > 0 && to.cadence > 0)
            target.cadence = (short)((from.cadence + to.cadence) / 2);
    }

	/**
	 * Strict comparison: a gap exactly equal to increment is not enough, e.g. 2.0 - 1.0 > 1.0 is
	 * false.
	 */
	private static boolean exceedsThreshold(float distance, float lastDistance, float increment)
    {
        return distance - lastDistance > increment;
    }

	/**
	 * Same strict rule for durations: 660 - 600 > 60 is false, while 661 - 600 passes.
	 */
	private static boolean exceedsTimeThreshold(long dur, long lastDur, long increment)
    {
        return dur - lastDur > increment;
    }

	/**
	 * Returns the interval whose index equals the number of finished segments, i.e. the one in
	 * progress. segments must be non-null and the list longer than segments, otherwise List.get
	 * throws.
	 */
	public final IntervalSample nextInterval(List intervals)
    {
		IntervalSample interval = (IntervalSample)intervals.get(segments.size());
        return interval;
    }

	/**
	 * Creates the list lazily, so callers going through this method never see null, unlike code
	 * reading the field directly.
	 */
	public final MarkedList getSegments()
    {
        if(segments == null)
            segments = new MarkedList();
        return segments;
    }

	public final void setStartLat(double latitude)
    {
        putDouble("startLat", latitude);
    }

	public final void setFitnessScore(float fitness)
    {
        putDouble("fitnessScore", fitness);
        // The stored fitness level is derived from the score by the default unit system.
        putValue("fitnessLevel", UnitSystem.createDefault().fitnessLevel(fitness));
    }

	public final void setStepCount(int count)
    {
        stepData.steps = count;
        putInt("stepCount", count);
    }

	public final void setStepCadence(long cadence)
    {
        stepData.cadence = cadence;
        putLong("stepCadence", cadence);
    }

	/**
	 * Rebuilds both segment lists from the stored track points of this workoutId; starting from
	 * new lists means repeated calls do not duplicate segments. buildSegments runs only when there
	 * is at least one point, and the cursor is closed before the database.
	 */
	public final void loadSegments(Context context)
    {
        segments = new MarkedList();
        pendingSegments = new MarkedList();
        WorkoutDatabase db = new WorkoutDatabase(context);
        TrackPointCursor cursor = db.getTrackPoints(workoutId);
        if(cursor != null)
        {
            String s = "TrackPoint\u8bb0\u5f55\u6570:" + cursor.getCount();
            if(cursor.getCount() > 0)
                buildSegments(cursor);
            cursor.close();
        }
        db.close();
    }

	/**
	 * Rebuilds segments for an interval program: one TrackpointInterval per interval reached,
	 * plus, for workoutType 3, a closing segment up to elapsedTime and totalDistance. With no
	 * elapsed time it returns with an empty list and no database access.
	 */
	public final void loadIntervalSegments(final Context context, final IntervalProgram program){
		segments = new MarkedList();
		if(elapsedTime <= 0L)
			return ;
		WorkoutDatabase db = new WorkoutDatabase(context);
		TrackPointCursor cursor = db.getTrackPoints(workoutId);
		if(cursor != null)
        {
            // Falls back to plain distance and time segments when there is no program, or when
            // there are no points and no interval uuid; that fallback still needs at least one
            // point to do anything.
            if(program == null || cursor.getCount() <= 0 && goalIpUuid.equals(""))
            {
                if(cursor.getCount() > 0)
                    buildSegments(cursor);
            }
            else
            {
                IntervalSample intervalSample = null;
                new Trackpoint();
                ArrayList laplist = null;
                if(workoutType == 3)
                    laplist = new ArrayList();
                // oldIdx is the next row to read, tp_cursor the last valid point read, used as
                // previous for interpolation, and endend the end of the last segment.
                Trackpoint tp_cursor = new Trackpoint();
                int oldIdx = 0;
                int i = 0;
                Trackpoint endend = tp_cursor;
                intervalLoop:
                while(i < program.intervals.size())
                {
                    intervalSample = (IntervalSample)program.intervals.get(i);
                    // Each interval is measured from the end of the last segment, or from a zero
                    // Trackpoint before the first.
                    if(segments.size() > 0)
                        endend = ((Split)segments.get(segments.size() - 1)).getEndPoint();
                    if(workoutType == 3)
                        laplist.clear();
                    int nextIdx;
                    intervalSearch:
                    {
                        // Distance interval: the first valid point with a positive distance more
                        // than the interval's distance past endend closes it. If the rows run out
                        // first, no later interval is tried.
                        if(!intervalSample.hasDuration())
                        {
                            nextIdx = oldIdx;
                            while(oldIdx < cursor.getCount())
                            {
                                Trackpoint tp;
                                if(cursor.moveToPosition(oldIdx) && cursor.getLatitude() != -1E6 && cursor.getLongitude() != -1E6)
                                {
                                    tp = new Trackpoint(cursor);
                                    if(workoutType == 3)
                                        laplist.add(tp);
                                    if(tp.distance > 0.0F && exceedsThreshold(tp.distance, endend.distance, intervalSample.getDistanceKm()))
                                    {
                                        addIntervalSegment(intervalSample, tp, tp_cursor, laplist);
                                        break intervalSearch;
                                    }
                                } else {
                                    // Invalid rows keep tp_cursor unchanged, so interpolation only
                                    // uses real points.
                                    tp = tp_cursor;
                                }
                                // nextIdx trails oldIdx by one row, so the next interval resumes
                                // at the row before the crossing point and reads it again as its
                                // first previous point.
                                nextIdx = oldIdx;
                                oldIdx++;
                                tp_cursor = tp;
                            }
                            // track ended before the interval distance was reached
                            break intervalLoop;
                        }
                        // Duration interval: the first valid point more than the interval's
                        // duration past endend closes it; lastTp keeps the latest valid point that
                        // did not.
                        Trackpoint lastTp = null;
                        nextIdx = oldIdx;
                        while(true)
                        {
                            if(oldIdx >= cursor.getCount())
                            {
                                // Out of rows: the interval still closes if the workout ran past
                                // it, at lastTp when one was seen, or for workoutType 3 at a point
                                // built from the totals. Example: totalDistance 10, interval 600,
                                // elapsedTime minus endend.duration 1200 gives distance 10 × 600 /
                                // 1200 = 5. Otherwise the whole interval loop stops.
                                if(elapsedTime - endend.duration > intervalSample.getDuration())
                                {
                                    if(lastTp != null)
                                    {
                                        addIntervalSegment(intervalSample, lastTp, tp_cursor, laplist);
                                        tp_cursor = lastTp;
                                    } else
                                    if(workoutType == 3)
                                    {
                                        Trackpoint tp = new Trackpoint();
                                        tp.duration = endend.duration + intervalSample.getDuration();
                                        tp.distance = totalDistance * ((float)intervalSample.getDuration() / (elapsedTime - endend.duration));
                                        addIntervalSegment(intervalSample, tp, tp_cursor, laplist);
                                        tp_cursor = tp;
                                    }
                                    // Leaves only the row scan; the outer loop goes on to the next
                                    // interval.
                                    break;
                                }
                                break intervalLoop;
                            }
                            Trackpoint tp;
                            if(cursor.moveToPosition(oldIdx) && cursor.getLatitude() != -1E6 && cursor.getLongitude() != -1E6)
                            {
                                tp = new Trackpoint(cursor);
                                if(workoutType == 3)
                                    laplist.add(tp);
                                if(exceedsTimeThreshold(tp.duration, endend.duration, intervalSample.getDuration()))
                                {
                                    addIntervalSegment(intervalSample, tp, tp_cursor, laplist);
                                    break;
                                }
                                lastTp = tp;
                            } else {
                                tp = tp_cursor;
                            }
                            nextIdx = oldIdx;
                            tp_cursor = tp;
                            oldIdx++;
                        }
                    }
                    i++;
                    // Resumes one row before the crossing point, as set through nextIdx.
                    oldIdx = nextIdx;
                }

                // For workoutType 3, the time and distance after the last segment form one more
                // segment, but only when both totals are at least the last end point and one of
                // them is larger.
                if(program.intervals.size() > 0 && workoutType == 3)
                {
                    if(getSegments().size() > 0)
                        endend = ((Split)segments.get(segments.size() - 1)).getEndPoint();
                    else
                        endend = new Trackpoint();
                    if(totalDistance >= endend.distance && elapsedTime >= endend.duration && (totalDistance > endend.distance || elapsedTime > endend.duration))
                    {
                        // When every interval already has a segment, the extra part gets its own
                        // IntervalSample with id -1. Its duration is the elapsed time past the end
                        // point; its distance is 0 when time has grown and the extra distance
                        // otherwise. With fewer segments than intervals, the last sample read is
                        // reused and the segment is highlighted.
                        if(segments.size() == program.intervals.size())
                        {
                            long overflowDuration = 0L;
                            float overflowDistance = 0.0F;
                            if(elapsedTime > endend.duration)
                                overflowDuration = elapsedTime - endend.duration;
                            if(elapsedTime > endend.duration)
                                overflowDistance = 0.0F;
                            else
                                overflowDistance = totalDistance - endend.distance;
                            intervalSample = new IntervalSample(-1, overflowDuration, overflowDistance);
                        }
                        Trackpoint trackpointend = new Trackpoint();
                        trackpointend.duration = elapsedTime;
                        trackpointend.distance = totalDistance;
                        TrackpointInterval intervalSegment = new TrackpointInterval(intervalSample, endend, trackpointend);
                        if(segments.size() < program.intervals.size())
                            intervalSegment.setHighlighted(true);
                        segments.add(intervalSegment);
                        if(laplist != null)
                            intervalSegment.setTrackpoints(laplist);
                    }
                }
            }
            // The cursor is closed before the database, which is closed even when no cursor came
            // back.
            cursor.close();
        }
        db.close();
	}

	/**
	 * Stores the goal outcome under four keys. distanceAtGoal is cast to long before being stored
	 * as a double, so a value such as 1234.7 would be kept as 1234.0.
	 */
	public final void saveGoal(WorkoutGoal goal){
		putBoolean("goalAhead", goal.isAchievable());
        putInt("goalResultCal", goal.caloriesReached);
        putDouble("goalResultDistance", (long) goal.distanceAtGoal);
        putLong("goalResultDuration", goal.timeAtGoal);
	}

	/**
	 * Appends the segment for one finished interval, starting at the last segment's end point and
	 * ending where the interval's duration or distance is reached, interpolated between previous
	 * and current. Example for a duration interval: start 0, duration 300, previous at 290 and
	 * 1.0, current at 310 and 1.2 give fraction 0.5, so the end is at 300 and 1.1. A fraction
	 * outside 0..1 throws AssertionError whether or not assertions are enabled.
	 */
	public final void addIntervalSegment(IntervalSample interval, Trackpoint current, Trackpoint previous, List laplist)
    {
        Trackpoint loc;
        Trackpoint endPoint;
        if(getSegments().size() > 0)
            loc = ((Split)segments.get(segments.size() - 1)).getEndPoint();
        else
            loc = new Trackpoint();
        if(current == null)
            current = new Trackpoint(this, 4);
        endPoint = new Trackpoint();
        if(interval.hasDuration())
        {
            endPoint.duration = loc.duration + interval.getDuration();
            float fraction = 0.0F;
            // Equal durations leave the fraction at 0 rather than dividing by zero, so the end
            // point copies previous's values.
            if(current.duration - previous.duration > 0L)
                fraction = (float)(endPoint.duration - previous.duration) / (float)(current.duration - previous.duration);
            if(fraction < 0.0F || fraction > 1.0F)
                throw new AssertionError();
            endPoint.distance = previous.distance + (current.distance - previous.distance) * fraction;
            interpolate(endPoint, current, previous, fraction);
        } else
        {
            endPoint.distance = loc.distance + interval.getDistanceKm();
            float fraction = 0.0F;
            if(current.distance - previous.distance > 0.0F)
                fraction = (endPoint.distance - previous.distance) / (current.distance - previous.distance);
            if(fraction < 0.0F || fraction > 1.0F)
                throw new AssertionError();
            endPoint.duration = previous.duration + (long)((float)(current.duration - previous.duration) * fraction);
            interpolate(endPoint, current, previous, fraction);
        }
        TrackpointInterval intervalSegment = new TrackpointInterval(interval, loc, endPoint);
        segments.add(intervalSegment);
        // Track points are attached only for workoutType 3, the only type for which the callers
        // fill laplist.
        if(laplist != null && workoutType == 3)
            intervalSegment.setTrackpoints(laplist);
    }

	/**
	 * Records the plan's uuid except for workoutType 3, where goalIpUuid is left unchanged.
	 */
	public final void applyIntervalPlan(IntervalProgram plan)
    {
        if(workoutType != 3)
            goalIpUuid = plan.uuid;
    }

	/**
	 * Replaces the step object and mirrors both values into the keyed store, so getStepData can
	 * refill them later.
	 */
	public final void setStepData(StepData stepdata)
    {
        stepData = stepdata;
        putLong("stepCadence", stepData.cadence);
        putInt("stepCount", stepData.steps);
    }

	/**
	 * Copies each non-null weather value into the keyed store under its own key; a null
	 * weatherinfo changes nothing. The temperature text is also parsed into the temperature field.
	 */
	public final void setWeather(WeatherInfo weatherinfo)
	{
		if(weatherinfo != null){
			if(weatherinfo.city != null)
				putValue("city", weatherinfo.city);
			if(weatherinfo.humidity != null)
				putValue("humidity", weatherinfo.humidity);
			if(weatherinfo.temperature != null){
				putValue("temperature", weatherinfo.temperature);
                try {
                    String sTemp = weatherinfo.temperature;
                    if (sTemp != null && sTemp.indexOf("\u2103") != -1) {
                        sTemp = sTemp.substring(0, sTemp.indexOf("\u2103") - 1);
                    }
                    temperature = Float.parseFloat(sTemp);
                } catch (Exception e) {
                    e.printStackTrace();
                }
			}
			if(weatherinfo.temperature1 != null)
				putValue("temperature1", weatherinfo.temperature1);
			if(weatherinfo.temperature2 != null)
				putValue("temperature2", weatherinfo.temperature2);
			if(weatherinfo.windDirection != null)
				putValue("windDirection", weatherinfo.windDirection);
			if(weatherinfo.windSpeed != null)
				putValue("windSpeed", weatherinfo.windSpeed);
			if(weatherinfo.weather != null)
				putValue("weather", weatherinfo.weather);
			if(weatherinfo.iconDay != null)
                putValue("img1", weatherinfo.iconDay);
            if(weatherinfo.iconNight != null)
                putValue("img2", weatherinfo.iconNight);
            if(weatherinfo.updateTime != null)
                putValue("wtime", weatherinfo.updateTime);
		}
	}

	/**
	 * True once the workout has gone strictly past the interval's duration, or its distance for
	 * distance intervals, measured from the last segment's end. segments must be non-null.
	 */
	public final boolean isIntervalComplete(IntervalSample interval)
    {
        Trackpoint loc;
        if(segments.size() == 0)
            loc = new Trackpoint();
        else
            loc = ((Split)segments.get(segments.size() - 1)).getEndPoint();
        if(interval.hasDuration())
        {
            if(exceedsTimeThreshold(elapsedTime, loc.duration, interval.getDuration()))
                return true;
        } else
        if(exceedsThreshold(totalDistance, loc.distance, interval.getDistanceKm()))
            return true;
        return false;
    }

	/**
	 * Returns the interval's getDistance() minus the distance covered since the last segment's
	 * end, scaled by 1000 and truncated. Example: totalDistance 2.5, last end 2.0 and getDistance
	 * 1000 give 1000 - 500 = 500. The result goes negative once the interval is overrun.
	 */
	public final double getDistanceRemaining(List list)
    {
        IntervalSample intervalSample = (IntervalSample)list.get(segments.size());
        Trackpoint trackpoint;
        if(segments.size() == 0)
            trackpoint = new Trackpoint();
        else
            trackpoint = ((Split)segments.get(segments.size() - 1)).getEndPoint();
        return intervalSample.getDistance() - (int)(totalDistance * 1000F - trackpoint.distance * 1000F);
    }

	@Override
	public final String getNamespace()
    {
        return "http://jabber.org/protocol/workout#extras";
    }

	public final void setStartLon(double longitude)
    {
        putDouble("startLon", longitude);
    }

	/**
	 * Resets every goal field and the segment list, then loads the goal type chosen in AppSettings
	 * and the settings that type uses, storing most of them in the keyed store as well. Types not
	 * listed store only goalType. After this call segments is null unless the interval branch
	 * rebuilt it, so read it through getSegments or reload it.
	 */
	public final void loadGoal(Context context)
	{
		goalDistance = 0L;
        goalDuration = 0L;
        goalWorkoutIdLocal = 0L;
        goalWorkoutIdServer = "";
        goalFriendId = "";
        goalPbRecordId = "";
        goalIpUuid = "";
        segments = null;
        goalType = AppSettings.getGoalType();
        putInt("goalType", goalType);
        switch(goalType)
        {
        default:
            break;
        case 2:
            // The setting is multiplied by 60 before being stored as goalDurInSeconds, so 30
            // becomes 1800; the other types call getGoalDurationInSeconds without scaling.
            goalDuration = 60L * AppSettings.getGoalDuration();
            putLong("goalDurInSeconds", goalDuration);
            break;
        case 1:
        case 13:
        case 14:
            applyDistanceGoal();
            break;
        case 8:
            goalCalories = AppSettings.getGoalCal();
            putInt("goalCalInKcal", goalCalories);
            break;
        case 3:
            goalDuration = AppSettings.getGoalDurationInSeconds();
            putLong("goalDurInSeconds", goalDuration);
            goalDistance = (long) AppSettings.getGoalDistance();
            putLong("goalDistInMeters", goalDistance);
            goalWorkoutIdLocal = AppSettings.getGoalWorkoutId();
            putLong("goalWorkoutIdLocal", goalWorkoutIdLocal);
            break;
        case 4:
        case 5:
            goalDuration = AppSettings.getGoalDurationInSeconds();
            putLong("goalDurInSeconds", goalDuration);
            goalDistance = (long) AppSettings.getGoalDistance();
            putLong("goalDistInMeters", goalDistance);
            goalWorkoutIdServer = AppSettings.getGoalPbId();
            putValue("goalWorkoutIdServer", goalWorkoutIdServer);
            goalFriendId = AppSettings.getGoalFriendId();
            putValue("goalFriendId", goalFriendId);
            goalPbRecordId = AppSettings.getGoalPbRecord();
            putValue("goalPbRecordId", goalPbRecordId);
            break;
        case 6:
        case 7:
            goalDuration = AppSettings.getGoalDurationInSeconds();
            putLong("goalDurInSeconds", goalDuration);
            goalDistance = (long) AppSettings.getGoalDistance();
            putLong("goalDistInMeters", goalDistance);
            goalWorkoutIdServer = AppSettings.getGoalWorkoutServerId();
            putValue("goalWorkoutIdServer", goalWorkoutIdServer);
            goalWorkoutIdLocal = AppSettings.getGoalWorkoutId();
            putLong("goalWorkoutIdLocal", goalWorkoutIdLocal);
            break;
        case 9:
        case 10:
            goalDuration = AppSettings.getGoalDurationInSeconds();
            putLong("goalDurInSeconds", goalDuration);
            goalDistance = (long) AppSettings.getGoalDistance();
            putLong("goalDistInMeters", goalDistance);
            goalWorkoutIdLocal = AppSettings.getGoalWorkoutId();
            putLong("goalWorkoutIdLocal", goalWorkoutIdLocal);
            goalPbRecordId = AppSettings.getGoalPbRecord();
            putValue("goalPbRecordId", goalPbRecordId);
            break;
        case 11:
            // Reads the current interval program from settings twice, once for its uuid and once
            // to build the interval segments.
            goalIpUuid = AppSettings.getCurrentInterval(context).uuid;
            putValue("goalIpUuid", goalIpUuid);
            loadIntervalSegments(context, AppSettings.getCurrentInterval(context));
            break;
        case 15:
            goalDuration = AppSettings.getGoalDurationInSeconds();
            putLong("goalDurInSeconds", goalDuration);
            goalDistance = (long) AppSettings.getGoalDistance();
            putLong("goalDistInMeters", goalDistance);
            // goalTarget is set from settings but, unlike the other values, not written to the
            // keyed store.
            goalTarget = AppSettings.getGoalTopicId();
            break;
        }
	}

	/**
	 * Time left in the current interval: its duration minus the time since the last segment's end.
	 * Example: duration 600, elapsedTime 1000, last end 700 give 300; a negative result means the
	 * interval is overrun.
	 */
	public final long getTimeRemaining(List list)
    {
        IntervalSample intervalSample = (IntervalSample)list.get(segments.size());
        Trackpoint trackpoint;
        if(segments.size() == 0)
            trackpoint = new Trackpoint();
        else
            trackpoint = ((Split)segments.get(segments.size() - 1)).getEndPoint();
        return intervalSample.getDuration() - (elapsedTime - trackpoint.duration);
    }

	public final void setEndLat(double endlat)
    {
        putDouble("endLat", endlat);
    }

	/**
	 * Returns a duration or a distance depending on the interval type, from the last segment end,
	 * the interval amount and the current total. Example for a duration interval: end 700,
	 * duration 600, elapsedTime 1000 give 700 + (600 - 1000) = 300.
	 */
	public final float getNextSegmentEnd(List list)
	{
		IntervalSample intervalSample = (IntervalSample)list.get(segments.size());
        Trackpoint trackpoint;
        if(segments.size() == 0)
            trackpoint = new Trackpoint();
        else
            trackpoint = ((Split)segments.get(segments.size() - 1)).getEndPoint();
        if(intervalSample.hasDuration())
            return trackpoint.duration + (intervalSample.getDuration() - elapsedTime);
        else
            return trackpoint.distance + ((float)intervalSample.getDistanceKm() - totalDistance);
	}

	public final void setEndLon(double endlon)
    {
        putDouble("endLon", endlon);
    }

	@Override
	public int describeContents()
    {
        return 0;
    }

	/**
	 * Walks the points in order and stores total ascent and descent with the time spent in each,
	 * plus a pause count and pause time. Pairs where either altitude is -1E6 are skipped; an equal
	 * altitude counts as ascent 0 but its time still goes to ascentTime. Example: altitudes 100,
	 * 103, 101 at durations 0, 10, 20, all with workoutId 4, give ascent 3 in 10 and descent 2 in
	 * 10.
	 */
	public final void computeAscentDescent(List list)
    {
        double ascent = 0.0D;
        long ascentTime = 0L;
        double descent = 0.0D;
        long descentTime = 0L;
        Trackpoint previous = null;
        long pauseTime = 0L;
        int pauses = 0;
        int j = 0;
        while(j < list.size()) 
        {
            Trackpoint current = (Trackpoint)list.get(j);
            if(previous != null)
            {
                if(previous.altitude != -1E6D && current.altitude != -1E6D)
                    if(previous.altitude > current.altitude)
                    {
                        descent += previous.altitude - current.altitude;
                        descentTime += current.duration - previous.duration;
                    } else
                    {
                        ascent += current.altitude - previous.altitude;
                        ascentTime += current.duration - previous.duration;
                    }
                // Only a point with workoutId 4 becomes the next reference; for any other the
                // reference stays as it was. A point with workoutId 1 right after one with
                // workoutId 0 counts one pause and adds their time gap divided by 1000, e.g. times
                // 5000 and 12000 add 7.
                if(current.workoutId != 4)
                    if(current.workoutId == 1 && j > 0 && ((Trackpoint)list.get(j - 1)).workoutId == 0)
                    {
                        pauses++;
                        pauseTime += (int)(current.time - ((Trackpoint)list.get(j - 1)).time) / 1000;
                        current = previous;
                    } else
                    {
                        current = previous;
                    }
            }
            j++;
            previous = current;
        }
        putDouble("descentM", descent);
        putLong("descentTime", descentTime);
        putDouble("ascentM", ascent);
        putLong("ascentTime", ascentTime);
        putInt("pauseTimes", pauses);
        putLong("pauseTime", pauseTime);
    }

	public final void clearIpUuid()
    {
        goalIpUuid = "";
    }

	/**
	 * True when the stored average value is positive; otherwise the answer comes from
	 * GraphUiHelper.hasValidSegments.
	 */
	public final boolean hasFitnessData()
    {
        if(fitnessData.averageValue.intValue() > 0)
            return true;
        return GraphUiHelper.hasValidSegments(this);
    }

	/**
	 * Rereads only the goal type from settings, leaving the other goal fields as they are.
	 */
	public final void resetGoalType()
    {
        goalType = AppSettings.getGoalType();
        putInt("goalType", goalType);
    }

	/**
	 * Builds a new WeatherInfo from the keyed store using the same keys setWeather writes; a
	 * missing key yields whatever getValue returns for it.
	 */
	public final WeatherInfo getWeather()
    {
        WeatherInfo weatherinfo = new WeatherInfo();
        weatherinfo.city = getValue("city");
        weatherinfo.humidity = getValue("humidity");
        weatherinfo.temperature = getValue("temperature");
        weatherinfo.temperature1 = getValue("temperature1");
        weatherinfo.temperature2 = getValue("temperature2");
        weatherinfo.windDirection = getValue("windDirection");
        weatherinfo.windSpeed = getValue("windSpeed");
        weatherinfo.weather = getValue("weather");
        weatherinfo.iconDay = getValue("img1");
        weatherinfo.iconNight = getValue("img2");
        weatherinfo.updateTime = getValue("wtime");
        return weatherinfo;
    }

	public final void setBrand(String brand)
    {
        putValue("brand", brand);
    }

	public final double getStartLat()
    {
        return getDouble("startLat");
    }

	public final void setPaths(String paths)
    {
        putValue("paths", paths);
    }

	public final double getStartLon()
    {
        return getDouble("startLon");
    }

	public final double getEndLat()
    {
        return getDouble("endLat");
    }

	public final double getEndLon()
    {
        return getDouble("endLon");
    }

	public final String getDescription()
    {
        return getValue("description");
    }

	/**
	 * Refills a zero cadence or step count from the keyed store when a positive value is stored
	 * there. Example: steps 0 with stepCount 1200 stored makes steps 1200.
	 */
	public final StepData getStepData()
	{
		if(stepData.cadence == 0L && getLong("stepCadence") > 0L)
			stepData.cadence = getLong("stepCadence");
		if(stepData.steps == 0 && getInt("stepCount") > 0)
			stepData.steps = getInt("stepCount");
		return stepData;
	}

	public final float getFitnessScore()
    {
        return getFloat("fitnessScore");
    }

	public final String getBrand()
    {
        return getValue("brand");
    }

	public final String getDevice()
    {
        return getValue("device");
    }

	public final String getPaths()
    {
        return getValue("paths");
    }

	public final double getAscentM()
    {
        return getDouble("ascentM");
    }

	public final long getAscentTime()
    {
        return getLong("ascentTime");
    }

	public final double getDescentM()
    {
        return getDouble("descentM");
    }

    /**
     * Writes in exactly the order the Parcel constructor reads: the superclass data first, then
     * title, the numeric fields, and the extension XML last. jid is not written; it comes back
     * equal to title.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeString(this.title);
        parcel.writeLong(this.workoutId);
        parcel.writeLong(this.goalTarget);
        parcel.writeInt(this.status);
        parcel.writeLong(this.resultDistance);
        parcel.writeFloat(this.totalDistance);
        parcel.writeLong(this.elapsedTime);
        parcel.writeLong(this.startTime);
        parcel.writeLong(this.endTime);
        parcel.writeInt(this.workoutType);
        parcel.writeInt(this.state);
        parcel.writeFloat(this.avgPace);
        parcel.writeFloat(this.maxPace);
        parcel.writeInt(this.segmentCount);
        parcel.writeInt(this.maxLatE6);
        parcel.writeInt(this.minLatE6);
        parcel.writeInt(this.minLonE6);
        parcel.writeInt(this.maxLonE6);
        parcel.writeFloat(this.altitude);
        parcel.writeFloat(this.temperature);
        parcel.writeInt(this.pauseCount);
        parcel.writeInt(this.goalType);
        parcel.writeFloat(this.avgSpeed);
        parcel.writeFloat(this.maxSpeed);
        parcel.writeDouble(this.startLatitude);
        parcel.writeDouble(this.startLongitude);
        parcel.writeString(toXml());
    }

	public final long getDescentTime()
    {
        return getLong("descentTime");
    }

	public final int getPauseTimes()
    {
        return getInt("pauseTimes");
    }

	public final long getPauseTime()
    {
        return getLong("pauseTime");
    }
}
