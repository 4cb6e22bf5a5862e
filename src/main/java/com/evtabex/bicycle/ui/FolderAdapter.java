/*
 * Feeds the folder grid of MediaFragment, reading the fragment's shared folders list at each call,
 * so tasks that fill that list only need to call notifyDataSetChanged. Each folder is a Map whose
 * "cover", "name" and "count" entries fill a grid cell, and the cover image is loaded through the
 * shared ImageLoader.
 */
package com.evtabex.bicycle.ui;

import com.evtabex.bicycle.utils.HttpUtil;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evtabex.bicycle.R;

import java.util.Map;

final class FolderAdapter extends BaseAdapter {
	final MediaFragment fragment;
	
	FolderAdapter(MediaFragment fragment) {
    	this.fragment = fragment;
    }

	@Override
    public final int getCount() {
        return fragment.folders.size();
    }

	@Override
    public final Object getItem(int position) {
        return fragment.folders.get(position);
    }

	@Override
    public final long getItemId(int position) {
        return 0;
    }

	@Override
    public final View getView(final int position, View convertView, ViewGroup parent) {

        View view = convertView;
        if (view == null) {
            // Inflate only when the grid passes no recycled cell to reuse.
            view = fragment.inflater.inflate(R.layout.listitem_folder, null);
        }

        Map account = (Map) getItem(position);

        ImageView image = (ImageView) view.findViewById(R.id.cover_pic);
        String cover = (String) account.get("cover");
        // A cover that begins with "http", in any case, is used as it is. Any other value is
        // treated as a media id and turned into a sized request: id 42 with a 240x180 cover gives
        // feed URL + "media.do?id=42&size=240x180".
        if (!cover.toLowerCase().startsWith("http")){
	        cover = HttpUtil.getFeedUrl();
	        cover += String.format("media.do?id=%s", account.get("cover"));
	        cover += String.format("&size=%sx%s", fragment.coverWidth, fragment.coverHeight);
        }
        ImageLoader.getInstance().displayImage(cover, image, TopicListAdapter.defaultImageOptions);
		
        TextView nameView = (TextView) view.findViewById(R.id.Name);
        nameView.setText((CharSequence)account.get("name"));
        TextView countView = (TextView) view.findViewById(R.id.Count);
        countView.setText((CharSequence)account.get("count"));

        return view;
    }

}
