/*
 * Base for a stretch of a track between a start and an end trackpoint. It holds the stretch's time
 * and distance, plus cadence statistics computed from the trackpoints it covers. Subclasses fill
 * the time and distance fields, and setTrackpoints records the point count before running
 * computeStats.
 */
package com.evtabex.bicycle.ui.graph;

import com.evtabex.bicycle.service.Trackpoint;

import java.util.List;

public abstract class Split {
    protected Trackpoint startPoint;
    protected Trackpoint endPoint;
    protected long time;
    protected float distance;
    protected long splitTime;
    protected float splitDistance;
    protected boolean highlighted;
    /**
     * The cadence statistics use 0 to mean not yet set.
     */
    protected int average = 0;
    protected int lastValue = 0;
    protected int maxValue = 0;
    protected int minValue = 0;
    protected int firstValue = 0;
    protected int pointCount = 0;

    public final int getAverage() {
        return this.average;
    }

    /**
     * Ignores trackpoints with a cadence of 0 or less. For cadences 0, 80, 90, 70 this gives count
     * 3, first 80, last 70, min 70, max 90, and an average of 240 / 3 = 80 by integer division.
     */
    public final void computeStats(List trackpoints) {
        int count = 0;

        for (int counter = 0; counter < trackpoints.size(); ++counter) {
            Trackpoint trackpoint = (Trackpoint) trackpoints.get(counter);
            if (trackpoint.cadence > 0) {
                ++count;
                if (this.firstValue == 0) {
                    this.firstValue = trackpoint.cadence;
                }

                this.lastValue = trackpoint.cadence;
                // Only positive cadences reach this test, so once minValue is set it stays
                // positive and the zero test only catches the first value.
                if (this.minValue == 0 || this.minValue > 0 && trackpoint.cadence < this.minValue) {
                    this.minValue = trackpoint.cadence;
                }

                if (this.maxValue == 0 || this.maxValue > 0 && trackpoint.cadence > this.maxValue) {
                    this.maxValue = trackpoint.cadence;
                }

                // average holds the running sum until the division below.
                this.average += trackpoint.cadence;
            }
        }

        // With no positive cadence, all statistics stay 0 and the division is skipped.
        if (count != 0) {
            this.average /= count;
        }

    }

    /** Keeps how many trackpoints the split covers and computes their cadence statistics. */
    public final void setTrackpoints(List trackpoints) {
        this.pointCount = trackpoints.size();
        computeStats(trackpoints);
    }

    public final int getPointCount() {
        return this.pointCount;
    }

    public final void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    public final float getDistance() {
        return this.distance;
    }

    public final Trackpoint getEndPoint() {
        return this.endPoint;
    }

    public final Trackpoint getStartPoint() {
        return this.startPoint;
    }

    public final int getMaxValue() {
        return this.maxValue;
    }

    public final int getMinValue() {
        return this.minValue;
    }

    public final float getSplitDistance() {
        return this.splitDistance;
    }

    public final long getSplitTime() {
        return this.splitTime;
    }

    public final long getTime() {
        return this.time;
    }

    public final boolean isHighlighted() {
        return this.highlighted;
    }
}
