/*
 * Runs category searches for places around the car or the map centre during route guidance and
 * draws the hits on map layer 4. A tap on one of four category rows decodes a hex catalog id and
 * calls mySearchSpace, which builds mSearchCircle and starts an asynchronous catalog search:
 * offline when the local searcher reports support, online otherwise. Results arrive through
 * mSearchObserver. A success draws the points and animates the map, and an offline failure retries
 * with net mode 1. Tapping a drawn point (handleSpaceSearchBkgLayerClick) opens a via-point panel,
 * and after handleRoutePlanSuccess the view offers resuming navigation instead of going back. The
 * constructor registers the observer and destory removes it.
 */
package com.baidu.navisdk.ui.routeguide.subview;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.navisdk.comapi.base.BNSubject;
import com.baidu.navisdk.comapi.mapcontrol.BNMapController;
import com.baidu.navisdk.comapi.poisearch.BNPoiSearcher;
import com.baidu.navisdk.comapi.poisearch.BNPoiSearcherObserver;
import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;
import com.baidu.navisdk.model.NaviDataEngine;
import com.baidu.navisdk.model.PoiSearchModel;
import com.baidu.navisdk.model.datastruct.SearchCircle;
import com.baidu.navisdk.model.datastruct.SearchPoi;
import com.baidu.navisdk.ui.routeguide.control.NMapControlProxy;
import com.baidu.navisdk.ui.routeguide.control.RGEngineControl;
import com.baidu.navisdk.ui.routeguide.control.RGViewController;
import com.baidu.navisdk.ui.routeguide.fsm.RouteGuideFSM;
import com.baidu.navisdk.ui.util.TipTool;
import com.baidu.navisdk.util.common.CoordinateTransformUtil;
import com.baidu.navisdk.util.common.LogUtil;
import com.baidu.navisdk.util.common.NetworkUtils;
import com.baidu.navisdk.util.common.ScreenUtil;
import com.baidu.navisdk.util.jar.JarUtils;
import com.baidu.nplatform.comapi.basestruct.GeoPoint;
import com.baidu.nplatform.comapi.basestruct.MapStatus;
import com.evtabex.bicycle.R;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Serves as the click listener for every row and panel, so one onClick dispatches by view id; the
 * refresh button has its own anonymous listener instead.
 */
public class RGSpaceSearchView extends RGBaseView implements View.OnClickListener{
	private static final String TAG = "RouteGuide";
	private ViewGroup mViewGroup = null;
	
	/**
	 * Catalog id of the active search, decoded from mCatalogIdStr on a row tap; the refresh button
	 * and the online retry in the observer reuse it.
	 */
	int mCurrentCatalogID = 0;
	/**
	 * Last search area built by mySearchSpace; the online retry and zoomToBound both read it, so
	 * it must be set before any result event is handled.
	 */
	SearchCircle mSearchCircle = null;
	/**
	 * Row index 0..3 of the last tapped category, -1 until the first tap; index 3 widens the
	 * radius, and the value is passed to updateBkgCache.
	 */
	private int mCatalogIndex = -1;
	/**
	 * Count of successful searches since the last refresh-button reset; 0 makes the next search
	 * centre on the car, and any higher value centres it on the screen.
	 */
	int mSearchCnt = 0;
	
	//相关UI
	private View mSpaceSearchView = null;
	private LinearLayout mBackBtn = null; 			//返回按钮
	private TextView mBackBtnTV = null;
	private LinearLayout mSpaceSearchListLayout = null;
	private RelativeLayout mGasStationLayout = null;		//加油站
	private ImageView mGasStationIV = null;
	private TextView mGasStationTV = null;
	private RelativeLayout mToiletLayout = null;			//卫生间
	private ImageView mToiletIV = null;
	private TextView mToiletTV = null;
	private RelativeLayout mParkingLayout = null;			//停车场
	private ImageView mParkingIV = null;
	private TextView mParkingTV = null;
	private RelativeLayout mServiceAreaLayout = null;		//服务区
	private ImageView mServiceAreaIV = null;
	private TextView mServiceAreaTV = null;
	/**
	 * Three divider views that onUpdateStyle restyles; a null entry is skipped there.
	 */
	private View[] mLineVerticalIVs = null;
	private RelativeLayout mViaPtLayout = null;		//途经点
	private TextView mViaTV = null;
	private TextView mViaPtDescTV = null;
	private ImageView mCloseViaPtIV = null;
	private LinearLayout mResumeNaviLayout = null;			//恢复导航
	ImageButton mSearchRefreshBtn = null;		//刷新查询
	/**
	 * Hex digits without the 0x prefix, where entry i belongs to row i, so onClick needs at least
	 * four entries.
	 */
	private String[] mCatalogIdStr = null;
	private String[] mCatalogDescStr = null;
	
	/**
	 * Set after the first successful search and never cleared here; searchSpace re-runs a search
	 * only once it is true.
	 */
	boolean mbSearchStarted = false;
	/**
	 * Set by handleRoutePlanSuccess and cleared by resumeNavi; it decides whether back resumes
	 * navigation and whether the via-point panel shows the resume button.
	 */
	private boolean mbRoutePlanSuccess = false;
	/**
	 * POI chosen on the map layer, which addViaPtToCalcRoute hands to the engine.
	 */
	private SearchPoi mPoiClicked = null;
	
	Activity mActivity = null;
	
	/**
	 * Inflates the layout, finds every child view, wires listeners, loads both catalog arrays and
	 * finally adds the view to vg. The observer set here replaces whatever observer the shared
	 * BNPoiSearcher held.
	 */
	public RGSpaceSearchView(Activity activity, ViewGroup vg, ISubViewListener listener) {
		mActivity = activity;
		mSubViewListener = listener;
		mViewGroup  = vg;
		mSpaceSearchView = JarUtils.inflate(mActivity, R.layout.abs__list_menu_item_icon, null);
		mBackBtn = (LinearLayout) mSpaceSearchView.findViewById(R.id.abs__split_action_bar);
		mBackBtnTV = (TextView) mSpaceSearchView.findViewById(R.id.abs__action_mode_bar_stub);
		mSpaceSearchListLayout = (LinearLayout) mSpaceSearchView.findViewById(R.id.edit_query);
		mGasStationLayout = (RelativeLayout) mSpaceSearchView.findViewById(R.id.abs__search_bar);
		mGasStationIV = (ImageView) mSpaceSearchView.findViewById(R.id.abs__search_badge);
		mGasStationTV = (TextView) mSpaceSearchView.findViewById(R.id.abs__search_button);
		mToiletLayout = (RelativeLayout) mSpaceSearchView.findViewById(R.id.abs__search_mag_icon);
		mToiletIV = (ImageView) mSpaceSearchView.findViewById(R.id.abs__search_plate);
		mToiletTV = (TextView) mSpaceSearchView.findViewById(R.id.abs__search_src_text);
		mParkingLayout = (RelativeLayout) mSpaceSearchView.findViewById(R.id.abs__submit_area);
		mParkingIV = (ImageView) mSpaceSearchView.findViewById(R.id.abs__search_go_btn);
		mParkingTV = (TextView) mSpaceSearchView.findViewById(R.id.abs__search_voice_btn);
		mServiceAreaLayout = (RelativeLayout) mSpaceSearchView.findViewById(R.id.BusyAnim);
		mServiceAreaIV = (ImageView) mSpaceSearchView.findViewById(R.id.antSensorsListView);
		mServiceAreaTV = (TextView) mSpaceSearchView.findViewById(R.id.SensorSetupDescription);
		mLineVerticalIVs = new View[3];
		mLineVerticalIVs[0] = mSpaceSearchView.findViewById(R.id.abs__search_edit_frame);
		mLineVerticalIVs[1] = mSpaceSearchView.findViewById(R.id.abs__search_close_btn);
		mLineVerticalIVs[2] = mSpaceSearchView.findViewById(R.id.TVDescriptionsText);
		mViaPtLayout = (RelativeLayout) mSpaceSearchView.findViewById(R.id.BikeWheelEditor);
		mViaTV = (TextView) mSpaceSearchView.findViewById(R.id.title_bar);
		mViaPtDescTV = (TextView) mSpaceSearchView.findViewById(R.id.back);
		mCloseViaPtIV = (ImageView)mSpaceSearchView.findViewById(R.id.pager);
		mResumeNaviLayout = (LinearLayout) mSpaceSearchView.findViewById(R.id.abs__action_mode_bar);
		
		// Starts with the via-point panel gone and the back button shown rather than the resume
		// button.
		mViaPtLayout.setVisibility(View.GONE);
    	enableResumeNav(false);
		
		mSearchRefreshBtn = (ImageButton) mSpaceSearchView.findViewById(R.id.share);
		// The refresh button stays invisible and unclickable until the first success makes it
		// clickable; showRefreshSearchBtn controls its visibility separately.
		mSearchRefreshBtn.setVisibility(View.INVISIBLE);
		mSearchRefreshBtn.setClickable(false);
		setSearchRefreshIcon(R.drawable.bg_common_card_top_press);
		mSearchRefreshBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Resetting the count makes the refreshed search centre on the car position again,
				// falling back to the screen centre if that point is invalid.
				mSearchCnt = 0;
				mySearchSpace();
			}
		});
		mCatalogIdStr = JarUtils.getResources().getStringArray(R.string.pull_to_refresh_release_label);
		mCatalogDescStr = JarUtils.getResources().getStringArray(R.string.pull_to_refresh_pull_label);
		mBackBtn.setOnClickListener(this);
		mGasStationLayout.setOnClickListener(this);
		mToiletLayout.setOnClickListener(this);
		mParkingLayout.setOnClickListener(this);
		mServiceAreaLayout.setOnClickListener(this);
		mCloseViaPtIV.setOnClickListener(this);
		mViaPtLayout.setOnClickListener(this);
		mResumeNaviLayout.setOnClickListener(this);
		// Set before mbSearchStarted is cleared and the view is attached; destory deletes this
		// observer.
		BNPoiSearcher.getInstance().setObserver(mSearchObserver);
		mbSearchStarted = false;
		mViewGroup.addView(mSpaceSearchView);
	}
	
	@Override
	public void updateData(Bundle bundle) {
		
	}
	
	/**
	 * Reacts only to events of type 3, treating response 258 as success and 259 as failure; in
	 * both cases arg is cast to SearchArg for its POI list and net mode.
	 */
	private BNPoiSearcherObserver mSearchObserver = new BNPoiSearcherObserver() {
		@Override
		public void update(BNSubject subject, int type, int response, Object arg) 
		{
			LogUtil.e(TAG, "event:" + response);
            if (3 == type) 
            {
            	switch (response) {
                case 258:
                {
					LogUtil.e(TAG, "searchSpace. asynSpaceSearchByCatalog success, netmode = " + ((SearchArg)arg).mNetMode);
                	String strBkg = "";
                	if(((SearchArg)arg).mPoiList.size() > 0) {
                		strBkg = JarUtils.getResources().getString(R.dimen.GraphBoxMarginBottom) + ((SearchArg)arg).mPoiList.size() + JarUtils.getResources().getString(R.dimen.mapMeasureMargin);
                	} else {
                		strBkg = JarUtils.getResources().getString(R.dimen.GraphBoxHeight);
                	}
                    // Draws the points and zooms first, then closes the loading dialog, switches
                    // the refresh icon and enables the refresh button.
                    updateBkgLayer(((SearchArg)arg).mPoiList);                        
					RGViewController.getInstance().dismissLoading();
					setSearchRefreshIcon(R.drawable.bg_dropmenu);
					mbSearchStarted = true;
					mSearchRefreshBtn.setClickable(true);
					// Once this count is nonzero, later searches centre on the screen instead of
					// the car.
					mSearchCnt++;
                }
                break;
                
                case 259:
                {
					// With net mode 0 and a network present, the same catalog and circle are
					// searched again online with page size 20; without a network a toast is shown.
					// A failure in any other mode only shows a toast, and each branch closes the
					// loading dialog.
					LogUtil.e(TAG, "searchSpace. asynSpaceSearchByCatalog failed, netmode = " + ((SearchArg)arg).mNetMode);
                	//如果是离线搜失败了就尝试在线搜
                	if(((SearchArg)arg).mNetMode == 0)
                	{
                		if(NetworkUtils.isNetworkAvailable(mActivity)) {
               				LogUtil.e(TAG, "searchSpace. asynSpaceSearchByCatalog try ONLINE");
               				
               				boolean bRet = BNPoiSearcher.getInstance().asynSpaceSearchByCatalog(mCurrentCatalogID, mSearchCircle, 20, 1);
               				// The loading dialog is closed here only when the retry call returns
               				// false; on true it stays open until a later observer event closes it.
               				if(!bRet) {
   								RGViewController.getInstance().dismissLoading();
               				}
                		} else {
    						TipTool.onCreateToastDialog(mActivity, JarUtils.getResources().getString(R.dimen.staticMapHalfSize));
    						RGViewController.getInstance().dismissLoading();
                		}
                	} else {
                		LogUtil.e(TAG, "searchSpace. asynSpaceSearchByCatalog failed when ONLINE");
                		TipTool.onCreateToastDialog(mActivity, JarUtils.getResources().getString(R.dimen.buttonHeight_normal));
                		RGViewController.getInstance().dismissLoading();
                	}
                }
                break;
                
                default:
                    break;
            	}
            }
		}			
	};
	
	/**
	 * With a planned route this resumes navigation; otherwise it sends the state machine the same
	 * event string as resumeNavi, without refreshing route info.
	 */
	public void back() {
		if(mbRoutePlanSuccess) {
			resumeNavi();
		} else {
			RouteGuideFSM.getInstance().run("[\u8fd4\u56de]\u6309\u94ae\u70b9\u51fb");
		}
	}
	
	@Override
	protected void onHide() {
		// The null check covers calls after destory has released the view.
		if(mSpaceSearchView != null) {
			mSpaceSearchView.setVisibility(View.GONE);
		}
		super.onHide();
	}

	@Override
	protected void onShow() {
		if(mSpaceSearchView != null) {
			mSpaceSearchView.setVisibility(View.VISIBLE);
		}
		super.onShow();
	}

	@Override
	public void destory() {
		if(mViewGroup != null && mSpaceSearchView != null) {
			mViewGroup.removeView(mSpaceSearchView);
			mSpaceSearchView = null;
		}
		BNPoiSearcher.getInstance().deleteObserver(mSearchObserver);
	}
	
	/**
	 * Hiding uses GONE, which frees the button's layout space, unlike the INVISIBLE set in the
	 * constructor.
	 */
	public void showRefreshSearchBtn(boolean show) {
		if(mSearchRefreshBtn != null) {
			if(show) {
				mSearchRefreshBtn.setVisibility(View.VISIBLE);
			} else {
				mSearchRefreshBtn.setVisibility(View.GONE);
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		if(R.id.abs__split_action_bar == v.getId()) {
			back();
		} else if(R.id.abs__search_bar == v.getId()) {
			// Integer.decode with the 0x prefix parses the entry as hex, so an entry of "1a" gives
			// 26; an entry that is not hex throws NumberFormatException.
			mCurrentCatalogID = Integer.decode("0x" + mCatalogIdStr[0]);
			mCatalogIndex = 0;
			mySearchSpace();
		} else if(R.id.abs__search_mag_icon == v.getId()) {
			mCurrentCatalogID = Integer.decode("0x" + mCatalogIdStr[1]);
			mCatalogIndex = 1;
			mySearchSpace();
		} else if(R.id.abs__submit_area == v.getId()) {
			mCurrentCatalogID = Integer.decode("0x" + mCatalogIdStr[2]);
			mCatalogIndex = 2;
			mySearchSpace();
		} else if(R.id.BusyAnim == v.getId()) {
			mCurrentCatalogID = Integer.decode("0x" + mCatalogIdStr[3]);
			mCatalogIndex = 3;
			mySearchSpace();
		} else if(R.id.pager == v.getId()) {
			// The close icon hides only the panel and leaves mPoiClicked set.
			mViaPtLayout.setVisibility(View.GONE);
		} else if(R.id.BikeWheelEditor == v.getId()) {
	    	addViaPtToCalcRoute();   		
    	} else if(R.id.abs__action_mode_bar == v.getId()) {
    		resumeNavi();
    	}
	}
	
	/**
	 * Hides the via-point panel, shows loading, cancels any pending query, picks a centre and
	 * radius, picks offline or online mode and page size, then starts the asynchronous search
	 * whose result reaches mSearchObserver.
	 */
	private void mySearchSpace() {
		if(mViaPtLayout != null) {
			mViaPtLayout.setVisibility(View.GONE);
		}
		RGViewController.getInstance().showLoading(JarUtils.getResources().getString(R.dimen.thumbnailSize));
		BNPoiSearcher.getInstance().cancelQuery();
		
		GeoPoint centerPt = new GeoPoint();
		int statusBarHeight = ScreenUtil.getStatusBarHeight(mActivity);
		// The screen centre excludes the status bar: on a 1080x1920 screen with a 60-pixel status
		// bar it is screen position (540, 930).
		if(mSearchCnt == 0) {
			centerPt = RGEngineControl.getInstance().getCarGeoPoint();
			if(false == centerPt.isValid()) {
				centerPt = NMapControlProxy.getInstance().getGeoPosByScreenPos(ScreenUtil.getWidth(mActivity) / 2, (ScreenUtil.getHeight(mActivity) - statusBarHeight) / 2);
			}
		} else {
			centerPt = NMapControlProxy.getInstance().getGeoPosByScreenPos(ScreenUtil.getWidth(mActivity) / 2, (ScreenUtil.getHeight(mActivity) - statusBarHeight) / 2);
		}
		
		// Row 3 uses a 60000 radius; the other rows use 5000.
		int radius = 5000;
		if(mCatalogIndex == 3) {
			radius = 60000;	//半径60千米
		}
		mSearchCircle = new SearchCircle(centerPt, radius);
		
		// Offline mode is chosen whenever isCreateSuccess(0) is true, even without a network.
		boolean bLocalSearchSupport = BNPoiSearcher.getInstance().isCreateSuccess(0);
		LogUtil.e(TAG, "searchSpace. isSupportLocalSearch = " + bLocalSearchSupport);
		// 0 = offline, 1 = online
		int nNetMode = 1;
		if(bLocalSearchSupport) {
			LogUtil.e(TAG, "searchSpace. asynGetPoiByPoint, netMode = NL_Net_Mode_OffLine");
			nNetMode = 0;
		} else {
			LogUtil.e(TAG, "searchSpace. asynGetPoiByPoint, netMode = NL_Net_Mode_OnLine");
			nNetMode = 1;
		}
		// Offline searches ask for 100 results per page and online ones for 20.
		int searchPageSize = 0;
		if(0 == nNetMode) {
			searchPageSize = 100;
		} else if (1 == nNetMode) {
			searchPageSize = 20;
		}
		
		//如果是在线搜索，判断是否有网络
		if(!NetworkUtils.isNetworkAvailable(mActivity) && 1 == nNetMode) {
			// Reached only in online mode with no network: the search is skipped and the loading
			// dialog closed.
			TipTool.onCreateToastDialog(mActivity, JarUtils.getResources().getString(R.dimen.staticMapHalfSize));
			RGViewController.getInstance().dismissLoading();
		} else {
			LogUtil.e(TAG, "searchSpace by catalog:" + mCurrentCatalogID + " center:" + mSearchCircle + " in netMode:" + nNetMode);
			boolean bRet = BNPoiSearcher.getInstance().asynSpaceSearchByCatalog(mCurrentCatalogID, mSearchCircle, searchPageSize, nNetMode);
			// The loading dialog stays open on success until the observer closes it.
			if(!bRet) {
				RGViewController.getInstance().dismissLoading();
			}
		}
	}
	
    private void enableResumeNav(boolean enable)
    {
    	// INVISIBLE keeps the hidden control's layout space, so the two controls can swap in
    	// place.
    	if(mResumeNaviLayout != null && mBackBtn != null) {
	    	if(enable){
	    		mResumeNaviLayout.setVisibility(View.VISIBLE);
	    		mBackBtn.setVisibility(View.INVISIBLE);
	    	}else{
	    		mResumeNaviLayout.setVisibility(View.INVISIBLE);
	    		mBackBtn.setVisibility(View.VISIBLE);
	    	}
    	}
    }

    public void setSearchRefreshIcon(int resId) {
    	// Has no null check, so mSearchRefreshBtn must already be found, as the constructor
    	// ensures before its first call.
    	mSearchRefreshBtn.setImageDrawable(JarUtils.getResources().getDrawable(resId));
    }
    
    private void addViaPtToCalcRoute()
    {
    	// A failed insertion is only logged; the panel stays visible.
    	if(!RGEngineControl.getInstance().addViaPtToCalcRoute(mPoiClicked)) {
			LogUtil.e(TAG, "addViaPtToCalcRoute Failed");
		}
    }
    
    /**
     * searchResult is a raw list whose elements are cast to SearchPoi. An empty list pushes an
     * empty point list into the cache, clears it and refreshes layer 4 through NMapControlProxy.
     * Otherwise each POI's view point is collected, layer 4 is shown and refreshed through
     * BNMapController, and the map zooms.
     */
    final void updateBkgLayer(ArrayList searchResult) {
        LogUtil.e(TAG, "updateBkgLayer()");
		ArrayList viewPts = new ArrayList();
        viewPts.clear();
        
        if (searchResult.size() == 0) {
        	BNPoiSearcher.getInstance().updateBkgCache(viewPts, mCatalogIndex);
        	BNPoiSearcher.getInstance().clearBkgCache();
        	NMapControlProxy.getInstance().updateLayer(4);
        } else {       
            for (Iterator iterator = searchResult.iterator(); iterator.hasNext();) 
            {
                SearchPoi poi = (SearchPoi) iterator.next();
                viewPts.add(poi.mViewPoint);
            }
            
            BNMapController.getInstance().showLayer(4, true);
            BNPoiSearcher.getInstance().updateBkgCache(viewPts, mCatalogIndex);
            BNMapController.getInstance().updateLayer(4);
            zoomToBound(searchResult);
        }
    }
	
	private void zoomToBound(ArrayList pois) {
		MapStatus mapStatus = NMapControlProxy.getInstance().getMapStatus();
		if(mapStatus != null) {
				// Converts the search circle's centre to MC coordinates, so the map animates to
				// where the search was made rather than fitting pois.
				Bundle mc = CoordinateTransformUtil.LL2MC(mSearchCircle.mCenter.getLongitudeE6() / 100000.0, mSearchCircle.mCenter.getLatitudeE6() / 100000.0);
				mapStatus._CenterPtX = mc.getInt("MCx");
				mapStatus._CenterPtY = mc.getInt("MCy");
				// Sets a fixed level 15 with heading, tilt and offsets reset.
				mapStatus._Level = 15;	//比例尺
				mapStatus._Rotation = 1;
				mapStatus._Overlooking = 0;
				mapStatus._Xoffset = 0;
				mapStatus._Yoffset = 0;
		}
		// Animates over 500 ms; the click handler below uses 300 ms.
		NMapControlProxy.getInstance().animateTo(mapStatus, 500);
	}
	
	private void zoomToRouteBound()
	{        
		BNRoutePlaner.getInstance().zoomToRouteBound();
	}
	
	/**
	 * Switches the view to its post-planning state: resume button shown, map zoomed to the route,
	 * layers 3 and 4 shown and layer 14 hidden.
	 */
	public void handleRoutePlanSuccess() {
		mbRoutePlanSuccess = true;
		
    	enableResumeNav(true);
		BNRoutePlaner.getInstance().zoomToRouteBound();
		NMapControlProxy.getInstance().setLayerMode(3);
		NMapControlProxy.getInstance().showLayer(3, true);
		NMapControlProxy.getInstance().showLayer(4, true);
		NMapControlProxy.getInstance().showLayer(14, false);
	}
	
	/**
	 * Looks up the tapped index in the shared PoiSearchModel. mPoiClicked is first replaced by an
	 * empty SearchPoi, so an out-of-range index leaves it empty with nothing else changed.
	 */
	public void handleSpaceSearchBkgLayerClick(int clickedItemIdx)
	{
		LogUtil.e(TAG, "poiIndex = " + clickedItemIdx);
		PoiSearchModel poiSearchModel = (PoiSearchModel) NaviDataEngine.getInstance().getModel("PoiSearchModel");
        mPoiClicked = new SearchPoi();
        // Only the upper bound is checked: with 5 POIs, indexes 0 to 4 pass and 5 does not.
        if (poiSearchModel.getPoiList() != null && (clickedItemIdx <= poiSearchModel.getPoiList().size() - 1))
        {
            mPoiClicked = (SearchPoi) poiSearchModel.getPoiList().get(clickedItemIdx);

            MapStatus mapStatus = NMapControlProxy.getInstance().getMapStatus();
            if(mapStatus != null) {
                Bundle mc = CoordinateTransformUtil.LL2MC(mPoiClicked.mViewPoint.getLongitudeE6() / 100000.0, mPoiClicked.mViewPoint.getLatitudeE6() / 100000.0);
                mapStatus._CenterPtX = mc.getInt("MCx");
                mapStatus._CenterPtY = mc.getInt("MCy");
                mapStatus._Rotation = 1;
                mapStatus._Overlooking = 0;
                mapStatus._Xoffset = 0;
                mapStatus._Yoffset = 0;
            }
            // Recentres on the POI over 300 ms and keeps the current zoom level, since _Level is
            // not touched.
            NMapControlProxy.getInstance().animateTo(mapStatus, 300);

            //显示添加途经点
            mViaPtLayout.setVisibility(View.VISIBLE);
            // Shows the resume button in the panel only if a route has already been planned.
            enableResumeNav(mbRoutePlanSuccess);
            mCloseViaPtIV.setVisibility(View.VISIBLE);
            mViaPtDescTV.setText(mPoiClicked.mName);
        }
	}  
	
	private void resumeNavi() {
		RouteGuideFSM.getInstance().run("[\u8fd4\u56de]\u6309\u94ae\u70b9\u51fb");
    	RGViewController.getInstance().initFirstRGInfo();
    	RGViewController.getInstance().showRouteDescWindow();
        // The flag is cleared after the state change, so a later back goes through the state
        // machine unless another plan succeeds.
        mbRoutePlanSuccess = false;
	}
	
	public void onUpdateStyle(boolean isUIModeNight) {
		
		// Returns without restyling if any listed view is missing; the icon views and dividers are
		// not in this check.
		if(mBackBtn == null || mSearchRefreshBtn == null || mSearchRefreshBtn == null
				|| mSpaceSearchListLayout == null || mViaPtLayout == null || mGasStationTV == null
				|| mToiletTV == null || mServiceAreaTV == null || mParkingTV == null
				|| mViaTV == null || mViaPtDescTV == null || mBackBtnTV == null) {
			return;
		}
	    
		mBackBtn.setBackgroundDrawable(isUIModeNight ? JarUtils.getResources().getDrawable(R.drawable.ab_endo__tab_selected_pressed) : JarUtils.getResources().getDrawable(R.drawable.ab_endo__tab_selected));
		mSearchRefreshBtn.setBackgroundDrawable(isUIModeNight ? JarUtils.getResources().getDrawable(R.drawable.ab_endo__tab_selected_pressed) : JarUtils.getResources().getDrawable(R.drawable.ab_endo__tab_selected));
		
		// Only the mSearchRefreshBtn null check, reached only if every listed view was found, lets
		// this line run; both branches set the day or night icon by isUIModeNight alone.
		if(mSearchRefreshBtn.isClickable()) {
			mSearchRefreshBtn.setImageDrawable(isUIModeNight ? JarUtils.getResources().getDrawable(R.drawable.bg_dropmenu) : JarUtils.getResources().getDrawable(R.drawable.bg_common_card_top_press));
		} else {
			mSearchRefreshBtn.setImageDrawable(isUIModeNight ? JarUtils.getResources().getDrawable(R.drawable.bg_dropmenu) : JarUtils.getResources().getDrawable(R.drawable.bg_common_card_top_press));
		}
		
		mSpaceSearchListLayout.setBackgroundDrawable(isUIModeNight ? JarUtils.getResources().getDrawable(R.drawable.ab_endo__tab_selected_pressed) : JarUtils.getResources().getDrawable(R.drawable.ab_endo__tab_selected));
		mViaPtLayout.setBackgroundDrawable(isUIModeNight ? JarUtils.getResources().getDrawable(R.drawable.ab_endo__tab_selected_pressed) : JarUtils.getResources().getDrawable(R.drawable.ab_endo__tab_selected));
		
		mGasStationLayout.setBackgroundDrawable(isUIModeNight ? JarUtils.getResources().getDrawable(R.drawable.abs__ic_search) : JarUtils.getResources().getDrawable(R.drawable.abs__ic_search_api_holo_light));
		mToiletLayout.setBackgroundDrawable(isUIModeNight ? JarUtils.getResources().getDrawable(R.drawable.abs__ic_search) : JarUtils.getResources().getDrawable(R.drawable.abs__ic_search_api_holo_light));
		mServiceAreaLayout.setBackgroundDrawable(isUIModeNight ? JarUtils.getResources().getDrawable(R.drawable.abs__ic_search) : JarUtils.getResources().getDrawable(R.drawable.abs__ic_search_api_holo_light));
		mParkingLayout.setBackgroundDrawable(isUIModeNight ? JarUtils.getResources().getDrawable(R.drawable.abs__ic_search) : JarUtils.getResources().getDrawable(R.drawable.abs__ic_search_api_holo_light));
		
		// Colours are ARGB with full alpha: a darker grey at night and a lighter blue-grey by day.
		mGasStationTV.setTextColor(isUIModeNight ?0xFF3F484B : 0XFF88969E);
		mToiletTV.setTextColor(isUIModeNight ?0xFF3F484B : 0XFF88969E);
		mServiceAreaTV.setTextColor(isUIModeNight ?0xFF3F484B : 0XFF88969E);
		mParkingTV.setTextColor(isUIModeNight ?0xFF3F484B : 0XFF88969E);
		mViaTV.setTextColor(isUIModeNight ? 0xFF3F484B : 0xFF7D8487);
	    mViaPtDescTV.setTextColor(isUIModeNight ? 0xFF333333 : 0XFFB2DDC1);
	    mBackBtnTV.setTextColor(isUIModeNight ? 0xFF3F484B : 0XFF88969E);
		
		mToiletIV.setImageDrawable(isUIModeNight ? JarUtils.getResources().getDrawable(R.drawable.bg_event_tag_today) : JarUtils.getResources().getDrawable(R.drawable.bg_event_tag_hot));
		mGasStationIV.setImageDrawable(isUIModeNight ? JarUtils.getResources().getDrawable(R.drawable.bg_common_card_full_press) : JarUtils.getResources().getDrawable(R.drawable.bg_common_card_full));
		mParkingIV.setImageDrawable(isUIModeNight ? JarUtils.getResources().getDrawable(R.drawable.bg_common_card_top) : JarUtils.getResources().getDrawable(R.drawable.bg_common_card_title));
		mServiceAreaIV.setImageDrawable(isUIModeNight ? JarUtils.getResources().getDrawable(R.drawable.bg_event_tag_free) : JarUtils.getResources().getDrawable(R.drawable.bg_dropmenu_up));
		
		// Null divider entries are skipped so one missing view does not stop the loop.
		for(int index = 0; index < mLineVerticalIVs.length; index++) {
			if(mLineVerticalIVs[index] != null) {
				mLineVerticalIVs[index].setBackgroundDrawable(isUIModeNight ? JarUtils.getResources().getDrawable(R.drawable.bg_card_inner_bottom_normal) : JarUtils.getResources().getDrawable(R.drawable.bg_card_inner_bottom_press));
			}
		}
	}
	
	public void searchSpace() {
		// Lets callers outside this view re-run the last catalog search, but only after one has
		// succeeded; because mSearchCnt is then nonzero, it centres on the screen.
		if(mbSearchStarted) {
			mySearchSpace();
		}
	}

}
