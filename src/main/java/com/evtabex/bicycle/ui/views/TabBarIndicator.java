/*
 * Horizontal strip of equally wide tabs built from icons or titles, with tab selection reported to
 * listeners. setIcons and setTitles wrap each view in a RelativeLayout, add 1dp separators between
 * tabs, and record the wrappers in tabLayouts, whose order gives the tab index used by
 * setSelectedTab. bindPager registers a page listener on the pager and a selection listener for
 * it. setSelectedTab marks one wrapper and its content as selected and notifies every selection
 * listener in the order they were added.
 */
package com.evtabex.bicycle.ui.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;

import java.util.ArrayList;
import java.util.List;

public class TabBarIndicator extends LinearLayout {

    private ViewPagerNoIndicator pager = null;
    private int selectedTab = -1;
    private List selectionListeners = new ArrayList();

    List tabLayouts = new ArrayList();

    public TabBarIndicator (Context context) {
        super(context);
        setOrientation(LinearLayout.HORIZONTAL);
    }

    public TabBarIndicator (Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.HORIZONTAL);
    }

    /** Adds the views to the TabBarIndicator base, with separators, and attaches click listeners */
    private void addTabViews(List tabs) {

        // getLayoutParams must already be non-null, so the view needs layout params, from
        // inflation or from its parent, before any tabs are added.
        getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Each tab has weight 1 and width 0, so with weightSum equal to the tab count the space
        // left after the separators is split evenly. For example, three tabs in 302px with two
        // separators of 1px get 100px each.
        setWeightSum(tabs.size());

        final int HEIGHT_DP = 48;
        final int SEP_WIDTH_DP = 1;

        int height = (int)GraphUiHelper.dpToPixelsFloat(getContext(), HEIGHT_DP);
        getLayoutParams().height = height;

        LinearLayout.LayoutParams relativeLayoutParams = new LinearLayout.LayoutParams(0, height, 1.0f);
        RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        contentParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        LinearLayout.LayoutParams sepParams = new LinearLayout.LayoutParams((int)GraphUiHelper.dpToPixelsFloat(getContext(), SEP_WIDTH_DP), LayoutParams.MATCH_PARENT);

        // The same layout params objects are shared by all tabs, contents and separators created
        // in this call.
        for (Object obj : tabs) {
            View tabContent = (View)obj;

            RelativeLayout tab = new RelativeLayout(getContext());
            tab.setLayoutParams(relativeLayoutParams);
            addView(tab);
            tabLayouts.add(tab);

            //set up click listener
            tab.setOnClickListener(new TabClickListener(this));

            tabContent.setLayoutParams(contentParams);
            tab.addView(tabContent);

            tab.setBackgroundResource(R.drawable.ab_endo__tab_bg);

            //add a separator for all but the last tab
            if (tabs.indexOf(tabContent) != tabs.size() - 1) {
                View sep = new View(getContext());
                sep.setLayoutParams(sepParams);
                sep.setBackgroundColor(getResources().getColor(R.color.tab_sepline));
                addView(sep);
            }

        }

    }

    /**
     * A null pager is stored without registering anything; each non-null call adds one more
     * selection listener.
     */
    public final void bindPager(ViewPagerNoIndicator pagedView) {
        pager = pagedView;
        if (pager != null) {
            pager.setOnPageChangeListener(new TabPageListener(this));
            addSelectionListener(new IndicatorScreenListener(this, pager));
        }
    }

    public final void addSelectionListener(ScreenListener listener) {
        selectionListeners.add(listener);
    }

    public int getSelectedTab() {
        return selectedTab;
    }

    public void setIcons(List icons) {
        ArrayList tabs = new ArrayList();

        for (Object obj : icons) {
            Drawable icon = (Drawable)obj;
            ImageView tabView = new ImageView(getContext());
            tabView.setImageDrawable(icon);
            tabView.setScaleType(ImageView.ScaleType.CENTER);
            tabs.add(tabView);
        }

        // Tabs are appended: tabs from an earlier setIcons or setTitles call stay in place and
        // remain in tabLayouts.
        addTabViews(tabs);
    }

    public void setSelectedTab(int index) {
        // Reselecting the current tab does nothing and notifies no one; selectedTab starts at -1,
        // so any valid first index takes effect.
        if (index != selectedTab) {
            selectedTab = index;

            //turn everything off then turn selects on
            for (Object obj : tabLayouts) {
                RelativeLayout tab = (RelativeLayout)obj;
                tab.setSelected(false);
                tab.getChildAt(0).setSelected(false);
            }
            ((RelativeLayout)tabLayouts.get(index)).setSelected(true);
            ((RelativeLayout)tabLayouts.get(index)).getChildAt(0).setSelected(true);

            for (Object obj : selectionListeners) {
                ScreenListener listener = (ScreenListener) obj;
                listener.onScreenSelected(index);
            }
        }
    }

    public void setTitles(List titles) {
        ArrayList tabs = new ArrayList();

        for (Object obj : titles) {
            String title = (String)obj;
            TextView headerView = new TextView(getContext());
            // Every title view is given the same label id.
            headerView.setId(R.id.label);
            headerView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            headerView.setText(title);
            headerView.setMaxLines(1);
            headerView.setGravity(Gravity.CENTER);
            headerView.invalidate();

            tabs.add(headerView);
        }

        addTabViews(tabs);
    }

}
