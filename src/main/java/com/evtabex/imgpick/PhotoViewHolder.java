/*
 * Caches a photo cell's thumbnail and selection-mark views, stored as the cell's tag.
 */
package com.evtabex.imgpick;

import android.widget.ImageView;

public final class PhotoViewHolder
{
    
    public PhotoViewHolder(PhotoAdapter photoAdapter)
    {
        adapter = photoAdapter;
    }
    
    ImageView thumb;
    ImageView selectedMark;
    final PhotoAdapter adapter;
}
