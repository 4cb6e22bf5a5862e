/*
 * Loads the members of the activity's topic on a background thread behind a cancelable progress
 * dialog. onPreExecute shows the dialog. doInBackground fills the contacts field and returns
 * whether the load succeeded. onPostExecute or onCancelled dismisses the dialog, and onPostExecute
 * merges the contacts into the activity's members and sets the list footer. The mode picks the
 * offset, whether old rows are cleared and which footer setter is called.
 */
package com.evtabex.bicycle.ui;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.service.Contact;
import com.evtabex.bicycle.service.TopicManager;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;
import com.evtabex.bicycle.ui.widget.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class MemberListLoadTask extends AsyncTaskBase {

    /**
     * Values 0, 1 and 2 each select a footer setter; 2 appends to the rows already shown.
     */
    private int mode;
    final MemberListActivity activity;
    /**
     * Starts as an empty list, so a failed load iterates over nothing instead of over null.
     */
    private List contacts;

    public MemberListLoadTask(MemberListActivity activity, int mode) {
        this.contacts = new ArrayList();
        this.activity = activity;
        this.mode = mode;
    }

    protected final Object doInBackground(Object obj[]) {
        Boolean flag;
        try {
            // In mode 2 the adapter's current count is the offset, so with 30 members shown the
            // request starts at 30.
            contacts = TopicManager.getInstance().getTopicMembers(activity.topicId, mode == 2 ? activity.memberAdapter.getCount() : 0);
            flag = true;
        } catch (Exception exception) {
            exception.printStackTrace();
            flag = false;
        }
        // The Boolean result reaches onPostExecute as obj.
        return flag;
    }

    protected final void onCancelled() {
        com.evtabex.bicycle.ui.graph.GraphUiHelper.dismissProgress();
    }

    protected final void onPostExecute(Object obj) {
        boolean flag = false;
        // equals on Boolean.TRUE treats a null or false result as a failed load.
        boolean loaded = Boolean.TRUE.equals(obj);
        com.evtabex.bicycle.ui.graph.GraphUiHelper.dismissProgress();
        // Only mode 2 or a failed load keeps the rows already shown.
        if (mode != 2 && loaded) activity.members.clear();
        for (Iterator iterator = contacts.iterator(); iterator.hasNext();) {
            Contact contact = (Contact) iterator.next();
            // Every merged contact gets cacheVersion 3 before it is added.
            contact.cacheVersion = 3;
            activity.members.add(contact);
        }

        if (mode == 0) {
            PullToRefreshListView ptlistview = activity.listView;
            // The footer shows only after a successful load of fewer than 10 members: 4 members
            // gives true, while 12 members or a failure gives false.
            if (loaded && (contacts.isEmpty() || contacts.size() < 10)) {
                flag = true;
            } else {
                flag = false;
            }
            ptlistview.setFooterVisible(flag);
        } else if (mode == 1) {
            PullToRefreshListView ptlistview1 = activity.listView;
            if (loaded && (contacts.isEmpty() || contacts.size() < 10)) {
                flag = true;
            } else {
                flag = false;
            }
            ptlistview1.setFooterVisibleOnRefresh(flag);
        } else if (mode == 2) {
            PullToRefreshListView ptlistview2 = activity.listView;
            if (loaded && (contacts.isEmpty() || contacts.size() < 10)) {
                flag = true;
            } else {
                flag = false;
            }
            ptlistview2.setFooterVisibleOnLoad(flag);
        }
        // The adapter is notified once, after the list and the footer are both updated.
        activity.memberAdapter.notifyDataSetChanged();
    }

    protected final void onPreExecute() {
        // The dialog shown here is dismissed in onPostExecute or onCancelled.
        GraphUiHelper.showCancelableProgress(activity, activity.getString(R.string.strLoading), new MemberListLoadCancelListener(this));
    }

}
