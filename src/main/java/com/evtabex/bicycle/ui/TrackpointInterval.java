/*
 * Split for one interval sample between two trackpoints. time and distance are differences, so an
 * end duration of 300 minus a start of 120 gives a time of 180, while splitTime and splitDistance
 * are the end's totals.
 */
package com.evtabex.bicycle.ui;

import com.evtabex.bicycle.interval.IntervalSample;
import com.evtabex.bicycle.service.Trackpoint;
import com.evtabex.bicycle.ui.graph.Split;

public final class TrackpointInterval extends Split {

    private IntervalSample interval;

    public TrackpointInterval(IntervalSample interval, Trackpoint start,
            Trackpoint end) {
    	endPoint = end;
        this.interval = interval;
        time = end.duration - start.duration;
        splitTime = end.duration;
        distance = end.distance - start.distance;
        splitDistance = end.distance;
    }

}
