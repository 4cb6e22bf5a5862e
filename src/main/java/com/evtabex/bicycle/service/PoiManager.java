/*
 * Tracks the points of interest of the current goal and alerts the rider as each is reached.
 * reloadPois chooses the source from the goal settings: a topic fetched asynchronously through
 * PoiLoadTask, or stored points from the database for goal type 14. PoiRefreshHandler calls it
 * again after the settings version moves past lastRefresh. Each location passed to
 * onLocationUpdate may speak an approach message, may alert on one reached point, and refreshes
 * nearestPoi, which isNearest reads. alertedPois remembers reached points, compared by id through
 * wasAlerted.
 */
package com.evtabex.bicycle.service;

import android.location.Location;
import android.os.Handler;
import android.os.Vibrator;

import com.tencent.stat.StatService;
import com.evtabex.bicycle.BicycleApplication;
import com.evtabex.bicycle.R;
import com.evtabex.bicycle.database.WorkoutDatabase;
import com.evtabex.bicycle.ui.graph.AppSettings;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

// Referenced classes of package com.evtabex.bicycle.service:
//            MapPoint, PointOfInterest, Trackpoint, PoiLoadTask, 
//            PoiRefreshHandler, WorkoutService
public final class PoiManager {

	/**
	 * Every construction replaces the static instance. The refresh handler is registered only when
	 * AppSettings already has an instance. Seeding lastRefresh with the current version means only
	 * a later settings change triggers a reload; the constructor loads nothing itself.
	 */
	public PoiManager(WorkoutService workoutservice) {
		loading = false;
		loaded = false;
		pois = new ArrayList();
		alertedPois = new ArrayList();
		service = workoutservice;
		instance = this;
		lastRefresh = AppSettings.getSettingsVersion();
		if (handler == null)
			handler = new PoiRefreshHandler(this);
		if (AppSettings.getInstance() != null)
			AppSettings.addHandler(handler);
	}

	/**
	 * An instance is created only while a WorkoutService exists; otherwise this returns null. The
	 * constructor stores itself in instance, so the new object is not lost.
	 */
	public static PoiManager getInstance() {
		if (instance == null && WorkoutService.getInstance() != null)
			new PoiManager(WorkoutService.getInstance());
		return instance;
	}

	/**
	 * Uses the nearestPoi from the last location update. Before any update, it falls back to the
	 * first point in list order that was not yet alerted. Ids are compared, and the result is
	 * false when no point is selected.
	 */
	public final boolean isNearest(PointOfInterest poi) {
		PointOfInterest selected = nearestPoi;
		if (selected == null) {
			for (Iterator iter = pois.iterator(); iter.hasNext();) {
				PointOfInterest p = (PointOfInterest) iter.next();
				if (!wasAlerted(p)) {
					selected = p;
					break;
				}
			}
		}
		return selected != null && selected.getPoiId() == poi.getPoiId();
	}

	public final void onLocationUpdate(Location location) {
		// Runs only for recorder types 6, 7, 14 and 15, and only after points are loaded. Any
		// exception ends the update silently and leaves nearestPoi as it was.
		if (location != null && service.recorder != null
				&& (service.recorder.getType() == 6
						|| service.recorder.getType() == 7
						|| service.recorder.getType() == 15
						|| service.recorder.getType() == 14)
				&& loaded)
			try {
				lastLocation = location;
				PointOfInterest reached = null;
				double lastDist = Double.POSITIVE_INFINITY;
				for (int i = 0; i < pois.size(); i++) {
					MapPoint mp = (MapPoint) pois.get(i);
					if (mp instanceof PointOfInterest) {
						PointOfInterest poi = (PointOfInterest) mp;
						double dist = poi.distanceTo(location);
						// The approach message fires once per point: the "voiceApproaching" flag
						// stored on the point blocks repeats. The spoken figure is the distance
						// times 1000, cut to an int; for example 0.32 is spoken as 320.
						if (AppSettings.isAudioCoachEnabled()
								&& !wasAlerted(poi) && dist <= 0.5D
								&& service.getAudioCoach() != null
								&& !poi.getBoolean("voiceApproaching")) {
							poi.putBoolean("voiceApproaching", true);
							String msg = service.getString(
									R.string.voicePoiApproaching, poi
											.getTitle(), Integer.valueOf((int) (1000D * dist)));
							service.getAudioCoach().speak(msg, true);
						}

						// Among the points whose isNear is true, the closest wins. For example,
						// near points at 0.05 and 0.02 leave reached as the 0.02 one.
						if (poi.isNear(location) && dist < lastDist) {
							lastDist = dist;
							reached = poi;
						}
					}
				}

				// At most one point is alerted per update. The vibration pattern waits 0 ms,
				// vibrates 200 ms, pauses 150 ms and vibrates 200 ms; -1 means it does not repeat.
				if (reached != null && !wasAlerted(reached)) {
					if (!wasAlerted(reached))
						alertedPois.add(reached);
					alertedPoi = reached;
					WorkoutService workoutservice = WorkoutService
							.getInstance();
					if (workoutservice != null) {
						Vibrator vibrator = (Vibrator) workoutservice
								.getSystemService("vibrator");
						if (vibrator != null)
							vibrator.vibrate(new long[] { 0L, 200L, 150L,
									200L }, -1);
						if (workoutservice.getAudioCoach() != null)
							workoutservice.getAudioCoach().pauseEngine();
						if (AppSettings.isAudioCoachEnabled()
								&& workoutservice.getAudioCoach() != null) {
							String announcement = workoutservice.getString(R.string.voicePoiApproached,
									reached.getTitle());
							service.getAudioCoach().speak(announcement, true);
						}
						// The reached point is stored as a trackpoint of the running workout
						// unless the goal type is 14. The database is closed in finally even if
						// the insert throws.
						if (workoutservice.workout != null
								&& AppSettings.getGoalType() != 14) {
							WorkoutDatabase database = new WorkoutDatabase(workoutservice);
							try {
								database.insertTrackpoint(new Trackpoint(
										workoutservice.workout, reached));
							} finally {
								database.close();
							}
						}
					}
				}
				// nearestPoi becomes the closest point not yet alerted within 100000. If every
				// point is alerted, nothing matches and nearestPoi keeps its previous value, which
				// may be a point that is now alerted.
				lastDist = 100000D;
				for (int i = 0; i < pois.size(); i++) {
					MapPoint mp = (MapPoint) pois.get(i);
					if (mp instanceof PointOfInterest) {
						PointOfInterest poi = (PointOfInterest) mp;
						double dist = poi.distanceTo(location);
						if (dist < lastDist && !wasAlerted(poi)) {
							nearestPoi = poi;
							lastDist = dist;
						}
					}
				}

			} catch (Exception _ex) {
				return;
			}
	}

	public final void reloadPois() {
		try {
			// lastRefresh is updated before loading, so the handler does not retrigger for this
			// version even if the load fails.
			lastRefresh = AppSettings.getSettingsVersion();
			// Goal types 15, 6 and 7 with a positive topic id load asynchronously; pois changes
			// later in PoiLoadTask.onPostExecute. The same types with id 0 fall to the else branch
			// and clear the list. Type 14 replaces the list synchronously from the database.
			if ((AppSettings.getGoalType() == 15
					|| AppSettings.getGoalType() == 6 || AppSettings
					.getGoalType() == 7)
					&& AppSettings.getGoalTopicId() > 0L) {
				trackId = AppSettings.getGoalTopicId();
				(new PoiLoadTask(this)).execute();
			} else {
				if (AppSettings.getGoalType() != 14) {
					pois.clear();
					return;
				}
				WorkoutDatabase database = new WorkoutDatabase(BicycleApplication
						.getInstance());
				pois = database.queryPois(14L);
				database.close();
			}
		} catch (Exception exception) {
			StatService.reportException(service, exception);
		}

	}

	public final List getPois() {
		return pois;
	}

	/**
	 * Matching is by id, not identity, so a reloaded copy of an already reached point still counts
	 * as alerted. The scan is linear over every alerted point.
	 */
	public final boolean wasAlerted(PointOfInterest poi) {
		boolean alerted = false;
		for (Iterator iterator = alertedPois.iterator(); iterator.hasNext();)
			if (((PointOfInterest) iterator.next()).getPoiId() == poi
					.getPoiId())
				alerted = true;

		return alerted;
	}

	private static PoiManager instance = null;
	/**
	 * loading and loaded are written by PoiLoadTask; onLocationUpdate acts only while loaded is
	 * true.
	 */
	boolean loading;
	boolean loaded;
	/**
	 * The list may hold MapPoint entries that are not PointOfInterest; onLocationUpdate skips
	 * them.
	 */
	List pois;
	private List alertedPois;
	private PointOfInterest alertedPoi;
	private PointOfInterest nearestPoi;
	private Location lastLocation;
	private WorkoutService service;
	private Handler handler;
	long lastRefresh;
	/**
	 * Read by PoiLoadTask as the topic to fetch; reloadPois sets it before starting the task.
	 */
	long trackId;
}
