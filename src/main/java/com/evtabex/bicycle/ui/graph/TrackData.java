/*
 * Abstract holder for a track's point list, point count, split list and value array.
 */
package com.evtabex.bicycle.ui.graph;

import java.util.ArrayList;

public abstract class TrackData {
    protected ArrayList pointList;
    protected int count;
    protected ArrayList splitList;
    protected double[] values;
}
