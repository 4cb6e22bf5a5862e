/*
 * Builds the route-guidance control panel and keeps it in step with guidance state. The
 * constructor looks up each button in the supplied view group and sets its first icon and
 * visibility from BNavConfig's locate mode and feature flags. It also wires click listeners that
 * call the route-guide state machine, route planner, guider and map proxy. onShow and onHide slide
 * the same buttons in and out. onUpdateSytle, setLocateIcon and updateData redraw icons from
 * shared fields (mDayStyle, mSpeedLevel, mDemoGuideState, mIsItsON, btnId), so a restyle or a show
 * after a hide reproduces the current state.
 */
package com.baidu.navisdk.ui.routeguide.subview;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.baidu.navisdk.comapi.routeguide.BNRouteGuider;
import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;
import com.baidu.navisdk.model.datastruct.RoutePlanNode;
import com.baidu.navisdk.ui.routeguide.BNavConfig;
import com.baidu.navisdk.ui.routeguide.control.NMapControlProxy;
import com.baidu.navisdk.ui.routeguide.control.RGEngineControl;
import com.baidu.navisdk.ui.routeguide.control.RGViewController;
import com.baidu.navisdk.ui.routeguide.fsm.RouteGuideFSM;
import com.baidu.navisdk.ui.util.TipTool;
import com.baidu.navisdk.util.common.BNStatisticsManager;
import com.baidu.navisdk.util.common.CoordinateTransformUtil;
import com.baidu.navisdk.util.common.NetworkUtils;
import com.baidu.navisdk.util.common.PreferenceHelper;
import com.baidu.navisdk.util.jar.JarUtils;
import com.baidu.nplatform.comapi.basestruct.GeoPoint;
import com.baidu.nplatform.comapi.basestruct.MapStatus;
import com.evtabex.bicycle.R;

import java.util.ArrayList;

/**
 * 操作面板界面
 * */
public class RGControlPanel extends RGBaseView {

	/**
	 * Created in the constructor, shown by onShow, refreshed by updateView and restyled at the end
	 * of onUpdateSytle.
	 */
	private RGScaleLevelView mRGScaleLevelView; // 比例尺
	private RGZoomButtonView mRGZoomButtonView;

	private ImageButton mLocationBtn; // 定位按钮
	private ProgressBar mLocProgressBar; // 定位的圆
	private ImageButton mSpeedSetBtn; // 修改诱导速度按钮
	/**
	 * When pRGLocateMode is 2 this button pauses and resumes simulated guidance, and its icon
	 * follows mDemoGuideState; in other modes it is the more button.
	 */
	private ImageButton mMoreBtn;
	private ImageButton mQuitButton;
	/**
	 * Looked up only when pRGLocateMode is not 2, so it stays null in simulated guidance; every
	 * later use checks for null first.
	 */
	private ImageButton mNetRefreshBtn;

	/**
	 * Values of mDemoGuideState; onClickDemoGPS flips between them.
	 */
	private final static int PLAY = 1;
	private final static int PAUSE = 2;

	/**
	 * Values stored in btnId by setLocateIcon, which writes 1 and 2 as literals matching
	 * CAR_3D_BTN and NORTH_2D_BTN; only LOC_CAR_BTN is compared, in the locate click handler, to
	 * pick the statistics event.
	 */
	private final static int LOC_CAR_BTN = 3; // 车头朝上
	private final static int CAR_3D_BTN = 1; // 3d状态
	private final static int NORTH_2D_BTN = 2; // 地图状态

	/**
	 * changeSpeed cycles through these levels: from 1 it sets speed 20 and moves to 2, from 2 it
	 * sets 40 and moves to 3, and from 3 it sets 60 and wraps to 1.
	 */
	private final static int SPEED_LEVEL_NORMAL = 1;
	private final static int SPEED_LEVEL_MIDDLE = 2;
	private final static int SPEED_LEVEL_HIGH = 3;
	/**
	 * Written by changeSpeed and updateData, read by onUpdateSytle to pick the matching speed
	 * icon.
	 */
	private int mSpeedLevel = 1;

	/**
	 * Starts at PLAY, so the first pause/resume click pauses.
	 */
	private int mDemoGuideState = PLAY;

	/** 当前地图的夜间模式设置状态 */
	private boolean mDayStyle = true;

	private ImageButton mItsButton;
	/**
	 * In-memory copy of the NAVI_ITS_ON_OFF preference: loaded by initITSBtn, changed by
	 * handleITSClick and read by updateITSBtn to choose the icon.
	 */
	private boolean mIsItsON = false;

	/**
	 * Used for statistics events, preferences, toasts and loading animations.
	 */
	Context mContext;
	/**第一次初始化locateIcon时，标记*/
	private boolean isFirstInitLocateIcon = true;
	
	private ImageView mRefreshNewbieCloseIV;//刷新功能新用户引导
	
	private final static String SP_NET_REFRESH_NEWBIE_GUIDE = "sp_net_refresh_newbie_guide";//刷新功能新用户引导sharedpreferences标志
	/**
	 * Like mNetRefreshBtn, looked up only outside simulated guidance, so it may be null.
	 */
	LinearLayout mRefreshNewbieLayout;

	/**
	 * Every ID looked up here must exist in viewGroup: most results are used without a null check.
	 * The locate, zoom and quit controls start hidden and appear only through onShow or the show
	 * methods.
	 */
	public RGControlPanel(Context context, View viewGroup,
			ISubViewListener subViewListener) {
		mContext = context;
		mSubViewListener = subViewListener;
		mRGScaleLevelView = new RGScaleLevelView(context, viewGroup);

		mLocationBtn = (ImageButton) viewGroup
				.findViewById(R.id.EmptyListNotifText);
		mLocationBtn.setVisibility(View.INVISIBLE);
		mLocProgressBar = (ProgressBar) viewGroup
				.findViewById(R.id.routeName);
		mLocProgressBar.setVisibility(View.GONE);

		mLocationBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// btnId is set by setLocateIcon. The car-locate icon state logs one event; any
				// other state, including the initial 0, logs the other.
				if(btnId==LOC_CAR_BTN){
					
					BNStatisticsManager.onEvent(mContext,
							"10178", "10178");
				}else{
					BNStatisticsManager.onEvent(mContext,
							"10128", "10128");
				}
				
				// The action depends on the state machine: BrowseMap recentres the map on the car,
				// and states other than BrowseMap and SpaceSearch toggle the map view.
				String currentState = RouteGuideFSM.getInstance()
						.getCurrentState();
				if ("BrowseMap".equals(currentState)) {

					locateToCarPt();
				} else if ("SpaceSearch".equals(currentState)) {
                    
					onClickRefreshSpaceSearch();
					
				} else {

					String state;
					// Any state that is not Car3D, for example North2D, maps to Car3D, so repeated
					// clicks alternate between the two views.
					if ("Car3D".equals(currentState)) {
						state = "North2D";
					} else {
						state = "Car3D";
					}

					// 切换底图显示状态
					RouteGuideFSM.getInstance().setGuideState(state, null);
				}

			}
		});

		// Hidden until onShow. The listener handles only the full-view button type; any other type
		// reported here is ignored.
		mRGZoomButtonView = new RGZoomButtonView(context, viewGroup);
		mRGZoomButtonView.getLayout().setVisibility(View.INVISIBLE);
		mRGZoomButtonView.setZoomBtnClickListener(new ZoomBtnClickListener() {

			@Override
			public void onZoomBtnClicked(int btnType) {
				if (ZoomBtnClickListener.BTN_TYPE_FULL_VIEW == btnType) {
					RGViewController.getInstance().switchFullView();
				}
			}
		});

		mMoreBtn = (ImageButton) viewGroup.findViewById(R.id.imgStart);
		mMoreBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The mode is read from BNavConfig at click time, not when the listener was
				// created.
				if (BNavConfig.pRGLocateMode == 2) {
					// 切换模拟导航
					onClickDemoGPS(mContext);
				} else {
					// 更多按钮
					onClickMoreBtn(mContext);
				}

			}
		});

		// mDayStyle is still true at this point, so day icons are used until onUpdateSytle runs.
		// In simulated guidance the icon matches the initial PLAY state.
		if (BNavConfig.pRGLocateMode == 2) {
			// 模拟导航
			mMoreBtn.setImageDrawable(mDayStyle ? JarUtils.getResources()
					.getDrawable(R.drawable.abs__progress_medium_holo)
					: JarUtils.getResources().getDrawable(
							R.drawable.abs__progress_primary_holo_dark));
			mMoreBtn.setVisibility(View.VISIBLE);
		} else {
			// 更多按钮
			mMoreBtn.setImageDrawable(mDayStyle ? JarUtils.getResources()
					.getDrawable(R.drawable.activities_icon_skating)
					: JarUtils.getResources().getDrawable(
							R.drawable.activities_icon_skiing));
			mMoreBtn.setVisibility(View.INVISIBLE);
		}

		// 模拟导航调速按钮
		mSpeedSetBtn = (ImageButton) viewGroup.findViewById(R.id.txtStart);

		// mSpeedLevel starts at NORMAL, so this is the normal-level icon; changeSpeed shows the
		// same pair when it wraps back to NORMAL.
		mSpeedSetBtn.setImageDrawable(mDayStyle ? JarUtils.getResources()
				.getDrawable(R.drawable.alert_icon_hazard_weather)
				: JarUtils.getResources().getDrawable(
						R.drawable.alert_icon_other));
		mSpeedSetBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 首页，调整模拟导航速度
				BNStatisticsManager.onEvent(mContext, "10148", "10148");

				// 切换动作
				changeSpeed();
			}
		});
		// In simulated guidance only the speed button is shown. The refresh button, refresh guide
		// and traffic button are never looked up in that mode, so those fields stay null.
		if (BNavConfig.pRGLocateMode == 2) {
			mSpeedSetBtn.setVisibility(View.VISIBLE);
		} else {
			mSpeedSetBtn.setVisibility(View.INVISIBLE);

			mNetRefreshBtn = (ImageButton) viewGroup.findViewById(R.id.btn_share);
			mRefreshNewbieLayout = (LinearLayout) viewGroup.findViewById(R.id.bottomEidtCommentBarLayout);
			mRefreshNewbieCloseIV = (ImageView) viewGroup.findViewById(R.id.ivPopUp);
			// With network refresh disabled the button and its guide layout are hidden.
			if(BNavConfig.pRGNetRefreshEnable){
				mNetRefreshBtn.setBackgroundDrawable(mDayStyle ? JarUtils.getResources()
						.getDrawable(R.drawable.ab_endo__tab_selected_pressed)
						: JarUtils.getResources().getDrawable(
								R.drawable.ab_endo__tab_selected));
				mNetRefreshBtn.setImageDrawable(mDayStyle ? JarUtils.getResources()
						.getDrawable(R.drawable.activity_nudge_photo)
						: JarUtils.getResources().getDrawable(
								R.drawable.activity_nudge_thought));
				mNetRefreshBtn.setVisibility(View.VISIBLE);
				
				//初始化新功能引导
				final PreferenceHelper sp = PreferenceHelper.getInstance(mContext.getApplicationContext());
				// The guide is shown while the flag is unset or true. Closing it writes false, so
				// later panels skip the guide.
				if (sp.getBoolean(SP_NET_REFRESH_NEWBIE_GUIDE, true)) {
					mRefreshNewbieLayout.setVisibility(View.VISIBLE);
					
					mRefreshNewbieCloseIV.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							mRefreshNewbieLayout.setVisibility(View.INVISIBLE);
							sp.putBoolean(SP_NET_REFRESH_NEWBIE_GUIDE, false);
						}
					});
				}
				
				mNetRefreshBtn.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Replans from the car's current position through the remaining
						// destinations. Only 1 to 4 remaining points are accepted, so with the new
						// start at most 5 points are sent; an empty list or more than 4 points
						// does nothing.
						ArrayList<RoutePlanNode> remainNodes = BNRoutePlaner.getInstance().getRemainedDestList();
						int remainNodesSize = remainNodes.size();
						if(remainNodesSize > 0 && remainNodesSize <= 4) {
							// 不能超过5个点
							GeoPoint currentCarPos = RGEngineControl.getInstance().getCarGeoPoint();
							// An invalid car position also drops the click without replanning.
							if(currentCarPos.isValid()) {
								// 把当前点作为起始点
								RoutePlanNode startNode = new RoutePlanNode(currentCarPos, 1, null, null);
								// 构造新的路线
								ArrayList<RoutePlanNode> allPlanPoints = new ArrayList<RoutePlanNode>();
								allPlanPoints.add(startNode);
								for (int i = 0; i < remainNodes.size(); i++) {
									RoutePlanNode node = remainNodes.get(i);
									// Null nodes and nodes without set data are skipped. For
									// example, 3 remaining nodes with one unset send the start
									// plus 2 nodes, 3 points in all.
									if (node != null && node.isNodeSettedData()) {
										// 有效节点
										allPlanPoints.add(node);
									}
								}
								// 预算路线
								BNRoutePlaner.getInstance().setPointsToCalcRoute(allPlanPoints, 3);

							}
						}
					}
				});
			} else {
				mNetRefreshBtn.setVisibility(View.INVISIBLE);
				mRefreshNewbieLayout.setVisibility(View.INVISIBLE);
			}
			
			
			
			//Intelligent Transportation System
			initITSBtn(viewGroup);
		}
		mQuitButton = (ImageButton) viewGroup.findViewById(R.id.btn_invite);
		mQuitButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// 发送退出事件
				if (mSubViewListener != null) {
					// Quit is not handled here: it is forwarded to the main view as MSG_RG_QUIT
					// with zero arguments, and dropped when no listener was given.
					mSubViewListener.onMsgFromSubViewToMain(
							MsgConstant.MSG_RG_QUIT, 0, 0, null);
				}
			}
		});

		mQuitButton.setVisibility(View.INVISIBLE);
	}

	/**
	 * The speed applied comes from the level being left, while the icon shown belongs to the next
	 * level. For example, the first click from level 1 sets speed 20, shows the level-2 icon and
	 * stores level 2. Any level outside 1 to 3 changes nothing.
	 */
	final void changeSpeed() {
		switch (mSpeedLevel) {
		case SPEED_LEVEL_NORMAL:
			// 设置导航速度
			BNRouteGuider.getInstance().setGuidanceSpeed(20);
			mSpeedSetBtn
					.setImageDrawable(mDayStyle ? JarUtils.getResources()
							.getDrawable(R.drawable.alert_icon_police)
							: JarUtils.getResources().getDrawable(
									R.drawable.alert_icon_road_construction));

			mSpeedLevel = SPEED_LEVEL_MIDDLE;
			break;
		case SPEED_LEVEL_MIDDLE:
			// 设置导航速度
			BNRouteGuider.getInstance().setGuidanceSpeed(40);
			mSpeedSetBtn
					.setImageDrawable(mDayStyle ? JarUtils.getResources()
							.getDrawable(R.drawable.alert_icon_traffic_info)
							: JarUtils.getResources().getDrawable(
									R.drawable.alert_icon_traffic_jam));

			mSpeedLevel = SPEED_LEVEL_HIGH;
			break;
		case SPEED_LEVEL_HIGH:
			BNRouteGuider.getInstance().setGuidanceSpeed(60);
			mSpeedSetBtn
					.setImageDrawable(mDayStyle ? JarUtils.getResources()
							.getDrawable(R.drawable.alert_icon_hazard_weather)
							: JarUtils.getResources().getDrawable(
									R.drawable.alert_icon_other));

			mSpeedLevel = SPEED_LEVEL_NORMAL;
			break;
		default:
			break;

		}
	}

	/**
	 * Switching on needs both mIsItsON and the stored preference to be off, plus an available
	 * network. Switching off needs both to be on. If they disagree, neither branch runs, but the
	 * generic click event is still logged and the icon is redrawn from mIsItsON.
	 */
	final void handleITSClick() {
		if (!mIsItsON && !PreferenceHelper.getInstance(mContext)
				.getBoolean("NAVI_ITS_ON_OFF", false)) {
			// 打开ITS
			if (NetworkUtils.isNetworkAvailable(mContext)) {

				// Switching on calls switchITSMode and showTrafficMap, but switching off only
				// calls showTrafficMap(false).
				NMapControlProxy.getInstance().switchITSMode(true);

				NMapControlProxy.getInstance().showTrafficMap(true);
				PreferenceHelper.getInstance(mContext).putBoolean(
						"NAVI_ITS_ON_OFF", true);
				mIsItsON = true;
				
				TipTool.onCreateToastDialog(mContext,
						JarUtils.getResources().getString(
								R.dimen.BasicTextSize));
				
				//导航状态下，点击路况图，从关闭到开启
				BNStatisticsManager.onEvent(mContext,"10153","10153");
				
			} else {
				
				// Without a network a different tip is shown, the toggle stays off and the
				// preference is left unchanged.
				TipTool.onCreateToastDialog(mContext,
						JarUtils.getResources().getString(
								R.dimen.LargeTextSize));
				mIsItsON = false;
			}
		} else if (mIsItsON
				&& PreferenceHelper.getInstance(mContext).getBoolean(
						"NAVI_ITS_ON_OFF", false)) {
			// 关闭ITS
			NMapControlProxy.getInstance().showTrafficMap(false);
			PreferenceHelper.getInstance(mContext).putBoolean("NAVI_ITS_ON_OFF",
					false);
			mIsItsON = false;
			TipTool.onCreateToastDialog(mContext, JarUtils.getResources()
					.getString(R.dimen.SmallTextSize));

			//导航状态下，点击路况图，从打开到关闭
			BNStatisticsManager.onEvent(mContext,"10154","10154");
		}
		//导航状态下的路况图点击
		BNStatisticsManager.onEvent(mContext,"10152","10152");

		// Redrawn on every click, even when no branch changed state, so the icon always reflects
		// mIsItsON.
		updateITSBtn();
	}

	/**
	 * Does nothing unless pRGRoadConditionEnable is set; mItsButton then stays null, and
	 * updateITSBtn and showITSBtn become no-ops. The loaded state decides the initial event and
	 * icon. mMoreBtn is hidden, and the matching conditions in onShow, onHide and showMoreBtn
	 * leave it untouched when the traffic feature is on and pRGLocateMode is 1.
	 */
	private void initITSBtn(View contentView) {

		if (BNavConfig.pRGRoadConditionEnable) {

			mItsButton = (ImageButton) contentView
					.findViewById(R.id.switchButton);
			mIsItsON = PreferenceHelper.getInstance(mContext).getBoolean(
					"NAVI_ITS_ON_OFF", false);

			if (mIsItsON) {
				//导航状态下，路况图处于开启
				BNStatisticsManager.onEvent(mContext, "10153", "10153");
			}else{

				//导航状态下，路况图处于关闭
				BNStatisticsManager.onEvent(mContext, "10154", "10154");
			}

			updateITSBtn();

			mItsButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
                       // 首页，ITS按钮
					handleITSClick();
				}
			});
			mMoreBtn.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Recentres on the car with rotation 1 and no overlook or offsets, then animates with a
	 * duration argument of 300. The E6 coordinates are divided by 1e5 before LL2MC: a longitude
	 * value of 11640000 becomes 116.4. The Mercator result is read from the Bundle keys MCx and
	 * MCy. If there is no map status, nothing happens.
	 */
	final void locateToCarPt() {
		GeoPoint carPoint = RGEngineControl.getInstance().getCarGeoPoint();
		MapStatus mapStatus = NMapControlProxy.getInstance().getMapStatus();
		if (null != mapStatus) {
			mapStatus._Rotation = 1;
			mapStatus._Overlooking = 0;
			mapStatus._Xoffset = 0;
			mapStatus._Yoffset = 0;

			Bundle pt = CoordinateTransformUtil.LL2MC(
					carPoint.getLongitudeE6() / 1e5,
					carPoint.getLatitudeE6() / 1e5);
			mapStatus._CenterPtX = pt.getInt("MCx");
			mapStatus._CenterPtY = pt.getInt("MCy");

			NMapControlProxy.getInstance().animateTo(mapStatus, 300);
		}
	}

	/**
	 * Toggles between pause and resume, logging a different event for each and swapping the icon
	 * to match the new state; any other value of mDemoGuideState is ignored.
	 */
	final void onClickDemoGPS(Context context) {

		if (mDemoGuideState == PLAY) {
			//模拟导航状态下，点击暂停按钮
			BNStatisticsManager.onEvent(context, "10116", "10116");

			BNRouteGuider.getInstance().pauseRouteGuide();
			mMoreBtn.setImageDrawable(mDayStyle ? JarUtils.getResources()
					.getDrawable(R.drawable.abs__progress_primary_holo_light)
					: JarUtils.getResources().getDrawable(
							R.drawable.abs__progress_secondary_holo_dark));
			mDemoGuideState = PAUSE;
		} else if (mDemoGuideState == PAUSE) {
			//模拟导航状态下，点击开始按钮
			BNStatisticsManager.onEvent(context, "10117", "10117");

			BNRouteGuider.getInstance().resumeRouteGuide();
			mMoreBtn.setImageDrawable(mDayStyle ? JarUtils.getResources()
					.getDrawable(R.drawable.abs__progress_medium_holo)
					: JarUtils.getResources().getDrawable(
							R.drawable.abs__progress_primary_holo_dark));
			mDemoGuideState = PLAY;
		}
	}

	/**
	 * Logs the click and asks the view controller to auto-hide the control panel, passing 60000.
	 */
	final void onClickMoreBtn(Context context) {
		//首页，点击更多按钮
		BNStatisticsManager.onEvent(context, "10139", "10139");

		RGViewController.getInstance().autoHideControlPanelView(60000);
	}

	private void onClickRefreshSpaceSearch() {
	}

	/**
	 * A no-op when the traffic button was never set up; otherwise it picks one of four icons from
	 * mIsItsON and mDayStyle.
	 */
	private void updateITSBtn() {

		if (mItsButton != null) {
			if (mIsItsON) {
				mItsButton.setImageDrawable(mDayStyle ? JarUtils.getResources()
						.getDrawable(R.drawable.ab_icon_settings_white)
						: JarUtils.getResources().getDrawable(
								R.drawable.ab_refresh_white));
			} else {
				mItsButton.setImageDrawable(mDayStyle ? JarUtils.getResources()
						.getDrawable(R.drawable.ab_icon_routes_white)
						: JarUtils.getResources().getDrawable(
								R.drawable.ab_icon_settings));
			}
		}
	}

	private void updateScale() {
		mRGScaleLevelView.update();
	}

	private void updateZoomButton() {
		mRGZoomButtonView.updateZoomButton();
	}

	@Override
	public void destory() {
	}

	@Override
	public boolean isVisibility() {
		return false;
	}

	/**
	 * One exit_right animation is shared by all controls. It is attached only to views currently
	 * shown, so hidden views do not replay it, and then each control is made invisible. The scale
	 * view is not hidden here. super.onHide runs last, after every child is hidden.
	 */
	@Override
	protected void onHide() {

		Animation mAnim = JarUtils.loadAnimation(mContext,
				R.anim.exit_right);

		if (mRGZoomButtonView.getLayout().isShown()) {
			mRGZoomButtonView.getLayout().setAnimation(mAnim);
		}
		mRGZoomButtonView.hide();
		
		if (mLocationBtn.isShown()) {
			mLocationBtn.setAnimation(mAnim);
		}
		mLocationBtn.setVisibility(View.INVISIBLE);

		if (mQuitButton.isShown()) {
			mQuitButton.setAnimation(mAnim);
		}
		mQuitButton.setVisibility(View.INVISIBLE);

		// When the traffic feature is on and pRGLocateMode is 1, mMoreBtn keeps its current
		// visibility.
		if (!BNavConfig.pRGRoadConditionEnable || // ITS
				BNavConfig.pRGLocateMode != 1) {
			if (mMoreBtn.isShown()) {
				mMoreBtn.setAnimation(mAnim);
			}
			mMoreBtn.setVisibility(View.INVISIBLE);
		}

		// RG模拟导航的调速按钮
		if (BNavConfig.pRGLocateMode == 2 && mSpeedSetBtn.isShown()) {
			mSpeedSetBtn.setAnimation(mAnim);
		}
		mSpeedSetBtn.setVisibility(View.INVISIBLE);

		// RG局部刷新的按钮
		if (BNavConfig.pRGNetRefreshEnable && mNetRefreshBtn != null && mRefreshNewbieLayout != null) {
			if (mNetRefreshBtn.isShown()) {
				mNetRefreshBtn.setAnimation(mAnim);
			}
			
			if (mRefreshNewbieLayout.isShown()) {
				mRefreshNewbieLayout.setAnimation(mAnim);
			}
			
			mNetRefreshBtn.setVisibility(View.INVISIBLE);
			mRefreshNewbieLayout.setVisibility(View.INVISIBLE);
		}

		if (BNavConfig.pRGRoadConditionEnable && // ITS
				mItsButton != null) {
			if (mItsButton.isShown()) {
				mItsButton.setAnimation(mAnim);
			}
			mItsButton.setVisibility(View.INVISIBLE);
		}

		super.onHide();
	}

	/**
	 * Mirrors onHide with the exit_left animation. The scale, locate, quit and zoom controls are
	 * always shown. Simulated guidance adds the speed button; other modes add the refresh and
	 * traffic buttons when present. The refresh guide layout is not shown again here.
	 */
	@Override
	protected void onShow() {

		Animation mAnim = JarUtils.loadAnimation(mContext,
				R.anim.exit_left);

		mRGScaleLevelView.show();

		if (!mLocationBtn.isShown()) {
			mLocationBtn.setAnimation(mAnim);
		}
		mLocationBtn.setVisibility(View.VISIBLE);

		if (!mQuitButton.isShown()) {
			mQuitButton.setAnimation(mAnim);
		}
		mQuitButton.setVisibility(View.VISIBLE);

		if (!mRGZoomButtonView.getLayout().isShown()) {
			mRGZoomButtonView.getLayout().setAnimation(mAnim);
		}
		mRGZoomButtonView.show();
		if (!BNavConfig.pRGRoadConditionEnable || // ITS
				BNavConfig.pRGLocateMode != 1) {
			if (!mMoreBtn.isShown()) {
				mMoreBtn.setAnimation(mAnim);
			}
			mMoreBtn.setVisibility(View.VISIBLE);
		}

		// RG模拟导航模式
		if (BNavConfig.pRGLocateMode == 2) {
			// Redrawn from mDemoGuideState, so a paused session still shows the paused icon after
			// a hide and show.
			if (PLAY == mDemoGuideState) {
				mMoreBtn.setImageDrawable(mDayStyle ? JarUtils.getResources()
						.getDrawable(R.drawable.abs__progress_medium_holo)
						: JarUtils.getResources().getDrawable(
								R.drawable.abs__progress_primary_holo_dark));
			} else {
				mMoreBtn
						.setImageDrawable(mDayStyle ? JarUtils
								.getResources()
								.getDrawable(
										R.drawable.abs__progress_primary_holo_light)
								: JarUtils
										.getResources()
										.getDrawable(
												R.drawable.abs__progress_secondary_holo_dark));
			}

			if (!mSpeedSetBtn.isShown()) {
				mSpeedSetBtn.setAnimation(mAnim);
			}
			mSpeedSetBtn.setVisibility(View.VISIBLE);

		} else {
			mSpeedSetBtn.setVisibility(View.INVISIBLE);
			// RG刷新按钮
			if(BNavConfig.pRGNetRefreshEnable && mNetRefreshBtn != null){
				if (!mNetRefreshBtn.isShown()) {
					mNetRefreshBtn.setAnimation(mAnim);
				}
				mNetRefreshBtn.setVisibility(View.VISIBLE);
			}

			if (BNavConfig.pRGRoadConditionEnable && // ITS
					mItsButton != null) {
				if (!mItsButton.isShown()) {
					mItsButton.setAnimation(mAnim);
				}
				mItsButton.setVisibility(View.VISIBLE);
			}
		}

		super.onShow();
	}

	/**
	 * mDayStyle is stored before the null check, so even if the method returns early, later
	 * redraws use the new style. The locate icon is chosen from the state machine's current state;
	 * an unrecognised state keeps the old image.
	 */
	public void onUpdateSytle(boolean isDay) {
		mDayStyle = isDay;
		if (null == mRGScaleLevelView || null == mLocationBtn
				|| null == mMoreBtn || null == mRGZoomButtonView
				|| null == mQuitButton) {
			return;
		}

		String currentState = RouteGuideFSM.getInstance().getCurrentState();

		mLocationBtn.setBackgroundDrawable(mDayStyle ? JarUtils.getResources()
				.getDrawable(R.drawable.ab_endo__tab_selected_pressed)
				: JarUtils.getResources().getDrawable(
						R.drawable.ab_endo__tab_selected));
		mQuitButton.setBackgroundDrawable(mDayStyle ? JarUtils.getResources()
				.getDrawable(R.drawable.ab_endo__tab_selected_pressed)
				: JarUtils.getResources().getDrawable(
						R.drawable.ab_endo__tab_selected));

		if ("Car3D".equals(currentState)) {
			mLocationBtn
					.setImageDrawable(mDayStyle ? JarUtils
							.getResources()
							.getDrawable(
									R.drawable.abs__textfield_search_selected_holo_light)
							: JarUtils
									.getResources()
									.getDrawable(
											R.drawable.abs__textfield_searchview_holo_dark));
		} else if ("North2D".equals(currentState)) {
			mLocationBtn
					.setImageDrawable(mDayStyle ? JarUtils.getResources()
							.getDrawable(R.drawable.activity_story_color_book)
							: JarUtils
									.getResources()
									.getDrawable(
											R.drawable.activity_story_color_movie));
		} else if ("BrowseMap".equals(currentState)
				|| "SpaceSearch".equals(currentState)) {
			mLocationBtn.setImageDrawable(mDayStyle ? JarUtils.getResources()
					.getDrawable(R.drawable.actionbar_bg_alpha)
					: JarUtils.getResources().getDrawable(
							R.drawable.activities_icon_cycling));

		}

		mMoreBtn.setBackgroundDrawable(mDayStyle ? JarUtils.getResources()
				.getDrawable(R.drawable.ab_endo__tab_selected_pressed)
				: JarUtils.getResources().getDrawable(
						R.drawable.ab_endo__tab_selected));

		// Uses the same icon choice as onShow: the pause/resume pair in simulated guidance,
		// otherwise the more-button pair.
		if (BNavConfig.pRGLocateMode == 2) {
			if (PLAY == mDemoGuideState) {
				mMoreBtn.setImageDrawable(mDayStyle ? JarUtils.getResources()
						.getDrawable(R.drawable.abs__progress_medium_holo)
						: JarUtils.getResources().getDrawable(
								R.drawable.abs__progress_primary_holo_dark));
			} else {
				mMoreBtn
						.setImageDrawable(mDayStyle ? JarUtils
								.getResources()
								.getDrawable(
										R.drawable.abs__progress_primary_holo_light)
								: JarUtils
										.getResources()
										.getDrawable(
												R.drawable.abs__progress_secondary_holo_dark));
			}
		} else {
			mMoreBtn.setImageDrawable(mDayStyle ? JarUtils.getResources()
					.getDrawable(R.drawable.activities_icon_skating)
					: JarUtils.getResources().getDrawable(
							R.drawable.activities_icon_skiing));
		}

		mRGZoomButtonView.onUpdateStyle(mDayStyle);

		if (mSpeedSetBtn != null) {
			mSpeedSetBtn.setBackgroundDrawable(mDayStyle ? JarUtils
					.getResources()
					.getDrawable(R.drawable.ab_endo__tab_selected_pressed)
					: JarUtils.getResources().getDrawable(
							R.drawable.ab_endo__tab_selected));
			// Redraws the icon for the stored level; a level outside 1 to 3 keeps the current
			// image.
			switch (mSpeedLevel) {
			case SPEED_LEVEL_NORMAL:
				mSpeedSetBtn.setImageDrawable(mDayStyle ? JarUtils
						.getResources().getDrawable(
								R.drawable.alert_icon_hazard_weather)
						: JarUtils.getResources().getDrawable(
								R.drawable.alert_icon_other));

				break;
			case SPEED_LEVEL_MIDDLE:
				mSpeedSetBtn.setImageDrawable(mDayStyle ? JarUtils
						.getResources().getDrawable(
								R.drawable.alert_icon_police)
						: JarUtils.getResources().getDrawable(
								R.drawable.alert_icon_road_construction));
				break;
			case SPEED_LEVEL_HIGH:
				mSpeedSetBtn.setImageDrawable(mDayStyle ? JarUtils
						.getResources().getDrawable(
								R.drawable.alert_icon_traffic_info)
						: JarUtils.getResources().getDrawable(
								R.drawable.alert_icon_traffic_jam));
				break;

			}
		}

		if (BNavConfig.pRGNetRefreshEnable && mNetRefreshBtn != null) {
			mNetRefreshBtn.setBackgroundDrawable(mDayStyle ? JarUtils
					.getResources()
					.getDrawable(R.drawable.ab_endo__tab_selected_pressed)
					: JarUtils.getResources().getDrawable(
							R.drawable.ab_endo__tab_selected));
			mNetRefreshBtn.setImageDrawable(mDayStyle ? JarUtils.getResources()
					.getDrawable(R.drawable.activity_nudge_photo) : JarUtils
					.getResources().getDrawable(R.drawable.activity_nudge_thought));
		}

		// Only the background is set here; updateITSBtn picks the foreground from mIsItsON.
		if (BNavConfig.pRGRoadConditionEnable && mItsButton != null) {
			mItsButton.setBackgroundDrawable(mDayStyle ? JarUtils
					.getResources()
					.getDrawable(R.drawable.ab_endo__tab_selected_pressed)
					: JarUtils.getResources().getDrawable(
							R.drawable.ab_endo__tab_selected));
			updateITSBtn();
		}
		mRGScaleLevelView.onUpdateStyle(mDayStyle);
	}

	/**
	 * Does nothing if the zoom view has not been created.
	 */
	public void setFullViewBtnIcon(boolean isFullView) {
		if (mRGZoomButtonView != null) {
			mRGZoomButtonView.setFullViewBtnIcon(isFullView);
		}
	}

	/**
	 * Stays 0 until setLocateIcon runs; 0 counts as not LOC_CAR_BTN in the locate click handler.
	 */
	int btnId;// 标示定位按钮状态
	
	/**
	 * The drawable ID is a selector: it is compared against three known IDs, the day or night
	 * image for that ID is drawn and btnId is set. The first 3D or north icon also logs a one-time
	 * initial-view event that differs by locate mode. The car-locate icon does not clear the
	 * first-time flag, and unknown IDs are ignored.
	 */
	public void setLocateIcon(int icon) {
		if (icon == R.drawable.abs__textfield_search_selected_holo_light) {
			mLocationBtn.setImageDrawable(
					mDayStyle ? JarUtils.getResources().getDrawable(
							R.drawable.abs__textfield_search_selected_holo_light)
							: JarUtils
									.getResources()
									.getDrawable(
											R.drawable.abs__textfield_searchview_holo_dark));
			btnId=1;
			if (isFirstInitLocateIcon&&mContext!=null) {  
				int pRGLocateMode = BNavConfig.pRGLocateMode;
				if(pRGLocateMode == 2){
				    // 起始就是定位
					BNStatisticsManager.onEvent(mContext,
							"10123", "10123");
				
				}
				else{
					// 起始底图 是定位
					BNStatisticsManager.onEvent(mContext,
							"10129", "10129");
				}
				isFirstInitLocateIcon = false;
			}
		} else if (icon == R.drawable.activity_story_color_book) {// 北向底图
			mLocationBtn
					.setImageDrawable(mDayStyle ? JarUtils.getResources()
							.getDrawable(R.drawable.activity_story_color_book)
							: JarUtils
									.getResources()
									.getDrawable(
											R.drawable.activity_story_color_movie));
			btnId=2;
			if (isFirstInitLocateIcon&&mContext!=null) {// 北向底图
				
				int pRGLocateMode = BNavConfig.pRGLocateMode;
				if(pRGLocateMode == 2){
				    // 起始就是北向
					BNStatisticsManager.onEvent(mContext,
							"10121", "10121");
				}
				else{
					// 初始底图 是北向
					BNStatisticsManager.onEvent(mContext,
							"10127", "10127");
				}
				isFirstInitLocateIcon = false;
			}
		} else if (icon == R.drawable.actionbar_bg_alpha) {
			mLocationBtn.setImageDrawable(mDayStyle ? JarUtils.getResources()
					.getDrawable(R.drawable.actionbar_bg_alpha) : JarUtils
					.getResources().getDrawable(
							R.drawable.activities_icon_cycling));
			btnId = LOC_CAR_BTN;
		}
	}

	/**
	 * A no-op when the traffic feature was not set up.
	 */
	public void showITSBtn(boolean showFlag) {
		if (null != mItsButton) {
			if (showFlag) {
				mItsButton.setVisibility(View.VISIBLE);
			} else {
				mItsButton.setVisibility(View.INVISIBLE);
			}
		}
	}

	public void showLocationBtn(boolean showFlag) {
		if (showFlag) {
			mLocationBtn.setVisibility(View.VISIBLE);
		} else {
			mLocationBtn.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Hiding uses GONE here, which also frees the button's layout space, while the other hide
	 * paths use INVISIBLE.
	 */
	public void showMoreBtn(boolean showFlag) {
		if (!BNavConfig.pRGRoadConditionEnable || // ITS
				BNavConfig.pRGLocateMode != 1) {
			if (null != mMoreBtn) {
				if (showFlag) {
					mMoreBtn.setVisibility(View.VISIBLE);
				} else {
					mMoreBtn.setVisibility(View.GONE);
				}
			}
		}
	}

	/**
	 * Hiding also hides the refresh guide layout; showing does not bring it back.
	 */
	public void showNetRefreshBtn(boolean showFlag) {
		if(mNetRefreshBtn != null){
			if (showFlag) {
				mNetRefreshBtn.setVisibility(View.VISIBLE);
			} else {
				mNetRefreshBtn.setVisibility(View.INVISIBLE);
				if(mRefreshNewbieLayout != null){
					mRefreshNewbieLayout.setVisibility(View.INVISIBLE);
				}
			}
		}
	}

	/**
	 * Sets the level and icon from the SpeedSetLevel key without calling setGuidanceSpeed. A
	 * missing key reads as 0, which matches no case and changes nothing.
	 */
	@Override
	public void updateData(Bundle data) {
		switch (data.getInt("SpeedSetLevel")) {
		case SPEED_LEVEL_NORMAL:
			mSpeedSetBtn.setImageDrawable(mDayStyle ? JarUtils.getResources()
					.getDrawable(R.drawable.alert_icon_hazard_weather)
					: JarUtils.getResources().getDrawable(
							R.drawable.alert_icon_other));
			mSpeedLevel = 1;
			break;
		case SPEED_LEVEL_MIDDLE:
			mSpeedSetBtn.setImageDrawable(mDayStyle ? JarUtils.getResources()
					.getDrawable(R.drawable.alert_icon_police)
					: JarUtils.getResources().getDrawable(
							R.drawable.alert_icon_road_construction));
			mSpeedLevel = 2;
			break;
		case SPEED_LEVEL_HIGH:
			mSpeedSetBtn.setImageDrawable(mDayStyle ? JarUtils.getResources()
					.getDrawable(R.drawable.alert_icon_traffic_info)
					: JarUtils.getResources().getDrawable(
							R.drawable.alert_icon_traffic_jam));
			mSpeedLevel = 3;
			break;

		}
	}

	/**
	 * Refreshes the scale view and the zoom buttons.
	 */
	public void updateView() {
		mRGScaleLevelView.update();
		mRGZoomButtonView.updateZoomButton();
	}

}
