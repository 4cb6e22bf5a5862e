/*
 * Gives each TabHost tab its own fragment in the tabcontent frame. addTab registers a tab and
 * detaches any fragment already restored under its tag. onTabChanged detaches the current fragment
 * and then attaches or lazily creates the chosen one. Both methods share the tabs map and
 * currentTab.
 */
package com.evtabex.bicycle.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.widget.TabHost;

import java.util.HashMap;

/**
 * Switches the fragment shown for each tab of a TabHost.
 */
public final class MainTabHelper
    implements TabHost.OnTabChangeListener
{

    public MainTabHelper(FragmentActivity activity, TabHost tabHost)
    {
        this.activity = activity;
        this.tabHost = tabHost;
        this.containerId = android.R.id.tabcontent;
        this.tabHost.setOnTabChangedListener(this);
    }

    public final void addTab(TabHost.TabSpec tabSpec, Class<?> fragmentClass)
    {
    	// The dummy factory gives TabHost the content it needs for each tab, while the fragment
    	// supplies the visible view.
    	TabHost.TabSpec spec = tabSpec
    			.setContent(new DummyTabFactory(this.activity));
        String tag = spec.getTag();
        TabInfo tabInfo = new TabInfo(tag, fragmentClass);
        tabInfo.fragment = this.activity.getSupportFragmentManager()
                .findFragmentByTag(tag);
        FragmentTransaction transaction;
        // A fragment restored under this tag is detached so that only the selected tab's fragment
        // stays attached.
        if ((tabInfo.fragment != null)
                && (!(tabInfo.fragment.isDetached())))
        {
            transaction = this.activity
                    .getSupportFragmentManager().beginTransaction();
            transaction.detach(tabInfo.fragment);
            transaction.commit();
        }

        // The map entry is stored before tabHost.addTab because adding a tab can select it and
        // call onTabChanged, which reads the map.
        this.tabs.put(tag, tabInfo);
        this.tabHost.addTab(spec);
    }

    @Override
    public final void onTabChanged(String tabId)
    {
        try
        {
            TabInfo newTab = this.tabs.get(tabId);
            // Reselecting the current tab does nothing.
            if (this.currentTab != newTab)
            {
                FragmentTransaction transaction = this.activity
                        .getSupportFragmentManager().beginTransaction();
                if ((this.currentTab != null)
                        && (this.currentTab.fragment != null))
                    transaction.detach(this.currentTab.fragment);
                // An unknown tabId gives null, which only detaches the current fragment and leaves
                // currentTab null.
                if (newTab != null)
                {
                    if (newTab.fragment == null)
                    {
                        newTab.fragment = Fragment
                                .instantiate(this.activity,
                                        newTab.clazz.getName(), newTab.args);
                        // Adding the fragment with its tag lets findFragmentByTag find it again
                        // later.
                        transaction.add(this.containerId,
                                newTab.fragment, newTab.tag);
                    } else
                    {
                        transaction.attach(newTab.fragment);
                    }

                }
                this.currentTab = newTab;
                transaction.commit();
                // Running the pending transactions right away applies the switch at once instead
                // of later.
                this.activity.getSupportFragmentManager()
                        .executePendingTransactions();
            }

        } catch (Exception e)
        {
            // Errors are printed and swallowed, and currentTab may already point at the new tab.
            e.printStackTrace();
        }

    }

    private final FragmentActivity activity;

    private final int containerId;

    TabInfo currentTab;

    private final TabHost tabHost;

    final HashMap<String, TabInfo> tabs = new HashMap<String, TabInfo>();
}
