/*
 * Draws a track's altitude area and speed line across the screen width. x comes from elapsed time
 * or, when there is no time, from distance. setData must run first: it stores the points and value
 * ranges, derives xScale and the y scales from screenWidth and graphHeight, then calls buildPaths
 * to turn each series into a Path. onDraw only paints those prebuilt paths, while CursorLineView
 * and SegmentTouchListener read points, xScale and controller from this view.
 */
package com.evtabex.bicycle.ui.graph;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.Workout;

import java.util.List;

/**
 * 图表可绘制区绘图类.
 */
final class GraphPathView extends View {

	/**
	 * 宿主.
	 */
	final GraphController host;

	List<TrackPoint> points;

	List splinePoints;

	private Paint paint;

	private float minSpeed;

	private float maxSpeed;

	private double maxAltitude;

	private double minAltitude;

	private float maxDistance;

	private short maxHeartRate;

	private short minHeartRate;

	private long minTime;

	private long maxTime;

	/**
	 * Pixels per ms on the time axis or per km on the distance axis; the cursor divides a touch x
	 * by it to get back a time or distance.
	 */
	float xScale;

	private int widthPx;

	private int heightPx;

	private float speedScale;

	private float altScale;

	private float hrScale;

	TrackOverlay controller;

	private int pointCount;

	private Path altitudePath;

	private Path altitudeStrokePath;

	private Path heartRatePath;

	private Path speedPath;

	/**
	 * Offsets from minTime; only this array or distancesKm is filled per build, and the other is
	 * set to null.
	 */
	private float[] timesMs;

	private float[] distancesKm;

	private float[] altitudes;

	private float[] heartRates;

	private float[] speeds;

	public GraphPathView(GraphController gc, Context context) {
		super(context);
		host = gc;
		altitudePath = null;
		altitudeStrokePath = null;
		heartRatePath = null;
		speedPath = null;
		paint = new Paint();
		paint.setAntiAlias(true);
	}

	/**
	 * Returns one scaled value per point for type 1 altitude, 2 heart rate or 3 speed; any other
	 * type leaves zeros. Altitude is taken above minAltitude plus a 4-dip margin.
	 */
	private float[] scaleSeries(int type) {
		float[] scaled = new float[points.size()];

		float lastAlt = 0f;
		// 按缩放比例.
		for (int i = 0; i < points.size(); ++i) {
			String msg = "GraphPoint:" + ((TrackPoint) points.get(i)).toString();
			switch (type) {
			// 缩放海拔.
			case 1:
				// 多加4个dip单位的偏移量.
				scaled[i] = (((float) ((TrackPoint) points.get(i)).getAltitude() - (float) minAltitude + 4 * GraphUiHelper
						.getDipUnit(host.context)) * altScale);
				scaled[i] += 0f;
				// 将负值用前面的点来代替.
				if (scaled[i] < 0) {
					// lastAlt starts at 0 and only takes positive results, so a negative value
					// before any positive one becomes 0, and zero results leave it unchanged.
					if (lastAlt != -1) {
						scaled[i] = lastAlt;
					}
				} else if (scaled[i] > 0) {
					lastAlt = scaled[i];
				}
				break;
			// 缩放心率.
			case 2:
				scaled[i] = ((TrackPoint) points.get(i)).getHeartRate() * hrScale;
				break;
			// 缩放速度.
			case 3:
				scaled[i] = ((TrackPoint) points.get(i)).getSpeed() * speedScale;
				break;
			}
		}
		return scaled;
	}

	/**
	 * Clears all four paths first, so a series without data keeps a null path and onDraw skips it.
	 * Each y is graphHeight minus the scaled value because canvas y grows downward.
	 */
	private void buildPaths() {
		altitudePath = null;
		altitudeStrokePath = null;
		heartRatePath = null;
		speedPath = null;
		if (points != null && points.size() > 0) {
			if (hasTime()) {
				List point2 = points;
				// setData fixes minTime at 0, so each entry equals the point's own time.
				long startTime = minTime;
				timesMs = new float[point2.size()];
				for (int i = 0; i < point2.size(); ++i) {
					// 所有点到起点(时间)值, 单位:ms.
					timesMs[i] = ((TrackPoint) point2.get(i)).getTime() - startTime;
				}
				distancesKm = null;
			} else if (hasDistance()) {
				timesMs = null;
				List point22 = points;
				distancesKm = new float[point22.size()];
				for (int i = 0; i < point22.size(); ++i) {
					// 所有点到起点(距离)值, 单位:km.
					distancesKm[i] = ((TrackPoint) point22.get(i)).getDistanceKm();
				}
			}
			if (hasAltitude()) {
				// 海拔数据缩放.
				altitudes = scaleSeries(1);
				String msg = "计算出海拔高度数据总数:" + altitudes.length;
				// Both paths follow the same points; the fill path is later closed down to the
				// baseline, while the stroke path stays open so only the data line is outlined.
				altitudePath = new Path();
				altitudeStrokePath = new Path();
				// 绘制海拔高度图.
				altitudePath.moveTo(0.0f * xScale, (float) host.graphHeight - altitudes[0]);
				altitudeStrokePath.moveTo(0.0f * xScale, (float) host.graphHeight - altitudes[0]);
				// 从头至尾.
				for (int i = 1; i < altitudes.length; i++) {
					// 绘制海拔高度数据.
					altitudePath.lineTo((hasTime()) ? timesMs[i] * xScale : distancesKm[i] * xScale, host.graphHeight
							- altitudes[i]);
					// 绘制海拔高度轨迹.
					altitudeStrokePath.lineTo((hasTime()) ? timesMs[i] * xScale : distancesKm[i] * xScale,
							host.graphHeight - altitudes[i]);
				}
				// 计算所画路径尾数据(时间或距离).
				float lastValue = (hasTime()) ? timesMs[(altitudes.length - 1)] * xScale
						: distancesKm[(altitudes.length - 1)] * xScale;
				// 海拔图.
				altitudePath.lineTo(lastValue, host.graphHeight);
				// 填充最后一个和第一个之间的图表区域.
				altitudePath.lineTo(0.0F, (float) host.graphHeight);
				altitudePath.close();
			}
			if (hasHeartRate()) {
				// 心率数据缩放.
				heartRates = scaleSeries(2);
				heartRatePath = new Path();
				heartRatePath.moveTo(0.0f * xScale, (float) host.graphHeight - heartRates[0]);
				// 循环加入心率数据.
				for (int i = 1; i < heartRates.length; i++) {
					heartRatePath.lineTo((hasTime()) ? timesMs[i] * xScale : distancesKm[i] * xScale,
							host.graphHeight - heartRates[i]);
				}
			}
			if (hasSpeed()) {
				// 速度数据缩放.
				speeds = scaleSeries(3);
				String str = "速度数据总数:" + speeds.length;
				speedPath = new Path();
				speedPath.moveTo(0f * xScale, (float) host.graphHeight - speeds[0]);
				// 循环加入速度数据
				for (int i = 1; i < speeds.length; i++) {
					// 当前时间(距离数组).
					float value = (hasTime()) ? timesMs[i] : distancesKm[i];
					str = "speed lineTo:" + (xScale * value) + "," + ((float) host.graphHeight - speeds[i]);
					speedPath.lineTo(value * xScale, (float) host.graphHeight - speeds[i]);
				}
			}
		}
		return;
	}

	/**
	 * True only when both limits have left their infinity sentinels and differ; equal limits would
	 * make setData divide by zero when computing altScale.
	 */
	final boolean hasAltitude() {
		return (minAltitude < Double.POSITIVE_INFINITY || maxAltitude > Double.NEGATIVE_INFINITY)
				&& minAltitude != maxAltitude && minAltitude != Double.POSITIVE_INFINITY
				&& maxAltitude != Double.NEGATIVE_INFINITY;
	}

	final boolean hasHeartRate() {
		// True when either limit has left its Short sentinel.
		return minHeartRate != Short.MAX_VALUE || maxHeartRate != Short.MIN_VALUE;
	}

	final boolean hasSpeed() {
		// False when both speeds are 0 or either one is still an infinity sentinel.
		return !(minSpeed == 0.0f && maxSpeed == 0.0f)
				&& (minSpeed != Float.POSITIVE_INFINITY && maxSpeed != Float.NEGATIVE_INFINITY);
	}

	/**
	 * 设置曲线数据.
	 */
	public final void setData(Workout w, TrackOverlay ro, List ps, List splines, long et, float minSpeed,
			float maxSpeed, double oa, double oma, short mhr, short maxhr, float md) {
		String msg = null;
		// Stores the workout on the host and fills in its elapsedTime and totalDistance when they
		// are not positive.
		host.workout = w;
		controller = ro;
		points = ps;
		msg = "points.size:" + points.size();
		splinePoints = splines;
		if (splinePoints != null) {
			msg = "spline.size:" + splinePoints.size();
		}
		// minTime is fixed at 0, so et alone sets the time axis length.
		minTime = 0L;
		maxTime = et;

		if (host.workout.elapsedTime <= 0L) {
			host.workout.elapsedTime = maxTime;
		}
		msg = "minTime:" + minTime + " maxTime:" + maxTime;

		this.minSpeed = minSpeed;
		this.maxSpeed = maxSpeed;

		msg = "minSpeed:" + this.minSpeed + " maxSpeed:" + this.maxSpeed;

		minAltitude = oa;
		maxAltitude = oma;

		msg = "minAltitude:" + minAltitude + " maxAltitude:" + maxAltitude;

		minHeartRate = mhr;
		maxHeartRate = maxhr;

		msg = "minHR:" + minHeartRate + " maxHR:" + maxHeartRate;

		maxDistance = md;
		if (host.workout.totalDistance <= 0.0F) {
			host.workout.totalDistance = maxDistance;
		}

		msg = "maxDistance:" + maxDistance;

		// 设置绘图点数.
		pointCount = points.size();
		// Time takes precedence over distance. For example, screenWidth 720 and maxTime 3,600,000
		// ms give 0.0002 px per ms, so the last point lands at the right edge.
		if (hasTime()) {
			// x轴比例, 拉伸曲线(使其撑满全图表区).
			xScale = (float) host.screenWidth / maxTime;
		} else if (hasDistance()) {
			// With 720 px and 36 km this gives 20 px per km.
			xScale = host.screenWidth / maxDistance;
		}
		// 拉伸速度数据(要取数据有效并图表区有效).
		if ((hasTime() || hasDistance())) {
			// 速度数据缩放比例.
			if (hasSpeed()) {
				// maxSpeed maps to 95% of the height, leaving a 5% gap below the top.
				speedScale = 0.95F * (host.graphHeight / this.maxSpeed);
			}
			// 海拔数据缩放.
			if (hasAltitude()) {
				// Smaller altitude ranges get smaller fractions of the height. For example,
				// graphHeight 200 and a 250 m range give 0.8 px per m, and the over-100 tier cuts
				// that to 0.304, so the climb fills about 38% of the height before the dip margin.
				altScale = (float) host.graphHeight / (float) (maxAltitude - minAltitude);
				if (maxAltitude - minAltitude > 1000) {
					altScale *= 0.95f;
				} else if (maxAltitude - minAltitude > 500) {
					altScale *= 0.76f;
				} else if (maxAltitude - minAltitude > 300) {
					altScale *= 0.57f;
				} else if (maxAltitude - minAltitude > 100) {
					altScale *= 0.38f;
				} else {// dif <= 100
					altScale *= 0.19f;
				}
			}
			// 设置心率数据缩放.
			if (hasHeartRate()) {
				// Scaled against maxHeartRate alone, so 0 bpm sits at the bottom and maxHeartRate
				// at 90% of the height.
				hrScale = 0.9f * ((float) host.graphHeight / maxHeartRate);
			}
			// Reached only when an x axis exists; otherwise paths from an earlier setData stay as
			// they were.
			buildPaths();
		}
	}

	public final boolean hasDistance() {
		return maxDistance > 0f;
	}

	/**
	 * Time wins when both axes hold, here, in buildPaths and in CursorLineView.
	 */
	public final boolean hasTime() {
		return maxTime > 0L;
	}

	@Override
	protected final void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// 如果有track点数据.
		if (points != null && points.size() > 0) {
			// 绘制海拔面.
			if (altitudePath != null && altitudes.length > 1) {
				// 设置填充色.
				paint.setColor(host.context.getResources().getColor(R.color.AltFill));
				paint.setStyle(Paint.Style.FILL);
				paint.setStrokeWidth(3.0f);
				// 将海拔线路图和填充区合并画出.
				canvas.drawPath(altitudePath, paint);
				// 描海拔线.
				paint.setColor(host.context.getResources().getColor(R.color.AltLine));
				paint.setStyle(Paint.Style.STROKE);
				// 将数据线描出.
				canvas.drawPath(altitudeStrokePath, paint);
			}
			// 绘制速度线.
			if (speedPath != null && speeds != null && speeds.length > 1) {
				paint.setColor(host.context.getResources().getColor(R.color.SpeedLine));
				paint.setStyle(Paint.Style.STROKE);
				paint.setStrokeWidth(3.0f);
				// 将数据轨迹画出.
				canvas.drawPath(speedPath, paint);
			}
		} else if (host.workout != null && host.workout.elapsedTime > 0L) {
			// With no points but a positive elapsed time, a flat speed line is drawn a quarter of
			// the height below the top, replacing speedPath.
			speedPath = new Path();
			speedPath.moveTo(0, host.graphHeight * 0.25f);
			speedPath.lineTo(host.screenWidth, host.graphHeight * 0.25f);
			paint.setColor(host.context.getResources().getColor(R.color.SpeedLine));
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(3.0f);
			// 将数据轨迹画出.
			canvas.drawPath(speedPath, paint);
		}
	}

	@Override
	protected final void onMeasure(int wms, int hms) {
		super.onMeasure(wms, hms);
		// 取得屏幕宽度.
		widthPx = host.resources.getDisplayMetrics().widthPixels;
		heightPx = host.graphHeight;
		setMeasuredDimension(widthPx, heightPx);
		return;
	}
}
