/*
 * Long-pressing a gift removes its tag object from giftList and refreshes the adapter. The first
 * tip panel is hidden once the list becomes empty.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

import com.evtabex.bicycle.R;

final class CarpoolLongClickListener implements View.OnLongClickListener {
    final CarpoolActivity activity;

    CarpoolLongClickListener(CarpoolActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onLongClick(View view) {
        activity.giftList.remove(view.getTag());
        activity.giftAdapter.notifyDataSetChanged();
        if (activity.giftList.size() == 0) {
            activity.findViewById(R.id.chat_wait_addtipspannel).setVisibility(View.GONE);
        }
        // Returning false leaves the long press unconsumed by this listener.
        return false;
    }

}
