package com.evtabex.bicycle.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Vibrator;
import android.view.View;
import android.widget.ListView;

import com.evtabex.bicycle.AppStart;
import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.EndoEvent;
import com.evtabex.bicycle.service.EventListener;
import com.evtabex.bicycle.service.GeoLocation;
import com.evtabex.bicycle.service.LocationService;
import com.evtabex.bicycle.service.PointOfInterest;
import com.evtabex.bicycle.service.TopicManager;
import com.evtabex.bicycle.service.Topic;
import com.evtabex.bicycle.service.Trackpoint;
import com.evtabex.bicycle.protocol.topic.TopicIQ;
import com.evtabex.bicycle.protocol.topic.TrackpointsExtension;
import com.evtabex.bicycle.ui.graph.TrackOverlay;
import com.baidu.location.BDLocation;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.filter.PacketIDFilter;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.DefaultPacketExtension;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.AppServer;

/** The traffic map (EndoMapActivity typeKey 3), carpool, the live-watch chat map and the routes browser, logged in with a fed position. */
@RunWith(RobolectricTestRunner.class)
public class CarpoolTrafficTest {

	@Before
	public void logIn() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION);
		MainTest.loggedIn();
		at(39.908722);
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
	}

	/** Feeds a fix and waits until LocationService has taken it. */
	private static void at(double lat) throws Exception {
		final BDLocation before = LocationService.getLastLocation();
		EndoMapActivityTest.feed(EndoMapActivityTest.fix(LocationManager.NETWORK_PROVIDER, lat, 116.397499));
		AppStart.until(() -> LocationService.getLastLocation() != before);
	}

	private static PointOfInterest report(int type, String title, double lat) throws Exception {
		PointOfInterest poi = new PointOfInterest();
		poi.poiType = type;
		poi.title = title;
		poi.latitude = lat;
		poi.longitude = 116.397499;
		assertTrue(TopicManager.getInstance().uploadPoi(poi));
		AppStart.until(() -> System.currentTimeMillis() > poi.poiId); // the app names a report by the millisecond it sends it
		return poi;
	}

	private static EndoMapActivity trafficMap(String trafficType) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), EndoMapActivity.class).putExtra("typeKey", 3);
		if (trafficType != null) {
			intent.putExtra("trafficType", trafficType);
		}
		EndoMapActivity map = Robolectric.buildActivity(EndoMapActivity.class, intent).setup().get();
		AppStart.until(() -> !shown(map).isEmpty());
		return map;
	}

	private static List<String> shown(EndoMapActivity map) {
		List<String> titles = new ArrayList<String>();
		for (Object p : map.mapController.getTrafficOverlay().points) {
			titles.add(((PointOfInterest) p).title);
		}
		return titles;
	}

	@Test
	public void trafficMapShowsNearbyReportsOfItsKindAndVibratesOnceAtOne() throws Exception {
		PointOfInterest checkpoint = report(5, "checkpoint", 39.915);
		report(4, "jam", 39.910);
		report(4, "far jam", 40.5);
		assertEquals(java.util.Arrays.asList("jam"), shown(trafficMap(null)));
		EndoMapActivity dui = trafficMap("dui");
		assertEquals(java.util.Arrays.asList("checkpoint"), shown(dui));

		// riding up to the checkpoint
		for (int i = 0; i < 2; i++) {
			at(39.915);
		}
		Vibrator vibrator = (Vibrator) dui.getSystemService(Context.VIBRATOR_SERVICE);
		AppStart.until(() -> shadowOf(vibrator).getPattern() != null);
		assertArrayEquals(new long[] { 0, 200, 150, 200 }, shadowOf(vibrator).getPattern());
		assertEquals(1, dui.mapController.getTrafficOverlay().visitedPoints.size());
		assertEquals(checkpoint.poiId, dui.mapController.getTrafficOverlay().selectedId);
	}

	@Test
	public void trafficPointsStayAfterARideStops() throws Exception {
		report(5, "checkpoint", 39.915);
		EndoMapActivity dui = trafficMap("dui");
		dui.handleEvent(new EndoEvent(11));
		assertTrue(dui.mapController.mapView.getOverlays().contains(dui.mapController.getTrafficOverlay()));
		assertEquals(java.util.Arrays.asList("checkpoint"), shown(dui));
	}

	private static List<PointOfInterest> carpoolOffers() throws Exception {
		final List<PointOfInterest> found = new ArrayList<PointOfInterest>();
		final boolean[] answered = { false };
		Map params = new HashMap();
		params.put("filter", "10");
		LocationService.getInstance().requestTrafficPois(params, new EventListener() {
			public void onEvent(EndoEvent e) {
				if (e.getEventId() == 21000) {
					found.addAll((List) e.data);
					answered[0] = true;
				}
			}
		});
		AppStart.until(() -> answered[0]);
		return found;
	}

	@Test
	public void publishedRequestIsAcceptedAndOpensTheRequestersMap() throws Exception {
		CarpoolActivity carpool = Robolectric.buildActivity(CarpoolActivity.class, new Intent()).setup().get();
		carpool.findViewById(R.id.from_location).performClick();
		AppStart.until(() -> carpool.destination != null);
		assertNotNull(carpool.destination);
		carpool.findViewById(R.id.chatting_send_btn).performClick();
		List<PointOfInterest> offers = carpoolOffers();
		assertEquals(1, offers.size());
		long poiId = offers.get(0).poiId;
		assertEquals(carpool.destination.poiId, poiId);

		// a driver who saw the offer on his map asks for it, with the values ChatManager.sendCarpool sends
		XMPPTCPConnection bob = MainTest.other("bob", "pw");
		PacketCollector answers = bob.createPacketCollector(new PacketTypeFilter(Message.class));
		Message confirm = new Message("alice@" + AppServer.domain(), Message.Type.normal);
		confirm.setSubject("confirm");
		DefaultPacketExtension x = new DefaultPacketExtension("x", "http://jabber.org/protocol/message#carpool");
		String[][] values = { { "id", String.valueOf(poiId) }, { "nickname", "Bob" }, { "avatarId", "" }, { "sign", "on my way" },
				{ "sex", "2" }, { "age", "30" }, { "latitude", "39.91" }, { "longitude", "116.4" }, { "time", "1" } };
		for (String[] v : values) {
			x.setValue(v[0], v[1]);
		}
		confirm.addExtension(x);
		bob.sendPacket(confirm);
		ListView list = (ListView) carpool.findViewById(R.id.chat_messages);
		AppStart.until(() -> list.getAdapter().getCount() == 1);
		assertEquals(1, list.getAdapter().getCount());

		list.getAdapter().getView(0, null, list).findViewById(R.id.btnAccept).performClick();
		Message answer = (Message) AppStart.next(answers);
		bob.disconnect();
		assertNotNull(answer);
		assertEquals("accept", answer.getSubject());
		assertEquals(0, carpoolOffers().size());
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(ChatMap.class.getName(), next.getComponent().getClassName());
		GeoLocation buddy = next.getParcelableExtra("buddy");
		assertEquals("bob", buddy.getAddress());
		Activity map = Robolectric.buildActivity(ChatMap.class, next).setup().get();
		assertTrue(!map.isFinishing());
	}

	@Test
	public void liveWatchMapAsksTheMemberAndDrawsHisTrack() throws Exception {
		// bob's phone has posted the track of his ride
		XMPPTCPConnection bob = MainTest.other("bob", "pw");
		List<Trackpoint> track = new ArrayList<Trackpoint>();
		for (int i = 0; i < 3; i++) {
			Trackpoint p = new Trackpoint();
			p.workoutId = 900L;
			p.instruction = i == 0 ? 1 : 2;
			p.time = 1000000L + i * 10000L;
			p.latitude = 39.90 + i * 0.01;
			p.longitude = 116.40;
			track.add(p);
		}
		TopicIQ upload = new TopicIQ();
		upload.setType(IQ.Type.SET);
		upload.setOp("track");
		upload.setParam("workoutId", Long.valueOf(900L));
		upload.addExtension(new TrackpointsExtension(track));
		bob.sendPacket(upload);
		PacketCollector asked = bob.createPacketCollector(new PacketTypeFilter(Message.class));

		// the contact list's "map" item on bob
		ChatMap map = Robolectric.buildActivity(ChatMap.class, new Intent(RuntimeEnvironment.getApplication(), ChatMap.class)
				.putExtra("mode", 1).putExtra("jids", "bob@" + AppServer.domain()).putExtra("sportId", 1).putExtra("title", "bob"))
				.setup().get();
		Message request = (Message) AppStart.next(asked);
		assertNotNull(request);
		assertEquals("request", request.getSubject());

		Message accept = new Message(request.getFrom(), Message.Type.normal);
		accept.setSubject("accept");
		DefaultPacketExtension x = new DefaultPacketExtension("x", "http://jabber.org/protocol/message#live");
		x.setValue("nickname", "Bob");
		x.setValue("workoutId", "900");
		accept.addExtension(x);
		bob.sendPacket(accept);
		AppStart.until(() -> AppStart.screen(map).contains("Bob") && track(map).getLatitudeE6() != 0);
		bob.disconnect();
		assertTrue(AppStart.screen(map).contains("Bob"));
		GeoPoint centre = track(map);
		assertNotNull(centre);
		assertEquals(39910000, centre.getLatitudeE6());
	}

	@Test
	public void chatMapSmileyPanelOpensFromVoiceMode() throws Exception {
		ChatMap map = Robolectric.buildActivity(ChatMap.class, new Intent(RuntimeEnvironment.getApplication(), ChatMap.class)
				.putExtra("title", "bob")).setup().get();
		assertEquals(View.GONE, map.findViewById(R.id.text_panel_ll).getVisibility()); // opens in voice input
		map.findViewById(R.id.chatting_attach_btn).performClick();
		assertEquals(View.VISIBLE, map.findViewById(R.id.chatting_bottom_panel).getVisibility());
		assertEquals(View.VISIBLE, map.findViewById(R.id.text_panel_ll).getVisibility());
	}

	private static GeoPoint track(ChatMap map) {
		GeoPoint centre = null;
		for (Object o : map.mapView.getOverlays()) {
			if (o instanceof TrackOverlay) {
				centre = ((TrackOverlay) o).getLocation();
			}
		}
		return centre;
	}

	private static void route(XMPPTCPConnection owner, long id, String name) throws Exception {
		Topic t = new Topic();
		t.setCreateTime(id);
		t.setTopicType(3);
		t.setCountry(name);
		t.setLatitude(39.91);
		t.setLongitude(116.40);
		t.setStartTime(String.valueOf(id));
		TopicIQ save = new TopicIQ();
		save.setType(IQ.Type.SET);
		save.setOp("save");
		save.fillFromTopic(t);
		PacketCollector reply = owner.createPacketCollector(new PacketIDFilter(save.getPacketID()));
		owner.sendPacket(save);
		assertNotNull(reply.nextResult(3000));
		reply.cancel();
	}

	private static List<Long> listed(RouteListPanel panel) {
		List<Long> ids = new ArrayList<Long>();
		for (int i = 0; i < panel.getRouteList().getAdapter().getCount(); i++) {
			ids.add(((RouteSummary) panel.getRouteList().getAdapter().getItem(i)).getRouteId());
		}
		return ids;
	}

	@Test
	public void routesListFavouriteAndNearbyRoutesAndAChosenOneEndsTheFlow() throws Exception {
		XMPPTCPConnection bob = MainTest.other("bob", "pw");
		route(bob, 1001L, "River loop");
		route(bob, 1002L, "Hill climb");
		bob.disconnect();
		XMPPTCPConnection tablet = MainTest.other("alice", "secret");
		route(tablet, 1003L, "My commute");
		tablet.disconnect();
		TopicManager.getInstance().observeTopic(1001L);

		// as MotivationActivity's RoutesLaunchListener starts it
		RoutesActivity routes = Robolectric.buildActivity(RoutesActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), RoutesActivity.class).putExtra("flow", true)).setup().get();
		AppStart.until(() -> listed(routes.tabFragmentOne).size() == 1 && listed(routes.tabFragmentTwo).size() == 3);
		assertEquals(java.util.Arrays.asList(1001L), listed(routes.tabFragmentOne));
		assertEquals(3, listed(routes.tabFragmentTwo).size());

		ListView favourites = routes.tabFragmentOne.getRouteList();
		favourites.performItemClick(null, 0, 0);
		org.robolectric.shadows.ShadowActivity.IntentForResult opened = shadowOf(routes).getNextStartedActivityForResult();
		assertEquals(19, opened.requestCode);
		assertEquals(1001L, opened.intent.getLongExtra("topicId", 0));
		shadowOf(routes).receiveResult(opened.intent, Activity.RESULT_OK, null);
		assertTrue(routes.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(routes).getResultCode());
	}

	@Test
	public void ownLocationMapStopsTrackingWhenClosed() throws Exception {
		ChatMap map = Robolectric.buildActivity(ChatMap.class, new Intent(RuntimeEnvironment.getApplication(), ChatMap.class)
				.putExtra("title", "bob")).setup().pause().stop().destroy().get();
		at(39.95);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		GeoPoint shown = map.locationOverlay.getLastGeoPoint();
		assertTrue(shown == null || shown.getLatitudeE6() != 39950000);
	}
}
