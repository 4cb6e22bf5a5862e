// Stand-in for the Baidu navi SDK class RGScaleLevelView: the map scale label (nothing to draw here).
package com.baidu.navisdk.ui.routeguide.subview;

import android.content.Context;
import android.view.View;

public class RGScaleLevelView extends RGBaseView {
    public RGScaleLevelView(Context context, View parent) {
        super(context, null, null);
    }

    public void update() {
    }
}
