package com.evtabex.bicycle.ui;

import android.view.View;

final class ShopRetryClickListener
        implements View.OnClickListener {
    ShopRetryClickListener(GroupShop paramGroupShop) {
        this.owner = paramGroupShop;
    }

    /**
     * A tap outside the popup list closes the popup; the filters stay as they are.
     */
    @Override
    public final void onClick(View paramView) {
        this.owner.dismissSelector();
    }

    final GroupShop owner;
}
