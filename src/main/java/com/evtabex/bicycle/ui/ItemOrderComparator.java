/*
 * Label subclass with rank, distance and price fields that is also its own Comparator, so any
 * instance can sort a list of these items.
 */
package com.evtabex.bicycle.ui;

import java.util.Comparator;

public final class ItemOrderComparator extends Label implements Comparator {
    /**
     * Orders items by ascending price, then by ascending distance. rank is ignored.
     */
    @Override
    public int compare(Object lhs, Object rhs) {
        // Both arguments must be ItemOrderComparator instances; anything else throws
        // ClassCastException.
        ItemOrderComparator left = (ItemOrderComparator) lhs;
        ItemOrderComparator right = (ItemOrderComparator) rhs;
        if (left.price != right.price) {
            // Plain comparison rather than subtraction avoids int overflow, e.g. prices 3 and 5
            // give -1, and equal prices fall through to distance.
            return left.price < right.price ? -1 : 1;
        }
        if (left.distance != right.distance) {
            return left.distance < right.distance ? -1 : 1;
        }
        return 0;
    }

    public int rank;
    public int distance;
    public int price;
}
