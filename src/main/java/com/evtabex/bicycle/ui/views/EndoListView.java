/*
 * ListView with pull-to-refresh style header and footer rows, both inflated from the
 * pull_to_refresh_header layout and added once in setupViews. Every constructor calls resetViews,
 * which builds the rows, shows the header's refreshing label and progress bar, and hides every
 * footer part. Row clicks go to HeaderClickListener and FooterClickListener, which receive this
 * list. setLastUpdated toggles the header's updated-at label, and the setters store header and
 * footer listeners.
 */
package com.evtabex.bicycle.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtabex.bicycle.R;

public class EndoListView extends ListView {
	
	private TextView headerText;
	private ProgressBar headerProgress;
	private TextView headerUpdatedAt;
	private RelativeLayout headerLayout;
	private HeaderRefreshListener headerListener;
	
	private TextView footerText;
	private ProgressBar footerProgress;
	private TextView footerUpdatedAt;
	private RelativeLayout footerLayout;
	private FooterRefreshListener footerListener;
	
	public EndoListView(Context context) {
		super(context);
		resetViews(context);
	}
	public EndoListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		resetViews(context);
	}
	public EndoListView(Context context, AttributeSet attrs, int defStyle) {
	    super(context, attrs, defStyle);
	    resetViews(context);
	}
	
    /**
     * setupViews must run first because it assigns every field used below. The rows are added
     * here, before any adapter is set, which ListView required before API 19.
     */
    private void resetViews(Context context) {
	    setupViews(context);
	    headerText.setText(R.string.pull_to_refresh_refreshing_label);
	    headerText.setVisibility(View.VISIBLE);
	    headerProgress.setVisibility(View.VISIBLE);
	    headerUpdatedAt.setVisibility(View.GONE);
	    headerLayout.setVisibility(View.VISIBLE);
	    // Selecting position 0, the header row, scrolls the list so the refreshing header is
	    // visible.
	    super.setSelection(0);
	    footerText.setVisibility(View.GONE);
	    footerProgress.setVisibility(View.GONE);
	    footerUpdatedAt.setVisibility(View.GONE);
	    footerLayout.setVisibility(View.GONE);
    }
	
    private void setupViews(Context context) {
    	
	    LayoutInflater inflater =
	    	(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    
	    // Inflating with this as parent but without attaching resolves the layout params against
	    // the list; addHeaderView does the actual attaching.
	    headerLayout =
	    	(RelativeLayout) inflater.inflate(R.layout.pull_to_refresh_header, this, false);
	    	headerText =
	    		(TextView) headerLayout.findViewById(R.id.pull_to_refresh_text);
	    	headerProgress =
	    		(ProgressBar) headerLayout.findViewById(R.id.pull_to_refresh_progress);
	    	headerUpdatedAt =
	    		(TextView) headerLayout.findViewById(R.id.pull_to_refresh_updated_at);
	    
	    headerLayout.setOnClickListener(new HeaderClickListener(this));
	    addHeaderView(headerLayout);
	    
	    // The footer reuses the header layout, so it has the same child ids looked up below.
	    footerLayout =
	    (RelativeLayout) inflater.inflate(R.layout.pull_to_refresh_header, this, false);
	    	footerText =
	    		(TextView) footerLayout.findViewById(R.id.pull_to_refresh_text);
	    	footerProgress =
	    		(ProgressBar) footerLayout.findViewById(R.id.pull_to_refresh_progress);
	    	footerUpdatedAt =
	    		(TextView) footerLayout.findViewById(R.id.pull_to_refresh_updated_at);
	    
	    footerLayout.setOnClickListener(new FooterClickListener(this));
	    addFooterView(footerLayout);
    }
    
    public final void fireFooterListener()
    {
    	if (footerListener != null)
        {
            FooterRefreshListener listener = footerListener;
        }
    }
    public final void fireHeaderListener()
    {
    	if (headerListener != null)
        {
            HeaderRefreshListener listener = headerListener;
        }
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
	}

    /**
	 * Set the label displayed as when the list header was last updated. Specify null
	 * to hide the label entirely.
	 */
    public void setLastUpdated(CharSequence lastUpdated) {
        if (lastUpdated != null) {
            headerUpdatedAt.setVisibility(View.VISIBLE);
            headerUpdatedAt.setText(lastUpdated);
        } else {
            headerUpdatedAt.setVisibility(View.GONE);
        }
    }
    
    /**
     * Set the listener for the list footer.
     */
    public void setOnFooterListener(FooterRefreshListener listener) {
        footerListener = listener;
    }
    
    /**
     * Set the listener for the list header.
     */
    public void setOnHeaderListener(HeaderRefreshListener listener) {
        headerListener = listener;
    }
}
