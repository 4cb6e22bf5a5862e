/*
 * Owns the on-screen parts of route guidance and forwards show, hide and data-update calls to
 * them: the simple and assist guide panels, the control panel, the junction enlargement map, the
 * route description window, the HUD, the space-search and pick-point views, and several dialogs. A
 * single instance is reached through getInstance. initView must run first, because it creates the
 * core subviews and several methods use them without a null check; destory tears everything down
 * through dispose. Timed behaviour runs on the shared mainUIHandler: the arrival countdown,
 * control-panel auto-hide, car relocation, turn-info reset and the delayed route window. Touching
 * the container cancels the pending hide and relocate tasks. Guide data moves as Bundles from the
 * model singletons into the views, and simpleGuideToHUD reshapes it for the HUD.
 */
package com.baidu.navisdk.ui.routeguide.control;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.baidu.navisdk.comapi.mapcontrol.BNMapController;
import com.baidu.navisdk.comapi.routeguide.BNRouteGuider;
import com.baidu.navisdk.model.NaviDataEngine;
import com.baidu.navisdk.model.RoutePlanModel;
import com.baidu.navisdk.model.datastruct.RoutePlanNode;
import com.baidu.navisdk.ui.routeguide.BNavConfig;
import com.baidu.navisdk.ui.routeguide.BNavigator;
import com.baidu.navisdk.ui.routeguide.fsm.RouteGuideFSM;
import com.baidu.navisdk.ui.routeguide.model.ContinueNaviHistoryHelper;
import com.baidu.navisdk.ui.routeguide.model.RGAssistGuideModel;
import com.baidu.navisdk.ui.routeguide.model.RGCacheStatus;
import com.baidu.navisdk.ui.routeguide.model.RGHUDDataModel;
import com.baidu.navisdk.ui.routeguide.model.RGSimpleGuideModel;
import com.baidu.navisdk.ui.routeguide.subview.ISubViewListener;
import com.baidu.navisdk.ui.routeguide.subview.RGAssistGuideView;
import com.baidu.navisdk.ui.routeguide.subview.RGControlPanel;
import com.baidu.navisdk.ui.routeguide.subview.RGEnlargeRoadMapView;
import com.baidu.navisdk.ui.routeguide.subview.RGPickPointView;
import com.baidu.navisdk.ui.routeguide.subview.RGRouteDescWindow;
import com.baidu.navisdk.ui.routeguide.subview.RGSimpleGuideView;
import com.baidu.navisdk.ui.routeguide.subview.RGSpaceSearchView;
import com.baidu.navisdk.ui.routeguide.subview.hud.RGHUDControlView;
import com.baidu.navisdk.ui.util.TipTool;
import com.baidu.navisdk.ui.widget.BNCommonProgressDialog;
import com.baidu.navisdk.ui.widget.BNDialog;
import com.baidu.navisdk.ui.widget.NewerGuideDialog;
import com.baidu.navisdk.util.common.LogUtil;
import com.baidu.navisdk.util.common.ScreenUtil;
import com.baidu.navisdk.util.jar.JarUtils;
import com.baidu.navisdk.util.logic.RoutePlanUtil;
import com.baidu.navisdk.util.logic.RoutePlanUtil.UnitLangEnum;
import com.baidu.nplatform.comapi.map.MapGLSurfaceView;
import com.evtabex.bicycle.R;

public class RGViewController {
	private static final String TAG = "RouteGuide";

	/** BEGIN SINGLETON */
	private static volatile RGViewController me = null;

	/**
	 * Double-checked locking. The volatile field lets the unlocked first check see a fully built
	 * instance, and the locked second check stops two threads that both saw null from creating two
	 * controllers. The first call also decides which thread's Looper mainUIHandler binds to,
	 * because the no-argument Handler constructor uses the Looper of the thread that creates it.
	 */
	public static RGViewController getInstance() {
		if (me == null) {
			synchronized (RGViewController.class) {
				if (me == null) {
					me = new RGViewController();
				}
			}
		}
		return me;
	}

	/**
	 * Runs dispose under the class lock when an instance exists, then clears the static reference
	 * so the next getInstance builds a fresh controller with every field reset.
	 */
	public static void destory() {
		if (me != null) {
			synchronized (RGViewController.class) {
				if (me != null) {
					me.dispose();
				}
			}
		}
		me = null;
	}

	/** END SINGLETON */

	Activity mActivity;

	/**
	 * Application context taken in initView and used for resources, toasts, dp conversion and the
	 * history helper; dispose clears it first.
	 */
	Context mContext;

	/**
	 * Container passed to initView. Each subview created here is given it, and its touch listener
	 * cancels pending auto tasks.
	 */
	private ViewGroup mViewGroup;

	/**
	 * Receives user decisions such as exit confirmation, exit timeout and menu choices, and is
	 * handed to each subview when that subview is built.
	 */
	private ISubViewListener mSubViewListener;

	/**
	 * Last style passed to onUpdateStyle, kept so the space-search and pick-point views, which are
	 * built on demand, start in the current day or night style.
	 */
	private boolean mDayStyle = true;

	RGSimpleGuideView mRGSimpleGuideView = null;

	RGAssistGuideView mRGAssistGuideView = null;

	RGControlPanel mRGControlPanel = null;

	RGEnlargeRoadMapView mRGEnlargeRoadMapView = null;

	RGRouteDescWindow mRGRouteDescWindow = null;

	/**
	 * Arrival dialog. Only dismissAutoExitDialog and dispose clear it, and
	 * showExitDialogWhenArrival replaces it after closing any earlier one.
	 */
	BNDialog mAutoExitDialog;

	/**
	 * Inflated TextView used to format the countdown string; each tick copies its text into the
	 * auto-exit dialog.
	 */
	TextView mExitDialogText;

	private BNDialog mExitDialog;

	private BNDialog mGPSSettingDialog;

	private NewerGuideDialog mNewerGuideDialog;

	private RGHUDControlView mRGHUDControlView = null;

	/**
	 * Set by showHUDDialog and cleared by dismissHUDDialog whether or not the HUD view exists;
	 * updateHUDLayout reads it to decide whether a rotation needs a HUD relayout.
	 */
	private boolean mIsHudShow;

	private boolean mIsARShow;

	private RGSpaceSearchView mRGSpaceSearchView = null;
	
	private RGPickPointView mRGPickPointView = null;

	/**
	 * Reset to 5 by showExitDialogWhenArrival and decremented once per MSG_RG_EXIT_TIMEOUT
	 * message.
	 */
	int mExitTimeOut = 5; // 自动退出定时器时长，单位：秒

	/**
	 * Created on first use by showLoading and reused afterwards; dismissLoading hides it but keeps
	 * the instance.
	 */
	private BNCommonProgressDialog mWaitProgress = null;

	/**
	 * Message codes for mainUIHandler. MSG_RG_ASSIST_HIDE is public so other classes can post it
	 * with arg1 and arg2 filled in.
	 */
	private static final int MSG_RG_EXIT_TIMEOUT = 1;
	public static final int MSG_RG_ASSIST_HIDE = 2;
	/**
	 * Handles the one-second countdown ticks and assist-panel refreshes. For a countdown started
	 * at 5, ticks arrive at 1 s (value 4), 2 s (3), 3 s (2) and 4 s (1), each updating the dialog
	 * text and rescheduling itself. At 5 s the value reaches 0, the dialog closes and
	 * quitNavWhenTimeOut reports the timeout.
	 */
	public Handler mainUIHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_RG_EXIT_TIMEOUT:
				mExitTimeOut--;
				if (mExitTimeOut == 0) {
					dismissAutoExitDialog();
					quitNavWhenTimeOut();// TimeOut 自动触发退出事件
				} else {
					// The text update needs the TextView, and the dialog is only touched while the
					// activity is alive, so a finishing activity's dialog is left alone.
					if (mExitDialogText != null) {
						// The string resource passed to getString is chosen by
						// BNavConfig.pRGLocateMode, and the remaining seconds fill its format
						// argument.
						int strId = BNavConfig.pRGLocateMode == 2 ? R.dimen.buttonContainerHeight
								: R.dimen.controlButtonsMargin;
						String countDownString = JarUtils.getResources()
								.getString(strId, mExitTimeOut);
						mExitDialogText.setText(countDownString);
						if (mAutoExitDialog != null && mActivity != null
								&& !mActivity.isFinishing())
							mAutoExitDialog
									.setContentMessage(mExitDialogText.getText()
											.toString());
					}
					// Removing before re-sending keeps at most one tick pending, so the count
					// never advances twice per second.
					mainUIHandler.removeMessages(MSG_RG_EXIT_TIMEOUT);
					mainUIHandler.sendEmptyMessageDelayed(MSG_RG_EXIT_TIMEOUT,
							1000);
				}
				break;
			// Requests data from the assist model with the constant 3 and the message's arg1 and
			// arg2, then pushes it into the assist panel; ignored when that panel was never
			// created.
			case MSG_RG_ASSIST_HIDE:
				if (mRGAssistGuideView != null) {
					mRGAssistGuideView.updateData(RGAssistGuideModel
							.getInstance().getData(
									3,
									msg.arg1, msg.arg2));
				}
				break;
			}
		}
	};

	/**
	 * Posted by autoHideControlPanelView and cancelled by touches on the container. When it runs,
	 * it hides both the control panel and the route info that autoHideControlPanelView had shown.
	 */
	final Runnable mHideControlPanelRunnable = new Runnable() {
		public void run() {
			if (mRGControlPanel != null) {
				mRGControlPanel.hide();
			}
			if (mRGSimpleGuideView != null) {
				mRGSimpleGuideView.hideRouteInfo();
			}
		}
	};

	/**
	 * 关闭自动退出对话框
	 * */
	final void dismissAutoExitDialog() {
		// The reference is cleared only while the activity is alive. Dismiss is wrapped because
		// closing a dialog whose window is already gone can throw; that error is only logged.
		if (mAutoExitDialog != null && mActivity != null
				&& !mActivity.isFinishing()) {
			if (mAutoExitDialog.isShowing()) {
				try {
					mAutoExitDialog.dismiss();
				} catch (Exception e) {
					LogUtil.e("test", e.toString());
				}
			}
			mAutoExitDialog = null;
		}
	}

	/**
	 * Tears down subviews and dialogs. mActivity is cleared last because the dialog branches above
	 * read it for isFinishing before dismissing. When the activity is already finishing,
	 * mExitDialog and mWaitProgress keep their references.
	 */
	private void dispose() {
		mContext = null;
		if (mRGSimpleGuideView != null) {
			mRGSimpleGuideView.destory();
			mRGSimpleGuideView = null;
		}
		if (mRGControlPanel != null) {
			mRGControlPanel.destory();
			mRGControlPanel = null;
		}
		if (mRGEnlargeRoadMapView != null) {
			mRGEnlargeRoadMapView.destory();
			mRGEnlargeRoadMapView = null;
		}
		mRGRouteDescWindow = null;
		if (mRGSpaceSearchView != null) {
			mRGSpaceSearchView.destory();
			mRGSpaceSearchView = null;
		}
		mSubViewListener = null;
		if (mAutoExitDialog != null && mActivity != null
				&& !mActivity.isFinishing()) {
			try {
				// A failed dismiss is ignored here; the reference is dropped on the next line
				// either way.
				mAutoExitDialog.dismiss();
			} catch (Exception e) {
			}
		}
		mAutoExitDialog = null;
		mExitDialogText = null;
		if (mExitDialog != null && mActivity != null
				&& !mActivity.isFinishing()) {
			if (mExitDialog.isShowing()) {
				mExitDialog.dismiss();
			}
			mExitDialog = null;
		}
		if (mWaitProgress != null && mActivity != null
				&& !mActivity.isFinishing()) {
			if (mWaitProgress.isShowing()) {
				mWaitProgress.dismiss();
			}
			mWaitProgress = null;
		}
		if (mRGHUDControlView != null) {
			mRGHUDControlView.dismiss();
		}
		mRGHUDControlView = null;
		if (mNewerGuideDialog != null && mActivity != null
				&& !mActivity.isFinishing()) {
			mNewerGuideDialog.dismiss();
		}
		mNewerGuideDialog = null;
		if (mRGPickPointView != null) {
			mRGPickPointView.destory();
			mRGPickPointView = null;
		}
		mActivity = null;
	}

	/**
	 * Must run before any method that uses the simple, assist or control views directly. Views
	 * that need an activity get mActivity, the assist view and control panel get the application
	 * context, and the route description window is built with the map surface view instead of the
	 * container.
	 */
	public void initView(Activity activity, ViewGroup viewGroup,
			MapGLSurfaceView mapView, ISubViewListener subViewListener) {
		mContext = activity.getApplicationContext();
		mActivity = activity;
		mViewGroup = viewGroup;
		mSubViewListener = subViewListener;

		mRGSimpleGuideView = new RGSimpleGuideView(mActivity, mViewGroup,
				mSubViewListener);
		mRGAssistGuideView = new RGAssistGuideView(mContext, mViewGroup,
				mSubViewListener);
		mRGControlPanel = new RGControlPanel(mContext, mViewGroup,
				mSubViewListener);
		mRGEnlargeRoadMapView = new RGEnlargeRoadMapView(mActivity, mViewGroup,
				mSubViewListener);
		mRGRouteDescWindow = new RGRouteDescWindow(mActivity, mapView,
				mSubViewListener);

		// Returning true consumes every touch on the container, after cancelling the pending
		// control-panel hide and car relocation.
		mViewGroup.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// 取消控制面板自动隐藏和自动定位车标的定时任务
				cancleAutoHideControlPanel();
				cancelLocCar();
				return true;
			}
		});

		// 添加主辅路点击监听
		mRGAssistGuideView.setMainAuxiliaryClickListener(mMainAuxiliaryClickListener);
	}

	/**
	 * Run through runOnUiThread by postEnlargeMapProgressRunnable, so the enlargement map's
	 * percent update happens on the UI thread.
	 */
	private Runnable mProgressRunnable = new Runnable() {
		public void run() {
			if (mRGEnlargeRoadMapView != null) {
				mRGEnlargeRoadMapView.updatePercent();
			}
		}
	};

	/**
	 * Scheduled by autoLocCar; turns map follow mode back on and resets the map level through
	 * BNavigator.
	 */
	private Runnable mLocCarRunnable = new Runnable() {
		@Override
		public void run() {
			BNMapController.getInstance().setFollowMode(true);
			BNavigator.getInstance().resetMapLevelDefaultTop(false);
		}
	};

	// 延时将转向信息重置为当前道路
	private Runnable mResetTurnInfoRunnable = new Runnable() {
		// Builds a bundle naming the current road, with remaining and start distance 0 and the
		// first icon id from the model. The same bundle then goes to both the simple guide and the
		// assist panel. The model's icon array must hold at least one element.
		public void run() {
			Bundle mData = new Bundle();
			int[] mImgRes = RGSimpleGuideModel.getInstance()
					.getSimpleGuideIconRes(RGSimpleGuideModel.RG_ICON_RES_ID);
			mData.putInt("updatetype",
					RGSimpleGuideModel.SIMPLEGUIDE_STATUS_NORMAL_ITS);
			mData.putString("road_name",
					RGSimpleGuideModel.getInstance().getCurrentRoadName());
			mData.putInt("remain_dist", 0);
			mData.putInt("start_dist", 0);
			mData.putInt("resid", mImgRes[0]);
			updateSimpleGuideInfo(mData);
			updateAssistView(mData);
		}
	};
	
	/** 进入诱导页面获取第一个诱导信息同步诱导更新信息*/
	public void initFirstRGInfo(){
		// Reads the first guidance values from RGEngineControl and merges them into the shared
		// static bundle, then renders that bundle. initHUDView later reads the same bundle, so the
		// HUD starts from these values too.
		RGEngineControl mRgEngineControl = RGEngineControl.getInstance();
		int totalDist = mRgEngineControl.getTotalDistance();
		int totalTime = mRgEngineControl.getTotalTime();
		int firstRemainDist = mRgEngineControl.getFirstRemainDist();
		String firstRoadName = mRgEngineControl.getFirstRoadName();
		int firstTurnType = mRgEngineControl.getFirstTurnType();
		
		RGSimpleGuideModel.sSimpleGuideBundle.putAll(
				RGSimpleGuideModel.getInstance().getDataFromRouteResult(
						firstTurnType, firstRemainDist, firstRoadName, totalDist, totalDist));
		mRGSimpleGuideView.updateSimpleGuide(RGSimpleGuideModel.sSimpleGuideBundle);
		
		//更新路线描述的距离和时间
		RoutePlanModel routePlanModel = (RoutePlanModel) NaviDataEngine.getInstance().getModel("RoutePlanModel");
		// The route description gets the total distance and time, and gets the destination name
		// only when the plan has an end node.
		updateRouteDescDistanceAndTime(totalDist, totalTime);
		RoutePlanNode node = routePlanModel.getEndNode();
		if(null != node){
			updateRouteDescEndName(routePlanModel.getNodeName(mContext, node, false));
		}
		
		// The node list is stored in the static field before the worker thread starts, so
		// initSavedNodeList reads the list set here.
		RoutePlanModel.sNavNodeList = routePlanModel.getRouteInput();
		new Thread(new Runnable() {
			@Override
			public void run() {
				initSavedNodeList();
			}
		}).start();
	}

	/**
	 * Rebuilds the continue-navigation history from RoutePlanModel.sNavNodeList, starting at index
	 * 1. Example: with three entries, the histories are cleared and entries 1 and 2 are added;
	 * with zero or one entry, only the clear happens. Runs on the worker thread started by
	 * initFirstRGInfo.
	 */
	final void initSavedNodeList() {
		ContinueNaviHistoryHelper.getInstance(mContext).clearAllHistories();
		for (int i = 1; i < RoutePlanModel.sNavNodeList.size(); i++) {
			ContinueNaviHistoryHelper.getInstance(mContext).addHistory(
					(RoutePlanNode) RoutePlanModel.sNavNodeList.get(i));
		}
	}

	/**
	 * 屏幕方向变化时更新各视图
	 */
	public void onOrientationChanged(Configuration newConfig) {
		// While the FSM is in the SpaceSearch state the guide subviews are left alone; the compass
		// position below is updated in every state.
		if (!"SpaceSearch".equals(RouteGuideFSM.getInstance().getCurrentState())) {
			if (mRGEnlargeRoadMapView != null) {
				mRGEnlargeRoadMapView.onConfigurationChanged(newConfig);
			}
			// The HUD relayout only takes effect when mIsHudShow is also set.
			if ("HUD".equals(RouteGuideFSM.getInstance().getCurrentState())) {
				// HUD下处理旋转屏幕通知界面刷新
				updateHUDLayout();
			}
			if (mRGAssistGuideView != null) {
				mRGAssistGuideView.onOrientationChanged(newConfig);
			}
		}
		BNavigator.getInstance().updateCompassLocation(mContext);
	}

	//=====================================Show/UpdateView========================================

	/** 显示路口放大图 */
	public void showEnlargeRoadMap() {
		if (mRGEnlargeRoadMapView != null) {
			mRGEnlargeRoadMapView.show();
		}
	}

	/** 隐藏路口放大图 */
	public void hideEnlargeRoadMapAnimation() {
		if (mRGEnlargeRoadMapView != null) {
			mRGEnlargeRoadMapView.hideListenAnimation();
		}
	}

	public void updateEnlargeRoadMap(Bundle data) {
		if (mRGEnlargeRoadMapView != null) {
			mRGEnlargeRoadMapView.updateData(data);
		}
	}

	public void showRGView() {
	}

	/**
	 * 隐藏诱导面板
	 */
	public void hideAllGuideView() {
		// Calls the views without null checks, so initView must already have run.
		mRGSimpleGuideView.hide();
		mRGAssistGuideView.hide();
	}

	/**
	 * 隐藏诱导面板和控制面板
	 */
	public void HideAllSimpleGuideView() {
		mRGSimpleGuideView.hide();
		mRGAssistGuideView.hide();
		mRGControlPanel.hide();
	}

	public void updateSimpleGuideInfo(Bundle data) {
		if (mRGSimpleGuideView != null) {
			mRGSimpleGuideView.updateData(data);
		}
	}

	/** 更新简易诱导布局 */
	public void updateSimpleMapLayout() {
		mRGSimpleGuideView.updateLayoutParams();
	}

	public void hideRouteInfoView() {
		mRGSimpleGuideView.hideRouteInfo();
	}

	public void showRouteInfoView() {
		mRGSimpleGuideView.showRouteInfo();
	}

	public void hideTurnInfoView() {
		mRGSimpleGuideView.hideTurnInfo();
	}

	public void showTurnInfoView() {
		mRGSimpleGuideView.showTurnInfo();
	}

	/**
	 * A value of -1 counts as no reading and leaves the shown count unchanged.
	 */
	public void updateSatelliteNum(int num) {
		if (num != -1 && mRGSimpleGuideView != null) {
			mRGSimpleGuideView.updateSatelliteNum(num);
		}
	}

	public void updateVoiceMode(int nMode) {
	}

	public void quitNavWhenConfirm() {
		if (mSubViewListener != null) {
			mSubViewListener.onExitDialogConfirm();
		}
	}

	/**
	 * Reached when the countdown hits 0; does nothing once dispose has cleared the listener.
	 */
	public void quitNavWhenTimeOut() {
		if (mSubViewListener != null) {
			mSubViewListener.onExitDialogTimeOut();
		}
	}

	/**
	 * Builds a new dialog on every call, replacing any earlier one in mExitDialog. The second
	 * button only closes the dialog, and the first reports a confirmed exit through the listener.
	 * The message resource depends on BNavConfig.pRGLocateMode, and the dialog is shown only while
	 * the activity is alive.
	 */
	public void showQuitDialog() {
		if (mActivity != null) {
			mExitDialog = new BNDialog(mActivity)
					.enableBackKey(true)
					.setTitleText(
							JarUtils.getResources().getString(
									R.dimen.abs__action_bar_icon_vertical_padding))
					.setContentMessage(
							BNavConfig.pRGLocateMode == 2 ? JarUtils
									.getResources().getString(
											R.dimen.abs__action_bar_default_height)
									: JarUtils.getResources().getString(
											R.dimen.abs__config_prefDialogWidth))
					.setSecondBtnText(
							JarUtils.getResources().getString(
									R.dimen.header_footer_left_right_padding))
					.setOnSecondBtnClickListener(new BNDialog.OnNaviClickListener() {
						@Override
						public void onClick() {
							if (mExitDialog != null && mActivity != null
									&& !mActivity.isFinishing()) {
								mExitDialog.dismiss();
							}
						}
					})
					.setFirstBtnText(
							JarUtils.getResources().getString(
									R.dimen.abs__action_bar_title_text_size))
					.setOnFirstBtnClickListener(new BNDialog.OnNaviClickListener() {
						@Override
						public void onClick() {
							quitNavWhenConfirm();
						}
					});
			if (!mExitDialog.isShowing()) {
				if (mActivity != null && !mActivity.isFinishing()) {
					mExitDialog.show();
				}
			}
		}
	}

	/**
	 * Starts the arrival countdown. It resets the count to 5 and formats the first message, closes
	 * any earlier auto-exit dialog, and shows a new one whose only button exits at once. It then
	 * posts the first tick one second later so mainUIHandler drives the rest.
	 */
	public void showExitDialogWhenArrival() {
		mExitTimeOut = 5;

		mExitDialogText = (TextView) JarUtils.inflate(mActivity,
				R.layout.abs__action_menu_layout, null);
		int strId = BNavConfig.pRGLocateMode == 2 ? R.dimen.buttonContainerHeight
				: R.dimen.controlButtonsMargin;
		String countDownString = JarUtils.getResources().getString(strId,
				mExitTimeOut);
		mExitDialogText.setText(countDownString);

		// Must come before the assignment below; otherwise the old dialog would lose its reference
		// while still showing.
		dismissAutoExitDialog();
		mAutoExitDialog = new BNDialog(mActivity)
				.enableBackKey(true)
				.setTitleText(
						JarUtils.getResources().getString(
								R.dimen.abs__action_bar_icon_vertical_padding))
				.setContentMessage(mExitDialogText.getText().toString())
				.setFirstBtnText(
						JarUtils.getResources().getString(
								R.dimen.header_footer_left_right_padding))
				.setOnFirstBtnClickListener(new BNDialog.OnNaviClickListener() {
					@Override
					public void onClick() {
						dismissAutoExitDialog();
						quitNavWhenConfirm();
					}
				});
		if (!mAutoExitDialog.isShowing() && mActivity != null
				&& !mActivity.isFinishing()) {
			// A BadTokenException here means the activity window is gone; it is logged, and the
			// countdown is still scheduled below.
			try {
				mAutoExitDialog.show();
			} catch (WindowManager.BadTokenException e) {
				LogUtil.e(TAG, "dialog show failed because activity is NOT running!");
			}
		}
		// Clearing first drops any tick left from an earlier countdown, so the new five-second
		// count starts from a single pending message.
		mainUIHandler.removeMessages(MSG_RG_EXIT_TIMEOUT);
		mainUIHandler.sendEmptyMessageDelayed(MSG_RG_EXIT_TIMEOUT, 1000);
	}

	// AR
	public void initARView() {
	}

	public void showARDialog() {
	}

	public void dismissARDialog() {
	}

	public void updateARInfo(Bundle data) {
	}

	public void setSearchRefreshIcon(int resid) {
		if (mRGSpaceSearchView != null) {
			mRGSpaceSearchView.setSearchRefreshIcon(resid);
		}
	}

	public void showRefreshSearchBtn(boolean isShow) {
		if (mRGSpaceSearchView != null) {
			mRGSpaceSearchView.showRefreshSearchBtn(isShow);
		}
	}

	public void showRouteDetail() {
		if (mSubViewListener != null) {
			mSubViewListener.onMenuSelectedRouteDetail();
		}
	}

	public void showRoutePlan() {
		if (mSubViewListener != null) {
			mSubViewListener.onMenuSelectedRoutePlan();
		}
	}

	public void showNewerGuideDialog() {
	}

	/**
	 * The dialog is built once and reused across calls until dismissGPSSettingDialog clears it.
	 * The first button opens the system location settings and shows a toast if starting that
	 * activity throws; the second button only shows a toast.
	 */
	public void showGPSSettingDialog() {
		if (mGPSSettingDialog == null) {
			mGPSSettingDialog = new BNDialog(mActivity)
					.setTitleText(
							JarUtils.getResources().getString(
									R.dimen.abs__action_bar_icon_vertical_padding))
					.setContentMessage(
							JarUtils.getResources().getString(
									R.dimen.ChattingTextSize))
					.setFirstBtnText(
							JarUtils.getResources().getString(
									R.dimen.PreferenceItemHeight))
					.setOnFirstBtnClickListener(new BNDialog.OnNaviClickListener() {
						@Override
						public void onClick() {
							try {
								Intent intent = new Intent(
										Settings.ACTION_LOCATION_SOURCE_SETTINGS);
								mActivity.startActivity(intent);
							} catch (Exception e) {
								LogUtil.e("", e.toString());
								TipTool.onCreateToastDialog(
										mContext,
										JarUtils.getResources().getString(
												R.dimen.userinfo_fake_header_height));
							}
						}
					});
			mGPSSettingDialog
					.setSecondBtnText(
							JarUtils.getResources().getString(
									R.dimen.abs__action_bar_title_text_size))
					.setOnSecondBtnClickListener(new BNDialog.OnNaviClickListener() {
						@Override
						public void onClick() {
							TipTool.onCreateToastDialog(mContext,
									JarUtils.getResources().getString(
											R.dimen.userinfo_header_height));
						}
					});
		}
		if (mActivity != null && !mActivity.isFinishing()) {
			try {
				mGPSSettingDialog.show();
			} catch (Exception e) {
				LogUtil.e(TAG, "dialog show failed because activity is NOT running!");
			}
		}
	}

	/**
	 * Clearing the reference makes the next showGPSSettingDialog build a fresh dialog. Nothing is
	 * dismissed or cleared while the activity is finishing.
	 */
	public void dismissGPSSettingDialog() {
		if (mGPSSettingDialog != null && mActivity != null
				&& !mActivity.isFinishing()) {
			if (mGPSSettingDialog.isShowing()) {
				mGPSSettingDialog.dismiss();
			}
			mGPSSettingDialog = null;
		}
	}

	/**
	 * Description: 显示HUD对话框
	 */
	public void showHUDDialog() {
		// The flag is set even when no HUD view exists yet; in that case nothing appears until a
		// later call made after initHUDView.
		if (mRGHUDControlView != null && mActivity != null
				&& !mActivity.isFinishing()) {
			mRGHUDControlView.show();
		}
		mIsHudShow = true;
	}

	/**
	 * Description: 初始化HUD视图
	 */
	public void initHUDView() {
		// Created only once per controller. The remaining and start distances from the shared
		// simple-guide bundle go to RGSimpleGuideModel.getData with the constant 1.
		// simpleGuideToHUD reshapes the result before it reaches the new view, and missing keys
		// read as 0.
		if (mRGHUDControlView == null) {
			mRGHUDControlView = new RGHUDControlView(mActivity, mViewGroup);
			Bundle simpleData = RGSimpleGuideModel.sSimpleGuideBundle;
			final int mRemainDist = simpleData.getInt("remain_dist");
			final int mStartDist = simpleData.getInt("start_dist");
			Bundle data = RGSimpleGuideModel.getInstance().getData(
					1, mRemainDist, mStartDist);
			Bundle hudData = simpleGuideToHUD(data);
			getInstance().updateHudInfo(hudData);
		}
	}

	/**
	 * Description: 关闭HUD对话框
	 */
	public void dismissHUDDialog() {
		if (mRGHUDControlView != null && mActivity != null
				&& !mActivity.isFinishing()) {
			mRGHUDControlView.dismiss();
		}
		mIsHudShow = false;
	}

	/**
	 * Description: HUD横竖屏切换
	 */
	public void updateHUDLayout() {
		// Skipped while the HUD is not marked shown, so rotations in other states do not relayout
		// a hidden HUD.
		if (mIsHudShow) {
			if (mRGHUDControlView != null) {
				mRGHUDControlView.onOrientationChanged();
			}
		}
	}

	/**
	 * Description: 更新HUD数据
	 */
	public void updateHudInfo(Bundle data) {
		if (mRGHUDControlView != null) {
			mRGHUDControlView.updateData(data);
		}
	}

	/**
	 * Returns false when the enlargement view has not been created, so callers treat the image as
	 * unusable.
	 */
	public boolean isEnlargeRoadMapValid(String imageName, String enlargeRoadMapThemeID) {
		if (mRGEnlargeRoadMapView != null) {
			return mRGEnlargeRoadMapView.isRasterImageValid(imageName, enlargeRoadMapThemeID);
		}
		return false;
	}

	/**
	 * Removing a runnable that is not pending has no effect, so both cancel methods can be called
	 * at any time.
	 */
	public void cancleAutoHideControlPanel() {
		if (mainUIHandler != null && mHideControlPanelRunnable != null) {
			mainUIHandler.removeCallbacks(mHideControlPanelRunnable);
		}
	}

	public void cancelLocCar() {
		if (mainUIHandler != null && mLocCarRunnable != null) {
			mainUIHandler.removeCallbacks(mLocCarRunnable);
		}

	}

	/**
	 * Shows the control panel and route info now and schedules mHideControlPanelRunnable to hide
	 * them after delay milliseconds. Removing first makes repeated calls restart the timer. For
	 * example, calling with 5000 and again 2 s later hides them 5 s after the second call.
	 */
	public void autoHideControlPanelView(int delay) {
		if (mRGControlPanel != null) {
			mRGControlPanel.show();
		}
		if (mRGSimpleGuideView != null) {
			mRGSimpleGuideView.showRouteInfo();
		}
		if (mainUIHandler != null && mHideControlPanelRunnable != null) {
			mainUIHandler.removeCallbacks(mHideControlPanelRunnable);
			mainUIHandler.postDelayed(mHideControlPanelRunnable, delay);
		}
	}

	/**
	 * Same restart pattern for car relocation: only the latest request stays pending, with delay
	 * in milliseconds.
	 */
	public void autoLocCar(int delay) {
		if (mainUIHandler != null && mLocCarRunnable != null) {
			mainUIHandler.removeCallbacks(mLocCarRunnable);
			mainUIHandler.postDelayed(mLocCarRunnable, delay);
		}
	}

	public void postEnlargeMapProgressRunnable() {
		if (mainUIHandler != null && mProgressRunnable != null) {
			// runOnUiThread runs the update at once when already on the UI thread and posts it
			// otherwise; mActivity must be set.
			mActivity.runOnUiThread(mProgressRunnable);
		}
	}

	public void postResetTurnInfoRunnable() {
		if (mainUIHandler != null && mResetTurnInfoRunnable != null) {
			// Fires 300 ms later. Earlier pending resets are not removed, so each call adds one
			// more run.
			mainUIHandler.postDelayed(mResetTurnInfoRunnable, 300);
		}
	}

	public void updateRouteDescDistanceAndTime(int totalDist, int totalTime) {
		// Any exception from the description window is swallowed, so a failed label update does
		// not reach the caller.
		try {
			if (mRGRouteDescWindow != null) {
				mRGRouteDescWindow.setDistanceAndTime(totalDist, totalTime);
			}
		} catch (Exception e) {
		}
	}

	public void updateRouteDescEndName(String destName) {
		try {
			if (mRGRouteDescWindow != null) {
				mRGRouteDescWindow.setEndName(destName);
			}
		} catch (Exception e) {
		}
	}

	public void showRoadConditionBtn(boolean isShow) {
		// Needs both the configuration switch and an existing control panel; otherwise the request
		// is ignored.
		if (BNavConfig.pRGRoadConditionEnable && mRGControlPanel != null) {
			mRGControlPanel.showITSBtn(isShow);
		}
	}

	public void showNetRefreshBtn(boolean isShow) {
		if (BNavConfig.pRGNetRefreshEnable && mRGControlPanel != null) {
			mRGControlPanel.showNetRefreshBtn(isShow);
		}
	}

	public void showMoreBtn(boolean isShow) {
		if (mRGControlPanel != null) {
			mRGControlPanel.showMoreBtn(isShow);
		}
	}

	/**
	 * Toggles between the whole-route view and following the car, and updates the button icon.
	 */
	public void switchFullView() {
		NMapControlProxy.getInstance().mIsFullView = !NMapControlProxy.getInstance().mIsFullView;
		setFullViewBtnIcon(NMapControlProxy.getInstance().mIsFullView);
	}

	public void setFullViewBtnIcon(boolean isFullView) {
		if (mRGControlPanel != null) {
			mRGControlPanel.setFullViewBtnIcon(isFullView);
		}
	}

	public void showLocationBtn(boolean isShow) {
		if (mRGControlPanel != null) {
			mRGControlPanel.showLocationBtn(isShow);
		}
	}

	public void setLocateIcon(int resid) {
		if (mRGControlPanel != null) {
			mRGControlPanel.setLocateIcon(resid);
		}
	}

	public void updateControlPanelView() {
		if (mRGControlPanel != null) {
			mRGControlPanel.updateView();
		}
	}

	// ===============================Update===================================//
	public void onUpdateStyle(boolean isDayStyle) {
		mDayStyle = isDayStyle;
		if (mRGSimpleGuideView != null) {
			mRGSimpleGuideView.onUpdateStyle(isDayStyle);
		}
		if (mRGControlPanel != null) {
			mRGControlPanel.onUpdateSytle(isDayStyle);
		}
		if (mRGSpaceSearchView != null) {
			mRGSpaceSearchView.onUpdateStyle(mDayStyle);
		}
		if (mRGPickPointView != null) {
			mRGPickPointView.onUpdateStyle(mDayStyle);
		}
	}

	/** 更新全幅面板 */
	public void updateAssistView(Bundle data) {
		if (mRGAssistGuideView != null) {
			mRGAssistGuideView.updateData(data);
		}
	}

	/**
	 * Converts a simple-guide bundle into HUD keys. remain_dist is formatted with UnitLangEnum.ZH,
	 * and a missing value reads as 0. resid is mapped through simpleResToHUDRes and road_name is
	 * copied, each only when present. hud_head_angle comes from the current RGHUDDataModel data,
	 * not from the input.
	 */
	public Bundle simpleGuideToHUD(Bundle data) {
		LogUtil.e(TAG, "simpleGuideToHUD");
		Bundle mHUDData = new Bundle();
		data.getInt("updatetype");
		int remaindist = data.getInt("remain_dist");
		StringBuffer remainDist = new StringBuffer();
		RoutePlanUtil.formatDistance(remaindist, UnitLangEnum.ZH, remainDist);
		LogUtil.e("hud", "containKey RemainDist");
		mHUDData.putString("hud_remaindist", remainDist.toString());
		if (data.containsKey("resid")) {
			LogUtil.e("hud", "containKey ResId");
			mHUDData.putInt("hud_resid", simpleResToHUDRes(data.getInt("resid")));
		}

		if (data.containsKey("road_name")) {
			LogUtil.e("hud", "containKey RoadName");
			mHUDData.putString("hud_nextroad", data.getString("road_name"));
		}
		mHUDData.putString("hud_head_angle", RGHUDDataModel.getInstance()
				.getData().getString("hud_head_angle"));
		return mHUDData;
	}

	/** 简易诱导转向图标映射为HUD图标，未匹配时原样返回 */
	private int simpleResToHUDRes(int resid) {
		// Ids with no matching case fall through to default and are returned unchanged. Several
		// input ids share one HUD id, so the mapping cannot be reversed.
		int result = resid;
		switch (resid) {
		case com.evtabex.bicycle.R.drawable.alert_pin_chit_chat:
			result = com.evtabex.bicycle.R.drawable.abs__spinner_ab_disabled_holo_dark;
			break;
		case com.evtabex.bicycle.R.drawable.alert_pin_hazard:
			result = com.evtabex.bicycle.R.drawable.abs__spinner_ab_disabled_holo_dark;
			break;
		case com.evtabex.bicycle.R.drawable.alert_pin_loads:
			result = com.evtabex.bicycle.R.drawable.abs__spinner_ab_disabled_holo_light;
			break;
		case com.evtabex.bicycle.R.drawable.alert_pin_other:
			result = com.evtabex.bicycle.R.drawable.abs__spinner_ab_disabled_holo_light;
			break;
		case com.evtabex.bicycle.R.drawable.alert_pin_police:
			result = com.evtabex.bicycle.R.drawable.abs__spinner_ab_focused_holo_dark;
			break;
		case com.evtabex.bicycle.R.drawable.app_icon:
			result = com.evtabex.bicycle.R.drawable.abs__spinner_ab_focused_holo_dark;
			break;
		case com.evtabex.bicycle.R.drawable.app_msg_item_source_from:
			result = com.evtabex.bicycle.R.drawable.abs__spinner_ab_focused_holo_light;
			break;
		case com.evtabex.bicycle.R.drawable.app_msg_item_source_from_nor:
			result = com.evtabex.bicycle.R.drawable.abs__spinner_ab_focused_holo_light;
			break;
		case com.evtabex.bicycle.R.drawable.apply_reason_pressed:
			result = com.evtabex.bicycle.R.drawable.abs__spinner_ab_pressed_holo_dark;
			break;
		case com.evtabex.bicycle.R.drawable.app_msg_item_source_from_pressed:
			result = com.evtabex.bicycle.R.drawable.abs__spinner_ab_holo_dark;
			break;
		case com.evtabex.bicycle.R.drawable.appitem_del_btn:
			result = com.evtabex.bicycle.R.drawable.abs__spinner_ab_holo_dark;
			break;
		case com.evtabex.bicycle.R.drawable.appitem_del_btn_normal:
			result = com.evtabex.bicycle.R.drawable.abs__spinner_ab_holo_light;
			break;
		case com.evtabex.bicycle.R.drawable.appitem_del_btn_pressed:
			result = com.evtabex.bicycle.R.drawable.abs__spinner_ab_holo_light;
			break;
		case com.evtabex.bicycle.R.drawable.arrow_orange:
			result = com.evtabex.bicycle.R.drawable.abs__spinner_ab_pressed_holo_light;
			break;
		case com.evtabex.bicycle.R.drawable.arrow_red:
			result = com.evtabex.bicycle.R.drawable.abs__spinner_ab_pressed_holo_light;
			break;
		case com.evtabex.bicycle.R.drawable.askfriends_normal:
			result = com.evtabex.bicycle.R.drawable.abs__tab_indicator_ab_holo;
			break;
		case com.evtabex.bicycle.R.drawable.attention_checkbox_btn:
			result = com.evtabex.bicycle.R.drawable.abs__tab_selected_focused_holo;
			break;
		case com.evtabex.bicycle.R.drawable.audio_off:
			result = com.evtabex.bicycle.R.drawable.abs__tab_selected_focused_holo;
			break;
		case com.evtabex.bicycle.R.drawable.audio_on:
			result = com.evtabex.bicycle.R.drawable.abs__spinner_ab_pressed_holo_light;
			break;
		case com.evtabex.bicycle.R.drawable.audio_play_timer_btn:
			result = com.evtabex.bicycle.R.drawable.abs__spinner_ab_pressed_holo_light;
			break;
		case com.evtabex.bicycle.R.drawable.avatar:
			result = com.evtabex.bicycle.R.drawable.abs__tab_indicator_ab_holo;
			break;
		case com.evtabex.bicycle.R.drawable.avatar_status:
			result = com.evtabex.bicycle.R.drawable.abs__tab_selected_holo;
			break;
		case com.evtabex.bicycle.R.drawable.background_bottomfloating:
			result = com.evtabex.bicycle.R.drawable.abs__tab_selected_pressed_holo;
			break;
		case com.evtabex.bicycle.R.drawable.background_camera_normal:
			result = com.evtabex.bicycle.R.drawable.abs__tab_selected_pressed_holo;
			break;
		case com.evtabex.bicycle.R.drawable.background_camera_press:
			result = com.evtabex.bicycle.R.drawable.abs__tab_unselected_pressed_holo;
			break;
		case com.evtabex.bicycle.R.drawable.background_gsensor:
			result = com.evtabex.bicycle.R.drawable.abs__tab_unselected_pressed_holo;
			break;
		case com.evtabex.bicycle.R.drawable.background_home_normal:
			result = com.evtabex.bicycle.R.drawable.abs__tab_selected_holo;
			break;
		case com.evtabex.bicycle.R.drawable.background_lock_normal:
			result = com.evtabex.bicycle.R.drawable.abs__textfield_search_default_holo_dark;
			break;
		case com.evtabex.bicycle.R.drawable.background_lock_press:
			result = com.evtabex.bicycle.R.drawable.abs__textfield_search_default_holo_light;
			break;
		case com.evtabex.bicycle.R.drawable.background_mapview:
			result = com.evtabex.bicycle.R.drawable.abs__textfield_search_default_holo_light;
			break;
		case com.evtabex.bicycle.R.drawable.background_music_normal:
			result = com.evtabex.bicycle.R.drawable.abs__textfield_search_right_default_holo_dark;
			break;
		case com.evtabex.bicycle.R.drawable.background_music_press:
			result = com.evtabex.bicycle.R.drawable.abs__textfield_search_right_default_holo_dark;
			break;
		case com.evtabex.bicycle.R.drawable.bank_card:
			result = com.evtabex.bicycle.R.drawable.abs__textfield_search_default_holo_dark;
			break;
		case com.evtabex.bicycle.R.drawable.bars:
			result = com.evtabex.bicycle.R.drawable.abs__textfield_search_right_default_holo_light;
			break;
		case com.evtabex.bicycle.R.drawable.bars_music:
			result = com.evtabex.bicycle.R.drawable.abs__textfield_search_right_selected_holo_dark;
			break;
		case com.evtabex.bicycle.R.drawable.base_reg:
			result = com.evtabex.bicycle.R.drawable.abs__textfield_search_right_selected_holo_dark;
			break;
		case com.evtabex.bicycle.R.drawable.battery_empty:
			result = com.evtabex.bicycle.R.drawable.abs__textfield_search_right_selected_holo_light;
			break;
		case com.evtabex.bicycle.R.drawable.battery_full:
			result = com.evtabex.bicycle.R.drawable.abs__textfield_search_right_selected_holo_light;
			break;
		case com.evtabex.bicycle.R.drawable.battery_low:
			result = com.evtabex.bicycle.R.drawable.abs__textfield_search_right_default_holo_light;
			break;
		case com.evtabex.bicycle.R.drawable.beem_status_icon_away:
			result = com.evtabex.bicycle.R.drawable.abs__textfield_search_selected_holo_dark;
			break;
		case com.evtabex.bicycle.R.drawable.beem_status_icon_busy:
			result = com.evtabex.bicycle.R.drawable.abs__textfield_search_selected_holo_dark;
			break;
		default:
			break;
		}
		return result;
	}

	// 主辅路切换点击监听
	public RGAssistGuideView.IMainAuxiliaryClickListener mMainAuxiliaryClickListener = new RGAssistGuideView.IMainAuxiliaryClickListener() {
		@Override
		public void onClick(boolean isMain) {
		}
	};

	/** 清除全幅面板数据 */
	public void clearAssistInfo() {
		if (mRGAssistGuideView != null) {
			mRGAssistGuideView.clear();
		}
	}

	public void updateCompassLocation(Context applicationContext) {
		// The compass is placed using the cached screen width. x is RGCacheStatus.sWidth minus 30
		// dp and y is 126 dp, both converted through ScreenUtil.dip2px with mContext. For example,
		// if sWidth is 1080 and 30 dp converts to 90 px, x is 990.
		BNMapController.getInstance().resetCompassPosition(
				RGCacheStatus.sWidth - ScreenUtil.dip2px(mContext, 30),
				ScreenUtil.dip2px(mContext, 126), -1);
		LogUtil.e(TAG, "updateCompassLocation sWidth=" + RGCacheStatus.sWidth
							+",sHeight="+RGCacheStatus.sHeight);
	}

	/**
	 * Reports the flag only, not whether a HUD view actually exists.
	 */
	public boolean getHudShowStatus() {
		return mIsHudShow;
	}

	public boolean getARShowStatus() {
		return mIsARShow;
	}

	public void showAssistView() {
		if (mRGAssistGuideView != null) {
			mRGAssistGuideView.show();
		}
	}

	public void showRouteDescWindow() {
		// Guidance starts first, and the description window is shown 500 ms later through
		// mainUIHandler. The runnable checks the window again because dispose may have cleared it
		// by then.
		getInstance().showRGView();
		BNRouteGuider.getInstance().startRouteGuide();
		try {
			mainUIHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (mRGRouteDescWindow != null) {
						mRGRouteDescWindow.show();
					}
				}
			}, 500);
		} catch (Exception e) {
			LogUtil.e("test", e.toString());
		}
	}

	/**
	 * Only hides the dialog; the instance stays for the next showLoading.
	 */
	public void dismissLoading() {
		if (mWaitProgress != null && mActivity != null
				&& !mActivity.isFinishing()) {
			mWaitProgress.dismiss();
		}
	}

	public BNCommonProgressDialog showLoading(String message) {
		// Created on first use and reused. Each call updates the message and keeps the dialog
		// cancelable, and show is skipped when it is already showing or the activity is finishing.
		// Show failures are ignored, and the dialog is still returned.
		if (mWaitProgress == null) {
			mWaitProgress = new BNCommonProgressDialog(mActivity);
		}
		if (mWaitProgress != null) {
			mWaitProgress.setMessage(message).setCancelable(true);
		}

		if (!mWaitProgress.isShowing()) {
			if (mActivity != null && !mActivity.isFinishing()) {
				try {
					mWaitProgress.show();
				} catch (Exception e) {
				}
			}
		}
		return mWaitProgress;
	}

	public void hideAssistInfo() {
		if (mRGAssistGuideView != null) {
			mRGAssistGuideView.hide();
		}
	}

	// =============================空白搜索=======================================//
	public void showSpaceSearchView() {
		// Built and styled only when absent, so repeated calls do not stack views. The control
		// panel is shown on every call, so mRGControlPanel must exist.
		if (mRGSpaceSearchView == null) {
			mRGSpaceSearchView = new RGSpaceSearchView(mActivity, mViewGroup,
					mSubViewListener);
			mRGSpaceSearchView.show();
			mRGSpaceSearchView.onUpdateStyle(mDayStyle);
		}
		mRGControlPanel.show();
	}

	public void hideSpaceSearchView() {
		// The view is hidden, destroyed and dropped, so the next showSpaceSearchView builds a new
		// one.
		if (mRGSpaceSearchView != null) {
			mRGSpaceSearchView.hide();
			mRGSpaceSearchView.destory();
			mRGSpaceSearchView = null;
		}
	}

	/**空白搜索页面算路成功后回调*/
	public void handleSpaceSearchRoutePlanSuccess(){
		if(mRGSpaceSearchView != null){
			mRGSpaceSearchView.handleRoutePlanSuccess();
		}
	}
	/**强制算路成功后回调*/
	public void handlePickPointRoutePlanSuccess(){
		// Forwards to mRGSpaceSearchView, as handleSpaceSearchRoutePlanSuccess does, and does
		// nothing when that view is absent.
		if(mRGSpaceSearchView != null){
			mRGSpaceSearchView.handleRoutePlanSuccess();
		}
	}

	/**空白搜索页面，处理半透明背景点击事件*/
	public void handleSpaceSearchBkgLayerClick(int action){
		if(mRGSpaceSearchView != null){
			mRGSpaceSearchView.handleSpaceSearchBkgLayerClick(action);
		}
	}

	public void spaceSearchBackToRG() {
		if (mRGSpaceSearchView != null) {
			mRGSpaceSearchView.back();
		}
	}

	public void refreshSpaceSearch() {
		if (mRGSpaceSearchView != null) {
			mRGSpaceSearchView.searchSpace();
		}
	}

	//=======================沿途搜索================================//
	public void showPickPointView(){
		// Same lazy pattern as the space-search view, but the control panel is not shown here.
		if(mRGPickPointView == null){
			mRGPickPointView = new RGPickPointView(mActivity, mViewGroup,
					mSubViewListener);
			mRGPickPointView.show();
			mRGPickPointView.onUpdateStyle(mDayStyle); 
		}
	}
	
	public void hidePickPointView(){
		// Dropping the reference lets showPickPointView build a new view next time.
		if (mRGPickPointView != null) {
			mRGPickPointView.hide();
			mRGPickPointView.destory();
			mRGPickPointView = null;
		}
	}
	
	public void pickPointBackToRG(){
		// Ignored when no pick-point view is open.
		if(mRGPickPointView != null){
			mRGPickPointView.back();
		}
	}
}
