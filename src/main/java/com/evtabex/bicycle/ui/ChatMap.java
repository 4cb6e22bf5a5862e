/*
 * Shows a Baidu map with chat controls for talking to one buddy, one chat room, or a set of
 * members, and for watching a buddy's live track. onCreate builds the overlays and input panels
 * from the launching intent's extras. onStart binds the chat service and registers eventDispatcher
 * with ChatManager and LocationService, and handleEvent reacts to chat and location events. Text
 * and voice sends choose a target in the same order: buddy, then roomId, then the overlay's member
 * ids. workoutId is shared state: while it is positive, a 10-second Timer runs, and an event with
 * id 2 reloads the track into routeOverlay.
 */
package com.evtabex.bicycle.ui;

import android.app.Dialog;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.RemoteException;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.evtabex.bicycle.BicycleApplication;
import com.evtabex.bicycle.MapGeneralListener;
import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.ChatManager;
import com.evtabex.bicycle.service.EndoEvent;
import com.evtabex.bicycle.service.GeoLocation;
import com.evtabex.bicycle.service.LocationService;
import com.evtabex.bicycle.service.Message;
import com.evtabex.bicycle.service.aidl.XmppFacade;
import com.evtabex.bicycle.ui.graph.GraphLoaderManager;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;
import com.evtabex.bicycle.ui.graph.LocationOverlay;
import com.evtabex.bicycle.ui.graph.TrackOverlay;
import com.evtabex.bicycle.ui.views.SmileyPanel;
import com.evtabex.bicycle.utils.DateTextUtils;
import com.evtabex.bicycle.utils.JidUtils;
import com.evtabex.bicycle.utils.VoiceRecorder;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import org.jivesoftware.smack.packet.DefaultPacketExtension;
import org.jivesoftware.smack.util.PacketParserUtils;
import org.jivesoftware.smack.util.StringUtils;
import org.xmlpull.v1.XmlPullParser;

public class ChatMap extends MyActivity implements TextView.OnEditorActionListener {

	/**
	 * Bound in onStart and unbound in onDestroy only while bound is true, so the same connection
	 * object must be used for both calls.
	 */
	private final ServiceConnection chatConnection = new ChatServiceConnection(this);

	/**
	 * Read from the intent's "mode" extra in onCreate. 0 shows the user's own location and any
	 * other value shows a route overlay. 1 also sends a live-track request in onStart.
	 */
	private int mode = 0;
	View.OnClickListener emoteClickListener = new EmoteClickListener(this);

	/**
	 * Flips between typing and voice recording based on textPanel's visibility. Hiding it shows
	 * the voice button and a keyboard icon; showing it does the reverse and closes an open smiley
	 * panel. The two toggles call each other only in states where the callee cannot call back, so
	 * the recursion stops after one step.
	 */
	final void toggleVoiceMode() {
		if (textPanel.getVisibility() == View.VISIBLE) {
			textPanel.setVisibility(View.GONE);
			voiceButton.setVisibility(View.VISIBLE);
			modeButton.setImageResource(R.drawable.chatting_setmode_keyboard_btn);
		} else {
			textPanel.setVisibility(View.VISIBLE);
			voiceButton.setVisibility(View.GONE);
			modeButton.setImageResource(R.drawable.chatting_setmode_voice_btn);

			if (bottomPanel.getVisibility() == View.VISIBLE) {
				toggleSmileyPanel();
			}
		}
	}

	/**
	 * Opening the smiley panel while in voice mode first switches back to text mode, so the panel
	 * never shows beside the voice button.
	 */
	final void toggleSmileyPanel() {
		if (bottomPanel.getVisibility() == View.VISIBLE) {
			bottomPanel.setVisibility(View.GONE);
		} else {
			if (textPanel.getVisibility() == View.GONE) {
				toggleVoiceMode();
			}

			bottomPanel.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Takes the typed text and picks a target: the buddy's address, else roomId, else the
	 * overlay's member ids via inviteMembers. Only the first two paths return a Message, which is
	 * put on the overlay's queue; the invite path queues nothing.
	 */
	final void sendText() {
		String text = this.inputText.getText().toString();
		// An empty field only shows a toast; whitespace-only text is not caught here and goes on
		// to be sent.
		if ("".equals(text)) {
			GraphUiHelper.showToast(this, "不能发送空信息", false);
		} else if (xmppFacade != null) {
			try {
				Message msg = null;
				if (this.buddy != null) {
					msg = ChatManager.getInstance().getLastMessage(buddy.getAddress(), text);
				} else if (this.roomId != null) {
					msg = ChatManager.getInstance().getMessageById(roomId, text);
				} else {
					ChatManager.getInstance().inviteMembers(buddyOverlay.getMemberIds(), text, null, 0);
				}
				if (msg != null) {
					buddyOverlay.getMessageQueue().put(msg);
				}
				// Reached only when no exception was thrown, so after a failed send the text stays
				// in the field for another try.
				this.inputText.setText(null);
			} catch (Exception e) {
				e.getMessage();
				GraphUiHelper.showToast(this, "无法发送信息", true);
			}
		} else {
			GraphUiHelper.showToast(this, "离线状态无法发送信息", true);
		}
	}

	private Timer timer;

	/**
	 * Runs EndoEventTimerTask at once and then every 10 seconds; the null check keeps a second
	 * call from starting a second timer.
	 */
	private void startRefreshTimer() {
		try {
			if (timer == null) {
				timer = new Timer();
				timer.schedule(new EndoEventTimerTask(this), 0, 10 * 1000);
			}
		} catch (IllegalArgumentException e) {
			e.toString();
		}
	}

	/**
	 * The field is nulled after cancel because a cancelled java.util.Timer cannot schedule again,
	 * so the next startRefreshTimer builds a new one.
	 */
	private void stopRefreshTimer() {
		if (timer != null) {
			timer.cancel();
			timer.purge();
			timer = null;
		}
	}

	/**
	 * Recording settings and state are static, so every ChatMap instance shares them and they
	 * outlive any one activity. voiceValue is read by updateRecordLevel.
	 */
	static int MAX_RECORD_TIME = 60;
	static int RECORD_ING = 1;
	static int RECORD_NO = 0;
	static int MIN_RECORD_TIME = 1;
	static int RECORD_ED = 2;
	static int recordState = 0;
	static float recordTime = 0.0F;
	static double voiceValue = 0.0;
	VoiceRecorder recorder;
	File audioFile;
	View textPanel;
	ImageButton modeButton;
	Button voiceButton;
	File voiceDir;
	final File voiceCacheDir;

	/**
	 * Builds the voice cache path under external storage when the activity object is created,
	 * before onCreate. The result of mkdirs is not checked, so the directory can still be absent
	 * if storage is unavailable.
	 */
	public ChatMap() {
		File file = Environment.getExternalStorageDirectory();
		voiceCacheDir = new File(file, "/data/com.evtabex.bicycle/cache/voice");
		voiceCacheDir.mkdirs();
	}

	// 连接聊天服务
	boolean bound;
	/**
	 * sendText and sendVoice treat a null facade as offline and refuse to send.
	 */
	XmppFacade xmppFacade;

	MapView mapView;
	MapController mapController;
	private List overlays;
	LocationOverlay locationOverlay;
	BuddyPointOverlay buddyOverlay;
	EditText inputText;
	private SmileyPanel smileyPanel;
	private Button sendButton;
	private TextView waitInfoText;
	/**
	 * For sends, buddy takes priority over roomId. roomId alone drives joining, leaving and the
	 * member enter/exit events.
	 */
	String roomId;
	GeoLocation buddy;

	private LinearLayout bottomPanel;

	/**
	 * Zero until handleEvent parses a positive id from an accept reply. While it is positive,
	 * onResume restarts the refresh timer and event 2 reloads the track.
	 */
	private long workoutId;

	/**
	 * Each call replaces recordThread with a new thread running the shared recordRunnable.
	 */
	final void startRecordThread() {
		recordThread = new Thread(recordRunnable);
		recordThread.start();
	}

	private Thread recordThread;

	private Runnable recordRunnable = new VoiceRecordTimerRunnable(this);
	Handler recordHandler = new VoiceRecordHandler(this);

	final Handler eventHandler = new ChatEventHandler(this);

	Dialog recordDialog;
	private ImageView dialogImage;

	/**
	 * Creates a new dialog on every call and keeps it in recordDialog. dialogImage is set here and
	 * must exist before updateRecordLevel runs.
	 */
	final void showRecordDialog() {
		recordDialog = new Dialog(this, R.style.DialogStyle);
		recordDialog.requestWindowFeature(1);
		recordDialog.getWindow().setFlags(1024, 1024);
		recordDialog.setContentView(R.layout.voice_rcd_hint_window);
		dialogImage = (ImageView) recordDialog.findViewById(R.id.dialog_img);
		recordDialog.show();
	}

	private final ChatEventDispatcher eventDispatcher = new ChatEventDispatcher(this);

	/**
	 * Lets classes holding only a ChatMap reference reset the bound flag.
	 */
	static void clearBound(ChatMap map) {
		map.bound = false;
	}

	/**
	 * Names the file after the current time in milliseconds plus ".amr", so two calls within the
	 * same millisecond give the same file.
	 */
	static File createVoiceFile(ChatMap map) {
		return new File(map.voiceCacheDir, String.valueOf(System.currentTimeMillis()) + ".amr");
	}

	/**
	 * Every event goes to buddyOverlay first, and then a few ids are handled here as well.
	 */
	public final void handleEvent(EndoEvent event) {
		if (this.buddyOverlay != null) {
			this.buddyOverlay.handleEvent(event);
		}
		int eventId = event.getEventId();
		if (eventId == 983) {
			Message msg = (Message) event.data;
			// Only type-800 messages are examined. An "accept" subject carries an extension parsed
			// for nickname and workoutId.
			if (msg.getType() == 800) {
				if (msg.getSubject().equals("accept")) {
					XmlPullParser parser = DateTextUtils.createXmlParser(msg.extensionXml);
					DefaultPacketExtension defaultpacketextension;
					try {
						defaultpacketextension = (DefaultPacketExtension) PacketParserUtils.parsePacketExtension("x", "http://jabber.org/protocol/message#live", parser);
						String friendName = defaultpacketextension.getValue("nickname");
						// Long.parseLong throws on a missing or non-numeric workoutId, and the
						// catch below turns that into an error toast.
						workoutId = Long.parseLong(defaultpacketextension.getValue("workoutId"));
						if (workoutId > 0) {
							Toast.makeText(this, "请求已通过.准备加载轨迹数据.", Toast.LENGTH_LONG).show();
							waitInfoText.setText("正在观看" + friendName + "的轨迹数据.");
							// Stopping before starting restarts the timer, so the first run
							// happens immediately even if a timer already existed.
							stopRefreshTimer();
							startRefreshTimer();
						} else {
							waitInfoText.setText(friendName + "未记录轨数据.无法观看");
							Toast.makeText(this, friendName + "未记录轨数据.无法观看", Toast.LENGTH_LONG).show();
						}
					} catch (Exception exception) {
						exception.printStackTrace();
						Toast.makeText(this, "处理回应数据异常.", Toast.LENGTH_LONG).show();
					}
				} else if (msg.getSubject().equals("refused")) {
					Toast.makeText(this, msg.getFrom() + "拒绝了你的请求.", Toast.LENGTH_LONG).show();
					waitInfoText.setText(msg.getFrom() + "拒绝了你的直播请求.");
				}
			}
		} else if (eventId == 1088) {
			String jid = (String) event.data;
			String m = "成员进入:" + jid;
			// The local roomId shadows the field, hence this.roomId. The event counts only when
			// the jid's bare address equals the open room, and the member is keyed by the jid's
			// username part.
			String roomId = StringUtils.parseBareAddress(jid);
			if (this.roomId != null && this.roomId.equals(roomId)) {
				String userId = JidUtils.parseJidUsername(jid);
				this.buddyOverlay.updateMember(userId);
			}
		} else if (eventId == 1089) {
			String jid = (String) event.data;
			String m = "成员退出:" + jid;
			String roomId = StringUtils.parseBareAddress(jid);
			if (this.roomId != null && this.roomId.equals(roomId)) {
				String userId = JidUtils.parseJidUsername(jid);
				this.buddyOverlay.removeMember(userId);
			}
		} else if (eventId == 2) {
			// routeOverlay exists only when mode is not 0, so this reload never happens in
			// own-location mode.
			if (this.routeOverlay != null && workoutId > 0) {
				GraphLoaderManager.getInstance(this).loadByTime(workoutId, null, null, routeOverlay, false);
			}

		}
	}

	private TrackOverlay routeOverlay;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.chatting_map);
		getApplication();
		// BMapManager is kept in a static application field and created once per process, while
		// start is called on every onCreate.
		if (BicycleApplication.mapManager == null) {
			BicycleApplication.mapManager = new BMapManager(this);
			BicycleApplication.mapManager.init(new MapGeneralListener());
		}
		BicycleApplication.mapManager.start();

		Intent rcvIntent = getIntent();

		mode = rcvIntent.getIntExtra("mode",0);
		mapView = (MapView) this.findViewById(R.id.map_view);
		mapView.setBuiltInZoomControls(true);
		mapView.setClickable(true);
		mapController = mapView.getController();
		mapController.setZoom(16);

		overlays = this.mapView.getOverlays();

		// Mode 0 tracks the user's own position and gives the overlay MapCenterRunnable as its
		// pending action.
		if (mode == 0) {
			locationOverlay = new LocationOverlay(this, this.mapView);
			locationOverlay.startTracking();
			locationOverlay.setPendingAction(new MapCenterRunnable(this));
			overlays.add(locationOverlay);
		}
		else{
			routeOverlay = new TrackOverlay(this, mapView, R.color.TpoColor, R.color.TpoColorLight);
			overlays.add(routeOverlay);
			// Other modes post EndoEventTimerTask once, after one second, through eventHandler;
			// this is separate from the repeating Timer.
			eventHandler.postDelayed(new EndoEventTimerTask(this), 1000);
		}

		// buddyOverlay is created in every mode, and sendText, sendVoice and the member events all
		// use it without checking for null.
		buddyOverlay = new BuddyPointOverlay(this, this.mapView);
		buddyOverlay.setChannel("jids");
		buddyOverlay.enableAutoZoom();
		buddyOverlay.setTapListener(new ProfileOpenListener(this));
		overlays.add(buddyOverlay);

		waitInfoText = (TextView) findViewById(R.id.chat_wait_msginfo);
		inputText = (EditText) this.findViewById(R.id.chatting_content_et);
		inputText.setOnEditorActionListener(this);
		inputText.addTextChangedListener(new ChatMapInputWatcher(this));

		inputText.requestFocus();
		sendButton = (Button) this.findViewById(R.id.chatting_send_btn);
		sendButton.setOnClickListener(new ChatMapSendClickListener(this));

		bottomPanel = (LinearLayout) this.findViewById(R.id.chatting_bottom_panel);
		smileyPanel = (SmileyPanel) this.findViewById(R.id.chatting_smiley_panel);
		smileyPanel.setItemOnClickListener(this.emoteClickListener);
		smileyPanel.setMode(1);

		this.textPanel = this.findViewById(R.id.text_panel_ll);
		this.modeButton = (ImageButton) this.findViewById(R.id.chatting_mode_btn);
		this.modeButton.setOnClickListener(new VoiceModeClickListener(this));

		findViewById(R.id.chatting_attach_btn).setOnClickListener(new EmotePanelClickListener(this));

		this.roomId = rcvIntent.getStringExtra("roomId");
		// A buddy extra both sets the one-to-one send target and is stored on the overlay.
		if (rcvIntent.hasExtra("buddy")) {
			buddy = (GeoLocation) rcvIntent.getParcelableExtra("buddy");
			buddyOverlay.saveLocation(buddy);
		}

		if (rcvIntent.hasExtra("jids")) {

			String jids = rcvIntent.getStringExtra("jids");
			// Comma-separated ids: "a,b" adds members "a" and "b". An empty string still adds one
			// empty id, because split returns a single element.
			String[] ary = jids.split(",");
			for (String jid : ary) {
				buddyOverlay.updateMember(jid);
			}
		}
		String title = rcvIntent.getStringExtra("title");
		if (title == null) {
			title = "位置地图";
		}
		((TextView) this.findViewById(R.id.TitleText)).setText(title);
		this.findViewById(R.id.EndoIconContainer).setOnClickListener(new BackClickListener(this));
		View mapModeBtn = findViewById(R.id.ButtonContainer);

		if (mapModeBtn != null) {
			mapModeBtn.setOnClickListener(new SatelliteToggleListener(this));
		}
		ImageView mapModeBtn1 = (ImageView) this.findViewById(R.id.ButtonIcon);
		if (mapModeBtn1 != null) {
			mapModeBtn1.setImageResource(R.drawable.action_map_mode);
			mapModeBtn1.setVisibility(View.VISIBLE);
		}

		this.voiceButton = (Button) this.findViewById(R.id.voice_record_bt);
		voiceButton.setOnTouchListener(new ChatMapVoiceRecordTouchListener(this));
		// Flips whichever mode the layout starts in. It runs after voiceButton is assigned because
		// toggleVoiceMode sets that button's visibility.
		toggleVoiceMode();
	}

	/**
	 * Builds the toast's icon-and-text layout in code and centres it on screen.
	 */
	final void showShortRecordToast() {
		Toast toast = new Toast(this);
		LinearLayout linearLayout = new LinearLayout(this);

		linearLayout.setOrientation(LinearLayout.VERTICAL);
		linearLayout.setPadding(20, 20, 20, 20);

		ImageView image = new ImageView(this);
		image.setImageResource(R.drawable.voice_to_short);
		TextView text = new TextView(this);
		text.setText("时间太短   录音失败");
		text.setTextSize(14);
		text.setTextColor(Color.WHITE);

		linearLayout.addView(image);
		linearLayout.addView(text);
		linearLayout.setGravity(Gravity.CENTER);
		linearLayout.setBackgroundResource(R.drawable.record_bg);

		toast.setView(linearLayout);// 设置自定义的View
		toast.setGravity(Gravity.CENTER, 0, 0);// 放在何位置
		toast.show();
	}

	/**
	 * 发送语音
	 * 
	 * @param map
	 * @param filePath
	 * @param length
	 */
	static void sendVoice(ChatMap map, String filePath, float length) {
		// Uses the same target order as sendText. length is cast to int, so 2.9 is sent as 2. No
		// empty-path or missing-file check happens here.
		Message message = null;
		String log = "发送语音:" + filePath;
		if (map.xmppFacade != null) {
			try {
				if (map.buddy != null) {
					message = ChatManager.getInstance().sendVoiceToBuddy(map.buddy.getAddress(), filePath, (int) length);
				} else if (map.roomId != null) {
					message = ChatManager.getInstance().sendVoiceToRoom(map.roomId, filePath, (int) length);
				} else {
					ChatManager.getInstance().inviteMembers(map.buddyOverlay.getMemberIds(), null, filePath, (int) length);
				}
				if (message != null) {
					map.buddyOverlay.getMessageQueue().put(message);
				}
				String result = "发送语音请求提交成功.等待发送结果通知事件." + filePath;
			} catch (Exception e) {
				e.printStackTrace();
				GraphUiHelper.showToast(map, "无法发送信息", true);
			}
		} else {
			GraphUiHelper.showToast(map, "离线状态无法发送信息", true);
		}
	}

	/**
	 * Maps voiceValue to one of fourteen level images whose ranges roughly double. For example,
	 * 350 falls between 200 and 400 and shows record_animate_02, and 30000 shows
	 * record_animate_14.
	 */
	final void updateRecordLevel() {
		if (voiceValue < 200D)
			dialogImage.setImageResource(R.drawable.record_animate_01);
		else if (voiceValue > 200D && voiceValue < 400D)
			dialogImage.setImageResource(R.drawable.record_animate_02);
		else if (voiceValue > 400D && voiceValue < 800D)
			dialogImage.setImageResource(R.drawable.record_animate_03);
		else if (voiceValue > 800D && voiceValue < 1600D)
			dialogImage.setImageResource(R.drawable.record_animate_04);
		else if (voiceValue > 1600D && voiceValue < 3200D)
			dialogImage.setImageResource(R.drawable.record_animate_05);
		else if (voiceValue > 3200D && voiceValue < 5000D)
			dialogImage.setImageResource(R.drawable.record_animate_06);
		else if (voiceValue > 5000D && voiceValue < 7000D)
			dialogImage.setImageResource(R.drawable.record_animate_07);
		else if (voiceValue > 7000D && voiceValue < 10000D)
			dialogImage.setImageResource(R.drawable.record_animate_08);
		else if (voiceValue > 10000D && voiceValue < 14000D)
			dialogImage.setImageResource(R.drawable.record_animate_09);
		else if (voiceValue > 14000D && voiceValue < 17000D)
			dialogImage.setImageResource(R.drawable.record_animate_10);
		else if (voiceValue > 17000D && voiceValue < 20000D)
			dialogImage.setImageResource(R.drawable.record_animate_11);
		else if (voiceValue > 20000D && voiceValue < 24000D)
			dialogImage.setImageResource(R.drawable.record_animate_12);
		else if (voiceValue > 24000D && voiceValue < 28000D)
			dialogImage.setImageResource(R.drawable.record_animate_13);
		else if (voiceValue > 28000D)
			dialogImage.setImageResource(R.drawable.record_animate_14);
	}

	@Override
	public void onBackPressed() {

		// Back closes an open smiley panel first; only the next press leaves the activity.
		if (this.bottomPanel.getVisibility() == View.VISIBLE) {
			toggleSmileyPanel();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onDestroy() {
		// Leaving the room, removing listeners and setting the interval back to 0 share one try.
		// An exception skips the remaining steps, but the unbinding below still runs.
		try {
			if (roomId != null) {
				ChatManager.getInstance().leaveRoom(roomId);
			}
			ChatManager.getInstance().removeEventListener(eventDispatcher);
			LocationService.getInstance().removeLocationListener(eventDispatcher);
			LocationService.getInstance().setInterval(0);
		} catch (Exception e) {
			e.getMessage();
		}

		// The guard keeps unbindService from being called when no binding was made.
		if (bound) {
			unbindService(chatConnection);
			bound = false;
		}
		if (buddyOverlay != null) {
			buddyOverlay.stopWorker();
		}
		// Mode 0's own-location tracking, started in onCreate.
		if (locationOverlay != null) {
			locationOverlay.stopTracking();
		}
		super.onDestroy();
	}

	@Override
	public boolean onEditorAction(TextView view, int actionId, KeyEvent keyEvent) {
		boolean isHandled = false;
		// Only the send action from inputText is consumed; returning false leaves other actions to
		// the default handling.
		if (view == this.inputText && actionId == EditorInfo.IME_ACTION_SEND) {
			this.sendText();
			isHandled = true;
		}
		return isHandled;
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (this.mapView != null) {
			// MapView is given the activity's pause and resume calls. The overlay's subscription
			// and the refresh timer follow the same pause/resume pairing.
			this.mapView.onPause();
		}
		if (buddyOverlay != null) {
			buddyOverlay.unsubscribe();
		}
		stopRefreshTimer();

	}

	@Override
	protected void onResume() {
		super.onResume();
		if (this.mapView != null) {
			this.mapView.onResume();
		}
		if (buddyOverlay != null) {
			buddyOverlay.subscribe();
		}

		// The timer restarts on resume only once a workoutId is known.
		if (workoutId > 0) {
			this.startRefreshTimer();
		}

	}

	@Override
	protected void onStart() {
		super.onStart();
		// bound stays true across stop and start, so the service is bound once per activity until
		// onDestroy.
		if (!bound) {
			bindService(BicycleApplication.serviceIntent, this.chatConnection, BIND_AUTO_CREATE);
			bound = true;
		}

		try {
			if (false) {
				throw (RemoteException) null;
			}

			// Registers the dispatcher and sets the location interval to 1; onDestroy removes both
			// and sets the interval back to 0.
			ChatManager.getInstance().addEventListener(this.eventDispatcher);
			LocationService.getInstance().addLocationListener(this.eventDispatcher);
			LocationService.getInstance().setInterval(1);
			// Room members present at join time are added to the overlay; later arrivals and
			// departures come through handleEvent.
			if (roomId != null) {
				ChatManager.getInstance().joinRoom(roomId);
				List<String> members = ChatManager.getInstance().getRoomOccupants(roomId);
				for (String jid : members) {
					String userId = JidUtils.parseJidUsername(jid);
					buddyOverlay.updateMember(userId);
				}
			}

			// Sends a "request" live message to the first member id only while workoutId is still
			// 0. handleEvent's accept branch sets workoutId, so a restart after acceptance does
			// not ask again.
			if (mode == 1 && this.buddyOverlay != null && buddyOverlay.getMemberIds().length > 0 && workoutId == 0) {
				String toJid = buddyOverlay.getMemberIds()[0];
				try {
					ChatManager.getInstance().sendLiveMessage(toJid, "request", "", (Map) null);
					waitInfoText.setText("请求发送成功,请等待对方回应!");
					Toast.makeText(ChatMap.this, "请求发送成功,请等待对方回应!", Toast.LENGTH_LONG).show();
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(ChatMap.this, "发送请求失败!", Toast.LENGTH_LONG).show();
				}

			}

		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

}
