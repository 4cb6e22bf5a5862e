/*
 * Receives map search callbacks for the map activity. Reverse-geocoding results put the address
 * into the activity's location text. Driving and walking route results are logged step by step,
 * and both handlers call notifyWaitLock on success and on error, so a thread waiting on that lock
 * is released. Forward-geocoding results and the remaining callbacks are ignored.
 */
package com.evtabex.bicycle.ui;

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
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public final class MapSearchListener implements MKSearchListener {
	final EndoMapActivity activity;

	/**
	 * 构造器，用于访问外部类的私有成员
	 */
	public MapSearchListener(final EndoMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onGetAddrResult(final MKAddrInfo res, final int error) {
		String str = "搜索结果码:" + error;
		// A null result or a forward-geocode result returns without touching the view.
		if (res == null || res.type == MKAddrInfo.MK_GEOCODE) {
			return;
		}
		// 反地理编码：通过坐标点检索详细地址及周边poi
		else if (res.type == MKAddrInfo.MK_REVERSEGEOCODE) {
			// Builds the address followed by one block per nearby point of interest; only strAddr
			// is written to the view.
			StringBuffer sb = new StringBuffer();
			sb.append(res.strAddr).append("/n");
			if (res.poiList != null) {
				for (final MKPoiInfo info : res.poiList) {
					sb.append("----------------------------------------/n");
					sb.append("名称：").append(info.name).append("/n");
					sb.append("地址：").append(info.address).append("/n");
					// Coordinates arrive as integers in millionths of a degree. Dividing by
					// 1000000f gives degrees, so 116404000 becomes 116.404.
					sb.append("经度：").append(info.pt.getLongitudeE6() / 1000000f)
							.append("/n");
					sb.append("纬度：").append(info.pt.getLatitudeE6() / 1000000f)
							.append("/n");
					sb.append("电话：").append(info.phoneNum).append("/n");
					sb.append("邮编：").append(info.postCode).append("/n");
					sb.append("类型：").append(info.ePoiType).append("/n");
				}
			}
			str = sb.toString();
			if (activity.locationTextView != null)
				activity.locationTextView.setText(res.strAddr);
		}
	}

	@Override
	public final void onGetPoiResult(final MKPoiResult res, final int type,
			final int error) {
	}

	@Override
	public final void onGetTransitRouteResult(final MKTransitRouteResult res,
			final int error) {
	}

	@Override
	public final void onGetDrivingRouteResult(final MKDrivingRouteResult res,
			final int error) {
		// notifyWaitLock is called before returning on error as well, so the waiting thread is not
		// left blocked.
		if (error != 0 || res == null) {
			EndoMapActivity.notifyWaitLock(activity);
			return;
		}
		// Only the first route of the first plan is read.
		final MKRoute route = res.getPlan(0).getRoute(0);
		final int distance = route.getDistance();
		// Formats metres as kilometres with three zero-padded decimals. 12345 gives "12.345" and 7
		// gives "0.007".
		final String d = distance / 1000 + "." + String.format("%03d", distance % 1000);
		System.out.println("距离:" + d + "公里---节点数量:" + route.getNumSteps());
		for (int i = 0; i < route.getNumSteps(); i++) {
			final MKStep scp = route.getStep(i);
			System.out.println("节点信息：" + scp.getContent());
		}
		EndoMapActivity.notifyWaitLock(activity);
	}

	@Override
	public final void onGetWalkingRouteResult(
			final MKWalkingRouteResult res, final int error) {
		if (error != 0 || res == null) {
			EndoMapActivity.notifyWaitLock(activity);
			return;
		}
		final int planNum = res.getNumPlan();
		System.out.println("线路方案数:" + planNum);
		final List<GeoPoint> points = new ArrayList<GeoPoint>();
		final MKRoute route = res.getPlan(0).getRoute(0);
		final int distance = route.getDistance();
		final String d = distance / 1000 + "." + String.format("%03d", distance % 1000);
		final int nodeCount = route.getNumSteps();
		// This is the count of the route's coordinate points, logged next to the step count.
		final int nodeCountGeop = route.getArrayPoints().size();
		System.out.println("距离:" + d + "公里---" + "节点数量:" + nodeCount
				+ " GeoPoint数量:" + nodeCountGeop);
		// Collects each step's point into the local list while logging the step text.
		for (int i = 0; i < nodeCount; i++) {
			final MKStep scp = route.getStep(i);
			points.add(scp.getPoint());
			System.out.println("节点信息：" + scp.getContent());
		}

		EndoMapActivity.notifyWaitLock(activity);
	}

	@Override
	public final void onGetPoiDetailSearchResult(final int type,
			final int error) {
	}

	@Override
	public final void onGetShareUrlResult(final MKShareUrlResult result,
			final int type, final int error) {
	}

	@Override
	public final void onGetBusDetailResult(final MKBusLineResult result,
			final int iError) {
	}

	@Override
	public final void onGetSuggestionResult(final MKSuggestionResult res,
			final int arg1) {
	}
}
