package com.evtabex.bicycle.ui;

import java.util.Comparator;

public final class ItemOrderComparator extends Label implements Comparator {
    /**
     * Orders items by ascending price, then by ascending distance. rank is ignored.
     */
    @Override
    public int compare(Object arg1, Object arg2) {
        ItemOrderComparator localItemOrderComparator1 = (ItemOrderComparator) arg1;
        ItemOrderComparator localItemOrderComparator2 = (ItemOrderComparator) arg2;
        if (localItemOrderComparator1.price != localItemOrderComparator2.price) {
            return localItemOrderComparator1.price < localItemOrderComparator2.price ? -1 : 1;
        }
        if (localItemOrderComparator1.distance != localItemOrderComparator2.distance) {
            return localItemOrderComparator1.distance < localItemOrderComparator2.distance ? -1 : 1;
        }
        return 0;
    }

    public int rank;
    public int distance;
    public int price;
}
