package com.evtabex.bicycle.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.evtabex.bicycle.AppStart;
import com.evtabex.bicycle.R;
import com.evtabex.bicycle.database.TrackPointCursor;
import com.evtabex.bicycle.database.WorkoutDatabase;
import com.evtabex.bicycle.service.Trackpoint;
import com.evtabex.bicycle.service.Workout;
import com.evtabex.bicycle.ui.graph.ColumnarCurveDiagramView;
import com.evtabex.bicycle.ui.graph.GraphLoaderManager;
import com.evtabex.bicycle.ui.graph.HeartRateSample;
import com.evtabex.bicycle.ui.graph.HeartRate_History_View;
import com.evtabex.bicycle.ui.graph.HeartRate_Statistics_View;
import com.evtabex.bicycle.ui.graph.TrackPoint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The graphs of a stored ride: opened from the detail page's map, the cursor popup shows the touched point's values. */
@RunWith(RobolectricTestRunner.class)
public class WorkoutGraphsTest {

	/**
	 * Logs in, stores a five-point ride whose speeds run from firstSpeed in steps of 1, opens its graphs from the detail
	 * page's map and puts the cursor at the right edge of the time axis, on the last point.
	 */
	private static Activity cursorOnLastPoint(long workoutId, float firstSpeed) throws Exception {
		// The loader is a static singleton whose busy flag would outlive an earlier test's app.
		Field loader = GraphLoaderManager.class.getDeclaredField("instance");
		loader.setAccessible(true);
		loader.set(null, null);
		AppStart.server();
		AppStart.account("alice", "secret");
		AppStart.launcher().get().onWindowFocusChanged(true);
		AppStart.started();
		Workout w = new Workout(workoutId);
		w.title = "alice";
		w.resultDistance = System.currentTimeMillis();
		w.totalDistance = 4F;
		w.elapsedTime = 240000L;
		WorkoutDatabase db = new WorkoutDatabase(RuntimeEnvironment.getApplication());
		db.updateWorkout(w);
		for (int i = 0; i < 5; i++) {
			Trackpoint p = new Trackpoint();
			p.workoutId = workoutId;
			p.instruction = i == 0 ? 1 : 4;
			p.time = 1000000L + i * 60000L;
			p.latitude = 39.90 + i * 0.01;
			p.longitude = 116.40;
			p.distance = i;
			p.speed = firstSpeed + i;
			p.altitude = 100 + i * 10;
			p.cadence = 120 + i * 5;
			p.duration = i * 60;
			db.insertTrackpoint(p);
		}

		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WorkoutDetail.class).putExtra("workoutId", workoutId);
		WorkoutDetail detail = Robolectric.buildActivity(WorkoutDetail.class, intent).setup().get();
		AppStart.until(() -> detail.findViewById(R.id.RouteMapImage).hasOnClickListeners());
		detail.findViewById(R.id.RouteMapImage).performClick();
		Activity map = AppStart.started();
		assertEquals("EndoMapActivity", map.getClass().getSimpleName());
		AppStart.until(() -> map.findViewById(R.id.graphs).getVisibility() == android.view.View.VISIBLE);
		ViewGroup graphs = (ViewGroup) map.findViewById(R.id.graphs);
		assertEquals(android.view.View.VISIBLE, graphs.getVisibility());

		ViewGroup line = (ViewGroup) map.findViewById(R.id.vertical_line);
		float x = map.getResources().getDisplayMetrics().widthPixels - 1;
		long now = SystemClock.uptimeMillis();
		line.getChildAt(0).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 10f, 0));
		return map;
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void curveDiagramDrawsAltitudeBarsAndSpeedCurveOfItsPoints() throws Exception {
		WorkoutDatabase db = new WorkoutDatabase(RuntimeEnvironment.getApplication());
		for (int i = 0; i < 3; i++) {
			Trackpoint p = new Trackpoint();
			p.workoutId = 7012L;
			p.instruction = 4;
			p.time = 1000000L + i * 60000L;
			p.speed = 20;
			p.altitude = 100;
			db.insertTrackpoint(p);
		}
		List<TrackPoint> points = new ArrayList<>();
		TrackPointCursor cursor = db.getTrackPoints(7012L);
		while (cursor.moveToNext()) {
			points.add(new TrackPoint(cursor, 1000000L, 0));
		}
		cursor.close();
		ColumnarCurveDiagramView diagram = new ColumnarCurveDiagramView(RuntimeEnvironment.getApplication(), null);
		diagram.setData(points);
		diagram.layout(0, 0, 30, 100);
		Bitmap shown = Bitmap.createBitmap(30, 100, Bitmap.Config.ARGB_8888);
		diagram.draw(new Canvas(shown));
		assertEquals(Color.parseColor("#ffa801"), shown.getPixel(6, 90)); // first altitude bar, x 6, up to 63% of the height
		assertEquals(Color.parseColor("#009ee0"), shown.getPixel(9, 9)); // speed curve, at 90% of the height
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void heartRateHistoryDrawsItsSamples() throws Exception {
		List<HeartRateSample> samples = new ArrayList<>();
		for (int i = 0; i < 2; i++) {
			HeartRateSample sample = new HeartRateSample();
			sample.time = i * 10; // 10 s apart: 40 px
			sample.heartRate = 114; // halfway down
			samples.add(sample);
		}
		HorizontalScrollView scroll = new HorizontalScrollView(RuntimeEnvironment.getApplication());
		HeartRate_History_View history = new HeartRate_History_View(RuntimeEnvironment.getApplication(), null);
		scroll.addView(history);
		history.setData(samples);
		history.measure(0, View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
		history.layout(0, 0, 40, 100);
		Bitmap shown = Bitmap.createBitmap(40, 100, Bitmap.Config.ARGB_8888);
		history.draw(new Canvas(shown));
		assertEquals(Color.parseColor("#fbb021"), shown.getPixel(20, 50));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void heartRateStatisticsDrawsItsZoneShares() throws Exception {
		HashMap<Integer, Float> shares = new HashMap<>();
		shares.put(152, 0.5f);
		HeartRate_Statistics_View statistics = new HeartRate_Statistics_View(RuntimeEnvironment.getApplication(), null);
		statistics.setData(shares);
		statistics.layout(0, 0, 400, 170); // bars 20 px high, 200 px at most, from x 80
		Bitmap shown = Bitmap.createBitmap(400, 170, Bitmap.Config.ARGB_8888);
		statistics.draw(new Canvas(shown));
		assertEquals(Color.parseColor("#669f10"), shown.getPixel(150, 70)); // third row, half filled up to x 180
	}

	@Test
	public void detailMapOpensGraphsAndCursorShowsPointValues() throws Exception {
		Activity map = cursorOnLastPoint(7010L, 20);
		AppStart.until(() -> AppStart.screen(map).contains("140 Bpm"));
		String screen = AppStart.screen(map);
		System.out.println(screen);
		assertTrue(screen, screen.contains("24.00 "));
		assertTrue(screen, screen.contains("140 次/分"));
		assertTrue(screen, screen.contains("140 "));

		// The mode button turns to the split bars; a touch on the first bar shows that lap.
		map.findViewById(R.id.graphModeButton).performClick();
		long now = SystemClock.uptimeMillis();
		map.findViewById(R.id.hscroll).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1f, 10f, 0));
		AppStart.until(() -> AppStart.screen(map).contains("第 1 圈"));
		screen = AppStart.screen(map);
		System.out.println(screen);
		assertTrue(screen, screen.contains("第 1 圈"));
		assertTrue(screen, screen.contains("时间: 1:00"));
	}

	@Test
	public void cursorShowsHalfSpeedWithBothDecimals() throws Exception {
		Activity map = cursorOnLastPoint(7011L, 20.5F);
		AppStart.until(() -> AppStart.screen(map).contains("24."));
		String screen = AppStart.screen(map);
		assertTrue(screen, screen.contains("24.50 "));
	}
}
