/*
 * Shows the activity's audios list as rows; count and items are read live from activity.audios, so
 * the owner must call notifyDataSetChanged after changing that list.
 */
package com.evtabex.bicycle.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.Media;

final class RoutePoiMediaAdapter extends BaseAdapter {

    final ManualRoutePoiActivity activity;

    RoutePoiMediaAdapter(ManualRoutePoiActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int getCount() {
        return activity.audios.size();
    }

    @Override
    public final Object getItem(int position) {
        return activity.audios.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // Every row reports id 0, so item ids cannot tell rows apart.
        return 0L;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row and inflates audio_item only when none is passed; the Name label
        // shows the Media's thumbnail text.
        if (convertView == null) {
            convertView = activity.inflater.inflate(R.layout.audio_item, parent, false);
        }
        Media file = (Media) activity.audios.get(position);
        ((TextView) convertView.findViewById(R.id.Name)).setText(file.getThumbnail());
        return convertView;
    }
}
