/*
 * Holds a page position fixed at creation. A click on any view it is set on asks
 * ContactListActivity.showPage to show that page.
 */
package com.evtabex.bicycle.ui;

import android.view.View;

final class ItemClickListener implements View.OnClickListener {

    ItemClickListener(ContactListActivity activity, int position) {
        this.activity=activity;
        this.position = position;
    }

    @Override
    public void onClick(View view) {

        ContactListActivity.showPage(activity, position);

    }
    private final int position;
    final ContactListActivity activity;
}
