/*
 * Receives the map SDK's address and route search results for the carpool screen and writes them
 * into CarpoolActivity's map state. An address result either recenters the map or sets the trip
 * destination, its marker and the destination text field. A driving route result adds a
 * highlighted overlay of the first route of the first plan. The other search callbacks do nothing.
 */
package com.evtabex.bicycle.ui;

import android.widget.Toast;

import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKBusLineResult;
import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKPoiInfo;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.mapapi.search.MKRoute;
import com.baidu.mapapi.search.MKSearchListener;
import com.baidu.mapapi.search.MKShareUrlResult;
import com.baidu.mapapi.search.MKStep;
import com.baidu.mapapi.search.MKSuggestionResult;
import com.baidu.mapapi.search.MKTransitRouteResult;
import com.baidu.mapapi.search.MKWalkingRouteResult;
import com.evtabex.bicycle.service.PointOfInterest;

import java.util.ArrayList;
import java.util.List;

public final class CarpoolSearchListener implements MKSearchListener {

	final CarpoolActivity activity;

	public CarpoolSearchListener(CarpoolActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGetAddrResult(MKAddrInfo res, int error) {
		String str = "搜索结果码:" + error;
		// The progress indicator is dismissed before the null and cancel checks, so it closes even
		// when the result is dropped.
		CarpoolActivity.dismissProgress();
		if (res == null || activity.dialogCancelled)
			return;
		// Type 0 only moves the map center, type 1 also replaces the destination, and any other
		// type is ignored.
		if (res.type == 0) {
			activity.center = res.geoPt;
			activity.mapController.animateTo(activity.center);
			activity.mapView.invalidate();
		} else if (res.type == 1) {
			StringBuffer sb = new StringBuffer();
			sb.append(res.strAddr).append("/n");
			// The destination first takes the plain address as its title and description. When the
			// result lists points of interest, the first one's name and address replace them.
			activity.destination = new PointOfInterest(res.geoPt);
			activity.destination.title = res.strAddr;
			activity.destination.description = res.strAddr;
			if (res.poiList != null && res.poiList.size() > 0) {
				MKPoiInfo mkPoiInfo = (MKPoiInfo) res.poiList.get(0);
				sb.append("----------------------------------------/n");
				sb.append("名称：").append(mkPoiInfo.name).append("/n");
				activity.destination.title = mkPoiInfo.name;
				sb.append("地址：").append(mkPoiInfo.address).append("/n");
				activity.destination.description = mkPoiInfo.address;
				sb.append("经度：")
						.append(mkPoiInfo.pt.getLongitudeE6() / 1000000f)
						.append("/n");
				sb.append("纬度：")
						.append(mkPoiInfo.pt.getLatitudeE6() / 1000000f)
						.append("/n");
				sb.append("电话：").append(mkPoiInfo.phoneNum).append("/n");
				sb.append("邮编：").append(mkPoiInfo.postCode).append("/n");
				sb.append("类型：").append(mkPoiInfo.ePoiType).append("/n");
				activity.destination.setLocText(mkPoiInfo.city);
			}
			sb.toString();
			activity.poiOverlay.setPointOfInterest(activity.destination);
			activity.center = res.geoPt;
			activity.destinationEdit.setText(activity.destination.title);
			activity.mapView.invalidate();
			activity.mapController.animateTo(res.geoPt);
		}
	}

	@Override
	public void onGetBusDetailResult(MKBusLineResult arg0, int arg1) {

	}

	@Override
	public void onGetDrivingRouteResult(MKDrivingRouteResult res, int error) {
		// A non-zero error code or a null result only shows a toast, and nothing is drawn.
		if (error != 0 || res == null) {
			Toast.makeText(activity, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
			return;
		}
		System.out.println("线路方案数:" + res.getNumPlan());
		List geoPoints = new ArrayList();
		MKRoute route = res.getPlan(0).getRoute(0);
		int distance = route.getDistance();
		// Meters become a kilometer string with three decimals; for example, 12045 gives "12" +
		// "." + "045" = "12.045".
		String strDis = String.valueOf(distance / 1000) + "."
				+ String.format("%03d", distance % 1000);
		System.out.println("距离:" + strDis + "公里---节点数量:"
				+ route.getNumSteps() + " GeoPoint数量:"
				+ route.getArrayPoints().size());
		for (int i = 0; i < route.getNumSteps(); ++i) {
			MKStep curStep = route.getStep(i);
			geoPoints.add(curStep.getPoint());
			System.out.println("节点信息：" + curStep.getContent());
		}
		RouteHighlightOverlay routeOverlay = new RouteHighlightOverlay(
				activity, activity.mapView, true, true);
		// Only route 0 of plan 0 is drawn. The overlay is inserted at poiOverlay's index, which
		// places it just before poiOverlay in the list. poiOverlay must already be in overlays,
		// because indexOf would otherwise return -1 and add would throw.
		routeOverlay.setData(res.getPlan(0).getRoute(0));
		// 添加路线图
		activity.overlays.add(activity.overlays.indexOf(activity.poiOverlay),
				routeOverlay);
		activity.mapView.invalidate();

	}

	@Override
	public void onGetPoiDetailSearchResult(int arg0, int arg1) {
	}

	@Override
	public void onGetPoiResult(MKPoiResult res, int type, int error) {

	}

	// 未使用
	@Override
	public void onGetShareUrlResult(MKShareUrlResult arg0, int arg1, int arg2) {
	}

	@Override
	public void onGetSuggestionResult(MKSuggestionResult res, int error) {
	}

	// 未使用
	@Override
	public void onGetTransitRouteResult(MKTransitRouteResult res, int error) {

	}

	// 未使用
	@Override
	public void onGetWalkingRouteResult(MKWalkingRouteResult res, int error) {
	}

}
