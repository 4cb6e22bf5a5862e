package com.baidu.navisdk.ui.routeguide.subview;

import android.view.MotionEvent;

import com.baidu.navisdk.comapi.base.BNSubject;
import com.baidu.navisdk.comapi.mapcontrol.BNMapObserver;

/**
 * A single tap on the guidance map places the pick point there.
 */
final class RGPickPointMapObserver implements BNMapObserver {
	final RGPickPointView view;

	RGPickPointMapObserver(RGPickPointView view) {
		this.view = view;
	}

	public void update(BNSubject subject, int type, int event, Object arg) {
		if (arg instanceof MotionEvent) {
			view.handleSingleClick((MotionEvent) arg);
		}
	}
}
