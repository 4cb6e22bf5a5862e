/*
 * Holds the photo grid's list and each photo's selected flag. setPhotos replaces the list, getView
 * draws thumbnails and selection marks, toggleSelection flips one flag and updates the tapped
 * cell, and getSelectedPhotos collects the flagged items for the confirm button. multiSelect only
 * decides whether cells show the selection mark.
 */
package com.evtabex.imgpick;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evtabex.bicycle.R;

import java.util.ArrayList;
import java.util.List;

public final class PhotoAdapter extends BaseAdapter
{
    
    private ArrayList photos = new ArrayList();
    /**
     * Read only when a cell is inflated or drawn, so it must be set before the grid creates cells;
     * recycled cells keep the mark visibility they were inflated with.
     */
    private boolean multiSelect;
    private LayoutInflater inflater;
    private Context context;
    ImageLoader imageLoader;
    
    public PhotoAdapter(Context context1, ImageLoader imageLoader)
    {
        // "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE.
        inflater = (LayoutInflater)context1.getSystemService("layout_inflater");
        context = context1;
        this.imageLoader = imageLoader;
    }
    
    public final PhotoItem getPhoto(int position)
    {
        return (PhotoItem)photos.get(position);
    }
    
    /**
     * Keeps list order and returns a new list, which is empty if nothing is selected.
     */
    public final ArrayList getSelectedPhotos()
    {
        ArrayList results = new ArrayList();
        for (int i = 0; i < photos.size(); i++)
        {
            if (((PhotoItem)photos.get(i)).selected)
            {
                results.add((PhotoItem)photos.get(i));
            }
        }
        return results;
    }
    
    /**
     * convertView must be a cell made by getView, because its tag supplies the PhotoViewHolder
     * whose mark is updated.
     */
    public final void toggleSelection(View convertView, int position)
    {
        if (((PhotoItem)photos.get(position)).selected)
        {
            ((PhotoItem)photos.get(position)).selected = false;
        }
        else
        {
            ((PhotoItem)photos.get(position)).selected = true;
        }
        ((PhotoViewHolder)convertView.getTag()).selectedMark
                .setSelected(((PhotoItem)photos.get(position)).selected);
    }
    
    public final void setPhotos(List photoList)
    {
        try
        {
            // The list is cleared before copying, so if addAll throws (for example on a null list)
            // the adapter is left empty; the grid is refreshed either way.
            photos.clear();
            photos.addAll(photoList);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        notifyDataSetChanged();
    }
    
    public final void setMultiSelect(boolean b)
    {
        multiSelect = b;
    }
    
    @Override
    public final int getCount()
    {
        return photos.size();
    }
    
    public final Object getItem(int i)
    {
        return getPhoto(i);
    }
    
    public final long getItemId(int i)
    {
        return i;
    }
    
    @Override
    public final View getView(int i, View convertView, ViewGroup viewgroup)
    {
        PhotoViewHolder holder;
        if (convertView == null)
        {
            convertView = inflater.inflate(R.layout.c_gallery_item, null);
            holder = new PhotoViewHolder(this);
            holder.thumb = (ImageView)convertView.findViewById(R.id.imgQueue);
            holder.selectedMark = (ImageView)convertView
                    .findViewById(R.id.imgQueueMultiSelected);
            
            if (multiSelect)
            {
                holder.selectedMark.setVisibility(View.VISIBLE);
            }
            else
            {
                holder.selectedMark.setVisibility(View.GONE);
            }
            convertView.setTag(holder);
        }
        else
        {
            holder = (PhotoViewHolder)convertView.getTag();
        }
        
        holder.thumb.setTag(Integer.valueOf(i));
        try
        {
            holder.thumb.setImageResource(R.drawable.defaultphoto);
            imageLoader.displayImage("file://" + ((PhotoItem)photos.get(i)).path, holder.thumb);
            
            if (multiSelect)
                holder.selectedMark.setSelected(((PhotoItem)photos.get(i)).selected);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        
        return convertView;
    }
    
}
