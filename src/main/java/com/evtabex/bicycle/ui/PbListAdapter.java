/*
 * List adapter that draws each PersonalBest in a PbList as a pb_itemview row with a name, a
 * summary and an icon, cycling row backgrounds from ListViewStyler.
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

public final class PbListAdapter extends BaseAdapter {
    
	/**
	 * Loaded once for the class; rows take these background resource ids in turn.
	 */
	private static int[] backgrounds = ListViewStyler.getListColors();
	
    Context context = null;
    LayoutInflater inflater = null;
    PbList items = null;
    
    public PbListAdapter(final Context context,final PbList items) {
        this.context = context;
        this.items = items;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    
    @Override
    public final int getCount() {
        return items.size();
    }
    
    @Override
    public final Object getItem(final int arg0) {
        return items.get(arg0);
    }
    
    @Override
    public final long getItemId(final int arg0) {
        // The position doubles as the id, so ids shift when the list changes.
        return arg0;
    }
    
    @Override
    public final View getView(final int position, final View convertView,
            final ViewGroup parent) {
    	
    	// Backgrounds repeat by position: with three entries, row 4 uses index 1.
    	final int bg = backgrounds[position % backgrounds.length];
    	
        View v = convertView;
        // Reuses a recycled row when one is given; otherwise it inflates a new row with no parent.
        if (v == null)
            v = inflater.inflate(R.layout.pb_itemview, null);
        
        v.setBackgroundResource(bg);
        
        // Items are cast to PersonalBest, so any other type in the list throws ClassCastException
        // here.
        final PersonalBest pb = (PersonalBest) items.get(position);
        final TextView pbItemName = (TextView) v
                .findViewById(R.id.PbItemName);
        pbItemName.setText(pb.getDisplayName(context));
        final TextView pbItemValue = (TextView) v
                .findViewById(R.id.PbItemValue);
        pbItemValue.setText(pb.getSummary(context));
        final ImageView pbItemImage = (ImageView) v
                .findViewById(R.id.PbItemImage);
        pbItemImage.setImageResource(pb.getIconRes());
        return v;
    }
}
