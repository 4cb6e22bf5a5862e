/*
 * Feeds the folder grid straight from the activity's folders list without copying it, so its count
 * and rows follow that list. Each cell shows the folder's cover through the shared ImageLoader,
 * along with its name and image count.
 */
package com.evtabex.imgpick;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evtabex.bicycle.R;
import com.evtabex.bicycle.ui.TopicListAdapter;

final
class FolderAdapter
    extends
        BaseAdapter
{
    
    FolderAdapter(CustomGalleryActivity activity)
    {
        super();
        this.activity = activity;
    }
    
    @Override
    public final int getCount()
    {
        return this.activity.folders.size();
    }
    
    @Override
    public final Object getItem(int position)
    {
        return this.activity.folders.get(position);
    }
    
    @Override
    public final long getItemId(int position)
    {
        // The item ID is the media ID of the folder's cover image, not the position.
        return ((Folder)this.activity.folders.get(position)).id;
    }
    
    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
        
        // A recycled cell is reused as it is; every field it shows is set again below.
        if (convertView == null)
        {
            convertView = View.inflate(this.activity, R.layout.listitem_folder, null);
        }
        
        Folder folder = (Folder)this.activity.folders.get(position);
        final ImageView coverPic = (ImageView) convertView.findViewById(R.id.cover_pic);
        // The cover is loaded from its content URI with the options shared with TopicListAdapter.
        ImageLoader.getInstance().displayImage(folder.coverUri.toString(), coverPic,
                TopicListAdapter.defaultImageOptions);
        
        ((TextView)convertView
                .findViewById(R.id.Name))
                .setText(folder.name);
        ((TextView)convertView
                .findViewById(R.id.Count))
                .setText(String.valueOf(folder.count));
        return convertView;
    }
    
    final CustomGalleryActivity activity;
}
