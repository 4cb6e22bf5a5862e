package com.evtabex.bicycle.ui;

import java.util.Comparator;

public final class ItemOrderComparator extends Label implements Comparator {
    /**
     * Returns 0 when the first item's price and distance are both no greater than the second's,
     * else 1. rank is ignored.
     */
    @Override
    public int compare(Object arg1, Object arg2) {
        ItemOrderComparator localItemOrderComparator1 = (ItemOrderComparator) arg1;
        ItemOrderComparator localItemOrderComparator2 = (ItemOrderComparator) arg2;
        if ((localItemOrderComparator1.price <= localItemOrderComparator2.price) && (localItemOrderComparator1.distance <= localItemOrderComparator2.distance)) {
            return 0;
        }
        return 1;
    }

    public int rank;
    public int distance;
    public int price;
}
