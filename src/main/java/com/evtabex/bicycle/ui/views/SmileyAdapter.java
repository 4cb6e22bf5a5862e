/*
 * Fills the small emoticon grid of SmileyPanel from the name-to-drawable map held by SmileyParser.
 * The names are copied into an array once, in the constructor. Each cell shows the drawable mapped
 * to its name and is tagged with that name for the panel's click listener.
 */
package com.evtabex.bicycle.ui.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.utils.SmileyParser;

import java.util.HashMap;

final class SmileyAdapter extends BaseAdapter
{
	final SmileyPanel panel;
	
	String[] names = null;
    HashMap smileys;
    
	public SmileyAdapter(SmileyPanel panel, Context context) 
	{
        super();
        
        this.panel = panel;

        this.smileys = SmileyParser.getInstance(context).smileys;
        // Order follows the HashMap's key order, which is unsorted and fixed at this point; keys
        // added to the map later do not appear in names.
        this.names = (String[]) smileys.keySet().toArray(new String[0]);
    }

    @Override
    public final int getCount() 
    {
        return this.names.length;
    }

    @Override
    public final Object getItem(int position) 
    {
        return this.names[position];
    }

    @Override
    public final long getItemId(int position) 
    {
        return 0;
    }
    
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) 
    {
        if (convertView == null) 
        {
        	convertView = this.panel.inflater.inflate(R.layout.smiley_grid_item_s, parent, false);
        }
        
        // Map values must be Integer drawable ids, or this cast throws.
        final int resId = ((Integer) smileys.get(getItem(position))).intValue();
        
        final ImageView imageView = (ImageView) convertView.findViewById(R.id.art_emoji_icon_iv);
        
        // The name goes on both the cell and its image, and the click listener sits on the whole
        // cell, so a tap anywhere in it reports the name.
        convertView.setTag(getItem(position));
        imageView.setTag(getItem(position));
        imageView.setImageResource(resId);
        
        if(this.panel.itemClickListener != null) 
        {
        	convertView.setOnClickListener(this.panel.itemClickListener);
        }

        return convertView;
    }
}
