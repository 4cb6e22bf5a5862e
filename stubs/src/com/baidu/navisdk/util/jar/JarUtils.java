// Stand-in for the Baidu navi SDK class JarUtils: resources, layouts and animations of the host app.
package com.baidu.navisdk.util.jar;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

public class JarUtils {
    private static Resources resources;

    /** The resources of the app the navigator last started in. */
    public static Resources getResources() {
        if (resources == null) {
            android.content.Context c = com.baidu.navisdk.BaiduNaviManager.getContext();
            if (c != null) resources = c.getResources();
        }
        return resources;
    }

    public static View inflate(Activity activity, int layout, ViewGroup root) {
        if (resources == null) resources = activity.getResources();
        return activity.getLayoutInflater().inflate(layout, root);
    }

    public static Animation loadAnimation(Context context, int id) {
        return AnimationUtils.loadAnimation(context, id);
    }
}
