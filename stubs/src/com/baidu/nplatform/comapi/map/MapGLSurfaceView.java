// Stand-in for the Baidu navi SDK class MapGLSurfaceView: the guidance map, here a plain view.
package com.baidu.nplatform.comapi.map;

import android.content.Context;
import android.view.View;

public class MapGLSurfaceView extends View {
    public MapGLSurfaceView(Context context) {
        super(context);
        setBackgroundColor(0xfff2efe9);
    }
}
