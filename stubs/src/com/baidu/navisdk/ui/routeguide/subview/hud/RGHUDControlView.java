// Stand-in for the Baidu navi SDK class RGHUDControlView: the head-up display (keeps its data).
package com.baidu.navisdk.ui.routeguide.subview.hud;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;

public class RGHUDControlView {
    private final Bundle data = new Bundle();
    private boolean showing;

    public RGHUDControlView(Activity activity, ViewGroup parent) {
    }

    public void show() {
        showing = true;
    }

    public void dismiss() {
        showing = false;
    }

    public void updateData(Bundle data) {
        if (data != null) this.data.putAll(data);
    }

    public void onOrientationChanged() {
    }
}
