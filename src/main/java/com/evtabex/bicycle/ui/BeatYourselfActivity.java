/*
 * Shows two pages, workout history and personal best, in a pager kept in step with action bar
 * tabs. The adapter serves two views that are built once. A page swipe selects the matching tab
 * through PageChangeListener, and selecting a tab moves the pager through TabScreenListener.
 * onCreate builds both pages, inflates and wires the pager, sets the content, then configures the
 * action bar and adds one tab per page. The result defaults to cancelled, and finish suppresses
 * the closing animation.
 */
package com.evtabex.bicycle.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.ActionBar.Tab;
import com.actionbarsherlock.view.MenuItem;
import com.evtabex.bicycle.R;
import com.evtabex.bicycle.ui.views.HeaderPageAdapter;
import com.evtabex.bicycle.ui.views.PagedViewBase;

public class BeatYourselfActivity extends MyActivity {

    /**
     * Page 0 of the pager.
     */
    HistoryListView overallPage;
    /**
     * Page 1 of the pager.
     */
    ItemClickHelper personalBestPage;
    PagedViewBase pagerIndicator;

    private class BeatYourselfPagerAdapter extends HeaderPageAdapter {
        @Override
        public int getCount() {
            // A fixed count of 2. getPageView maps index 0 to the overall page and every other
            // index to the personal best page.
            return 2;
        }

        @Override
        public View getPageView(int pageIndex) {
            return pageIndex == 0 ? overallPage.getRootView() : personalBestPage.getRoot();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int pageIndex) {
            // Pages are reused and destroyItem never removes them. A page that is shown again may
            // still be attached, and adding a view that already has a parent throws
            // IllegalStateException, hence the check.
            View page = getPageView(pageIndex);
            if (page.getParent() == null)
                container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int pageIndex, Object page) {
        }
    }

    class PageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float offset, int offsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageSelected(int newPageIndex) {
            // A swipe to page 1 selects tab 1, whose TabScreenListener then asks the pager for
            // screen 1.
            selectTab(newPageIndex);
        }
    }

    private class TabScreenListener implements ActionBar.TabListener {

        /**
         * The page index this tab shows, fixed when the tab is created.
         */
        private int position;

        private TabScreenListener(int pos) {
            position = pos;
        }

        @Override
        public void onTabSelected(Tab tab, FragmentTransaction ft) {
            pagerIndicator.setCurrentScreen(position);
        }

        @Override
        public void onTabUnselected(Tab tab, FragmentTransaction ft) {
        }

        @Override
        public void onTabReselected(Tab tab, FragmentTransaction ft) {
        }
    }

    /**
     * pos must match the adapter's page index: 0 for the overall page, 1 for personal best.
     */
    private void addTab(ActionBar actionBar, int pos, int textResID) {
        Tab tab;
        tab = actionBar.newTab();
        tab.setTabListener(new TabScreenListener(pos));
        tab.setText(textResID);
        actionBar.addTab(tab);
    }

    private void selectTab(int index) {
        getSupportActionBar().setSelectedNavigationItem(index);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before getUserParams is read for the personal best page below.
        com.evtabex.bicycle.ui.graph.AppSettings.getInstance(this);

        // Unless something else sets a result later, the caller receives RESULT_CANCELED.
        setResult(RESULT_CANCELED);

        overallPage = new HistoryListView(this, new WorkoutResultCallback(this));
        personalBestPage = new ItemClickHelper(this, new ResultSaveCallback(this),
                new ContactRecord(com.evtabex.bicycle.ui.graph.AppSettings.getUserParams()));

        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View root = inflater.inflate(R.layout.beat_yourself_activity_main_view, null);

        pagerIndicator = (PagedViewBase) root.findViewById(R.id.ViewPagerIndicator);
        pagerIndicator
                .setOnPageChangeListener(new PageChangeListener());

        BeatYourselfPagerAdapter adapter = new BeatYourselfPagerAdapter();

        pagerIndicator.setAdapter(adapter);
        // Both the pager and the tabs start on the overall page.
        pagerIndicator.setCurrentScreen(0);

        setContentView(root);

        ActionBar actionBar = getSupportActionBar();
        // Tab mode makes the tabs added at the end of onCreate appear in the action bar.
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME |
                ActionBar.DISPLAY_HOME_AS_UP |
                ActionBar.DISPLAY_SHOW_TITLE |
                ActionBar.DISPLAY_USE_LOGO);

        actionBar.setTitle(R.string.strBeatYourselfTitle);

        // The first tab takes its title from the overall page itself, and the second uses a fixed
        // string resource.
        addTab(actionBar, 0, overallPage.getTitleRes());
        addTab(actionBar, 1, R.string.strPersonalBest);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home/up item closes this screen instead of navigating to a parent.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0 for both animations closes the screen without a transition.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 13 gets the hold/exit-bottom transition; every other code is handled
        // by super alone.
        switch (requestCode) {
            case 13:
                overridePendingTransition(R.anim.hold, R.anim.exit_bottom);
        }
    }
}
