/*
 * Filters a stream of location fixes into a thinned track and passes the surviving points to a
 * TrackStatsListener. acceptPoint is the entry point: it screens each fix by provider, accuracy
 * and plausibility, then either buffers it in pendingPoints relative to anchorPoint or picks a
 * PointState and runs dispatchState. dispatchState switches between moving and paused handling,
 * moves the anchor to the last buffered point and flushes the buffer to the listener. A bearing
 * and a turn classification stored on each point decide which buffered points are pruned.
 * startTracking must run before any point is accepted, and stopTracking returns what is still
 * buffered and resets the state.
 */
package com.evtabex.bicycle.ui;

import android.location.Location;

import com.tencent.stat.StatService;
import com.evtabex.bicycle.service.OptionalFloat;
import com.evtabex.bicycle.service.Trackpoint;
import com.evtabex.bicycle.service.TurnDirection;
import com.evtabex.bicycle.service.TurnCategory;
import com.evtabex.bicycle.service.WorkoutService;
import com.evtabex.bicycle.ui.graph.AppSettings;
import com.evtabex.bicycle.ui.graph.FilterParams;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;
import com.evtabex.bicycle.utils.FileLogger;
import com.evtabex.bicycle.utils.GeoDistance;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * 轨迹过滤器。
 *
 * 从来源不稳定的原始GPS条件中选择比较合适的轨迹点。
 * 在可行的情况下，纠正或插入轨迹点，提高其精确度。
 * 必须注意，考虑到原始轨迹点的精度有限，
 * 此过滤器不应用替代GPS的准确性，不能预测或推测点的位置。
 */
public final class TrackFilter {
	static String TAG = "TrackFilter";

	/**
	 * Reference point for every distance, speed and timeout check; it is replaced by the last
	 * buffered point in updateAnchor.
	 */
	private Trackpoint anchorPoint;
	private int pauseState;//0 = 未进入工作状态或暂停状态 1 = 继续状态
	
	
	/**
	 * Time of the last confirmed movement, in milliseconds; it is compared against
	 * System.currentTimeMillis() and is only valid while hasMovement is true.
	 */
	private long movementTime;
	private boolean hasMovement;

	/**
	 * Seconds without progress after which a fast-moving track counts as stopped; updateAnchor
	 * picks the slow or fast value from the anchor speed.
	 */
	private float noMovementMinTime;
	
	/**
	 * Time of the last point seen while stationary; it is only valid while hasStillMark is true.
	 */
	private long lastStillTime;
	private boolean hasStillMark;

	/**
	 * Seconds a fast-moving anchor may age before the buffer is flushed as a Normal state;
	 * updateAnchor derives it from the anchor speed.
	 */
	private float normalTimeoutSec;
	
	/**
	 * Point handed from acceptPoint to enterMovingState, which appends it to the buffer; it is
	 * only set for the MovementStart and Normal states.
	 */
	private Trackpoint pendingPoint;
	/**
	 * State chosen by acceptPoint; dispatchState branches on its ordinal.
	 */
	private PointState filterState;
	
	private GpxDebugLogger gpxWriter;
	private FileLogger debugLogger;

	private boolean hasAnchor = false;
	private boolean isFirst = true;
	private boolean running = false;

	/**
	 * Buffered points after the anchor, in arrival order; index 0 follows anchorPoint and the last
	 * entry becomes the next anchor.
	 */
	private ArrayList pendingPoints = new ArrayList();
	private TrackStatsListener listener;
	
	/**
	 * Accuracy gate in metres, adapted by acceptPoint. It starts at the float default 0, so the
	 * first GPS fix is rejected and widens it to 7.
	 */
	private float bestAccuracy;
	private FilterParams filterParams;
	
	/**
	 * Filter parameters are read once here, so later changes to AppSettings do not reach an
	 * existing filter.
	 */
	public TrackFilter(TrackStatsListener l)
	{
		hasAnchor = false;
		running = false;
		isFirst = true;
		filterParams = AppSettings.getTrackFilter();
		listener = l;
	}
	
	/**
	 * Absolute bearing difference folded into 0..180, for example 350 and 10 give |10-350| = 340,
	 * folded to 20.
	 */
	private static float angularDifference(float bearing1, float bearing2)
	{
		float diff = Math.abs(bearing2 - bearing1);
		return diff > 180 ? 360f - diff : diff;
	}
	
	/**
	 * Signed difference in -180..180; positive means bearing2 lies clockwise of bearing1. For
	 * example 350 to 10 gives -340, and adding 360 yields +20.
	 */
	private static float signedAngularDifference(float bearing1, float bearing2)
	{
		float diff = bearing2 - bearing1;
		if (diff > 180)
			diff -= 360f;
		else if (diff < -180)
			diff += 360f;
		return diff;
	}
	
	/**
	 * The value field holds a signed turn angle and offset holds fix accuracy divided by segment
	 * length. If that ratio is below 1 but above sin(angle), the fix noise could explain the turn,
	 * so the result is downgraded to Straight. For example, at 30 degrees sin is 0.5: a ratio of
	 * 0.6 gives Straight and 0.4 keeps Left or Right.
	 */
	private static TurnDirection turnDirectionOf(OptionalFloat speedInfo)
	{
		if (!speedInfo.hasValue)
			return TurnDirection.Unknown;
		
		float angle = speedInfo.size;
		boolean isLeft = angle < 0;
		angle = Math.abs(angle);
		
		if (angle < GraphUiHelper.minSegmentCount)
			return TurnDirection.Straight;
		
		TurnDirection direction = isLeft ? TurnDirection.Left : TurnDirection.Right;
		
		
		float offset = speedInfo.offset;
		if ((offset < 1.0f) && (offset > Math.sin(Math.toRadians(angle))))
			direction = TurnDirection.Straight;
			
		return direction;
	}
	
	/**
	 * Each later check overrides the earlier one, so the result is the category of the last
	 * threshold the angle reaches.
	 */
	private static TurnCategory turnCategoryOf(float angle)
	{
		TurnCategory result = TurnCategory.ReallyStraight;
		
		if (angle >= GraphUiHelper.smoothingFactor)
			result = TurnCategory.Straight;
		if (angle >= GraphUiHelper.minSegmentCount)
			result = TurnCategory.Turn;
		if (angle >= GraphUiHelper.maxHeartRate)
			result = TurnCategory.UTurn;
		
		return result;
	}
	
	/**
	 * Removes a buffered point and reconnects its neighbours. The bearing from the point before it
	 * (the anchor at index 0) to the point after it is stored on the following point, and the turn
	 * at the preceding point is reclassified against that new segment.
	 */
	private void removePointAt(int index)
	{
		Trackpoint beginPoint = (index == 0) ? anchorPoint
				: (Trackpoint) pendingPoints.get(index - 1);
		
		// When the last point is removed there is no successor, so the removed point itself serves
		// as the segment end.
		Trackpoint endPoint = (pendingPoints.size()-1 == index)
				? (Trackpoint) pendingPoints.get(index) : (Trackpoint) pendingPoints.get(index + 1);
		float newBearing = beginPoint.getLocation().bearingTo(endPoint.getLocation());

		endPoint.addSpeedSample(newBearing);
		float angle = angularDifference(beginPoint.getSpeedAccumulator().size, newBearing);
		float ratio = endPoint.getLocation().getAccuracy()
				/ (float) GeoDistance.distanceBetween(beginPoint.getLocation(), endPoint.getLocation());
		
		beginPoint.setSourceAndMode(turnDirectionOf(new OptionalFloat(
				signedAngularDifference(beginPoint.getSpeedAccumulator().size, newBearing), ratio)), turnCategoryOf(angle));
		pendingPoints.remove(index);
	}

	private static boolean isTurn(TurnCategory direction)
	{
		return (direction == TurnCategory.Turn);
	}

	/**
	 * Outside fast movement, keeps only points that lie strictly closer to the anchor than the new
	 * point and get strictly closer to the new point along the list. Anything that doubles back is
	 * removed through removePointAt.
	 */
	private void prunePoints(Trackpoint pendingPoint)
	{
		if (isMovingFast())
		{
			return;
		}
		
		float minDistance = anchorPoint.getLocation().distanceTo(pendingPoint.getLocation());
		float previousDrift = minDistance;
		
		int i = 0;
		while (i < pendingPoints.size())
		{
			float drift = anchorPoint.getLocation().distanceTo(
					((Trackpoint) pendingPoints.get(i)).getLocation());
			
			// For example, with the anchor 30 m from the new point, a buffered point 35 m from the
			// anchor is removed, and the loop re-examines the same index because the list has
			// shifted.
			if (drift >= minDistance)
			{
				removePointAt(i);
				continue;
			}
			else
			{
				drift = ((Trackpoint) pendingPoints.get(i)).getLocation().distanceTo(
						pendingPoint.getLocation());
				if (drift >= previousDrift)
				{
					removePointAt(i);
					continue;
				}
				previousDrift = drift;					
			}
			i++;
		}
	}
	
	/**
	 * Two or more U-turn marks across the anchor and the buffer discard the whole buffer. The new
	 * point's bearing and the anchor's turn are then recomputed directly from the anchor.
	 */
	private void resetOnUTurns(Trackpoint pendingPoint)
	{
		int uTurns = 0;

		if (anchorPoint.getMode() == TurnCategory.UTurn)
			uTurns++;
		
		for (int i = 0; i < pendingPoints.size(); i++)
		{
			if (((Trackpoint) pendingPoints.get(i)).getMode() == TurnCategory.UTurn)
				uTurns++;
		}
		
		if (uTurns >= 2)
		{
			pendingPoints.clear();
			computeBearing(pendingPoint);
			classifyLastTurn(pendingPoint);
		}
	}
	
	/**
	 * Speed is path length divided by elapsed time: 1E6 * d / (1000 * dt) = 1000 * d / dt with dt
	 * in ms. For example, 50 m over 10000 ms gives 5. Every buffered point receives this same
	 * value, and a zero or negative time leaves the speeds unchanged.
	 */
	private void updateSpeeds(Trackpoint pendingPoint)
	{
		float distance = 0f;
		long deltaT = 1000 * (pendingPoint.time - anchorPoint.time);
		distance += totalDistance()
				+ (float) GeoDistance.distanceBetween(lastPoint().getLocation(),
						pendingPoint.getLocation());
		
		if (deltaT > 0)
		{
			float speed = 1E6f * (distance / deltaT);
			for (int i = 0; i < pendingPoints.size(); i++)
			{
				((Trackpoint) pendingPoints.get(i)).speedAvg = speed;
				((Trackpoint) pendingPoints.get(i)).setSpeed(speed);
			}
		}
	}
	
	private Trackpoint lastPoint()
	{
		return pendingPoints.isEmpty()
				? anchorPoint : (Trackpoint) pendingPoints.get(pendingPoints.size() - 1);
	}

	/**
	 * Stores on the point the bearing from the last buffered point, or from the anchor when the
	 * buffer is empty.
	 */
	private void computeBearing(Trackpoint pendingPoint)
	{
		Trackpoint beginPoint = pendingPoints.isEmpty()
				? anchorPoint : (Trackpoint) pendingPoints.get(pendingPoints.size() - 1);

		pendingPoint.addSpeedSample(beginPoint.getLocation().bearingTo(
				pendingPoint.getLocation()));
	}

	/**
	 * Returns -1 when there are at most two buffered points or none has a known speed; otherwise
	 * it returns the mean of the known average speeds.
	 */
	private float averageSpeed() {

		float speed = -1.0f;
		int validPoints = 0;
		float totalSpeed = 0;

		if (pendingPoints.size() <= 2)
			return speed;

		for (int i = 0; i < pendingPoints.size(); i++)
		{
			Trackpoint point = (Trackpoint) pendingPoints.get(i);
			if (!point.isSpeedKnown())
				continue;
			totalSpeed += point.getAverageSpeed();
			validPoints++;
		}

		if (validPoints > 0)
			speed = totalSpeed / validPoints;

		return speed;
	}

	/**
	 * Classifies the turn at the current last point, using its stored bearing and the bearing into
	 * the new point. If either bearing is missing, the point is marked Unknown/Unknown.
	 */
	private void classifyLastTurn(Trackpoint pendingPoint)
	{
		TurnDirection direction = TurnDirection.Unknown;
		TurnCategory distanceSummand = TurnCategory.Unknown;
		
		Trackpoint beginPoint = lastPoint();
		OptionalFloat sampledSpeed = pendingPoint.getSpeedAccumulator();
		OptionalFloat bearing = beginPoint.getSpeedAccumulator();
		float lineRatio = pendingPoint.getLocation().getAccuracy()
				/ (float) GeoDistance.distanceBetween(pendingPoint.getLocation(), beginPoint.getLocation());

		if (sampledSpeed.hasValue && bearing.hasValue)
		{
			float angle = angularDifference(bearing.size, sampledSpeed.size);
			direction = turnDirectionOf(new OptionalFloat(signedAngularDifference(bearing.size, sampledSpeed.size), lineRatio));
			distanceSummand = turnCategoryOf(angle);
		}
		
		beginPoint.setSourceAndMode(direction, distanceSummand);
	}

	/**
	 * Branches on the enum ordinal, so reordering the PointState constants changes which branch
	 * runs. updateAnchor has to run before flushPoints because flushing empties the buffer it
	 * reads.
	 */
	private void dispatchState()
	{
		// 按PointState的序号分派
		switch (filterState.ordinal())
		{			
			case 0:
				markMovementTime();
				markStillTime();
				updateAnchor();
				break;
				
			case 1:
				enterMovingState();
				updateAnchor();
				break;
				
			case 2:
				enterMovingState();
				updateAnchor();
				break;
				
			case 3:
				restartFilter();
				updateAnchor();
				break;
				
			// This branch leaves the re-seeded anchor copy in the buffer instead of flushing it.
			case 4:
				restartFilter();
				updateAnchor();
				// 直接返回，不经过下面的flushPoints()
				return;
				
			case 5:
				enterStoppedState();
				updateAnchor();
				break;
				
			default:
				drainPoints();
				break;
		}
		
		flushPoints();
	}
	
	/**
	 * Movement starts when both the new point and the last buffered point are at least a
	 * stationary radius away from the anchor. The radius grows with time since the last movement,
	 * using an integer slope from long division, and is capped at stationaryRadiusMax.
	 */
	private boolean shouldStartMovement(Trackpoint pendingPoint)
	{
		boolean result = false;
		
		Location mCurrentLocation = pendingPoint.getLocation();
		if (isMovingFast())
		{
			result = false;
		}
		else
		{
		
			long secondsNoMovement;
			if (hasMovement)
				secondsNoMovement = (System.currentTimeMillis() - movementTime) / 1000;
			else
				secondsNoMovement = 0;

			float mStationaryRadius = GraphUiHelper.stationaryRadiusMin;
			float result1;
			if (secondsNoMovement > GraphUiHelper.radiusGrowStartSeconds)
			{
				long slope = ((GraphUiHelper.stationaryRadiusMax - GraphUiHelper.stationaryRadiusMin))
						/ (GraphUiHelper.radiusGrowEndSeconds - GraphUiHelper.radiusGrowStartSeconds);
				result1 = slope * (secondsNoMovement - GraphUiHelper.radiusGrowStartSeconds) + mStationaryRadius;
			}
			else
			{
				result1 = mStationaryRadius;
			}

			result1 = Math.min(result1, GraphUiHelper.stationaryRadiusMax);

			// 从锚点距离
			float distanceSinceAnchor = (float) GeoDistance.distanceBetween(
					anchorPoint.getLocation(), pendingPoint.getLocation());

			// 上一个点距离
			float distanceSincePrevious = 0;
			if (pendingPoints.size() > 0)
			{
				Trackpoint previousPoint = (Trackpoint) pendingPoints.get(pendingPoints.size() - 1);
				distanceSincePrevious = (float) GeoDistance.distanceBetween(
						anchorPoint.getLocation(), previousPoint.getLocation());
			}

			// distanceSincePrevious is measured from the anchor to the last buffered point, not
			// between consecutive points.
			result = (distanceSinceAnchor >= result1) && (pendingPoints.size() > 0)
					&& (distanceSincePrevious >= result1);

			// 从刚开始速度判断移动
			if (!result && pendingPoints.size() >= 2)
			{
				float distance = 0f;

				// 得到pendingpoint最后点到pendingPoint的距离
				distance += ((Trackpoint) pendingPoints.get(pendingPoints.size() - 1))
						.getLocation().distanceTo(pendingPoint.getLocation());
				// 首点到当前点距离
				distance += totalDistance();

				// With at least two buffered points, the average speed since the anchor, computed
				// as in updateSpeeds, can also trigger a movement start.
				long deltaT = 1000 * (pendingPoint.time - anchorPoint.time);
				float speedSinceStart = (deltaT > 0) ? 1E6f * (distance / deltaT) : 0;
				result = (speedSinceStart >= GraphUiHelper.movingSpeedThreshold);
				String message = "triggerMovementStart     ..speedSinceCenter = " + speedSinceStart;
			}
			
			if (result)
			{
				if (mCurrentLocation.getProvider().equals("network")) {
					if (!mCurrentLocation.hasAccuracy()
							|| !anchorPoint.getLocation().hasAccuracy() ){
						result = false;
					} else
					if (mCurrentLocation.getAccuracy() > result1/2 + anchorPoint.getLocation().getAccuracy() ) {
						result = false;
					}
				}
			}

			String message = "triggerMovementStart res = " + result;
		}
		return result;
	}
	
	/**
	 * Thins straight points, stamps the buffer with the average speed, appends pendingPoint and
	 * records the movement time. The listener's onSpeedChanged call and the log line fire only on
	 * the transition into pauseState 1.
	 */
	private void enterMovingState()
	{
		pruneStraightPoints();
		updateSpeeds(pendingPoint);
		pendingPoints.add(pendingPoint);
		
		markMovementTime();
		
		if (hasStillMark)
		{
			long lastMovementTime = movementTime;
			long lastStill = lastStillTime;
		}
		
		
		float distance = 0;
		if (hasAnchor && (anchorPoint != null))
			distance = (float) GeoDistance.distanceBetween(
				anchorPoint.getLocation(), pendingPoint.getLocation());
		if (isFirst) {
			isFirst = false;
		}
		if (pauseState != 1) {
			if(debugLogger != null) {
				debugLogger.writeLine("进入继续状态。");
			}

			listener.onSpeedChanged(distance);
			pauseState = 1;
		}
		hasStillMark = false;
		lastStillTime = 0;
	}
	
	/**
	 * Closes a stretch of movement. The last buffered point is frozen with speed 0 and no bearing
	 * or turn, or, with an empty buffer, a copy of the anchor stamped with the current time is
	 * added. Without an anchor, the buffer is drained instead.
	 */
	private void enterStoppedState()
	{
		pruneStraightPoints();
		
		if (!pendingPoints.isEmpty())
		{
			Trackpoint lastPoint = (Trackpoint) pendingPoints.get(pendingPoints.size()-1);
			updateSpeeds(lastPoint);
			lastPoint.speed = 0;
			lastPoint.getSpeedAccumulator().setValue(-1.0f);
			lastPoint.setSourceAndMode(TurnDirection.Unknown, TurnCategory.Unknown);
			markMovementTime();
		
		}
		else if (hasAnchor)
		{
			Trackpoint anchor = new Trackpoint(new Location(anchorPoint.getLocation()),
					anchorPoint.workoutId);
			anchor.getLocation().setTime(System.currentTimeMillis());
			anchor.time = anchor.getLocation().getTime();
			anchor.speed = 0;
			pendingPoints.add(anchor);
		}
		else
			drainPoints();
		
		markStillTime();
		
		long timeInFilter = 0;
		if (hasMovement)
			timeInFilter =  System.currentTimeMillis() - movementTime;
		
		// Only on the transition into pauseState 0, the buffer is flushed and the listener gets
		// the time since the last movement, or 0 if none was recorded. The flush empties the
		// buffer before dispatchState calls updateAnchor, so the anchor then stays where it was.
		if (pauseState != 0) {
			pauseState = 0;
			flushPoints();
			if(debugLogger != null) {
				debugLogger.writeLine("进入暂停状态。");
			}
			listener.onElapsedTime(timeInFilter);
		}
	}
	
	/**
	 * Discards the buffer and re-seeds it with a copy of the anchor stamped with the current time
	 * and speed 0, which makes that copy the next anchor.
	 */
	private void restartFilter()
	{
		pendingPoints.clear();
		
		if (hasAnchor)
		{
			Trackpoint anchor = new Trackpoint(new Location(anchorPoint.getLocation()),
					anchorPoint.workoutId);
			anchor.getLocation().setTime(System.currentTimeMillis());
			anchor.time = anchor.getLocation().getTime();
			anchor.speed = 0;
			pendingPoints.add(anchor);
			markStillTime();
		}
		else
			drainPoints();
	}

	// 移除距离过近或时间过短的直行点
	private void pruneStraightPoints()
	{			
		int index = 0;
		// A known turn direction on the anchor lowers the minimum buffer size from 3 to 2.
		int minSize = (anchorPoint.getSource() == TurnDirection.Unknown)
				? 3 : 2;
				
		if (pendingPoints.size() >= minSize)
		{			
			// The last two buffered points are never removed here, because they are still needed
			// to judge the next turn.
			while (index < pendingPoints.size() - 2)
			{
				Trackpoint beginPoint = (index == 0) 
						? anchorPoint : (Trackpoint) pendingPoints.get(index - 1);
				
				Trackpoint centerPoint = (Trackpoint) pendingPoints.get(index);
				
				TurnCategory turn = centerPoint.getMode();

				float distance = beginPoint.getLocation().distanceTo(centerPoint.getLocation());
				
				long deltaT = (centerPoint.time - beginPoint.time) / 1000;

				// The time gap is in whole seconds after long division, so gaps under one second
				// count as 0.
				if ((turn == TurnCategory.ReallyStraight) && (distance <= filterParams.maxDistInsig || deltaT <= filterParams.maxTimeInsig))
					removePointAt(index);
				else
					index++;
			}
		}
	}
	
	/**
	 * Hands every buffered point to the listener in order, then empties the buffer.
	 */
	private void flushPoints()
	{
		for (Iterator<Trackpoint> iterator = pendingPoints.iterator(); iterator.hasNext();) {
			Trackpoint trackpoint = iterator.next();
			listener.onTrackpointAdded(trackpoint);
		}
		pendingPoints.clear();
	}
	
	/**
	 * Moves the anchor to the last buffered point and sets the timeouts from its speed. For
	 * example, above movingSpeedThreshold the normal timeout is 1 + normalTimeoutFactor / speed,
	 * clamped to the min and max range, so faster movement flushes sooner. An empty buffer leaves
	 * the anchor and the timeouts unchanged.
	 */
	private void updateAnchor()
	{
		if (!pendingPoints.isEmpty())
		{
			anchorPoint = (Trackpoint) pendingPoints.get(pendingPoints.size() - 1);
			hasAnchor = true;
			
			float averageSpeed = anchorPoint.getAverageSpeed();
			float result1 = GraphUiHelper.maxNormalTimeout;
			noMovementMinTime = GraphUiHelper.noMovementTimeSlow;

			if (averageSpeed > GraphUiHelper.movingSpeedThreshold)
			{
				result1 = 1 + GraphUiHelper.normalTimeoutFactor / averageSpeed;
				if (averageSpeed >= GraphUiHelper.fastSpeedThreshold) {
					noMovementMinTime = GraphUiHelper.noMovementTimeFast;
				}
			}

			normalTimeoutSec = Math.max(result1, GraphUiHelper.minNormalTimeout);
			normalTimeoutSec = Math.min(normalTimeoutSec, GraphUiHelper.maxNormalTimeout);
			
		}
	}
	
	private void markMovementTime()
	{
		if (!pendingPoints.isEmpty())
		{
			movementTime = ((Trackpoint) pendingPoints.get(pendingPoints.size() - 1)).time;
			hasMovement = true;
		}
	}
	
	private void markStillTime()
	{
		if (!pendingPoints.isEmpty())
		{
			lastStillTime = ((Trackpoint) pendingPoints.get(pendingPoints.size() - 1)).time;
			hasStillMark = true;
		}
	}
	
	/**
	 * Selects between the slow-path and fast-path triggers throughout acceptPoint; an anchor with
	 * an unknown speed is never treated as moving fast.
	 */
	private boolean isMovingFast()
	{
		float avgSpeed = anchorPoint.getAverageSpeed();
		boolean result = anchorPoint.isSpeedKnown() && ((avgSpeed - GraphUiHelper.movingSpeedThreshold) >= 0);
		return result;
	}
	
	/**
	 * Sums the path length from the anchor through every buffered point, in list order.
	 */
	private float totalDistance()
	{
		float distanceTraveled = 0;
		Trackpoint previous = anchorPoint;
		for (int i = 0; i < pendingPoints.size(); i++)
		{
			Trackpoint point = (Trackpoint) pendingPoints.get(i);
			
			distanceTraveled += GeoDistance.distanceBetween(previous.getLocation(), point.getLocation());
			previous = (Trackpoint) pendingPoints.get(i);
		}
		return distanceTraveled;
	}

	/**
	 * Returns a copy of the buffer and clears it. The anchor and movement marks are invalidated,
	 * so the next accepted fix becomes a new first point.
	 */
	public final ArrayList drainPoints()
	{
		ArrayList result = (ArrayList) pendingPoints.clone();
		hasMovement = false;
		hasStillMark = false;
		hasAnchor = false;
		
		pendingPoints.clear();
		listener.onAltitudeChanged(0);
		return result;
	}
	
	/**
	 * Returns true only when the point becomes the first anchor. Points that are buffered, pruned,
	 * rejected or that trigger a state change all return false.
	 */
	public final boolean acceptPoint(Trackpoint point)
	{
		if (!running)
			return false;
		
		// write to debug file if enabled
		if (AppSettings.isDebugEnabled() && (gpxWriter != null))
		{
			// The debug GPX output gets every incoming fix before any filtering, and a write
			// failure only prints a stack trace.
			GpxDebugLogger writer = gpxWriter;
			Location location = point.getLocation();
			if (writer.writer != null)
			{
				try
				{
					writer.serializer.startTag(null, "trkpt");
					writer.serializer.attribute(null, "lat", String.valueOf(location.getLatitude()));
					writer.serializer.attribute(null, "lon", String.valueOf(location.getLongitude()));
					if (location.hasAltitude())
					{
						writer.serializer.startTag(null, "ele");
						writer.serializer.text(String.valueOf(location.getAltitude()));
						writer.serializer.endTag(null, "ele");
					}
					writer.serializer.startTag(null, "time");
					writer.serializer.text(GpxDebugLogger.formatUtcTimestamp(location.getTime()));
					writer.serializer.endTag(null, "time");
					writer.serializer.startTag(null, "src");
					if (location.getProvider().equals("gps"))
						writer.serializer.text("gps");
					else
						writer.serializer.text("network");
					writer.serializer.endTag(null, "src");
					writer.serializer.endTag(null, "trkpt");
					writer.writer.flush();
					String message = "Location written to " + writer.logFile.getAbsolutePath();
				}
				catch (IllegalArgumentException e)
				{
					e.printStackTrace();
				}
				catch (IllegalStateException e)
				{
					e.printStackTrace();
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}
		}
		
		try
		{
			boolean gps = point.getLocation().getProvider().equals("gps");
			// 精度不合格的点被丢弃；GPS点被丢弃时放宽bestAccuracy
			boolean accepted = true;
			// Fixes over 50 m are rejected. A GPS fix worse than bestAccuracy is also rejected,
			// but it widens the gate to at least 7 and then by a factor of 1.5 up to 50. For
			// example 7, 10.5, 15.75, then a better fix tightens it again. Network fixes never
			// widen the gate, and a fix without accuracy is accepted.
			if (point.getLocation().hasAccuracy())
			{
				float accuracy = point.getLocation().getAccuracy();
				if (accuracy > 50)
					accepted = false;
				else if (gps)
				{
					if (accuracy <= bestAccuracy)
						bestAccuracy = accuracy;
					else
					{
						bestAccuracy = (bestAccuracy < 7) ? 7 : (float) (bestAccuracy * 1.5);
						if (bestAccuracy > 50)
							bestAccuracy = 50;
						accepted = false;
					}
				}
				else if (accuracy <= bestAccuracy)
					bestAccuracy = accuracy;
				else
					accepted = false;
			}
			
			if (accepted && gps)
			{
				// The first accepted GPS fix after a start or drain goes straight into the buffer
				// and is dispatched as the first point.
				if (!hasAnchor)
				{
					pendingPoints.add(point);
					filterState = PointState.FirstPoint;
					dispatchState();
					
					return true;
				}
				
				computeBearing(point);
				
				
				// A missing speed is estimated from the last point. The elapsed time is truncated
				// to whole seconds, so sub-second gaps leave the speed unknown.
				if (!point.isSpeedKnown())
				{
					float time = (point.time - lastPoint().time) / 1000;
					if (time > 0) {
						double distance = GeoDistance.distanceBetween(lastPoint().getLocation(),
								point.getLocation());
						point.setSpeed((float) distance / time);
					}
				}
				StringBuilder sb = new StringBuilder();

				if (hasAnchor) {
					// speed is the change in average speed from the anchor, so the plausibility
					// checks below look at acceleration and then at mean speed over the elapsed
					// time.
					float time = (point.time - anchorPoint.time) / 1000;
					float speed = 0;
					speed = point.getAverageSpeed() - anchorPoint.getAverageSpeed();
					float distance = (float) GeoDistance.distanceBetween(anchorPoint.getLocation(),
							point.getLocation());

					sb.append(",运动类型：").append(AppSettings.getDefaultSport())
							.append(",起点：").append(anchorPoint.getLocation().getLatitude()).append(",").append(anchorPoint.getLocation().getLongitude())
							.append(",终点：").append(point.getLocation().getLatitude()).append(",").append(point.getLocation().getLongitude())
							.append(",速度1：").append(anchorPoint.getAverageSpeed())
							.append(",速度2：").append(point.getAverageSpeed())
							.append(",两点速差(米)：").append(speed)
							.append(",用时(秒):").append(time)
							.append(",距离(米):").append(distance);

					// Sport code 201 raises the limits tenfold for acceleration and to 66 for
					// speed. Both checks are skipped when the elapsed time is 0 or the speed did
					// not increase.
					if (time != 0 && speed > 0) {
						sb.append(",加速度：").append(String.valueOf(speed / time));
						float maxSpeed = 42;
						float maxAcceleration = 1.964f;

						if (AppSettings.getDefaultSport() == 201) {
							maxAcceleration = 19.64f;
							maxSpeed = 66;
						}

						if (Math.abs(speed / time) > maxAcceleration) {
							sb.append("。检查出无效的加速度丢弃。");
							if(debugLogger != null) {
								debugLogger.writeLine(sb.toString());
							}
							sb.toString();
							return false;
						}
						float speedMovingNow = Math.abs(distance / time);
						sb.append(",平均速度：").append(speedMovingNow);
						if (Math.abs(distance / time) > maxSpeed) {
							sb.append("。检查出无效的平均速度丢弃。");
							if(debugLogger != null) {
								debugLogger.writeLine(sb.toString());
							}
							sb.toString();
							return false;
						}
					}

					// Any jump of more than 1000 m from the anchor is rejected, whatever the time
					// or speed.
					float disMax = 1000;
					if (Math.abs(distance) > disMax) {
						sb.append("。检查出无效的两点距离丢弃。");
						if(debugLogger != null) {
							debugLogger.writeLine(sb.toString());
						}
						sb.toString();
						return false;
					}

					if(debugLogger != null) {
						debugLogger.writeLine(sb.toString());
					}
				}

				boolean result = false;
				float distanceTraveled = (float) GeoDistance.distanceBetween(lastPoint().getLocation(),
						point.getLocation());

				// A point has to clear minMinDistPoints from the last point before the
				// turn-dependent distance applies. Without both bearings the medium distance is
				// used.
				float minDistance = filterParams.minMinDistPoints;
				if ((distanceTraveled - minDistance) > 0)
				{
					// 所需距离随转弯角度变化
					double distance = filterParams.medMinDistPoints;
					OptionalFloat previousBearing = pendingPoints.isEmpty()
							? anchorPoint.getSpeedAccumulator() : ((Trackpoint) pendingPoints.get(pendingPoints.size() - 1))
								.getSpeedAccumulator();
					OptionalFloat currentBearing = point.getSpeedAccumulator();
					if (previousBearing != null && previousBearing.hasValue && currentBearing.hasValue) {
						float angle = angularDifference(previousBearing.size, currentBearing.size);
						distance = filterParams.minMinDistPoints;
						// A small turn needs the minimum distance and a medium turn the medium
						// one. Beyond maxBearingDeltaMedDist the distance grows linearly toward
						// maxMinDistPoints at 180 degrees. For example, with medium 10, max 30 and
						// a threshold of 60, a 120 degree turn needs 10 + 60/120 * 20 = 20 m.
						if (angle > filterParams.maxBearingDeltaMinDist) {
							distance = filterParams.medMinDistPoints;
							if (angle > filterParams.maxBearingDeltaMedDist) {
								distance += ((angle - filterParams.maxBearingDeltaMedDist) / (180f - filterParams.maxBearingDeltaMedDist))
										* (filterParams.maxMinDistPoints - filterParams.medMinDistPoints);
							}
						}
					}
					result = distanceTraveled < (float) distance ? false : true;
				}

				boolean trigger = false;
				if (result)
				{
					// point successfully passed.
					movementTime = point.getLocation().getTime();
					hasMovement = true;
					
					// Accepted movement first classifies the turn at the last point, then prunes
					// doubling-back points, so pruning sees the updated turn marks.
					classifyLastTurn(point);
					
					prunePoints(point);
					
					// Needs three buffered points, or two when the anchor stands in as the first
					// of the three.
					int minSize = (anchorPoint.getSource() == TurnDirection.Unknown) ? 3 : 2;
					int size = pendingPoints.size();
					if (size >= minSize)
					{
						int beforePreviousIndex = size - 3;
						int previousIndex = size - 2;
						int currentIndex = size - 1;
						
						Trackpoint beforePreviousPoint = (beforePreviousIndex >= 0)
								? (Trackpoint) pendingPoints.get(beforePreviousIndex) : anchorPoint;
						TurnDirection beforePreviousDirection =  beforePreviousPoint.getSource();
						TurnCategory beforePreviousTurn = beforePreviousPoint.getMode();
						
						Trackpoint previousPoint = (Trackpoint) pendingPoints.get(previousIndex);
						TurnDirection previousDirection = previousPoint.getSource();
						TurnCategory previousTurn = previousPoint.getMode();
						
						Trackpoint currentPoint = (Trackpoint) pendingPoints.get(currentIndex);
						TurnDirection currentDirection = currentPoint.getSource();
						TurnCategory currentTurn = currentPoint.getMode();
						
						float previousDistance = (float) GeoDistance.distanceBetween(beforePreviousPoint.getLocation(), previousPoint.getLocation());
						float currentDistance = (float) GeoDistance.distanceBetween(previousPoint.getLocation(), currentPoint.getLocation());
						
						float previousDeltaT = previousPoint.time - beforePreviousPoint.time;
						float currentDeltaT = currentPoint.time - previousPoint.time;
						
						float previousLineVar = (beforePreviousPoint.getLocation().hasAccuracy() && previousPoint.getLocation().hasAccuracy()) ?
							(beforePreviousPoint.getLocation().getAccuracy()
									+ previousPoint.getLocation().getAccuracy())
									 : 0.0f;
						float currentLineVar = (previousPoint.getLocation().hasAccuracy() && currentPoint.getLocation().hasAccuracy()) ?
								(previousPoint.getLocation().getAccuracy()
										+ currentPoint.getLocation().getAccuracy())
										 : 0.0f;
						
						// 检查连续转弯造成的锯齿
						if (!((previousLineVar > 0) && (currentLineVar > 0) &&
								(previousLineVar < filterParams.maxDistZigZag / 2) && (currentLineVar < filterParams.maxDistZigZag / 2)))
						{
							// When the fixes are not all precise, three short, quick, consecutive
							// turns that alternate direction are treated as zigzag. The middle
							// point is removed unless the direct turn from the first to the new
							// point is wide enough and agrees with the middle point's direction,
							// or the middle point is straight.
							if (isTurn(beforePreviousTurn) && isTurn(previousTurn) && isTurn(currentTurn) &&
									(beforePreviousDirection != previousDirection) && (previousDirection != currentDirection) &&
									(previousDistance <= filterParams.maxDistZigZag) && (currentDistance <= filterParams.maxDistZigZag) &&
									(previousDeltaT <= GraphUiHelper.zigzagMaxTimeDelta) && (currentDeltaT <= GraphUiHelper.zigzagMaxTimeDelta))
							{
										TurnDirection summand = TurnDirection.Unknown;
										OptionalFloat sampledSpeed = beforePreviousPoint.getSpeedAccumulator();
										OptionalFloat bearing = point.getSpeedAccumulator();
										float lineRatio = point.getLocation().getAccuracy() /
												beforePreviousPoint.getLocation().distanceTo(point.getLocation());

										float angle = 0.0f;
										if (sampledSpeed.hasValue && bearing.hasValue)
										{
											angle = angularDifference(sampledSpeed.size, bearing.size);
											summand = turnDirectionOf(new OptionalFloat(signedAngularDifference(sampledSpeed.size, bearing.size), lineRatio));
										}
										
										if ((angle >= filterParams.minAngleNoZigZag)
												&& ((summand == previousDirection) || (previousDirection == TurnDirection.Straight)))
										{
										}
										else
											removePointAt(previousIndex);											
							}
						}
					}
					// Trigger priority: movement start first, then the stationary timeout, then
					// the fast-moving timeout. Only when none fires is the point buffered.
					resetOnUTurns(point);
					if (shouldStartMovement(point)) {
						pendingPoint = point;
						filterState = PointState.MovementStart;
						trigger = true;
					}
					else {
						boolean zeroToTimeOut = false;
						if (!isMovingFast())
						{
							// The anchor age is measured against the wall clock, so a fix that
							// arrives late counts its delay toward the timeout.
							long timeInFilter = (System.currentTimeMillis() - anchorPoint.time) / 1000;
							zeroToTimeOut = (timeInFilter >= GraphUiHelper.zeroTimeoutSeconds);
							if (zeroToTimeOut) {
								String message = "triggerZeroToTimeOut     ...timeInFilter = " + timeInFilter + " res = " + zeroToTimeOut;
							}
						}
						if (zeroToTimeOut) {
							filterState = PointState.ZeroToTimeOut;
							trigger = true;
						}
						else {
							boolean normal = false;
							if (isMovingFast() && pendingPoints.size() > 0)
							{
								long timeInFilter = (System.currentTimeMillis() - anchorPoint.time) / 1000;
								normal = timeInFilter > normalTimeoutSec;
								String message = "triggerNormal    ...timeInFilter = " + timeInFilter + " res = " + normal;

							}
							if (normal) {
								pendingPoint = point;
								filterState = PointState.Normal;
								trigger = true;
							}
							else {
								String message = "Adding point to filter. Size = "+ pendingPoints.size();

								// With no trigger the point is buffered, but the anchor stays put
								// until a state change.
								pendingPoints.add(point);
							}
						}
					}
				}
				else
				{
					// A point too close to the last one is not buffered. It can still end a
					// stationary stretch once both the time since movement and the time since the
					// last still mark reach noMovementSeconds; an unset mark counts as 0 seconds.
					boolean zeroToNoMovement = false;
					if (!isMovingFast())
					{
						long secondsSinceLastStillMark = 0;
						if (hasStillMark)
							secondsSinceLastStillMark = (System.currentTimeMillis() - lastStillTime) / 1000;
						
						long secondsNoMovement = 0;
						if (hasMovement)
							secondsNoMovement = (System.currentTimeMillis() - movementTime) / 1000;
						
						zeroToNoMovement = (secondsNoMovement - GraphUiHelper.noMovementSeconds >= 0)
								&& (secondsSinceLastStillMark - GraphUiHelper.noMovementSeconds >= 0);
						String message = "triggerZeroToNoMovement     ...secondsNoMovement = " + secondsNoMovement
								+ " secondsSinceLANM = " + secondsSinceLastStillMark + " res = " + zeroToNoMovement;
					}
					if (zeroToNoMovement)
					{
						filterState = PointState.ZeroToNoMovement;
						trigger = true;
					}
					else
					{
						boolean stopped = false;
						if (isMovingFast())
						{
							float secondsNoMovement = 0;
							if (hasMovement)
								secondsNoMovement = (System.currentTimeMillis() - movementTime) / 1000.0f;
							// A fast-moving track counts as stopped once noMovementMinTime seconds
							// pass without an accepted point.
							stopped = secondsNoMovement - noMovementMinTime >= 0;
							String message = "triggerNoMovement     ...secondsNoMovement = " + secondsNoMovement
									+ ">= mMinTimeNM = " + noMovementMinTime + " res = " + stopped;
						}
						if (stopped)
						{
							filterState = PointState.NoMovement;
							trigger = true;
						}
					}
				}

				// The listener receives the buffer's average speed after every processed GPS fix,
				// including -1 when no speed is known.
				listener.onAltitudeChanged(averageSpeed());
				if (trigger)
					dispatchState();
				return false;
			}
			
			// Rejected network fixes and GPS fixes that fail the accuracy gate end here, with only
			// a debug log line.
			StringBuilder sb = new StringBuilder();
			sb.append("运动类型：").append(AppSettings.getDefaultSport())
					.append(",来源：").append(point.getLocation().getProvider())
					.append(",位置：").append(point.getLocation().getLatitude()).append(",").append(point.getLocation().getLongitude())
					.append(",速度：").append(point.getAverageSpeed())
					.append(",精准度(米)：").append(point.getLocation().getAccuracy())
					.append(",丢弃非GPS数据或精准度低的数.");
			if(debugLogger != null) {
				debugLogger.writeLine(sb.toString());
			}
			sb.toString();
			return false;
		} catch (Exception e)
		{
			// Any exception is reported through StatService, and the point is treated as rejected.
			StatService.reportException(WorkoutService.getInstance(), e);
		}
		
		return false;
	}
	
	/**
	 * Calling this again while running has no effect. The debug writers are created only while
	 * debug mode is on.
	 */
	public final void startTracking()
	{
		if (!running)
		{
			if (AppSettings.isDebugEnabled())
			{
				// if debug mode is enabled, prepare a file to write the GPS trkfile
				
				gpxWriter = new GpxDebugLogger(this);
				debugLogger = new FileLogger("track_msg_"+System.currentTimeMillis()+".txt");
			}

			running = true;
			hasAnchor = false;
			anchorPoint = null;
			isFirst = true;
			pauseState = 0;
		}
	}

	/**
	 * Returns null if tracking never started; otherwise it returns the buffer as it was before the
	 * drain.
	 */
	public final ArrayList stopTracking()
	{
		ArrayList remaining = null;
		if (running)
		{
			remaining = (ArrayList) pendingPoints.clone();
			
			if (gpxWriter != null)
			{
				// close debug file
				GpxDebugLogger writer = gpxWriter;
				if (writer.writer != null)
				{
					try
					{
						// Closes the trkseg, trk and gpx elements in nesting order before ending
						// the document.
						writer.serializer.endTag(null, "trkseg");
						writer.serializer.endTag(null, "trk");
						writer.serializer.endTag(null, "gpx");
						writer.serializer.endDocument();
					}
					catch (IllegalArgumentException e)
					{
						e.printStackTrace();
					}
					catch (IllegalStateException e)
					{
						e.printStackTrace();
					}
					catch (IOException e)
					{
						e.printStackTrace();
					}
					try
					{
						writer.writer.flush();
						writer.writer.close();
						String message = "File saved to: " + writer.logFile.getAbsolutePath();
					}
					catch (IOException e)
					{
						// 关闭失败时忽略
					}
				}
				// The message logger is only closed inside the GPX branch, so it is left open when
				// no GPX writer exists.
				if (debugLogger != null) {
					FileLogger logger = debugLogger;
					if (logger.m_writerReady)
					{
						try
						{
							logger.m_writer.close();
							logger.m_writer = null;
						}
						catch (IOException e)
						{
							e.printStackTrace();
						}
						logger.m_writerReady = false;
					}
				}
			}
			
			// The drain also invalidates the anchor and marks and reports 0 to the listener.
			drainPoints();
			
			gpxWriter = null;
			running = false;
			hasAnchor = false;
			anchorPoint = null;
			pauseState = 0;
		}
		
		return remaining;
	}
}
