/*
 * Grid adapter over a list of Media, shown as audio or video icons with their duration. In edit
 * mode it adds a trailing add cell and a delete mark on each item. Each delete mark carries its
 * Media as the view tag and is handled by one shared ItemDeleteClickListener, which confirms
 * through a dialog on this adapter's context. setMedias swaps in a new list and refreshes the
 * grid.
 */
package com.evtabex.bicycle.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.Media;

import java.util.ArrayList;
import java.util.List;

public final class MediaGridAdapter extends BaseAdapter {
	/**
	 * Starts empty, so getCount works before setMedias is called.
	 */
	List	medias = new ArrayList();
	private boolean editMode = false;
	private boolean showDuration = true;
	/**
	 * Used to get the inflater and by ItemDeleteClickListener to build its dialog.
	 */
	final Context	context;
	private View.OnLongClickListener longClickListener;
	
	private LayoutInflater inflater;
	/**
	 * One listener serves every cell; it reads which Media to delete from the clicked view's tag.
	 */
	View.OnClickListener deleteClickListener = new ItemDeleteClickListener(this);

	public MediaGridAdapter(Context context) {
		super();
		this.context = context;
		// The literal is the value of Context.LAYOUT_INFLATER_SERVICE.
		inflater = (LayoutInflater) context.getSystemService("layout_inflater");
	}
	
	public final void setEditMode(){
		this.editMode = true;
	}
	
	public final void setMedias(List medias){
		// The list is kept by reference, not copied, so later changes made by the caller appear
		// after the next refresh.
		this.medias = medias;
		this.notifyDataSetChanged();
	}

	// In edit mode an extra "add" cell follows the media items
	@Override
    public final int getCount() {
		if (editMode){
			return (medias.size() + 1);
		} else {
			return (medias.size());
		}

    }
	
	@Override
    public final Object getItem(int i) {
		// Positions at or past the end, such as the add cell in edit mode, give null.
		if (i<medias.size()) return medias.get(i);
		return null;
    }

	@Override
    public final long getItemId(int i) {
        return 0;
    }

	@Override
    public final View getView(int pos, View target, ViewGroup parent) {
		View view = inflater.inflate(R.layout.route_friend_item, null);
		ImageView image = (ImageView) view.findViewById(R.id.roominfo_img);
        TextView deleteView = (TextView) view.findViewById(R.id.room_info_contact_del);
        TextView statusView = (TextView) view.findViewById(R.id.room_info_contact_status);
        TextView nameView = (TextView) view.findViewById(R.id.roominfo_contact_name);
        // pos equal to medias.size() is the add cell that getCount counts in edit mode. It shows
        // the add icon and label and hides the delete and status views.
        if (pos >= medias.size()){
            deleteView.setVisibility(View.GONE);
            statusView.setVisibility(View.GONE);
            image.setImageResource(R.drawable.roominfo_add_btn);
            image.setBackgroundResource(R.drawable.mm_trans);
            nameView.setText(R.string.AddCOkButton);
        } else {
        	Media media = (Media)medias.get(pos);
        	if (editMode){
                deleteView.setVisibility(View.VISIBLE);
                // The tag tells the shared delete listener which Media this mark belongs to.
                deleteView.setTag(media);
                deleteView.setOnClickListener(deleteClickListener);
        	} else {
                deleteView.setVisibility(View.GONE);
        	}
        	statusView.setVisibility(View.GONE);
	        // Any item that is not audio gets the video icon.
	        if (media.isAudio()){
	            image.setImageResource(R.drawable.albumsharemusic_icon);
	        } else {
	            image.setImageResource(R.drawable.albumsharevideo_icon);
	        }
        	
	        if (longClickListener!=null) {
		        image.setLongClickable(true);
		        image.setOnLongClickListener(longClickListener);
		        // The position tag lets the long-click listener find the item.
		        image.setTag(Integer.valueOf(pos));
	        }
	        if (showDuration){
	    		// The duration in ms (getTime(); getDate() holds the size) is shown in whole seconds with a ' mark, so 65000 shows as 65'.
	    		nameView.setText(media.getTime()/1000+"\'");	
	        } else {
	        	nameView.setVisibility(View.GONE);	
	        }

        }

        return view;
    }
}
