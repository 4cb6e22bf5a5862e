/*
 * Drives a panel of zoom-in, zoom-out and full-view buttons found inside a given view, and
 * forwards taps to an OnZoomBtnClickListener. Two flags hold whether each zoom button is enabled.
 * updateZoomButton sets them from the map zoom level, and both listeners ignore a disabled zoom
 * button. The touch listener swaps zoom button images on press and release. After a zoom tap or
 * release, mAutoHandler resets the images after 3000 ms. mDayStyle, set by onUpdateStyle, selects
 * the day or night drawable in every image change, so a theme switch redraws the enabled states
 * through the same helpers.
 */
package com.baidu.navisdk.ui.routeguide.subview;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baidu.navisdk.ui.routeguide.control.NMapControlProxy;
import com.baidu.navisdk.ui.routeguide.fsm.RouteGuideFSM;
import com.baidu.navisdk.util.common.LogUtil;
import com.baidu.navisdk.util.jar.JarUtils;
import com.evtabex.bicycle.R;

public class RGZoomButtonView {
	// view
	private RelativeLayout mZoomPanelView = null;
	/**
	 * Package-private and compared by identity in the click and touch listeners to tell which
	 * button fired.
	 */
	ImageView mZoomInBtnView = null;
	ImageView mZoomOutBtnView = null;
	ImageView mZoomFullViewBtnView = null;

	private View mLineLeftView = null;
    private View mLineRightView = null;
    

	// zoom button state
	private boolean mDayStyle = true;
	/**
	 * Both start true and change only through zoomInEnabled and zoomOutEnabled. While a flag is
	 * false, clicks and touches on that button trigger no callback, no image swap and no
	 * auto-reset timer.
	 */
	private boolean mZoomInButtonEnable = true;
	private boolean mZoomOutButtonEnable = true;

	// other
	Context mContext;
	OnZoomBtnClickListener mListener;
	
	/**
	 * Message code for the delayed image reset. Only mAutoHandler posts or handles it.
	 */
	private static final int MSG_AUTO_HIDE_ZOOMBUTTON = 8;

	/**
	 * Every view comes from viewBase, and all three buttons share one click listener and one touch
	 * listener. updateZoomButton is not called here, so both zoom buttons count as enabled until
	 * it runs.
	 */
	public RGZoomButtonView(Context context, View viewBase) {
		mContext = context;

		mZoomPanelView = (RelativeLayout) viewBase.findViewById(R.id.imgInvite);

		mZoomInBtnView = (ImageView) viewBase.findViewById(R.id.txtInvite);
		mZoomOutBtnView = (ImageView) viewBase
				.findViewById(R.id.btn_invite_accept);
		mZoomFullViewBtnView = (ImageView) viewBase
				.findViewById(R.id.txtInviteAccept);

		mLineLeftView = viewBase.findViewById(R.id.imgInviteAccept);
		mLineRightView = viewBase.findViewById(R.id.btn_start);
		
		mZoomInBtnView.setOnClickListener(mZoomBtnClickListener);
		mZoomOutBtnView.setOnClickListener(mZoomBtnClickListener);
		mZoomFullViewBtnView.setOnClickListener(mZoomBtnClickListener);
		
        mZoomInBtnView.setOnTouchListener(mZoomBtnTouchListener);
        mZoomOutBtnView.setOnTouchListener(mZoomBtnTouchListener);
        mZoomFullViewBtnView.setOnTouchListener(mZoomBtnTouchListener);

	}

	/**
	 * The listener may stay null. Taps then only restart the auto-reset timer.
	 */
	public void setZoomBtnClickListener(OnZoomBtnClickListener listener) {
		mListener = listener;
	}

	public RelativeLayout getLayout() {
		return mZoomPanelView;
	}

	/**
	 * Told of taps on the three buttons; the full-view button reports which way it goes.
	 */
	public interface OnZoomBtnClickListener {
		void onZoomIn();

		void onZoomOut();

		void onShowFullView(View v);

		void onHideFullView();
	}

	/**
	 * The zoom buttons forward only while enabled. The full-view button ignores the flags and
	 * reads NMapControlProxy.mIsFullView: true calls onShowFullView with the button, and false
	 * calls onHideFullView.
	 */
	private View.OnClickListener mZoomBtnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			if (v == mZoomInBtnView && mZoomInButtonEnable) {
				if (mListener != null) {
					mListener.onZoomIn();
				}
			} else if (v == mZoomOutBtnView && mZoomOutButtonEnable) {
				if (mListener != null) {
					mListener.onZoomOut();
				}
			} else if (v == mZoomFullViewBtnView) {

				if (mListener != null) {
					if (NMapControlProxy.getInstance().mIsFullView) {
						mListener.onShowFullView(v);
					} else {
						mListener.onHideFullView();
					}
				}
			}
			// Removing any pending reset before posting a new one means only the last tap counts.
			// Taps at 0 s and 2 s give a single reset at 5 s, not one at 3 s.
			if ((v == mZoomInBtnView && mZoomInButtonEnable)
					|| (v == mZoomOutBtnView && mZoomOutButtonEnable)) {
				mAutoHandler.removeMessages(MSG_AUTO_HIDE_ZOOMBUTTON);
		        Message msg = new Message();
		        msg.what = MSG_AUTO_HIDE_ZOOMBUTTON;
		        mAutoHandler.sendMessageDelayed(msg, 3000);
			}
		}
	};
	
	/**
	 * Returning false leaves the event unconsumed, so the click listener above still fires after
	 * the image swap.
	 */
	private View.OnTouchListener mZoomBtnTouchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View view, MotionEvent event) {
		    switch (event.getAction()) {
		    // On press, an enabled zoom button gets the same drawable that zoomInEnabled(true) or
		    // zoomOutEnabled(true) sets.
		    case MotionEvent.ACTION_DOWN: {
		        if (view == mZoomInBtnView && mZoomInButtonEnable) {
		            mZoomInBtnView.setImageDrawable(mDayStyle ? JarUtils.getResources().getDrawable(R.drawable.abs__menu_dropdown_panel_holo_dark)
		                    : JarUtils.getResources().getDrawable(R.drawable.abs__menu_dropdown_panel_holo_light));
		        } else if (view == mZoomOutBtnView && mZoomOutButtonEnable) {
		            mZoomOutBtnView.setImageDrawable(mDayStyle ? JarUtils.getResources().getDrawable(R.drawable.abs__progress_horizontal_holo_dark)
                            : JarUtils.getResources().getDrawable(R.drawable.abs__progress_horizontal_holo_light));
		        }

		    }
		        break;
		    // On release, the auto-reset timer is restarted as in the click listener. The button
		    // then gets the drawable that zoomInEnabled(false) or zoomOutEnabled(false) sets.
		    case MotionEvent.ACTION_UP: {
		        if ((view == mZoomInBtnView && mZoomInButtonEnable)
		                || (view == mZoomOutBtnView && mZoomOutButtonEnable)) {
		            mAutoHandler.removeMessages(MSG_AUTO_HIDE_ZOOMBUTTON);
		            Message msg = new Message();
		            msg.what = MSG_AUTO_HIDE_ZOOMBUTTON;
		            mAutoHandler.sendMessageDelayed(msg, 3000);
		        }
		        if (view == mZoomInBtnView && mZoomInButtonEnable) {
		            mZoomInBtnView.setImageDrawable(mDayStyle ? JarUtils.getResources().getDrawable(R.drawable.abs__list_selector_holo_dark)
                            : JarUtils.getResources().getDrawable(R.drawable.abs__list_selector_holo_light));
		        } else if (view == mZoomOutBtnView && mZoomOutButtonEnable) {
		            mZoomOutBtnView.setImageDrawable(mDayStyle ? JarUtils.getResources().getDrawable(R.drawable.abs__progress_bg_holo_dark)
                            : JarUtils.getResources().getDrawable(R.drawable.abs__progress_bg_holo_light));
		        }
		    }
		        break;
		    // Covers every other action, such as ACTION_MOVE and ACTION_CANCEL. It applies the
		    // release drawable but does not touch the timer.
		    default: {
		        if (view == mZoomInBtnView && mZoomInButtonEnable) {
                    mZoomInBtnView.setImageDrawable(mDayStyle ? JarUtils.getResources().getDrawable(R.drawable.abs__list_selector_holo_dark)
                            : JarUtils.getResources().getDrawable(R.drawable.abs__list_selector_holo_light));
                } else if (view == mZoomOutBtnView && mZoomOutButtonEnable) {
                    mZoomOutBtnView.setImageDrawable(mDayStyle ? JarUtils.getResources().getDrawable(R.drawable.abs__progress_bg_holo_dark)
                            : JarUtils.getResources().getDrawable(R.drawable.abs__progress_bg_holo_light));
                }
		    }
		        break;
		    }
		    return false;
		}
    };
	

	/**
	 * At level 3 or lower zoom-out is disabled, and at 19 or higher zoom-in is disabled. For
	 * example, level 2 gives in on and out off, level 12 gives both on, and level 20 gives in off
	 * and out on.
	 */
	public void updateZoomButton() {
		int mapLevel = NMapControlProxy.getInstance().getZoomLevel();
		LogUtil.e("Map", "updateZoomButton. level = " + mapLevel);
		if (mapLevel <= 3) {
			zoomInEnabled(true);
			zoomOutEnabled(false);
		} else if (mapLevel >= 19) {
			zoomInEnabled(false);
			zoomOutEnabled(true);
		} else {
			zoomInEnabled(true);
			zoomOutEnabled(true);
		}
	}

	/**
	 * Stores the flag that the listeners and mAutoHandler check, then picks one of four drawables
	 * from the flag and mDayStyle. zoomOutEnabled follows the same pattern.
	 */
	private void zoomInEnabled(boolean enable) {
		mZoomInButtonEnable = enable;
		if (enable) {
		    mZoomInBtnView.setImageDrawable(mDayStyle ? JarUtils.getResources().getDrawable(R.drawable.abs__menu_dropdown_panel_holo_dark)
                    : JarUtils.getResources().getDrawable(R.drawable.abs__menu_dropdown_panel_holo_light)); 
		} else {
		    mZoomInBtnView.setImageDrawable(mDayStyle ? JarUtils.getResources().getDrawable(R.drawable.abs__list_selector_holo_dark) 
		            : JarUtils.getResources().getDrawable(R.drawable.abs__list_selector_holo_light));
		}
	}

	private void zoomOutEnabled(boolean enable) {
		mZoomOutButtonEnable = enable;
		if (enable) {
		    mZoomOutBtnView.setImageDrawable(mDayStyle ? JarUtils.getResources().getDrawable(R.drawable.abs__progress_horizontal_holo_dark) 
		            : JarUtils.getResources().getDrawable(R.drawable.abs__progress_horizontal_holo_light));

		} else {
		    mZoomOutBtnView.setImageDrawable(mDayStyle ? JarUtils.getResources().getDrawable(R.drawable.abs__progress_bg_holo_dark) 
                    : JarUtils.getResources().getDrawable(R.drawable.abs__progress_bg_holo_light));
		}
		
		
	}

	/**
	 * GONE also frees the panel's layout space, unlike INVISIBLE.
	 */
	public void hide() {
		// 放大、缩小、全览 按钮
		mZoomPanelView.setVisibility(View.GONE);
	}

	public void show() {
		// 放大、缩小、全览 按钮
		mZoomPanelView.setVisibility(View.VISIBLE);
		// Asks the zoom-in button's parent to recompute its transparent region after the panel
		// becomes visible.
		mZoomInBtnView.getParent().requestTransparentRegion(mZoomInBtnView);
	}
	
	/**
	 * true gives the full-view-mode icon and false the normal one, each in its day or night form;
	 * onUpdateStyle picks between the same drawables.
	 */
	public void setFullViewBtnIcon(boolean fullviewMode) {
        if (mZoomFullViewBtnView != null ){
            if ( fullviewMode) {
                mZoomFullViewBtnView.setImageDrawable(mDayStyle ? JarUtils.getResources().getDrawable(R.drawable.abs__textfield_searchview_right_holo_light) : 
                    JarUtils.getResources().getDrawable(R.drawable.achievement_container));
            } else {
                mZoomFullViewBtnView.setImageDrawable(mDayStyle ? JarUtils.getResources().getDrawable(R.drawable.abs__textfield_searchview_holo_light) : 
                    JarUtils.getResources().getDrawable(R.drawable.abs__textfield_searchview_right_holo_dark));
            }
        }
	}

	/**
	 * onUpdateStyle(白天/黑夜 的切换)
	 * 
	 * @param isDayTheme
	 *            void
	 */
	public void onUpdateStyle(boolean isDayTheme) {
		// Must be assigned first, because zoomOutEnabled, zoomInEnabled and the full-view icon
		// below all read mDayStyle.
		mDayStyle = isDayTheme;

		mZoomInBtnView.setBackgroundDrawable(isDayTheme ? JarUtils.getResources().getDrawable(R.drawable.abs__list_focused_holo) : JarUtils
                .getResources().getDrawable(R.drawable.abs__list_longpressed_holo));
		mZoomOutBtnView.setBackgroundDrawable(isDayTheme ? JarUtils.getResources().getDrawable(R.drawable.abs__list_selector_disabled_holo_dark)
				: JarUtils.getResources().getDrawable(R.drawable.abs__list_selector_disabled_holo_light));
		
		// Passes in the current flags, so the images are redrawn in the new theme and the enabled
		// state stays the same.
		zoomOutEnabled(mZoomOutButtonEnable);
		zoomInEnabled(mZoomInButtonEnable);
		
		mZoomFullViewBtnView.setBackgroundDrawable(isDayTheme ? JarUtils.getResources().getDrawable(R.drawable.abs__search_dropdown_dark)
                : JarUtils.getResources().getDrawable(R.drawable.abs__search_dropdown_light));
        // The icon here is chosen from the state machine's current state name, while the click
        // listener reads NMapControlProxy.mIsFullView.
        if ("Fullview".equals(RouteGuideFSM.getInstance().getCurrentState())) {
            mZoomFullViewBtnView.setImageDrawable(mDayStyle ? JarUtils.getResources().getDrawable(R.drawable.abs__textfield_searchview_right_holo_light) : 
                JarUtils.getResources().getDrawable(R.drawable.achievement_container));
        } else {
            mZoomFullViewBtnView.setImageDrawable(mDayStyle ? JarUtils.getResources().getDrawable(R.drawable.abs__textfield_searchview_holo_light) : 
                JarUtils.getResources().getDrawable(R.drawable.abs__textfield_searchview_right_holo_dark));
        }

		mLineLeftView.setBackgroundDrawable(isDayTheme ? JarUtils.getResources().getDrawable(R.drawable.bg_card_inner_bottom_normal) : JarUtils
                .getResources().getDrawable(R.drawable.bg_card_inner_bottom_press));
        mLineRightView.setBackgroundDrawable(isDayTheme ? JarUtils.getResources().getDrawable(R.drawable.bg_card_inner_bottom_normal) : JarUtils
                .getResources().getDrawable(R.drawable.bg_card_inner_bottom_press));
	}
	
	/**
	 * The no-argument Handler binds to the Looper of the thread that builds this object, so
	 * construction needs a thread with a Looper, and handleMessage runs on that thread.
	 */
	Handler mAutoHandler = new Handler() {
		
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_AUTO_HIDE_ZOOMBUTTON:
				if ( LogUtil.LOGGABLE){
					LogUtil.e("Auto", "setImageDrawable.");
				}
				
                // Only enabled buttons are reset. A disabled button keeps the image its enable
                // helper set.
                if (mZoomInButtonEnable){
                    mZoomInBtnView.setImageDrawable(mDayStyle ? JarUtils.getResources().getDrawable(R.drawable.abs__list_selector_holo_dark) : 
                        JarUtils.getResources().getDrawable(R.drawable.abs__list_selector_holo_light));
                }
                
                if (mZoomOutButtonEnable){
                    mZoomOutBtnView.setImageDrawable(mDayStyle ? JarUtils.getResources().getDrawable(R.drawable.abs__progress_bg_holo_dark) : 
                        JarUtils.getResources().getDrawable(R.drawable.abs__progress_bg_holo_light));
                }
				break;
			default:
				break;
			}
			
		}
	};
}
