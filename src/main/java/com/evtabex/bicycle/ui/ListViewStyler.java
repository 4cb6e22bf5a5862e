/*
 * Applies the resource ids stored in ListStyleValues to a ListView and returns two of those ids as
 * an array.
 */
package com.evtabex.bicycle.ui;

import android.content.Context;
import android.widget.ListView;

/**
 * Helper class for applying style to <code>ListView</code>s.
 */
public final class ListViewStyler {

    /**
     * Each id is looked up through Resources at call time, so ListStyleValues must be filled in
     * first; an id left at 0 makes getDrawable or getColor throw Resources.NotFoundException.
     */
    public static void applyListStyle(Context context, ListView listView) {
        listView.setDivider(context.getResources().getDrawable(ListStyleValues.dividerDrawableRes));
        listView.setDividerHeight(ListStyleValues.dividerHeight);
        listView.setCacheColorHint(context.getResources().getColor(ListStyleValues.cacheColorRes));
        listView.setSelector(context.getResources().getDrawable(ListStyleValues.selectorRes));
        listView.setDrawSelectorOnTop(ListStyleValues.drawSelectorOnTop);
    }

    /**
     * Returns raw resource ids, not resolved colors, in a fixed order: the cache color id, then
     * the color list id.
     */
    public static int[] getListColors() {
        return new int[]{
                ListStyleValues.cacheColorRes, ListStyleValues.colorListRes
        };
    }
}
