/*
 * Click listener for one row of the popup menu: it looks up the action id stored at its position
 * in the activity's menu list, runs that action, then hides the soft keyboard.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class MenuContentClickListener implements android.view.View.OnClickListener {

    private final int position;

    MenuContentClickListener(PopupMenuAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    final PopupMenuAdapter adapter;

    @Override
    public void onClick(View v) {
        adapter.activity.onMenuAction((Integer) adapter.activity.menuItems
                .get(position));
        adapter.activity.hideSoftKeyBoard();
    }
}
