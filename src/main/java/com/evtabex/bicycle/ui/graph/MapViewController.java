/*
 * Drives one map view through five modes: idle 0, workout 1, playback 2, route 3 and traffic 4,
 * each on its own lazily inflated layout. changeMode is the state machine. From idle, a request of
 * 1, 2, 7 or 8 binds that layout's map view and rebuilds its overlay list; in the other modes,
 * requests act within the current mode. Requests also arrive through the event handler (timer
 * event 2 becomes request 3, and the location overlay's delayed event 4 becomes request 5) and
 * through handleEvent. onResume and onPause gate those events through resumed and start or cancel
 * the 15 s refresh timer.
 */
package com.evtabex.bicycle.ui.graph;

import android.content.Context;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.baidu.mapapi.map.Symbol;
import com.baidu.mapapi.map.TextItem;
import com.baidu.mapapi.map.TextOverlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.EndoEvent;
import com.evtabex.bicycle.service.GeoLocation;
import com.evtabex.bicycle.service.LocationService;
import com.evtabex.bicycle.service.PointOfInterest;
import com.evtabex.bicycle.service.PoiManager;
import com.evtabex.bicycle.service.Workout;
import com.evtabex.bicycle.service.WorkoutService;
import com.evtabex.bicycle.ui.BuddyPointOverlay;
import com.evtabex.bicycle.ui.EndoMapActivity;
import com.evtabex.bicycle.ui.LocationSelectListener;
import com.evtabex.bicycle.ui.PointOfInterestListener;
import com.evtabex.bicycle.ui.RouteManager;
import com.evtabex.bicycle.ui.TrackFeedPointOverlay;
import com.evtabex.bicycle.ui.TrafficInfoPointOverlay;
import com.evtabex.bicycle.utils.UnitSystem;

import java.util.Iterator;
import java.util.List;
import java.util.Timer;

public final class MapViewController {
    private static int maxZoomLevel = 21;
    /**
     * Zoom that applyZoom uses while the location overlay has no fix.
     */
    private static int defaultZoomLevel = 13;

    /**
     * Mode values held in mode. The inner switches of changeMode use separate request numbers, so
     * request 7 enters MODE_ROUTE and request 8 enters MODE_TRAFFIC.
     */
    private static final int MODE_TRAFFIC = 4;
    private static final int MODE_IDLE = 0;

    /**
     * Rebound to the map_view of whichever layout the current mode shows, and overlays is reset
     * alongside it.
     */
    public FixMapView mapView;
    EndoMapActivity activity = null;
    private static final int MODE_ROUTE = 3;
    private Handler idleHandler;
    /**
     * Carries timer and delayed-task events to MapEventHandler, which ignores them unless resumed.
     * It also runs the posted hideZoomTask.
     */
    final Handler eventHandler;
    private View routeView;


    /**
     * Created on the first entry into workout mode and kept across mode changes. clearMapOverlays
     * only empties the list, so the panel is added again on each entry.
     */
    private BuddyPointOverlay nearbyPanel;
    private Runnable hideZoomTask;
    private ImageView modeButton;
    private GraphController workoutPanel;
    
    private TrackFeedPointOverlay locationOverlay;
    
    private static final int MODE_WORKOUT = 1;
    private static final int MODE_PLAYBACK = 2;
    private List overlays;
    /**
     * Keeps the goal route overlay in step with the goal type: types 3, 6 and 7 need it, and any
     * other type removes it. For example, after clearMapOverlays nulls routeOverlay, goal type 6
     * builds a new red route overlay, and switching to type 1 later removes and clears it.
     */
    private void updateRouteOverlay() {
        boolean showRoute = AppSettings.getGoalType() == 3
                || AppSettings.getGoalType() == 6
                || AppSettings.getGoalType() == 7;
        if (showRoute && routeOverlay == null) {
            routeOverlay = new TrackOverlay(activity, mapView, R.color.RouteRed, R.color.RouteRedLight);
            overlays.add(routeOverlay);
        } else if (!showRoute && routeOverlay != null) {
            overlays.remove(routeOverlay);
            routeOverlay.clearRoute();
            routeOverlay = null;
        }
    }
    /**
     * Creates a fresh location overlay in compass mode and starts tracking. clearMapOverlays stops
     * and drops the previous one, so callers clear first.
     */
    private void initMyLocation() {
        myLocationOverlay = new LocationOverlay(activity, mapView);
        myLocationOverlay.setCompassMode(true);
        myLocationOverlay.startTracking();
        overlays.add(myLocationOverlay);
    }
    private RouteManager poiItemsOverlay;
    /**
     * Schedules only when no timer exists, so the two calls made on entering workout mode leave a
     * single timer. The first tick comes after 500 ms, then one every 15000 ms, each posting event
     * 2 (request 3).
     */
    private void startRefreshTimer() {
        // Start the periodic refresh timer
        try {
            if (refreshTimer == null) {
                refreshTimer = new Timer();
                refreshTimer.schedule(new PeriodicRefreshTask(this), 500L, 15000);
            }
        } catch (IllegalArgumentException e1) {
            e1.toString();
        }
    }
    LinearLayout zoomLayout;
    /**
     * Removing the pending hide before posting it restarts the 2.5 s countdown on each zoom or
     * tap, instead of queuing several hides.
     */
    final void scheduleZoomHide() {
    	eventHandler.removeCallbacks(hideZoomTask);
    	eventHandler.postDelayed(hideZoomTask, 2500);
    	int zoomLevel = (int) mapView.getZoomLevel();
 	   String.valueOf(zoomLevel);
    }
    GestureDetector gestureDetector;
    /**
     * Enters playback mode on the map layout. mode is set first because showWorkoutPanel builds
     * the graph panel only for mode 2. Clearing before creating leaves the fresh track and feed
     * overlays as the only ones in the list.
     */
    private void initMapMode() {
        mode = MODE_PLAYBACK;
        getMapLayout();
        bindModeButton(mapLayout);
        mapView = (FixMapView) mapLayout.findViewById(R.id.map_view);
        mapView.setOnTouchListener(new MapTouchListener(this));
        overlays = mapView.getOverlays();
        mapView.setClickable(true);
        mapView.setEnabled(true);
        mapView.setSatellite(AppSettings.getMapMode() == 1);
        mapView.setTraffic(false);
        mapView.setBuiltInZoomControls(false);
        clearMapOverlays();
        createTpoOverlay();
        createLocationOverlay();
        applyZoom();
        showWorkoutPanel(mapLayout, mode);
    	
	}
    
    
    /**
     * Enters traffic mode. clearMapOverlays keeps trafficOverlay, so ensureTrafficOverlay re-adds
     * the same instance. initMyLocation must come before bindMyLocationListener and applyZoom,
     * which both read myLocationOverlay. centerOnLocation acts only in mode 1, so here it leaves
     * the map where it is.
     */
    private void initTrafficMode() {
    	mode = MODE_TRAFFIC;
    	getTrafficLayout();
    	bindModeButton(trafficView);
    	mapView = (FixMapView)trafficView.findViewById(R.id.map_view);
    	overlays = mapView.getOverlays();
    	mapView.setClickable(true);
    	mapView.setEnabled(true);
    	mapView.setSatellite(AppSettings.getMapMode() == 1);
    	mapView.setTraffic(false);
    	mapView.setBuiltInZoomControls(false);
    	clearMapOverlays();
    	ensureTrafficOverlay();
    	initMyLocation();
    	bindMyLocationListener();
    	applyZoom();
    	centerOnLocation();
    	
    	
    }
    /**
     * Also run from the constructor, when overlays is still null; there only the mode and the
     * timer are reset.
     */
    private void resetMode() {
        mode = MODE_IDLE;
        cancelRefreshTimer();
        clearMapOverlays();
    }
    /**
     * A cancelled Timer cannot schedule again, so the field is nulled to let startRefreshTimer
     * build a new one.
     */
    private void cancelRefreshTimer() {
        if(refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer.purge();
            refreshTimer = null;
        }
    }
    /**
     * Loads the goal workout into the route overlay without a graph panel. It is skipped when
     * there is no route overlay or the goal id is 0 or less, and lastRequestTime records the
     * settings version at request time.
     */
    private void requestTrackLoad() {
        // Load the route track
        if (routeOverlay != null && AppSettings.getGoalWorkoutId() > 0) {
            lastRequestTime = AppSettings.getSettingsVersion();
            GraphLoaderManager.getInstance(activity).loadByTime(AppSettings.getGoalWorkoutId(), this,
                    null, routeOverlay, false);
        }
    }
    private long lastRequestTime = -1;
    /**
     * Gives the location overlay a DelayedRefreshTask. When run, it posts event 4, which in
     * workout mode becomes request 5: re-apply the zoom and recenter.
     */
    private void bindMyLocationListener() {
        if (myLocationOverlay != null) {
            myLocationOverlay.setPendingAction(new DelayedRefreshTask(this));
        }
    }
    private int mode = MODE_IDLE;
    /**
     * Example: with no fix it sets 13, and once the location overlay reports a location it uses
     * the zoom saved by onPause, such as 16.
     */
    private void applyZoom() {
        if (mapView != null && mapView.getController() != null) {
            int zoomLevel = defaultZoomLevel;
            if (myLocationOverlay != null && myLocationOverlay.getMyLocation() != null) {
                // We have a location, so we can use our stored zoom level.
                zoomLevel = AppSettings.getWorkoutZoomLevel();
            }
            mapView.getController().setZoom(zoomLevel);
        }
    }
    /**
     * Acts only in mode 1. It skips a last point whose latitude or longitude is zero, while
     * centerOnTrack skips only when both are zero.
     */
    private void centerOnLocation() {
        boolean isWorkout = mode == MODE_WORKOUT;
        if (isWorkout) {
            LocationService.getInstance();
            GeoPoint lastGeoPoint = LocationService.getLastGeoPoint();
            if (mapView != null && mapView.getController() != null
                    && lastGeoPoint != null) {
                if (lastGeoPoint.getLatitudeE6() != 0 && lastGeoPoint.getLongitudeE6() != 0) {
                    mapView.getController().animateTo(lastGeoPoint);
                }
            }
        }
    }

    private LocationOverlay myLocationOverlay;
    /**
     * Removes and nulls the POI marker, POI item and distance-label overlays. clearMapOverlays
     * empties the list but leaves these fields set, so this is what lets refreshPoiOverlays start
     * over. Refresh failures are only printed.
     */
    private void clearOverlays() {
        if (poiMarkerOverlay != null) {
            overlays.remove(poiMarkerOverlay);
            poiMarkerOverlay = null;
        }
        if (poiItemsOverlay != null) {
            overlays.remove(poiItemsOverlay);
            poiItemsOverlay = null;
        }
        if (textOverlay != null) {
            overlays.remove(textOverlay);
            textOverlay = null;
        }
        try {
            mapView.refresh();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private PointOfInterestOverlay poiMarkerOverlay;

	private long workoutId;

	private boolean workoutViewPending;

	private View mapLayout;

	private boolean mapViewCreated;

	private View workoutView;

	private boolean workoutViewInflated;

	private TrackOverlay tpoOverlay;

	private View trafficView;

	private boolean routeViewCreated = false;

	private TrafficInfoPointOverlay trafficOverlay;

	private TrackOverlay routeOverlay;
	/**
	 * Both handlers are built here, so they bind to the creating thread's looper. resetMode starts
	 * the controller idle with no timer, and the graph-box offset is the box height plus its
	 * bottom margin.
	 */
	public MapViewController(EndoMapActivity endoMapActivity) {
        activity = endoMapActivity;
        eventHandler = new MapEventHandler(this);
        idleHandler = new NoOpHandler(this);
        resetMode();
        workoutPanel = new GraphController(activity, this);
        mapMeasureMargin = activity.getResources().getDimension(R.dimen.mapMeasureMargin);
        graphBoxOffset = activity.getResources().getDimension(R.dimen.GraphBoxHeight)
                + activity.getResources().getDimension(R.dimen.GraphBoxMarginBottom);
        controlButtonsMargin = activity.getResources().getDimension(R.dimen.controlButtonsMargin);
        buttonContainerHeight = activity.getResources().getDimension(R.dimen.buttonContainerHeight);
    }
    boolean resumed = false;
    private Timer refreshTimer;
    private Workout workout;
    private float mapMeasureMargin;
    private float graphBoxOffset;
    private float controlButtonsMargin;
    private float buttonContainerHeight;

	/**
	 * Turns follow (compass) mode on or off. Only turning it on recenters, and that takes effect
	 * only in mode 1.
	 */
	public void setMyLocationEnabled(boolean b) {
		if (myLocationOverlay != null) {
			myLocationOverlay.setCompassMode(b);
			if (b)
				centerOnLocation();
		}
	}

	/**
	 * With no location overlay it reports following, which lets request 3 in workout mode
	 * recenter.
	 */
	public boolean isFollowingLocation() {
		return myLocationOverlay != null ? myLocationOverlay.isCompassMode()
				: true;
	}

	/**
	 * isWorkoutMode is true only in playback mode (2). For the active track overlay it zooms to
	 * that overlay's span when either value is positive, and otherwise to the overlay's initial
	 * zoom; span values 0 and 0 fall back to getInitialZoom.
	 */
	public void zoomToFit() {
		int maxSpeed;
		int maxAccuracy;
		if (isWorkoutMode() && mapView != null && tpoOverlay != null
				&& mapView.getController() != null) {
			maxSpeed = tpoOverlay.getSpeed();
			maxAccuracy = tpoOverlay.getAccuracy();
			if (maxSpeed > 0 || maxAccuracy > 0)
				mapView.getController().zoomToSpan(maxSpeed, maxAccuracy);
			else
				mapView.getController().setZoom(tpoOverlay.getInitialZoom());
		}
		if (isRouteMode() && mapView != null && routeOverlay != null
				&& mapView.getController() != null) {
			maxSpeed = routeOverlay.getSpeed();
			maxAccuracy = routeOverlay.getAccuracy();
			if (maxSpeed > 0 || maxAccuracy > 0)
				mapView.getController().zoomToSpan(maxSpeed, maxAccuracy);
			else
				mapView.getController().setZoom(
						routeOverlay.getInitialZoom());
		}
	}

	private boolean isRouteMode() {
		return mode == MODE_ROUTE;
	}

	/**
	 * Animates to the track overlay's location in playback or route mode. A point with both
	 * coordinates zero counts as unset and is skipped.
	 */
	public void centerOnTrack() {
		GeoPoint point = null;
		if (isWorkoutMode()) {
			if (tpoOverlay != null) {
				point = tpoOverlay.getLocation();
			}
			if (mapView != null && mapView.getController() != null && point != null
					&& (point.getLatitudeE6() != 0 || point.getLongitudeE6() != 0)) {
				mapView.getController().animateTo(point);
			}
		}
		if (isRouteMode()) {
			if (routeOverlay != null) {
				point = routeOverlay.getLocation();
			}
			if (mapView != null && mapView.getController() != null && point != null
					&& (point.getLatitudeE6() != 0 || point.getLongitudeE6() != 0)) {
				mapView.getController().animateTo(point);
			}
		}
	}

	/**
	 * The marker overlay for track points, created on first use.
	 */
	RouteManager getLocationOverlay() {
		// Shares poiItemsOverlay with refreshPoiOverlays. It returns the existing POI item
		// overlay, or creates one and adds it to the list.
		if (poiItemsOverlay == null) {
			poiItemsOverlay = new RouteManager(this.activity, mapView);
			this.overlays.add(poiItemsOverlay);
		}
		return poiItemsOverlay;
	}

	public void refreshMap() {
		mapView.invalidate();
	}

	/**
	 * Setting resumed to false makes MapEventHandler drop queued events. The zoom is saved only
	 * while a location overlay exists, for applyZoom to reuse. The pending hide is dropped and the
	 * timer cancelled; onResume restarts the timer.
	 */
	public void onPause() {
		resumed = false;
		if (myLocationOverlay != null) {
			myLocationOverlay.stopTracking();
			AppSettings.setWorkoutZoomLevel((int) mapView.getZoomLevel());
		}
		if (nearbyPanel != null) {
			nearbyPanel.unsubscribe();
		}
		if (trafficOverlay != null) {
			trafficOverlay.stopUpdates();
		}
		if (eventHandler != null && hideZoomTask != null) {
			eventHandler.removeCallbacks(hideZoomTask);
		}
		if (mapView != null)
			mapView.onPause();
		cancelRefreshTimer();
		
	}

	/**
	 * mapView is nulled after destroy, so the null checks in onPause, onResume, centerMap and the
	 * zoom helpers skip it afterwards.
	 */
	public void onDestroy() {
		resumed = false;
		if (mapView != null) {
			mapView.destroy();
			mapView = null;
		}
	}

	/**
	 * Restarts what onPause stopped: the map view, tracking, the nearby subscription unless
	 * location is off, traffic updates and the refresh timer.
	 */
	public void onResume() {
		resumed = true;
		if (mapView != null)
			mapView.onResume();
		if (myLocationOverlay != null) {
			myLocationOverlay.startTracking();
		}
		if (nearbyPanel != null
				&& AppSettings.getLocationMode() != R.string.strLocOff) {
			nearbyPanel.subscribe();
		}
		if (trafficOverlay != null) {
			trafficOverlay.startUpdates();
		}
		// Here isWorkoutMode means playback. A start at 31.2, 121.5 degrees becomes
		// GeoPoint(31200000, 121500000). A start with a coordinate of 0 or below falls to
		// centerOnLocation, which does nothing outside mode 1.
		if (isWorkoutMode()) {
			Workout workout = getCurrentWorkout();
			if (workout != null && workout.getStartLat() > 0.0
					&& workout.getStartLon() > 0.0) {
				centerMap(new GeoPoint((int) (workout.getStartLat() * 1E6),
						(int) (workout.getStartLon() * 1E6)));
			} else {
				centerOnLocation();
			}
		}
		startRefreshTimer();
	}

	public void refreshPois() {
		refreshPoiOverlays();
	}

	/**
	 * Removes only the POI overlays; the goal route overlay is left in place.
	 */
	public void hideRoute() {
		clearOverlays();
	}

	public void showRoute() {
		refreshPoiOverlays();
	}

	public void clearAll() {
		clearOverlays();
	}

	/**
	 * Inflated once and cached for later traffic-mode entries.
	 */
	public View getTrafficLayout() {
		if (trafficView == null) {
			LayoutInflater layoutInflater = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View inflatedView = (LinearLayout) layoutInflater.inflate(R.layout.traffic_map_view,
					null);
			trafficView = inflatedView;
		}
		return trafficView;
	}

	/**
	 * Inflated once, and the zoom controls and gesture detector are bound only on that first
	 * inflation.
	 */
	public View getMapLayout() {
		if (mapLayout == null) {
			LayoutInflater layoutInflater = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			mapLayout = (LinearLayout) layoutInflater.inflate(R.layout.map,
					null);
			mapViewCreated = true;
			bindZoomControls(mapLayout);
		}
		return mapLayout;
	}

	/**
	 * Not every layout has a MapModeButton, so a layout without one is left as is.
	 */
	private void bindModeButton(View view) {
		modeButton = (ImageView) view.findViewById(R.id.MapModeButton);
		if (modeButton != null) {
			modeButton.setVisibility(View.VISIBLE);
			modeButton.setOnClickListener(new ModeButtonClickListener(this));
		}
	}

	/**
	 * Flips the stored map mode between 1 (satellite) and 0 and applies it to the current map
	 * view. Each mode entry reads the stored value, so the choice carries over.
	 */
	public void toggleSatellite() {
		boolean satMode = AppSettings.getMapMode() == 1;
		// 如果目前是地图模式
		AppSettings.setMapMode(satMode ? 0 : 1);
		if (mapView != null) {
			mapView.setSatellite(!satMode);
		}
	}

	public View getWorkoutLayout() {
		if (workoutView == null) {
			LayoutInflater layoutInflater = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			workoutView = layoutInflater.inflate(R.layout.workout_map_view,
					null);
			workoutViewInflated = true;
			workoutViewPending = true;
			bindZoomControls(workoutView);
		}
		return workoutView;
	}

	/**
	 * Replaces the shared gestureDetector, zoomLayout and hideZoomTask with ones for this layout.
	 * Each layout binds only on its first inflation, so these fields belong to the most recently
	 * inflated layout. All three mode touch listeners feed this same detector.
	 */
	private void bindZoomControls(View view) {
		gestureDetector = new GestureDetector(activity,
				new MapGestureListener(this));
		zoomLayout = (LinearLayout) view.findViewById(R.id.zoomLayout);
		hideZoomTask = new HideZoomRunnable(this);
		ImageButton plusButton = (ImageButton) zoomLayout
				.findViewById(R.id.plus);
		plusButton.setOnClickListener(new ZoomInClickListener(this));
		ImageButton minusButton = (ImageButton) zoomLayout
				.findViewById(R.id.minus);
		minusButton.setOnClickListener(new ZoomOutClickListener(this));
	}

	/**
	 * Requests mode 1 (workout), which takes effect only from idle.
	 */
	public void showRouteMode() {
		changeMode(MODE_WORKOUT);
	}

	/**
	 * Request 8 enters traffic mode, again only from idle.
	 */
	public void showTrafficMode() {
		changeMode(8);
	}

	public BuddyPointOverlay getNearbyPanel() {
		return nearbyPanel;
	}

	public TrafficInfoPointOverlay getTrafficOverlay() {
		return trafficOverlay;
	}
	
	/**
	 * The outer switch is the current mode and the inner switch is the request. From idle,
	 * requests 1, 8, 2 and 7 enter workout, traffic, playback and route. In the other modes only
	 * the listed requests do anything, and the rest are ignored.
	 */
	void changeMode(int newMode) {
		try {
			switch (mode) {
			case MODE_IDLE:
				switch (newMode) {
				case MODE_WORKOUT:
					mode = MODE_WORKOUT;
					// 获取布局
					getWorkoutLayout();
					startRefreshTimer();
					bindModeButton(workoutView);
					mapView = (FixMapView) workoutView.findViewById(R.id.map_view);
					mapView.setOnTouchListener(new WorkoutTouchListener(this));
					overlays = mapView.getOverlays();
					// 初始化地图该有的东西
					mapView.setClickable(true);
					mapView.setEnabled(true);
					mapView.setSatellite(AppSettings.getMapMode() == 1);
					mapView.setTraffic(false);
					mapView.setBuiltInZoomControls(false);
					// Clearing after taking the new view's list removes overlays left from an
					// earlier entry before the fresh ones are added.
					clearMapOverlays();
					initMyLocation();
					// The traffic overlay is added only for default sport 201.
					if (AppSettings.getDefaultSport() == 201) {
						ensureTrafficOverlay();
					}
					// The clear nulled routeOverlay, so this rebuilds it for route goal types
					// before requestTrackLoad reads it.
					updateRouteOverlay();
					createTpoOverlay();
					createLocationOverlay();
					if (nearbyPanel == null) {
						nearbyPanel = new BuddyPointOverlay(activity, mapView);
						nearbyPanel.setChannel("nearby");
						nearbyPanel.enableAutoZoom();
						nearbyPanel.setTapListener(new ProfileOpenListener(
								this));
					}
					// Added on every entry because the clear above emptied the list.
					overlays.add(nearbyPanel);
					requestTrackLoad();
					bindMyLocationListener();
					refreshPois();
					applyZoom();
					centerOnLocation();
					startRefreshTimer();
                    // Compass margins of 30 and 110 dp, converted to pixels for this screen.
                    int compassX = GraphUiHelper.dpToPx(activity, 30);
                    int compassY = GraphUiHelper.dpToPx(activity, 110);
                    mapView.getController().setCompassMargin(compassX, compassY);
					
					break;
				case 8:
					initTrafficMode();
					break;
				case MODE_PLAYBACK: // 显示路线信息
					initMapMode();
					break;
				// Request 7 enters route mode (3) on the lazily inflated route layout.
				case 7:
					mode = MODE_ROUTE;
					if (routeView == null) {
						LayoutInflater layoutInflater = (LayoutInflater) activity
								.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
						routeView = (LinearLayout) layoutInflater.inflate(
								R.layout.route_map_view, null);
						routeViewCreated = true;
						bindZoomControls(routeView);
					}
					View shownView = routeView;
					bindModeButton(routeView);
					mapView = (FixMapView) routeView.findViewById(R.id.map_view);
					mapView.setOnTouchListener(new RouteTouchListener(this));
					overlays = mapView.getOverlays();
					mapView.setClickable(true);
					mapView.setEnabled(true);
					boolean satellite = AppSettings.getMapMode() == 1;
					mapView.setSatellite(satellite);
					mapView.setTraffic(false);
					mapView.setBuiltInZoomControls(false);
					// mode is 3 here and showWorkoutPanel builds the panel only for 2, so
					// panelShown is false and the load below gets no graph controller.
					boolean panelShown = showWorkoutPanel(routeView, mode);
					clearMapOverlays();
					updateRouteOverlay();
					// The route shown is the goal's, loaded into the goal's route overlay as
					// requestTrackLoad does; without that overlay nothing is loaded.
					workoutId = routeOverlay != null ? AppSettings.getGoalWorkoutId() : 0;
					long loadId = workoutId;
					GraphController graphController = panelShown ? workoutPanel
							: null;
					GraphLoaderManager.getInstance(activity).loadByTime(loadId,
							this, graphController, routeOverlay, true);
					break;
				}
				break;
			// Workout mode: request 0 leaves it, 3 comes from the periodic timer, 4 clears the
			// recorded track, 5 comes from the location overlay's delayed task, and 6 comes from
			// event 58.
			case MODE_WORKOUT:
				switch (newMode) {
				case MODE_IDLE:
					cancelRefreshTimer();
					clearMapOverlays();
					resetMode();
					break;
				case 3:
					GraphLoaderManager.getInstance(activity).loadByWorkout(
							getCurrentWorkout(), this, null, tpoOverlay, false,
							false, false);
					// Recentering is skipped only when not following, locations are shown, and the
					// nearby panel holds a non-empty list on a channel other than "nearby", such
					// as the "jids" channel set by selectLocation.
					if (isFollowingLocation() || !AppSettings.showLocations
							|| nearbyPanel == null
							|| nearbyPanel.getChannel().equals("nearby")
							|| nearbyPanel.getLocations().isEmpty()) {
						centerOnLocation();
					}
					break;
				case 4:
					if (tpoOverlay != null) {
						tpoOverlay.clearRoute();
					}
					mapView.invalidate();
					break;
				case 5:
					applyZoom();
					centerOnLocation();
					break;
				case 6:
					updateRouteOverlay();
					requestTrackLoad();
					mapView.invalidate();
					break;
				}
				break;
			case MODE_PLAYBACK:
				switch (newMode) {
				case MODE_IDLE:
					clearMapOverlays();
					resetMode();
					break;
				// Requesting playback again clears and rebuilds it, which is how setWorkout shows
				// a new workout.
				case MODE_PLAYBACK:
					clearMapOverlays();
					initMapMode();
					break;
				// The first timer tick after onResume lands here. It loads the workout track with
				// the graph panel and cancels the timer, so playback loads once per resume.
				case 3:
					Workout currentWorkout = getCurrentWorkout();
					GraphLoaderManager.getInstance(activity).loadByWorkout(currentWorkout,
							this, workoutPanel, tpoOverlay, true, true, true);
					cancelRefreshTimer();
					break;
				}
				break;
			case MODE_TRAFFIC:
				switch (newMode) {
				// In traffic mode, request 0 rebuilds traffic mode instead of returning to idle,
				// so mode stays 4.
				case MODE_IDLE:
					clearMapOverlays();
					initTrafficMode();
					break;
				}
				break;
			case MODE_ROUTE:
				switch (newMode) {
				case MODE_IDLE:
					clearMapOverlays();
					resetMode();
					break;
				}
				break;
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Empties the list, tolerating one that refuses clear, then stops and drops the location,
	 * track, route and feed overlays. nearbyPanel, trafficOverlay and the POI overlay fields stay
	 * referenced so they can be re-added.
	 */
	private void clearMapOverlays() {
		if (overlays != null) {
			try {
				overlays.clear();
			} catch (UnsupportedOperationException e) {
			}
		}
		if (myLocationOverlay != null) {
			myLocationOverlay.stopTracking();
			myLocationOverlay = null;
		}
		if (tpoOverlay != null) {
			tpoOverlay.clearRoute();
			tpoOverlay = null;
		}
		if (routeOverlay != null) {
			routeOverlay.clearRoute();
			routeOverlay = null;
		}
		if (locationOverlay != null) {
			locationOverlay.clearSelection();
			locationOverlay = null;
		}
	}
	/**
	 * Mode 1 uses the live workout from WorkoutService and mode 2 the one given to setWorkout; any
	 * other mode gives null.
	 */
	private Workout getCurrentWorkout() {
		Workout crtWorkout = null;
		switch (mode) {
		case MODE_WORKOUT:
			crtWorkout = WorkoutService.getInstance() != null ? WorkoutService.getInstance().workout
					: null;
			break;
		case MODE_PLAYBACK:
			crtWorkout = this.workout;
			break;
		}
		return crtWorkout;
	}
	/**
	 * True only in mode 2 (playback); callers use it to act on tpoOverlay.
	 */
	private boolean isWorkoutMode() {
		return mode == MODE_PLAYBACK;
	}

	/**
	 * Points the shared graph panel at the view, then initializes and updates it, only for mode 2.
	 * It returns whether it did so.
	 */
	private boolean showWorkoutPanel(View view, int myMode) {
		boolean shown = false;
		if (myMode == MODE_PLAYBACK) {
			workoutPanel.rootView = view;
			workoutPanel.mode = myMode;
			workoutPanel.init();
			workoutPanel.update();
			shown = true;
		}
		return shown;
	}
	/**
	 * One traffic overlay is reused across entries, and the contains check keeps it from being
	 * listed twice.
	 */
	private void ensureTrafficOverlay() {
		if (trafficOverlay == null) {
			trafficOverlay = new TrafficInfoPointOverlay(activity, mapView);
		}
		if (!overlays.contains(trafficOverlay)) {
			overlays.add(trafficOverlay);
		}

	}
	/**
	 * Each call builds a new track overlay. Callers run clearMapOverlays first, which clears the
	 * previous one.
	 */
	private void createTpoOverlay() {
		tpoOverlay = new TrackOverlay(activity, mapView, R.color.TpoColor, R.color.TpoLap);
		overlays.add(tpoOverlay);
	}
	private void createLocationOverlay() {
		locationOverlay = new TrackFeedPointOverlay(activity, mapView);
		overlays.add(locationOverlay);
	}
	public TrackFeedPointOverlay getTrackFeedOverlay() {
		return locationOverlay;
	}
	/**
	 * Skips when the map view has been destroyed or the point is null.
	 */
	public void centerMap(GeoPoint geoPoint) {
		if (mapView != null && mapView.getController() != null
				&& geoPoint != null) {
			mapView.getController().animateTo(geoPoint);
		}
	}

	/**
	 * Every event goes to the nearby panel first. Then event 11 returns to idle, and event 58
	 * becomes request 6, which only workout mode handles.
	 */
	public void handleEvent(EndoEvent src) {
		String string = "开始处理事件:" + src.getEventId();
		if (nearbyPanel != null) {
			nearbyPanel.handleEvent(src);
		}
		switch (src.getEventId()) {
		case 11:
			changeMode(MODE_IDLE);
			break;
		case 58:
			changeMode(6);
			break;
		}

	}

	/**
	 * Has no effect until a traffic overlay exists, that is, after traffic mode or a workout entry
	 * with sport 201.
	 */
	public void onTrafficInfo(PointOfInterestListener pointOfInterestListener) {
		if(trafficOverlay != null){
			
			trafficOverlay.setListener(pointOfInterestListener);
			
		}

	}

	public void setNearbyTapListener(LocationSelectListener listener) {
		if (nearbyPanel != null) {
			nearbyPanel.setTapListener(listener);
		}
	}

	/**
	 * Switches the nearby panel to the "jids" channel, which lets request 3 leave the map off the
	 * user's location when not following.
	 */
	public void selectLocation(GeoLocation geoLocation) {
		if (nearbyPanel != null) {
			nearbyPanel.setChannel("jids");
			nearbyPanel.saveLocation(geoLocation);
		}
	}

	/**
	 * Stores the workout for getCurrentWorkout and requests playback. That request acts from idle,
	 * or from playback as a rebuild; in other modes only the stored workout changes.
	 */
	public void setWorkout(Workout workout) {
		this.workout = workout;
		changeMode(MODE_PLAYBACK);
	}

	/**
	 * Rebuilds the POI overlays from PoiManager after clearOverlays. With no POIs the map stays
	 * clear of them.
	 */
	public void refreshPoiOverlays() {
        clearOverlays();
        List pois = PoiManager.getInstance().getPois();
        if(pois != null && pois.size() != 0) {
            boolean hasPaths = false;
            Iterator iterator = pois.iterator();

            while(iterator.hasNext()) {
                PointOfInterest interest = (PointOfInterest)iterator.next();
                if(interest.getPaths() != null) {
                    hasPaths = true;
                    break;
                }
            }

            // The marker overlay is added only when at least one POI has paths. The item overlay
            // and labels are built for any non-empty list.
            if(hasPaths) {
                poiMarkerOverlay = new PointOfInterestOverlay(this.activity, mapView);
                poiMarkerOverlay.setPointsOfInterest(pois);
                this.overlays.add(poiMarkerOverlay);
            }

            poiItemsOverlay = new RouteManager(this.activity, mapView);
            poiItemsOverlay.setTapListener(new NoOpPoiListener(this));
            this.overlays.add(poiItemsOverlay);
            poiItemsOverlay.addPoints(pois);
            textOverlay = new TextOverlay(mapView);
            // Labels carry the running total of POI distances. Distances 0, 1.5 and 2.0 km give no
            // label for the first POI, then 1.5 and 3.5, each formatted and suffixed by the
            // default unit system. A POI is labelled only while the total is nonzero.
            double trail = 0.0D;
            Iterator distance = pois.iterator();

            while(distance.hasNext()) {
                PointOfInterest poiDistance = (PointOfInterest)distance.next();
                TextItem item = new TextItem();
                item.pt = poiDistance.getGeoPoint();
                trail += poiDistance.getDistanceKm();
                if(trail != 0.0D) {
                    item.text = String.valueOf(UnitSystem.createDefault().formatValue((float)trail)) + UnitSystem.createDefault().getShortLabel(this.activity);
                    item.fontColor = new Symbol().new Color(this.activity.getResources().getColor(R.color.red));
                    item.align = 2;
                    item.fontSize = GraphUiHelper.dpToPx(this.activity, 12);
                    textOverlay.addText(item);
                }
            }

            this.overlays.add(textOverlay);

            try {
                mapView.refresh();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
	 private TextOverlay textOverlay;
}
