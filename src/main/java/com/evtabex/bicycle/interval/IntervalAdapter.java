/*
 * Backs a list view of interval programs, mapping each position straight to an entry of the
 * IntervalProgramList. getView fills one recycled row layout in one of two ways: entries whose
 * kind is -1 become grey category headers showing only their title, and all others become white
 * program rows with a title, a description and a bar drawing of their intervals. Rows are reused,
 * so each branch sets the visibility of all five child views; otherwise a view left over from the
 * row's previous use could stay visible.
 */
package com.evtabex.bicycle.interval;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtabex.bicycle.R;

public final class IntervalAdapter extends BaseAdapter
{
	private Context context = null;
	private LayoutInflater inflater = null;
	private IntervalProgramList programs = null;
		
	public IntervalAdapter(Context context, IntervalProgramList programs)
	{
		this.context = context;        
		this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		this.programs = programs;		
	}
		
	@Override
	public final int getCount()
	{
		return this.programs.size();
	}

	@Override
	public final Object getItem(int idx)
	{
		return this.programs.getProgram(idx);
	}

	@Override
	public final long getItemId(int idx)
	{
		// The position doubles as the id, so ids stay stable only while the list itself is
		// unchanged.
		return idx;
	}

	@Override
	public final View getView(int idx, View observedView, ViewGroup parent)
	{		
	    IntervalProgram program = this.programs.getProgram(idx);
	    View rowView = observedView;
	    
	    if (rowView == null)
	    {	    	
	    	// Inflated without a parent, so the root's layout parameters from the XML are not
	    	// applied here.
	    	rowView = inflater.inflate(R.layout.intprog_item_view, null);
	    }
	    
	    TextView txtIntProgItem = (TextView) rowView.findViewById(R.id.IntProgItemTitle);	    
	    LinearLayout ll  = (LinearLayout) rowView.findViewById(R.id.IntProgImage);
	    TextView txtIntProgItemDesc = (TextView) rowView.findViewById(R.id.IntProgItemDesc);
	    TextView txtIntProgCategory = (TextView) rowView.findViewById(R.id.IntProgCategory);
	    TextView txtIntProgItemNoTitle = (TextView) rowView.findViewById(R.id.IntProgItemNoTitle);
	    
	    // category header row
	    if ( program.kind == -1 )
	    {	    
	    	rowView.setBackgroundColor(context.getResources().getColor(R.color.LightGrey));
	    	
	    	txtIntProgItem.setVisibility(View.GONE);
			
	    	ll.setVisibility(View.GONE);			
			txtIntProgItemDesc.setVisibility(View.GONE);
			txtIntProgItemNoTitle.setVisibility(View.GONE);
			
			txtIntProgCategory.setVisibility(View.VISIBLE);
			txtIntProgCategory.setText(program.title);
	    }
	    else
	    {
	    	rowView.setBackgroundColor(context.getResources().getColor(R.color.white));
	    	
	    	txtIntProgItem.setVisibility(View.VISIBLE);			
	    	ll.setVisibility(View.VISIBLE);

			txtIntProgItemDesc.setVisibility(View.VISIBLE);
			txtIntProgCategory.setVisibility(View.GONE);
			txtIntProgItemNoTitle.setVisibility(View.GONE);
			
			if ( program.title.trim().length() > 0 )
				txtIntProgItem.setText(program.title);
			else 
			{
				txtIntProgItem.setVisibility(View.GONE);
				
				// The layout's own placeholder text is kept in the tag the first time. Each later
				// reuse then rebuilds the text from that original plus one space, instead of
				// adding another space every time.
				if (txtIntProgItemNoTitle.getTag() == null)
					txtIntProgItemNoTitle.setTag(txtIntProgItemNoTitle.getText());
				txtIntProgItemNoTitle.setText(txtIntProgItemNoTitle.getTag() + " ");
				txtIntProgItemNoTitle.setVisibility(View.VISIBLE);				
			}	
			
			try
			{
				// Comparing hash codes lets a recycled row keep its existing bar when that bar
				// already shows this program. The replacement bar has no pointer panel, no markers
				// and the narrow width.
				IntervalBarView barV = ((IntervalBarView)(ll.getChildAt(0)));			
				if ( (barV.getIntervalProgram().hashCode() != program.hashCode()) )
				{
					IntervalBarView barView = new IntervalBarView(this.context, program, null, false, false);
					
					ll.removeAllViews();
					ll.addView(barView);
				}
			}
			catch (Exception ex)
			{
				//the first child is missing or is not a bar view
				IntervalBarView barView = new IntervalBarView(this.context, program, null, false, false);
				
				ll.removeAllViews();
				ll.addView(barView);
			}
			
			txtIntProgItemDesc.setText(program.description);
	    }
	    	    
	    return rowView;
	}
}
