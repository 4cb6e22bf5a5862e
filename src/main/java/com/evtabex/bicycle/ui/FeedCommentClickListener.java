/*
 * Forwards taps on a feed's comment action to the adapter's action listener, passing the clicked
 * view's tag. With no network access, or when the application is not active, it shows a toast and
 * stops instead.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

import com.evtabex.bicycle.BicycleApplication;
import com.evtabex.bicycle.ui.graph.GraphUiHelper;
import com.evtabex.bicycle.utils.ConnectivityUtils;

final class FeedCommentClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        if(!ConnectivityUtils.isNetworkAvailable(adapter.activity)){
            GraphUiHelper.showToast(adapter.activity, "当前没有网络,无法操作", true);
            return;
        }
        if(!BicycleApplication.getInstance().getActive()){
            GraphUiHelper.showToast(adapter.activity, "当前为离线模式,无法操作", true);
            return;
        }
        String tag = FeedListAdapter.TAG;
        // With no listener set, the tap does nothing.
        if (adapter.actionListener != null)
            adapter.actionListener.onResult(view.getTag());
    }

    final FeedListAdapter adapter;

    FeedCommentClickListener(FeedListAdapter adapter){
        this.adapter = adapter;
    }
}
