/*
 * Titled summary block for the topic detail screen. It holds a non-scrolling list and a
 * non-scrolling grid that share one empty view, plus optional more and add areas. Clicks on those
 * areas go through SummaryMoreClickListener and SummaryAddClickListener, which read this view's
 * listener fields at click time, so a listener can be set at any point after construction.
 */
package com.evtabex.bicycle.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;
import com.evtabex.bicycle.ui.views.NoScrollGridView;
import com.evtabex.bicycle.ui.views.NoScrollListView;

public final class TopicSummaryView extends FrameLayout {
	NoScrollListView listView;
	NoScrollGridView gridView;
	/**
	 * Private and never changed in this class, so setAdapter and setOnItemClickListener always go
	 * to the list, not the grid.
	 */
	private boolean useListView = true;

	private View emptyView;
	private View moreLayout;
	private View addLayout;
	private TextView titleView;

	View.OnClickListener moreClickListener = null;
	View.OnClickListener addClickListener = null;

	public TopicSummaryView(Context context) {
		super(context);

		Context mContext = context;
		View view = View.inflate(mContext, R.layout.activity_topic_detail_summary2_list, this);
		listView = (NoScrollListView) view.findViewById(R.id.NListView);
    gridView = (NoScrollGridView) view.findViewById(R.id.NGridView);
    gridView.setGravity(Gravity.CENTER);
    // Both spacings are 5 dp converted to pixels for the current density.
    gridView.setHorizontalSpacing(GraphUiHelper.dpToPx(getContext(), 5.0F));
    gridView.setVerticalSpacing(GraphUiHelper.dpToPx(getContext(), 5.0F));
    
    emptyView = findViewById(R.id.list_empty_ll);
		moreLayout = findViewById(R.id.list_more_ll);
		moreLayout.setOnClickListener(new SummaryMoreClickListener(this));
		addLayout = findViewById(R.id.btn_ll);
		addLayout.setOnClickListener(new SummaryAddClickListener(this));
		
		listView.setEmptyView(emptyView);
		gridView.setEmptyView(emptyView);
		
		titleView = (TextView) findViewById(R.id.list_title);
	}

	public final void setAdapter(ListAdapter adapter) {
	  if (useListView) {
	    listView.setAdapter(adapter);
	  } else {
	    gridView.setAdapter(adapter);
	  }
	}

	/**
	 * Setting the listener also reveals the add area. Passing null still reveals it, and clicks
	 * are then dropped.
	 */
	public final void setAddClickListener(View.OnClickListener l) {
		this.addClickListener = l;
		addLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Setting the listener also reveals the more area. Passing null still reveals it, and clicks
	 * are then dropped.
	 */
	public final void setMoreClickListener(View.OnClickListener l) {
		this.moreClickListener = l;
		moreLayout.setVisibility(View.VISIBLE);
	}

	public final void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
	  if (useListView) {
	    listView.setOnItemClickListener(listener);
	  } else {
	    gridView.setOnItemClickListener(listener);
	  }
	}

	public final void setTitle(int resId) {
		this.titleView.setText(resId);
	}

	public final void setTitle(String title) {
		this.titleView.setText(title);
	}
}
