package com.evtabex.bicycle.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.evtabex.bicycle.R;

/**
 * Uses the same layout as ViewPagerIndicator but hides its header, so pages show with no title
 * strip.
 */
public class ViewPagerNoIndicator extends PagedViewBase {

    public ViewPagerNoIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Instantiate and add XML view hierarchy
        String service =  Context.LAYOUT_INFLATER_SERVICE;
        final LayoutInflater inflater = (LayoutInflater)context.getSystemService(service);
        inflater.inflate(R.layout.slide_with_header_layout, this);
        View headerContainer = findViewById(R.id.slideHeader);
        // GONE rather than INVISIBLE, so the hidden header takes no space.
        headerContainer.setVisibility(GONE);
    }

    @Override
    protected final void onScrollStateChanged() {}

    @Override
    protected final void onPageSelected(int selectedPage) {
        //do nothing, no indicator to indicate selection
    }

    @Override
    protected final void onPageScrolled() {
        //do nothing, no headers to update scroll on
    }

    // Pass calls to set paging enabled/disabled to the viewPager
    @Override
    public void setPagingEnabled(boolean enabled) {
        // Looked up on every call. The inflated layout must contain an EndoViewPager with id
        // ViewPager.
        EndoViewPager viewPager = (EndoViewPager)findViewById(R.id.ViewPager);
        viewPager.setPagingEnabled(enabled);
    }
}
