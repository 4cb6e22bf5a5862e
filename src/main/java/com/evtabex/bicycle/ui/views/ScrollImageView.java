/*
 * Shows a horizontally scrolling strip of 200x200 thumbnails for a list of Media items, and opens
 * the image gallery screen at the item that was tapped. setMedias turns each item into an image
 * address: the local source for local files, or a server URL built from the item's id.
 * populateImages then rebuilds one CacheImageView per address inside a single horizontal
 * container. Each thumbnail's tag holds its index, and onClick passes that index along with the
 * whole media list.
 */
package com.evtabex.bicycle.ui.views;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evtabex.bicycle.service.Media;
import com.evtabex.bicycle.ui.ImageGalleryActivity;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;
import com.evtabex.bicycle.utils.HttpUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ScrollImageView extends HorizontalScrollView implements View.OnClickListener{
    private LinearLayout container;
    private List imageUrls = new ArrayList();
    private int imagePadding = 0;
    /**
     * Holds the caller's list itself, not a copy. onClick casts it to ArrayList, so setMedias must
     * receive an ArrayList.
     */
    private List medias = new ArrayList();
    
    public ScrollImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        container = new LinearLayout(context);
        container.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
        container.setOrientation(LinearLayout.HORIZONTAL);
        container.setPadding(0, 0, 0, 0);
        container.setGravity(Gravity.CENTER);
        
        // The 8 dp gap is converted to pixels once and applied as left padding on each thumbnail.
        imagePadding = GraphUiHelper.dpToPx(getContext(), 8);
       
        addView(container);
        setVisibility(VISIBLE);
        setHorizontalScrollBarEnabled(false);
    }
    
    private void populateImages(){
        container.removeAllViews();
        int index = 0;
        
        // The loop index matches the media index because setMedias adds exactly one address per
        // item, in order. So a tag value points at the matching Media in medias.
        for(Iterator iter = imageUrls.iterator(); iter.hasNext();){
            String imageUrl = (String)iter.next();
            CacheImageView imageView = new CacheImageView(getContext(), imageUrl);
            imageView.setTargetSize(200, 200);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            imageView.setPadding(imagePadding, 0, 0, 0);
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            imageView.setOnClickListener(this);
            imageView.setTag(index);
            container.addView(imageView);
            index++;
        }
    }

    @Override
    public void onClick(View arg0) {
        Intent intent = new Intent(getContext(), ImageGalleryActivity.class);
        intent.putParcelableArrayListExtra("com.evtabex.bicycle.ui.MEDIAS", (ArrayList)medias);
        intent.putExtra("com.evtabex.bicycle.ui.IMAGE_POSITION", (Integer)arg0.getTag());
        getContext().startActivity(intent);
    }

    public void setMedias(List medias) {
        imageUrls.clear();
        this.medias = medias; 
        for(Iterator iter = this.medias.iterator();iter.hasNext();){
            Media m = (Media) iter.next();
            if(m.isLocalFile()){
                imageUrls.add(m.getSource());
            }else{
                // Remote thumbnails request a 200x200 rendition, which matches the target size set
                // on each view.
                imageUrls.add(HttpUtil.getFeedUrl() + String.format(HttpUtil.mediaUrlFormat,
                        String.valueOf(m.getId()), Integer.valueOf(200), Integer.valueOf(200)));
            }
        }
        
        populateImages();
    }

    
}
