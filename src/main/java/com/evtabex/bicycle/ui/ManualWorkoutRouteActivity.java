/*
 * Shows a route built from the points of interest passed in the launching intent on a Baidu map,
 * with labels of running distance. onCreate reads the points, sets up the map and calls
 * addOverlays, which stacks up to three overlays on the map view's live overlay list: a segment
 * graph, the tappable route and the distance labels. onActivityResult extends the route with
 * points picked elsewhere, and the options menu hides or restores the overlays through the shared
 * showRouteLine flag. The map view's pause, resume and destroy calls follow the activity's
 * lifecycle.
 */
package com.evtabex.bicycle.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.actionbarsherlock.view.MenuItem;
import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.Symbol;
import com.baidu.mapapi.map.TextItem;
import com.baidu.mapapi.map.TextOverlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.evtabex.bicycle.BicycleApplication;
import com.evtabex.bicycle.MapGeneralListener;
import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.LocationService;
import com.evtabex.bicycle.service.PointOfInterest;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;
import com.evtabex.bicycle.ui.graph.PointOfInterestOverlay;
import com.evtabex.bicycle.utils.UnitSystem;

import java.util.List;

public class ManualWorkoutRouteActivity extends MyActivity {

    private final String logTag = ManualWorkoutRouteActivity.class
            .getSimpleName();
    private MapView mapView;
    private MapController mapController;
    /**
     * The route in order; addOverlays rebuilds every overlay and every distance label from this
     * list, so it must hold the new point before a rebuild.
     */
    private List<PointOfInterest> points;
    // overlay相关
    private RouteManager routeOverlay;
    private PointOfInterestOverlay graphOverlay;
    private TextOverlay textOverlay;
    private List<Overlay> overlays;
    /**
     * Toggled from the options menu; while false, addOverlays returns at once and builds nothing.
     */
    private boolean showRouteLine = true;
    public final int requestCodeAdd= 10001,requestCodeEdit = 10002;
    public final int requestCodeMap = 10004,requestCodeSearch=10003,requestCodeRoute=10005;

    /**
     * Opens the detail screen for one point, passing it under the "poi" extra.
     */
    static void showPoiDetail(ManualWorkoutRouteActivity activity, PointOfInterest poi) {
        Intent intent = new Intent(activity, FeedDetail.class);
        intent.putExtra("poi", poi);
        activity.startActivity(intent);
    }

    /**
     * Rebuilds the overlays only when the line is shown and there are at least two points. Old
     * overlays are removed only when routeOverlay exists. They are then re-added in the order
     * graph, route, labels, so the labels draw on top.
     */
    private void addOverlays() {
        if (!showRouteLine || points.size() <=1 ){
            return;
        }
        if (routeOverlay != null) {
            overlays.remove(graphOverlay);
            overlays.remove(routeOverlay);
            overlays.remove(textOverlay);
            graphOverlay = null;
        }
        // The segment graph is built only if at least one point carries non-null paths.
        boolean hasSegments = false;
        for (PointOfInterest poi : points) {
            if (poi.getPaths() != null) {
                hasSegments = true;
                break;
            }
        }
        if (hasSegments) {
            graphOverlay = new PointOfInterestOverlay(this, mapView);
            graphOverlay.setPointsOfInterest(points);
            overlays.add(graphOverlay);
            mapView.refresh();
        }
        routeOverlay = new RouteManager(this, mapView);
        routeOverlay.setTapListener(new RoutePoiSelectListener(this));
        this.overlays.add(routeOverlay);
        this.routeOverlay.addPoints(points);

        // add distance labels
        textOverlay = new TextOverlay(this.mapView);

        // Running total, so each label shows the distance from the start: with point distances 0,
        // 2.5 and 1.5, the first point gets no label and the others get 2.5 and 4.0, each followed
        // by the unit's short label.
        double previousDistanceKm = 0;
        for (PointOfInterest poi : points) {
            TextItem item = new TextItem();
            item.pt = poi.getGeoPoint();
            previousDistanceKm += poi.getDistanceKm();

            if (previousDistanceKm != 0) {
                item.text = UnitSystem.createDefault().formatValue(
                        (float) previousDistanceKm)
                        + UnitSystem.createDefault().getShortLabel(this);

                Symbol symbol = new Symbol();
                item.fontColor = symbol.new Color(
                        this.getResources().getColor(R.color.red));
                item.align = 2;
                // Font size is 12 dp, converted to pixels for this screen.
                item.fontSize = GraphUiHelper.dpToPx(this, 12);

                textOverlay.addText(item);
            }
        }
        overlays.add(textOverlay);
        mapView.refresh();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results with RESULT_OK are handled. Request 1 passes an existing point straight to
        // the route overlay, and request 2 builds a new point and rebuilds everything.
        if(resultCode == RESULT_OK){
            if(requestCode == 1){
                // 添加已有兴趣点返回
                PointOfInterest poi = data.getParcelableExtra("poi");
                if (routeOverlay != null) routeOverlay.addPoint(poi);
            }else if(requestCode == 2){
                // 添加新的兴趣点返回
            	PointOfInterest poi = new PointOfInterest();
            	// The current time in milliseconds serves as the new point's id.
            	poi.poiId = System.currentTimeMillis();
                poi.title = data.getStringExtra("poi.name");
                poi.description = data.getStringExtra("poi.address");
                String loc=data.getStringExtra("poi.city");
                poi.setLocText(loc);
                // The extras hold coordinates as integers in millionths of a degree, so 39915000
                // becomes 39.915; a missing extra gives 0.
                poi.latitude = (double)(data.getIntExtra("poi.pt.lat", 0))/1e6;
                poi.longitude = (double)(data.getIntExtra("poi.pt.lon", 0))/1e6;
                points.add(poi);
                mapView.invalidate();
                mapView.getController().animateTo(new GeoPoint(poi.getLatitudeE6(),poi.getLongitudeE6()));
                // This replaces any overlay objects already present with new ones, built from
                // points, which now holds the new one.
                addOverlays();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without a "points" extra the screen shows a toast and finishes, and none of the map
        // setup below runs.
        if(!getIntent().hasExtra("points")){
        	GraphUiHelper.showToast(this,"没有线路规则信息",true);
        	finish();
        } else {
	        setContentView(R.layout.manual_entry_route);
	        // Creates and initialises the shared map manager only when the application has none
	        // yet.
	        if (BicycleApplication.mapManager == null) {
	        	BicycleApplication.mapManager = new BMapManager(this);
	            BicycleApplication.mapManager.init(new MapGeneralListener());
	        }
	        this.points = getIntent().
	                getParcelableArrayListExtra("points");
	        mapView = (MapView) findViewById(R.id.map_view);
	        mapView.setBuiltInZoomControls(true);
	        mapView.setClickable(true);
	        mapController = mapView.getController();
	        // This is the map view's own overlay list, so every add or remove on it changes what
	        // is drawn once refresh is called.
	        overlays = mapView.getOverlays();
	        
   			mapController.setZoom(16);
   			
   			((TextView)findViewById(R.id.TitleText)).setText("线路规划");
   		  
   		  	View bn = findViewById(R.id.EndoIconContainer);
   		  	if(bn!=null){
   		  		bn.setOnClickListener(new CloseRouteClickListener(this));
   		  	}
   		  	
   		  	findViewById(R.id.center_layout).setVisibility(View.GONE);
   		    findViewById(R.id.btn_searchAdd).setVisibility(View.GONE);
   		    
	        addOverlays();
	        // Centers on the first point. With no points it uses the last known location when the
	        // service and a fix exist; otherwise it leaves the map where it is.
	        if(points.size()>0)
	        	mapController.animateTo(((PointOfInterest) points.get(0)).getGeoPoint());
			else if(LocationService.getInstance()!=null&&
					LocationService.getInstance().getLastGeoPoint()!=null){
				mapController.animateTo(LocationService.getInstance().getLastGeoPoint());
			}
        }
    }
    
    
    /**
     * Each item's id is its string resource id, which onOptionsItemSelected matches. Only the
     * toggle matching the current showRouteLine state is offered.
     */
    @Override
    public boolean onCreateOptionsMenu(com.actionbarsherlock.view.Menu menu) {
    	menu.clear();
    	menu.add(0, R.string.strAddToRoute2,0,R.string.strAddToRoute2);
        if (showRouteLine) {
            menu.add(0, R.string.strShowRouteLine2, 0, R.string.strShowRouteLine2);
        } else {
            menu.add(0, R.string.strShowRouteLine, 0, R.string.strShowRouteLine);
        }
        return true;
    }
    
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Clears and re-adds in the same order as addOverlays so labels draw above the route.
        // routeOverlay is added only when it exists.
        if (item.getItemId() == R.string.strShowRouteLine) {
            showRouteLine = true;
            this.overlays.clear();
            if (graphOverlay != null) {
                overlays.add(graphOverlay);
            }
            if (routeOverlay != null) {
                overlays.add(routeOverlay);
            }
            if (textOverlay != null) {
                overlays.add(textOverlay);
            }
            mapView.refresh();
        } else if (item.getItemId() == R.string.strShowRouteLine2) {
            // Hiding removes only the graph and the labels; the route overlay stays on the map.
            showRouteLine = false;
            if (graphOverlay != null) {
                overlays.remove(graphOverlay);
            }
            if (textOverlay != null) {
                overlays.remove(textOverlay);
            }
            mapView.refresh();
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }
    
    
    /**
     * Rebuilds the menu before each display, so the toggle label follows showRouteLine.
     */
    @Override
    public boolean onPrepareOptionsMenu(com.actionbarsherlock.view.Menu menu) {
    	super.onPrepareOptionsMenu(menu);
    	return onCreateOptionsMenu(menu);
    }
    
    @Override
	public boolean onSearchRequested() {
		startSearch(null, false, null, false);
		return true;
	}

    @Override
    protected void onResume() {
        // mapView is null when onCreate finished early for lack of points, hence the checks here
        // and below.
        if (mapView != null) {
            mapView.onResume();
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        if (mapView != null) {
            mapView.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (mapView != null) {
            mapView.destroy();
        }
        super.onDestroy();
    }

}
