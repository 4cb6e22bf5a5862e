/*
 * On click, asks the input-method service to hide the soft keyboard for the clicked view's window,
 * then pops the top view off the activity's flipper.
 */
package com.evtabex.bicycle.ui;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class RoutePoiHideKeyboardListener implements View.OnClickListener {

    final ManualRoutePoiActivity activity;

    RoutePoiHideKeyboardListener(ManualRoutePoiActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        ((InputMethodManager) activity.getSystemService("input_method")).hideSoftInputFromWindow(v.getWindowToken(), 0);
        activity.flipper.popView();
    }
}
