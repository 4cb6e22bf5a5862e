/*
 * Manages offline maps. It makes sure the shared BMapManager exists and is started, then uses a
 * MapView controller to initialise MKOfflineMap with this activity as its listener, and scans for
 * offline packages. OfflineMapAdapter, backed by updateInfoList, shows the city entries;
 * CityListLoadTask fills them once on resume while the list is empty. State callbacks of type 0
 * refresh the list. Pause, resume and destroy are forwarded to the map view, and onDestroy also
 * releases the offline map.
 */
package com.evtabex.bicycle.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.MKOLUpdateElement;
import com.baidu.mapapi.map.MKOfflineMap;
import com.baidu.mapapi.map.MKOfflineMapListener;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.evtabex.bicycle.BicycleApplication;
import com.evtabex.bicycle.MapGeneralListener;
import com.evtabex.bicycle.R;

import java.util.ArrayList;
import java.util.List;

public class LocMapActivity extends MyActivity implements MKOfflineMapListener {

	private ListView listView;
	MKOfflineMap offlineMap = null;

	private MapView mapView = null;
	private MapController mapController = null;
	List updateInfoList = new ArrayList();
	OfflineMapAdapter adapter = new OfflineMapAdapter(this);
	View.OnClickListener itemClickListener = new MapDownloadClickListener(this);
	
	/**
	 * Integer division truncates: 5,242,880 bytes gives "5M ", and anything under 1 MB gives "0M
	 * ".
	 */
	public static String formatSizeMb(int size) {
		size /= 1024*1024;
		String s = String.valueOf(size) + "M ";
		return s;
	}
	
	@Override
    protected final void setupIconListener() {
    	View backButton = findViewById(R.id.EndoIconContainer);
    	// The null check lets layouts without the back container skip the listener.
    	if (null != backButton) {
        	backButton.setOnClickListener(new MapBackClickListener(this));
    	}
    }
	
	CityListLoadTask updateTask;	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_localmap);
        setupIconListener();
        ((TextView)findViewById(R.id.TitleText)).setText("离线地图");
        
		inflater =(LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
		
		getApplication();
		// The manager is shared through a static field, so it is created once but started on every
		// onCreate.
		if(BicycleApplication.mapManager == null){
			BicycleApplication.mapManager = new BMapManager(this);
			BicycleApplication.mapManager.init(new MapGeneralListener());
		}
		BicycleApplication.mapManager.start();

		mapView = (MapView)findViewById(R.id.map_view);
		mapController = mapView.getController();

		listView = (ListView)this.findViewById(R.id.lm_listview_cl_all);
		listView.setAdapter(adapter);
		
		offlineMap = new MKOfflineMap();
		// The controller comes from mapView, so the map view lookup must happen first.
		offlineMap.init(mapController, this);
		
		ArrayList record = offlineMap.getAllUpdateInfo();
		if( record != null && record.size() > 0 ){
			String.format("has %d city info", record.size() );
			int status = ((MKOLUpdateElement)record.get(0)).status;
		}
		
		offlineMap.scan();
    }
    
    @Override
    protected void onDestroy() {
		if (offlineMap != null) {
			offlineMap.destroy();
		}
		if (mapView != null) {
			mapView.destroy();
		}
		super.onDestroy();
    	
	}

	@Override
	public void onGetOfflineMapState(int type, int state) {
		// For type 0, state is passed to getUpdateInfo as the city key, and the list is redrawn to
		// show progress.
		switch  (type) {
		case 0:{
			String.format(
					"cityid:%d update", state
					);
			MKOLUpdateElement update = offlineMap.getUpdateInfo(state);
		    String.format("%s : %d%%", update.cityName, update.ratio );
		    adapter.notifyDataSetChanged();
		}
			break;
		case 4:
		    String.format("new offlinemap ver");
			break;
		case 6:
			String.format("add offlinemap num:%d", state);
			break;
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		if (mapView != null) {
			mapView.onPause();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if (mapView != null) {
			mapView.onResume();
		}

		// Starts the city list load only once, when no entries exist yet and no task has been
		// created.
		if (this.updateInfoList.size() == 0 && updateTask == null) {
			updateTask = new CityListLoadTask(this);
			updateTask.execute();
		}
	}

	LayoutInflater inflater;
}
