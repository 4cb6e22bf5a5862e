package com.evtabex.bicycle.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.MenuItem;
import com.evtabex.bicycle.R;
import com.evtabex.bicycle.ui.views.PagedViewBase;

/**
 * Two pages of routes: my favourite routes and routes nearby. Opening one shows its TopicDetail.
 */
public class RoutesActivity extends MyActivity {
    RouteListPanel tabFragmentOne;
    RouteListPanel tabFragmentTwo;
    PagedViewBase tabIndicator;
    private TextView[] tabs = new TextView[2];
    private boolean flow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        flow = getIntent().getBooleanExtra("flow", false);
        RouteOpenListener openListener = new RouteOpenListener(this);
        tabFragmentOne = new RouteListPanel(this, 0, openListener);
        tabFragmentTwo = new RouteListPanel(this, 1, openListener);

        View root = getLayoutInflater().inflate(R.layout.beat_yourself_activity_main_view, null);
        LinearLayout tabBar = new LinearLayout(this);
        int[] titles = { R.string.strMyFavoriteRoutes, R.string.strNearbyRoutes };
        for (int i = 0; i < tabs.length; i++) {
            tabs[i] = new TextView(this);
            tabs[i].setText(titles[i]);
            tabs[i].setPadding(10, 10, 10, 10);
            tabs[i].setOnClickListener(new RoutesTabClickListener(this, i));
            tabBar.addView(tabs[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0F));
        }
        ((ViewGroup) root).addView(tabBar, 0);
        tabIndicator = (PagedViewBase) root.findViewById(R.id.ViewPagerIndicator);
        tabIndicator.setOnPageChangeListener(new RoutesPageChangeListener(this));
        tabIndicator.setAdapter(new RoutesPagerAdapter(this, (byte) 0));
        tabIndicator.setCurrentScreen(0);
        onPageChanged(0);
        setContentView(root);

        ActionBar bar = getSupportActionBar();
        if (bar != null) {
            bar.setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_USE_LOGO);
        }
        NearbyFeedManager.getInstance(this).loadTopics(new RouteListPanel[] { tabFragmentOne, tabFragmentTwo }, new RoutesScreenListener(this));
    }

    final void onPageChanged(int index) {
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == index);
        }
    }

    final void onTabClick(int index) {
        tabIndicator.setCurrentScreen(index);
        onPageChanged(index);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // In the start-a-workout flow, a route confirmed in TopicDetail closes this screen too.
        if (requestCode == 19 && resultCode == RESULT_OK && flow) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
