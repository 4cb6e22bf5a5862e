// Stand-in for the Baidu navi SDK class RGBaseView: base of the guidance sub-views (visibility, data).
package com.baidu.navisdk.ui.routeguide.subview;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

public class RGBaseView {
    protected Context mContext;
    protected ViewGroup mRootViewGroup;
    protected ISubViewListener mSubViewListener;
    private boolean visible;

    public RGBaseView() {
    }

    public RGBaseView(Context context, ViewGroup parent, ISubViewListener listener) {
        mContext = context;
        mRootViewGroup = parent;
        mSubViewListener = listener;
    }

    public void show() {
        visible = true;
        onShow();
    }

    public void hide() {
        visible = false;
        onHide();
    }

    protected void onShow() {
    }

    protected void onHide() {
    }

    public boolean isVisibility() {
        return visible;
    }

    public void updateData(Bundle data) {
    }

    public void onUpdateStyle(boolean day) {
    }

    public void destory() {
        visible = false;
    }
}
