/*
 * Shows a Baidu map in one of three modes, chosen in onCreate by the "typeKey" extra. Mode 0 is a
 * live workout map with a chat footer, a nearby-members overlay, traffic reports and toolbar
 * toggles; mode 1 replays a Workout passed in the intent; mode 3 shows a traffic layer filtered by
 * report type. Events from the workout service (through the handler observer), the location
 * service and the chat manager (through serviceListener) all enter handleEvent, which first passes
 * each event to the map controller, the start/pause controller and both measure views, then acts
 * on specific event ids. Menu actions, carpool messages and selector results all read and change
 * the shared static AppSettings.nearbyItems list, and listAdapter is notified after each change.
 * Listeners are registered in onStart and removed in onDestroy; the workout observer is added in
 * onResume and removed in onPause.
 */
package com.evtabex.bicycle.ui;

import com.evtabex.bicycle.utils.HttpUtil;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.content.ContentValues;
import android.net.Uri;
import android.provider.MediaStore;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.RemoteException;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.evtabex.bicycle.BicycleApplication;
import com.evtabex.bicycle.MapGeneralListener;
import com.evtabex.bicycle.R;
import com.evtabex.bicycle.database.WorkoutDatabase;
import com.evtabex.bicycle.service.ChatManager;
import com.evtabex.bicycle.service.Contact;
import com.evtabex.bicycle.service.ContactService;
import com.evtabex.bicycle.service.EndoEvent;
import com.evtabex.bicycle.service.GeoLocation;
import com.evtabex.bicycle.service.Gift;
import com.evtabex.bicycle.service.LocationService;
import com.evtabex.bicycle.service.Media;
import com.evtabex.bicycle.service.Message;
import com.evtabex.bicycle.service.PoiManager;
import com.evtabex.bicycle.service.Session;
import com.evtabex.bicycle.service.PointOfInterest;
import com.evtabex.bicycle.service.ReportManager;
import com.evtabex.bicycle.service.Topic;
import com.evtabex.bicycle.service.TopicManager;
import com.evtabex.bicycle.service.Workout;
import com.evtabex.bicycle.service.WorkoutService;
import com.evtabex.bicycle.service.aidl.EventListener;
import com.evtabex.bicycle.service.aidl.XmppFacade;
import com.evtabex.bicycle.ui.smiley.SmileyGridAdapter;
import com.evtabex.bicycle.ui.graph.AppSettings;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;
import com.evtabex.bicycle.ui.graph.MapViewController;
import com.evtabex.bicycle.ui.views.AvatarImageView;
import com.evtabex.bicycle.ui.views.CacheImageView;
import com.evtabex.bicycle.ui.views.ImageGridView;
import com.evtabex.bicycle.ui.views.SmileyPanel;
import com.evtabex.bicycle.utils.DateTextUtils;
import com.evtabex.bicycle.utils.HttpUtil;
import com.evtabex.bicycle.utils.JidUtils;
import com.evtabex.bicycle.utils.ConnectivityUtils;
import com.evtabex.bicycle.utils.ReflectionUtil;
import com.evtabex.bicycle.utils.VoiceRecorder;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.jivesoftware.smack.packet.DefaultPacketExtension;
import org.jivesoftware.smack.util.PacketParserUtils;
import org.jivesoftware.smack.util.StringUtils;
import org.xmlpull.v1.XmlPullParser;

public class EndoMapActivity extends MyActivity {
	
	/**
	 * Static, so it outlives the activity. startNavigation sets it when no destination exists yet
	 * and opens the selection menu; the next call then navigates straight to the last POI instead
	 * of offering a chooser. Every path that starts navigation or shows the chooser clears it
	 * again.
	 */
	public static boolean navPending = false;      // trigger nav

	static int iconSizeDp = 60;	
	
	static int zoomStep = 1;
	
	static int stateIdle = 0;
	static int stateActive = 1;
	static int stateSecond = 2;
	static int stateZero = 0;
	
	static float lastSpeedValue = 0.0f;
	
	/**
	 * Static and shared by all instances; updateRecordAnimation reads it to choose one of fourteen
	 * level images.
	 */
	static double voiceAmplitude = 0.0;
	
	private BicycleApplication app;
	/**
	 * Created first in onCreate for every mode; almost every method dereferences it, so none of
	 * them may run before onCreate.
	 */
	MapViewController mapController = null;
	
	ImageButton locationButton;
	ImageButton membersButton;	
	ImageButton routeButton;
	ImageButton shareButton;
	ImageButton navButton;
	TextView titleLabel;
	
	/**
	 * Created only in mode 0, so handleEvent null-checks it and the two measure views before
	 * forwarding events.
	 */
	private StartPauseController mapOverlay;
	private DurationFormatter measureView1;
	private DurationFormatter measureView2;
	
	/**
	 * Stays -1 until onCreate reads "typeKey", which defaults to 0 when extras exist but lack that
	 * key. With no extras the value stays -1 and the activity finishes.
	 */
	int typeMode = -1;

	/**
	 * Animation resources that finish passes to overridePendingTransition; 0 means no custom
	 * animation, which is the value clearEnterAnim and clearExitAnim restore.
	 */
	int exitEnterAnim = 0;
	int exitExitAnim = 0;
	
	private ListView taskListView;
	/**
	 * Every change to AppSettings.nearbyItems in this class is followed by notifyDataSetChanged on
	 * this adapter.
	 */
	MapTaskAdapter listAdapter = new MapTaskAdapter(this, (byte) 0);
	
	/**
	 * sendChatText and sendVoiceMessage treat a null proxy as offline; onDestroy nulls it after
	 * unbinding.
	 */
	XmppFacade serviceProxy;
	/**
	 * Holds the result of bindService, so onStart binds only once and onDestroy unbinds only when
	 * a bind succeeded.
	 */
	boolean serviceBound;
	
	/**
	 * One listener instance is registered with both LocationService and ChatManager in onStart and
	 * removed from both in onDestroy, so the same object must be passed to the remove calls.
	 */
	private EventListener serviceListener = new MapEventListener(this, (byte) 0);
	
	private final ServiceConnection serviceConnection = new FacadeServiceConnection(this);
	
	private ImageGridView photoGrid;
	AvatarAdapter photoAdapter;
	LayoutInflater inflater;
	View rootView;
	/**
	 * A single slot shared by the report, alert, carpool and contact popups; each show replaces
	 * the reference, dismissPopup nulls it, and onBackPressed dismisses it before anything else.
	 */
	PopupWindow popup;
	/**
	 * Root of the report popup currently built; sendReport and the image and audio results in
	 * onActivityResult look up their views inside it.
	 */
	View reportView;
	/**
	 * Root of the alert or carpool popup; faceupPoi updates its thumbs-up label, so it must point
	 * at the alert layout when that runs.
	 */
	View alertView;
	MKSearch search;
	/**
	 * Set right before each reverseGeocode call; sendReport also uses it as the report position.
	 */
	GeoPoint currentPoint;
	/**
	 * A single list instance shared by photoAdapter, ImageMediaLoader and, once a report is sent,
	 * the report's mediaList, so images picked for one report stay visible when the next report
	 * dialog opens.
	 */
	List selectedImages = new ArrayList();	
	/**
	 * Set per report kind in showReportDialog to a value from 4 to 9, then copied to poiType by
	 * sendReport.
	 */
	int reportType = 0;
	int reportSubType = 0;
	int reportLevel = 0;
	/**
	 * audioUri comes from the sound recorder result (request 111). captureUri is the MediaStore
	 * row created before the camera starts, and requests 108 and 110 prefer it over the returned
	 * intent data.
	 */
	Uri audioUri = null, captureUri;
	/**
	 * The option toggles registered in showReportDialog are collected here together with
	 * checkedListener.
	 */
	List<ToggleButton> toggleButtons = new ArrayList<ToggleButton>();
	int reportFlag = 1;
	TextView locationTextView;
	
	/**
	 * Converts 60 dp to pixels with densityDpi / 160 and rounds the result; for example,
	 * densityDpi 240 gives 60 × 1.5 = 90 px and densityDpi 320 gives 120 px.
	 */
	private static int getIconPixelSize(Context context) {
		return Math.round(60.0F * context.getResources().getDisplayMetrics().densityDpi / 160.0F);
	}
	
	String conferenceJid;
	
	// 地图 搜索监听器
	MapSearchListener mapListener = new MapSearchListener(this);
	
	private LinearLayout bottomPanel;
	private SmileyPanel smileyPanel;
	EditText chatInput;
	private Button sendButton;
	
	/**
	 * The contact picked on the nearby overlay. When it is non-null, chat and voice go to it
	 * directly, otherwise to conferenceJid. The profile and teammate branches of onMenuAction
	 * dereference it, so it must be set before they run; resetSelection clears it.
	 */
	GeoLocation selectedContact;
	
	/**
	 * Inflated once by buildPopupMenu; showContactPopup compares a popup's content view against it
	 * to decide whether that popup can be reused.
	 */
	View popupMenuView;

	/**
	 * The report grid and its dialog are built on first use in onOptionsItemSelected and reused
	 * after that.
	 */
	View gridMenuView;
	GridView gridMenu;
	AlertDialog menuDialog;
	
	/**
	 * Parallel to reportLabels: both arrays must keep the same length and order, because
	 * buildMenuAdapter indexes them with the same position.
	 */
	int[] reportIconIds = { R.drawable.icon_report_traffic, R.drawable.icon_report_police,
			R.drawable.icon_report_accident, R.drawable.icon_report_hazard,
			R.drawable.icon_report_speedcam, R.drawable.icon_report_gas };
	String[] reportLabels = { "堵车", "警察", "事故", "危险", "摄像头", "油站" };
	
	View.OnClickListener smileyClickListener = new EndoMapSmileyClickListener(this);
	
	Handler uiHandler = new VoiceHandler(this);
	
	/**
	 * Monitor that notifyWaitLock signals; every thread waiting on it is woken.
	 */
	Object waitLock = new Object();
	
	/**
	 * Registered as a WorkoutService observer in onResume and removed in onPause. It is created
	 * while the activity is constructed on the main thread, so it also serves to post runnables
	 * onto the UI thread.
	 */
	final Handler handler = new MapEventHandler(this);
	
	/**
	 * Builds one map per menu item whose keys match the SimpleAdapter "from" array, so item_image
	 * receives the icon and item_text receives the label. icons must have at least as many entries
	 * as names, or the loop throws ArrayIndexOutOfBoundsException.
	 */
	private SimpleAdapter buildMenuAdapter(String[] names, int[] icons) {
		ArrayList<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < names.length; i++) {
			Map<String, Object> item = new HashMap<String, Object>();
			item.put("itemImage", icons[i]);
			item.put("itemText", names[i]);
			data.add(item);
		}
		SimpleAdapter saImageItems = new SimpleAdapter(this, data, R.layout.item_menu, new String[] { "itemImage", "itemText" }, new int[] { R.id.item_image, R.id.item_text });
		return saImageItems;
	}
	
	/**
	 * Reads the title from "titleKey", falling back to a default label. The back and action
	 * containers are null-checked because the layouts differ between modes.
	 */
	private void setupTitleBar(Bundle extras) {		
		String title = extras.getString("titleKey");
		if (title == null) {
			title = "地图";
		}
		
		TextView title_text = (TextView) rootView.findViewById(R.id.TitleText);		
		title_text.setText(title);
		
		TextView titleLabel1;
		
		View back_button = rootView.findViewById(R.id.EndoIconContainer);
		if (back_button != null) {
			back_button.setOnClickListener(new EndoMapBackClickListener(this));
		}
		
		View action_button = rootView.findViewById(R.id.ButtonContainer);
		if (action_button != null) {
			action_button.setOnClickListener(new NavigationClickListener(this));
		}
		
		ImageView menuImage = (ImageView)rootView.findViewById(R.id.ButtonIcon);
		// TitleText2 is not null-checked, so the mode 0 layout must contain it. Setting titleLabel
		// here makes updateTitleLabel active only in mode 0.
		if (typeMode == 0) {			
			if (menuImage != null) {
				menuImage.setImageResource(R.drawable.mm_title_btn_groupcontact_normal);
				menuImage.setVisibility(View.VISIBLE);
			}
			
			titleLabel1 = (TextView) rootView.findViewById(R.id.TitleText2);
			titleLabel1.setVisibility(View.VISIBLE);	
			titleLabel = titleLabel1;
			updateTitleLabel();
		}
		else if (menuImage != null) {
			menuImage.setImageResource(R.drawable.action_map_mode);
			menuImage.setVisibility(View.VISIBLE);
		}

	}
	
	/**
	 * Both items are string resource ids that onMenuAction handles, where each opens an address
	 * selector with request code 2.
	 */
	private void showSelectionMenu(View v) {
		List items = new ArrayList();
		items.add(R.string.strSelFromSearch);
		items.add(R.string.strSelFromMap);
		PopupMenuHelper.showPopupMenu(this, v, items, new SelectIndexClickListener(this));
	}
	
	/**
	 * The name comes from the current milliseconds, so two calls within the same millisecond
	 * produce the same path.
	 */
	static File createVoiceFile(EndoMapActivity activity) {
		return new File(activity.voiceDir, System.currentTimeMillis() + ".amr");
	}
	
	/**
	 * Rebuilds the menu items for the current selectedContact first. The existing popup is reused
	 * only when it already wraps popupMenuView, so another popup stored in the shared slot gets
	 * replaced. -2 is WRAP_CONTENT, and focusable lets the popup take key events.
	 */
	static void showContactPopup(EndoMapActivity activity, int x, int y) {
		activity.buildPopupMenu();
		if (activity.popup == null || activity.popup.getContentView() != activity.popupMenuView) {
			activity.popup = new PopupWindow(activity.popupMenuView, -2, -2);
			activity.popup.setFocusable(true);
			activity.popup.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.transparent));
		}
		activity.popup.showAtLocation(activity.rootView, Gravity.TOP | Gravity.LEFT, x, y);
	}
	
	/**
	 * Same build-and-reuse steps as showContactPopup, but the popup is placed below anchor instead
	 * of at screen coordinates.
	 */
	static void showContactPopupAsDropDown(EndoMapActivity activity, View anchor) {
		activity.buildPopupMenu();
		if (activity.popup == null || activity.popup.getContentView() != activity.popupMenuView) {
			activity.popup = new PopupWindow(activity.popupMenuView, -2, -2);
			activity.popup.setFocusable(true);
			activity.popup.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.transparent));
		}
		activity.popup.showAsDropDown(anchor);
	}
	
	/**
	 * Parses the carpool extension from the message XML and reacts to the subject. On "accept" it
	 * marks the matching POI in nearbyItems with status 1 and selects the sender's location on the
	 * map. On "refused" it removes the matching POIs and the sender from the nearby panel. Other
	 * subjects change nothing. A parse failure, a missing numeric field or a null subject throws,
	 * and the catch only prints the trace.
	 */
	static void handleCarpoolMessage(EndoMapActivity activity, Message message) {
		XmlPullParser xmlPullParser = DateTextUtils.createXmlParser(message.extensionXml);
		try {
			DefaultPacketExtension extension = (DefaultPacketExtension) PacketParserUtils.parsePacketExtension("x",
					"http://jabber.org/protocol/message#carpool", xmlPullParser);
			long poiId = Long.parseLong(extension.getValue("id"));
			String nickname = extension.getValue("nickname");
			if (message.getSubject().equals("accept")) {
				for (Object item : AppSettings.nearbyItems) {
					if (!(item instanceof PointOfInterest)) {
						continue;
					}
					PointOfInterest poi = (PointOfInterest) item;
					// Only the first POI with this id is updated; the break skips any duplicates.
					if (poi.poiId == poiId) {
						poi.status = 1;
						activity.listAdapter.notifyDataSetChanged();
						break;
					}
				}
				// Every coordinate and profile field comes from the extension, so a missing
				// latitude, longitude or sex value throws here and stops before the map is
				// updated.
				GeoLocation location = new GeoLocation();
				location.setAddress(JidUtils.parseJidUsername(message.getFrom()));
				location.avatarId = extension.getValue("avatarId");
				location.latitude = Double.parseDouble(extension.getValue("latitude"));
				location.longitude = Double.parseDouble(extension.getValue("longitude"));
				location.username = extension.getValue("nickname");
				location.setTitle(extension.getValue("sign"));
				location.setKind(Integer.parseInt(extension.getValue("sex")));
				location.setLabel(extension.getValue("time"));
				activity.mapController.selectLocation(location);
				Toast.makeText(activity, nickname + "等待着你去接哦!", Toast.LENGTH_LONG).show();
				return;
			}
			if (message.getSubject().equals("refused")) {
				// Matches are collected first and removed in a second loop, because removing while
				// iterating nearbyItems would throw ConcurrentModificationException.
				List removed = new ArrayList();
				for (Object item : AppSettings.nearbyItems) {
					if (item instanceof PointOfInterest && ((PointOfInterest) item).poiId == poiId) {
						removed.add(item);
					}
				}
				for (Object item : removed) {
					AppSettings.nearbyItems.remove(item);
				}
				if (activity.mapController.getNearbyPanel() != null) {
					activity.mapController.getNearbyPanel().removeMember(message.getFrom());
				}
				activity.listAdapter.notifyDataSetChanged();
				Toast.makeText(activity, nickname + "已经拼到了车,说非常感谢你的好意:)", Toast.LENGTH_LONG).show();
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Acts only on POIs of type 10 and does nothing for others. The description is split on commas
	 * into latitude, longitude and an optional gift list; gifts whose ids match are shown in a
	 * three-column grid, otherwise the alert shrinks to 255 dp and the photo area is hidden. Any
	 * exception, such as a description with fewer than two numeric parts, is caught and printed,
	 * and the popup is not shown.
	 */
	static void showCarpoolPopup(EndoMapActivity activity, PointOfInterest poi) {
		if (poi.poiType == 10) {
			String strLog = "显示拼车对话框:" + poi.title;
			try {
				activity.alertView = View.inflate(activity, R.layout.popup_carpool, null);
				// The width is a fixed 480 px and the height wraps the content; the third argument
				// makes the popup focusable.
				activity.popup = new PopupWindow(activity.alertView, 480, -2, true);
				activity.popup.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.transparent));
				((TextView) activity.alertView.findViewById(R.id.alertTime))
						.setText(DateTextUtils.formatTimeAgo(System.currentTimeMillis() - poi.createTime));
				((TextView) activity.alertView.findViewById(R.id.alertTitleText)).setText(poi.username);
				TextView descriptionText = (TextView) activity.alertView.findViewById(R.id.alertDescription);
				if (poi.description != null && !poi.description.equals("null")) {
					descriptionText.setText(poi.title);
				}
				// description holds "latitude,longitude[,giftIds]"
				String[] parts = poi.description.split(",");
				double latitude = Double.parseDouble(parts[0]);
				double longitude = Double.parseDouble(parts[1]);
				TextView locationText = (TextView) activity.alertView.findViewById(R.id.alertLocationText);
				if (poi.getLocText() != null) {
					locationText.setText(poi.getLocText());
				}
				else {
					// GeoPoint takes integer microdegrees, so a latitude of 39.9 becomes 39900000.
					activity.currentPoint = new GeoPoint((int) (latitude * 1E06), (int) (1E06 * longitude));
					activity.locationTextView = locationText;
					activity.search.reverseGeocode(activity.currentPoint);
				}
				List gifts = new ArrayList();
				// Parts after index 2 are ignored, and the gift list itself cannot contain commas
				// because the split already consumed them.
				if (parts.length >= 3) {
					String giftIds = parts[2];
					for (Gift gift : (List<Gift>) Session.getInstance().getDeviceList()) {
						// Each id must appear as a whole word. With giftIds "3 12", gift 12
						// matches, but gift 1 does not, because inside "12" the digit 1 is
						// followed by another word character and \b fails. Pattern.quote makes the
						// digits literal.
						if (giftIds.matches(".*\\b" + Pattern.quote(String.valueOf(gift.id)) + "\\b.*")) {
							gifts.add(gift);
						}
					}
				}
				View photosLayout = activity.alertView.findViewById(R.id.alertPhotosLayout);
				if (gifts.size() > 0) {
					String strWidth = "图片宽度:" + getIconPixelSize(activity);
					String strHeight = "图片高度:" + getIconPixelSize(activity);
					// makeMeasureSpec(0, 0) yields size 0 in UNSPECIFIED mode, so the grid
					// measures itself at its natural size.
					int widthSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
					int heightSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
					String strSpec = "MeasureSpec. w:" + widthSpec + " h:" + heightSpec;
					GridView giftGrid = (GridView) activity.alertView.findViewById(R.id.gift_grid);
					giftGrid.setGravity(Gravity.CENTER);
					giftGrid.setHorizontalSpacing(5);
					giftGrid.setVerticalSpacing(5);
					giftGrid.measure(widthSpec, heightSpec);
					giftGrid.setNumColumns(3);
					giftGrid.setAdapter(new SmileyGridAdapter(activity, gifts));
				}
				else {
					((RelativeLayout) activity.alertView.findViewById(R.id.alertLayout)).getLayoutParams().height = GraphUiHelper.dpToPx(activity, 255.0F);
					photosLayout.setVisibility(View.GONE);
				}
				((AvatarImageView) activity.alertView.findViewById(R.id.userImage))
						.setAvatar(JidUtils.parseJidUsername(poi.address));
				activity.alertView.findViewById(R.id.CloseButton).setOnClickListener(new PoiSelectClickListener(activity, poi));
				activity.popup.showAtLocation(activity.rootView, Gravity.CENTER, 0, 0);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Sends the recording to selectedContact if one is set, otherwise to the conference room; with
	 * neither it shows a toast and returns. A returned Message is fed to handleEvent as event 983,
	 * so the sender's own message travels the same path as an incoming one. The duration is
	 * truncated to an int.
	 */
	static void sendVoiceMessage(EndoMapActivity activity, String path, float duration) {
		String strLog = "发送语音:" + path;
		if (activity.serviceProxy != null) {
			try {
				Message message;
				if (activity.selectedContact != null) {
					message = ChatManager.getInstance().sendVoice(activity.selectedContact.getAddress(), path, (int) duration);
				}
				else {
					if (activity.conferenceJid == null) {
						GraphUiHelper.showToast(activity, "无法发送信息,没有接收对象.", true);
						return;
					}
					message = ChatManager.getInstance().sendRoomVoice(activity.conferenceJid, path, (int) duration);
				}
				if (message != null) {
					activity.handleEvent(new EndoEvent(983, message));
				}
				String strResult = "发送语音请求提交成功.等待发送结果通知事件." + path;
			} catch (Exception e) {
				e.printStackTrace();
				GraphUiHelper.showToast(activity, "无法发送信息", true);
			}
		}
		else {
			GraphUiHelper.showToast(activity, "离线状态无法发送信息", true);
		}
	}
	
	/**
	 * Needs the last known location and returns with a toast when there is none. reportId 0 to 5
	 * picks the layout and sets reportType (0→4, 1→5, 2→6, 3→7, 4→8, 5→9); any other id keeps the
	 * traffic jam layout and the previous reportType. Finally it starts reverse geocoding of the
	 * position and shows the popup centered.
	 */
	private void showReportDialog(int reportId)
	{
		LocationService.getInstance();
		currentPoint = LocationService.getLastGeoPoint();
		
		if (currentPoint == null) {
			GraphUiHelper.showToast(this, "无法获取当前位置信息.", false);
			return;
		}
        
		int layoutId = R.layout.traffic_jam_report;
		if(reportId == 0)
			layoutId = R.layout.traffic_jam_report;
		else if(reportId == 1)
			layoutId = R.layout.traffic_police_report;
		else if(reportId == 2)
			layoutId = R.layout.traffic_accident_report;
		else if(reportId == 3)
			layoutId = R.layout.traffic_hazard_report;
		else if(reportId == 4)
			layoutId = R.layout.traffic_camera_report;
		else if(reportId == 5)
			layoutId = R.layout.traffic_signin_report;
			
		reportView = View.inflate(this, layoutId, null);
        popup = new PopupWindow(reportView, -2, -2, true);
        
        LinearLayout mainLayout = (LinearLayout) reportView.findViewById(R.id.reportMainLayout);
        // The key listener sits on the main layout because the focusable popup takes key events
        // away from the activity.
        mainLayout.setOnKeyListener(new PopupKeyListener(this));
        
        View closeButton = reportView.findViewById(R.id.reportCloseButton);
        closeButton.setOnClickListener(new PopupCloseClickListener(this));
      
        View photoButton = reportView.findViewById(R.id.reportPicture);
        photoButton.setOnClickListener(new PhotoButtonClickListener(this));

        photoButton = reportView.findViewById(R.id.reportRecord);
        photoButton.setOnClickListener(new SoundRecorderClickListener(this));
        
        photoButton = reportView.findViewById(R.id.reportLane);
        photoButton.setOnClickListener(new LaneToggleClickListener(this));

        ToggleButton togBtn1;
        ToggleButton togBtn2;
        ToggleButton togBtn3;
        
        photoButton = reportView.findViewById(R.id.reportSend);
        photoButton.setOnClickListener(new ReportSendListener(this));
        
		// init gridview
		photoGrid = (ImageGridView) reportView.findViewById(R.id.photo_post_select_grid);
		photoAdapter = new AvatarAdapter(this);
		photoAdapter.setItemWidth(photoGrid.getImageWidth());
		photoAdapter.setItemHeight(photoGrid.getImageHeight());
		// The sign-in variant hides the lane row, shows the photo container and adds an add
		// button; tapping a grid item uses the same listener as the picture button. Its title
		// stays whatever the layout defines, since none of the title blocks below handles id 5.
		if (reportId == 5) {
			reportType = 9;
			reportView.findViewById(R.id.reportLaneLayout).setVisibility(View.GONE);
			View photoContainer = reportView.findViewById(R.id.pic_container);
			photoContainer.setVisibility(View.VISIBLE);
			EditText input = (EditText) reportView.findViewById(R.id.reportDescription);
			input.setHint("到此一游");
			photoAdapter.enableAddButton();
			photoAdapter.setOnItemClickListener(new PhotoButtonClickListener(this));
		}
		photoAdapter.setOnItemLongClickListener(longClickListener);
		
		// Giving the adapter the shared selectedImages list keeps earlier picks visible and lets
		// later image results appear in the grid.
		photoAdapter.setItems(selectedImages);
		photoGrid.setAdapter(photoAdapter);    
        
		TextView titleLabel1 = (TextView) reportView.findViewById(R.id.reportTitle);
        if(reportId == 0) {
            titleLabel1.setText("堵车");
            reportType = 4;
			togBtn1 = (ToggleButton) reportView.findViewById(R.id.reportJamLightBg);
			togBtn1.setOnCheckedChangeListener(this.checkedListener);
			toggleButtons.add(togBtn1);      
			togBtn2 = (ToggleButton) reportView.findViewById(R.id.reportJamHeavyBg);
			togBtn2.setOnCheckedChangeListener(this.checkedListener);
			toggleButtons.add(togBtn2);			
			togBtn3 = (ToggleButton) reportView.findViewById(R.id.reportJamStandstillBg);
			togBtn3.setOnCheckedChangeListener(this.checkedListener);
			toggleButtons.add(togBtn3);	
        }
        
        if(reportId == 1) {
            titleLabel1.setText("有警察");
            reportType = 5;
			togBtn1 = (ToggleButton) reportView.findViewById(R.id.reportPoliceHiddenBg);
			togBtn1.setOnCheckedChangeListener(this.checkedListener);
			toggleButtons.add(togBtn1);	
			togBtn2 = (ToggleButton) reportView.findViewById(R.id.reportPoliceVisibleBg);
			togBtn2.setOnCheckedChangeListener(this.checkedListener);
			toggleButtons.add(togBtn2);	
        }
        
        if(reportId == 2) {
            titleLabel1.setText("事故");
            reportType = 6;
			togBtn1 = (ToggleButton) reportView.findViewById(R.id.reportAccidentMinoBg);
			togBtn1.setOnCheckedChangeListener(this.checkedListener);
			toggleButtons.add(togBtn1);	
			togBtn2 = (ToggleButton) reportView.findViewById(R.id.reportAccidentMajorBg);
			togBtn2.setOnCheckedChangeListener(this.checkedListener);
			toggleButtons.add(togBtn2);				
        }
        
        if(reportId == 3) {
            titleLabel1.setText("危险");
            reportType = 7;
			togBtn1 = (ToggleButton) reportView.findViewById(R.id.reportHazardRoadBg);
			togBtn1.setOnCheckedChangeListener(this.checkedListener);
			toggleButtons.add(togBtn1);	
			togBtn2 = (ToggleButton) reportView.findViewById(R.id.reportHazardShoulderBg);
			togBtn2.setOnCheckedChangeListener(this.checkedListener);
			toggleButtons.add(togBtn2);
			togBtn3 = (ToggleButton) reportView.findViewById(R.id.reportHazardWeatherBg);
			togBtn3.setOnCheckedChangeListener(this.checkedListener);
			toggleButtons.add(togBtn3);	
        }
        
        if(reportId == 4) {
            titleLabel1.setText("摄像头");
            reportType = 8;
			togBtn1 = (ToggleButton) reportView.findViewById(R.id.reportCameraSpeedBg);
			togBtn1.setOnCheckedChangeListener(this.checkedListener);
			toggleButtons.add(togBtn1);	
			togBtn2 = (ToggleButton) reportView.findViewById(R.id.reportCameraRedlightBg);
			togBtn2.setOnCheckedChangeListener(this.checkedListener);
			toggleButtons.add(togBtn2);
			togBtn3 = (ToggleButton) reportView.findViewById(R.id.reportCameraFakeBg);
			togBtn3.setOnCheckedChangeListener(this.checkedListener);
			toggleButtons.add(togBtn3);	
        }
        
        // This text view is the target for the address of the reverseGeocode request that follows.
        locationTextView = (TextView) reportView.findViewById(R.id.reportLBS);
       
        search.reverseGeocode(currentPoint);
        
        popup.showAtLocation(rootView, Gravity.CENTER, 0, 0);
	}
	
	/**
	 * Wraps the activity in the light theme so the list items use it. Passing -1 means no item
	 * starts checked, and the listener receives arrayId to tell which list was used.
	 */
	static void showChoiceDialog(EndoMapActivity activity, int arrayId) {
		ContextThemeWrapper wrapper = new ContextThemeWrapper(activity, android.R.style.Theme_Light);
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(wrapper, arrayId,
				android.R.layout.simple_list_item_1);
		AlertDialog.Builder builder = new AlertDialog.Builder(wrapper);
		builder.setSingleChoiceItems(adapter, -1, new ReportTypeClickListener(activity, arrayId));
		builder.create().show();
	}
	
	/**
	 * A null anchor falls back to btn_Nav. With exactly one POI, or several while navPending is
	 * set, it navigates by driving to the last POI. With several and no pending flag it shows a
	 * chooser. With none or a null list it sets navPending and opens the destination selection
	 * menu at navButton. Trace: 3 POIs with navPending false shows the chooser; the same 3 with
	 * navPending true navigate to the third.
	 */
	static void startNavigation(EndoMapActivity activity, View anchor) {
		if (anchor == null) {
			anchor = activity.rootView.findViewById(R.id.btn_Nav);
		}
		List pois = PoiManager.getInstance().getPois();
		if (pois != null && pois.size() > 0 && (pois.size() == 1 || navPending)) {
			LocationService.getInstance();
			GraphUiHelper.startBaiduNavigation(activity, LocationService.getLastGeoPoint(), LocationService.getInstance().getAddress(),
					((PointOfInterest) pois.get(pois.size() - 1)).getGeoPoint(), ((PointOfInterest) pois.get(pois.size() - 1)).getTitle(), "driving");
			navPending = false;
		}
		else {
			if (pois != null && pois.size() > 1) {
				navPending = false;
				List points = new ArrayList();
				for (PointOfInterest poi : (List<PointOfInterest>) pois) {
					points.add(poi);
				}
				PopupMenuHelper.showPopupMenu(activity, anchor, points, new NavPointSelectListener(activity));
				return;
			}
			navPending = true;
			activity.showSelectionMenu(activity.navButton);
		}
	}
	
	/**
	 * Fills the traffic alert popup from the POI: age, icon, title, description, address, up to
	 * four photos, reporter, thanks count and comment count. When the POI has no cached location
	 * text, it starts reverse geocoding into alertLocationText. Without media the layout shrinks
	 * to 255 dp.
	 */
	static void showAlertPopup(EndoMapActivity activity, PointOfInterest poi) {
		activity.alertView = View.inflate(activity, R.layout.popup_alert, null);
		activity.popup = new PopupWindow(activity.alertView, -2, -2, true);
		activity.popup.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.transparent));
		((TextView) activity.alertView.findViewById(R.id.alertTime))
				.setText(DateTextUtils.formatTimeAgo(System.currentTimeMillis() - poi.createTime));
		((ImageView) activity.alertView.findViewById(R.id.alertIcon)).setImageResource(poi.getIconRes());
		((TextView) activity.alertView.findViewById(R.id.alertTitleText)).setText(activity.getString(poi.getTrafficStringRes()));
		TextView descriptionText = (TextView) activity.alertView.findViewById(R.id.alertDescription);
		if (poi.description != null && !poi.description.equals("null")) {
			descriptionText.setText(poi.description);
		}
		TextView locationText = (TextView) activity.alertView.findViewById(R.id.alertLocationText);
		if (poi.getLocText() != null) {
			locationText.setText(poi.getLocText());
		}
		else {
			activity.currentPoint = new GeoPoint((int) (poi.getLatitude() * 1E06), (int) (poi.getLongitude() * 1E06));
			activity.locationTextView = (TextView) activity.alertView.findViewById(R.id.alertLocationText);
			activity.search.reverseGeocode(activity.currentPoint);
		}
		View photosLayout = activity.alertView.findViewById(R.id.alertPhotosLayout);
		if (poi.mediaList != null && poi.mediaList.size() > 0) {
			photosLayout.setVisibility(View.VISIBLE);
			int size = poi.mediaList.size();
			// Shows at most four thumbnails, one per fixed view; with 6 media items only indices 0
			// to 3 are shown.
			int count = size > 4 ? 4 : size;
			for (int i = 0; i < count; i++) {
				CacheImageView photoView;
				if (i == 0) {
					photoView = (CacheImageView) activity.alertView.findViewById(R.id.alertPhoto1);
				}
				else if (i == 1) {
					photoView = (CacheImageView) activity.alertView.findViewById(R.id.alertPhoto2);
				}
				else if (i == 2) {
					photoView = (CacheImageView) activity.alertView.findViewById(R.id.alertPhoto3);
				}
				else if (i == 3) {
					photoView = (CacheImageView) activity.alertView.findViewById(R.id.alertPhoto4);
				}
				else {
					photoView = null;
				}
				photoView.setTargetSize(58, 58);
				// Each thumbnail URL is the feed base plus thumbnailUrlFormat filled with the
				// media id and a 58 by 58 size, matching the target size set on the view.
				photoView.setUrl(HttpUtil.getFeedUrl() + String.format(HttpUtil.thumbnailUrlFormat,
						Long.valueOf(((Media) poi.mediaList.get(i)).getId()), Integer.valueOf(58), Integer.valueOf(58)));
				photoView.setVisibility(View.VISIBLE);
			}
		}
		else {
			((RelativeLayout) activity.alertView.findViewById(R.id.alertLayout)).getLayoutParams().height = GraphUiHelper.dpToPx(activity, 255.0F);
			photosLayout.setVisibility(View.GONE);
		}
		((AvatarImageView) activity.alertView.findViewById(R.id.userImage))
				.setAvatar(JidUtils.parseJidUsername(poi.address));
		TextView reporterText = (TextView) activity.alertView.findViewById(R.id.reporterInfo);
		if (poi.username != null) {
			reporterText.setText(poi.username);
		}
		((TextView) activity.alertView.findViewById(R.id.reporterInfo2))
				.setText(DateTextUtils.formatTimeAgo(System.currentTimeMillis() - poi.createTime));
		((TextView) activity.alertView.findViewById(R.id.ThumbsUpImage))
				.setText(activity.getResources().getString(R.string.traffic_report_thanks, Integer.valueOf(poi.rank)));
		activity.alertView.findViewById(R.id.ThumbsUpButton).setOnClickListener(new PoiFaceupClickListener(activity, poi));
		((TextView) activity.alertView.findViewById(R.id.CommentsButtonImage))
				.setText(activity.getResources().getString(R.string.traffic_report_comments, Integer.valueOf(poi.getInt("comments"))));
		activity.alertView.findViewById(R.id.CommentsButton).setOnClickListener(new PoiDetailClickListener(activity, poi));
		activity.alertView.findViewById(R.id.ReportButton).setOnClickListener(new PoiReportClickListener(activity, poi));
		activity.alertView.findViewById(R.id.CloseButton).setOnClickListener(new PopupCloseClickListener(activity));
		activity.popup.showAtLocation(activity.rootView, Gravity.CENTER, 0, 0);
	}
	
	/**
	 * A static bridge so listener classes can reach the private showSelectionMenu.
	 */
	static void openSelectionMenu(EndoMapActivity activity, View anchor) {
		activity.showSelectionMenu(anchor);
	}
	
	/**
	 * Refuses a second request for a POI whose id is already in nearbyItems. The POI is added to
	 * the list only after sendCarpoolMessage returns, so a send that throws leaves nothing
	 * recorded and can be retried.
	 */
	static void requestCarpool(EndoMapActivity activity, PointOfInterest poi) {
		try {
			for (Object item : AppSettings.nearbyItems) {
				if (item instanceof PointOfInterest && ((PointOfInterest) item).poiId == poi.poiId) {
					Toast.makeText(activity, "您已经提交过该请求!", Toast.LENGTH_LONG).show();
					return;
				}
			}
			ChatManager.getInstance().sendCarpoolMessage(poi.address, "confirm", "", poi);
			Toast.makeText(activity, "请求发送成功,请等待对方回应!", Toast.LENGTH_LONG).show();
			AppSettings.nearbyItems.add(poi);
			activity.listAdapter.notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(activity, "发送请求失败!", Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * Dispatches on string resource ids from the popup and mode menus. Each channel switch runs
	 * unsubscribe, set channel, subscribe, save mode, update title, in that order, so the old
	 * channel stops before the new one starts. The group and topic entries can instead open
	 * selectors whose results come back through onActivityResult with codes 1000 and 54.
	 */
	final void onMenuAction(int menuId) {
		if (menuId == R.string.settings_personal_info) {			
			Intent intent = new Intent(this, Profile.class);		
			intent.putExtra("jid", selectedContact.getAddress());
			startActivity(intent);
		}
		else if (menuId == R.string.CDChat) {			
			showChatFooter();
		}  
		else if (menuId == R.string.strAddToTeammate) {
			// No duplicate check is done here; buildPopupMenu offers this item only when
			// selectedContact is not already in nearbyItems.
			mapController.selectLocation(selectedContact);
			AppSettings.nearbyItems.add(selectedContact);
			listAdapter.notifyDataSetChanged();
		}
		else if (menuId == R.string.strDelFromTeammate) {	
			GeoLocation geo = null;
			// Matches by address and stops at the first match, so only one entry is removed even
			// if duplicates exist.
			for (int i = 0; i < AppSettings.nearbyItems.size(); i++) {
				if (AppSettings.nearbyItems.get(i) instanceof GeoLocation) {				 
					GeoLocation item = (GeoLocation)AppSettings.nearbyItems.get(i);
					if (item.getAddress().equals(selectedContact.getAddress())) {
						geo = item;
						break;
					}
				}				
			}
			 
			if (geo != null) {
				AppSettings.nearbyItems.remove(geo);
				listAdapter.notifyDataSetChanged();
				mapController.getNearbyPanel().removeMember(selectedContact.getAddress());
			}	
		}
		else if (menuId == R.string.strLocNearby) {	
			mapController.getNearbyPanel().unsubscribe();
			mapController.getNearbyPanel().setChannel("nearby");
			mapController.getNearbyPanel().subscribe();
			AppSettings.setLocationMode(R.string.strLocNearby);
			updateTitleLabel();
		} 
		else if (menuId == R.string.strLocBuddy) {	
			mapController.getNearbyPanel().unsubscribe();
			mapController.getNearbyPanel().setChannel("buddy");
			mapController.getNearbyPanel().subscribe();
			AppSettings.setLocationMode(R.string.strLocBuddy);
			updateTitleLabel();
		} 
		else if (menuId == R.string.strLocGroup) {	
			Intent intent = new Intent();
			intent.setClass(this, ContactSelector.class);
			intent.putExtra("type", 2);
			startActivityForResult(intent, 1000);
		} 
		else if (menuId == R.string.strLocTeam) {	
			mapController.getNearbyPanel().unsubscribe();
			mapController.getNearbyPanel().setChannel("jids");
			
			// Every teammate is re-selected on the map. POIs are converted to GeoLocation first,
			// with the JID username as address and the description as title.
			if (AppSettings.nearbyItems.size() > 0) {
				for (int i=0; i<AppSettings.nearbyItems.size(); i++) {
					 if (AppSettings.nearbyItems.get(i) instanceof GeoLocation) {				 
						 GeoLocation location = (GeoLocation)AppSettings.nearbyItems.get(i);
						 mapController.selectLocation(location);
					 }
					 else if (AppSettings.nearbyItems.get(i) instanceof PointOfInterest) {
						 PointOfInterest poi = (PointOfInterest)AppSettings.nearbyItems.get(i);
						 GeoLocation location = new GeoLocation();
						 location.setAddress(JidUtils.parseJidUsername(poi.address));
						 location.avatarId = poi.avatarId;
						 location.latitude = poi.latitude;
						 location.longitude = poi.longitude;
						 location.username = poi.username;
						 location.setTitle(poi.description);
						 mapController.selectLocation(location);
					 }				 	 
				 }				
			}
			
			mapController.getNearbyPanel().subscribe();
			AppSettings.setLocationMode(R.string.strLocTeam);
			updateTitleLabel();
		} 
		else if (menuId == R.string.strLocTopic) {			
			
			// With an active goal topic (goal type 15 and a positive id) the channel switches
			// directly; otherwise TopicSelector is opened and the result arrives as request 54.
			if (AppSettings.getGoalType() == 15 && AppSettings.getGoalTopicId() > 0L) {
				mapController.getNearbyPanel().unsubscribe();
				
				Map params = new HashMap();
				params.put("topicId", AppSettings.getGoalTopicId());
				mapController.getNearbyPanel().setChannelWithParams("topic", params);
				mapController.getNearbyPanel().subscribe();
				AppSettings.setLocationMode(R.string.strLocTopic);
			}
			else {
				Intent intent = new Intent();
				intent.setClass(this, TopicSelector.class);
				intent.putExtra("type", 2);
				startActivityForResult(intent, 54);
			}
			
		}
		else if (menuId == R.string.strLocOff) {	
			mapController.getNearbyPanel().unsubscribe();
			AppSettings.setLocationMode(R.string.strLocOff);
			updateTitleLabel();
		} 
		else if (menuId == R.string.strSelFromSearch) {	
			Intent intent = new Intent(this, AddressSelectorForSearch.class);
			intent.putExtra("isLoadRouteNode", true);
			intent.putExtra("isLoadCurrentLoc", true);
			startActivityForResult(intent, 2);		
		} 
		else if (menuId == R.string.strSelFromMap) {	
			Intent intent = new Intent(this, AddressSelectorForMap.class);
			intent.putExtra("isLoadRouteNode", true);
			intent.putExtra("isLoadCurrentLoc", true);
			startActivityForResult(intent, 2);		
		} 
	}
	
	/**
	 * Offers five modes; strLocOff is handled by onMenuAction but not offered in this list.
	 */
	static void showLocationModeMenu(EndoMapActivity activity, View anchor) {
		List items = new ArrayList();
		items.add(R.string.strLocNearby);
		items.add(R.string.strLocBuddy);
		items.add(R.string.strLocGroup);
		items.add(R.string.strLocTeam);
		items.add(R.string.strLocTopic);
		PopupMenuHelper.showPopupMenu(activity, anchor, items, new TagIndexClickListener(activity));
	}
	
	/**
	 * Checks the network first and online mode second, showing a toast for whichever fails first.
	 * The EditText is handed to the positive listener so it can read the reason when the user
	 * confirms.
	 */
	static void showReportAbuseDialog(EndoMapActivity activity, PointOfInterest poi) {
		if (!ConnectivityUtils.isNetworkAvailable(activity)) {
			GraphUiHelper.showToast(activity, "当前没有网络,无法操作", true);
		}
		else if (!Session.getInstance().isOnline()) {
			GraphUiHelper.showToast(activity, "当前为离线模式,无法操作", true);
		}
		else {
			EditText reasonInput = new EditText(activity);
			new AlertDialog.Builder(activity).setTitle("请输入举报原因").setView(reasonInput)
					.setIcon(android.R.drawable.ic_dialog_info)
					.setPositiveButton("确定", new ReportReasonClickListener(activity, reasonInput, poi))
					.setNegativeButton("返回", new ReportReasonCancelListener(activity)).show();
		}
	}
	
	/**
	 * Uses the same network and online checks as showReportAbuseDialog before asking for
	 * confirmation.
	 */
	static void showRemoveReportDialog(EndoMapActivity activity, PointOfInterest poi) {
		if (!ConnectivityUtils.isNetworkAvailable(activity)) {
			GraphUiHelper.showToast(activity, "当前没有网络,无法操作", true);
		}
		else if (!Session.getInstance().isOnline()) {
			GraphUiHelper.showToast(activity, "当前为离线模式,无法操作", true);
		}
		else {
			new AlertDialog.Builder(activity).setTitle("确定消除该报告事件？")
					.setIcon(android.R.drawable.ic_dialog_info)
					.setPositiveButton("确定", new ReportConfirmClickListener(activity, poi))
					.setNegativeButton("返回", new CancelDialogClickListener(activity)).show();
		}
	}
	
	/**
	 * A static bridge so listener classes can reach the private showReportDialog.
	 */
	static void openReportDialog(EndoMapActivity activity, int reportId) {
		activity.showReportDialog(reportId);
	}
	
	/**
	 * notifyAll must run while holding the monitor; without the synchronized block it throws
	 * IllegalMonitorStateException.
	 */
	static void notifyWaitLock(EndoMapActivity activity) {
		try {
			synchronized (activity.waitLock) {
				activity.waitLock.notifyAll();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Nulling the field makes later null checks treat the popup slot as empty.
	 */
	static void dismissPopup(EndoMapActivity activity) {
		if (activity.popup != null) {
			activity.popup.dismiss();
			activity.popup = null;
		}
	}
	
	/**
	 * Creates two measure views with ids 5 and 6 and the zones saved in AppSettings.
	 * removeAllViews first means a second call, made after request 15, replaces the views instead
	 * of stacking them.
	 */
	private void setupMeasureItems() {		
		measureView1 = new DurationFormatter(this, 5, AppSettings.getMapUIZone1());
		LinearLayout layout1 = (LinearLayout)rootView.findViewById(R.id.MapMeasureItem1);	
		layout1.removeAllViews();
		layout1.addView(measureView1);
		
		measureView2 = new DurationFormatter(this, 6, AppSettings.getMapUIZone2());
		LinearLayout layout2 = (LinearLayout)rootView.findViewById(R.id.MapMeasureItem2);
		layout2.removeAllViews();
		layout2.addView(measureView2);
		
		measureView1.setVisibility(View.VISIBLE);
		measureView2.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Each toolbar button shows its pressed image while its feature is on; the nav button shows
	 * pressed whenever at least one POI exists.
	 */
	final void updateToolbarIcons() {
		if (mapController.isFollowingLocation()) {
			locationButton.setImageResource(R.drawable.my_location_pressed);
		}
		else {
			locationButton.setImageResource(R.drawable.my_location_normal);
		}
		
		if (AppSettings.showLocations) {
			membersButton.setImageResource(R.drawable.members_pressed);
		}
		else {
			membersButton.setImageResource(R.drawable.members_normal);
		}
		
		if (AppSettings.showRoute) {
			routeButton.setImageResource(R.drawable.route_pressed);
		}
		else {
			routeButton.setImageResource(R.drawable.route_normal);
		}
		
		if (!PoiManager.getInstance().getPois().isEmpty()) {
			navButton.setImageResource(R.drawable.nav_pressed);
		}
		else {
			navButton.setImageResource(R.drawable.nav_normal);
		}
	}
	
	static void clearEnterAnim(EndoMapActivity activity) {
		activity.exitEnterAnim = 0;
	}
	
	static void clearExitAnim(EndoMapActivity activity) {
		activity.exitExitAnim = 0;
	}
	
	/**
	 * Does nothing outside mode 0, where titleLabel stays null. It shows the off label when the
	 * nearby panel is missing or unsubscribed, and leaves the text unchanged for a channel name it
	 * does not know.
	 */
	private void updateTitleLabel() {
		if (titleLabel != null) {		
			BuddyPointOverlay p = mapController.getNearbyPanel();	
			if (p != null && p.isSubscribed()) {
				if (p.getChannel().equals("buddy")) {
					titleLabel.setText("好友");
				}
				else if (p.getChannel().equals("group")) {
					titleLabel.setText("圈子");
				}
				else if (p.getChannel().equals("jids")) {
					titleLabel.setText("队友");
				}
				else if (p.getChannel().equals("nearby")) {
					titleLabel.setText("附近");
				}
				else if (p.getChannel().equals("topic")) {
					titleLabel.setText("活动");
				}
				
			}
			else {
				titleLabel.setText("关闭");
			}			
		}
	}
	
	/**
	 * The BMapManager is stored on the application class and created only once, so it is shared
	 * across activities; every call makes a new MKSearch bound to that manager and to mapListener.
	 */
	private void initMapSearch() {
		getApplication();
		if (BicycleApplication.mapManager == null) {
			BicycleApplication.mapManager = new BMapManager(EndoMapActivity.this);
			BicycleApplication.mapManager.init(new MapGeneralListener());
		}	
		long start = System.currentTimeMillis();
		String strStat = "初始化地图用时: ";
		long stop = System.currentTimeMillis() - start;
		strStat = strStat + stop;

		search = new MKSearch();
		search.init(BicycleApplication.mapManager, mapListener);
	}
	
	// //////////////////////////////////////////////////////////
	//
	// 左下Chat相关控件
	//
	// //////////////////////////////////////////////////////////
	
	View textPanel;
	Button voiceButton;
	ImageButton modeButton;
	
	private Thread voiceThread;
	VoiceRecorder connectionHelper;
	File tempFile;
	Dialog recordDialog;
	private ImageView recordImage;
	/**
	 * Set once in the constructor; createVoiceFile places recordings here.
	 */
	final File voiceDir;

	CompoundButton.OnCheckedChangeListener checkedListener = new HazardTypeCheckedListener(this);
	
	View.OnLongClickListener longClickListener = new RemoveItemLongClickListener(this);

	/**
	 * Uses only Environment, since the activity has no context attached during construction. The
	 * return value of mkdirs is ignored, so the directory may still be missing if creation fails.
	 */
	public EndoMapActivity(){
		File sdCardDir = Environment.getExternalStorageDirectory();  
        voiceDir =new File(sdCardDir,"/data/com.evtabex.bicycle/cache/voice");
        voiceDir.mkdirs();
	}
	
	/**
	 * Only shows the footer and gives focus to the input; onBackPressed is what hides it.
	 */
	final void showChatFooter() {
		View view = findViewById(R.id.chat_footer);
		if( view.getVisibility() == View.GONE){
			view.setVisibility(View.VISIBLE);
			chatInput.requestFocus();				
		}
	}
	
	/**
	 * Switches between the text input and the hold-to-talk button, and the mode icon shows the
	 * mode a tap would switch to. Switching back to text also closes an open smiley panel, so both
	 * panels are never open with the voice button.
	 */
	final void toggleVoicePanel() {
			View view = textPanel;
			if( view.getVisibility() == View.VISIBLE){
				view.setVisibility(View.GONE);
				voiceButton.setVisibility(View.VISIBLE);
				modeButton.setImageResource(R.drawable.chatting_setmode_keyboard_btn);
			}
			else{
				view.setVisibility(View.VISIBLE);
				voiceButton.setVisibility(View.GONE);
				
				modeButton.setImageResource(R.drawable.chatting_setmode_voice_btn);
				if (bottomPanel.getVisibility() == View.VISIBLE) {
					toggleSmileyPanel();
				}
				
			}
	}
	
	/**
	 * The local rank and label change only when the server call reports success; a failure shows a
	 * toast and leaves the count unchanged.
	 */
	final void faceupPoi(PointOfInterest poi) {
		if (TopicManager.getInstance().thankPoi(poi.poiId)) {
			poi.rank++;
			((TextView) alertView.findViewById(R.id.ThumbsUpImage)).setText(getString(R.string.traffic_report_thanks, Integer.valueOf(poi.rank)));
		}
		else {
			Toast.makeText(this, "操作失败！", Toast.LENGTH_SHORT).show();
		}
	}

	final void hideSoftKeyBoard() {
		if (getCurrentFocus() != null) {
			((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
		}
	}

	final void resetSelection() {
		selectedContact = null;
	}

	final void hidePanels() {
		if (bottomPanel != null) {
			bottomPanel.setVisibility(View.GONE);
		}
	}

	/**
	 * Does nothing unless a report dialog was built and a position is known, then checks the
	 * network and online mode. poiId is the current time in milliseconds. Coordinates are
	 * converted from microdegrees, for example 39915000 becomes 39.915. The description is copied
	 * only when not empty, and mediaList receives the shared selectedImages list.
	 */
	static void sendReport(EndoMapActivity activity) {
		if (activity.currentPoint != null && activity.reportView != null) {
			if (!ConnectivityUtils.isNetworkAvailable(activity)) {
				GraphUiHelper.showToast(activity, "当前没有网络,无法操作", true);
			}
			else if (!Session.getInstance().isOnline()) {
				GraphUiHelper.showToast(activity, "当前为离线模式,无法操作", true);
			}
			else {
				PointOfInterest poi = new PointOfInterest();
				poi.poiId = System.currentTimeMillis();
				poi.title = ((TextView) activity.reportView.findViewById(R.id.reportTitle)).getText().toString();
				TextView descriptionText = (TextView) activity.reportView.findViewById(R.id.reportDescription);
				if (descriptionText.getText().length() > 0) {
					poi.description = descriptionText.getText().toString();
				}
				poi.latitude = activity.currentPoint.getLatitudeE6() / 1E06;
				poi.longitude = activity.currentPoint.getLongitudeE6() / 1E06;
				poi.poiType = activity.reportType;
				poi.poiSubType = activity.reportSubType;
				poi.level = activity.reportLevel;
				poi.mediaList = activity.selectedImages;
				if (activity.audioUri != null) {
					poi.audioUri = activity.audioUri;
				}
				ReportManager.getInstance().submitReport(poi);
				Toast.makeText(activity, "正在提交数据...", Toast.LENGTH_LONG).show();
			}
		}
	}
	
	/**
	 * Opening the smiley panel first leaves voice mode, because smileys go into the text input.
	 */
	final void toggleSmileyPanel() {
		if (bottomPanel.getVisibility() == View.VISIBLE) {
			bottomPanel.setVisibility(View.GONE);
		}
		else {
			View view = textPanel;
			if( view.getVisibility() == View.GONE){
				toggleVoicePanel();
			}
			bottomPanel.setVisibility(View.VISIBLE);	
		}
	}
	
	private PopupMenuAdapter popupAdapter = new PopupMenuAdapter(this, (byte) 0);
	
	List menuItems = new ArrayList();
	
	/**
	 * The view is inflated once, but the item list is rebuilt on every call so the add or remove
	 * teammate entry matches current membership.
	 */
	final void buildPopupMenu() {
		if (popupMenuView == null) {
			popupMenuView = getLayoutInflater().inflate(R.layout.overlay_popup_menu, null);

			ListView lv = (ListView)popupMenuView.findViewById(R.id.listview);
			lv.setAdapter(this.popupAdapter);
			lv.setFocusableInTouchMode(true);
		}
		menuItems.clear();
		menuItems.add(R.string.settings_personal_info);
		menuItems.add(R.string.CDChat);
		if (AppSettings.containsNearbyLocation(selectedContact)) {
			menuItems.add(R.string.strDelFromTeammate);
		}
		else {
			menuItems.add(R.string.strAddToTeammate);
		}
		this.popupAdapter.notifyDataSetChanged();
	}
	
	/**
	 * Empty text is refused. Routing is the same as for voice: selected contact, else conference
	 * room, else a toast. The input is cleared only after a successful send, and the sent message
	 * is fed back as event 983. On an exception the text stays in the input and a toast is shown.
	 */
	static void sendChatText(EndoMapActivity activity) {
		String text = activity.chatInput.getText().toString();
		if ("".equals(text)) {
			GraphUiHelper.showToast(activity, "不能发送空信息", false);
		}
		else if (activity.serviceProxy != null) {
			try {
				Message message;
				if (activity.selectedContact != null) {
					String[] recipients = { activity.selectedContact.getAddress() };
					message = ChatManager.getInstance().sendChatMessage(activity.selectedContact.getAddress(), text);
				}
				else {
					if (activity.conferenceJid == null) {
						GraphUiHelper.showToast(activity, "无法发送信息,没有接收对象.", true);
						return;
					}
					message = ChatManager.getInstance().sendRoomMessage(activity.conferenceJid, text);
				}
				if (message != null) {
					activity.handleEvent(new EndoEvent(983, message));
				}
				activity.chatInput.setText(null);
			} catch (Exception e) {
				e.getMessage();
				GraphUiHelper.showToast(activity, "无法发送信息", true);
			}
		}
		else {
			GraphUiHelper.showToast(activity, "离线状态无法发送信息", true);
		}
	}
	
	/**
	 * Targets the system sound recorder component explicitly with request 111; if it is absent,
	 * ActivityNotFoundException is caught and a toast is shown.
	 */
	protected final void openSoundRecorder() {
		try {
			   Intent i = new Intent("android.intent.action.GET_CONTENT", null);
			   i.setType("audio/amr");
			   i.setClassName("com.android.soundrecorder", "com.android.soundrecorder.SoundRecorder");
			   startActivityForResult(i, 111);
			  } catch(ActivityNotFoundException ex) {
				  Toast.makeText(this, R.string.photoPickerNotFoundText, Toast.LENGTH_LONG).show();
			  }
    }
	
	/////////////////////////////////////////////////////////
	//
	// 事件处理
	//
	/////////////////////////////////////////////////////////
	
	public final void handleEvent(EndoEvent event)
	{
		// Every event first reaches mapController, the start/pause controller and both measure
		// views, then the id decides extra handling: 9 prompts for GPS settings, 983 handles chat
		// replies and live requests, 1088 and 1089 update room members, 11 ends the workout, and
		// 855 to 899 drive the upload progress. Event 6 while the start/pause controller exists,
		// and event 200000, stop after the forwarding. Any exception in here is swallowed by the
		// outer catch.
		try {  	
			String strStat = "开始处理事件:" + event.getEventId();
			mapController.handleEvent(event);
			if (mapOverlay != null) {
				mapOverlay.onEvent(event);
			}				
			if (measureView1 != null) {
				measureView1.handleEvent(event);
			}
			if (measureView2 != null) {
				measureView2.handleEvent(event);
			}
			int eventId = event.getEventId();
			if (eventId == 9) {
				GraphUiHelper.promptGpsSettings(this);
			}
			else if ((eventId != 6 || mapOverlay == null) && eventId != 200000) {
				if (eventId == 983) {
					Message message = (Message)event.data;
					if(message.getType() == 709)
					{
						final String messageFrom = JidUtils.parseJidUsername(message.getFrom());
						strStat = "收到响应信息. from:"+messageFrom;
						// Type 709 messages are posted to the handler rather than processed inside
						// this call.
						handler.post(new HandleMessageRunnable(this, message));
					}
					else if(message.getType() == 800)
					{
						XmlPullParser xmlPullParser = DateTextUtils.createXmlParser(message.extensionXml);
						DefaultPacketExtension extension;
						try 
						{
							extension = (DefaultPacketExtension)PacketParserUtils.parsePacketExtension("x", "http://jabber.org/protocol/message#live", xmlPullParser);
							String requestFrom = extension.getValue("nickname");
							// Only "request" gets an answer: an automatic "accept" carrying the
							// current workout id, or "0" when no workout exists.
							if(message.getSubject().equals("request"))
							{
								try
								{
									Map params = new HashMap();
									if(WorkoutService.getInstance() != null && WorkoutService.getInstance().workout != null)
										params.put("workoutId", String.valueOf(WorkoutService.getInstance().workout.workoutId));
									else
										params.put("workoutId", "0");
									ChatManager.getInstance().sendLiveMessage(message.getFrom(), "accept", "", params);
									Toast.makeText(EndoMapActivity.this, requestFrom+"正在围观你!", Toast.LENGTH_LONG).show();
								}
								catch(Exception e)
								{
									e.printStackTrace();
									Toast.makeText(EndoMapActivity.this, "发送请求失败!", Toast.LENGTH_LONG).show();
								}
							}
						} 
						catch (Exception e)
						{
							e.printStackTrace();
						}
					}
				}
				else if (eventId == 18) {
					((Integer)event.data).intValue();
				}
				else if (eventId == 190000) {
					int satellites = (Integer)event.data;
					strStat = "卫星数:" + satellites;
					GraphUiHelper.showToast(this, "卫星数:" + satellites, true);
				}
				else if (eventId == 85) {
					String mid = (String)event.data;
					strStat = mid + " 不在服务范围";
					GraphUiHelper.showToast(this, mid + " 不在服务范围", true);
				}
				else if (eventId == 86) {
					String mid2 = (String)event.data;	
					strStat = mid2 + " 有效";
					GraphUiHelper.showToast(this, mid2 + " 有效", true);
				}
				else if (eventId == 1090) {
					String addedMember = (String)event.data;	
					strStat = "新增成员:" + addedMember;
				}
				else if (eventId == 1088) {
					String jidEntered = (String)event.data;	
					strStat = "成员进入:" + jidEntered;
					String roomJid = StringUtils.parseBareAddress(jidEntered);
					if(conferenceJid != null && conferenceJid.equals(roomJid))
					{
						String memberName = JidUtils.parseJidUsername(jidEntered);
						mapController.getNearbyPanel().updateMember(memberName);
					}
				}
				else if (eventId == 1091) {
					String deletedMember = (String)event.data;	
					strStat = "删除成员:" + deletedMember;
				}
				else if (eventId == 1089) {
					String jidQuit = (String)event.data;	
					strStat = "成员退出:" + jidQuit;
					String roomJid1 = StringUtils.parseBareAddress(jidQuit);
					if(conferenceJid != null && conferenceJid.equals(roomJid1))
					{
						String memberName = JidUtils.parseJidUsername(jidQuit);
						mapController.getNearbyPanel().removeMember(memberName);
					}
				}
				else if (eventId != 13) {
					// Event 11 always finishes the activity. Unless extraFlagA is set, it first
					// opens the workout detail when totalDistance exceeds 0.05; with the flag set,
					// it stops services and exits through Main.
					if (event.getEventId() == 11) {
						if (!AppSettings.extraFlagA) {
							Workout workout = (Workout)event.data;	
							if (workout.totalDistance > 0.05) {	
								GraphUiHelper.openWorkoutDetail(this, workout.workoutId);					
							}
							this.finish();
						}
						else {
							this.finish();
							Main tabRoot = Main.getInstance();
							tabRoot.stopServicesAndExit();	
						}
					}
					else {
						switch (event.getEventId()) {
						case 855:
							// Cancelling the upload progress goes to FinishOnCancelListener;
							// events 866, 877, 888 and 899 each close that progress, and 888 also
							// reports the failure.
							GraphUiHelper.showCancelableProgress(EndoMapActivity.this, getString(R.string.strUploading), new FinishOnCancelListener(this));
							break;	
						case 866:
							GraphUiHelper.dismissProgress();
							break;				
						case 877:
							GraphUiHelper.dismissProgress();
							break;							
						case 888:
							GraphUiHelper.dismissProgress();
							GraphUiHelper.showToast(this, "数据上传不成功，请稍在记录中手工上传。", true);
							break;	
						case 899:
							GraphUiHelper.dismissProgress();	
							break;	
						default:
							break;
						}
					}
				}
			}
		} catch (Exception e) {

		}
	}
	
	private Runnable voiceRunnable = new VoiceTimerRunnable(this);
	
	/**
	 * Starts a new thread on every call; no reference to an earlier thread is kept once it is
	 * replaced.
	 */
	final void startVoiceThread() {
		voiceThread = new Thread(voiceRunnable);
		voiceThread.start();
	}
	
	/**
	 * Builds a custom toast view (icon above white text on the record background) centered on
	 * screen.
	 */
	final void showShortRecordToast(){
		Toast toast = new Toast(this);
		LinearLayout linearLayout = new LinearLayout(this);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		linearLayout.setPadding(20, 20, 20, 20);
		ImageView tagImage = new ImageView(this);
		tagImage.setImageResource(R.drawable.voice_to_short);
		TextView tagText = new TextView(this);
		tagText.setText("时间太短   录音失败");
		tagText.setTextSize(14);
		tagText.setTextColor(Color.WHITE);
		linearLayout.addView(tagImage);
		linearLayout.addView(tagText);
		linearLayout.setGravity(Gravity.CENTER);
		linearLayout.setBackgroundResource(R.drawable.record_bg);
		toast.setView(linearLayout);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
	
	/**
	 * Creates a new full-screen, untitled dialog on each call and stores its image view, so it
	 * must run before updateRecordAnimation uses recordImage.
	 */
	final void showRecordDialog(){
		recordDialog = new Dialog(this, R.style.DialogStyle);
		recordDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		recordDialog.getWindow().setFlags(  
		        WindowManager.LayoutParams.FLAG_FULLSCREEN,  
		        WindowManager.LayoutParams.FLAG_FULLSCREEN);  
		recordDialog.setContentView(R.layout.voice_rcd_hint_window);
		recordImage = (ImageView) recordDialog.findViewById(R.id.dialog_img);
		recordDialog.show();
	}	
	
	@Override
	public void finish() {
		super.finish();
		// The transition override must follow super.finish() so it applies to this activity's
		// closing animation.
		overridePendingTransition(exitEnterAnim, exitExitAnim);
	}
	
	// picks the recording level image for the current voice amplitude
	final void updateRecordAnimation() {
		// Levels roughly double up to 3200 and then rise in uneven steps; for example, an
		// amplitude of 900 falls in [800, 1600) and shows image 04, and anything from 28000 up
		// shows image 14.
		if (voiceAmplitude < 200.0) {
			recordImage.setImageResource(R.drawable.record_animate_01);
		}
		else if (voiceAmplitude >= 200.0 && voiceAmplitude < 400.0) {
			recordImage.setImageResource(R.drawable.record_animate_02);
		}
		else if (voiceAmplitude >= 400.0 && voiceAmplitude < 800.0) {
			recordImage.setImageResource(R.drawable.record_animate_03);
		}
		else if (voiceAmplitude >= 800.0 && voiceAmplitude < 1600.0) {
			recordImage.setImageResource(R.drawable.record_animate_04);
		}
		else if (voiceAmplitude >= 1600.0 && voiceAmplitude < 3200.0) {
			recordImage.setImageResource(R.drawable.record_animate_05);
		}
		else if (voiceAmplitude >= 3200.0 && voiceAmplitude < 5000.0) {
			recordImage.setImageResource(R.drawable.record_animate_06);
		}
		else if (voiceAmplitude >= 5000.0 && voiceAmplitude < 7000.0) {
			recordImage.setImageResource(R.drawable.record_animate_07);
		}
		else if (voiceAmplitude >= 7000.0 && voiceAmplitude < 10000.0) {
			recordImage.setImageResource(R.drawable.record_animate_08);
		}
		else if (voiceAmplitude >= 10000.0 && voiceAmplitude < 14000.0) {
			recordImage.setImageResource(R.drawable.record_animate_09);
		}
		else if (voiceAmplitude >= 14000.0 && voiceAmplitude < 17000.0) {
			recordImage.setImageResource(R.drawable.record_animate_10);
		}
		else if (voiceAmplitude >= 17000.0 && voiceAmplitude < 20000.0) {
			recordImage.setImageResource(R.drawable.record_animate_11);
		}
		else if (voiceAmplitude >= 20000.0 && voiceAmplitude < 24000.0) {
			recordImage.setImageResource(R.drawable.record_animate_12);
		}
		else if (voiceAmplitude >= 24000.0 && voiceAmplitude < 28000.0) {
			recordImage.setImageResource(R.drawable.record_animate_13);
		}
		else if (voiceAmplitude >= 28000.0) {
			recordImage.setImageResource(R.drawable.record_animate_14);
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK results are handled. The transition override is called through reflection
		// before any request-specific work.
		if (resultCode == RESULT_OK) {
				String strLog = "requestCode:"+requestCode;
				ReflectionUtil.invokeMethod(this, "overridePendingTransition", new Class[]{int.class, int.class}, 0, 0);
				if(requestCode == 15){
					try
					{
						// Request 15 rebuilds the measure views so newly chosen zones take effect.
						setupMeasureItems();
						overridePendingTransition(R.anim.hold, R.anim.exit_bottom);
					} 
					catch(ActivityNotFoundException noFound){
						strLog = "onActivityResult " + noFound.getMessage();
					}
				}
				// 从拍照 获取 图片
				else if (requestCode == 108) {
					// The camera writes to the EXTRA_OUTPUT uri, so the uri created before the
					// capture is used first and the returned data only as a fallback. The image
					// then goes to the Camera activity with request 109.
					Uri imageUri = captureUri != null ? captureUri : data.getData();
					if (imageUri == null) {
			        	GraphUiHelper.showToast(this, "无法获取图片地址!", false);
			        	return;
					}
			    	Intent intent = new Intent();
			    	if (AppSettings.getGoalType() == 15) {
				       	intent.putExtra("objectId", AppSettings.getGoalTopicId());
			    	}

				    intent.putExtra("type", "record");
				    intent.setClass(EndoMapActivity.this, Camera.class);
				    if (imageUri != null) {
				    	intent.setData(imageUri);
				    }
				    startActivityForResult(intent, 109); 
				}
				// 从相册选择 图片
				else if (requestCode == 110) {
					Uri imageUri = captureUri != null ? captureUri : data.getData();
					if (imageUri == null) {
			        	GraphUiHelper.showToast(this, "无法获取图片地址!", false);
			        	return;
					}
					String strLog3 = "图片地址:" + imageUri.toString();		
					try {
						// The loader is posted to the UI thread and fills the shared
						// selectedImages list and the grid adapter; the photo container is made
						// visible at once.
						ImageMediaLoader imageLoader = new ImageMediaLoader(this, imageUri, selectedImages, photoAdapter);
						handler.post(imageLoader);
						
						reportView.findViewById(R.id.pic_container).setVisibility(View.VISIBLE);
					}
					catch(Exception ex) {
						ex.printStackTrace();					
					}	    
		      
				}
				// 录音
				else if (requestCode == 111) {
					// Stores the recording uri for sendReport and switches the record button to
					// its done image.
					audioUri = data.getData();
					if (audioUri == null) {
			        	GraphUiHelper.showToast(this, "无法获取音频地址!", false);
			        	return;
					}
					String strLog3 = "音频地址:" + audioUri.toString();
					ImageView imageView = (ImageView) reportView.findViewById(R.id.reportRecord);
					imageView.setImageResource(R.drawable.recording_bt_done);
				}
				else if (requestCode == 1000) {
					List<String> jids = data.getStringArrayListExtra("jids");
					// Type 1 returns friends; a missing "type" defaults to 1, which is the case
					// for the add-teammate menu item. Type 2 returns a group.
					int type = data.getIntExtra("type", 1);
					if (type == 1) {
						if (jids.size() == 0) {
							GraphUiHelper.showToast(this, "请选择好友.", false);
						}
						else {
							for (String jid : jids) {
								GeoLocation geo = new GeoLocation();
								// The cached contact is tried first; a failed remote lookup skips
								// only that jid, and the rest are still added to the map and to
								// nearbyItems.
								Contact roster = ContactService.getInstance().findContact(jid);
								if (roster == null) {
									try {
										roster = ContactService.getInstance().getContact(jid);
									} 
									catch (Exception e) {
										e.printStackTrace();
										continue;
									}
								}
						
								if (roster != null) {
									geo.setAddress(JidUtils.parseJidUsername(jid));
									geo.avatarId = roster.getNickname();	
									geo.username = roster.getName();
									geo.setTitle(roster.getStatus());
									geo.setKind(roster.flags);
							    	
									mapController.selectLocation(geo);		
									AppSettings.nearbyItems.add(geo);
									listAdapter.notifyDataSetChanged();
								}	
								
							}
						}		
					}
					else if (type == 2) {
						if (jids.size() == 0) {
							GraphUiHelper.showToast(this, "请选择群组.", false);
						}
						else {							
							// Only the first returned group is used; its room username becomes the
							// "topicId" parameter of the group channel.
							Contact roster = ContactService.getInstance().getGroupContact(jids.get(0));	
					    	
							mapController.getNearbyPanel().unsubscribe();
							
							Map params = new HashMap();
							params.put("topicId", JidUtils.parseJidUsername(roster.getJid()));
							mapController.getNearbyPanel().setChannelWithParams("group", params);
							
							mapController.getNearbyPanel().subscribe();
							AppSettings.setLocationMode(R.string.strLocGroup);
							AppSettings.currentContact = roster;
							updateTitleLabel();
						}		
					}
				}
				else if (requestCode == 54) {
					
					Topic topic = (Topic)data.getParcelableExtra("topic");
					if (topic != null) {
					
						mapController.getNearbyPanel().unsubscribe();
						Map params = new HashMap();
						params.put("topicID", topic.getCreateTime());
						mapController.getNearbyPanel().setChannelWithParams("topic", params);
						mapController.getNearbyPanel().subscribe();
						AppSettings.setLocationMode(R.string.strLocTopic);
						AppSettings.currentTopic = topic;
						updateTitleLabel();
					}
				}
				else if (requestCode == 2) {
					// Saves the chosen route points, then runs PostInitRunnable 500 ms later.
					if (data.hasExtra("points")) {
						AppSettings.savePointsOfInterest(data.getParcelableArrayListExtra("points"));
						handler.postDelayed(new PostInitRunnable(this), 500);
					}
				}
		}
	  }	
	  
	@Override
	public void onBackPressed() {
		// Back closes one layer per press, in this order: open popup, smiley panel, chat footer;
		// only when none is open does the activity handle back itself.
		if (popup != null && popup.isShowing()) {
			popup.dismiss();
		}
		else if (bottomPanel != null && bottomPanel.getVisibility() == View.VISIBLE) {
			toggleSmileyPanel();
		}
		else {
			View view = findViewById(R.id.chat_footer);
			if (view != null && view.getVisibility() == View.VISIBLE) {
				view.setVisibility(View.GONE);
			}
			else {
				super.onBackPressed();				
			}
		}
	}	
	  
	 @Override
	  public void onCreate(Bundle savedInstanceState) {
		    // Mode 0 builds the full workout screen: task list, chat footer and voice controls,
		    // title bar, measure views, start/pause controller, traffic and nearby listeners,
		    // restored teammates and location mode, and toolbar buttons. Mode 1 shows a passed
		    // workout and toasts when none was passed. Mode 3 shows traffic reports. Other values
		    // set up no content view.
		    super.onCreate(savedInstanceState);
			inflater = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
			app =(BicycleApplication)this.getApplication();	
			
		    mapController = new MapViewController(this);
		    
		    Bundle bundle = getIntent().getExtras();

	        if (bundle != null) {
	        	
	    		typeMode = getIntent().getIntExtra("typeKey", 0);
	    		
	    		switch(typeMode) {
	    		case 0:
	    			
		    		rootView = mapController.getWorkoutLayout();
		    		setContentView(rootView);
		    		
		    		initMapSearch();
							
					taskListView = (ListView)rootView.findViewById(R.id.task_list);
					if (taskListView != null) {
						taskListView.setAdapter(this.listAdapter);
					}
					
					chatInput = (EditText)findViewById(R.id.chatting_content_et);
					chatInput.setOnEditorActionListener(new ChatEditorActionListener(this));
					chatInput.addTextChangedListener(new ChatTextWatcher(this));
					
					sendButton = (Button)findViewById(R.id.chatting_send_btn);	
					sendButton.setOnClickListener(new SendFeedClickListener(this));
					
					bottomPanel = (LinearLayout)findViewById(R.id.chatting_bottom_panel);
					
			        // Smiley Panel
			        smileyPanel = (SmileyPanel) findViewById(R.id.chatting_smiley_panel);

					smileyPanel.setItemOnClickListener(smileyClickListener);
					smileyPanel.setMode(1);
					
					textPanel = findViewById(R.id.text_panel_ll);							
					modeButton = (ImageButton) findViewById(R.id.chatting_mode_btn);
					modeButton.setOnClickListener(new VoicePanelClickListener(this));
					
			        findViewById(R.id.chatting_attach_btn).setOnClickListener(new SmileyPanelClickListener(this));
					voiceButton = (Button)findViewById(R.id.voice_record_bt);
					voiceButton.setOnTouchListener(new VoiceTouchListener(this));
					
		    		this.setupTitleBar(bundle);
		    		setupMeasureItems();
					
		    		mapOverlay = new StartPauseController(this.rootView, new FinishCallback(this), ScreenMode.MAP);
		    		
					Button button = (Button)rootView.findViewById(R.id.ButtonDashboardCorner); 

					button.setOnTouchListener(new BackTouchListener(this));
		    
		    		mapController.showRouteMode();
		    		
		    		mapController.onTrafficInfo(new PoiSelectedListener(this));
		    		mapController.setNearbyTapListener(new LocationSelectedCallback(this));
		    		
			    	// nearbyItems is static and outlives the activity, so teammates added earlier
			    	// are drawn again here, with POIs converted to GeoLocation as in the team menu
			    	// branch.
			    	if (AppSettings.nearbyItems.size() > 0) {
						for (int i=0; i<AppSettings.nearbyItems.size(); i++) {
							 if (AppSettings.nearbyItems.get(i) instanceof GeoLocation) {				 
								 GeoLocation location = (GeoLocation)AppSettings.nearbyItems.get(i);
								 mapController.selectLocation(location);
							 }
							 else if (AppSettings.nearbyItems.get(i) instanceof PointOfInterest) {
								 PointOfInterest poi = (PointOfInterest)AppSettings.nearbyItems.get(i);
								 GeoLocation location = new GeoLocation();
								 location.setAddress(JidUtils.parseJidUsername(poi.address));
								 location.avatarId = poi.avatarId;
								 location.latitude = poi.latitude;
								 location.longitude = poi.longitude;
								 location.username = poi.username;
								 location.setTitle(poi.description);
								 mapController.selectLocation(location);
							 }				 	 
						 }				
					}
				    
		    		// Restores the saved location mode. Group needs a current contact and topic
		    		// needs an activity topic or a goal topic; when neither applies it falls back
		    		// to nearby. Any other mode is replayed through onMenuAction.
		    		if (AppSettings.getLocationMode() == R.string.strLocGroup) {
		    			if (AppSettings.currentContact != null) {
				    		Map params = new HashMap();
							params.put("topicId", JidUtils.parseJidUsername(AppSettings.currentContact.getJid()));
							mapController.getNearbyPanel().setChannelWithParams("group", params);		    				
		    			}
		    			else {
		    				this.onMenuAction(R.string.strLocNearby);
		    			}
	    			}
		    		else if (AppSettings.getLocationMode() == R.string.strLocTopic) {
		    			if (AppSettings.currentTopic != null && AppSettings.currentTopic.isActivityType()) {
		    				Map params = new HashMap();
							params.put("topicID", AppSettings.currentTopic.getCreateTime());
							mapController.getNearbyPanel().setChannelWithParams("topic", params);	
		    			}
		    			else if (AppSettings.getGoalType() == 15 && AppSettings.getGoalTopicId() > 0L) {
		    				Map params = new HashMap();
							params.put("topicID", AppSettings.getGoalTopicId());
							mapController.getNearbyPanel().setChannelWithParams("topic", params);
		    			}
		    			else {
		    				this.onMenuAction(R.string.strLocNearby);
		    			}
	    			}
		    		else {
		    			this.onMenuAction(AppSettings.getLocationMode());
		    		}
					updateTitleLabel();
					
					locationButton = (ImageButton)rootView.findViewById(R.id.btn_Mylocation);	
					locationButton.setOnClickListener(new MyLocationClickListener(this));
		    		
					membersButton = (ImageButton)rootView.findViewById(R.id.btn_MemberSwitch);
					membersButton.setOnClickListener(new MembersToggleClickListener(this));
					
					routeButton = (ImageButton)rootView.findViewById(R.id.btn_RoutSwitch);
					routeButton.setOnClickListener(new RouteToggleClickListener(this));
					
					shareButton = (ImageButton)rootView.findViewById(R.id.btn_shareTo);
					shareButton.setOnClickListener(new MapScreenshotShareListener(this));
					
					navButton = (ImageButton)rootView.findViewById(R.id.btn_Nav);	
					navButton.setOnClickListener(new PopupMenuClickListener(this));
					
					updateToolbarIcons();
					
					break;
	    		case 1:
		    		Workout workout = (Workout) getIntent().getParcelableExtra("workout");
		    		if (workout != null) {			    		
			    		rootView = mapController.getMapLayout();	
			    		setContentView(rootView);
			    		
			    		initMapSearch();
			    		
			    		this.setupTitleBar(bundle);
			    		mapController.setWorkout(workout);
		    		}
		    		else {
		    			GraphUiHelper.showToastRes(this, R.string.strCannotFetchWorkout, true);
		    		}
		    		break;
	    		case 3:
		    		
		    		rootView = mapController.getTrafficLayout();
		    		setContentView(rootView);
		    		
		    		initMapSearch();
		    		
		    		this.setupTitleBar(bundle);
		    		mapController.showTrafficMode();	    		
	
		    		String trafficType = getIntent().getStringExtra("trafficType");
		    		
		    		if (trafficType == null) {
		    			trafficType = "condition";
		    		}
		    		
		    		if (trafficType.equals("dui")) {
			    		mapController.getTrafficOverlay().setFilter("5");
		    			
		    		}
		    		else {		    		
		    			mapController.getTrafficOverlay().setFilter("4,6,7,8");
		    		}
		    		
	    			break;		
					
	    		default:
	    			break;

	    		}
	    		// The default result is cancelled unless later code sets another one.
	    		this.setResult(RESULT_CANCELED);	
	    		
	        }
	        else {
	        	// Without extras the mode is unknown, so the activity closes immediately.
	        	this.finish();
	        }
	  }	
	  
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Only mode 0 has an options menu. Item ids are string resource ids, which
		// onOptionsItemSelected compares against, and the map mode item is labelled with the mode
		// a tap switches to.
		if (typeMode == 0) {
			menu.clear();

			if (mapController.mapView.isSatellite()) {
				menu.add(0, R.string.strMapMode0, 0, R.string.strMapMode0);
			}
			else {
				menu.add(0, R.string.strMapMode1, 0, R.string.strMapMode1);
			}
			
			menu.add(0, R.string.strTakePhotos, 0, R.string.strTakePhotos);
			menu.add(0, R.string.strAddTeammate, 0, R.string.strAddTeammate);
			menu.add(0, R.string.strReport, 0, R.string.strReport);
			menu.add(0, R.string.strSignIn, 0, R.string.strSignIn);
			return true;	
		}
		else {
			return false;	
		}
	}
	  
	@Override
	protected void onDestroy() {  	
		super.onDestroy();
        try {
            // never taken; keeps the RemoteException handler valid
            if (false) {
                throw (RemoteException) null;
            }
            // Teardown mirrors onStart: leave the room, set the location interval to 0, and remove
            // the shared listener from both services. The search and map controller are released
            // before the service is unbound.
            if(conferenceJid != null)
            	ChatManager.getInstance().leaveRoom(conferenceJid);
            
			LocationService.getInstance().setInterval(0);
			LocationService.getInstance().removeLocationListener(serviceListener);	
			ChatManager.getInstance().removeEventListener(serviceListener);
			
			if (search != null) {
				search.destory();
			}
			if (mapController != null) {
				mapController.onDestroy();
			}
			
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		if (serviceBound) {
            getApplicationContext().unbindService(serviceConnection);
            serviceBound = false;
        }
        serviceProxy = null;
	}
	  
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The pause, continue and start items share one branch, and the measure views are made
		// visible again after the command is sent.
		if (item.getItemId() == R.string.strTrackContinue || item.getItemId() == R.string.strTrackPause || item.getItemId() == R.string.strTrackStrat) {
			try {
				// event 16 starts an idle workout, else pauses or resumes it
				WorkoutService.sendPause();
				
				if (measureView1 != null) {
					measureView1.setVisibility(View.VISIBLE);
				}
				
				if (measureView2 != null) {
					measureView2.setVisibility(View.VISIBLE);
				}

			} catch (Exception e) {
				e.printStackTrace();
				GraphUiHelper.showToast(this, "操作出现错误.", true);
			}	
			return true;
		}
		else if (item.getItemId() == R.string.strSignIn) {
			this.showReportDialog(5);
			return true;
		}
		else if (item.getItemId() == R.string.strTakePhotos) {
			try {
				// Inserting an empty row into MediaStore yields a uri for the camera to write the
				// full image to; request 108 reads it back through captureUri.
				captureUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
				Intent cameraIntent = new Intent("android.media.action.IMAGE_CAPTURE", null).putExtra(MediaStore.EXTRA_OUTPUT, captureUri);
				startActivityForResult(cameraIntent, 108);
	      
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(this, R.string.photoPickerNotFoundText, Toast.LENGTH_LONG).show();
			}
			return true;
		}
		else if (item.getItemId() == R.string.strStopExit ||	item.getItemId() == R.string.strExit) {
			try {
				WorkoutService.sendStop();						
			} catch (Exception e) {
				e.printStackTrace();
				GraphUiHelper.showToast(this, "操作出现错误.", true);
			}				
			return true;
		}
		else if (item.getItemId() == R.string.strReport) {					
			// The grid and its dialog are built on first use and reused afterwards, so later
			// presses only call show.
			if (gridMenuView == null) {
				gridMenuView = View.inflate(this, R.layout.gridview_menu, null);
				gridMenu = (GridView) gridMenuView.findViewById(R.id.gridview);
				gridMenu.setAdapter(buildMenuAdapter(reportLabels, reportIconIds));
				gridMenu.setOnItemClickListener(new GridMenuItemClickListener(this));
			}
			
			if (menuDialog == null) {
				menuDialog = new AlertDialog.Builder(this).create();
				menuDialog.setView(gridMenuView);
				menuDialog.setOnKeyListener(new MenuKeyListener(this));
			}
			
			menuDialog.show();
			return true;
		}
		else if (item.getItemId() == R.string.strAddTeammate) {
			// No "type" extra is sent, so onActivityResult treats the result as type 1 friends.
			Intent intent = new Intent();
			intent.setClass(this, ContactSelector.class);
			startActivityForResult(intent, 1000);
			return true;
		}
		// 设置地图的 标准图，卫星图等
		else if (item.getItemId() == R.string.strMapMode0 ||	item.getItemId() == R.string.strMapMode1) {
	        mapController.toggleSatellite();
			return true;
		}
		else {
			return super.onOptionsItemSelected(item);
		}
	}
	 
		@Override
		public void onPause() {
			super.onPause();
			// The observer is removed here and again inside the try block; the removal matches the
			// addObserver calls in onResume.
			WorkoutService.removeObserver(handler);
			
			mapController.onPause();
			
			try {
				WorkoutService.getInstance();
				
				WorkoutService.removeObserver(handler);
				
			} catch (Exception e) {
				e.printStackTrace();	
				String str = ""+e.getMessage();			
			}		

		}
	
	@Override
	protected void onPostResume() {
		super.onPostResume();
		if (typeMode == 0) {
			// Only the mode 0 layout has the dashboard, which is shown once resume has completed.
			LinearLayout container = (LinearLayout)rootView.findViewById(R.id.MapDashboard);
			container.setVisibility(View.VISIBLE);
		}
	}
	  
		@Override
		public boolean onPrepareOptionsMenu(Menu menu) {
			super.onPrepareOptionsMenu(menu);
			// Rebuilding the menu on every prepare keeps the map mode label in step with the
			// current satellite state.
			return onCreateOptionsMenu(menu);
		}

	  
		@Override
		public void onResume() {
			super.onResume();
			// Every step here pairs with onPause, except the search re-init: the search is bound
			// again to the shared map manager and mapListener. sendTick at the end asks the
			// workout service for a fresh update.
			WorkoutService.addObserver(handler);
			mapController.onResume();
			
			if (search != null) {
				MKSearch mapSearch = search;
				BicycleApplication.getInstance();
				mapSearch.init(BicycleApplication.mapManager, mapListener);
			}
			
			this.updateTitleLabel();
			
			try {
				WorkoutService.getInstance();
				WorkoutService.addObserver(handler);
			} catch (Exception e) {
				e.printStackTrace();	
				String str = ""+e.getMessage();			
			}	
			
			WorkoutService.sendTick();
		}

	  
		@Override  
		protected void onStart() {
			super.onStart();
			

			if (!this.serviceBound) {
				// Flag 1 is Context.BIND_AUTO_CREATE. The result is stored so a later onStart does
				// not bind again.
				this.serviceBound = getApplicationContext().bindService(BicycleApplication.serviceIntent, serviceConnection, 1);
			}
			
			try {
					// never taken; keeps the RemoteException handler valid
					if (false) {
						throw (RemoteException) null;
					}
					if (typeMode == 0) {
						// Stream 3 is AudioManager.STREAM_MUSIC, so volume keys control media
						// volume on this screen.
						setVolumeControlStream(3);
						WorkoutDatabase database = new WorkoutDatabase(this);  		
						try {
							if (AppSettings.getGoalType() == 15) {
								if (AppSettings.getGoalTopicId() > 0L) {
									// For a goal topic id of 42 this builds
									// "42@conference.<service>", where the service name comes from
									// the current XMPP connection. An exception, such as having no
									// connection, leaves conferenceJid unset.
									this.conferenceJid = AppSettings.getGoalTopicId() + "@conference." + Session.getInstance().getConnection().getServiceName();
								}
							}
						}
						catch(Exception e) {
							String mess = e.getMessage();
						}
						finally {
							database.close();			
						}
					}
				
					LocationService.getInstance().addLocationListener(serviceListener);
					ChatManager.getInstance().addEventListener(serviceListener);
					
					if (typeMode != 1) {
						// Replay mode 1 does not change the location interval; the other modes set
						// it to 1, and onDestroy resets it to 0.
						LocationService.getInstance().setInterval(1);
					}
	
		            if(conferenceJid != null)
		            {
		            	// After joining, every current occupant is added to the nearby panel,
		            	// because only later joins and leaves arrive as events 1088 and 1089.
		            	ChatManager.getInstance().joinRoom(conferenceJid);
						List members = (List) ChatManager.getInstance().getRoomOccupants(conferenceJid);
						for(int i=0;i < members.size();i++)
						{
							final String jid = (String)members.get(i);
							String name = JidUtils.parseJidUsername(jid);
							mapController.getNearbyPanel().updateMember(name);
							
						}
						return;
		            }
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
}
