/*
 * ArrayList of Split objects that also carries a first and a last index, both starting at -1.
 */
package com.evtabex.bicycle.ui.graph;

import java.util.ArrayList;

public final class MarkedList extends ArrayList<Split> {
    private int firstIndex;
    private int lastIndex;

    public MarkedList() {
        super();
        this.firstIndex = -1;
        this.lastIndex = -1;
    }
}
