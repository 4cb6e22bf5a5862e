/*
 * Lays out adapter items two to a row inside the inflated main layout. setAdapter inflates a new
 * row for each even index and fills that row's second slot with the next odd index. The adapter
 * must fill the passed view in place, because getView's return value is not used.
 */
package com.evtabex.bicycle.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.evtabex.bicycle.R;

public class SummaryValueGridView extends LinearLayout {

    private Context context;
    private LayoutInflater inflater;

    private LinearLayout mainLayout;

    public SummaryValueGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.summary_value_grid, this);
        mainLayout=(LinearLayout) findViewById(R.id.mainLayout);
    }

	public void setAdapter(BaseAdapter adapter) {
		if (adapter.getCount() > 0) {
			View newLine = null;
			for (int i = 0; i < adapter.getCount(); i++) {
				View view;
				// Example with 5 items: indexes 0, 2 and 4 start rows, and 1 and 3 fill second
				// slots. The third row's second slot is left as inflated. Rows are appended
				// without removing earlier ones.
				if (i % 2 == 0) {
					newLine = inflater.inflate(R.layout.summary_value_line,
							null);
					mainLayout.addView(newLine);
					view = newLine.findViewById(R.id.SummaryValue1);
				} else {
					view = newLine.findViewById(R.id.SummaryValue2);
				}
				view.setVisibility(View.VISIBLE);
				adapter.getView(i, view, null);
			}

			this.invalidate();
		} else {
			this.invalidate();
		}
	}
}
