/*
 * Loads one page of account detail rows on a background thread and merges them into the activity's
 * list once the load ends. The fields carry state from doInBackground to onPostExecute. The mode
 * chooses three things: the offset to request, whether the rows already shown are cleared first,
 * and which footer setter of the pull-to-refresh list is called.
 */
package com.evtabex.bicycle.ui;

import com.evtabex.bicycle.service.Session;
import com.evtabex.bicycle.ui.widget.PullToRefreshListView;

import java.util.List;

final class AccountDetailLoadTask extends AsyncTaskBase {
    final AccountDetailActivity activity;
    /**
     * Only the values 0, 1 and 2 change the footer; 2 means append a further page.
     */
    int mode;
    /**
     * Stays null when the service is absent or the load throws, so onPostExecute then leaves the
     * list untouched.
     */
    List results;


    public AccountDetailLoadTask(AccountDetailActivity a,

            int i) {
        activity=a;
        mode=i;
    }

    protected final Object doInBackground(Object xs[])  {
        if (activity.service != null)
            try {
                // In mode 2 the current row count is the offset, so with 20 rows shown the next
                // page starts at 20; other modes start at 0.
                results = Session.getInstance().loadAccountDetails(activity.params, mode == 2 ? activity.items.size() : 0);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            return null;
    }

    protected final void onPostExecute( Object obj) {
        boolean flag = false;
        if ( results != null) {
            // Rows are replaced in modes 0 and 1 but kept in mode 2, where the new page is
            // appended after them.
            if (mode != 2) activity.items.clear();
            activity.items.addAll(results);
            try {
                activity.adapter.notifyDataSetChanged();
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        if (mode == 0) {
            PullToRefreshListView ptlistview = activity.listView;
            // The footer flag is true for a null, empty or short page: 7 rows gives true, 10 or
            // more gives false.
            if (results == null || results.isEmpty() || results.size() < 10) {
                flag = true;
            } else {
                flag = false;
            }
            ptlistview.setFooterVisible(flag);
        } else if (mode == 1) {
            PullToRefreshListView ptlistview1 = activity.listView;
            if (results == null || results.isEmpty() || results.size() < 10) {
                flag = true;
            } else {
                flag = false;
            }
            ptlistview1.setFooterVisibleOnRefresh(flag);
        } else if (mode == 2) {
            PullToRefreshListView ptlistview2 = activity.listView;
            if (results == null || results.isEmpty() || results.size() < 10) {
                flag = true;
            } else {
                flag = false;
            }
            ptlistview2.setFooterVisibleOnLoad(flag);
        }
    }
}
