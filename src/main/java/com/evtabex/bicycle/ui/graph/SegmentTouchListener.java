/*
 * Turns a touch on the segment bar into a highlighted stretch of the track and a detail popup for
 * that segment. Only mode 1 acts; in the other modes the guard is checked and false is returned.
 */
package com.evtabex.bicycle.ui.graph;

import android.view.MotionEvent;
import android.view.View;

import java.util.List;

final class SegmentTouchListener implements View.OnTouchListener {
	/**
	 * 宿主.
	 */
	final GraphController owner;

	/**
	 * 构造函数.
	 */
	private SegmentTouchListener(GraphController o) {
		owner = o;
	}

	SegmentTouchListener(GraphController o, byte unused) {
		this(o);
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		boolean result = false;
		// Each mode needs its own data: route data for mode 1, segments for mode 2 and intervals
		// for mode 3.
		if (owner.barView != null && owner.pathView != null && owner.pathView.controller != null
				&& (owner.mode != 1 || owner.hasRouteData)
				&& (owner.mode != 2 || owner.workout.getSegments().size() != 0)
				&& (owner.mode != 3 || owner.hasIntervals)) {
			// Scroll offset plus touch x gives the x within the bar content; with scroll 300,
			// touch 50 and barWidth 100, the segment index is 3.
			int x = (int) (owner.scrollView.getScrollX() + event.getX());
			if (owner.mode == 1) {
				int segIndex = (int) (x / owner.barView.barWidth);
				String msg = "选中的段号:" + segIndex;
				// An index past the last segment clears the selection and highlight and returns
				// true, consuming the touch.
				if (segIndex >= owner.workout.getSegments().size()) {
					owner.barView.clearSelection();
					owner.pathView.controller.reset();
					owner.barView.refresh();
					result = true;
				} else {
					owner.barView.setSelectedIndex(segIndex);
					if (owner.workout != null
							&& owner.workout.getSegments().size() > 0) {
						owner.selectedPoint = null;
						owner.lastPoint = (TrackPoint) owner.pathView.points
								.get(0);

						// Spline points are used when present, so the highlight indexes refer to
						// that list.
						List pList = owner.pathView.points;
						if (owner.pathView.splinePoints != null) {
							pList = owner.pathView.splinePoints;
						}

						int startIndex = 0;
						int stopIndex = -1;

						Split seg = (Split) owner.workout.getSegments().get(segIndex);
						msg = "段起点:" + seg.getStartPoint();
						msg = "段终点:" + seg.getEndPoint();
						for (int j = 0; j < pList.size(); ++j) {
							owner.lastPoint = (TrackPoint) pList.get(j);
							// Each point's distance is compared with the longitude field of the
							// segment start; startIndex stays 0 when no point reaches it.
							if (owner.lastPoint.getDistanceKm() >= seg.getStartPoint().longitude) {
								startIndex = j;
								break;
							}
						}
						for (int j = startIndex; j < pList.size(); ++j) {
							owner.selectedPoint = (TrackPoint) pList.get(j);
							if (owner.selectedPoint.getDistanceKm() >= seg.getEndPoint().longitude) {
								stopIndex = j;
								break;
							}
						}
						// When no point reaches the segment end, stopIndex stays -1 and is raised
						// to startIndex, giving a one-point range.
						if (stopIndex < startIndex) {
							stopIndex = startIndex;
						}
						msg = "" + startIndex + ", " + stopIndex;
						owner.pathView.controller.highlightRange(startIndex,
								stopIndex);
						msg = "mAfter:" + owner.selectedPoint.toString();
						msg = "mBefore:" + owner.lastPoint.toString();
						owner.detailPopup.selectedIndex = segIndex;
						owner.showDetail(owner.selectedPoint, owner.lastPoint, 0);
						owner.barView.refresh();
						// false lets the touch go on to other handlers after a segment is
						// selected.
						result = false;
					}
				}
			}
		}
		return result;
	}
}
