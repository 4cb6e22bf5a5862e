/*
 * Lets the user pick places on a Baidu map, collect them as route points in a RouteManager
 * overlay, and hand them back to the calling activity. onCreate builds the map, the overlays and
 * the search engine, loads any "points" passed in the intent and, in mode 0, wires up the popup
 * menu, the tap listener and the confirm button. The static helpers take the activity as a
 * parameter and work on its fields directly. Route loading runs on a worker thread:
 * searchRouteSegments issues one walking search per uncached segment, blocks on lock until
 * notifyLock wakes it, and then reports to handler by message code. Places found through
 * AddressSelectorForSearch come back through onActivityResult with request code 2, and edited
 * points come back with request code 1.
 */
package com.evtabex.bicycle.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.provider.SearchRecentSuggestions;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.PoiOverlay;
import com.baidu.mapapi.search.MKPlanNode;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.evtabex.bicycle.BicycleApplication;
import com.evtabex.bicycle.MapGeneralListener;
import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.LocationService;
import com.evtabex.bicycle.providers.SearchSuggestionProvider;
import com.evtabex.bicycle.service.TopicManager;
import com.evtabex.bicycle.service.PointOfInterest;
import com.evtabex.bicycle.ui.graph.LocationOverlay;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddressSelectorForMap extends MyActivity {
    PopupWindow popupWindow;
    View popupMenuView;
    /**
     * Holds the chosen route points. It is added to the overlay list after all other overlays, and
     * cached segment overlays are inserted at its index so that they sit just before it.
     */
    RouteManager routeManager;
    MapController mapController;
    /**
     * 地图View
     */
    MapView mapView;
    private LocationOverlay locationOverlay;
    private Drawable startIcon;
    /**
     * Set to the last known location in mode 0. The popup menu's add actions use it as the new
     * point's position and do nothing while it is null.
     */
    public GeoPoint currentPoint;
    /**
     * System variables
     */
    private final String logTag = "ManualWorkoutRouteActivity";
    public final int requestCodeAdd = 10001;
    public final int requestCodeEdit = 10002;
    public final int requestCodeMap = 10004;
    public final int requestCodeSearch = 10003;

    public final int requestCodeRoute = 10005;

    PoiOverlay poiOverlay = null;

    /**
     * loadRoute refuses to start a loader while this equals 3.
     */
    private int state = 1;
    PointOfInterest selectedPoi;
    /**
     * Read from the "mode" extra. 0 turns on the full selection UI; any other value only shows the
     * route and hides center_layout.
     */
    int mode = 0;
    /**
     * Static, so every instance shares one dialog slot: showProgress overwrites it and
     * dismissProgress clears it.
     */
    private static ProgressDialog progressDialog;

    private String searchQuery;

    private SearchListener searchListener = new SearchListener(this);

    MKSearch searchEngine;

    /**
     * Does nothing when no dialog is showing. An exception from dismiss is printed and swallowed,
     * and the field is cleared only after dismiss succeeds.
     */
    public static void dismissProgress() {
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        // Tracking stops and the map view pauses before the superclass call; onResume undoes both
        // in the reverse order.
        if (locationOverlay != null) {
            // 停止定位
            locationOverlay.stopTracking();
        }

        if (mapView != null) {
            mapView.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        // 重新绘制加载地图
        if (mapView != null) {
            mapView.onResume();
        }
        if (locationOverlay != null) {
            // 定位自己的位置
            locationOverlay.startTracking();
        }
        super.onResume();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.manual_entry_route);
        // The map manager lives on BicycleApplication and is created only once; MKSearch.init
        // below needs it.
        if (BicycleApplication.mapManager == null) {
            BicycleApplication.mapManager = new BMapManager(this);
            BicycleApplication.mapManager.init(
                    new MapGeneralListener());
        }

        long mt = System.currentTimeMillis();
        StringBuffer sb = new StringBuffer(256);
        sb.append("初始化地图用时: ").append(System.currentTimeMillis() - mt);

        mapView = (MapView) findViewById(R.id.map_view);
        mapView.setBuiltInZoomControls(true);
        mapView.setClickable(true);
        mapController = mapView.getController();
        overlays = mapView.getOverlays();
        mapController.setZoom(16);

        // 初始化搜索引擎
        searchEngine = new MKSearch();
        // MKSearch calls in this class return at once, and their results are delivered to
        // searchListener.
        searchEngine.init(BicycleApplication.mapManager, searchListener);
        mode = getIntent().getIntExtra("mode", 0);
        TextView tv = (TextView) findViewById(R.id.TitleText);
        tv.setText("位置选择");
        View btnBack = findViewById(R.id.EndoIconContainer);
        if (btnBack != null) {
            btnBack.setOnClickListener(new BackClickListener(this));
        }

        routeManager = new RouteManager(this, mapView);
        // Only mode 0 gets the popup bubble, the popup menu, the location and POI overlays, the
        // confirm button and the tap handling; in other modes locationOverlay stays null.
        if (mode == 0) {
            startIcon = getResources().getDrawable(R.drawable.point_start);
            if (popupView == null) {
                // 初始化气泡PopupView
                popupView = getLayoutInflater().inflate(R.layout.overlay_popup, null);
                // The bubble is attached to the map view hidden and anchored at its bottom centre,
                // so it can be shown later over a tapped point.
                mapView.addView(popupView, new MapView.LayoutParams(
                        MapView.LayoutParams.WRAP_CONTENT, MapView.LayoutParams.WRAP_CONTENT, null,
                        MapView.LayoutParams.BOTTOM_CENTER));
                popupView.setVisibility(View.GONE);
            }
            if (popupMenuView == null) {
                popupMenuView = getLayoutInflater().inflate(
                        R.layout.overlay_popup_menu, null);
                ListView view = (ListView) popupMenuView
                        .findViewById(R.id.listview);
                MapSelectorMenuAdapter adapter = new MapSelectorMenuAdapter(this);
                view.setAdapter(adapter);
                view.setFocusableInTouchMode(true);
            }
            // The location overlay is added first and the POI overlay second; routeManager follows
            // after this branch.
            locationOverlay = new LocationOverlay(this, mapView);
            // 将定位自己位置Overlay添加到地图上
            overlays.add(locationOverlay);
            poiOverlay = new PoiOverlay(this, mapView);
            overlays.add(poiOverlay);
            // 设置地址选择按钮的事件。
            findViewById(R.id.ButtonContainer).setOnClickListener(new MapSelectorClickListener(this));
            ImageView btnIcon = (ImageView) findViewById(R.id.ButtonIcon);
            btnIcon.setImageResource(R.drawable.ic_topbar_confirm);
            btnIcon.setVisibility(View.VISIBLE);

            Resources res = getResources();
            Drawable marker = res.getDrawable(R.drawable.pins);
            LocationService service = LocationService.getInstance();
            currentPoint = service.getLastGeoPoint();


            routeManager.setTapListener(new RouteTapListener(this));
            TextView text = (TextView) findViewById(R.id.from_location);
            text.setClickable(true);
            text.setOnClickListener(new FromLocationClickListener(this));
        } else {
            findViewById(R.id.center_layout).setVisibility(View.GONE);
        }
        // Added after every other overlay. searchRouteSegments looks up its index to insert cached
        // segment overlays in front of it.
        overlays.add(routeManager);

        // Each incoming point is added to the route, and its coordinates are collected for
        // DelayedRouteLoader, which is posted to run 500 ms later.
        if (getIntent().hasExtra("points")) {
            // 输入API的Intent中有路线信息，加载已有的路线信息到overlay中。
            ArrayList<PointOfInterest> points = getIntent()
                    .getParcelableArrayListExtra("points");
            List<GeoPoint> list = new ArrayList<GeoPoint>();
            for (PointOfInterest p : points) {
                routeManager.addPoint(p);
                GeoPoint gp = new GeoPoint(p.getLatitudeE6(), p
                        .getLongitudeE6());
                list.add(gp);
            }
            if (list.size() > 0) {
                handler.postDelayed(new DelayedRouteLoader(this,list), 500);
            }
            // loadRoute starts a loader only if its conditions hold; see loadRoute.
            loadRoute();
        }
        // The pending action is set only when there is a location overlay (mode 0) and the route
        // is still empty.
        if (locationOverlay != null && routeManager.getPoints().size() == 0) {
            locationOverlay
                    .setPendingAction(new MapSelectorCenterRunnable(this));
        }
        // isLoadRouteNode makes finishSelection compute walking segments before returning.
        // isLoadCurrentLoc makes searchRouteSegments start the route at the current location.
        loadRouteNode=this.getIntent().getBooleanExtra("isLoadRouteNode",false);
        loadCurrentLoc=this.getIntent().getBooleanExtra("isLoadCurrentLoc",false);
        findViewById(R.id.btn_searchAdd).setOnClickListener(new SearchAddClickListener(this));

    }

    List overlays;
    private View popupView;

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        searchQuery = intent.getStringExtra("query");
        SearchRecentSuggestions suggestions = new SearchRecentSuggestions(this, "com.evtabex.bicycle.providers.SearchSuggestionProvider", SearchSuggestionProvider.DATABASE_MODE_QUERIES);
        suggestions.saveRecentQuery(searchQuery, null);
        MKPlanNode stNode = new MKPlanNode();
        LocationService locationService = LocationService.getInstance();

        stNode.pt = locationService.getLastGeoPoint();

        MKPlanNode enNode = new MKPlanNode();
        enNode.name = searchQuery;
        searchEngine.drivingSearch(locationService.getCity(), stNode, locationService.getCity(), enNode);

        showProgress(this, "正在搜索: " + searchQuery);
    }

    @Override
    public boolean onSearchRequested() {
        startSearch(null, false, null, false);
        return true;
    }

    /**
     * Starts a MapSelectorLoadRunnable thread only when routeEnabled is set, the route has points,
     * state is not 3, and no earlier loader is still alive.
     */
    final void loadRoute() {
        if (routeEnabled && routeManager != null && routeManager.getPoints().size() > 0 && state != 3
                && (loadThread == null || loadThread.isAlive() == false)) {
            // 启用了路线展示功能，路线中的Point>0，state不为3，且当前没有正在运行的更新线程时，
            // 启动更新线程

            loadThread = new Thread(new MapSelectorLoadRunnable(this));
            loadThread.start();
        }
    }

    /**
     * Request code 2 routes the returned place to the second branch of onActivityResult.
     */
    final void openSearch() {
        Intent destinationSelector = new Intent(this,
                AddressSelectorForSearch.class);
        startActivityForResult(destinationSelector, 2);
    }

    /**
     * Request code 1 makes onActivityResult add the edited "poi" extra back to the route.
     */
    private void openPoiEditor(PointOfInterest pointOfInterest) {
        Intent manualRoutePoiIntent = new Intent(this,
                ManualRoutePoiActivity.class);
        manualRoutePoiIntent.putExtra("poi", pointOfInterest);
        startActivityForResult(manualRoutePoiIntent, 1);
    }

    /**
     * The field is cleared, so the next showPopup builds a new window.
     */
    static void dismissPopup(AddressSelectorForMap map) {
        if (map.popupWindow != null) {
            map.popupWindow.dismiss();
            map.popupWindow = null;
        }
    }

    // 处理气泡菜单中选中的菜单项
    static void onPopupMenuItemClick(AddressSelectorForMap map, int itemId) {
        // Items are identified by their string resource id. "Add to route" starts a reverse
        // geocode whose result goes to searchListener. The three flag items each add a typed point
        // at currentPoint at once: bus stop 1, school 2, crossing 3.
        if (itemId == R.string.strAddToRoute && map.currentPoint != null) {
            map.searchEngine.reverseGeocode(map.currentPoint);
            map.showProgress(map, "正在加载位置信息...");
        } else if (itemId == R.string.strAddBusSiteFlag && map.currentPoint != null) {
            PointOfInterest poi = new PointOfInterest(map.currentPoint);
            poi.poiType = 1;
            poi.title = "公交站";
            map.routeManager.addPoint(poi);
        } else if (itemId == R.string.strAddCrossingFlag && map.currentPoint != null) {
            PointOfInterest poi = new PointOfInterest(map.currentPoint);
            poi.poiType = 3;
            poi.title = "路口";
            map.routeManager.addPoint(poi);
        } else if (itemId == R.string.strAddSchoolFlag && map.currentPoint != null) {
            PointOfInterest poi = new PointOfInterest(map.currentPoint);
            poi.poiType = 2;
            poi.title = "学校";
            map.routeManager.addPoint(poi);
        } else if (itemId == R.string.strAddToRoute2) {
            map.openSearch();
        } else if (itemId == R.string.strEditRoute) {
            map.openPoiEditor(map.selectedPoi);
        } else if (itemId == R.string.strDelRoute) {
            // Deletes from the route first and then, by id, from TopicManager. Any exception is
            // printed; steps after the failing one, such as the redraw, are skipped.
            PointOfInterest poi = map.selectedPoi;
            try {
                map.routeManager.removePoint(poi);
                TopicManager.getInstance().deletePoi(poi.getPoiId());
                map.mapView.invalidate();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * The window is created once and reused. It is focusable and has a transparent background
     * drawable.
     */
    static void showPopup(AddressSelectorForMap map, int x, int y) {
        if (map.popupWindow == null) {
            map.popupWindow = new PopupWindow(map.popupMenuView,
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            map.popupWindow.setFocusable(true);
            map.popupWindow.setBackgroundDrawable(map.getResources().getDrawable(R.drawable.transparent));
        }
        // x and y are pixel offsets from the top-left corner of the map view's window.
        map.popupWindow.showAtLocation(map.mapView, Gravity.TOP | Gravity.LEFT, x, y);
    }

    // 唤醒等待路线搜索结果的线程
    static void notifyLock(AddressSelectorForMap map) {
        // notifyAll may only be called while holding the monitor. It releases the worker blocked
        // in lock.wait() inside searchRouteSegments.
        try {
            synchronized (map.lock) {
                map.lock.notifyAll();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * After this, finishSelection returns the points directly instead of loading segments again.
     */
    static void clearLoadRouteNode(AddressSelectorForMap map) {
        map.loadRouteNode = false;
    }

    // 需要加载路线节点时启动加载线程，否则把选中的点返回给调用者
    static void finishSelection(AddressSelectorForMap map) {
        // With loadRouteNode set and a non-empty route, a progress dialog is shown and a loader
        // thread is started if none is alive. Otherwise the points go back to the caller as the
        // "points" extra.
        if (map.loadRouteNode && map.routeManager.getPoints().size() > 0) {
            map.showProgress(map, "正在加载线路信息...");
            if (map.loadThread == null || !map.loadThread.isAlive()) {
                map.loadThread = new Thread(new MapSelectorLoadRunnable(map));
                map.loadThread.start();
            }
        } else {
            Intent intent = new Intent();
            // The cast requires getPoints to return an ArrayList.
            intent.putParcelableArrayListExtra("points", (ArrayList) map.routeManager.getPoints());
            map.setResult(RESULT_OK, intent);
            map.finish();
        }
    }

    // 依次搜索相邻两点间的步行路线，已缓存的路段直接加入overlay
    static void searchRouteSegments(AddressSelectorForMap map) {
        // Runs on the loader thread and walks the route pairwise. Each pair not yet in
        // segmentCache costs one walking search, and the thread blocks until notifyLock. Cached
        // segments are reattached to the overlay list.
        try {
            if (map.routeManager != null && map.routeManager.getPoints().size() > 0) {
                List list = map.routeManager.getPoints();
                PointOfInterest start = (PointOfInterest) list.get(0);
                // With isLoadCurrentLoc set, or with a single point, the current location is
                // inserted at index 0 of the list returned by getPoints and becomes the first
                // start.
                if (map.loadCurrentLoc || map.routeManager.getPoints().size() == 1) {
                    GeoPoint point = LocationService.getInstance().getLastGeoPoint();
                    start = new PointOfInterest(point);
                    start.setCity(LocationService.getInstance().getCity());
                    start.title = LocationService.getInstance().getLastLocation().getAddrStr();
                    list.add(0, start);
                }
                List geoPoints = new ArrayList();
                // Index 0 is visited too, but there end equals start and is skipped. Example:
                // titles Home, Park, School give segments "Home-Park" (firstSegment true) and
                // "Park-School" (lastSegment true).
                for (int i = 0; i < list.size(); i++) {
                    PointOfInterest end = (PointOfInterest) list.get(i);
                    map.currentPoi = end;
                    // Consecutive points with equal titles count as one stop. No search is made
                    // and start does not advance.
                    if (!end.title.equals(start.title)) {
                        map.segmentKey = String.valueOf(start.title) + "-" + end.title;
                        map.firstSegment = list.indexOf(start) == 0;
                        map.lastSegment = list.indexOf(end) == list.size() - 1;
                        if (!map.segmentCache.containsKey(map.segmentKey)) {
                            MKPlanNode startNode = new MKPlanNode();
                            startNode.pt = new GeoPoint(start.getLatitudeE6(), start.getLongitudeE6());
                            String startCity = start.getCity();
                            if (startCity == null) {
                                startCity = LocationService.getInstance().getCity();
                            }
                            MKPlanNode endNode = new MKPlanNode();
                            endNode.pt = new GeoPoint(end.getLatitudeE6(), end.getLongitudeE6());
                            String endCity = end.getCity();
                            if (endCity == null) {
                                endCity = LocationService.getInstance().getCity();
                            }
                            String message = "开始搜索路线. 起点:" + startCity + " " + start.title
                                    + " 终点:" + endCity + " " + end.title;
                            // The search is issued while holding lock, so a callback that must
                            // take lock to notify cannot run before wait releases it. An interrupt
                            // only prints and moves on to the next point.
                            synchronized (map.lock) {
                                map.searchEngine.walkingSearch(null, startNode, null, endNode);
                                try {
                                    map.lock.wait();
                                } catch (InterruptedException ex) {
                                    ex.printStackTrace();
                                }
                            }
                        } else {
                            // A cached overlay shows markers only on the first segment and labels
                            // only on the last.
                            RouteHighlightOverlay segment = (RouteHighlightOverlay) map.segmentCache.get(map.segmentKey);
                            segment.setShowMarkers(map.firstSegment);
                            segment.setShowLabels(map.lastSegment);
                            if (!map.overlays.contains(segment)) {
                                map.overlays.add(map.overlays.indexOf(map.routeManager), segment);
                            }
                        }
                        start = end;
                    }
                    // Every visited point is collected, including skipped duplicates and the
                    // inserted start.
                    geoPoints.add(new GeoPoint(end.getLatitudeE6(), end.getLongitudeE6()));
                }
                // Message 100 is sent only when routeEnabled is set; 102 is sent after every
                // completed pass.
                if (map.routeEnabled) {
                    map.handler.obtainMessage(100, geoPoints).sendToTarget();
                }
                map.handler.obtainMessage(102, geoPoints).sendToTarget();
                return;
            }
        } catch (Exception ex) {
            // 加载失败：关闭进度框并提示
            map.handler.obtainMessage(103).sendToTarget();
        }
    }

    /**
     * At most one loader runs at a time: a new thread is started only when this is null or no
     * longer alive.
     */
    Thread loadThread;
    /**
     * Key and position of the segment currently being processed, set before each search.
     * firstSegment and lastSegment also control markers and labels on cached overlays.
     */
    String segmentKey;
    boolean firstSegment = false;
    boolean lastSegment = false;
    /**
     * Keyed by "startTitle-endTitle", for example "Home-School". Values are read as
     * RouteHighlightOverlay.
     */
    Map segmentCache = new HashMap();
    /**
     * Monitor shared by searchRouteSegments, which waits on it, and notifyLock, which wakes it.
     */
    Object lock = new Object();
    /**
     * The end point of the segment currently being processed.
     */
    PointOfInterest currentPoi = null;
    /**
     * Reset to false by showProgress each time a dialog is shown.
     */
    boolean progressCancelled = false;
    /**
     * Starts false. While false, loadRoute does nothing and searchRouteSegments skips message 100.
     */
    boolean routeEnabled = false;
    boolean loadRouteNode=false;
    boolean loadCurrentLoc=false;

    List pendingPoints = new ArrayList();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with any code other than RESULT_OK are ignored, as are request codes other than
        // 1 and 2.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                PointOfInterest newPointOfInterest = data
                        .getParcelableExtra("poi");
                routeManager.addPoint(newPointOfInterest);
            } else if (requestCode == 2) {
                //处理查询返回的结果
                PointOfInterest newPointOfInterest = new PointOfInterest();
                // The current time in milliseconds serves as an id for the new point.
                newPointOfInterest.poiId = System.currentTimeMillis();
                newPointOfInterest.title = data.getStringExtra("poi.name");
                newPointOfInterest.description = data.getStringExtra("poi.address");
                newPointOfInterest.setLocText(data.getStringExtra("poi.city"));
                // The extras carry microdegrees as ints; 39915000 / 1e6 gives 39.915. A missing
                // extra yields 0.
                newPointOfInterest.latitude = ( double ) data.getIntExtra("poi.pt.lat",0)/1e6;
                newPointOfInterest.longitude = ( double ) data.getIntExtra("poi.pt.lon",0)/1e6;
                routeManager.addPoint(newPointOfInterest);
                mapView.invalidate();
                // After the point is added, the map is redrawn and animated to it, and then route
                // loading is attempted.
                mapView.getController().animateTo(new GeoPoint(newPointOfInterest.getLatitudeE6(),newPointOfInterest.getLongitudeE6()));
                loadRoute();
            }
        }
    }

    /**
     * Receives the messages posted by the loader thread (100, 102 and 103) and handles them on the
     * main thread.
     */
    Handler handler = new MapSelectorHandler(this);

    /**
     * Replaces the shared static dialog without dismissing a previous one. Cancelling goes to
     * MapSelectorCancelListener.
     */
    final public void showProgress(Context cox, CharSequence message) {
        progressDialog = new ProgressDialog(cox);
        progressDialog.setMessage(message);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(true);
        progressDialog.setOnCancelListener(new MapSelectorCancelListener(this));
        progressCancelled = false;
        progressDialog.show();
    }

}
