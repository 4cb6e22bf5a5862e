/*
 * Grid adapter for feed images. addMediaUrls turns media items into image URLs: local files keep
 * their source path, and remote media get a server URL built from the media id and a requested
 * size. getView shows each URL in a CacheImageView sized to width by height. Calls setSize before
 * addMediaUrls, because the requested size is fixed when the URLs are built.
 */
package com.evtabex.bicycle.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.Media;
import com.evtabex.bicycle.ui.views.CacheImageView;
import com.evtabex.bicycle.utils.HttpUtil;

import java.util.ArrayList;
import java.util.List;

public final class FeedImageGridAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<String> urls = new ArrayList<String>();
    /**
     * Default cell size of 110 by 110, used until setSize is called.
     */
    private int width = 110;
    private int height = 110;
    /**
     * A value of 0 or less means getCount applies no cap.
     */
    private int maxCount = 0;

    public FeedImageGridAdapter(Context context) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setSize(int w, int h) {
        // This only affects URLs added later and views bound later; URLs already built keep their
        // old size.
        width = w;
        height = h;
    }

    /**
     * Appends to the existing URLs and does not replace them or notify the view.
     */
    public void addMediaUrls(List<Media> list) {
        // Remote images are requested at 1.5 times the cell size and cast down to int; for
        // example, 110 gives 165.
        int mediaWidth = (int) (width * 1.5);
        int mediaHeight = (int) (height * 1.5);
        for (Media media : list) {
            if (media.isLocalFile()) {
                urls.add(media.getSource());
            } else {
                // The format gets the media id and the two scaled sizes, in that order.
                String url = HttpUtil.getFeedUrl() + String.format(
                        HttpUtil.mediaUrlFormat, media.getId(),
                        Integer.valueOf(mediaWidth), Integer.valueOf(mediaHeight));
                urls.add(url);
            }
        }
    }

    public int getCount() {
        if (urls == null) {
            return 0;
        }
        // Caps the count when maxCount is positive. For example, 12 URLs with maxCount 9 report 9,
        // and 5 URLs report 5.
        return (maxCount > 0 && urls.size() > maxCount) ? maxCount : urls.size();
    }

    public Object getItem(int position) {
        // A position past the end gives null instead of throwing.
        if (position < urls.size()) {
            return urls.get(position);
        }
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            // Inflates a new cell only when no recycled view is offered; otherwise the recycled
            // one is rebound.
            view = inflater.inflate(R.layout.feed_image_grid_item, null);
        }
        String url = (String) getItem(position);
        CacheImageView v = (CacheImageView) view.findViewById(R.id.photo_post_select_item_image);
        ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
        // The cell's size is reset on every bind, so recycled views take the current width and
        // height.
        layoutParams.width = this.width;
        layoutParams.height = this.height;
        v.setLayoutParams(layoutParams);
        v.requestLayout();
        v.setTargetSize(this.width, this.height);
        // The URL is stored as the view's tag before loading, which links the image view to the
        // URL it was last bound to.
        v.setTag(url);
        v.setUrlWithSize(url, this.width, this.height);
        return view;
    }
}
