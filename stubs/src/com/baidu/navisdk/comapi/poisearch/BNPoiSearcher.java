// Stand-in for the Baidu navi SDK class BNPoiSearcher: nearby search along the route; there is no
// POI data for the navigator here, so each search answers "failed" to the observer on the main thread.
package com.baidu.navisdk.comapi.poisearch;

import android.os.Handler;
import android.os.Looper;

import com.baidu.navisdk.comapi.base.BNSubject;
import com.baidu.navisdk.model.datastruct.SearchCircle;
import com.baidu.navisdk.ui.routeguide.subview.SearchArg;

import java.util.ArrayList;

public class BNPoiSearcher extends BNSubject {
    private static final BNPoiSearcher INSTANCE = new BNPoiSearcher();
    private final Handler main = new Handler(Looper.getMainLooper());
    private BNPoiSearcherObserver observer;
    private ArrayList cache = new ArrayList();

    public static BNPoiSearcher getInstance() {
        return INSTANCE;
    }

    public void setObserver(BNPoiSearcherObserver o) {
        observer = o;
    }

    public void deleteObserver(BNPoiSearcherObserver o) {
        if (observer == o) observer = null;
    }

    public boolean isCreateSuccess(int netMode) {
        return true;
    }

    public boolean asynSpaceSearchByCatalog(int catalogId, SearchCircle circle, int pageSize, final int netMode) {
        main.post(new Runnable() {
            public void run() {
                SearchArg arg = new SearchArg();
                arg.mNetMode = netMode;
                if (observer != null) observer.update(BNPoiSearcher.this, 3, 259, arg);
            }
        });
        return true;
    }

    public void cancelQuery() {
    }

    public void updateBkgCache(ArrayList points, int catalogIndex) {
        cache = new ArrayList(points);
    }

    public void clearBkgCache() {
        cache.clear();
    }
}
