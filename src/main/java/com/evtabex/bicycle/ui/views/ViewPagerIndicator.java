/*
 * Paged view with a header row that names the neighbouring pages. On each page selection the left
 * header shows the previous page's header text and the right header shows the next page's. Tapping
 * either header is routed to ViewPagerPrevListener or ViewPagerNextListener.
 */
package com.evtabex.bicycle.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.evtabex.bicycle.R;

public class ViewPagerIndicator extends PagedViewBase {

    TextView leftHeaderView;
    TextView rightHeaderView;

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Instantiate and add XML  view hierarchy
        String service = Context.LAYOUT_INFLATER_SERVICE;
        final LayoutInflater inflater = (LayoutInflater)context.getSystemService(service);
        // The layout is inflated into this view, so the header ids looked up below must exist in
        // it.
        inflater.inflate(R.layout.slide_with_header_layout, this);

        //grab the header views
        leftHeaderView = (TextView)findViewById(R.id.leftHeaderText);
        rightHeaderView = (TextView)findViewById(R.id.rightHeaderText);

        //init click listeners
        leftHeaderView.setClickable(true);
        leftHeaderView.setOnClickListener(new ViewPagerPrevListener(this));
        rightHeaderView.setClickable(true);
        rightHeaderView.setOnClickListener(new ViewPagerNextListener(this));

    }

    private void updateHeaderText(TextView headerView, int pageNumber) {
        if (headerView != null) {
            CharSequence text = null;
            // The pager's adapter must be a HeaderPageAdapter. The text comes from the page's
            // slideHeaderText view, and is set to null when the page or that view is missing.
            View pageView = ((HeaderPageAdapter)pager.getAdapter()).getPageView(pageNumber);
            TextView header = null;
            if (pageView != null) {
                header = (TextView)pageView.findViewById(R.id.slideHeaderText);
                if (header != null) {
                    text = header.getText();
                }
            }
            headerView.setText(text);
        }
    }

    @Override
    protected final void onScrollStateChanged() {}

    @Override
    protected final void onPageSelected(int selectedPage) {
        if (selectedPage > 0) {
            leftHeaderView.setVisibility(VISIBLE);
            updateHeaderText(leftHeaderView, selectedPage-1);

        } else {
            leftHeaderView.setVisibility(INVISIBLE);
        }

        // With 3 pages and page 2 selected, the check 3 < 3 fails and the right header is hidden;
        // selecting page 0 hides the left header instead.
        if (selectedPage+1 < pager.getAdapter().getCount()) {
            rightHeaderView.setVisibility(VISIBLE);
            updateHeaderText(rightHeaderView, selectedPage+1);

        } else {
            rightHeaderView.setVisibility(INVISIBLE);
        }
    }

    @Override
    protected final void onPageScrolled() {}
}
