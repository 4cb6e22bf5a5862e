/*
 * Applies the feed filter popup. The checked radio button in filterView picks the feed type
 * string, which is stored in AppSettings and saved. The popup is then closed, and the list takes
 * the new type and stops refreshing.
 */
package com.evtabex.bicycle.ui;

import android.view.View;
import android.widget.RadioGroup;

import com.evtabex.bicycle.R;
import com.evtabex.bicycle.ui.graph.AppSettings;

final class FeedFilterApplyListener implements View.OnClickListener {
    final FeedListActivity feedList;
    private final View filterView;

    FeedFilterApplyListener(FeedListActivity feedList, View view) {
        this.feedList = feedList;
        this.filterView = view;
    }

    public final void onClick(View view) {
        // filterView is the popup's content view, so the radio group is looked up there, not in
        // the activity.
        int checkedId = ((RadioGroup) this.filterView.findViewById(R.id.filter_rg_type)).getCheckedRadioButtonId();

        // The three checks are independent. If no known button is checked (an id of -1 means
        // none), AppSettings.feedType keeps its previous value.
        if (checkedId == R.id.filter_radiobutton_all)
            AppSettings.feedType = "friendfeed";
        if (checkedId == R.id.filter_radiobutton_myfriends)
            AppSettings.feedType = "myfriendfeed";
        if (checkedId == R.id.filter_radiobutton_my)
            AppSettings.feedType = "myfeed";

        // The returned context is discarded.
        FeedListActivity.contextOf(this.feedList);
        AppSettings.saveSocialSettings();

        this.feedList.filterPopup.dismiss();
        // The list copies the saved type after the popup closes, so both hold the same value.
        this.feedList.feedType = AppSettings.feedType;
        this.feedList.stopRefreshing();
    }
}
