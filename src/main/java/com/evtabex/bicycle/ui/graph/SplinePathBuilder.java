package com.evtabex.bicycle.ui.graph;

import java.util.ArrayList;

//样条曲线从一系列点，生成一系列坐标，用于最终通过这些坐标描绘线路样式
public final class SplinePathBuilder extends TrackData {

	private TrackPoint segmentEnd;// 轨迹中的子段结束点
	private TrackPoint segmentStart;// 轨迹中的子段开始点
	private ArrayList controlPoints;// 控制点，轨迹点，首尾各重复一个点外，和坐标点相同

	/**
	 * values holds (lat, lon, 0) triples: a copy of the first point, every point, then a copy of
	 * the last. For example, 4 points make 18 values. controlPoints is padded the same way, so its
	 * indexes match the triples. At least two points are expected, because buildSegments reads the
	 * triple after the last real point.
	 */
	SplinePathBuilder(ArrayList arraylist) {
		int k = 3;
		super.pointList = arraylist;
		ArrayList<TrackPoint> trackPointList = super.pointList;
		// count is the number of samples added per segment.
		count = 10;
		values = new double[3 * trackPointList.size() + 6];
		controlPoints = new ArrayList();
		
		int i1 = 0;
		int j1 = k * trackPointList.size() + 6;
		TrackPoint trackPoint1 = (TrackPoint)trackPointList.get(0);
		values[0] = Integer.valueOf(trackPoint1.getLatitudeE6()).intValue();
		values[1] = Integer.valueOf(trackPoint1.getLongitudeE6()).intValue();
		values[2] = 0.0D;
		controlPoints = (ArrayList) trackPointList.clone();
		controlPoints.add(0, trackPoint1);
		int k1 = 3;
		while(i1 < trackPointList.size()) { 
			TrackPoint trackPoint2 = (TrackPoint)trackPointList.get(i1);
			values[k1] = (double)Integer.valueOf(trackPoint2.getLatitudeE6()).intValue();
			values[k1 + 1] =  Integer.valueOf(trackPoint2.getLongitudeE6()).intValue();
			values[k1 + 2] = 0.0D;
			k1 += k;
			i1++;
		}
		controlPoints.add(trackPointList.get(trackPointList.size()-1));
		
		// j1 - 6 is the last real point's triple, copied into the trailing pad.
		values[j1 - 3] = values[j1 - 6];
		values[j1 - 2] = values[j1 - 5];
		values[j1 - 1] = values[j1 - 4];
		
	}
	/**
	 * Blends triples i1-2 to i1+1. At d = 0 the result equals triple i1-1, and at d = 1 it equals
	 * triple i1. The inputs are E6 integers, so dividing by 1e6 gives degrees.
	 */
	private void addInterpolatedPoint(int i1, double d, double ad[]) {
		double d1 = d * d;
		double d2 = d * d1;
		double d3 = 0.0D;
		double d4 = 0.0D;
		// 四个相邻控制点的三次样条权重
		for (int j1 = -2; j1 <= 1; j1++) {
			double d5;
			if (j1 == -2) {
				d5 = 0.25D * d * ((2D - d) * d - 1.0D);
			} else if (j1 == -1) {
				d5 = 2D * d2 + 0.25D * (-d2 + d1) - 3D * d1 + 1.0D;
			} else if (j1 == 0) {
				d5 = 3D * d1 + (0.25D * (d2 - 2D * d1 + d) - 2D * d2);
			} else {
				d5 = 0.25D * (d2 - d1);
			}
			int k1 = 3 * (j1 + i1);
			d3 += d5 * ad[k1];
			d4 += d5 * ad[k1 + 1];
		}

		TrackPoint trackPoint1 = new TrackPoint((float)d, segmentStart, segmentEnd);
		trackPoint1.latitude = d3 / 1000000D;
		trackPoint1.longitude = d4 / 1000000D;
		splitList.add(trackPoint1);
	}

	private void buildSegments() {
		byte byte0 = 2;
		int i1 = values.length / 3;
		segmentStart = (TrackPoint)controlPoints.get(byte0 - 1);
		segmentEnd = (TrackPoint)controlPoints.get(byte0);
		// The first sample is the first real point itself.
		addInterpolatedPoint(byte0, 0.0D, values);
		// Each pass adds count samples at d = 0.1 to 1.0. With n points and count 10 this gives 1
		// + 10(n-1) samples, e.g. 31 for 4 points.
		for(int i = byte0; i < i1 - 1; i++) {
			segmentStart = (TrackPoint)controlPoints.get(i - 1);
			segmentEnd = (TrackPoint)controlPoints.get(i);
			for(int j = 1; j <= count; j++) {
				double d2 = (double)j / (double)count;
				addInterpolatedPoint(i, d2, values);
			}
		}

	}

	public final ArrayList computePath() {
		// The list is reused and cleared, so repeated calls don't pile up samples.
		if(splitList == null)
			splitList = new ArrayList();
		else
			splitList.clear();
		buildSegments();
		return splitList;
	}
}
