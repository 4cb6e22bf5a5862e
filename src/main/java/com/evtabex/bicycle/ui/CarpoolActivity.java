/*
 * Runs the instant-carpool screen. A map shows the user's location, nearby buddies flagged for
 * carpooling, and a destination picked through the address selector. The user attaches gifts from
 * the smiley panel and publishes a request through CarpoolManager. Carpool chat messages reach
 * handleCarpoolMessage through pushListener, which is registered only between onResume and
 * onPause. Incoming "confirm" requests queue in pendingRequests, and accepting one refuses the
 * rest and opens ChatMap. destination must be set by onActivityResult, and center must be set,
 * before publishRequest can succeed.
 */
package com.evtabex.bicycle.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.evtabex.bicycle.BicycleApplication;
import com.evtabex.bicycle.MapGeneralListener;
import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.CarpoolManager;
import com.evtabex.bicycle.service.ChatManager;
import com.evtabex.bicycle.service.GeoLocation;
import com.evtabex.bicycle.service.Gift;
import com.evtabex.bicycle.service.LocationService;
import com.evtabex.bicycle.service.LocationSyncManager;
import com.evtabex.bicycle.service.Message;
import com.evtabex.bicycle.service.PointOfInterest;
import com.evtabex.bicycle.service.Session;
import com.evtabex.bicycle.service.aidl.EventListener;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;
import com.evtabex.bicycle.ui.graph.LocationOverlay;
import com.evtabex.bicycle.ui.smiley.SmileyGridAdapter;
import com.evtabex.bicycle.ui.views.SmileyPanel;
import com.evtabex.bicycle.utils.JidUtils;
import com.evtabex.bicycle.utils.UnitSystem;
import com.evtabex.bicycle.utils.DateTextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.jivesoftware.smack.packet.DefaultPacketExtension;
import org.jivesoftware.smack.util.PacketParserUtils;

public class CarpoolActivity extends MyActivity implements TextView.OnEditorActionListener {
	private static final String EXTRA_ADDRESS = "poi.address";
	private static final String EXTRA_CITY = "poi.city";
	private static final String EXTRA_LAT = "poi.pt.lat";
	private static final String EXTRA_LON = "poi.pt.lon";
	private static final String EXTRA_NAME = "poi.name";
	private static final int REQUEST_SEARCH_LOCATION = 2;

	/**
	 * Static, so one dialog is shared by every instance. showProgress overwrites it without
	 * dismissing the old one, and dismissProgress dismisses and clears it.
	 */
	private static ProgressDialog progressDialog;

	private TextView msgInfoView;
	private final String logTag = "CarpoolActivity";

	/**
	 * Backs the message list and is notified after each add to or removal from pendingRequests.
	 */
	CarpoolListAdapter messageAdapter = new CarpoolListAdapter(this, (byte) 0);

	/**
	 * Target of the delayed map animation in onActivityResult, and encoded into the published
	 * description. publishRequest dereferences it, so a null here ends in its catch block and the
	 * failure toast.
	 */
	public GeoPoint center;

	View textPanel;

	ImageButton modeButton;

	MapController mapController;
	MKSearch search;
	MapView mapView;
	private BuddyPointOverlay nearbyOverlay;
	RouteManager poiOverlay;
	List overlays;
	LocationOverlay myLocationOverlay;
	private TrafficInfoPointOverlay mapLocator;
	EditText destinationEdit;
	private LinearLayout bottomPanel;
	private SmileyPanel smileyPanel;
	private CarpoolSearchListener searchListener = new CarpoolSearchListener(this);
	/**
	 * Incoming "confirm" messages still waiting for an answer. When the last one is removed, the
	 * tips panel is hidden.
	 */
	List pendingRequests = new ArrayList();

	private EventListener pushListener = new CarpoolEventHandler(this, (byte) 0);

	private Button sendButton;

	private boolean requestPending = false;

	
	SmileyGridAdapter giftAdapter;
	/**
	 * Gifts shown by giftAdapter. publishRequest joins their ids with "|" into the request
	 * description.
	 */
	List giftList = new ArrayList();
	private View.OnLongClickListener giftLongClickListener = new CarpoolLongClickListener(this);
	/**
	 * Set by markDialogCancelled and reset to false each time showProgress opens a dialog.
	 */
	boolean dialogCancelled = false;
	View.OnClickListener giftClickListener = new CarpoolEmojiClickListener(this);

	LayoutInflater inflater;
	UnitSystem settings = UnitSystem.createDefault();
	/**
	 * Posts the delayed map animation after a destination is picked.
	 */
	Handler handler = new Handler();

	/**
	 * Stays null until the address selector returns, and publishRequest refuses to publish while
	 * it is null.
	 */
	PointOfInterest destination;
	private ListView messageList;

	// 80dp in pixels for the current screen density
	private static int dpToPx(Context context) {
		int i = context.getResources().getDisplayMetrics().densityDpi;
		// Scales against the 160 dpi baseline; at densityDpi 240, 80 * 240 / 160 = 120 px, rounded
		// to the nearest pixel.
		int j = Math.round(80.0F * i / 160.0F);
		return j;
	}

	/**
	 * The null check makes repeat calls harmless, and nulling the field turns the next call into a
	 * no-op. Any exception from dismiss is printed and swallowed.
	 */
	public static void dismissProgress() {
		try {
			if (progressDialog != null) {
				progressDialog.dismiss();
				progressDialog = null;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void refuseRequest(Message m) {
		try {
			// The reply carries the current destination. If sending throws, the removal below is
			// skipped and the message stays pending; only the toast reports it.
			ChatManager.getInstance().sendCarpool(m.getFrom(), "refused", "", destination);

			pendingRequests.remove(m);
			messageAdapter.notifyDataSetChanged();
			if (pendingRequests.size() == 0)
				findViewById(R.id.chat_wait_addtipspannel).setVisibility(View.GONE);
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(this, "发送请求失败!", Toast.LENGTH_LONG).show();
		}

	}

	/**
	 * Sends "accept" first and then sets the destination's status to 2 with the requester. It then
	 * drops the request, refuses every other pending sender and opens ChatMap on the requester's
	 * location. Any exception shows the send-failure toast, even if the accept was already sent.
	 */
	static void acceptRequest(CarpoolActivity activity, Message message) {
		try {
			ChatManager.getInstance().sendCarpool(message.getFrom(), "accept", "", activity.destination);
			CarpoolManager.getInstance().updateStatus(activity.destination.poiId, 2, message.getFrom());
			activity.pendingRequests.remove(message);
			activity.messageAdapter.notifyDataSetChanged();
			if (activity.pendingRequests.size() == 0)
				activity.findViewById(R.id.chat_wait_addtipspannel).setVisibility(View.GONE);
			// every other requester is turned down; a copy is walked because refusing removes from the list
			for (Message other : new ArrayList<Message>(activity.pendingRequests)) {
				// Other messages from the accepted sender are neither refused nor removed; they
				// stay in pendingRequests.
				if (!other.getFrom().equals(message.getFrom())) {
					activity.refuseRequest(other);
				}
			}
			// Reads the "x" element of the carpool namespace from the XML stored on the message. A
			// missing or malformed field makes the parse below throw into the catch.
			DefaultPacketExtension extension = (DefaultPacketExtension) PacketParserUtils.parsePacketExtension("x",
					"http://jabber.org/protocol/message#carpool", DateTextUtils.createXmlParser(message.extensionXml));
			GeoLocation location = new GeoLocation();
			location.setAddress(JidUtils.parseJidUsername(message.getFrom()));
			location.avatarId = extension.getValue("avatarId");
			// Coordinates arrive as decimal-degree strings, unlike the microdegree ints used
			// elsewhere in this class.
			location.latitude = Double.parseDouble(extension.getValue("latitude"));
			location.longitude = Double.parseDouble(extension.getValue("longitude"));
			location.username = extension.getValue("nickname");
			location.setTitle(extension.getValue("sign"));
			location.setKind(Integer.parseInt(extension.getValue("sex")));
			location.setLabel(extension.getValue("time"));
			Intent intent = new Intent(activity, ChatMap.class);
			intent.putExtra("buddy", location);
			intent.putExtra("poi", activity.destination);
			intent.putExtra("title", "拼车位置地图");
			activity.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(activity, "发送请求失败!", Toast.LENGTH_LONG).show();
		}
	}

	static void declineRequest(CarpoolActivity activity, Message message) {
		activity.refuseRequest(message);
	}

	/**
	 * Dispatches on the subject. Only "confirm" changes state: it shows the tips panel in its
	 * second variant and queues the message. "accept" and "refused" just toast, and any other
	 * subject is ignored.
	 */
	static void handleCarpoolMessage(CarpoolActivity activity, Message message) {
		if (message.getSubject().equals("confirm")) {
			activity.findViewById(R.id.chat_wait_addtipspannel).setVisibility(View.VISIBLE);
			activity.findViewById(R.id.chat_wait_addtipspannel1).setVisibility(View.GONE);
			activity.findViewById(R.id.chat_wait_addtipspannel2).setVisibility(View.VISIBLE);
			activity.pendingRequests.add(message);
			activity.messageAdapter.notifyDataSetChanged();
		} else if (message.getSubject().equals("accept")) {
			Toast.makeText(activity, String.valueOf(message.getFrom()) + "在那里等你去接哦!", Toast.LENGTH_LONG).show();
		} else if (message.getSubject().equals("refused")) {
			Toast.makeText(activity, String.valueOf(message.getFrom()) + "已经拼到了车,说非常感谢你的好意:)",
					Toast.LENGTH_LONG).show();
		}
	}

	final void toggleBottomPanel() {
		if (bottomPanel.getVisibility() == View.VISIBLE) {
			bottomPanel.setVisibility(View.GONE);
		} else {
			bottomPanel.setVisibility(View.VISIBLE);
			textPanel.getVisibility();
		}
	}

	/**
	 * Builds the request from the destination and posts it. The title comes from the edit box and
	 * poiType is set to 10. Latitude and longitude are replaced with the device's last known
	 * location. The description becomes "centerLatE6,centerLonE6[,giftIds]"; for example, center
	 * 39915000/116404000 with gifts 3 and 7 gives "39915000,116404000,3|7". This overwrites the
	 * address stored by onActivityResult.
	 */
	static void publishRequest(CarpoolActivity activity) {
		if (activity.destination == null) {
			Toast.makeText(activity, "请选择目的地.", Toast.LENGTH_LONG).show();
		} else {
			activity.showProgress(activity, "正在提交数据...");
			try {
				activity.destination.poiType = 10;
				activity.destination.title = activity.destinationEdit.getText().toString();
				PointOfInterest target = activity.destination;
				LocationService.getInstance();
				target.latitude = LocationService.getLastLocation().getLatitude();
				PointOfInterest target1 = activity.destination;
				LocationService.getInstance();
				target1.longitude = LocationService.getLastLocation().getLongitude();
				StringBuffer buffer = new StringBuffer();
				buffer.append(activity.center.getLatitudeE6());
				buffer.append(",");
				buffer.append(activity.center.getLongitudeE6());
				if (activity.giftList.size() > 0) {
					StringBuffer gifts = new StringBuffer();
					for (Gift gift : (List<Gift>) activity.giftList) {
						if (gifts.length() > 0) {
							gifts.append("|");
						}
						gifts.append(gift.id);
					}
					buffer.append(",");
					buffer.append(gifts.toString());
				}
				activity.destination.description = buffer.toString();
				// On success, hides the input and tip panels and shows the cancel panel;
				// cancelRequest reverses this.
				if (CarpoolManager.getInstance().publish(activity.destination)) {
					activity.findViewById(R.id.chatting_bottom_panel2).setVisibility(View.GONE);
					activity.findViewById(R.id.center_layout).setVisibility(View.GONE);
					activity.findViewById(R.id.chat_wait_mylocation).setVisibility(View.GONE);
					activity.findViewById(R.id.chat_wait_addtipspannel).setVisibility(View.GONE);
					activity.findViewById(R.id.chat_wait_addtipspannel1).setVisibility(View.GONE);
					activity.findViewById(R.id.chat_wait_addtipspannel2).setVisibility(View.GONE);
					activity.findViewById(R.id.carpool_wait_cancelpannel).setVisibility(View.VISIBLE);
				} else {
					Toast.makeText(activity, "数据提交失败!", Toast.LENGTH_LONG).show();
				}
			} catch (Exception e) {
				Toast.makeText(activity, "数据提交失败!", Toast.LENGTH_LONG).show();
			} finally {
				dismissProgress();
			}
		}
	}

	static void openAddressSelector(CarpoolActivity activity) {
		// The result comes back through onActivityResult under REQUEST_SEARCH_LOCATION.
		activity.startActivityForResult(new Intent(activity, AddressSelectorForSearch.class), REQUEST_SEARCH_LOCATION);
	}

	/**
	 * Sets the published destination's status to 1 with no requester. On success it restores the
	 * panels publishRequest hid, showing tips variant 1 rather than 2. A null destination throws
	 * into the catch and shows the generic failure toast.
	 */
	static void cancelRequest(CarpoolActivity activity) {
		try {
			if (CarpoolManager.getInstance().updateStatus(activity.destination.poiId, 1, null)) {
				activity.findViewById(R.id.chatting_bottom_panel2).setVisibility(View.VISIBLE);
				activity.findViewById(R.id.center_layout).setVisibility(View.VISIBLE);
				activity.findViewById(R.id.chat_wait_mylocation).setVisibility(View.VISIBLE);
				activity.findViewById(R.id.chat_wait_addtipspannel).setVisibility(View.VISIBLE);
				activity.findViewById(R.id.chat_wait_addtipspannel1).setVisibility(View.VISIBLE);
				activity.findViewById(R.id.chat_wait_addtipspannel2).setVisibility(View.GONE);
				activity.findViewById(R.id.carpool_wait_cancelpannel).setVisibility(View.GONE);
			} else {
				Toast.makeText(activity, "取消请求失败,请重试", Toast.LENGTH_LONG).show();
			}
		} catch (Exception e) {
			Toast.makeText(activity, "请求失败!", Toast.LENGTH_LONG).show();
		}
	}

	static void markDialogCancelled(CarpoolActivity activity) {
		activity.dialogCancelled = true;
	}

	
	/**
	 * Cancelable, so the user can back out of a slow submit. dialogCancelled is cleared so that a
	 * cancel of an earlier dialog does not carry over.
	 */
	public final void showProgress(Context paramContext, CharSequence paramCharSequence) {
		progressDialog = new ProgressDialog(paramContext);
		progressDialog.setMessage(paramCharSequence);
		progressDialog.setIndeterminate(false);
		progressDialog.setCancelable(true);
		progressDialog.setOnCancelListener(new CarpoolCancelListener(this));
		dialogCancelled = false;
		progressDialog.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case REQUEST_SEARCH_LOCATION:
					destination = new PointOfInterest();
					destination.title = data.getStringExtra(EXTRA_NAME);
					destination.description = data.getStringExtra(EXTRA_ADDRESS);
					destination.setLocText(data.getStringExtra(EXTRA_CITY));
					destination.latitude = data.getIntExtra(EXTRA_LAT, 0) / 1E6;
					destination.longitude = data.getIntExtra(EXTRA_LON, 0) / 1E6;

					poiOverlay.addPoint(destination);
					handler.postDelayed(new Runnable() {

						@Override
						public void run() {
							mapController.animateTo(center);
						}
					}, 500L);
					mapView.invalidate();
					destinationEdit.setText(destination.title);
				break;
			}
		}
	}

	@Override
	public void onBackPressed() {
		if (bottomPanel.getVisibility() == View.VISIBLE) {
			toggleBottomPanel();
		} else
			super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.carpool);
		msgInfoView = (TextView) findViewById(R.id.chat_wait_msginfo);
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		((TextView) findViewById(R.id.TitleText)).setText("即时拼车");

		View backBtnContainer = findViewById(R.id.EndoIconContainer);
		if (backBtnContainer != null) {
			backBtnContainer.setOnClickListener(new CarpoolFinishClickListener(this));
		}

		getApplication();
		// The map manager lives in a static field on the application and is created once. It must
		// exist before MKSearch.init below uses it.
		if (BicycleApplication.mapManager == null) {
			BicycleApplication.mapManager = new BMapManager(this);
			BicycleApplication.mapManager.init(new MapGeneralListener());
		}

		long startMillis = System.currentTimeMillis();
		String loadTimeText = "初始化地图用时: " + (System.currentTimeMillis() - startMillis);

		mapView = (MapView) findViewById(R.id.map_view);
		mapView.setBuiltInZoomControls(true);
		mapView.setClickable(true);
		mapController = mapView.getController();
		overlays = mapView.getOverlays();
		mapController.setZoom(16.0F);
		search = new MKSearch();
		search.init(BicycleApplication.mapManager, searchListener);
		myLocationOverlay = new LocationOverlay(this, mapView);
		myLocationOverlay.startTracking();
		myLocationOverlay.setPendingAction(new CarpoolCenterRunnable(this));
		overlays.add(myLocationOverlay);
		nearbyOverlay = new BuddyPointOverlay(this, mapView);
		nearbyOverlay.setChannel("nearby");

		// The params map for the "nearby" channel is changed in place. The overlay above is set to
		// that channel.
		Map params = LocationSyncManager.getInstance().getParams("nearby");
		params.put("carpoolFlag", 1);
		params.put("sport", 201);
		nearbyOverlay.setTapListener(new CarpoolProfileListener(this));
		overlays.add(nearbyOverlay);
		poiOverlay = new RouteManager(this, mapView);

		overlays.add(poiOverlay);

		findViewById(R.id.chat_wait_mylocation).setOnClickListener(new CarpoolCenterClickListener(this));

		TextView sourceText = (TextView) findViewById(R.id.from_location);
		sourceText.setClickable(true);
		sourceText.setOnClickListener(new CarpoolLocateClickListener(this));
		destinationEdit = (EditText) findViewById(R.id.chatting_content_et);
		destinationEdit.setOnEditorActionListener(this);
		destinationEdit.setHint("请选择目的地");
		destinationEdit.addTextChangedListener(new CarpoolTextWatcher(this));
		destinationEdit.requestFocus();
		sendButton = (Button) findViewById(R.id.chatting_send_btn);
		sendButton.setOnClickListener(new CarpoolPublishClickListener(this));
		sendButton.setText("发布");
		bottomPanel = (LinearLayout) findViewById(R.id.chatting_bottom_panel);
		smileyPanel = (SmileyPanel) findViewById(R.id.chatting_smiley_panel);
		smileyPanel.setItemOnClickListener(giftClickListener);
		smileyPanel.setMode(4);

		smileyPanel.setGiftList(Session.getInstance().getDeviceList());
		textPanel = (View) findViewById(R.id.text_panel_ll);

		modeButton = (ImageButton) findViewById(R.id.chatting_mode_btn);
		modeButton.setOnClickListener(new CarpoolButtonListener(this));
		findViewById(R.id.chatting_attach_btn).setOnClickListener(new CarpoolRefreshClickListener(this));
		findViewById(R.id.chat_wait_cannelorder).setOnClickListener(new CarpoolCancelOrderClickListener(this));
		int width = dpToPx(this);
		String widthText = "图片宽度:" + width;
		String heightText = "图片高度:" + dpToPx(this);
		// Mode 0 is UNSPECIFIED, so the grid is measured without size limits.
		int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
		int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
		String measureText = "MeasureSpec. w:" + widthMeasureSpec + " h:" + heightMeasureSpec;
		GridView gv = (GridView) findViewById(R.id.gift_grid);
		// 17 is Gravity.CENTER.
		gv.setGravity(17);
		int horizontalSpacing = 5;
		gv.setHorizontalSpacing(horizontalSpacing);
		int verticalSpacing = 5;
		gv.setVerticalSpacing(verticalSpacing);
		gv.measure(widthMeasureSpec, heightMeasureSpec);

		int screenWidth = GraphUiHelper.getScreenWidth(this);
		// Integer division of the screen width, less spacing, by the 80 dp cell width. For
		// example, (1080 - 5 - 5) / 120 = 8 columns.
		int numColumn = (screenWidth - horizontalSpacing - 5) / width;
		String columnText = "列数:" + numColumn;
		gv.setNumColumns(numColumn);
		giftAdapter = new SmileyGridAdapter(this, giftList);
		giftAdapter.hideAddButton();
		giftAdapter.setLongClickListener(giftLongClickListener);
		gv.setAdapter(giftAdapter);
		messageList = (ListView) findViewById(R.id.chat_messages);
		messageList.setAdapter(messageAdapter);
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		return false;
	}

	@Override
	protected void onPause() {
		if (myLocationOverlay != null)
			myLocationOverlay.stopTracking();
		if (mapLocator != null)
			mapLocator.stopUpdates();
		if (nearbyOverlay != null)
			nearbyOverlay.unsubscribe();
		if (mapView != null)
			mapView.onPause();
		LocationService.getInstance().setInterval(0);

		try {
			ChatManager.getInstance().removeEventListener(pushListener);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		if (mapView != null) {
			mapView.onResume();
		}
		if (search != null) {
			// Re-initialises the search with the shared map manager before the map resumes
			// tracking.
			search.init(BicycleApplication.getInstance().mapManager, searchListener);
		}
		if (myLocationOverlay != null) {
			myLocationOverlay.startTracking();
		}
		if (mapLocator != null) {
			mapLocator.startUpdates();
		}
		if (nearbyOverlay != null) {
			nearbyOverlay.subscribe();
		}
		LocationService.getInstance().setInterval(1);
		try {
			// Registered here and removed in onPause, so handleCarpoolMessage only runs while the
			// activity is in the foreground.
			ChatManager.getInstance().addEventListener(pushListener);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onResume();
	}
}
