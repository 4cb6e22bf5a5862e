// Stand-in for the Baidu navi SDK class RGAssistGuideView: the assist guidance panel (keeps its data).
package com.baidu.navisdk.ui.routeguide.subview;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.ViewGroup;

public class RGAssistGuideView extends RGBaseView {
    public interface IMainAuxiliaryClickListener {
        void onClick(boolean isMain);
    }

    private final Bundle data = new Bundle();
    private IMainAuxiliaryClickListener mainAuxiliaryClickListener;

    public RGAssistGuideView(Context context, ViewGroup parent, ISubViewListener listener) {
        super(context, parent, listener);
    }

    public void setMainAuxiliaryClickListener(IMainAuxiliaryClickListener listener) {
        mainAuxiliaryClickListener = listener;
    }

    @Override
    public void updateData(Bundle data) {
        if (data != null) this.data.putAll(data);
    }

    public void clear() {
        data.clear();
    }

    public void onOrientationChanged(Configuration config) {
    }
}
