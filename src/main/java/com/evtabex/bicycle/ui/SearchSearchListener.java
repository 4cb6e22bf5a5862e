package com.evtabex.bicycle.ui;

import android.widget.Toast;

import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKBusLineResult;
import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.mapapi.search.MKSearchListener;
import com.baidu.mapapi.search.MKShareUrlResult;
import com.baidu.mapapi.search.MKSuggestionResult;
import com.baidu.mapapi.search.MKTransitRouteResult;
import com.baidu.mapapi.search.MKWalkingRouteResult;

/**
 * Place search results fill the list; a walking route fills the current point and wakes the
 * route thread.
 */
final class SearchSearchListener implements MKSearchListener {
    final AddressSelectorForSearch search;

    SearchSearchListener(AddressSelectorForSearch search) {
        this.search = search;
    }

    public void onGetPoiResult(MKPoiResult res, int type, int error) {
        AddressSelectorForSearch.dismissProgress();
        search.items.clear();
        if (error != 0 || res == null || res.getNumPois() == 0) {
            Toast.makeText(search, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
        } else {
            search.items.addAll(res.getAllPoi());
        }
        search.resultAdapter.notifyDataSetChanged();
    }

    public void onGetWalkingRouteResult(MKWalkingRouteResult res, int error) {
        if (error == 0 && res != null && search.currentPoi != null) {
            search.currentPoi.fillRouteInfo(res.getPlan(0).getRoute(0));
        }
        AddressSelectorForSearch.notifyLock(search);
    }

    public void onGetAddrResult(MKAddrInfo res, int error) {
    }

    public void onGetDrivingRouteResult(MKDrivingRouteResult res, int error) {
    }

    public void onGetTransitRouteResult(MKTransitRouteResult res, int error) {
    }

    public void onGetBusDetailResult(MKBusLineResult res, int error) {
    }

    public void onGetSuggestionResult(MKSuggestionResult res, int error) {
    }

    public void onGetShareUrlResult(MKShareUrlResult result, int type, int error) {
    }

    public void onGetPoiDetailSearchResult(int type, int error) {
    }
}
