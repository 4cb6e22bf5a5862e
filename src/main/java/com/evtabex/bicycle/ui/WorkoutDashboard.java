/*
 * Builds and drives the workout screen. getView inflates the layout once, onResume wires the
 * listeners and creates the four metric zones, the interval zone and the start/pause panel, and
 * onPause stops preference updates. onEvent switches between the interval and regular layouts by
 * goal type. While the screen has focus, it also feeds each zone and the panel and reacts to GPS,
 * sensor, save and finish events. PreferenceChangeHandler calls back into updateZone1 to
 * updateZone4, refreshZones and refreshUi. Calls must run in the order getView, onResume, then
 * refreshUi or focused events, because later steps use views that earlier ones look up.
 */
package com.evtabex.bicycle.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.goal.IntervalGoal;
import com.evtabex.bicycle.goal.WorkoutGoal;
import com.evtabex.bicycle.interval.IntervalZone;
import com.evtabex.bicycle.interval.IntervalSample;
import com.evtabex.bicycle.sensor.BluetoothSensorManager;
import com.evtabex.bicycle.service.EndoEvent;
import com.evtabex.bicycle.service.EventUIUpdateAll;
import com.evtabex.bicycle.service.LocationService;
import com.evtabex.bicycle.service.Workout;
import com.evtabex.bicycle.service.WorkoutService;
import com.evtabex.bicycle.ui.graph.AppSettings;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;
import com.evtabex.bicycle.ui.views.DashBoardStretchSpace;
import com.evtabex.bicycle.ui.views.MotivationMainButton;
import com.evtabex.bicycle.ui.views.TextMeasuredView;
import com.evtabex.bicycle.utils.UnitSystem;

public final class WorkoutDashboard {
	/**
	 * Built with no looper argument, so it is bound to the thread that constructs the dashboard
	 * and passes EndoEvent messages to onEvent.
	 */
	private final Handler eventHandler;
	Activity activity;
	View rootView = null;
	/**
	 * Holds the settings version last applied to the zones. PreferenceChangeHandler compares it
	 * with AppSettings.getSettingsVersion to detect a change.
	 */
	long delayStart = -1;
	/**
	 * Set once by markInitialized, so its forced refresh happens only on the first event 0 or the
	 * first connected sensor status.
	 */
	boolean initialized = false;
	ImageView gpsImage;
	TextView gpsText;

	DurationFormatter zone1;
	DurationFormatter zone2;
	DurationFormatter zone3;
	DurationFormatter zone4;
	UnitSystem units;
	/**
	 * Static, so the buttons found by the most recent getView are shared by every dashboard
	 * instance. onResume and refreshUi rely on getView having set them.
	 */
	static MotivationMainButton motivationButton;
	static View sportButton;
	ImageView sportImage;
	TextMeasuredView sportText;
	/**
	 * True between onResume and onPause. While it is false, onEvent skips everything except goal
	 * layout switching and the GPS state update.
	 */
	boolean mHasFocus;
	/**
	 * Shared GpsStatusHolder instance, created by the first dashboard and reused by later ones.
	 */
	GpsStatusHolder gpsState;
	private Workout workout;
	private IntervalZone intervalZone;
	private IntervalSample currentInterval;
	private com.evtabex.bicycle.interval.IntervalProgram intervalSettings;
	private Handler preferenceHandler;
	private DashBoardStretchSpace stretchSpace;
	private StartPauseController mainPanel;

	/**
	 * Seeding delayStart with the current settings version means a preference message triggers the
	 * version-based rebuild only after the version changes again.
	 */
	public WorkoutDashboard(Activity activity2) {
		activity = activity2;
		if (GpsStatusHolder.instance == null) {
			GpsStatusHolder.instance = new GpsStatusHolder();
		}
		gpsState = GpsStatusHolder.instance;
		delayStart = AppSettings.getSettingsVersion();
		eventHandler = new DashboardMessageHandler(this);
	}

	/**
	 * Only the Yes button carries a listener, and it writes isEnable as the step counter setting.
	 * No has no listener, so it only closes the dialog.
	 */
	private void showConfirmDialog(final int title, final int text,
			final boolean isEnable) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(title)
				.setMessage(text)
				.setPositiveButton("Yes",
						new PedometerDialogClickListener(this, isEnable))
				.setNegativeButton("No", null).show();
	}

	/**
	 * With isEnable false the dialog asks to turn the step counter off; with true it asks to turn
	 * it on. Each case has its own title and message.
	 */
	private void showPedometerDialog(boolean isEnable) {
		if (!isEnable)
			showConfirmDialog(R.string.strPedometerDisableTitle,
					R.string.strPedometerDisableMessage, isEnable);
		else
			showConfirmDialog(R.string.strPedometerEnableTitle,
					R.string.strPedometerEnableMessage, isEnable);

	}

	/**
	 * Decides, after zone n was rebuilt, whether to offer switching the step counter; flag says
	 * whether the replaced view showed type 11 or 12. If the new type is neither, the off prompt
	 * appears only when no other zone still shows 11 or 12, the counter is on, and the default
	 * sport is a distance type other than 50. If the new type is 11 or 12, the on prompt appears
	 * when the counter is off and the sport is a distance type.
	 */
	private void updateZoneAlarm(boolean flag, int n) {
		// Converts to an index into getMainUIZones(), e.g. zone 4 gives index 3.
		n--;
		boolean flag1 = true;
		// Example: zone 2 changes from 11 to 3 while zone 4 shows 12. The loop finds index 3,
		// flag1 becomes false and no dialog is shown.
		if (AppSettings.getMainUIZones()[n] != 11
				&& AppSettings.getMainUIZones()[n] != 12) {
			if (flag) {
				int i = 0;
				do {
					if (i >= AppSettings.getMainUIZones().length) {
						break;
					}
					if (i != n
							&& (AppSettings.getMainUIZones()[i] == 11 || AppSettings
									.getMainUIZones()[i] == 12)) {
						flag1 = false;

						break;
					}
					i++;
				} while (true);
				if (!flag1)
					return;
				if (AppSettings.isStepCounterEnabled()
						&& SportType
								.isDistanceType(AppSettings
										.getDefaultSport())
						&& AppSettings.getDefaultSport() != 50)
					showPedometerDialog(false);
			}
			return;
		}
		// Reached when the new type is 11 or 12, whatever the replaced view showed.
		if (AppSettings.isStepCounterEnabled()
				|| !SportType.isDistanceType(AppSettings
						.getDefaultSport()))
			return;
		showPedometerDialog(true);
	}

	/**
	 * Recomputes the GPS state, then sets the status text and icon. The system GPS setting
	 * overrides the holder: it forces state 4 when location is off and turns a leftover 4 back
	 * into 1 once location is on again.
	 */
	private void updateGpsStatus(EndoEvent event) {
		GpsStatusHolder holder = gpsState;
		Context context = activity;
		holder.updateState(event);
		if (!GraphUiHelper.isGpsEnabled(context))
			holder.state = 4;
		else if(holder.state == 4)
			holder.state = 1;
		String s = context.getString(R.string.strNoGpsSignal);
		// Any state without its own case keeps the no-signal text set above.
		switch (holder.state) {
		default:
			break;
		case -1:
			s = context.getString(R.string.strGpsUnavailable);
			break;
		case 1:
			s = context.getString(R.string.strNoGpsSignal);
			break;
		case 2:
			s = context.getString(R.string.strGpsOk);
			break;
		case 3:
			s = context.getString(R.string.strLocatingSatellites);
			break;
		case 4:
			s = context.getString(R.string.strGpsDisabled);
			break;
		case 5:
			s = context.getString(R.string.strNoGpsSignal);
			break;
		case 6:
			s = context.getString(R.string.strGpsPoor);
			break;
		}
		gpsText.setText(s);
		ImageView imageview = gpsImage;
		holder = gpsState;
		imageview.setImageResource(holder.getGpsIconResource());
		// A workout service that is not outdoor overrides both icon and text, whatever GPS state
		// was computed.
		if (WorkoutService.getInstance() != null
				&& !WorkoutService.getInstance().isOutdoor()) {
			gpsImage.setImageResource(R.drawable.gps_off);
			gpsText.setText(R.string.strGPSDisabledStepCounter);
		}
	}

	/**
	 * Guards refreshUi so only the first call refreshes.
	 */
	private void markInitialized() {
		if (!initialized) {
			initialized = true;
			refreshUi();
		}
	}

	/**
	 * Goal events switch layouts even without focus. An IntervalGoal hides zone 2's container and
	 * shows the interval zone's container. Any other WorkoutGoal does the reverse and sets the
	 * stretch space intensity to 27.
	 */
	public final void onEvent(EndoEvent event) {
		getClass().getSimpleName();
		event.toString();
		// Runs for every event, focused or not; for events 6 and 8, updateGpsStatus updates the
		// same state again.
		gpsState.updateState(event);
		if (event.data instanceof WorkoutGoal) {
			if (event.data instanceof IntervalGoal) {
				if (zone2 != null)
					((LinearLayout) zone2.getParent())
							.setVisibility(View.GONE);
				if (intervalZone != null)
					((LinearLayout) intervalZone.getParent())
							.setVisibility(View.VISIBLE);
			} else {
				if (stretchSpace != null)
					stretchSpace.setIntensity(27);
				if (zone2 != null)
					((LinearLayout) zone2.getParent())
							.setVisibility(View.VISIBLE);
				if (intervalZone != null)
					((LinearLayout) intervalZone.getParent())
							.setVisibility(View.GONE);
			}
		}
		getClass().getSimpleName();
		(new StringBuilder("mHasFocus:")).append(mHasFocus).toString();
		if (mHasFocus) {
			// While the interval zone is absent or hidden, zones 1 and 2 receive the raw event.
			// Otherwise they are skipped, and only events 6 and 7 update zone 1 and the interval
			// zone below.
			if (intervalZone == null
					|| ((LinearLayout) intervalZone.getParent())
							.getVisibility() != View.VISIBLE) {
				if (zone1 != null)
					zone1.handleEvent(event);
				if (zone2 != null)
					zone2.handleEvent(event);
			} else if (event.getEventId() == 7 || event.getEventId() == 6) {
				// The interval view needs a workout with a non-empty goalIpUuid and a program with
				// intervals. The thrown Exception jumps to the catch, so none of the interval
				// updates run for this event.
				try {
					workout = null;
					switch (event.getEventId()) {
					default:
						break;
					case 6:
						workout = ((EventUIUpdateAll) event).getWorkout();
						break;
					case 7:
						workout = (Workout) event.data;
						break;
					}
					intervalSettings = AppSettings
							.getCurrentInterval(activity);
					if (workout == null || workout.goalIpUuid.equals("")
							|| intervalSettings == null
							|| intervalSettings.intervals == null
							|| intervalSettings.intervals.size() == 0)
						throw new Exception();
					try {
						// Indexed by the number of segments: 2 segments select intervals.get(2),
						// the third interval, and an index past the end leaves it null.
						currentInterval = (IntervalSample) intervalSettings.intervals
								.get(workout.getSegments().size());
					} catch (IndexOutOfBoundsException indexoutofboundsexception) {
						currentInterval = null;
					}
					// Zone 1 receives a new event with the same id whose data is an array of
					// workout, program and current interval, in that order.
					Object aobj[] = new Object[3];
					aobj[0] = workout;
					aobj[1] = intervalSettings;
					aobj[2] = currentInterval;
					EndoEvent eventIntervals = new EndoEvent(
							event.getEventId(), aobj);
					zone1.handleEvent(eventIntervals);
					intervalZone.updateZone(workout, intervalSettings, currentInterval);
				} catch (Exception exception) {
					(new StringBuilder(
							"Could not locate interval stuff, exception = "))
							.append(exception).toString();
				}
			}
			if (zone3 != null)
				zone3.handleEvent(event);
			if (zone4 != null)
				zone4.handleEvent(event);
			if (mainPanel != null)
				mainPanel.onEvent(event);
			// Event 0, like a connected sensor below, completes initialization; event 444 forces a
			// refresh.
			switch (event.getEventId()) {
			case 0: 
				markInitialized();
				break;
			case 444: 
				refreshUi();
				break;
			}
			// Event 11 refreshes the screen, then either opens the detail view for the event's
			// workout when its totalDistance is above 0.05, or stops services and exits when
			// extraFlagA is set.
			if (event.getEventId() == 11) {
				refreshUi();
				if(!AppSettings.extraFlagA){
					Workout workout1 = (Workout) event.data;
					if (workout1.totalDistance > 0.05D)
						GraphUiHelper.openWorkoutDetail(activity,
								workout1.workoutId);
				} else {
					Main.getInstance().stopServicesAndExit();
				}
			} else if (event.getEventId() == 9) {
				GraphUiHelper.getDipUnit(activity);
			} else {
				switch (event.getEventId()) {
				default:
					break;
				case 6:
					// Event 6 must be an EventUIUpdateAll, and mainPanel must already exist
					// because it is not null-checked here.
					EventUIUpdateAll updateAll = (EventUIUpdateAll) event;
					Workout workout2 = updateAll.getWorkout();
					mainPanel.updateWorkout(workout2);
					updateGpsStatus(event);
					break;
				case 50:
					CharSequence charsequence = null;
					com.evtabex.bicycle.sensor.SensorStatus sensorStatus = (com.evtabex.bicycle.sensor.SensorStatus) event.data;
					// The connection status ordinal picks the toast text. Ordinal 0 shows the
					// device name and also completes initialization, 3 and 4 share one message,
					// and any other ordinal shows nothing.
					switch (sensorStatus.connStatus.ordinal()) {
					case 0:
						charsequence = BluetoothSensorManager.getDeviceName();
						markInitialized();
						break;
					case 1:
						charsequence = activity.getText(R.string.strConnectingToHr);
						break;
					case 2:
						charsequence = activity.getText(R.string.strConnectingToHrFaild);
						break;
					case 3:
					case 4:
						charsequence = activity.getText(R.string.strConnectionToHrLost);
						break;
					}
					if (charsequence != null)
						GraphUiHelper.showToast(activity,
								(String) charsequence, false);
					break; 
				case 8:
					updateGpsStatus(event);
					break;
				}
				// Runs for every event other than 11 and 9. Event 855 opens a cancelable progress
				// dialog whose text depends on the auto upload setting. Events 866, 877, 888 and
				// 899 each dismiss it, and 888 also shows a toast.
				switch (event.getEventId()) {
				default:
					break;
				case 855: 
					String progressText;
					if (AppSettings.isAutoUploadTracks())
						progressText = activity.getString(R.string.strUploading);
					else
						progressText = activity.getString(R.string.strSaveing);
					DialogInterface.OnCancelListener oncancellistener = new BackgroundUploadCancelListener(
							this);
					GraphUiHelper.showCancelableProgress(activity, progressText,
							oncancellistener);
					break;
				case 866: 
					GraphUiHelper.dismissProgress();
					break;
				case 888: 
					GraphUiHelper.dismissProgress();
					GraphUiHelper.showToast(activity, "\u6570\u636E\u4E0A\u4F20\u4E0D\u6210\u529F\uFF0C\u8BF7\u7A0D\u5728\u8BB0\u5F55\u4E2D\u624B\u5DE5\u4E0A\u4F20\u3002", true);
					break;
				case 877: 
					GraphUiHelper.dismissProgress();
					break;
				case 899: 
					GraphUiHelper.dismissProgress();
					break;
				}
			}
		}
	}

	/**
	 * Launches activityClass from the dashboard's activity; any result comes back to that activity
	 * with request code i.
	 */
	final void startActivityForResult(Class activityClass, int i) {
		Intent intent = new Intent(activity, activityClass);
		activity.startActivityForResult(intent, i);
	}

	/**
	 * Rebuilds zone 1 only when it exists and its stored setting differs from its current
	 * viewType, and returns whether it did so. refreshUi runs before updateZoneAlarm, so the views
	 * set up by onResume must already exist.
	 */
	final boolean updateZone1() {
		boolean flag;
		flag = false;
		if (zone1 != null
				&& AppSettings.getMainUIZone1() != zone1.viewType)
			flag = true;
		if (flag) {
			// Must be read before zone1 is replaced, since the new view carries the new type.
			boolean flag1 = zone1.viewType == 11
					|| zone1.viewType == 12;
			LinearLayout linearlayout = (LinearLayout) rootView
					.findViewById(R.id.LLMainZone1);
			linearlayout.removeAllViews();
			zone1 = new DurationFormatter(activity, 1,
					AppSettings.getMainUIZone1());
			linearlayout.addView(zone1);
			refreshUi();
			updateZoneAlarm(flag1, 1);
		}
		return flag;
	}

	/**
	 * Same steps as updateZone1, applied to zone 2 inside LLMainZone2; flag2 records whether the
	 * replaced view showed type 11 or 12.
	 */
	final boolean updateZone2() {
		boolean flag;
		boolean flag1;
		flag1 = true;
		flag = false;
		if (zone2 != null
				&& AppSettings.getMainUIZone2() != zone2.viewType)
			flag = true;
		if (flag) {
			boolean flag2;
			if (zone2.viewType != 11 && zone2.viewType != 12)
				flag2 = false;
			else
				flag2 = flag1;
			LinearLayout linearlayout = (LinearLayout) rootView
					.findViewById(R.id.LLMainZone2);
			linearlayout.removeAllViews();
			zone2 = new DurationFormatter(activity, 2,
					AppSettings.getMainUIZone2());
			linearlayout.addView(zone2);
			refreshUi();
			updateZoneAlarm(flag2, 2);
		}
		return flag;
	}

	/**
	 * Same steps as updateZone1, applied to zone 3 inside LLMainZone3.
	 */
	final boolean updateZone3() {
		boolean flag;
		boolean flag1;
		flag1 = true;
		flag = false;
		if (zone3 != null
				&& AppSettings.getMainUIZone3() != zone3.viewType)
			flag = true;
		if (flag) {
			boolean flag2;
			if (zone3.viewType != 11 && zone3.viewType != 12)
				flag2 = false;
			else
				flag2 = flag1;
			LinearLayout linearlayout = (LinearLayout) rootView
					.findViewById(R.id.LLMainZone3);
			linearlayout.removeAllViews();
			zone3 = new DurationFormatter(activity, 3,
					AppSettings.getMainUIZone3());
			linearlayout.addView(zone3);
			refreshUi();
			updateZoneAlarm(flag2, 3);
		}
		return flag;
	}

	/**
	 * Same steps as updateZone1, applied to zone 4 inside LLMainZone4.
	 */
	final boolean updateZone4() {
		boolean flag;
		boolean flag1;
		flag1 = true;
		flag = false;
		if (zone4 != null
				&& AppSettings.getMainUIZone4() != zone4.viewType)
			flag = true;
		if (flag) {
			boolean flag2;
			if (zone4.viewType != 11 && zone4.viewType != 12)
				flag2 = false;
			else
				flag2 = flag1;
			LinearLayout linearlayout = (LinearLayout) rootView
					.findViewById(R.id.LLMainZone4);
			linearlayout.removeAllViews();
			zone4 = new DurationFormatter(activity, 4,
					AppSettings.getMainUIZone4());
			linearlayout.addView(zone4);
			refreshUi();
			updateZoneAlarm(flag2, 4);
		}
		return flag;
	}

	/**
	 * Calls all four updates without short-circuiting, so every zone whose setting changed is
	 * rebuilt. Each rebuild calls refreshUi, so up to four refreshes can happen.
	 */
	final void refreshZones() {
		updateZone1();
		updateZone2();
		updateZone3();
		updateZone4();
	}

	/**
	 * Clearing mHasFocus makes onEvent skip zone and panel updates, and removing the handler stops
	 * preference messages until the next onResume.
	 */
	public final void onPause() {
		mHasFocus = false;
		if (AppSettings.getInstance() != null && preferenceHandler != null)
			AppSettings.removeHandler(preferenceHandler);
	}

	/**
	 * On every resume, creates the interval zone, the four zones and the start/pause panel as new
	 * objects from the current settings. It needs getView to have run first, because it reads
	 * rootView and the static buttons.
	 */
	public final void onResume() {
		mHasFocus = true;
		// The handler is created once and reused, so the same object is added here and removed in
		// onPause.
		if (preferenceHandler == null)
			preferenceHandler = new PreferenceChangeHandler(this);
		if (AppSettings.getInstance() != null)
			AppSettings.addHandler(preferenceHandler);
		sportImage = (ImageView) rootView
				.findViewById(R.id.ImageButtonSport);
		sportImage.setVisibility(View.VISIBLE);
		int i = activity.getResources().getColor(R.color.EndoGreen);
		sportImage.setColorFilter(i, PorterDuff.Mode.SRC_ATOP);
		sportText = (TextMeasuredView) rootView
				.findViewById(R.id.tvWoSport);
		sportButton.setOnClickListener(new SportButtonClickListener(this));
		gpsImage = (ImageView) rootView.findViewById(R.id.ImageViewGPS);
		gpsText = (TextView) rootView.findViewById(R.id.TextViewGPS);
		motivationButton
				.setOnClickListener(new MotivationButtonClickListener(this));
		Typeface typeface = Typeface.createFromAsset(activity.getAssets(),
				"fonts/Roboto-Regular.ttf");
		gpsText.setTypeface(typeface);
		((Button) rootView.findViewById(R.id.ButtonMapCorner))
				.setOnTouchListener(new MapCornerTouchListener(this));
		stretchSpace = (DashBoardStretchSpace) rootView
				.findViewById(R.id.space1);
		LinearLayout linearlayout = (LinearLayout) rootView
				.findViewById(R.id.LLIntervalsZone);
		linearlayout.removeAllViews();
		Activity activity1= activity;
		intervalZone = new IntervalZone(activity1, null);
		intervalZone.setSpaceLL(stretchSpace);
		linearlayout.addView(intervalZone);
		activity1 = activity;
		i = AppSettings.getMainUIZone1();
		zone1 = new DurationFormatter(activity1, 1, i);
		linearlayout = (LinearLayout) rootView
				.findViewById(R.id.LLMainZone1);
		linearlayout.removeAllViews();
		linearlayout.addView(zone1);
		activity1 = activity;
		i = AppSettings.getMainUIZone2();
		zone2 = new DurationFormatter(activity1, 2, i);
		linearlayout = (LinearLayout) rootView
				.findViewById(R.id.LLMainZone2);
		linearlayout.removeAllViews();
		linearlayout.addView(zone2);
		activity1 = activity;
		i = AppSettings.getMainUIZone3();
		zone3 = new DurationFormatter(activity1, 3, i);
		linearlayout = (LinearLayout) rootView
				.findViewById(R.id.LLMainZone3);
		linearlayout.removeAllViews();
		linearlayout.addView(zone3);
		activity1 = activity;
		i = AppSettings.getMainUIZone4();
		zone4 = new DurationFormatter(activity1, 4, i);
		linearlayout = (LinearLayout) rootView
				.findViewById(R.id.LLMainZone4);
		linearlayout.removeAllViews();
		linearlayout.addView(zone4);
		activity1 = activity;
		View view = rootView;
		StateListener listener = new NoOpDashboardCallback(this);
		ScreenMode mode = ScreenMode.DASHBOARD;
		mainPanel = new StartPauseController(view, listener, mode);
		// Seeds the GPS state with an event 8 carrying the current location type, so the icon set
		// by refreshUi reflects it before any location event arrives.
		gpsState.updateState(new EndoEvent(8, Integer.valueOf(LocationService
				.getInstance().getLocType())));
		refreshUi();
	}

	/**
	 * Inflates the layout once and caches it in rootView; later calls return the same view. It
	 * also assigns the static buttons that onResume needs.
	 */
	public final View getView() {
		if (rootView == null) {
			View view = activity.getLayoutInflater().inflate(R.layout.fragment_workout, null);
			motivationButton = (MotivationMainButton) view
					.findViewById(R.id.MotivationMainButton);
			motivationButton.setVisibility(View.VISIBLE);
			sportButton = (LinearLayout) view
					.findViewById(R.id.SportMainButton);
			sportButton.setVisibility(View.VISIBLE);
			view.findViewById(R.id.SportMainButtonSeperator).setVisibility(View.VISIBLE);
			view.findViewById(R.id.LLMainZone).setVisibility(View.VISIBLE);
			rootView = view;
		}
		return rootView;
	}

	/**
	 * Reapplies units, sport icon and name, zone values, the motivation button, the GPS icon and
	 * panel state. It needs sportImage, sportText, gpsImage and mainPanel from onResume, since
	 * none of them is null-checked.
	 */
	public final void refreshUi() {
		WorkoutService.sendTick();
		WorkoutService.sendSplit();
		// A fresh default UnitSystem is pushed into DurationFormatter's shared units, so a units
		// preference change shows on the next refresh.
		units = UnitSystem.createDefault();
		DurationFormatter.setUnits(units);
		sportImage.setImageDrawable(SportType.createIcon(
				AppSettings.getDefaultSport(), R.color.EndoGreen));
		Typeface typeface = Typeface.createFromAsset(activity.getAssets(),
				"fonts/Roboto-Regular.ttf");
		String s = SportType.getNameFor(activity,
				AppSettings.getDefaultSport());
		sportText.setText(s.toUpperCase());
		sportText.setTypeface(typeface);
		if (zone1 != null)
			zone1.refreshItem();
		if (zone2 != null)
			zone2.refreshItem();
		if (zone3 != null)
			zone3.refreshItem();
		if (zone4 != null)
			zone4.refreshItem();
		motivationButton.refresh();
		gpsImage.setImageResource(gpsState.getGpsIconResource());
		mainPanel.refresh();
	}
}
