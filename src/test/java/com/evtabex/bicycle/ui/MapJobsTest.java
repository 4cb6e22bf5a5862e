package com.evtabex.bicycle.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.location.LocationManager;
import android.widget.EditText;
import android.widget.ListView;

import com.baidu.mapapi.map.MKOLSearchRecord;
import com.baidu.mapapi.map.MKOLUpdateElement;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.evtabex.bicycle.AppStart;
import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.EndoEvent;
import com.evtabex.bicycle.service.EventListener;
import com.evtabex.bicycle.service.LocationService;
import com.evtabex.bicycle.service.PointOfInterest;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The map screens as the app starts them, logged in and with a fed position. */
@RunWith(RobolectricTestRunner.class)
public class MapJobsTest {

	@Before
	public void logIn() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION);
		AppStart.server();
		AppStart.account("alice", "secret");
		AppStart.launcher().get().onWindowFocusChanged(true);
		AppStart.started();
		EndoMapActivityTest.feed(EndoMapActivityTest.fix(LocationManager.NETWORK_PROVIDER, 39.908722, 116.397499));
		AppStart.until(() -> LocationService.getLastLocation().getLatitude() == 39.908722);
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
	}

	private static <T extends Activity> T start(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
	}

	@Test
	public void reportedPoiIsStoredOnServer() throws Exception {
		ReportPoi report = start(ReportPoi.class, new Intent());
		firstEditText(report.getWindow().getDecorView()).setText("路面坑洼");
		clickText(report.getWindow().getDecorView(), "提交");
		AppStart.until(() -> report.isFinishing());
		assertTrue(report.isFinishing());
		final List<Object> found = new ArrayList<Object>();
		EventListener answer = new EventListener() {
			public void onEvent(EndoEvent e) {
				if (e.getEventId() == 21000 && found.isEmpty()) {
					found.addAll((List) e.data);
				}
			}
		};
		// ReportManager uploads on its own thread: ask again until the server holds the report
		AppStart.until(() -> {
			LocationService.getInstance().requestTrafficPois(new HashMap(), answer);
			return !found.isEmpty();
		});
		assertEquals(1, found.size());
		PointOfInterest poi = (PointOfInterest) found.get(0);
		assertEquals("路面坑洼", poi.description);
		assertEquals(39.908722, poi.latitude, 1e-5);
	}

	@Test
	public void offlineMapListsCitiesAndDownloadsOne() throws Exception {
		LocMapActivity loc = start(LocMapActivity.class, new Intent());
		AppStart.until(() -> loc.updateInfoList.stream().anyMatch(r -> r instanceof MKOLSearchRecord));
		MKOLSearchRecord city = null;
		int row = 0;
		for (; row < loc.updateInfoList.size(); row++) {
			if (loc.updateInfoList.get(row) instanceof MKOLSearchRecord) {
				city = (MKOLSearchRecord) loc.updateInfoList.get(row);
				break;
			}
		}
		assertNotNull(city);
		ListView list = (ListView) loc.findViewById(R.id.lm_listview_cl_all);
		list.getAdapter().getView(row, null, list).findViewById(R.id.ImageDbMoreTriangle).performClick();
		int cityID = city.cityID;
		AppStart.until(() -> loc.offlineMap.getUpdateInfo(cityID).status == MKOLUpdateElement.FINISHED);
		MKOLUpdateElement update = loc.offlineMap.getUpdateInfo(city.cityID);
		assertEquals(MKOLUpdateElement.FINISHED, update.status);
		assertEquals(100, update.ratio);
	}

	@Test
	public void navigationStartsNavigator() throws Exception {
		EndoMapActivityTest.ride();
		EndoMapActivity map = start(EndoMapActivity.class, new Intent().putExtra("typeKey", 0));
		GraphUiHelper.startBaiduNavigation(map, new GeoPoint(39908722, 116397499), "天安门",
				new GeoPoint(39902842, 116427077), "北京站", null);
		Activity next = AppStart.started();
		assertNotNull(next);
		assertEquals("BNavigatorActivity", next.getClass().getSimpleName());
		// the navigator guides to the end point over the distance between the two points
		assertTrue(AppStart.screen(next).contains("前往终点，全程约2.6公里"));
	}

	@Test
	public void routeScreensOpen() throws Exception {
		ArrayList<PointOfInterest> points = new ArrayList<PointOfInterest>();
		points.add(poi("天安门", 39908722, 116397499));
		points.add(poi("北京站", 39902842, 116427077));
		// route viewer, as WorkoutMapListener starts it
		ManualWorkoutRouteActivity viewer = start(ManualWorkoutRouteActivity.class,
				new Intent().putParcelableArrayListExtra("points", points).putExtra("mode", 1));
		System.out.println(AppStart.screen(viewer));
		assertTrue(!viewer.isFinishing());
		// POI editor, as PoiListActivity.openPoiEditor starts it; saving returns the point
		ManualRoutePoiActivity editor = start(ManualRoutePoiActivity.class, new Intent().putExtra("poi", points.get(0)));
		System.out.println(AppStart.screen(editor));
		editor.findViewById(R.id.OneButton).findViewById(R.id.Button).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
		assertEquals("天安门", ((PointOfInterest) shadowOf(editor).getResultIntent().getParcelableExtra("poi")).title);
		// routes browser, as MotivationActivity's RoutesLaunchListener starts it
		RoutesActivity routes = start(RoutesActivity.class, new Intent().putExtra("flow", true));
		AppStart.until(() -> AppStart.screen(routes).contains(routes.getString(R.string.strMyFavoriteRoutes)));
		String shown = AppStart.screen(routes);
		System.out.println(shown);
		assertTrue(shown.contains(routes.getString(R.string.strMyFavoriteRoutes)));
	}

	private static void searchAndPick(PoiListActivity planner, String place) throws Exception {
		planner.findViewById(R.id.addLocSearch).performClick();
		Intent asked = shadowOf(planner).getNextStartedActivityForResult().intent;
		AddressSelectorForSearch search = Robolectric.buildActivity(AddressSelectorForSearch.class, asked).setup().get();
		AppStart.until(() -> search.citySpinner.getCount() > 0);
		assertTrue(search.citySpinner.getCount() > 0);
		search.searchInput.setText(place);
		search.findViewById(R.id.search).performClick();
		ListView results = (ListView) search.findViewById(R.id.listview_destination_search);
		AppStart.until(() -> results.getAdapter().getCount() > 0);
		results.performItemClick(results.getAdapter().getView(0, null, results), 0, 0);
		AppStart.until(() -> shadowOf(search).getResultIntent() != null);
		assertEquals(place, shadowOf(search).getResultIntent().getStringExtra("poi.name"));
		shadowOf(planner).receiveResult(asked, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
	}

	@Test
	public void routeToASearchedPlaceWithoutAFixSaysSo() throws Exception {
		java.lang.reflect.Field fix = LocationService.class.getDeclaredField("lastLocation");
		fix.setAccessible(true);
		fix.set(null, null); // no fix came in yet
		// as EndoMapActivity starts it, routing from the current location
		AddressSelectorForSearch search = start(AddressSelectorForSearch.class,
				new Intent().putExtra("isLoadRouteNode", true).putExtra("isLoadCurrentLoc", true));
		search.searchInput.setText("北京站");
		search.findViewById(R.id.search).performClick();
		ListView results = (ListView) search.findViewById(R.id.listview_destination_search);
		AppStart.until(() -> results.getAdapter().getCount() > 0);
		results.performItemClick(results.getAdapter().getView(0, null, results), 0, 0);
		assertEquals("无法获取当前位置信息.", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void placeSearchWhosePlaceListCannotBeCopiedClosesAndSaysSo() throws Exception {
		java.io.File folder = new java.io.File(android.os.Environment.getExternalStorageDirectory(), "data/com.evtabex.bicycle");
		folder.mkdirs();
		new java.io.File(folder, "packfiles").createNewFile(); // a file where the folder should be
		AddressSelectorForSearch search = start(AddressSelectorForSearch.class, new Intent().putExtra("isLoadRouteNode", false));
		assertTrue(search.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(search).getResultCode());
		assertEquals("数据初始化错误!", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void searchedPlacesGivePlannedRoute() throws Exception {
		// the route planner as PublisherTopic starts it, filled through the place search
		PoiListActivity planner = start(PoiListActivity.class, new Intent());
		searchAndPick(planner, "天安门");
		searchAndPick(planner, "北京站");
		planner.findViewById(R.id.ButtonContainer).performClick();
		AppStart.until(() -> shadowOf(planner).getResultIntent() != null);
		assertEquals(Activity.RESULT_OK, shadowOf(planner).getResultCode());
		ArrayList<PointOfInterest> points = shadowOf(planner).getResultIntent().getParcelableArrayListExtra("points");
		assertEquals(2, points.size());
		float[] metres = new float[1];
		android.location.Location.distanceBetween(39.908722, 116.397499, 39.902842, 116.427077, metres);
		assertEquals(metres[0], points.get(1).getInt("distanceM"), 10);
	}

	@Test
	public void poiEditorChangesComeBackToPlanner() throws Exception {
		// the planner opens the POI editor on a tapped point (PoiItemClickListener)
		PoiListActivity planner = start(PoiListActivity.class, new Intent());
		searchAndPick(planner, "天安门");
		ListView list = (ListView) planner.findViewById(R.id.listview);
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		Intent asked = shadowOf(planner).getNextStartedActivityForResult().intent;
		ManualRoutePoiActivity editor = Robolectric.buildActivity(ManualRoutePoiActivity.class, asked).setup().get();
		editPoiField(editor, R.id.TitleSettingsButton, "Gate of Heavenly Peace");
		editPoiField(editor, R.id.DescSettingsButton, "Meet at the north side");
		editor.findViewById(R.id.OneButton).findViewById(R.id.Button).performClick();
		shadowOf(planner).receiveResult(asked, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
		AppStart.until(() -> AppStart.screen(planner).contains("Meet at the north side"));
		String shown = AppStart.screen(planner);
		assertTrue(shown, shown.contains("Gate of Heavenly Peace") && shown.contains("Meet at the north side"));
	}

	private static void editPoiField(ManualRoutePoiActivity editor, int row, String text) {
		editor.findViewById(row).performClick();
		android.view.View page = ((android.widget.ViewAnimator) editor.findViewById(R.id.flipper)).getCurrentView();
		((EditText) page.findViewById(R.id.Text)).setText(text);
		page.findViewById(R.id.OneButton).findViewById(R.id.Button).performClick();
		assertTrue(AppStart.screen(editor).contains(text));
	}

	static PointOfInterest poi(String title, int latE6, int lonE6) {
		PointOfInterest p = new PointOfInterest(new GeoPoint(latE6, lonE6));
		p.title = title;
		p.poiId = latE6;
		p.setCity("北京市");
		return p;
	}

	private static EditText firstEditText(android.view.View v) {
		if (v instanceof EditText) {
			return (EditText) v;
		}
		if (v instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
				EditText e = firstEditText(((android.view.ViewGroup) v).getChildAt(i));
				if (e != null) {
					return e;
				}
			}
		}
		return null;
	}

	private static boolean clickText(android.view.View v, String text) {
		if (v instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) v).getText())) {
			return v.performClick();
		}
		if (v instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
				if (clickText(((android.view.ViewGroup) v).getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}
	@Test
	public void aFailingListenerLeavesTheOthersLaterFixes() throws Exception {
		final List<Double> got = new java.util.concurrent.CopyOnWriteArrayList<Double>();
		com.evtabex.bicycle.service.aidl.EventListener failing = listener(null);
		com.evtabex.bicycle.service.aidl.EventListener recording = listener(got);
		LocationService.getInstance().addLocationListener(failing);
		LocationService.getInstance().addLocationListener(recording);
		try {
			EndoMapActivityTest.feed(EndoMapActivityTest.fix(LocationManager.NETWORK_PROVIDER, 39.9, 116.4));
			AppStart.until(() -> LocationService.getLastLocation().getLatitude() == 39.9);
			EndoMapActivityTest.feed(EndoMapActivityTest.fix(LocationManager.NETWORK_PROVIDER, 39.91, 116.4));
			AppStart.until(() -> got.contains(39.91));
		} finally {
			LocationService.getInstance().removeLocationListener(failing);
			LocationService.getInstance().removeLocationListener(recording);
		}
		assertTrue(got.contains(39.91));
	}

	/** Records the latitude of each fix event, or with no list throws as a faulty screen's listener would. */
	private static com.evtabex.bicycle.service.aidl.EventListener listener(final List<Double> got) {
		return new com.evtabex.bicycle.service.aidl.EventListener() {
			final android.os.Binder binder = new android.os.Binder();

			public void handleEvent(EndoEvent e) {
				if (got == null) {
					throw new IllegalStateException("screen gone");
				}
				if (e.getEventId() == 13) {
					got.add(((com.baidu.location.BDLocation) e.data).getLatitude());
				}
			}

			public android.os.IBinder asBinder() {
				return binder;
			}
		};
	}
}
