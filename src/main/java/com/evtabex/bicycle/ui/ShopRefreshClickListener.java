package com.evtabex.bicycle.ui;

import android.view.View;

final class ShopRefreshClickListener
        implements View.OnClickListener {
    ShopRefreshClickListener(GroupShop paramGroupShop) {
        this.owner = paramGroupShop;
    }

    /**
     * Reloads the shop list with the current brand, category and sort.
     */
    @Override
    public final void onClick(View paramView) {
        this.owner.dismissSelector();
    }

    final GroupShop owner;
}
