/*
 * Handles taps in the report screen's friends list. Only a row whose adapter item is null opens
 * the contact selector; taps on real entries do nothing.
 */
package com.evtabex.bicycle.ui;

import android.view.View;
import android.widget.AdapterView;

final class ReportPoiFriendsClickListener implements AdapterView.OnItemClickListener {
final ReportPoi reportPoi;

    ReportPoiFriendsClickListener(ReportPoi poi) {
        super();
        this.reportPoi = poi;
    }

    public void onItemClick(AdapterView parent, View view, int position, long id) {
        if (this.reportPoi.friendsAdapter.getItem(position) == null) {
            this.reportPoi.openContactSelector();
        }
    }
}
