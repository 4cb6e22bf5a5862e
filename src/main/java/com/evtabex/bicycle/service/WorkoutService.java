/*
 * Records one bike ride inside an Android service that runs its own worker thread with a Looper.
 * Location, sensor and step callbacks, timers, and the static send helpers each wrap their work in
 * an EndoEvent message for uiHandler. handleEvent first acts on the event according to the current
 * state value, then runs handling that does not depend on state. Running-state events add
 * distance, speed, time, goal progress and trackpoints into the shared workout object, and
 * workoutDb saves it after each fix. Each change goes out to the static observers list of UI
 * Handlers. onCreate starts the thread, run() sets up and loops, and the event 15 that onDestroy
 * posts tears everything down.
 */
package com.evtabex.bicycle.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationProvider;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.util.Log;

import com.tencent.stat.StatService;
import com.evtabex.bicycle.BicycleApplication;
import com.evtabex.bicycle.R;
import com.evtabex.bicycle.audiocoach.AudioCoachBase;
import com.evtabex.bicycle.audiocoach.AudioCoach;
import com.evtabex.bicycle.audiocoach.AudioTester;
import com.evtabex.bicycle.database.LapCursor;
import com.evtabex.bicycle.database.WorkoutCursor;
import com.evtabex.bicycle.database.WorkoutDatabase;
import com.evtabex.bicycle.goal.GoalFactory;
import com.evtabex.bicycle.goal.WorkoutGoal;
import com.evtabex.bicycle.interval.IntervalSample;
import com.evtabex.bicycle.metrics.Lap;
import com.evtabex.bicycle.metrics.Split;
import com.evtabex.bicycle.metrics.TotalsHolder;
import com.evtabex.bicycle.metrics.WorkoutTotals;
import com.evtabex.bicycle.music.MusicManager;
import com.evtabex.bicycle.sensor.AntSensorManager;
import com.evtabex.bicycle.sensor.BluetoothAdapterHelper;
import com.evtabex.bicycle.sensor.BluetoothSensorManager;
import com.evtabex.bicycle.sensor.SensorHelper;
import com.evtabex.bicycle.sensor.SensorStatus;
import com.evtabex.bicycle.ui.EndoSplash;
import com.evtabex.bicycle.ui.SportType;
import com.evtabex.bicycle.ui.TrackFilter;
import com.evtabex.bicycle.ui.TrackStatsListener;
import com.evtabex.bicycle.ui.graph.AppSettings;
import com.evtabex.bicycle.ui.graph.DistanceUnit;
import com.evtabex.bicycle.ui.graph.GraphLoaderManager;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;
import com.evtabex.bicycle.ui.hrZones.HrZoneCalculator;
import com.evtabex.bicycle.utils.GeoDistance;
import com.evtabex.bicycle.utils.JidUtils;
import com.evtabex.bicycle.utils.MapUrls;
import com.evtabex.bicycle.utils.ConnectivityUtils;
import com.evtabex.bicycle.utils.UnitSystem;
import com.evtabex.bicycle.utils.WeatherLoader;
import com.evtabex.bicycle.voice.VoiceText;
import com.evtabex.bicycle.widget.QiyouAppWidgetProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 骑行服务核心类：管理运动会话的状态机、GPS/传感器采集、定时器、音频教练、通知和事件分发。
 * <p>
 * 架构说明：
 * <ul>
 *   <li>其他线程通过 {@link EndoEvent} 将事件投递到工作线程（{@link #uiHandler}）。</li>
 *   <li>工作线程维护骑行会话的完整生命周期（开始 → 进行中 → 暂停 → 结束）。</li>
 *   <li>状态变更通过 {@link #observers} 列表广播给所有注册的 UI 组件。</li>
 * </ul>
 */
public class WorkoutService extends Service implements LocationCallback, SensorListener, TrackStatsListener, Runnable {
	/** 静态单例引用 */
	private static WorkoutService instance = null;
	/** UI 注册的观察者 Handler 列表，通过此列表向各 UI 组件广播事件 */
	private static List observers = new CopyOnWriteArrayList<>(); // Thread safe
	/** 静态锁，用于保证 run() 的初始化线程安全 */
	private static Object runLock = new Object();

	/** 位置监听器，注册到 LocationService 接收位置信息 */
	private final BaiduEventListener receiver = new BaiduEventListener(this, (byte) 0);
	/** GPS 状态监测器，室内运动时为 null */
	GpsLocator heartRateMonitor;
	/** 计步传感器实例，null 表示未启用计步 */
	StepCounter sensorBinder = null;
	/** 上次计步数记录，用于计算本次采样间隔新增的步数 */
	private int lastHeartRateCount = 0;
	/** 步长系数，单位：米/步，用于步数→距离的换算 */
	private double paceFactor = 0.8; // meters per step
	/** 最近一次 GPS 位置的速度 */
	private float currentSpeed = 0.0F;
	/** 低功耗模式标志 */
	boolean lowPowerMode = false;
	/** 上次推送在线状态的时间戳，用于控制推送频率 */
	long lastNotifyTime = System.currentTimeMillis();
	boolean pendingFlag = false;

	/** 音频教练，负责语音播报 */
	AudioCoach audioCoach;
	/** GPS 距离修正值（米），由 {@link #onSpeedChanged(float)} 设置，使用后立即重置为 0 */
	private float distanceCorrection = 0;
	/** 天气信息加载中标志 */
	boolean weatherLoading = false;
	/** 轨迹上传进行中标志（TrackUploadTask） */
	boolean uploading = false;
	/** 每秒执行的 Tick 定时器 */
	private Timer tickTimer = null;
	/** 自动保存定时器 */
	private Timer autoSaveTimer = null;
	/** 开始前倒计时定时器 */
	private Timer autoPauseTimer = null;
	/** 上一次恢复骑行的时间戳（毫秒），0 表示当前处于暂停状态 */
	private long resumeTime = 0;
	/** 当前时间戳（毫秒），每次 Tick 更新 */
	private long now = 0;
	/** 已累计的骑行时间（秒） */
	private long elapsedSeconds = 0;
	/** 倒计时结束的时间戳（毫秒） */
	private long countdownEnd = 0;
	/** 用于记录最近三次连续的速度采样，用于平滑计算平均速度 */
	private float speedSample1 = 0;
	/**
	 * speedSample3 is the newest slot: the trackpoint handler and onStepDetected write it, and
	 * updateAverageSpeed averages all three samples and then shifts each one toward speedSample1.
	 */
	private float speedSample2 = 0;
	private float speedSample3 = 0;
	int monitorCounter = 0;
	/** 工作线程的事件 Handler */
	Handler uiHandler = null;
	/** 蓝牙传感器管理器 */
	private BluetoothSensorManager heartRateSensor = null;
	/** Ant+ 传感器管理器 */
	private AntSensorManager sensorManager = null;
	/** GPS 轨迹数据过滤器，控制何时开始接收/拒绝 GPS 点 */
	private TrackFilter trackpointRecorder = new TrackFilter(this);
	/** 区间跟踪器，记录分段里程和用时 */
	private TotalsHolder intervalTracker = null;
	/** 圈速跟踪器，按距离或时间生成圈速 */
	private Lap splitTracker = null;
	/** POI（兴趣点）管理器 */
	private PoiManager routeSaver = new PoiManager(this);
	/**
	 * In the code shown, this object is created with the service and is otherwise only stopped and
	 * released in onDestroy.
	 */
	private LocationSyncManager cleaner = new LocationSyncManager(this);

	/** 当前骑行会话引用，包含所有运动数据（距离、卡路里、配速等） */
	public Workout workout = null;
	/** 当前目标/训练器引用 */
	public WorkoutGoal recorder = null;
	/** 设置版本号 */
	long settingsVersion = -1;
	/** 音乐管理器 */
	private MusicManager musicPlayer;
	/** 骑行会话数据库访问类 */
	public WorkoutDatabase workoutDb;
	/** 系统通知管理器，用于显示前台服务通知 */
	private NotificationManager notificationManager;
	/** 工作线程 */
	private Thread workerThread;
	/**
	 * 保留锁：运动期间防止 CPU 睡眠。
	 * @see #releaseWakeLock()
	 */
	private PowerManager.WakeLock wakeLock;
	/**
	 * 当前服务状态：0 空闲，1 准备，2 运行，3 暂停，4 停止，5 倒计时，6 自动暂停。
	 */
	private int state = 0;
	/** 标记服务是否已销毁，用于防止销毁后继续初始化 */
	private boolean destroyed = false;
	/** 销毁时的同步锁，防止竞态条件 */
	private Object destroyLock = new Object();
	private float lastSpeed = 0;

	/** 用于延迟执行 Runnable 的 Handler */
	private Handler handler = new Handler();
	/** GPS 信号丢失后延迟执行的 Runnable */
	private Runnable speedRunnable = new ServiceTickRunnable(this);
	/** 自动暂停/恢复时累加到骑行时间的秒数 */
	private long pendingSeconds = 0;
	/** 最近一次步数回调的时间戳（毫秒） */
	private long lastLocationTime = 0;

	/** 最近一次记录的轨迹点 */
	private Trackpoint lastTrackpoint = null;
	/** 标记是否已经震动报警，避免多次重复触发震动 */
	private boolean vibrated = false;
	/** GPS 信号丢失后等待恢复的标志 */
	boolean resumePending;
	/** 是否启用计步 */
	boolean heartRateEnabled;
	/** 设置变更监听器 */
	private Handler hrZoneListener;
	/** 有待保存的传感器数据 */
	private boolean autoSavePending;

	/**
	 * Only the first constructed service becomes the static instance here, but onCreate overwrites
	 * it unconditionally and shutdown clears it.
	 */
	public WorkoutService() {
		if (instance == null) {
			instance = this;
		}
	}

	/**
	 * UI 查询当前骑行服务是否处于活动状态（运行/暂停/自动暂停）。
	 *
	 * @return 活动状态返回 true，否则返回 false
	 */
	public final boolean isActive() {
		// Running (2), manual pause (3) and auto-pause (6) count as active. Prepared (1),
		// countdown (5), stopped (4) and idle (0) do not, so onStartCommand and the GPS-loss timer
		// treat those as no ride in progress.
		return state == 2
				|| state == 3
				|| state == 6;
	}

	/** 当前服务状态 */
	public final int getState() {
		return state;
	}

	/**
	 * 重置当前速度，同时清除三次速度采样值以重新开始平滑计算。
	 */
	private void resetSpeed() {
		// The samples are cleared only when avgSpeed is nonzero. If the speed is already 0, any
		// stale samples stay and can feed the next average. workout must be non-null.
		if (workout.avgSpeed != 0) {
			workout.avgSpeed = 0;
			speedSample1 = 0;
			speedSample2 = 0;
			speedSample3 = 0;
		}
	}

	/**
	 * Tick 任务：每秒刷新一次骑行数据并派发 UI 更新事件。
	 */
	private void tick() {
		// Runs on the worker thread for event 14, which the one-second timer posts, and is also
		// called directly by finishWorkout and stopAndSave so the saved totals include the last
		// live span.
		now = System.currentTimeMillis();
		workout.elapsedTime = elapsedSeconds;

		// A zero resumeTime means paused, so paused ticks show only banked seconds and skip heart
		// rate, calories and laps. For example, elapsedSeconds 600 with a resume 45.9 s ago gives
		// 600 + 45 = 645.
		if (now > resumeTime && resumeTime != 0) {
			// 累加骑行时间
			workout.elapsedTime = workout.elapsedTime + (now - resumeTime) / 1000;

			if (heartRateSensor != null) {
				// Each live tick takes one heart-rate sample from the Bluetooth manager and
				// broadcasts the shared fitnessData to observers as event 49.
				heartRateSensor.recordSample();

				notifyObservers(new EndoEvent(49, workout.fitnessData));

				HrZoneCalculator calculator = HrZoneCalculator.getInstance();
				SensorStatus status = workout.fitnessData;
				// Readings outside 31 to 239 are ignored for zone tracking, so dropouts and spikes
				// do not enter the history.
				if (status.currentValue.intValue() > 30 && status.currentValue.intValue() < 240) {
					int zone = HrZoneCalculator.zoneIndex(status.currentValue.intValue(), AppSettings.getHrZones());
					// 只保留最近6次的心率区间
					calculator.zones.add(0, Integer.valueOf(zone));
					int max = 6;
					while (calculator.zones.size() > max) {
						calculator.zones.remove(calculator.zones.size() - 1);
					}

					// 最近6次区间一致时才更新当前区间
					if (calculator.zones.size() >= max) {
						boolean differ = false;
						int lastZone = -1;
						for (int i = 0; i < calculator.zones.size(); i++) {
							if (lastZone == -1) {
								lastZone = (Integer) calculator.zones.get(i);
							} else {
								if (lastZone != ((Integer) calculator.zones.get(i)).intValue()) {
									differ = true;
								}
							}
						}
						if (!differ) {
							if (calculator.count != lastZone) {
								calculator.count = lastZone;
							}
						}
					}
				}
			}

			// 刷新卡路里
			workout.segmentCount = SportType.getRoundedCalories(workout);
			workout.altitude = SportType.estimateCalories(workout);
		}

		// The step counter is reset each tick before its data is copied into the workout and
		// posted to observers as event 56.
		if (sensorBinder != null) {
			sensorBinder.reset();
			workout.setStepData(sensorBinder.getStepData());
			postEvent(56, workout.getStepData());
		}

		// workout.endTime is set from each accepted fix (and from the first start), so this is the
		// number of seconds since the last location point.
		long pauseDuration = (now - workout.endTime) / 1000;
		if (workout.sensorData != null
				&& workout.sensorData.ratio.floatValue() != -1.0F) {
			// Sensor speed is used only when it is not the -1 marker and is below 42. When GPS is
			// absent or out of service, the sensor's distance since the ride began also replaces
			// totalDistance.
			if (workout.sensorData.ratio < 42) { // Not an impossible value
				workout.avgSpeed = workout.sensorData.ratio;

				// If GPS is not connecting, then set distance from the sensor
				if ((heartRateMonitor == null || heartRateMonitor.status == LocationProvider.OUT_OF_SERVICE)
						&& workout.sensorData.rate > 0)
					workout.totalDistance = workout.sensorData.rate;
			}
		} else if (pauseDuration > 30 && pauseDuration < 120) {
			// Without sensor speed, a fix that is 30 to 120 s old zeroes the displayed speed.
			// Older gaps are handled by the step check below.
			resetSpeed();
		}

		// 长时间没有步数回调时请求重新接入 GPS
		if (pauseDuration > 120 || heartRateMonitor == null
				|| heartRateMonitor.status == LocationProvider.OUT_OF_SERVICE) {
			// If no step has arrived for over 10 s while steps were counted, event 60 is queued.
			// In the running state that auto-pauses the ride when the setting is on.
			// lastLocationTime 0 means no step since the counter was last stopped, so nothing
			// fires.
			long pendingPointDuration = (System.currentTimeMillis() - lastLocationTime) / 1000;
			if (lastLocationTime > 0
					&& pendingPointDuration > 10
					&& workout.getStepData().steps > 0
					&& uiHandler != null && uiHandler.getLooper().getThread().isAlive()) {
				Message m = Message.obtain(uiHandler, 60, new EndoEvent(60));
				GraphUiHelper.sendHandlerMessage(uiHandler, 60, m);
			}
		}

		// Without a valid sensor speed, after 8 s with no fix and with steps counted, a point is
		// flagged for the step-only path below.
		if (pauseDuration >= 8
				&& (workout.sensorData == null || workout.sensorData.ratio.floatValue() == -1.0F)
				&& workout.getStepData().steps > 0)
			autoSavePending = true;

		// 通知用户界面刷新骑行数据
		broadcastUiUpdate();

		// The music manager gets event 2 each tick. If it is missing, it is created again on each
		// whole elapsed minute.
		if (musicPlayer != null)
			musicPlayer.onEvent(new EndoEvent(2, workout));
		else if (workout.elapsedTime % 60 == 0)
			musicPlayer = MusicManager.initialize(instance);

		// 在真正开始之后才处理圈速和区间
		if (now > resumeTime && resumeTime != 0)
			checkLapsAndSplits();

		// While a sensor or step point is pending, one type-4 trackpoint is written when
		// elapsedTime is a multiple of the configured interval, which must be nonzero. For
		// example, interval 5 at second 123 waits until 125. Otherwise an empty placeholder is
		// written every 300 s.
		if (autoSavePending) {
			int autoSaveInterval = (int) AppSettings.getTrackPointInterval();
			if (workout.elapsedTime % autoSaveInterval == 0) {
				Trackpoint contentValues = new Trackpoint(workout, 4);
				contentValues.time = System.currentTimeMillis();
				Trackpoint[] points = {contentValues};
				workoutDb.insertTrackpoints(points);
				autoSavePending = false;
			}
		} else if (workout.elapsedTime % 300 == 0) {
			// 每5分钟写入一个占位轨迹点
			recordTrackpoint(4, true);
		}

		// Event 7 follows the full UI refresh so observers receive the whole updated workout.
		notifyObservers(new EndoEvent(7, workout));
	}

	/** 通知所有 UI 观察者刷新数据 */
	private void broadcastUiUpdate() {
		// Does nothing once teardown has cleared workout.
		if (workout != null) {
			notifyObservers(new EventUIUpdateAll(workout, recorder));
		}
	}

	/** 停止并释放所有定时器资源 */
	private void releaseTimers() {
		// This cancels the tick, auto-save and countdown timers, and also drops any queued event
		// 14 and event 20 messages.
		cancelTicker();
		stopAutoSave();
		cancelAutoPause();
	}

	/**
	 * 结束骑行会话：计算最终数据、保存轨迹、按设置上传、重置状态。
	 */
	private void finishWorkout() {
		// The state becomes stopped before the final tick. tick folds the live span since
		// resumeTime into elapsedTime, and from a pause only the banked seconds count.
		state = 4;

		// 在 STOPPED 状态下丢弃 GPS 点
		trackpointRecorder.stopTracking();
		resumePending = false;

		tick();

		// 停止 GPS 位置采样
		LocationService.getInstance().removeLocationListener(receiver);

		// startTime is set to the finish moment, and workoutType 3 is the same finished marker
		// that run() writes to rides left unfinished.
		workout.startTime = System.currentTimeMillis();
		workout.workoutType = 3;
		workout.status = AppSettings.getDefaultSport();

		// Step totals are copied before the counter is stopped and released, because
		// disposeSensorBinder(true) nulls it.
		if (sensorBinder != null) {
			workout.setStepCount(sensorBinder.getStepData().steps);
			workout.setStepCadence(sensorBinder.getStepData().cadence);
			disposeSensorBinder(true);
		}

		// When the distance in metres passes goalDistance, goalDuration becomes the sum of the
		// first lap times read from the database. The loop stops after 3 laps for metric or 2 for
		// imperial: moveToNext advances, then --counter falls 3, 2, 1, 0.
		if (workout.goalType == 13) {
			// 用最近几圈的用时计算目标用时
			if (1000.0F * workout.totalDistance > workout.goalDistance) {
				WorkoutDatabase db = new WorkoutDatabase(getApplicationContext());
				DistanceUnit unit = DistanceUnit.METRIC;
				int counter = 3;
				if (AppSettings.getUnitsSystem() != 0) {
					unit = DistanceUnit.IMPERIAL;
					counter = 2;
				}
				LapCursor laps = db.getLaps(workout.workoutId, unit);
				int sessionIntervalTotalTime = 0;
				if (laps != null && laps.moveToFirst()) {
					do {
						WorkoutTotals dummy = new WorkoutTotals(laps);
						sessionIntervalTotalTime += dummy.lastTime;
					} while (laps.moveToNext() && --counter > 0);
				}
				workout.goalDuration = sessionIntervalTotalTime;

				if (laps != null)
					laps.close();
				db.close();
			}

			// 计算 FitScore，必须在设定距离和用时后进行
			float score;
			if (workout.goalType == 13) {
				float miles = workout.goalDistance;
				float minutes = workout.goalDuration / 60.0f;
				float mph = miles / minutes;
				score = (mph * (0.000104f * mph) + (-4.6f + 0.182258f * mph)) / (float) (0.8
						+ 0.1894392967224121 * Math.exp(-0.012778 * minutes)
						+ 0.2989557981491089 * Math.exp(-0.1932605 * minutes));
			} else {
				score = 0;
			}
			workout.setFitnessScore(score > 100 || score < 0 ? 0 : score);
		}

		// The goal state is saved only when the ride had a goal type and a goal object exists.
		if (workout.goalType != 0 && recorder != null) {
			workout.saveGoal(recorder);
		}

		// 附加天气信息
		if (WeatherLoader.getCachedWeather(this) != null) {
			workout.setWeather(WeatherLoader.cachedWeather);
		}
		refreshUi();

		// The type-3 end point is written before the path is built, and the path uses only the
		// type-4 location points.
		recordTrackpoint(3, false);

		// 生成轨迹数据
		List<Trackpoint> points = workoutDb.getTrackpointsByType(workout.workoutId, 4);
		workout.setPaths(MapUrls.trackPathString(points));
		// The ride is over: avgSpeed now holds its minimum speed, as the upload below sends it.
		workout.avgSpeed = workout.minSpeed;
		// After this save, timers and the wake lock are released, so no tick or auto-save runs
		// against the finished ride.
		saveWorkout();

		releaseTimers();

		// 释放待机锁，系统可进入低功耗模式
		releaseWakeLock();

		HrZoneCalculator.getInstance();
		Handler currentHandler = this.uiHandler;

		try {
			SportType activity = new SportType(AppSettings.getDefaultSport());

			// 处理无效距离的骑行
			if (activity.isDistanceBased()
					&& workout.totalDistance <= 0.05F) {
				workoutDb.purgeInvalidWorkouts();
			} else {
				// 计算爬升和下降
				try {
					// Ascent and descent come from the stored altitudes and are saved again. With
					// auto-upload on, observers see 855 before the upload and 866 after it, and
					// 888 if anything in this block throws.
					workout.computeAscentDescent(workoutDb.getAltitudes(workout.workoutId));
					saveWorkout();

					// 判断是否需要自动上传
					if (AppSettings.isAutoUploadTracks()) {
						sendEvent(855);

						TopicManager.getInstance().saveWorkout(workout, false);
						TopicManager.getInstance().uploadTracks(workout.workoutId, true);
						TopicManager.getInstance().setCacheOnly(true);

						sendEvent(866);
					}
				} catch (Exception e) {
					StatService.reportException(this, e);
					sendEvent(888);
				}
			}
		} catch (Exception e) {
			StatService.reportException(this, e);
		}

		if (musicPlayer != null)
			musicPlayer.onEvent(new EndoEvent(3, workout));

		// A non-empty interval program id restarts that program once the ride ends.
		if (!workout.goalIpUuid.equals("")) {
			AppSettings.startIntervalProgram(AppSettings.getCurrentInterval(this), this, true);
		}

		if (this.workout != null) {
			// The last sport time, type, duration and distance are written only when both saved
			// account fields are non-empty and a user info row exists for that name.
			SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
			String username = preferences.getString("account_username", "");
			String password = preferences.getString("account_password", "");

			boolean hasAuth = false;
			if (!"".equals(username) && !"".equals(password)) {
				hasAuth = true;
			}

			if (hasAuth) {
				UserInfo userInfo = workoutDb.getUserInfo(JidUtils.parseJidUsername(username));
				if (userInfo != null) {
					userInfo.putLong("lastSportTime", System.currentTimeMillis());
					userInfo.putInt("lastSportType", this.workout.status);
					userInfo.putLong("lastSportDuration", this.workout.elapsedTime);
					userInfo.putDouble("lastSportDistance", this.workout.totalDistance);

					workoutDb.saveUserInfo(userInfo);
				}
			}
		}

		// 通知观察者骑行已结束
		postEvent(11, this.workout);

		// The GPS locator is stopped, location sampling is set back to 0, and the last known
		// position is uploaded once.
		if (this.heartRateMonitor != null) {
			heartRateMonitor.stopUpdates();
			this.heartRateMonitor = null;
		}
		LocationService locationService = LocationService.getInstance();
		locationService.setInterval(0);

		// 主动上传一次最新的位置点
		locationService.uploadLocation(LocationService.getLastLocation(), true);

		try {
			if (Session.getInstance() != null
					&& Session.getInstance().isOnline()) {
				Session.getInstance().setPresence(500, "");
			}
		} catch (Exception e) {
			StatService.reportException(this, e);
		}

		// 移除前台通知
		try {
			// The same id that enterRunningState passed to startForeground is cancelled here.
			// Failures are only logged so finishing continues.
			stopForeground(true);
			notificationManager.cancel(R.layout.workout_map_view);
		} catch (Exception e) {
			Log.w("MyApp", "Unable to invoke stopForeground", e);
		}

		sendEvent(63);

		QiyouAppWidgetProvider.refreshWidgets(this);

		// 准备下一次骑行
		handleEvent(new EndoEvent(9));
	}

	/**
	 * 将当前骑行记录持久化到数据库。
	 */
	private void saveWorkout() {
		// The store keeps a ride's minimum speed in avgSpeed (column minSpeed); while recording,
		// avgSpeed is the current speed and minSpeed the running minimum.
		float speed = workout.avgSpeed;
		// Each save resets workout.state to 0, stamps createTime and modifyTime with the current
		// time, and sets the title to the username. The speed is restored after the catch, so a
		// failed update still leaves the live value in place.
		try {
			workout.state = 0;
			workout.createTime = System.currentTimeMillis();
			workout.modifyTime = workout.createTime;
			workout.title = AppSettings.getUsername();
			workout.avgSpeed = workout.minSpeed;
			workoutDb.updateWorkout(workout);
		} catch (Exception e) {
			StatService.reportException(this, e);
		}
		workout.avgSpeed = speed;
	}

	/**
	 * 立即停止骑行并保存。
	 */
	private void stopAndSave() {
		// Event 15 path: it ends and saves the ride like finishWorkout but without goals, uploads
		// or notifications. handleEvent's state-independent case 15 then tears down sensors, the
		// database and the looper.
		state = 4;
		tick();
		workout.startTime = System.currentTimeMillis();
		workout.workoutType = 3;
		workout.status = AppSettings.getDefaultSport();
		recordTrackpoint(3, false);
		saveWorkout();
		releaseTimers();
	}

	/**
	 * 暂停运动会话：冻结时间累积、保存当前轨迹点、刷新 UI。
	 */
	private void pauseWorkout() {
		// Paused state. workoutType 2 marks the saved row as paused, and the step counter is
		// stopped but kept for startSensors to restart.
		state = 3;

		workout.workoutType = 2;

		refreshUi();
		disposeSensorBinder(false); // 暂停状态下不需要监听步数
		if (audioCoach != null)
			audioCoach.onPause();

		now = System.currentTimeMillis();
		// Live time is banked with integer seconds. For example, a resume at 10 000 ms and a pause
		// at 95 500 ms adds 85 s, and the half second is dropped.
		if (now > resumeTime)
			elapsedSeconds += (now - resumeTime) / 1000;
		workout.elapsedTime = elapsedSeconds;

		recordTrackpoint(0, false); // 保存暂停时间
		// A zero resumeTime stops tick from adding time. Clearing workout.location means the first
		// fix after resuming adds no distance from the pause point.
		resumeTime = 0; // 暂停时为 0
		workout.location = null;
		cancelTicker();

		speedSample1 = 0;
		speedSample2 = 0;
		speedSample3 = 0;
		// Event 16 tells observers about the pause. The same id is used when running starts.
		sendEvent(16);

		QiyouAppWidgetProvider.refreshWidgets(this);
	}

	/** 取消倒计时定时器并移除待发送的倒计时消息。 */
	private void cancelAutoPause() {
		// This timer drives the start countdown. Queued event 20 messages are also removed so a
		// late countdown tick cannot start the ride.
		if (autoPauseTimer != null) {
			autoPauseTimer.cancel();
			autoPauseTimer.purge();
			autoPauseTimer = null;

		}
		GraphUiHelper.removeHandlerMessages(uiHandler, 20);
	}

	/**
	 * 更新 {@code workout.avgSpeed}：
	 * <ul>
	 *   <li>优先使用传感器传回的速度（有效且小于 42）</li>
	 *   <li>否则取最近三次速度采样的平均值</li>
	 * </ul>
	 */
	private void updateAverageSpeed() {
		// A valid sensor speed below 42 wins. Otherwise the samples are averaged once speedSample1
		// is filled. After a reset, fixes a, b, c give (0,a,a), then (a,b,b), then the average of
		// a, b and c.
		if (workout.sensorData != null
				&& workout.sensorData.ratio.floatValue() != -1.0F
				&& !(workout.sensorData.ratio >= 42)) {
			workout.avgSpeed = workout.sensorData.ratio;
		} else if (speedSample1 != 0) {
			workout.avgSpeed = (speedSample1 + speedSample2 + speedSample3) / 3.0F;
		}
		// Shifting leaves speedSample3 unchanged until the next sample overwrites it.
		speedSample1 = speedSample2;
		speedSample2 = speedSample3;
	}

	/** 释放保留锁，允许设备进入待机状态。 */
	private void releaseWakeLock() {
		// The reference is cleared only after a held lock is released, so an unheld lock object is
		// kept and reused by acquireWakeLock.
		if (wakeLock != null && wakeLock.isHeld()) {
			wakeLock.release();
			wakeLock = null;
		}
	}

	/**
	 * 获取保留锁以阻止设备进入待机状态。
	 */
	private void acquireWakeLock() {
		// A partial wake lock keeps the CPU running with the screen off. It is created once and
		// acquired with no timeout, so it stays held from prepare through pauses until
		// finishWorkout, event 15 or onDestroy releases it.
		try {
			PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
			if (pm != null) {
				if (wakeLock == null) {
					wakeLock = pm
							.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
									"WorkoutService");
					if (wakeLock == null) {
						return;
					}
				}
				if (wakeLock != null && !wakeLock.isHeld()) {
					wakeLock.acquire(); // When we don't need the wakelock anymore, call release
					if (!wakeLock.isHeld()) {
						return;
					}
				}
			}
		} catch (Exception e) {
			StatService.reportException(this, e);
		}
	}

	/** 启动自动保存定时器：30 秒后开始，每 60 秒执行一次 */
	final void startAutoSave() {
		// Calling this again is harmless while the timer exists. TrackUploadTask runs 30 s after
		// start and every 60 s after that, and a scheduling IllegalArgumentException is swallowed.
		try {
			if (autoSaveTimer == null) {
				autoSaveTimer = new Timer();
				autoSaveTimer.schedule(new TrackUploadTask(this), 30000, 60000);
			}
		} catch (IllegalArgumentException ex) {
			ex.toString();
		}
	}

	/** 停止自动保存定时器并释放资源 */
	final void stopAutoSave() {
		if (autoSaveTimer != null) {
			autoSaveTimer.cancel();
			autoSaveTimer.purge();
			autoSaveTimer = null;
		}
	}

	/** 通知工作线程距离发生了变化 */
	private void notifyDistanceChanged() {
		// Event 59 goes to the worker thread. In auto-pause, handlePausedEvent treats it as the
		// signal to resume.
		if (uiHandler != null
				&& uiHandler.getLooper().getThread().isAlive()) {
			Message m = Message.obtain(uiHandler, 59);
			m.obj = new EndoEvent(59);
			GraphUiHelper.sendHandlerMessage(uiHandler, 59, m);
		}
	}

	/**
	 * 根据运动类型启动或停止 GPS 监测器。
	 * <ul>
	 *   <li>需要 GPS 且监测器未启动 → 创建并开始接收位置更新</li>
	 *   <li>不需要 GPS 且监测器已启动 → 停止并释放</li>
	 * </ul>
	 */
	final void updateHeartRateMonitor() {
		// Only sport 50 counts as indoor. An outdoor sport registers the location listener at
		// interval 1, and switching to indoor stops the locator and sets the interval to 0. Runs
		// on events 69 and 70 and on every entry to running.
		monitorCounter = 0; // reset
		AppSettings.getDefaultSport();
		if (heartRateMonitor == null && isOutdoor()) {
			heartRateMonitor = new GpsLocator(this);
			LocationService.getInstance().addLocationListener(receiver);
			LocationService.getInstance().setInterval(1);
		} else if (heartRateMonitor != null && !isOutdoor()) {
			heartRateMonitor.stopUpdates();
			heartRateMonitor = null;
			LocationService.getInstance().removeLocationListener(receiver);
			LocationService.getInstance().setInterval(0);
		}
	}

	/**
	 * 将当前骑行数据交给目标计算器，并通知观察者目标状态更新。
	 */
	private void updateCoachState() {
		if (recorder != null) {
			// Goal types 6, 7, 14 and 15 also pass the location to the POI manager.
			if (recorder.getType() == 6 || recorder.getType() == 7 || recorder.getType() == 14
					|| recorder.getType() == 15)
				routeSaver.onLocationUpdate(workout.location);
			recorder.applyWorkout(workout);

			notifyObservers(new EndoEvent(58, recorder));
		}
	}

	/**
	 * 检查训练计划分段、区间和圈速，并在需要时触发语音播报。
	 */
	private void checkLapsAndSplits() {
		// For goal type 11, the count of segments already recorded is the index of the next
		// program interval. Once the program runs out, get throws IndexOutOfBoundsException, which
		// is reported, and no more segments are added.
		if (workout.goalType == 11) {
			try {
				int lapIndex = workout.getSegments().size();

				// 训练计划中的当前分段
				IntervalSample currentCommand = (IntervalSample) AppSettings
						.getCurrentInterval(this).intervals.get(lapIndex);

				boolean intervalComplete = workout.isIntervalComplete(currentCommand);

				if (intervalComplete)
					workout.addIntervalSegment(currentCommand, null, lastTrackpoint, null);

				updateCoachState();

				// The coach speaks only when an interval has just completed, not on every call.
				if (recorder != null && intervalComplete)
					audioCoach.onWorkoutUpdate(workout, recorder);
			} catch (IndexOutOfBoundsException e) {
				StatService.reportException(this, e);
			}
		} else {
			updateCoachState();

			// 按每个区间长度记录用时
			if (intervalTracker != null) {
				// Each totals entry counts whole units of its conversion length. For example,
				// conversion 1.0, 3.4 km, count 1, elapsedTime 1200, duration 300 gives 2.4 new
				// units at 375 s each. The loop adds units 2 and 3 and saves each one, leaving
				// duration 1050.
				TotalsHolder holder = intervalTracker;
				Workout current = workout;
				for (WorkoutTotals totals : holder.totals) {
					double laps = current.totalDistance / totals.conversion;
					double newLaps = laps - totals.count;
					long time = current.elapsedTime - totals.duration;
					if (newLaps >= 1.0) {
						double timePerLap = time / newLaps;
						while (laps > totals.count + 1) {
							totals.count++;
							totals.lastTime = (long) timePerLap;
							totals.duration += (long) timePerLap;
							holder.service.workoutDb.updateTotals(totals);
						}
					}
				}
			}

			// 按距离或时间生成圈速
			Split split = null;
			if (splitTracker != null) {
				Lap tracker = splitTracker;
				Workout current = workout;
				if (current != null) {
					if (AppSettings.getTriggerType() == AudioCoachBase.KIND_DEFAULT) {
						// The trigger distance in metres becomes kilometres, and index is the
						// number of whole splits covered. If distance drops below the last index,
						// for example after a reset, counting starts over from zero.
						float splitLength = 0.001F * AppSettings.getTriggerDistance();
						int index = (int) (current.totalDistance / splitLength);
						if (index < tracker.splitIndex) {
							tracker.splitIndex = 0;
						}
						if (index > tracker.splitIndex) {
							tracker.splitIndex = index;
							float splitDistance = splitLength * index;
							long previousTime = tracker.previousTime;
							float previousDistance = tracker.previousDistance;
							long elapsed = current.elapsedTime;
							float distance = current.totalDistance;
							long splitTime = 0L;
							// 在上一采样点和当前采样点之间插值出到达圈速距离的时间
							if (distance > previousDistance) {
								// The split time is interpolated between the previous and current
								// samples. For example, 0.98 km at 290 s and 1.03 km at 300 s with
								// 1 km splits gives 290 + 0.4 × 10 = 294. If several splits pass
								// at once, one Split covers them all.
								splitTime = previousTime + (long) ((splitDistance - previousDistance)
										/ (distance - previousDistance) * (elapsed - previousTime));
							}
							split = new Split(tracker.lastSplitDistance, tracker.lastSplitTime, splitDistance,
									splitTime, current);
							tracker.lastSplitDistance = splitDistance;
							tracker.lastSplitTime = splitTime;
						}
					} else {
						long interval = AppSettings.getTriggerDuration();
						// Time splits fall exactly on multiples of the interval. For example,
						// interval 300 at 601 s gives index 2 and split time 600, with the
						// distance taken as it stands now.
						int index = (int) (current.elapsedTime / interval);
						if (index < tracker.splitIndex) {
							tracker.splitIndex = 0;
						}
						if (index > tracker.splitIndex) {
							tracker.splitIndex = index;
							float distance = current.totalDistance;
							long splitTime = index * interval;
							split = new Split(tracker.lastSplitDistance, tracker.lastSplitTime, distance,
									splitTime, current);
							tracker.lastSplitDistance = distance;
							tracker.lastSplitTime = splitTime;
						}
					}
					// The previous sample is updated on every call, so the interpolation always
					// spans the last two calls.
					tracker.previousTime = current.elapsedTime;
					tracker.previousDistance = current.totalDistance;
				}
			}

			// 处理训练目标和圈速的音频提示
			if (split != null || (this.recorder != null && this.recorder.reached && !this.recorder.reachedBefore))
				audioCoach.announceSplit(this.workout, this.recorder, split);
		}
	}

	/**
	 * 创建 {@link EndoEvent} 并通过 {@link #notifyObservers(EndoEvent)} 广播。
	 * @param what  事件类型
	 * @param data  可选的事件关联数据（存入 EndoEvent.data）
	 */
	private static void postEvent(int what, Object data) {
		// When data is null, the event is sent without data. Like every broadcast here, it is
		// dropped while no service instance exists.
		EndoEvent e = new EndoEvent(what);
		if (data != null) {
			e.data = data;
		}
		notifyObservers(e);
	}

	/**
	 * 记录一个轨迹点并保存到数据库。
	 * <ul>
	 *   <li><b>isReset = false</b>：根据当前骑行数据创建 Trackpoint</li>
	 *   <li><b>isReset = true</b>：生成一个空的占位 Trackpoint</li>
	 * </ul>
	 *
	 * @param event    轨迹点类型
	 * @param isReset  true 表示创建占位点
	 */
	private void recordTrackpoint(int event, boolean isReset) {
		// Placeholder points are empty and leave lastTrackpoint alone. Real points become
		// lastTrackpoint. Callers here use type 0 for pauses, 1 for resumes, 2 for the first
		// start, 3 for stops and 4 for location points.
		if (lastTrackpoint == null)
			lastTrackpoint = new Trackpoint();
		Trackpoint trackpoint;
		if (isReset == false) {
			trackpoint = new Trackpoint(workout, event);
			lastTrackpoint = trackpoint;
		} else {
			trackpoint = new Trackpoint();
		}

		workoutDb.insertTrackpoints(new Trackpoint[] {trackpoint});
	}

	/**
	 * 注册观察者 Handler，用于接收事件广播。
	 *
	 * @param observer 要注册为观察者的 Handler
	 */
	public static void addObserver(Handler observer) {
		// A Handler that is already registered is not added again, so it gets one message per
		// event.
		if (!observers.contains(observer)) {
			observers.add(observer);
		}
	}

	/**
	 * 向所有观察者 Handler 广播事件。
	 *
	 * @param event 要分发的事件对象
	 */
	public static void dispatchEvent(EndoEvent event) {
		notifyObservers(event);
	}

	/**
	 * 获取服务静态单例。
	 * @return null 表示服务未启动
	 */
	public static WorkoutService getInstance() {
		return instance;
	}

	/**
	 * 广播事件，data 为当前 Workout 引用。
	 *
	 * @param event 事件类型
	 */
	private void sendEvent(int event) {
		postEvent(event, this.workout);
	}

	/**
	 * 移除已注册的观察者。
	 *
	 * @param observer 要从观察者列表中移除的 Handler
	 */
	public static void removeObserver(Handler observer) {
		observers.remove(observer);
	}

	/**
	 * 将事件发送给所有已注册的观察者 Handler。
	 * 发送前移除该 Handler 队列中相同事件 ID 的旧消息，防止消息堆积。
	 *
	 * @param event 要广播的事件对象
	 */
	private static void notifyObservers(EndoEvent event) {
		// Nothing is sent before an instance exists or after shutdown clears it. Each Handler
		// first loses any queued message with the same id, so a slow UI gets only the latest of
		// each event. A failing Handler is reported and the others are still served.
		WorkoutService instance = WorkoutService.instance;
		if (instance != null) {
			String s = "notifyObservers发送事件到UI:" + event.getEventName() + "("
					+ event.getEventId() + ") 当前接收的handler数："
					+ observers.size();

			for (Handler h : (List<Handler>) observers) {
				try {
					h.removeMessages(event.getEventId());
					Message m = Message.obtain(h, event.getEventId());
					m.obj = event;
					m.sendToTarget();
				} catch (Exception ex) {
					StatService.reportException(instance, ex);
				}
			}
		}
	}

	static void markResumePending(WorkoutService service) {
		service.resumePending = true;
	}

	/**
	 * 停止计步传感器。
	 *
	 * @param clearInstance true 时同时释放计步器实例
	 */
	private void disposeSensorBinder(boolean clearInstance) {
		// With false the counter object is kept for startSensors to restart. lastLocationTime goes
		// to 0 so tick's step-silence check waits for a new step.
		if (sensorBinder != null) {
			sensorBinder.stop();
			if (clearInstance) {
				sensorBinder = null;
			}
		}
		lastLocationTime = 0;
	}

	/**
	 * 设置定位频率。
	 *
	 * @param freq 定位模式
	 */
	private void setMode(int freq) {
		LocationService.getInstance(this).setInterval(freq);
	}

	/**
	 * 处理运行状态下的事件：结束、暂停、自动暂停、累积位置和传感器数据。
	 *
	 * @param ev 接收到的事件
	 */
	private void handleStateEvent(EndoEvent ev) {
		// Handles events in the running state (2). Events also pass through handleEvent's
		// state-independent switch afterwards.
		switch (ev.getEventId()) {
		case 11:
			// The tick timer stops and graph loading is unregistered before the ride is finished
			// or paused.
			pauseTimers();
			finishWorkout();
			break;
		case 13: {
			Trackpoint trackpoint = (Trackpoint) ev.data;
			if (trackpoint.getLocation() != null) {
				Location fix = trackpoint.getLocation();
				// The previous location is captured before workout.location is replaced, for the
				// trackpoint check further down.
				Location lastLocation = workout.location;

				if (workout.location != null) {
					// 防止重复的 GPS 定位坐标
					if ((int) (workout.location.getLatitude() * 1E6) == (int) (fix
							.getLatitude() * 1E6)
							&& (int) (workout.location.getLongitude() * 1E6) == (int) (fix
							.getLongitude() * 1E6)) {
						String s = "重复的GPS坐标：" + fix.toString();
					} else {
						// 更新距离
						float kmFromLastPoint = (float) GeoDistance.distanceBetween(
								workout.location, fix) / 1000.0F;

						float mSpeed;
						// A fix without speed contributes a 0 sample, which lowers the
						// three-sample average.
						if (fix.hasSpeed()) {
							mSpeed = fix.getSpeed() / 3.6f;
							String s = "GPS 速度：" + mSpeed;
						} else {
							mSpeed = 0f;
						}

						if (state == 2) {
							speedSample3 = mSpeed;

							// 累计本次骑行的总距离
							workout.totalDistance += kmFromLastPoint;
							String s = "distanceInKm:" + workout.totalDistance;
							s = "mSpeed1:" + speedSample1 + " mSpeed2: "
									+ speedSample2 + "mSpeed3: " + speedSample3;
						}
					}
				}

				// The average runs on every fix, duplicates included, so the sample window keeps
				// shifting.
				updateAverageSpeed();

				workout.location = fix;
				// endTime follows the fix time, which onLocationChanged set to the device clock.
				// tick and onStepDetected measure the seconds without a fix from this value.
				workout.endTime = fix.getTime();
				workout.status = AppSettings.getDefaultSport();
				workout.segmentCount = SportType
						.getRoundedCalories(this.workout);
				workout.setEndLat(this.workout.location.getLatitude());
				workout.setEndLon(this.workout.location.getLongitude());

				// A location trackpoint is written only when both latitude and longitude differ
				// from the previous fix.
				if (lastLocation != null
						&& lastLocation.getLatitude() != fix.getLatitude()
						&& lastLocation.getLongitude() != fix.getLongitude()) {
					recordTrackpoint(4, false);
				}

				// 检查训练目标和圈速
				checkLapsAndSplits();

				// A new top speed is accepted only when 3.6 × avgSpeed is under the cap: at most
				// 280 for sport 201, below 60 otherwise. For example, avgSpeed 20 gives 72, which
				// sport 201 accepts and other sports reject.
				if (workout.avgSpeed > workout.maxSpeed) {
					// 运动类型 201 时最高速度上限为 280km/h，其他为 60km/h
					float maxss = (float) (3.6 * workout.avgSpeed);
					if (AppSettings.getDefaultSport() == 201
							&& maxss <= 280.0F) {
						workout.maxSpeed = workout.avgSpeed;
					} else if (maxss < 60.0F) {
						workout.maxSpeed = workout.avgSpeed;
					}
				}

				// minSpeed tracks the lowest positive average, and 0 means unset. saveWorkout
				// stores it in the avgSpeed column.
				if (workout.avgSpeed > 0) {
					if (workout.avgSpeed < this.workout.minSpeed
							|| this.workout.minSpeed == 0) {
						this.workout.minSpeed = workout.avgSpeed;
					}
				}
				// The fields named startLatitude and startLongitude hold the highest altitude and
				// the lowest positive altitude seen.
				if (trackpoint.altitude > 0.0) {
					if (trackpoint.altitude > this.workout.startLatitude) {
						this.workout.startLatitude = trackpoint.altitude;
					}
				}

				if (trackpoint.altitude > 0.0) {
					if (trackpoint.altitude < this.workout.startLongitude
							|| this.workout.startLongitude == 0.0) {
						this.workout.startLongitude = trackpoint.altitude;
					}
				}

				// The workout row is rewritten after every accepted fix.
				saveWorkout();
			}
			break;
		}
		case 15:
			stopAndSave();
			break;
		case 16:
			pauseTimers();
			pauseWorkout();
			break;
		case 48:
			// Heart-rate data replaces fitnessData, which tick samples and onLocationChanged
			// copies into trackpoints.
			workout.fitnessData = (SensorStatus) ev.data;
			autoSavePending = true;
			break;
		case 57: {
			ValueDefaults values = (ValueDefaults) ev.data;
			if (values != null && workout.sensorData != null) {
				// balance keeps the first rate as a baseline, so rate becomes the amount since the
				// ride began. Each endId other than -1 increments createTime and adds to
				// updateTime, and startId is their integer mean: 80, 90, 85 sum to 255 over 3,
				// giving 85.
				if (workout.sensorData.balance.floatValue() == -1.0F) // 首次读取数据
					workout.sensorData.balance = values.rate;
				workout.sensorData.endId = values.endId;
				if (values.endId.intValue() != -1) {
					workout.sensorData.createTime++;
					workout.sensorData.updateTime = workout.sensorData.updateTime
							+ values.endId.intValue();
					workout.sensorData.startId = (int) (workout.sensorData.updateTime / workout.sensorData.createTime);
				}
				workout.sensorData.ratio = values.ratio;
				workout.sensorData.rate = values.rate
						- workout.sensorData.balance;
			}
			autoSavePending = true;
			break;
		}
		case 60:
			// Auto-pause happens only while the setting is on, otherwise event 60 is ignored. Time
			// is banked as in pauseWorkout, and a type-0 trackpoint records the stop.
			if (AppSettings.isAutoPauseActive()) {
				state = 6;
				cancelTicker();
				workout.workoutType = 2;
				audioCoach.onAutoPause();
				refreshUi();
				now = System.currentTimeMillis();
				if (now > resumeTime)
					elapsedSeconds += (now - resumeTime) / 1000;
				resumeTime = 0;

				if (elapsedSeconds + pendingSeconds > 0) {
					elapsedSeconds += pendingSeconds;
				}
				pendingSeconds = 0;
				workout.elapsedTime = elapsedSeconds;
				recordTrackpoint(0, false);

				// Clearing the location means no distance is added between the stop point and the
				// first fix after the auto-resume. Speeds and maxPace are zeroed for the display.
				workout.location = null;
				resetSpeed();
				speedSample1 = 0;
				speedSample2 = 0;
				speedSample3 = 0;
				currentSpeed = 0;
				workout.maxPace = 0;
			}
			break;
		case 62:
			pauseTimers();
			pauseWorkout();
			break;
		default:
			break;
		}
	}

	/**
	 * weatherLoading is set once a load starts so overlapping calls skip, and a failure to start
	 * clears it again. Province and city must both be known.
	 */
	static void reloadWeatherIfStale(WorkoutService service) {
		// 有网络且缓存天气超过 20 分钟时重新加载天气
		if (ConnectivityUtils.isNetworkAvailable(service) && !service.weatherLoading
				&& LocationService.getInstance().getProvince() != null
				&& LocationService.getInstance().getCity() != null
				&& (WeatherLoader.cachedWeather == null
				|| System.currentTimeMillis() - WeatherLoader.cachedWeather.createdAt >= 1200000L)) {
			try {
				new WeatherLoader(service, LocationService.getInstance().getProvince(),
						LocationService.getInstance().getCity(), new WeatherCallback(service))
						.execute(new Void[0]);
				service.weatherLoading = true;
			} catch (Exception e) {
				service.weatherLoading = false;
			}
		}
	}

	/**
	 * 获取工作线程的 Handler。
	 * @return 服务未启动时返回 null
	 */
	public static Handler getHandler() {
		WorkoutService instance = WorkoutService.instance;
		return instance != null ? instance.uiHandler : null;
	}

	/**
	 * 将状态编号转换为可读的状态名称。
	 * @param state 状态编号
	 * @return 对应的文字描述
	 */
	private static String stateName(int state) {
		// States 5 and 6 have no label and come back as their number in text.
		String value = (String.valueOf(state));
		switch (state) {
		case 0:
			value = ("空闲");
			break;
		case 1:
			value = ("准备");
			break;
		case 2:
			value = ("运行");
			break;
		case 3:
			value = ("暂停");
			break;
		case 4:
			value = ("停止");
			break;
		default:
			break;
		}
		return value;
	}

	/**
	 * 处理手动暂停状态下的事件：结束、停止或恢复骑行。
	 *
	 * @param ev 接收到的事件
	 */
	private void handleActiveEvent(EndoEvent ev) {
		// Manual pause (3). Event 16 or 62 resumes after the filter drains its held points. Event
		// 11 finishes and 15 stops from the paused state.
		switch (ev.getEventId()) {
		case 11:
			finishWorkout();
			break;
		case 15:
			stopAndSave();
			break;
		case 16:
		case 62:
			trackpointRecorder.drainPoints();
			audioCoach.onResume();
			enterRunningState();
			break;
		default:
			break;
		}
	}

	/**
	 * Runs on the timer thread and only posts event 14. tick then runs on the worker thread. Every
	 * 5 minutes it also pushes presence and may reload weather.
	 */
	static void onTickTimer(WorkoutService service) {
		if (service.uiHandler != null && service.uiHandler.getLooper().getThread().isAlive()) {
			Message m = Message.obtain(service.uiHandler, 14);
			m.obj = new EndoEvent(14);
			GraphUiHelper.sendHandlerMessage(service.uiHandler, 14, m);
		}
		// 每 5 分钟推送一次在线状态
		if (System.currentTimeMillis() - service.lastNotifyTime > 300000L) {
			service.updateNotificationText();
			service.lastNotifyTime = System.currentTimeMillis();
			reloadWeatherIfStale(service);
		}
	}

	/**
	 * 发送事件 17：刷新目标状态和 UI。
	 */
	public static void sendTick() {
		// Event 17 makes the worker recompute goal progress and refresh the UI in any state.
		Handler h = getHandler();
		if (h == null || !h.getLooper().getThread().isAlive())
			return;
		Message m = Message.obtain(h, 17);
		m.obj = new EndoEvent(17);
		GraphUiHelper.sendHandlerMessage(h, 17, m);
	}

	/**
	 * 处理自动暂停状态下的事件：结束、停止或自动恢复骑行。
	 *
	 * @param ev 接收到的事件
	 */
	private void handlePausedEvent(EndoEvent ev) {
		// Auto-pause (6). Fixes are read but not added. Event 16 or 62, or event 59 from
		// onSpeedChanged or a step cadence above 50, resumes the ride and clears any stored
		// distance correction.
		switch (ev.getEventId()) {
		case 11:
			finishWorkout();
			break;
		case 13:
			((Trackpoint) ev.data).getLocation();
			break;
		case 15:
			stopAndSave();
			break;
		case 16:
		case 59:
		case 62:
			audioCoach.onAutoResume();
			if (elapsedSeconds + pendingSeconds > 0) {
				elapsedSeconds += pendingSeconds;
			}
			pendingSeconds = 0;
			distanceCorrection = 0.0f;

			enterRunningState();
			break;
		default:
			break;
		}
	}

	/**
	 * 发送事件 9：准备新的骑行。
	 */
	public static void sendSave() {
		// In idle or stopped, event 9 creates and prepares a new workout. During a countdown it
		// cancels the countdown and returns to prepared.
		Handler h = getHandler();
		if (h == null || !h.getLooper().getThread().isAlive())
			return;
		Message m = Message.obtain(h, 9);
		m.obj = new EndoEvent(9);
		GraphUiHelper.sendHandlerMessage(h, 9, m);
	}

	/**
	 * 服务主事件处理入口，根据当前 {@link #state} 分发到对应的状态处理方法，
	 * 然后处理与状态无关的事件。
	 *
	 * @param ev 接收到的事件
	 */
	final void handleEvent(EndoEvent ev) {
		String s = "处理事件:" + ev.getEventName() + "(" + ev.getEventId() + ") 当前服务状态(mState):" + stateName(state);
		s = "mHandler线程名:" + this.uiHandler.getLooper().getThread().getName();

		try {

			// Each event goes through both switches: first by state, then by event id. For
			// example, event 15 while running runs stopAndSave and then the full teardown below.
			switch (state) {
			case 0:
				if (ev.getEventId() == 9)
					startWorkout();
				break;
			case 1:
				switch (ev.getEventId()) {
				case 11:
					// The countdown ends at now plus the start delay in seconds. The task
					// scheduled here every 1000 ms drives event 20 checks, and location sampling
					// is set to mode 1 meanwhile.
					state = 5;
					countdownEnd = System.currentTimeMillis() + 1000 * AppSettings.getDelayStart();
					if (countdownEnd <= 0) {
						startWorkout();
					} else {
						try {
							if (autoPauseTimer == null)
								autoPauseTimer = new Timer(true);
							autoPauseTimer.schedule(new ServiceTimerTask(this), 0, 1000);
						} catch (IllegalArgumentException ex) {
							StatService.reportException(this, ex);
						}
						setMode(1);
					}
					// In state 5, refreshUi announces the countdown. vibrateAlert warns once if
					// GPS is out of service.
					refreshUi();

					vibrateAlert();
					break;
				case 15:
					// Cancelling from prepared deletes the ride row that startWorkout created.
					this.workoutDb.deleteWorkout(this.workout.workoutId, workout.goalIpUuid);
					break;
				case 16:
					// Event 16 in prepared starts running at once, skipping the countdown, and
					// switches the filter to accept points.
					audioCoach.onLapChange(workout, recorder);
					trackpointRecorder.startTracking(); // 激活 GPS 点接收
					enterRunningState();
					break;
				default:
					break;
				}
				break;
			case 2:
				handleStateEvent(ev);
				break;
			case 3:
				handleActiveEvent(ev);
				break;
			case 4:
				switch (ev.getEventId()) {
				case 9:
					// From stopped, event 9 or 16 prepares a fresh ride.
					startWorkout();
					break;
				case 16:
					startWorkout();
					break;
				default:
					break;
				}
				break;
			case 5:
				switch (ev.getEventId()) {
				case 9:
				case 11:
					cancelAutoPause();
					// refreshUi left elapsedTime negative during the countdown, so it is zeroed.
					// startWorkout in state 5 keeps the same workout and returns to prepared.
					workout.elapsedTime = 0;
					vibrated = false;
					startWorkout();
					setMode(0);
					break;
				case 15:
					// Cancelling the countdown restores location mode 0 and deletes the ride row.
					cancelAutoPause();
					setMode(0);
					workoutDb.deleteWorkout(workout.workoutId, this.workout.goalIpUuid);
					break;
				case 16:
					audioCoach.onLapChange(workout, recorder);
					trackpointRecorder.startTracking(); // 激活 GPS 点接收
					cancelAutoPause();
					enterRunningState();
					break;
				case 20:
					// 倒计时结束后进入运行状态
					if (System.currentTimeMillis() >= countdownEnd) {
						cancelAutoPause();
						trackpointRecorder.startTracking(); // 激活 GPS 点接收
						enterRunningState();
						break;
					}
					refreshUi();
					break;
				default:
					break;
				}
				break;
			case 6:
				handlePausedEvent(ev);
				break;
			default:
				break;
			}

			switch (ev.getEventId()) {
			case 14:
				tick();
				break;
			case 15:
				// Teardown for event 15, which onDestroy sends. Later broadcasts see a null
				// workout and skip UI updates.
				if (heartRateMonitor != null) {
					heartRateMonitor.stopUpdates();
					heartRateMonitor = null;
				}
				releaseTimers();
				if (audioCoach != null) {
					audioCoach.shutdown();
					audioCoach = null;
				}
				if (sensorManager != null) {
					sensorManager.destroy();
					sensorManager = null;
				}

				workout = null;
				if (workoutDb != null) {
					workoutDb.close();
					workoutDb = null;
				}

				if (AppSettings.getInstance() != null && hrZoneListener != null) {
					AppSettings.removeHandler(hrZoneListener);
					hrZoneListener = null;
				}

				// handleEvent runs on the worker thread, so this quits the worker's looper and
				// Looper.loop() in run() returns after this message.
				Looper.myLooper().quit();

				uiHandler.removeCallbacks(this);
				releaseWakeLock();
				break;
			case 17:
				updateCoachState();
				refreshUi();
				break;
			case 18: {
				// The status comes from onStatusChanged. Values other than 2 or 6 clear the speed
				// samples and, with the step counter on, take the current step count as a baseline
				// if none is set. Values 2 or 6 clear the baseline, and 5 also stops the GPS
				// locator.
				Integer sensorState = (Integer) ev.data;
				if (sensorState.intValue() != 2
						&& sensorState.intValue() != 6) {
					if (AppSettings.isStepCounterEnabled()
							&& lastHeartRateCount == 0 && this.workout != null) {
						lastHeartRateCount = this.workout.getStepData().steps;
					}
					speedSample1 = 0;
					speedSample2 = 0;
					speedSample3 = 0;
					currentSpeed = 0;
				} else {
					lastHeartRateCount = 0;
				}

				if (sensorState.intValue() == 5
						&& heartRateMonitor != null) {
					heartRateMonitor.stopUpdates();
					heartRateMonitor = null;
					break;
				}
				isActive();
				break;
			}
			case 39: {
				AudioTester test = new AudioTester(this, audioCoach);
				test.runAvgSpeedTest();
				break;
			}
			case 40: {
				AudioCoach coach = audioCoach;
				Object data = ev.data;
				String workoutName = this.workout.name;
				AudioCoach.refreshSettings();
				break;
			}
			case 41: {
				((Integer) ev.data).intValue();
				audioCoach.announceCurrent();
				break;
			}
			case 61:
				audioCoach.announceStatus(workout, recorder);
				break;
			case 66: {
				Handler argument = (Handler) ev.data;
				if (sensorManager != null) {
					sensorManager.restart(argument);
				}
				break;
			}
			case 67:
				if (sensorManager != null) {
					sensorManager.clearCallbackHandler();
				}
				break;
			case 69:
				updateHeartRateMonitor();
				break;
			case 70:
				updateHeartRateMonitor();
				break;
			case 74:
				if (audioCoach != null)
					audioCoach.stopSpeech();
				break;
			case 688:
				if (audioCoach != null)
					audioCoach.startEngine();
				break;
			default:
				break;
			}
		} catch (Exception e) {
			String errMsg = "处理事件异常。 事件名称:" + ev.getEventName() + "("
					+ ev.getEventId() + ") 当前服务状态(mState):" + stateName(state);
			StatService.reportError(this, errMsg);
			StatService.reportException(this, e);
		}
	}

	/**
	 * 发送事件 16：开始、暂停或恢复骑行。
	 */
	public static void sendPause() {
		// Event 16 is a toggle: it starts running from prepared or countdown, pauses a running
		// ride, and resumes a paused ride.
		Handler h = getHandler();
		if (h == null || !h.getLooper().getThread().isAlive())
			return;
		Message m = Message.obtain(h, 16);
		m.obj = new EndoEvent(16);
		GraphUiHelper.sendHandlerMessage(h, 16, m);
	}

	/**
	 * 发送事件 11：结束骑行。
	 */
	public static void sendStop() {
		// Event 11 finishes a running or paused ride. In prepared it starts the countdown, and
		// during a countdown it returns to prepared.
		Handler h = getHandler();
		if (h == null || !h.getLooper().getThread().isAlive())
			return;
		Message m = Message.obtain(h, 11);
		m.obj = new EndoEvent(11);
		GraphUiHelper.sendHandlerMessage(h, 11, m);
	}

	/**
	 * Stops the step counter but keeps it for startSensors to restart.
	 */
	static void stopSensorBinder(WorkoutService service) {
		service.disposeSensorBinder(false);
	}

	/**
	 * Only drops the reference. It does not call stopUpdates.
	 */
	static void clearHeartRateMonitor(WorkoutService service) {
		service.heartRateMonitor = null;
	}

	/**
	 * 判定当前运动类型是否需要 GPS。
	 * @return 运动类型不为 50 时返回 true
	 */
	public static boolean isOutdoor() {
		return AppSettings.getDefaultSport() != 50;
	}

	/**
	 * 发送事件 74：停止语音播报。
	 */
	public static void sendAudioRefresh() {
		WorkoutService instance = getInstance();
		Handler h = instance != null ? instance.uiHandler : null;

		if (h == null || !h.getLooper().getThread().isAlive())
			return;
		Message m = Message.obtain(h, 74);
		m.obj = new EndoEvent(74);
		GraphUiHelper.sendHandlerMessage(h,
				74, m);
	}

	/**
	 * Event 20 is the countdown tick, handled only in state 5.
	 */
	static void postCountdownTick(WorkoutService service) {
		if (service.uiHandler != null && service.uiHandler.getLooper().getThread().isAlive()) {
			Message m = Message.obtain(service.uiHandler, 20);
			m.obj = new EndoEvent(20);
			GraphUiHelper.sendHandlerMessage(service.uiHandler, 20, m);
		}
	}

	/**
	 * 发送事件 19。
	 */
	public static void sendSplit() {
		WorkoutService instance = getInstance();
		Handler h = instance != null ? instance
				.uiHandler : null;

		if (h == null || !h.getLooper().getThread().isAlive())
			return;
		Message m = Message.obtain(h,
				19);
		m.obj = new EndoEvent(19);
		GraphUiHelper.sendHandlerMessage(h,
				19, m);
	}

	/**
	 * 准备一次新的骑行会话，状态转为准备（1）。
	 * 倒计时状态（5）下沿用已有的 Workout。
	 */
	private void startWorkout() {
		// In countdown (5) the prepared workout is kept. Otherwise a new one is created, with the
		// current time in milliseconds as its id.
		if (state != 5) {
			elapsedSeconds = 0;
			long identifier = System.currentTimeMillis();
			workout = new Workout(identifier);

			workout.status = AppSettings.getDefaultSport();

			workout.resetGoalType();

			workout.title = AppSettings.getUsername();
			workout.pauseCount = AppSettings.getStartedFlag();

			// 用户天气
			if (WeatherLoader.getCachedWeather(this) != null) {
				workout.setWeather(WeatherLoader.cachedWeather);
			}

			// The row is saved once with the basic fields, and again after the device name and
			// goal are loaded.
			saveWorkout();

			String brand = GraphUiHelper.getDeviceBrand();
			String model = GraphUiHelper.getDeviceModel();
			workout.setBrand(brand + " " + model);
			workout.status = AppSettings.getDefaultSport();

			workout.loadGoal(this);
			saveWorkout();

			// Interval totals and split trackers are new for each ride, so lap counting starts at
			// zero.
			intervalTracker = new TotalsHolder(this);
			splitTracker = new Lap();
			settingsVersion = AppSettings.getSettingsVersion();

			routeSaver.reloadPois();
			// GoalFactory must return a goal here because update is called without a null check.
			recorder = GoalFactory.create(this);
			recorder.update(workout);
			disposeSensorBinder(true);

			if (heartRateSensor != null) {
				heartRateSensor.resetStats();
			}
			HrZoneCalculator.getInstance();
			Handler currentHandler = this.uiHandler;

			lowPowerMode = AppSettings.isLowPowerMode();
			boolean lowPower = lowPowerMode;

			startAutoSave();

			this.heartRateEnabled = AppSettings.isStepCounterEnabled();

			// Observers get event 5 with the new workout id, then event 9 with the workout.
			if (workout != null)
				notifyObservers(new EndoEvent(5, Long.valueOf(workout.workoutId)));
			sendEvent(9);

			// The wake lock and presence update start while still only prepared.
			acquireWakeLock();
			updateNotificationText();
			lastNotifyTime = System.currentTimeMillis();

			QiyouAppWidgetProvider.refreshWidgets(this);
		}
		// Every path through here ends in prepared, including a cancelled countdown.
		state = 1;

		refreshUi();
	}

	/**
	 * 在线时通过 XMPP 推送当前骑行状态（里程和用时）。
	 */
	final void updateNotificationText() {
		// Presence is sent only while the session is online, with code 300 for sport 1, 400 for
		// sport 201, and no update for other sports. Distance and time are added only when
		// positive, so the text can be empty.
		try {
			if (Session.getInstance() != null
					&& Session.getInstance().isOnline()) {
				StringBuffer content = new StringBuffer("");

				if (workout != null && workout.totalDistance > 0) {
					content.append("里程 ");
					content.append(UnitSystem.createDefault().formatValue(workout.totalDistance));
					content.append(UnitSystem.createDefault().getShortLabel(BicycleApplication.getInstance()));
				}

				if (workout != null && workout.elapsedTime > 0) {
					content.append("  ");
					content.append("用时 ");
					content.append(GraphUiHelper.formatClockHms(workout.elapsedTime));
				}

				if ((workout != null && workout.status == 1)
						|| AppSettings.getDefaultSport() == 1) {
					Session.getInstance().setPresence(300, content.toString());
				} else if ((workout != null && workout.status == 201)
						|| AppSettings.getDefaultSport() == 201) {
					Session.getInstance().setPresence(400, content.toString());
				}
			}
		} catch (Exception ex) {
			StatService.reportException(this, ex);
		}
	}

	/** 刷新 UI；倒计时状态下同时更新倒计时并播报 */
	private void refreshUi() {
		if (state == 5) {
			// During the countdown this becomes negative seconds until start. For example, 3 s
			// before countdownEnd gives -3, which the coach announces.
			this.workout.elapsedTime = (System.currentTimeMillis()
					- (countdownEnd)) / 1000; // for countdown
			audioCoach.announceCountdown(this.workout);
		}
		broadcastUiUpdate();
	}

	/**
	 * 在活动状态下按设置启动计步器。
	 */
	final void startSensors() {
		// The step counter starts only in an active state with the setting on and a distance-type
		// sport. A paused counter object is reused, and the step baseline resets only when a new
		// one is created.
		if (isActive()
				&& AppSettings.isStepCounterEnabled()
				&& SportType.isDistanceType(AppSettings.getDefaultSport())) {
			if (sensorBinder == null) {
				sensorBinder = StepCounter.create((Service) this);
				lastHeartRateCount = 0; // reset step count buffer
			}
			sensorBinder.start((SensorListener) instance);
		}

		lastLocationTime = 0;
	}

	/**
	 * 骑行刚开始且没有 GPS 信号时发出振动警告（仅一次）。
	 * 震动模式：200ms 震动、200ms 间隔、500ms 震动。
	 */
	private void vibrateAlert() {
		// resultDistance holds the first start time and endTime 0 means no fix yet, so the warning
		// comes only before the first real start and only with GPS out of service.
		if (!vibrated && workout.resultDistance == 0 && workout.endTime == 0
				&& heartRateMonitor != null
				&& heartRateMonitor.status == LocationProvider.OUT_OF_SERVICE
				&& AppSettings.isWarnWhenNoGps()) {
			notifyObservers(new EndoEvent(21));
			Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
			if (v != null)
				v.vibrate(new long[]{0, 200, 200, 500}, -1);
			vibrated = true;
		}
	}

	/**
	 * 进入运行状态：显示前台通知、启动 Tick 定时器、记录开始/恢复轨迹点。
	 */
	private void enterRunningState() {
		// The GPS monitor is updated first so a sport change takes effect before running. The
		// notification id passed to startForeground is the same id cancelled in finishWorkout.
		updateHeartRateMonitor();
		Notification notification = new Notification(
				R.drawable.ab_icon_routes, null,
				System.currentTimeMillis());
		notification.setLatestEventInfo(getApplicationContext(),
				getText(R.string.strSportTracker),
				getText(R.string.strSportTrackerStatus),
				PendingIntent.getActivity(getApplicationContext(), 0,
						new Intent(this, EndoSplash.class),
						PendingIntent.FLAG_UPDATE_CURRENT));

		try {
			startForeground(R.layout.workout_map_view, notification);
			notificationManager
					.notify(R.layout.workout_map_view, notification);
		} catch (Exception e) {
			Log.w("MyApp", "Unable to invoke startForeground", e);
		}
		state = 2;
		workout.workoutType = 1;

		refreshUi();
		acquireWakeLock();
		vibrateAlert();
		// Resetting right after the check lets each entry to running warn again.
		vibrated = false;
		// resumeTime begins the live span that tick adds and pauseWorkout banks.
		resumeTime = System.currentTimeMillis();

		// 启动每秒 Tick 定时器
		if (tickTimer == null) {
			// The tick timer exists only while running. Pauses and auto-pauses cancel it, and the
			// next entry here recreates it.
			WidgetUpdateTask task = new WidgetUpdateTask(this);
			tickTimer = new Timer(true);
			tickTimer.schedule(task, 0, 1000);
		}
		// endTime 0 means no fix and no earlier start, so this is the first start (type 2).
		// Otherwise it is a resume (type 1).
		if (workout.endTime == 0) {
			// 首次开始
			workout.endTime = resumeTime;
			recordTrackpoint(2,
					false);
		} else
			// 恢复
			recordTrackpoint(1, false);
		// resultDistance is set only once, to the first start time. run() uses it when closing an
		// unfinished ride.
		if (workout.resultDistance == 0)
			workout.resultDistance = resumeTime;
		saveWorkout();
		speedSample1 = 0;
		speedSample2 = 0;
		speedSample3 = 0;

		startSensors();

		if (musicPlayer != null)
			musicPlayer.onEvent(new EndoEvent(1, workout));
		// A queued auto-pause request is dropped so it cannot pause the ride just resumed.
		uiHandler.removeMessages(60);
		// A new ValueDefaults replaces the sensor totals on each entry, discarding averages
		// gathered earlier.
		workout.sensorData = new ValueDefaults();
		GraphLoaderManager graphManager = GraphLoaderManager
				.getInstance(this);
		graphManager.register();

		boolean lowPower = lowPowerMode;
		startAutoSave();

		// Observers see event 16 both when running starts and when a pause happens.
		sendEvent(16);
		QiyouAppWidgetProvider.refreshWidgets(this);
	}

	/**
	 * 停止 Tick 定时器并注销图表加载。
	 */
	private void pauseTimers() {
		cancelTicker();
		GraphLoaderManager.getInstance(this).unregister();
	}

	/** 取消 Ticker 定时器并移除待处理的 Tick 消息 */
	private void cancelTicker() {
		if (tickTimer != null) {
			tickTimer.cancel();
			tickTimer.purge();
			tickTimer = null;

		}
		// A queued event 14 is also removed, so no tick runs after the timer stops.
		GraphUiHelper.removeHandlerMessages(uiHandler, 14);
	}

	/** 确保定位服务已创建并启动 */
	@Override
	public final void onLocationReady() {
		// Creates the location service if it is missing. Otherwise it starts the service if not
		// started.
		if (LocationService.getInstance() == null) {
			LocationService.getInstance(this);
		} else if (LocationService.getInstance() != null && !LocationService.getInstance().isStarted()) {
			LocationService.getInstance().startLocation();
		}
	}

	/**
	 * 将距离修正值（米）叠加到总距离。
	 * @param distance 修正值，单位米
	 */
	@Override
	public final void onSpeedChanged(float distance) {
		// The correction in metres is kept only in auto-pause, and not when a step came after the
		// last tick's timestamp. For example, 250 m in state 6 adds 0.25 km. Event 59 is posted
		// either way, which resumes from auto-pause.
		this.distanceCorrection = distance; // m
		if (state == 6 && now < lastLocationTime && workout.getStepData().steps > 0)
			this.distanceCorrection = 0;
		// While running, the filter's flushed fixes already add this stretch; only auto-pause drops them.
		if (state != 6)
			this.distanceCorrection = 0;

		if (workout != null) {
			String s = "Correcting distance from: "+ String.valueOf(workout.totalDistance)
					+ "KM by adding: "+String.valueOf(distance)
					+ " Meters";
			this.workout.totalDistance += distanceCorrection / 1000.0F;
			distanceCorrection = 0;
		}

		notifyDistanceChanged();
	}

	/**
	 * 将传感器状态变化转发给工作线程。
	 * @param state 传感器状态
	 */
	@Override
	public final void onStatusChanged(int state) {
		// Forwarded as event 18 with the status as an Integer.
		if (uiHandler != null && uiHandler.getLooper().getThread().isAlive()) {
			Message m = Message.obtain(uiHandler, 18);
			m.obj = new EndoEvent(18, Integer.valueOf(state));
			GraphUiHelper.sendHandlerMessage(uiHandler, 18, m);
		}
	}

	/**
	 * 重置速度、刷新 UI 并请求自动暂停。
	 * @param interval 需要扣除的时长（毫秒）
	 */
	@Override
	public final void onElapsedTime(long interval) {
		// The interval feeds only the log text. The call resets speed, refreshes the UI and queues
		// event 60, which auto-pauses a running ride when the setting is on.
		resetSpeed();
		if (AppSettings.isAutoPauseActive()) {
			String s = "Correcting duration from: "+String.valueOf(workout.elapsedTime)
					+ " by subtracting: "+String.valueOf(interval / 1000);
		}
		refreshUi();

		if (uiHandler != null && uiHandler.getLooper().getThread().isAlive()) {
			Message m = Message.obtain(uiHandler,
					60, new EndoEvent(60));
			GraphUiHelper.sendHandlerMessage(uiHandler, 60, m);
		}
	}

	/**
	 * 在运行或自动暂停状态下把位置转换为轨迹点交给轨迹过滤器。
	 * @param fix GPS点
	 */
	public final void onLocationChanged(Location fix) {
		String s = "处理接收到的位置信息。类型(Provider)：" + fix.getProvider();

		// Fixes are used only while running or auto-paused.
		if (fix == null || (state != 2 && state != 6)) {
			return;
		}

		// Start coordinates are taken from fixes while the stored start latitude is not positive.
		if (workout != null && workout.getStartLat() <= 0.0) {
			workout.setStartLat(fix.getLatitude());
			workout.setStartLon(fix.getLongitude());
		}

		boolean isNormal = (state == 2 || state == 6);
		if (isNormal) {
			Trackpoint trackpoint = new Trackpoint(fix, workout.workoutId);
			// The fix time is replaced with the device clock so workout.endTime, set from it, can
			// be compared with System.currentTimeMillis in tick.
			fix.setTime(System.currentTimeMillis());
			trackpoint.time = System.currentTimeMillis();
			// The trackpoint takes the current and average fitness values, and the ride's distance
			// and elapsed time at this moment.
			trackpoint.cadence = workout.fitnessData.currentValue.shortValue();
			trackpoint.power = workout.fitnessData.averageValue.shortValue();
			trackpoint.distance = workout.totalDistance;
			trackpoint.duration = workout.elapsedTime;

			if (fix.hasSpeed())
				currentSpeed = fix.getSpeed() / 3.6f;
			else
				currentSpeed = 0.0f;

			// workout.speed receives the fix altitude, or 0 when the fix has none.
			if (fix.hasAltitude() && workout != null)
				workout.speed = (float) fix.getAltitude();
			else
				workout.speed = 0.0f;

			// The laps field takes the sensor endId when positive, otherwise the step cadence.
			if (workout.sensorData != null && workout.sensorData.endId.intValue() > 0) {
				trackpoint.laps = workout.sensorData.endId.intValue();
			} else if (workout.getStepData() != null
					&& workout.getStepData().cadence > 0) {
				trackpoint.laps = (int) workout.getStepData().cadence;
			}

			// The filter decides what to keep. Accepted points come back through onTrackpointAdded
			// as event 13.
			trackpointRecorder.acceptPoint(trackpoint);
		}
	}

	/**
	 * 将传感器数据转发给工作线程并广播。
	 * @param sensorStatus 传感器数据
	 */
	public final void onFitnessData(SensorStatus sensorStatus) {
		// The worker gets event 48 to store the data, and observers get event 0 directly. Neither
		// is sent when the worker is gone.
		if (uiHandler != null && uiHandler.getLooper().getThread().isAlive()) {
			Message m = Message.obtain(uiHandler, 48);
			m.obj = new EndoEvent(48, sensorStatus);
			GraphUiHelper.sendHandlerMessage(uiHandler, 48, m);
			postEvent(0, sensorStatus);
		}
	}

	/**
	 * 将轨迹过滤器接受的轨迹点转发给工作线程。
	 * @param trackpoint 轨迹点
	 */
	@Override
	public final void onTrackpointAdded(Trackpoint trackpoint) {
		if (uiHandler != null && uiHandler.getLooper().getThread().isAlive()) {
			Message m = Message.obtain(uiHandler, 13);
			m.obj = new EndoEvent(13, trackpoint);
			GraphUiHelper.sendHandlerMessage(uiHandler, 13, m);
		}
	}

	/**
	 * 将速度/踏频传感器数据转发给工作线程并广播。
	 * @param stats 传感器数据
	 */
	public final void onSensorData(ValueDefaults stats) {
		// The worker gets event 57 for accumulation, and observers get event 580 with the raw
		// data.
		if (uiHandler != null && uiHandler.getLooper().getThread().isAlive()) {
			Message m = Message.obtain(uiHandler, 57);
			m.obj = new EndoEvent(57, stats);
			GraphUiHelper.sendHandlerMessage(uiHandler, 57,
					m);
			postEvent(580, stats);
		}
	}

	/**
	 * GPS 信号变化：信号丢失时延迟执行提示，信号恢复时取消并在需要时播报。
	 *
	 * @param available 信号是否可用
	 */
	@Override
	public final void onGpsActiveChanged(boolean available) {
		if (!available) {
			if (audioCoach != null && isActive()) {
				// The delayed runnable fires after gpsLostDelay seconds only if the signal does
				// not come back first, because a restored signal removes it.
				handler.postDelayed(speedRunnable, GraphUiHelper.gpsLostDelay * 1000);
			}
		} else {
			handler.removeCallbacks(speedRunnable);
			// resumePending is set by markResumePending; the restored-GPS announcement plays once and
			// the flag is cleared.
			if (resumePending) {
				resumePending = false;
				if (audioCoach != null && isActive()) {
					audioCoach.onGpsRestored();
				}
			}
		}
	}

	/**
	 * @param value 新的配速值
	 */
	@Override
	public final void onAltitudeChanged(float value) {
		// The value goes into maxPace, which an auto-pause clears.
		workout.maxPace = value;
	}

	/**
	 * 步数更新：没有有效传感器速度且没有 GPS 时，根据步数累计距离并估算速度。
	 */
	@Override
	public final void onStepDetected() {
		// Step distance is used only with no valid sensor speed, a fix at least 120 s old or GPS
		// missing or out of service, and a distance-type sport. For example, steps going from 1000
		// to 1010 with factor 0.8 add 8 m, or 0.008 km.
		long timeDiffInSeconds = (System.currentTimeMillis() - workout.endTime) / 1000;

		lastLocationTime = System.currentTimeMillis();

		if ((workout.sensorData == null || workout.sensorData.ratio.floatValue() == -1.0F)
				&& (timeDiffInSeconds >= 120 || heartRateMonitor == null
				|| heartRateMonitor.status == LocationProvider.OUT_OF_SERVICE)
				&& SportType.isDistanceType(AppSettings.getDefaultSport())) {
			if (workout.getStepData().steps > lastHeartRateCount) {
				paceFactor = SportType.getCalorieFactor(workout.status);
				int sdValue = workout.getStepData().steps;
				long cadence = workout.getStepData().cadence;

				if (paceFactor != 0.0D
						&& (heartRateMonitor == null || heartRateMonitor.status != LocationProvider.AVAILABLE)) {
					double distanceMeters = (sdValue - lastHeartRateCount) * paceFactor;
					workout.totalDistance = (float) (distanceMeters / 1000.0 + workout.totalDistance);
					// cadence / 60.0 gives steps per second: 90 gives 1.5, so speed is 1.2 with a
					// factor of 0.8.
					speedSample3 = (float) (cadence / 60.0 * paceFactor);
					updateAverageSpeed();
				}

				lastHeartRateCount = sdValue;
			}

			// In auto-pause, a cadence above 50 posts event 59 and resumes the ride.
			if (state == 6 && workout.getStepData().cadence > 50) {
				notifyDistanceChanged();
			}
		}
	}

	/**
	 * 请求 Ant+ 传感器管理器使用新的回调 Handler 重启。
	 * @param handler 回调 Handler
	 */
	public final void restartAntSensors(Handler handler) {
		// Event 66 restarts the sensor manager with this callback Handler on the worker thread.
		if (uiHandler != null && uiHandler.getLooper().getThread().isAlive()) {
			Message m = Message.obtain(uiHandler, 66);
			m.obj = new EndoEvent(66, handler);
			GraphUiHelper.sendHandlerMessage(uiHandler, 66,
					m);
		}
	}

	/**
	 * 停止服务并清除单例引用。
	 */
	public final void shutdown() {
		// After instance is cleared, getHandler returns null and notifyObservers sends nothing, so
		// every static send helper becomes a no-op.
		stopSelf();
		instance = null;
	}

	/**
	 * @return 当前的 AudioCoach 实例
	 */
	public final AudioCoach getAudioCoach() {
		return this.audioCoach;
	}

	/** 请求启动语音引擎 */
	public final void startAudioEngine() {
		if (uiHandler != null && uiHandler.getLooper().getThread().isAlive()) {
			Message m = Message.obtain(uiHandler, 688);
			m.obj = new EndoEvent(688);
			GraphUiHelper.sendHandlerMessage(uiHandler, 688, m);
		}
	}

	/**
	 * 运行状态下返回最近一次 GPS 速度，过小的值视为 0。
	 */
	public final float getCurrentSpeed() {
		// Returns a value only while running with location type 2 or 6. Values below 0.005 and any
		// exception give 0.
		float speed = 0.0F;
		try {
			if (state == 2 && (LocationService.getInstance().getLocType() == 2
					|| LocationService.getInstance().getLocType() == 6)) {
				float current = this.currentSpeed;
				if (!(current < 0.005F)) {
					speed = current;
				}
			}
		} catch (Exception e) {
			StatService.reportException(this, e);
		}
		return speed;
	}

	/**
	 * 请求清除 Ant+ 传感器管理器的回调 Handler。
	 */
	public final void clearAntCallback() {
		// Event 67 clears the sensor manager's callback Handler on the worker thread.
		if (uiHandler != null && uiHandler.getLooper().getThread().isAlive()) {
			Message m = Message.obtain(uiHandler, 67);
			m.obj = new EndoEvent(67);
			GraphUiHelper.sendHandlerMessage(uiHandler, 67, m);
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		// The service cannot be bound. Clients use the static send helpers and getInstance
		// instead.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// onCreate always takes over the static instance. The worker thread then runs run() to
		// build its looper and handler.
		instance = this;
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		workerThread = new Thread(this);
		workerThread.setName("WorkoutServiceThread");
		workerThread.start();
	}

	/**
	 * 释放持有的资源并请求工作线程退出。
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();

		try {
			// The destroyed flag is set under the same lock run() checks, so a worker that has not
			// yet set up skips setup and never loops.
			LocationService.getInstance().removeLocationListener(receiver);

			// 标记为已销毁，防止工作线程继续初始化
			synchronized (destroyLock) {
				destroyed = true;
			}

			disposeSensorBinder(true);
			if (this.musicPlayer != null) {
				MusicManager.reset();
				musicPlayer = null;
			}
			if (heartRateSensor != null) {
				heartRateSensor.release();
				heartRateSensor = null;
			}

			if (cleaner != null) {
				cleaner.stop();
				cleaner = null;
			}

			// 请求工作线程退出
			Message m = Message.obtain();
			m.obj = (new EndoEvent(15));
			m.what = 15;
			if (uiHandler != null && uiHandler.getLooper().getThread().isAlive()) {
				uiHandler.sendMessage(m);
			}
			releaseWakeLock();
		} catch (Exception ex) {
			StatService.reportException(this, ex);
		}
	}

	/** 服务启动命令：支持通过 Intent Action 控制骑行的开始/暂停/恢复和结束 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The toggle action pauses or resumes an active ride. Otherwise it starts location, then
		// queues 9 and 16: from idle, 9 prepares a ride and 16 starts it at once with no
		// countdown.
		if (intent != null && intent.getAction() != null
				&& intent.getAction().equals( "act_start_pause_resume_workout")) {

			if (isActive()) {
				sendPause();
			} else {
				LocationService.getInstance(this);
				LocationService.getInstance(this).startLocation();

				Handler h = getHandler();
				if (h != null && h.getLooper().getThread().isAlive()) {
					Message m = Message.obtain(h, 9);
					m.obj = new EndoEvent(9);
					GraphUiHelper.sendHandlerMessage(h, 9, m);
				}
				sendPause();
			}

		} else if (intent != null && intent.getAction() != null
				&& intent.getAction().equals("act_stop_workout")) {
			// The stop action works only on an active ride and sends event 11.
			if (isActive()) {
				sendStop();
			}
		}
		// START_NOT_STICKY means the system does not recreate the service after killing it.
		return START_NOT_STICKY;
	}

	@Override
	public void run() {
		try {
			// The lock is static, so only one service's worker sets up at a time. Looper.prepare
			// must come before the Handler is built on this thread.
			synchronized (runLock) {
				Looper.prepare();
				synchronized (destroyLock) {
					if (!destroyed) {
						state = 0;
						if (workoutDb == null)
							workoutDb = new WorkoutDatabase(this);

						if (heartRateMonitor != null)
							heartRateMonitor.stopUpdates();

						if (workoutDb != null)
							workoutDb.purgeInvalidWorkouts();

						// 将未结束的骑行标记为已结束
						WorkoutCursor c = workoutDb.getUnfinishedWorkouts();
						List<Workout> workouts = new ArrayList<Workout>();
						if (c != null && c.moveToFirst()) {
							do {
								workouts.add(new Workout(c));
							} while (c.moveToNext());
						}
						if (c != null) {
							c.close();
						}
						for (Workout w : workouts) {
							w.startTime = (w.endTime > w.resultDistance ? w.endTime
									: w.resultDistance);
							w.workoutType = 3;
							workoutDb.updateWorkout(w);
						}
						this.musicPlayer = MusicManager.initialize(this);

						try {
							// Any Throwable from Bluetooth setup, including errors, turns
							// Bluetooth off and leaves the Bluetooth manager null.
							BluetoothAdapterHelper.init();
							this.heartRateSensor = BluetoothSensorManager.create(this);
							SensorHelper.setBluetoothEnabled(true);
						} catch (Throwable t) {
							SensorHelper.setBluetoothEnabled(false);
							this.heartRateSensor = null;
						}

						sensorManager = AntSensorManager.create(this);

						// The Handler binds to this thread's looper. handleEvent(9) is called
						// directly, not queued, so the service is already prepared (state 1)
						// before looping starts.
						uiHandler = new EventHandler(this, Looper.myLooper());

						handleEvent(new EndoEvent(9));

						// 初始化语音及音频教练
						VoiceText.setContext(this);

						this.audioCoach = new AudioCoach(this);
						this.audioCoach.initialize();

						// The settings Handler is created once and registered with AppSettings.
						// Event 15 removes it.
						if (hrZoneListener == null) {
							hrZoneListener = new WorkoutHandler(this);
						}
						if (AppSettings.getInstance() != null)
							AppSettings.addHandler(hrZoneListener);
					}
				}
				// Blocks until event 15 quits the looper; a service destroyed before setup has no
				// handler to receive it, so it does not loop.
				if (uiHandler != null)
					Looper.loop();
			}
		} catch (Exception ex) {
			// Any exception during setup or while looping is reported, and the thread then ends.
			StatService.reportException(this, ex);
		}
	}
}
