/*
 * Lets the user tap a point on the map during route guidance and confirm it as a via point or as
 * the new end point. The constructor inflates the pick layout, adds a bubble view to the same
 * parent, and wires the back and confirm buttons to listener objects that hold this view.
 * handleSingleClick turns the tap into a geo point and shows it in the bubble with a label chosen
 * by RGCacheStatus.sPickPointType, and it sets mHasPickPoint. handlePicpointConfirm then passes
 * that point to RGEngineControl. The map observer added in onShow stays registered across onHide
 * and is removed only in destory.
 */
package com.baidu.navisdk.ui.routeguide.subview;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.navisdk.comapi.mapcontrol.BNMapController;
import com.baidu.navisdk.comapi.mapcontrol.BNMapObserver;
import com.baidu.navisdk.model.NaviDataEngine;
import com.baidu.navisdk.model.RoutePlanModel;
import com.baidu.navisdk.ui.routeguide.control.NMapControlProxy;
import com.baidu.navisdk.ui.routeguide.control.RGEngineControl;
import com.baidu.navisdk.ui.routeguide.control.RGViewController;
import com.baidu.navisdk.ui.routeguide.fsm.RouteGuideFSM;
import com.baidu.navisdk.ui.routeguide.model.RGCacheStatus;
import com.baidu.navisdk.ui.routeguide.subview.widget.RGBubbleView;
import com.baidu.navisdk.util.common.LogUtil;
import com.baidu.navisdk.util.jar.JarUtils;
import com.baidu.nplatform.comapi.basestruct.GeoPoint;
import com.evtabex.bicycle.R;

public class RGPickPointView extends RGBaseView implements View.OnClickListener {
    private static final String TAG = "RouteGuide";
    private RelativeLayout mTitleLayout;
    private TextView mTitleTextView;
    private ImageButton mBackButton;
    private ImageButton mConfirmButton;
    private RGBubbleView mBubbleView;
    /**
     * Set by handleSingleClick and checked by handlePicpointConfirm, so a confirm before any tap
     * does nothing.
     */
    private boolean mHasPickPoint = false;
    private Activity mActivity;
    private ViewGroup mViewGroup;
    private View mPickPointView;
    /**
     * Built with a reference back to this view, so it can reach the package-private handlers; it
     * is added to BNMapController in onShow and deleted in destory.
     */
    private BNMapObserver mBNMapObserver = new RGPickPointMapObserver(this);

    public RGPickPointView(Activity context, ViewGroup parent, ISubViewListener listener) {
        mActivity = context;
        mSubViewListener = listener;
        mViewGroup = parent;

        // A null root means no parent layout params are applied while inflating; addView on the
        // next line supplies default params instead.
        mPickPointView = JarUtils.inflate(mActivity, R.layout.abs__list_menu_item_checkbox, null);
        mViewGroup.addView(mPickPointView);

        mBubbleView = new RGBubbleView(mActivity);
        mBubbleView.setBtnShow(false);
        mBubbleView.setMapController(BNMapController.getInstance().getMapController());
        // Added after the pick layout, so the bubble is drawn above it as the later child of the
        // parent.
        mViewGroup.addView(mBubbleView.getView());

        // The lookups search the whole parent, which by now holds the layout inflated above,
        // rather than only mPickPointView.
        mTitleLayout = (RelativeLayout) mViewGroup.findViewById(R.id.abs__action_bar_container);
        mTitleTextView = (TextView) mViewGroup.findViewById(R.id.abs__action_bar);

        mBackButton = (ImageButton) mViewGroup.findViewById(R.id.abs__shortcut);
        mBackButton.setOnClickListener(new RGPickPointBackClickListener(this));
        mConfirmButton = (ImageButton) mViewGroup.findViewById(R.id.abs__radio);
        mConfirmButton.setOnClickListener(new RGPickPointConfirmClickListener(this));
    }

    /**
     * Sends the back event to the guidance state machine first, then restores the first guidance
     * info and the route description window, and finally hides the bubble if it is showing.
     */
    public void back() {
        RouteGuideFSM.getInstance().run("[返回]按钮点击");
        RGViewController.getInstance().initFirstRGInfo();
        RGViewController.getInstance().showRouteDescWindow();

        if (mBubbleView != null && mBubbleView.isShow()) {
            mBubbleView.hide();
        }

    }

    /**
     * Acts only while the bubble is visible. The bubble is hidden before its point is read. A pick
     * type other than 1 or 2 just hides the bubble and sends nothing to the engine.
     */
    final void confirmPickPoint() {
        LogUtil.e(TAG, "BNPoiSearcherObserver");
        if (mBubbleView != null && mBubbleView.isShow()) {
            mBubbleView.hide();

            GeoPoint geoPoint = mBubbleView.getGeoPt();

            // 1: via point, 2: end point
            switch (RGCacheStatus.sPickPointType) {
                case 1:
                    RGEngineControl.getInstance().addViaPtToCalcRoute(geoPoint);
                    LogUtil.e(TAG, "PICK_VIA_POINT");
                    break;
                case 2:
                    RGEngineControl.getInstance().setEndPtToCalcRoute(geoPoint);
                    LogUtil.e(TAG, "PICK_END_POINT ");
                    break;
            }
        }
    }

    final void handlePicpointConfirm() {
        if (mHasPickPoint) {
            confirmPickPoint();
        }
    }

    /**
     * Casting the float touch coordinates truncates them, so a tap at (120.7, 340.2) is converted
     * as screen position (120, 340).
     */
    final void handleSingleClick(MotionEvent e) {
        LogUtil.e(TAG, "handleSingleClick START");

        int touchX = (int) e.getX();
        int touchY = (int) e.getY();
        GeoPoint geoPoint = BNMapController.getInstance().getGeoPosByScreenPos(touchX, touchY);
        RoutePlanModel routePlanModel = (RoutePlanModel) NaviDataEngine.getInstance().getModel(
                "RoutePlanModel");
        // Marks the route plan's point-select node with origin code 4 before the bubble is shown.
        routePlanModel.getPointSelectNode().setFrom(4);

        // This is the label used when sPickPointType is neither 1 nor 2; the two branches below
        // replace it for via and end points.
        String text = JarUtils.getResources().getString(R.dimen.dbv_title_z2_large);
        if (RGCacheStatus.sPickPointType == 1) {
            text = JarUtils.getResources().getString(R.dimen.dbv_title_z34_large);
        } else if (RGCacheStatus.sPickPointType == 2) {
            text = JarUtils.getResources().getString(R.dimen.dbv_value_z1_large);
        }
        if (mBubbleView != null)
            mBubbleView.showBubble(geoPoint, text, null, 0, true, null);

        // Set even when mBubbleView is null. In that case a later confirm still finds no visible
        // bubble and does nothing.
        mHasPickPoint = true;
    }


    @Override
    public void onClick(View v) {
    }

    /**
     * Returns without any change if any of the four title views is missing. Otherwise the title
     * text becomes opaque dark grey 0xFF333333 by day and 0xFFB2BDC1 by night, and each button and
     * the title bar get the matching day or night drawable.
     */
    public void onUpdateStyle(boolean isDayTheme) {
        if (mBackButton == null || mConfirmButton == null || mTitleLayout == null
                || mTitleTextView == null) {
            return;
        }

        mTitleTextView.setTextColor(isDayTheme ? 0xFF333333 : 0xFFB2BDC1);
        mBackButton.setBackgroundDrawable(JarUtils.getResources().getDrawable(isDayTheme ? R.drawable.ab_endo__tab_selected_pressed
                : R.drawable.ab_endo__tab_selected));
        mBackButton.setImageDrawable(JarUtils.getResources().getDrawable(isDayTheme ? R.drawable.ab_icon_newsfeed_white
                : R.drawable.ab_icon_routes));
        mConfirmButton.setBackgroundDrawable(JarUtils.getResources().getDrawable(isDayTheme ? R.drawable.ab_endo__tab_selected_pressed
                : R.drawable.ab_endo__tab_selected));
        mTitleLayout.setBackgroundDrawable(JarUtils.getResources().getDrawable(isDayTheme ? R.drawable.ab_endo__tab_selected_pressed
                : R.drawable.ab_endo__tab_selected));
    }

    @Override
    public void updateData(Bundle data) {
    }

    @Override
    protected void onShow() {
        super.onShow();

        // Each show adds the observer again. Nothing in onHide deletes it.
        BNMapController.getInstance().addObserver(mBNMapObserver);

        if (mPickPointView != null) {
            mPickPointView.setVisibility(View.VISIBLE);
        }
        // Layer mode 4 is set while picking. onHide sets mode 3 when the view goes away.
        NMapControlProxy.getInstance().setLayerMode(4);
    }

    @Override
    protected void onHide() {
        super.onHide();

        if (mPickPointView != null) {
            // INVISIBLE keeps the layout's space in the parent. Only destory takes it out of the
            // hierarchy.
            mPickPointView.setVisibility(View.INVISIBLE);
        }
        NMapControlProxy.getInstance().setLayerMode(3);
    }

    @Override
    public void destory() {
        // Removes the inflated layout and the bubble. Nulling the layout means a second call skips its removal.
        if (mViewGroup != null) {
            if (mPickPointView != null) {
                mViewGroup.removeView(mPickPointView);
                mPickPointView = null;
            }
            if (mBubbleView != null) {
                mViewGroup.removeView(mBubbleView.getView());
            }
        }

        // Runs even when mViewGroup is null, so the observer is removed whether or not any views
        // were removed.
        BNMapController.getInstance().deleteObserver(mBNMapObserver);
    }
}
