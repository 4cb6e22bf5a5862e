/*
 * Adapter for the photo grid that reads MediaFragment.medias directly, so the tasks and listeners
 * that change that list only need to call notifyDataSetChanged. Each cell loads a thumbnail
 * through ImageLoader and shows a selected overlay when the fragment allows selection.
 */
package com.evtabex.bicycle.ui;

import com.evtabex.bicycle.utils.HttpUtil;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.Media;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;

final class PhotoAdapter extends BaseAdapter {

	final MediaFragment fragment;

	PhotoAdapter(MediaFragment fragment) {
    	this.fragment = fragment;
    }

	@Override
    public final int getCount() {
        return fragment.medias.size();
    }

	@Override
    public final Object getItem(int position) {
        return fragment.medias.get(position);
    }

	@Override
    public final long getItemId(int position) {
        return 0;
    }

	@Override
    public final View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = fragment.inflater.inflate(R.layout.gallery_item, null);
        }

        // Thumbnails are requested square, with this size on both sides.
        int coverWidth = GraphUiHelper.dpToPx(fragment.getActivity(), 75);
        
        Media media = (Media) getItem(position);
        ImageView image = (ImageView) view.findViewById(R.id.cover_pic);
        String cover = media.getSource();
        // A media with its own source uses that source. Otherwise a positive id builds a server
        // URL: id 7 with a 200 px thumbnail gives feed URL + "media.do?id=7&size=200x200".
        if (cover==null && media.getId()>0){
	        cover = HttpUtil.getFeedUrl();
	        cover += String.format("media.do?id=%s", media.getId());
	        cover += String.format("&size=%sx%s", coverWidth, coverWidth);
        }
        ImageLoader.getInstance().displayImage(cover, image, TopicListAdapter.defaultImageOptions);
		
        // The overlay follows the same rule as PhotoItemClickListener: selection counts only in
        // mode 1 or in the local folder.
        if ((fragment.mode == 1 || fragment.currentFolder.equals("local")) && media.isSelected()) {
        	view.findViewById(R.id.selected).setVisibility(View.VISIBLE);
        } else {
        	view.findViewById(R.id.selected).setVisibility(View.GONE);
        }
        
        return view;
    }
}
