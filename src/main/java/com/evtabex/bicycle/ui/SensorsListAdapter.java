/*
 * Renders rows through SimpleAdapter with the ant_sensors_list layout, then sets each row's
 * background from a static array of resource ids, cycling by position.
 */
package com.evtabex.bicycle.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;

import com.evtabex.bicycle.R;

import java.util.List;

public final class SensorsListAdapter extends SimpleAdapter
{
    private static int[] backgrounds = ListViewStyler.getListColors();

    public SensorsListAdapter(Context act, List data, String[] from, int[] to)
    {
        super(act, data, R.layout.ant_sensors_list, from, to);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
        // The modulo makes the colors repeat; with a three-entry array, position 4 gives 4 % 3 =
        // 1.
        int color = backgrounds[position % backgrounds.length];  
        View view = super.getView(position, convertView, parent);
        // Set on every call after super.getView, so a recycled convertView always gets the color
        // for its new position.
        view.setBackgroundResource(color);
        return view;
    }
}
