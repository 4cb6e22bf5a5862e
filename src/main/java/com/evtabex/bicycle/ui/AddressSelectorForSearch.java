/*
 * Lets the user search Baidu POIs within a province and city taken from a bundled SQLite database,
 * and returns either the picked result or a two-point walking route to the caller. onCreate copies
 * db_weather.db from the assets to external storage once, fills the province spinner from it, and
 * preselects the province that matches the last known location. When isLoadRouteNode is set,
 * confirmSelection builds a route from the current location to the selected result. A
 * RouteSearchRunnable thread then runs the walking searches, blocking on lock for each until
 * notifyLock is called. Otherwise the result goes back as poi.* extras, which
 * AddressSelectorForMap reads for request code 2.
 */
package com.evtabex.bicycle.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.search.MKPlanNode;
import com.baidu.mapapi.search.MKPoiInfo;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.evtabex.bicycle.BicycleApplication;
import com.evtabex.bicycle.MapGeneralListener;
import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.LocationService;
import com.evtabex.bicycle.service.PointOfInterest;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class AddressSelectorForSearch extends MyActivity {
    MKSearch searchEngine;
    private ListView listView;
    /**
     * The chosen search result. confirmSelection reads its name, address, city and point.
     */
    MKPoiInfo selectedResult = null;
    private ImageButton deleteButton;
    TextView searchInput;
    List items = new ArrayList();

    private ProgressBar progressBar;
    /**
     * Backs the result list; results arrive at SearchSearchListener because MKSearch is
     * asynchronous.
     */
    SearchResultAdapter resultAdapter = new SearchResultAdapter(this);
    private Spinner provinceSpinner;
    Spinner citySpinner;
    LayoutInflater inflater;
    static String tag = "DestinationSelector";

    /**
     * Replaced in onCreate by the copy in the app's packfiles directory; the activity finishes if
     * that copy fails.
     */
    private File dbFile = new File("/sdcard/db_weather.db");

    private List provinces = new ArrayList();
    private List cities = new ArrayList();
    /**
     * 1-based position of the province matching the last known location, or 0 when nothing
     * matched. It is also passed as province_id to loadCities.
     */
    int selectedProvince = 0;


    /**
     * isLoadRouteNode switches confirmSelection to route loading; clearLoadRouteNode turns it off
     * again.
     */
    boolean loadRouteNode=false;
    private boolean loadCurrentLoc=false;
    PointOfInterest currentPoi = null;
    /**
     * Monitor on which searchRouteSegments waits and which notifyLock wakes.
     */
    Object lock = new Object();
    /**
     * Start and end points of the route built by confirmSelection; cleared each time a new route
     * is built.
     */
    List points = new ArrayList();
    boolean progressCancelled = false;
    Thread searchThread;
    String query = null;
    /**
     * Static, so every instance shares one dialog; dismissProgress clears it after a successful
     * dismiss.
     */
    private static ProgressDialog progressDialog;



    public static void dismissProgress() {
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        }catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // 唤醒等待路线搜索结果的线程
    static void notifyLock(AddressSelectorForSearch search) {
        // notifyAll must hold the monitor. It releases the search thread waiting inside
        // searchRouteSegments.
        try {
            synchronized (search.lock) {
                search.lock.notifyAll();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    static void clearLoadRouteNode(AddressSelectorForSearch search) {
        search.loadRouteNode = false;
    }

    /**
     * Reads every name in the provinces table in cursor order. A province whose name occurs in the
     * last location's province string sets selectedProvince to its 1-based position. Example:
     * "Guangdong Province" contains "Guangdong" in row 19, so selectedProvince becomes 19. If
     * several names match, the last match wins.
     */
    private List loadProvinces() {
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(this.dbFile, null);
        Cursor cursor = db.query(("provinces"), null, null, null,
                null, null, null);
        int increase = 1;
        LocationService locationService = LocationService.getInstance();
        String addr = null;
        if (locationService.getLastLocation() != null) {
            addr = locationService.getLastLocation().getProvince();
        }
        while (cursor.moveToNext()) {
            int idx = cursor.getColumnIndexOrThrow("name");
            String province = cursor.getString(idx);
            // With no last location, addr stays null and no province is preselected.
            if (addr != null && addr.indexOf(province) != -1) {
                selectedProvince = increase;
            }
            provinces.add(province);
            increase = increase + 1;
        }
        cursor.close();
        db.close();
        return provinces;
    }

    // 需要加载路线节点时以当前位置为起点搜索路线，否则把选中的结果返回给调用者
    static void confirmSelection(AddressSelectorForSearch search) {
        // Route mode needs both the flag and a selected result; in every other case the else
        // branch returns the result.
        if (search.loadRouteNode && search.selectedResult != null) {
            // 没有定位结果时无法以当前位置为起点
            if (LocationService.getInstance().getLastLocation() == null) {
                GraphUiHelper.showToast(search, "无法获取当前位置信息.", false);
                return;
            }
            // The route always has exactly two points: the current location as start and the
            // selected result as end.
            search.points.clear();
            GeoPoint point = LocationService.getInstance().getLastGeoPoint();
            PointOfInterest start = new PointOfInterest(point);
            start.setCity(LocationService.getInstance().getCity());
            start.title = LocationService.getInstance().getLastLocation().getAddrStr();
            search.points.add(start);
            GeoPoint pt = search.selectedResult.pt;
            PointOfInterest end = new PointOfInterest(pt);
            end.setCity(search.selectedResult.city);
            end.title = search.selectedResult.name;
            // Shifts the end's poiId by one from the value the constructor gave it.
            end.poiId += 1L;
            search.points.add(end);
            search.showProgress(search, "正在加载线路信息...");
            // A new search thread is started only if none is running; the progress dialog is shown
            // either way.
            if (search.searchThread == null || !search.searchThread.isAlive()) {
                RouteSearchRunnable runnable = new RouteSearchRunnable(search);
                search.searchThread = new Thread(runnable);
                search.searchThread.start();
            }
        } else {
            // These keys match what AddressSelectorForMap.onActivityResult reads for request code
            // 2.
            Intent intent = new Intent();
            intent.putExtra("poi.name", search.selectedResult.name);
            intent.putExtra("poi.address", search.selectedResult.address);
            intent.putExtra("poi.city", search.selectedResult.city);
            // Coordinates go out as microdegree ints; the receiver divides them by 1e6.
            intent.putExtra("poi.pt.lat", search.selectedResult.pt.getLatitudeE6());
            intent.putExtra("poi.pt.lon", search.selectedResult.pt.getLongitudeE6());
            // The route points are attached only if a route was built earlier.
            if (search.points != null && search.points.size() > 0) {
                intent.putParcelableArrayListExtra("points", (ArrayList) search.points);
            }
            search.setResult(RESULT_OK, intent);
            search.finish();
        }
    }

    // 依次搜索相邻两点间的步行路线
    static void searchRouteSegments(AddressSelectorForSearch search) {
        try {
            // Runs on the search thread. Starting from points[0], each point whose title differs
            // from the current start triggers one walking search, and the thread waits on lock
            // until notifyLock. For the two points built by confirmSelection, that is one search;
            // if the result's name equals the current address, there are none.
            PointOfInterest start = (PointOfInterest) search.points.get(0);
            int i = 0;
            while (i < search.points.size()) {
                PointOfInterest end = (PointOfInterest) search.points.get(i);
                search.currentPoi = end;
                // A point with the same title as the start is skipped: end is reset to start, so
                // start stays put.
                if (!end.title.equals(start.title)) {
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
                    // The search is issued while holding lock, so a callback that must take lock
                    // to notify cannot slip in before wait releases it.
                    synchronized (search.lock) {
                        search.searchEngine.walkingSearch(null, startNode, null, endNode);
                        try {
                            search.lock.wait();
                        } catch (InterruptedException ex) {
                            ex.printStackTrace();
                        }
                    }
                } else {
                    end = start;
                }
                i++;
                start = end;
            }
            // Message 102 is sent only after the whole loop completes.
            search.handler.obtainMessage(102).sendToTarget();
            return;
        } catch (Exception ex) {
            // Any exception ends the loop without sending 102.
            ex.getLocalizedMessage();
        }
    }


    /**
     * Refills the shared cities list in place with the names of the rows in citys whose
     * province_id equals the argument.
     */
    private List loadCities(int provinceId) {
        cities.clear();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(this.dbFile , null);
        // The selection is built by concatenating the int argument into the where clause.
        Cursor cursor = db.query(("citys"), null, ("province_id=" + provinceId), null, null, null, null);
        while (cursor.moveToNext()) {
            int idx = cursor.getColumnIndexOrThrow("name");
            String city = cursor.getString(idx);
            cities.add(city);
        }
        cursor.close();
        db.close();

        return cities;

    }

    /**
     * Replaces the shared dialog and resets progressCancelled; cancelling goes to
     * PlaceSearchCancelListener.
     */
    public final void showProgress(Context cox, CharSequence message) {
        progressDialog = new ProgressDialog(cox);
        progressDialog.setMessage(message);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(true);
        progressDialog.setOnCancelListener(new PlaceSearchCancelListener(this));
        progressCancelled = false;
        progressDialog.show();
    }

    /**
     * Uses selectedProvince as the province_id; the adapter is backed by the shared cities list
     * that loadCities fills.
     */
    final public ArrayAdapter createCityAdapter() {
        return new ArrayAdapter(this,
                R.layout.spinner_item, loadCities(this.selectedProvince));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.inflater = (LayoutInflater) this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        setContentView(R.layout.destination_select);
        setupIconListener();
        setTitleText("位置选择");
        try {
            // The database must exist as a file before SQLiteDatabase can open it, so the asset is
            // copied to external storage and the directory is created if it is missing.
            File dir = new File(Environment.getExternalStorageDirectory()
                    .getAbsolutePath()
                    + "/data/com.evtabex.bicycle/packfiles/");
            if (!dir.exists()){
                dir.mkdirs();
            }


            File file = new File(dir, "db_weather.db");
            // The asset is copied only when the file is absent; a copy that already exists is
            // reused as is.
            if (!file.exists()) {
                InputStream fis = this.getAssets().open("db_weather.db");
                OutputStream fos = new FileOutputStream(file);
                byte[] bb = new byte[1024];
                int r = -1;
                // read returns -1 at the end of the stream, which ends the loop; each chunk of up
                // to 1024 bytes is written as read.
                while ((r = fis.read(bb)) > 0) {
                    fos.write(bb, 0, r);
                }
                fos.flush();
                fos.close();
                fis.close();

            }
            dbFile = file;
        } catch (Exception ex) {
            // Without the database the spinners cannot be filled, so the activity ends with
            // RESULT_CANCELED.
            GraphUiHelper.showToast(this, "数据初始化错误!", true);
            this.setResult(RESULT_CANCELED);
            this.finish();
            return;
        }

        // The map manager is shared through BicycleApplication and created only if no other screen
        // has made it yet.
        if (BicycleApplication.mapManager == null) {
            BicycleApplication.mapManager = new BMapManager(this);
            BicycleApplication.mapManager.init(new MapGeneralListener());
        }
        searchEngine = new MKSearch();
        searchEngine.init(BicycleApplication.mapManager,
                new SearchSearchListener(this));

        listView = (ListView) findViewById(R.id.listview_destination_search);
        listView.setOnItemClickListener(new ResultItemClickListener(this));
        listView.setAdapter(resultAdapter);

        searchInput = (TextView) findViewById(R.id.edittext_destination_search);
        deleteButton = (ImageButton) findViewById(R.id.delete_destination_search);
        deleteButton.setVisibility(View.GONE);

        progressBar = (ProgressBar) findViewById(R.id.progressbar_destination_search);


        progressBar.setVisibility(View.GONE);

        findViewById(R.id.search).setOnClickListener(
                new PlaceSearchClickListener(this));

        this.provinceSpinner = (Spinner) findViewById(R.id.provinces);
        ArrayAdapter provinceAdapter = new ArrayAdapter(this,
                R.layout.spinner_item, loadProvinces());
        this.provinceSpinner.setAdapter(provinceAdapter);

        this.provinceSpinner
                .setOnItemSelectedListener(new ProvinceSelectedListener(this));


        citySpinner = (Spinner) findViewById(R.id.city);
        citySpinner
                .setOnItemSelectedListener(new CitySelectedListener(this));

        // selectedProvince is 1-based, while spinner positions start at 0.
        if (this.selectedProvince > 0) {
            provinceSpinner.setSelection(selectedProvince - 1);
        }
        // isLoadRouteNode selects route mode in confirmSelection; isLoadCurrentLoc is stored in a
        // field.
        loadRouteNode=this.getIntent().getBooleanExtra("isLoadRouteNode",false);
        loadCurrentLoc=this.getIntent().getBooleanExtra("isLoadCurrentLoc",false);
    }

    Handler handler = new SearchHandler(this);


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
