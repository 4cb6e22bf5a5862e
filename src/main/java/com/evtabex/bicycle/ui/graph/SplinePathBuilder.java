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
	SplinePathBuilder(ArrayList points) {
		int tripleSize = 3;
		super.pointList = points;
		ArrayList<TrackPoint> trackPointList = super.pointList;
		// count is the number of samples added per segment.
		count = 10;
		values = new double[3 * trackPointList.size() + 6];
		controlPoints = new ArrayList();
		
		int i = 0;
		int valueCount = tripleSize * trackPointList.size() + 6;
		TrackPoint first = trackPointList.get(0);
		values[0] = first.getLatitudeE6();
		values[1] = first.getLongitudeE6();
		values[2] = 0.0D;
		controlPoints = (ArrayList) trackPointList.clone();
		controlPoints.add(0, first);
		int offset = 3;
		while(i < trackPointList.size()) { 
			TrackPoint point = trackPointList.get(i);
			values[offset] = point.getLatitudeE6();
			values[offset + 1] =  point.getLongitudeE6();
			values[offset + 2] = 0.0D;
			offset += tripleSize;
			i++;
		}
		controlPoints.add(trackPointList.get(trackPointList.size()-1));
		
		// valueCount - 6 is the last real point's triple, copied into the trailing pad.
		values[valueCount - 3] = values[valueCount - 6];
		values[valueCount - 2] = values[valueCount - 5];
		values[valueCount - 1] = values[valueCount - 4];
		
	}
	/**
	 * Blends triples index-2 to index+1. At t = 0 the result equals triple index-1, and at t = 1
	 * it equals triple index. The inputs are E6 integers, so dividing by 1e6 gives degrees.
	 */
	private void addInterpolatedPoint(int index, double t, double triples[]) {
		double t2 = t * t;
		double t3 = t * t2;
		double latitude = 0.0D;
		double longitude = 0.0D;
		// 四个相邻控制点的三次样条权重
		for (int j = -2; j <= 1; j++) {
			double weight;
			if (j == -2) {
				weight = 0.25D * t * ((2D - t) * t - 1.0D);
			} else if (j == -1) {
				weight = 2D * t3 + 0.25D * (-t3 + t2) - 3D * t2 + 1.0D;
			} else if (j == 0) {
				weight = 3D * t2 + (0.25D * (t3 - 2D * t2 + t) - 2D * t3);
			} else {
				weight = 0.25D * (t3 - t2);
			}
			int offset = 3 * (j + index);
			latitude += weight * triples[offset];
			longitude += weight * triples[offset + 1];
		}

		TrackPoint sample = new TrackPoint((float)t, segmentStart, segmentEnd);
		sample.latitude = latitude / 1000000D;
		sample.longitude = longitude / 1000000D;
		splitList.add(sample);
	}

	private void buildSegments() {
		int firstIndex = 2;
		int tripleCount = values.length / 3;
		segmentStart = (TrackPoint)controlPoints.get(firstIndex - 1);
		segmentEnd = (TrackPoint)controlPoints.get(firstIndex);
		// The first sample is the first real point itself.
		addInterpolatedPoint(firstIndex, 0.0D, values);
		// Each pass adds count samples at t = 0.1 to 1.0. With n points and count 10 this gives 1
		// + 10(n-1) samples, e.g. 31 for 4 points.
		for(int i = firstIndex; i < tripleCount - 1; i++) {
			segmentStart = (TrackPoint)controlPoints.get(i - 1);
			segmentEnd = (TrackPoint)controlPoints.get(i);
			for(int j = 1; j <= count; j++) {
				double t = (double)j / (double)count;
				addInterpolatedPoint(i, t, values);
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
