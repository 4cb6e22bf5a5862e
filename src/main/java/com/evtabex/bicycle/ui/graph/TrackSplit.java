/*
 * A split between two trackpoints: its own time and distance are differences between them, and its
 * cumulative values come from the end point.
 */
package com.evtabex.bicycle.ui.graph;

import com.evtabex.bicycle.service.Trackpoint;

public final class TrackSplit extends Split {
    public TrackSplit(Trackpoint trackpoint1, Trackpoint trackpoint2)
    {
        startPoint = trackpoint1;
        endPoint = trackpoint2;
        // For durations 60 and 180, time is 120 and splitTime is 180; the distances work the same
        // way.
        time = trackpoint2.duration - trackpoint1.duration;
        splitTime = trackpoint2.duration;
        distance = trackpoint2.distance - trackpoint1.distance;
        splitDistance = trackpoint2.distance;
    }

    @Override
    public final String toString()
    {
        StringBuffer stringbuffer = new StringBuffer();
        stringbuffer.append(" mTime:").append(time);
        stringbuffer.append(" mSplitTime:").append(splitTime);
        stringbuffer.append(" mDistInKm:").append(distance);
        stringbuffer.append(" mSplitDistInKm:").append(splitDistance);
        return stringbuffer.toString();
    }
}
