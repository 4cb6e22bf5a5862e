/*
 * Lets the user build an ordered list of points, shows walking routes between consecutive points
 * on a Baidu map, and hands the list back to the caller. Tab 0 is the editable list, which is fed
 * by the point editor and the address selector activities. Tab 1 is the map; opening it, or
 * confirming, decides whether the routes must be recomputed. A recompute resets each point, shows
 * the shared progress dialog and starts a runnable on routeThread. searchRoutes issues one
 * MKSearch walking search per segment, blocks on lock until notifySearchDone wakes it, and then
 * posts message 102 to handler. Helper listener classes get the activity itself and reach its
 * package-visible fields.
 */
package com.evtabex.bicycle.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Symbol;
import com.baidu.mapapi.map.TextItem;
import com.baidu.mapapi.map.TextOverlay;
import com.baidu.mapapi.search.MKPlanNode;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.evtabex.bicycle.BicycleApplication;
import com.evtabex.bicycle.MapGeneralListener;
import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.LocationService;
import com.evtabex.bicycle.service.PointOfInterest;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;
import com.evtabex.bicycle.ui.graph.PointOfInterestOverlay;
import com.evtabex.bicycle.utils.UnitSystem;

import java.util.ArrayList;
import java.util.List;

public class PoiListActivity extends MyActivity {

    private ListView listView;

    private PoiListAdapter adapter;

    private MapView mapView;

    private MapController mapController;

    /**
     * Live overlay list of mapView. refreshOverlays adds and removes its overlays here directly,
     * and mapView.refresh() makes the change visible.
     */
    private List overlays;

    private RouteManager routeOverlay;

    private PointOfInterestOverlay graphOverlay;

    private TextOverlay textOverlay;

    /**
     * Ordered route points, taken from the "points" intent extra or started empty. Index 0 starts
     * the first segment in searchRoutes.
     */
    List<PointOfInterest> points;

    /**
     * Static, so a single dialog reference is tracked across instances. showProgressDialog
     * replaces it and dismissProgressDialog clears it.
     */
    private static ProgressDialog progressDialog;

    MKSearch search;
    private ViewFlipper flipper;

    Thread routeThread;
    private RouteSearchListener searchListener = new RouteSearchListener(this);

    /**
     * Set to true when showTab starts a route recomputation.
     */
    boolean computing = false;

    /**
     * Set when points arrive from the address selectors, and by confirmPoints when any point is
     * cached. It forces a full recompute on the next switch to tab 1 or on confirm.
     */
    boolean pointsChanged = false;

    /**
     * Reset to false each time showProgressDialog shows a new dialog.
     */
    boolean cancelled = false;

    /**
     * Monitor that pairs the wait() in searchRoutes with the notifyAll() in notifySearchDone.
     */
    Object lock = new Object();

    Handler handler = new PoiListHandler(this);

    /**
     * End point of the segment whose walking search searchRoutes is currently waiting on.
     */
    PointOfInterest currentPoint;

    /**
     * Gives one of the two tab headers a PositionClickListener carrying resId. 0 picks tab1 and
     * any other value picks tab2. onCreate calls this with 0 and 1, so each header gets its own
     * index.
     */
    private void showWarningRes(int resId) {
        TextView tv;
        if (resId == 0)
            tv = (TextView) this.findViewById(R.id.tab1);
        else
            tv = (TextView) this.findViewById(R.id.tab2);

        tv.setOnClickListener(new PositionClickListener(this, resId));
    }

    // Wakes the route search thread waiting for a search result
    static void notifySearchDone(PoiListActivity activity) {
        try {
            // notifyAll needs the monitor. searchRoutes holds it from walkingSearch until wait()
            // releases it, so a result delivered on another thread cannot notify between those two
            // steps and lose the wake-up.
            synchronized (activity.lock) {
                activity.lock.notifyAll();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static void selectTab(PoiListActivity activity, int ind) {
        activity.showTab(ind);
    }

    static void openPoiEditor(PoiListActivity activity, PointOfInterest poi) {
        Intent intent = new Intent(activity, ManualRoutePoiActivity.class);
        intent.putExtra("poi", poi);
        activity.startActivityForResult(intent, 1);
    }

    private void showTab(int ind) {
        flipper.setDisplayedChild(ind);
        TextView tab1 = (TextView) findViewById(R.id.tab1);
        TextView tab2 = (TextView) findViewById(R.id.tab2);
        if (ind == 0) {
            tab1.setSelected(true);
            tab2.setSelected(false);
        } else if (ind == 1) {
            tab1.setSelected(false);
            tab2.setSelected(true);
        }
        // Only tab 1 can trigger a recompute. It does so when pointsChanged is set. With two or
        // more points it also does so when any point after the first lacks paths, when any point
        // is still cached, or when an existing route overlay holds a different count than points.
        // For example, three points where the third has no paths forces a load. With zero or one
        // point, nothing is computed unless pointsChanged is set.
        if (ind == 1) {
            boolean load = pointsChanged;
            if (!load) {
                if (points.size() > 1) {
                    boolean allHavePaths = true;
                    for (PointOfInterest poi : points) {
                        // Index 0 is only ever a segment start in searchRoutes, so it is not
                        // required to have paths.
                        if (poi.getPaths() == null && points.indexOf(poi) != 0) {
                            allHavePaths = false;
                        }
                    }
                    if (!allHavePaths) {
                        load = true;
                    }
                    if (!load) {
                        for (int i = 0; i < points.size(); ++i) {
                            if (points.get(i).cached) {
                                load = true;
                                break;
                            }
                        }
                    }
                    if (!load && (routeOverlay != null && points.size() != routeOverlay.size())) {
                        load = true;
                    }
                }
            }
            if (load) {
                computing = true;
                // Still on the UI thread, each point's count is rewritten to its current list
                // index, it is marked dirty and its state is reset to 0, all before any worker
                // starts.
                for (int i = 0; i < points.size(); ++i) {
                    PointOfInterest poi = points.get(i);
                    poi.count = i;
                    poi.setDirty(true);
                    poi.state = 0;
                }
                showProgressDialog(PoiListActivity.this, "正在计算线路信息...");
                // At most one route thread is started here. If one is still alive, no new one is
                // created, even though the points were just reset.
                if (routeThread == null || !routeThread.isAlive()) {
                    routeThread = new Thread(new DelayedLoadRunnable(this));
                    routeThread.start();
                }
            } else {
                // Nothing needs recomputing, so the overlays are rebuilt from the paths the points
                // already hold, without any new search.
                refreshOverlays();
            }
        }
    }

    // Returns the points, recomputing the routes first when some of them changed
    static void confirmPoints(PoiListActivity activity) {
        Intent intent = new Intent();
        // Any point still flagged cached marks the whole list as changed and is reset.
        for (int i = 0; i < activity.points.size(); i++) {
            PointOfInterest poi = activity.points.get(i);
            if (poi.cached) {
                poi.count = i;
                poi.setDirty(true);
                activity.pointsChanged = true;
                poi.state = 0;
            }
        }
        // With a change and two or more points, the routes are recomputed and the method returns
        // without setting a result or finishing, so the activity stays open. With one point or
        // none, a change does not block finishing.
        if (activity.pointsChanged && activity.points.size() > 1) {
            for (int i = 0; i < activity.points.size(); i++) {
                PointOfInterest poi = activity.points.get(i);
                poi.count = i;
                poi.setDirty(true);
                poi.state = 0;
            }
            activity.showProgressDialog(activity, "正在计算线路信息...");
            if (activity.routeThread != null && activity.routeThread.isAlive()) {
                return;
            }
            activity.routeThread = new Thread(new InitialLoadRunnable(activity));
            activity.routeThread.start();
            return;
        }
        // The cast holds because points is always an ArrayList, either from
        // getParcelableArrayListExtra or created in onCreate.
        intent.putParcelableArrayListExtra("points", (ArrayList<PointOfInterest>) activity.points);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    static void openAddressSearch(PoiListActivity activity) {
        activity.startActivityForResult(new Intent(activity, AddressSelectorForSearch.class), 2);
    }

    static void openAddressMap(PoiListActivity activity) {
        activity.startActivityForResult(new Intent(activity, AddressSelectorForMap.class), 2);
    }

    /**
     * It can be called when no dialog is showing. Clearing the static field makes a repeated call
     * do nothing, and exceptions from dismiss are caught and printed.
     */
    public static void dismissProgressDialog() {
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Searches a walking route between each pair of consecutive points, waiting for every result
    static void searchRoutes(PoiListActivity activity) {
        try {
            // With null or fewer than two points, no search runs and no message is posted.
            if (activity.points != null && activity.points.size() > 1) {
                List<PointOfInterest> points = activity.points;
                PointOfInterest start = points.get(0);
                if (activity.points.size() == 1) {
                    LocationService.getInstance();
                    GeoPoint point = LocationService.getLastGeoPoint();
                    start = new PointOfInterest(point);
                    start.setCity(LocationService.getInstance().getCity());
                    LocationService.getInstance();
                    start.title = LocationService.getLastLocation().getAddrStr();
                }
                // start begins at points[0], so iteration 0 is skipped because currentPoint is
                // start. After each search, start moves to that end point. For points A, B and C
                // this searches A to B, then B to C.
                for (int i = 0; i < points.size(); i++) {
                    activity.currentPoint = points.get(i);
                    if (activity.currentPoint != start) {
                        PointOfInterest end = activity.currentPoint;
                        MKPlanNode startNode = new MKPlanNode();
                        int startLatitude = start.getLatitudeE6();
                        int startLongitude = start.getLongitudeE6();
                        startNode.pt = new GeoPoint(startLatitude, startLongitude);
                        String startCity = start.getCity();
                        // A point without a city falls back to the city reported by
                        // LocationService, for both ends.
                        if (startCity == null) {
                            startCity = LocationService.getInstance().getCity();
                        }
                        MKPlanNode endNode = new MKPlanNode();
                        int endLatitude = end.getLatitudeE6();
                        int endLongitude = end.getLongitudeE6();
                        endNode.pt = new GeoPoint(endLatitude, endLongitude);
                        String endCity = end.getCity();
                        if (endCity == null) {
                            endCity = LocationService.getInstance().getCity();
                        }
                        String message = "开始搜索路线. 起点:" + startCity + " " + start.title
                                + " 终点:" + endCity + " " + end.title;
                        // walkingSearch and wait() run under the same monitor, so each segment's
                        // result is awaited before the next search is issued. If the thread is
                        // interrupted, the wait ends early and the loop moves on.
                        synchronized (activity.lock) {
                            activity.search.walkingSearch(startCity, startNode, endCity, endNode);
                            try {
                                activity.lock.wait();
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            // Once its search has returned, both ends of the segment lose the
                            // cached flag, which showTab and confirmPoints treat as a reason to
                            // recompute.
                            start.cached = false;
                            end.cached = false;
                        }
                        start = activity.currentPoint;
                    }
                }
                // Message 102 is sent after every segment. If anything throws, it is sent from the
                // catch block instead.
                activity.handler.obtainMessage(102).sendToTarget();
                return;
            }
        } catch (Exception e) {
            // An exception abandons the remaining segments. Message 102 is still posted once, so
            // the handler gets the same signal as after a full loop.
            e.printStackTrace();
            activity.handler.obtainMessage(102).sendToTarget();
        }
    }

    /**
     * Rebuilds the map overlays from points, but only when there are at least two. Each overlay
     * kind is removed from overlays before its replacement is added, so repeated calls do not
     * stack copies.
     */
    final void refreshOverlays() {
        if (points.size() > 1) {
            boolean pathsDone = false;
            for (PointOfInterest poi : points) {
                if (poi.getPaths() != null) {
                    pathsDone = true;
                    break;
                }
            }
            if (graphOverlay != null) {
                overlays.remove(graphOverlay);
                graphOverlay = null;
            }
            // The graph overlay is added back only when at least one point has paths; otherwise it
            // stays removed.
            if (pathsDone) {
                graphOverlay = new PointOfInterestOverlay(this, mapView);
                graphOverlay.setPointsOfInterest(points);
                overlays.add(graphOverlay);
                mapView.refresh();
            }

            if (routeOverlay != null) {
                overlays.remove(routeOverlay);
                routeOverlay = null;
            }

            // The route overlay is always recreated with every point. Its size is what showTab
            // compares against the point count.
            routeOverlay = new RouteManager(this, mapView);
            routeOverlay.setTapListener(new EmptyPoiListener(this));

            overlays.add(routeOverlay);
            routeOverlay.addPoints(points);


            if (textOverlay != null) {
                overlays.remove(textOverlay);
                textOverlay = null;
            }

            textOverlay = new TextOverlay(mapView);
            // Each label shows the running total distance up to that point, formatted with the
            // default UnitSystem. Points are skipped while the total is still 0. With per-point
            // distances of 0, 1.5 and 2.0 km, the second and third points are labelled 1.5 and
            // 3.5.
            double km = 0;
            for (PointOfInterest poi : points) {
                TextItem item = new TextItem();
                item.pt = poi.getGeoPoint();
                km += poi.getDistanceKm();
                if (km != 0) {
                    item.text = UnitSystem.createDefault().formatValue((float) km) + UnitSystem.createDefault().getShortLabel(this);
                    Symbol symbol = new Symbol();
                    item.fontColor = symbol.new Color(getResources().getColor(R.color.red));
                    item.align = 2;
                    item.fontSize = GraphUiHelper.dpToPx(this, 12.0F);
                    textOverlay.addText(item);
                }
            }
            overlays.add(textOverlay);
            mapView.refresh();

            // After all overlays are in place, the map animates to the first point.
            mapController.animateTo(points.get(0).getGeoPoint());
        }
    }

    /**
     * The dialog can be cancelled, which goes to DialogCancelListener. cancelled is reset just
     * before show, so every new computation starts uncancelled.
     */
    public final void showProgressDialog(Context context, CharSequence text) {
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(text);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(true);
        progressDialog.setOnCancelListener(new DialogCancelListener(this));

        cancelled = false;

        progressDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled. Request 1 returns one edited point from
        // ManualRoutePoiActivity, and request 2 comes from either address selector.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                PointOfInterest poi = data.getParcelableExtra("poi");
                if (poi != null) {
                    adapter.upsertPoi(poi);
                }
            } else if (requestCode == 2) {
                // A whole "points" list is appended. Each point gets the user id in address, and
                // its count is read from adapter.getCount() just before its own upsert.
                if (data.hasExtra("points")) {
                    ArrayList<PointOfInterest> newPoints = data.getParcelableArrayListExtra("points");
                    for (PointOfInterest newPoint : newPoints) {
                        newPoint.address = BicycleApplication.getInstance().getUserInfo().getUserId();
                        newPoint.count = adapter.getCount();
                        adapter.upsertPoi(newPoint);
                    }
                    pointsChanged = true;
                    return;
                }

                // Otherwise a single point is built from separate extras, and its id is the
                // current time in milliseconds. Coordinates arrive as integers in millionths of a
                // degree, so 39915000 becomes 39.915; a missing extra gives 0.
                PointOfInterest poi = new PointOfInterest();
                poi.poiId = System.currentTimeMillis();
                poi.title = data.getStringExtra("poi.name");
                poi.description = data.getStringExtra("poi.address");
                poi.setLocText(data.getStringExtra("poi.city"));
                poi.latitude = (double) data.getIntExtra("poi.pt.lat", 0) / 1E6;
                poi.longitude = (double) data.getIntExtra("poi.pt.lon", 0) / 1E6;

                poi.address = BicycleApplication.getInstance().getUserInfo().getUserId();
                poi.count = adapter.getCount();
                adapter.upsertPoi(poi);

                // Setting pointsChanged forces a recompute the next time the map tab opens or the
                // list is confirmed.
                pointsChanged = true;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.manual_entry_routes);

        flipper = (ViewFlipper) this.findViewById(R.id.flipper);

        // The BMapManager is shared through BicycleApplication, and it is created and initialised
        // only when none exists yet.
        if (BicycleApplication.mapManager == null) {
            BicycleApplication.mapManager = new BMapManager(this);
            BicycleApplication.mapManager.init(new MapGeneralListener());
        }

        this.search = new MKSearch();
        // Here the search gets a new RouteSearchListener. onResume initialises it again with the
        // searchListener field.
        this.search.init(BicycleApplication.mapManager, new RouteSearchListener(this));

        mapView = (MapView) this.findViewById(R.id.map_view);
        mapView.setBuiltInZoomControls(true);
        mapView.setClickable(true);
        mapController = mapView.getController();
        overlays = mapView.getOverlays();
        mapController.setZoom(16.0F);

        TextView tv;
        tv = (TextView) findViewById(R.id.TitleText);
        tv.setText("线路规划");

        final View endoIconContainer = findViewById(R.id.EndoIconContainer);
        if (endoIconContainer != null) {
            endoIconContainer.setOnClickListener(new PoiListBackClickListener(this));
        }

        final View btn = findViewById(R.id.ButtonContainer);
        if (btn != null) {
            btn.setOnClickListener(new ReloadClickListener(this));
        }
        ImageView icon = (ImageView) findViewById(R.id.ButtonIcon);
        icon.setImageResource(R.drawable.ic_topbar_confirm);
        icon.setVisibility(View.VISIBLE);

        listView = (ListView) findViewById(R.id.listview);
        if (this.getIntent().hasExtra("points")) {
            points = this.getIntent().getParcelableArrayListExtra("points");
        } else {
            points = new ArrayList<PointOfInterest>();
        }
        adapter = new PoiListAdapter(this, 1);
        adapter.setPois(points);
        adapter.setListener(new LoadingFlagListener(this));
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new PoiItemClickListener(this));

        this.findViewById(R.id.addLocSearch).setOnClickListener(new PoiAddressSearchClickListener(this));
        this.findViewById(R.id.addLocMap).setOnClickListener(new AddressMapClickListener(this));

        this.showWarningRes(0);
        this.showWarningRes(1);

        // Starting on tab 0 shows the list without triggering any route computation.
        showTab(0);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {

        // On each resume the search is re-initialised with the searchListener field, before
        // super.onResume() runs.
        if (this.search != null) {
            this.search.init(BicycleApplication.mapManager, searchListener);
        }
        super.onResume();
    }
}
